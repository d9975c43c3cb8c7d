/*
 * An abstract RecyclerView adapter keeps all rows in one untyped list and leaves view creation and
 * binding to subclasses through createHolder and BaseViewHolder.bind. Each mutating method changes
 * the list and then sends the matching change notice. Changes should therefore go through these
 * methods rather than through itemList, which exposes the live list.
 */
package ui.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter : RecyclerView.Adapter<BaseListAdapter.BaseViewHolder>() {

    private var items: MutableList<Any?> = ArrayList()

    /**
     * Returns the list object currently held. After setItems, this is a different object.
     */
    val itemList get() = items

    protected val adapterItems get() = items

    abstract fun createHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewHolder

    override fun getItemCount() = items.size

    fun getItem(position: Int) = items[position]

    open fun bindHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun addItems(data: List<Any?>) {
        val oldSize = itemCount
        items.addAll(data)
        // For example, with 3 rows, adding 2 reports an insertion at position 3 with a count of 2.
        notifyItemRangeInserted(oldSize, data.size)
    }

    fun updateItem(position: Int, data: Any?) {
        items[position] = data
        notifyItemChanged(position)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItems(items: List<Any?>) {
        // The incoming list is copied, so later changes the caller makes to it do not reach the
        // adapter.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        val oldSize = itemCount
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeItem(item: Any?) {
        // Only the first item equal to the argument is removed. If no item matches, the list stays
        // unchanged and the -1 from indexOf is what notifyItemRemoved receives.
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
    }

    /**
     * Declared inner so that subclass holders can reach their adapter's list and subjects.
     * Subclasses cast binding to their own binding type.
     */
    abstract inner class BaseViewHolder(
            val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: Any?, position: Int)
    }
}
