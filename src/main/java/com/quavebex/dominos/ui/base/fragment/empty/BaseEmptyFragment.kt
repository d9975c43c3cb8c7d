/*
 * Holds a screen's view binding between onCreateView and onDestroyView, and reaches the host
 * BaseActivity for navigation and the progress dialog. Outside a BaseActivity host, navigator is
 * null and hideProgress does nothing.
 */
package com.quavebex.dominos.ui.base.fragment.empty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.navigation.Navigator
import com.quavebex.dominos.ui.base.BaseActivity

/** Base of a screen without a presenter: the binding, then [setupViews] once the view exists. */
abstract class BaseEmptyFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView; only this class sets it.
     */
    var binding: B? = null
        private set

    private val baseActivity: BaseActivity<*, *, *>? get() = activity as? BaseActivity<*, *, *>

    val navigator: Navigator? get() = baseActivity?.navigator

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    open fun setupViews() {}

    /**
     * Throws IllegalStateException when the fragment is not attached.
     */
    fun getSafeContext(): Context = requireContext()

    fun hideProgress() {
        baseActivity?.hideProgress()
    }

    /**
     * Returns default when the key is missing or maps to null, so the result is never null despite
     * the Any? type.
     */
    @Suppress("DEPRECATION")
    fun bundleValue(bundle: Bundle, key: String, default: Any): Any? = bundle.get(key) ?: default
}
