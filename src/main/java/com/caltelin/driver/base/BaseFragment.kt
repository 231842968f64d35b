/*
 * Inflates a subclass's data-bound layout by resource id and keeps the binding only while the view
 * exists. The layout is inflated without attaching, because the fragment adds the returned root
 * itself. The binding's lifecycle owner is the view's, so observation stops with the view.
 * onDestroyView clears binding, so subclasses must null-check it outside that span.
 */
package com.caltelin.driver.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** A fragment whose view is its data-bound layout; [binding] is null while there is no view. */
abstract class BaseFragment<B : ViewDataBinding>(@LayoutRes private val layoutId: Int) : Fragment() {
    var binding: B? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = DataBindingUtil.inflate<B>(inflater, layoutId, container, false)
        created.lifecycleOwner = viewLifecycleOwner
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
