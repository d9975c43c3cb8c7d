/*
 * Shows tip options as buttons whose colours follow each option's selected state, and toggles and
 * emits an option when its enabled button is tapped. A tap changes selection only on the tapped
 * TipsOption and never calls a notify method. So the new colours appear only when the row is bound
 * again, and whether other options are cleared is left to whoever consumes the emission.
 */
package app.checkout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.R
import databinding.ListItemTipsBinding
import com.quavebex.dominos.io.models.menu.TipsOption
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

class TipsAdapter() : BaseListAdapter() {

    /**
     * Each emission carries the option after its selection has been flipped, so subscribers read
     * the new state from it.
     */
    val tipSelectedSubject: PublishSubject<TipsOption> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TipsViewHolder(binding)
    }

    inner class TipsViewHolder(itemView: ListItemTipsBinding) : BaseListAdapter.BaseViewHolder(itemView) {
        override fun bind(item: Any?, position: Int) {
            bindTip(item as TipsOption?, position)
        }

        fun bindTip(tip: TipsOption?, position: Int) {
            // A null item leaves a recycled button showing the previous tip's text, colours and
            // listener.
            tip?.let {
                val binding = binding as ListItemTipsBinding
                binding.selectTipBtn.text = it.value

                if(it.isSelected()) {
                    // Passing null as the theme makes getColor resolve the colour without theme
                    // attributes.
                    binding.selectTipBtn.backgroundTintList = ColorStateList.valueOf(itemView.resources.getColor(R.color.colorTipsBtnSelected, null))
                    binding.selectTipBtn.setTextColor(itemView.resources.getColor(R.color.colorTipsBtnSelectedText, null))
                } else {
                    binding.selectTipBtn.backgroundTintList = ColorStateList.valueOf(itemView.resources.getColor(R.color.colorTipsBtnNonSelected, null))
                    binding.selectTipBtn.setTextColor(itemView.resources.getColor(R.color.colorTipsBtnNonSelectedText, null))
                }

                // Cleared first, so that when the option is disabled a recycled button keeps no
                // click listener from an earlier enabled tip.
                binding.selectTipBtn.setOnClickListener(null)
                if(it.isEnabled()) {
                    binding.selectTipBtn.debounceClick {
                        onTipClicked(it)
                    }
                }

            }
        }

        private fun onTipClicked(option: TipsOption) {
            // Toggling means that tapping an already selected tip deselects it.
            option.setSelected(!option.isSelected())
            tipSelectedSubject.onNext(option)
        }

    }

}
