/*
 * Checks that DialogDismissListener runs its action before dismissing the dialog, using a stub
 * DialogInterface that logs each dismiss.
 */
package app.home

import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Test

class DialogDismissListenerTest {
    private class Dialog(val log: MutableList<String>) : DialogInterface {
        override fun cancel() = Unit
        override fun dismiss() { log += "dismiss" }
    }

    @Test
    fun theActionRunsThenTheDialogCloses() {
        val log = mutableListOf<String>()
        DialogDismissListener(0) { log += "action" }(Dialog(log))
        assertEquals(listOf("action", "dismiss"), log)
        // An action that throws leaves the dialog open.
        val failing = mutableListOf<String>()
        // runCatching swallows the action's error, so the test can then assert that no dismiss was
        // logged.
        runCatching { DialogDismissListener(1) { error("no network") }(Dialog(failing)) }
        assertEquals(emptyList<String>(), failing)
    }
}
