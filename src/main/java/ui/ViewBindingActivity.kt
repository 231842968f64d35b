package ui

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** An activity whose content is the view binding of [layoutResId], set by `bindingProperty`. */
abstract class ViewBindingActivity<B : ViewBinding>(@LayoutRes val layoutResId: Int) : AppCompatActivity()
