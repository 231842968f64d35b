package app.home

import android.content.DialogInterface

/**
 * Click listener shared by both alert buttons: runs [action], then dismisses the dialog.
 * [kind] tells the two buttons apart.
 */
internal class DialogDismissListener(
    private val kind: Int,
    private val action: () -> Unit,
) {
    /**
     * The action runs first. If it throws, the dialog stays open.
     */
    operator fun invoke(dialog: DialogInterface) { action(); dialog.dismiss() }
}
