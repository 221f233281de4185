package com.obrinex.drweee.shared.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of a data-binding layout that declares variableId. The adapter keeps its own copy of the
 * list, since the view models change theirs before they publish the events that reach it.
 */
class SimpleBindingAdapter(
    private val layoutId: Int,
    private val variableId: Int,
    private val onClick: ((Any) -> Unit)?,
    items: List<Any>
) : RecyclerView.Adapter<SimpleBindingAdapter.ViewHolder>() {

    private val items = ArrayList(items)

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(variableId, item)
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { onClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    fun setItemAt(item: Any, index: Int) {
        items[index] = item
        notifyItemChanged(index)
    }

    fun addItem(item: Any) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun deleteItemAt(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
