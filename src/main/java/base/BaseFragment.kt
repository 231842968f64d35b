package base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter

/** The screens' base classes add nothing to the library's: a fragment (with or without a layout). */
typealias BaseFragment = Fragment
typealias BaseBindingFragment = Fragment

/** An activity whose content is the given layout. */
typealias BaseSearchActivity = AppCompatActivity

/** A list adapter that diffs the submitted lists. */
typealias SimpleListAdapter<T, VH> = ListAdapter<T, VH>
