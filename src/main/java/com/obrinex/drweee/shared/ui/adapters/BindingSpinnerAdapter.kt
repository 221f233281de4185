/*
 * A spinner adapter that builds both the closed item and each drop-down row by inflating the
 * resource layout through data binding and binding the item at that position to the variableId
 * variable. getView and getDropDownView both delegate to getRequiredView, so the two always share
 * one layout and one binding step.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class BindingSpinnerAdapter(context: AppCompatActivity, var resource: Int, textViewId: Int, var variableId: Int, items: List<Any?>) :
    ArrayAdapter<Any>(context, resource, textViewId, items) {

    private val inflater: LayoutInflater = context.layoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRequiredView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRequiredView(position, convertView, parent)
    }

    private fun getRequiredView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = getItem(position)
        // A new binding is inflated on every call and convertView is ignored, so no row view is
        // reused.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, this.resource, parent, false)
        binding.setVariable(variableId, model)
        binding.executePendingBindings()
        return binding.root
    }

}
