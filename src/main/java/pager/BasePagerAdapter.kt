/*
 * Shows a list of untyped items as ViewPager2 pages: subclasses build the holders, each holder
 * binds the item at its position, and setItems swaps the whole list and redraws every page.
 */
package pager

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callback.PagerCallback

/**
 * The adapter of a ViewPager2: it sets itself on [pager] and tells [callback] which page is shown.
 */
abstract class BasePagerAdapter(
    pager: ViewPager2,
    private val callback: PagerCallback?
) : RecyclerView.Adapter<BasePagerAdapter.BaseViewHolder>() {

    /**
     * Items may be null; each holder's bind must handle a null item.
     */
    private var items: MutableList<Any?> = ArrayList()

    init {
        pager.adapter = this
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With a null callback, page changes are still observed but go nowhere.
                callback?.onPageSelected(position)
            }
        })
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<Any?>) {
        // A copy is kept, so later changes to the caller's list reach the pages only through
        // another setItems call.
        this.items = items.toMutableList()
        // No diff is worked out, so every page is bound again.
        notifyDataSetChanged()
    }

    abstract inner class BaseViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: Any?, position: Int)
    }
}
