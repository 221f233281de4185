/*
 * Shows one pickup request: its bound fields, its list of items, a code that copies to the
 * clipboard and a cancel button. The request comes from createWith, or from the arguments when the
 * fragment is recreated, and onCreate restores it before onViewCreated binds it. onViewCreated
 * gets the view model shared with the host activity, binds the request, loads its items into the
 * list and wires cancellation. A successful cancel rebinds the returned request and disables the
 * button.
 */
package com.obrinex.drweee.features.pickups

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.databinding.FragmentPickupDetailsBinding
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.RequestItem
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import kotlinx.android.synthetic.main.fragment_pickup_details.*

class PickupDetailsFragment : Fragment() {

    companion object {
        val TAG: String = PickupDetailsFragment::class.java.simpleName

        fun createWith(request: Request): PickupDetailsFragment {
            val result = PickupDetailsFragment()

            // The request must be set before the view is created, because onViewCreated reads the
            // lateinit value. It also goes in the arguments, which a recreated screen gets back.
            result.request = request
            result.arguments = Bundle().apply { putParcelable("request", request) }

            return result
        }
    }

    lateinit var binding: FragmentPickupDetailsBinding

    lateinit var request: Request

    lateinit var viewModel: PickupsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read only when createWith did not already set the field, as after
        // recreation; the !! makes a missing "request" entry throw.
        if (!::request.isInitialized) request = requireArguments().getParcelable("request")!!
    }

    // Lazy, so the context is first read on use, after the fragment is attached.
    internal val alertManager: AlertManager by lazy { AlertManager(context!!) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPickupDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no host activity, nothing is bound and no listeners are set.
        activity?.let {
            // Scoped to the activity, so fragments of the same activity get the same
            // PickupsViewModel instance.
            viewModel = ViewModelProviders.of(it).get(PickupsViewModel::class.java)

            binding.request = this.request
            binding.executePendingBindings()

            this.fetchRequestItems()
            this.setupCancellation()

            requestCodeTV.setOnClickListener {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Code", requestCodeTV.text)
                clipboard.primaryClip = clip
                this.alertManager.showShortToast(getString(R.string.copied))
            }
        }
    }

    private fun fetchRequestItems() {
        // The items load through a callback that checks context, so nothing is shown once the
        // fragment is detached; success requires e to be null, and requestItems is then taken as
        // non-null.
        binding.request?.getRequestItems { requestItems, e ->
            if (e == null && context != null) {
                this.setupRecyclerView(requestItems!!)
            } else if (context != null) {
                this.alertManager.showErrorAlert(getString(R.string.something_went_wrong))
            }
        }
    }

    private fun setupCancellation() {
        // Set in onViewCreated just before this call, so it is non-null here.
        val request = binding.request!!
        if (request.status!!.isCancelable()) {
            cancelRequest.setOnClickListener {
                this.alertManager.showConfirmationDialog(getString(R.string.request_cancellation_msg)) {
                    // The qualified name reaches the field, which the local request shadows; the
                    // field keeps the object passed in, while the binding gets the returned one.
                    viewModel.cancelRequest(this@PickupDetailsFragment.request, {
                        binding.request = it
                        binding.executePendingBindings()
                        cancelRequest.alpha = 0.5f
                        cancelRequest.isEnabled = false
                    }) {
                        this.alertManager.showErrorAlert(context!!.getString(R.string.something_went_wrong))
                    }
                }

            }
        } else {
            // Half opacity and disabled, the same state the button gets after a successful cancel.
            cancelRequest.alpha = 0.5f
            cancelRequest.isEnabled = false
        }
    }

    private fun setupRecyclerView(requestItems: List<RequestItem>) {
        // Each element is inflated from item_request_item and bound to the layout's requestItem
        // variable.
        val adapter = SimpleBindingAdapter(
                R.layout.item_request_item,
                BR.requestItem,
                null,
                requestItems
        )
        pickupItemRV.layoutManager = LinearLayoutManager(this.context)
        pickupItemRV.adapter = adapter
    }
}
