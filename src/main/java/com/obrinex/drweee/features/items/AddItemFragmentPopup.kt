package com.obrinex.drweee.features.items

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.store.api.models.Item

class AddItemFragmentPopup @SuppressLint("ValidFragment") private constructor() : Fragment() {
    companion object {
        val TAG = AddItemFragmentPopup::class.java.simpleName

        fun createWith(item: Item): AddItemFragmentPopup =
            AddItemFragmentPopup()
                .apply { this.item = item }
    }

    lateinit var item: Item

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_item_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val itemsViewModel = ViewModelProviders.of(it).get(ItemsViewModel::class.java)
            requireView().findViewById<TextView>(R.id.itemNameHeader).text = item.name
            requireView().findViewById<Button>(R.id.addItemBtn).setOnClickListener {
                val quantityET = requireView().findViewById<EditText>(R.id.quantityET)
                if (quantityET.text.isNotEmpty()) {
                    val quantity = quantityET.text.toString().toInt()
                    if (quantity != 0) {
                        itemsViewModel.addOrUpdateSavedItem(item, quantity)
                    }
                }
                activity?.onBackPressed()
            }
        }
    }
}
