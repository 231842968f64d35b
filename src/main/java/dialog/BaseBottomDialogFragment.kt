package dialog

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that can be swiped or tapped away unless [isDismissible] says no. */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {
    open fun isDismissible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isDismissible()
    }
}
