package views

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The activity's content root: the first child of its content frame. */
object ActivityViews {
    @JvmStatic
    fun findRootView(activity: Activity): View =
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
}
