/*
 * Wraps a MaterialAlertDialogBuilder so that a dialog is filled in by chained calls, each
 * returning this same builder. Button actions receive only the dialog. The extension
 * showMaterialAlert runs a setup block on a fresh builder, then creates and shows the dialog.
 * prepare creates the dialog without showing it, so all setup calls must come before prepare or
 * show.
 */
package alerts

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Fills in a material alert: title, message, buttons that run an action with the dialog. */
class MaterialAlertBuilder(context: Context) {
    private val builder = MaterialAlertDialogBuilder(context)

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setMessage(message: String) = apply { builder.setMessage(message) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    /**
     * The platform's which-button argument is dropped, so the action sees only the dialog.
     */
    fun setPositiveButton(@StringRes text: Int, action: (DialogInterface) -> Unit) =
        apply { builder.setPositiveButton(text) { dialog, _ -> action(dialog) } }

    fun setNegativeButton(@StringRes text: Int, action: (DialogInterface) -> Unit) =
        apply { builder.setNegativeButton(text) { dialog, _ -> action(dialog) } }

    /**
     * Same as setPositiveButton under a shorter name, which reads naturally inside a
     * showMaterialAlert block.
     */
    fun positiveButton(@StringRes text: Int, action: (DialogInterface) -> Unit) = setPositiveButton(text, action)

    fun negativeButton(@StringRes text: Int, action: (DialogInterface) -> Unit) = setNegativeButton(text, action)

    /** The alert can be closed only through its buttons. */
    fun setNotCancelable() = apply { builder.setCancelable(false) }

    /** The dialog as filled in so far. */
    fun prepare(): AlertDialog = builder.create()

    fun show(): AlertDialog = prepare().also { it.show() }
}

/**
 * Example: context.showMaterialAlert { setTitle("Exit"); positiveButton(text) { it.dismiss() } }
 * builds, creates and shows the dialog and returns it.
 */
fun Context.showMaterialAlert(block: MaterialAlertBuilder.() -> Unit): AlertDialog =
    MaterialAlertBuilder(this).apply(block).show()
