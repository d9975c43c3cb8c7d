/*
 * Binding for a checkout layout assembled from section bindings: each section field is built on
 * the view with that section's id, so its inner lookups search only that subtree, while the close
 * and submit buttons are looked up on the outer root. Sections are created in declaration order
 * after BaseBinding has tagged the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

open class FragmentCheckoutDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * closeButton and submitButton are searched over the whole tree, sections included, and the
     * first view with the id is returned.
     */
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    /**
     * Each ContentCheckout section binding, through BaseBinding's init, attaches itself to its own
     * section view.
     */
    val basketSection: ContentCheckoutBasketBinding = ContentCheckoutBasketBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.basketSection))
    val suggestionsSection: ContentCheckoutSuggestionsBinding = ContentCheckoutSuggestionsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.suggestionsSection))
    val addressSection: ContentCheckoutAddressBinding = ContentCheckoutAddressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.addressSection))
    val userInfoSection: ContentCheckoutEditUserInfoBinding = ContentCheckoutEditUserInfoBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.userInfoSection))
    val couponsSection: ContentCheckoutCouponsBinding = ContentCheckoutCouponsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.couponsSection))
    val donationSection: ContentCheckoutDonationBinding = ContentCheckoutDonationBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.donationSection))
    val invoiceSection: ContentCheckoutInvoiceBinding = ContentCheckoutInvoiceBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.invoiceSection))
    val paymentSection: ContentCheckoutPaymentOptionsBinding = ContentCheckoutPaymentOptionsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.paymentSection))
    val upSellSection: LayoutUpsellCheckoutBinding = LayoutUpsellCheckoutBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.upSellSection))
    val termsSection: ContentCheckoutTermsBinding = ContentCheckoutTermsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.termsSection))
    val submitButton: MaterialButton = ViewCompat.requireViewById(root, R.id.submitButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_dialog, parent, attachToParent)
    }
}
