/*
 * Shows one button per profile Page and turns taps into a stream. Each bound holder sets its
 * button text to the page title. A debounced click pushes that Page into one shared
 * PublishSubject, exposed as clicks. Subscribers only get taps made after they subscribe, because
 * a PublishSubject does not replay.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ListItemProfileInfoBinding
import com.quavebex.dominos.io.models.profile.Page
import ui.adapter.BaseListAdapter
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject

class ProfileInfoAdapter : BaseListAdapter() {

    private val clickSubject: PublishSubject<Page> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemProfileInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileInfoViewHolder(binding)
    }

    val clicks: PublishSubject<Page>
        get() = clickSubject

    inner class ProfileInfoViewHolder(itemView: ListItemProfileInfoBinding) :
        BaseViewHolder(itemView) {

        override fun bind(item: Any?, position: Int) {
            bindPage(item as Page?, position)
        }

        fun bindPage(item: Page?, position: Int) {
            // Returning early leaves the holder's previous text and click handler as they were.
            if (null == item) return
            (binding as ListItemProfileInfoBinding).apply {
                profileInfoButton.text = item.title
                profileInfoButton.debounceClick {
                    clickSubject.onNext(item)
                }
            }
        }
    }

}
