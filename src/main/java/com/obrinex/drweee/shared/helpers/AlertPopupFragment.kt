/*
 * A fragment that shows a popup with a message, an icon and a progress spinner. Callers set
 * errorMessage, loadingMessage and action before the view is created. startLoading and endLoading
 * then swap the icon for the spinner and switch the text between the two messages.
 */
package com.obrinex.drweee.shared.helpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.obrinex.drweee.R
import com.obrinex.drweee.databinding.FragmentAlertPopupBinding

class AlertPopupFragment : Fragment() {

    var errorMessage: String? = null
    var loadingMessage: String? = null
    var action: (() -> Unit)? = null

    /**
     * Set in onCreateView, and read with !! everywhere else, so calling startLoading or endLoading
     * before the view exists throws.
     */
    private var binding: FragmentAlertPopupBinding? = null

     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_popup,container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            messageTV.text = errorMessage
            // A tap anywhere on the layout runs action, and does nothing while action is null.
            toastLayout.setOnClickListener { action?.invoke() }
        }
    }

    fun startLoading(){
        binding!!.run {
            popupIcon.visibility = View.INVISIBLE
            progressCircular.visibility = View.VISIBLE
            messageTV.text = loadingMessage
        }
    }

    fun endLoading() {
        binding!!.run {
            popupIcon.visibility = View.VISIBLE
            progressCircular.visibility = View.INVISIBLE
            messageTV.text = errorMessage
        }
    }

    companion object {
        val TAG: String = AlertPopupFragment::class.java.simpleName
    }
}
