/*
 * Keeps its own item list and leaves only each row's text to subclasses. setItems replaces the
 * whole list and redraws. Each bind asks label for the text, passing the row's TextView along, and
 * wires the tap to clickSubject with the item captured at bind time.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The rows of a selection popup, one text each; a tap emits the row's item. */
abstract class PopupOptionsAdapter<T : Any> : RecyclerView.Adapter<PopupOptionsAdapter.OptionViewHolder>() {

    private val items = ArrayList<T>()
    private val clickSubject = PublishSubject.create<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so its contents change on the next setItems.
     */
    fun getItems(): List<T> = items

    fun clickEvents(): Observable<T> = clickSubject

    /**
     * Whatever label returns becomes the row text; returning null leaves the row blank.
     */
    protected abstract fun label(item: T, textView: TextView): CharSequence?

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_popup_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = label(item, holder.textView)
        holder.textView.setOnClickListener { clickSubject.onNext(item) }
    }

    class OptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
