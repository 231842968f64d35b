/*
 * One function object drives the location-terms dialogs, and kind chooses the step. Kind 1 fills
 * the terms dialog, and kinds 0 and 3 are button handlers that continue login. Kind 2 fills the
 * notice shown after declining, and any other kind fills a notice whose agree button runs kind 3.
 * The argument must be a DialogInterface for kinds 0 and 3 and a MaterialAlertBuilder for all
 * other kinds, or the cast throws.
 */
package login

import alerts.MaterialAlertBuilder
import alerts.showMaterialAlert
import android.content.DialogInterface
import com.caltelin.driver.R
import com.caltelin.driver.ui.login.LoginFragment
import kotlin.jvm.internal.Lambda

class LocationTermsDialogAction(val fragment: LoginFragment, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val dialog = p1 as DialogInterface
                // Accepting the terms continues login with true, but unlike kind 3 it stores no
                // agreement flag.
                fragment.proceedLogin(true)
                dialog.dismiss()
            }
            1 -> {
                val b = p1 as MaterialAlertBuilder
                b.setTitle(fragment.getString(R.string.dialog_location_terms_title))
                b.setMessage(fragment.getString(R.string.dialog_location_terms_message))
                b.setPositiveButton(R.string.dialog_accept, LocationTermsDialogAction(fragment, 0))
                // Declining closes the terms and shows the notice of what that means (kind 2).
                b.setNegativeButton(R.string.dialog_decline) {
                    it.dismiss()
                    fragment.requireContext().showMaterialAlert(LocationTermsDialogAction(fragment, 2))
                }
            }
            2 -> {
                val b = p1 as MaterialAlertBuilder
                b.setNotCancelable()
                b.setTitle(fragment.getString(R.string.dialog_disagree_location_terms_title))
                b.setMessage(fragment.getString(R.string.dialog_disagree_location_terms_message))
                // The only button closes the notice, and no login step follows from it.
                b.setPositiveButton(R.string.dialog_disagree_location_terms_ok, ViewBindingFactory.dismissDialogAction as (DialogInterface) -> Unit)
            }
            3 -> {
                val dialog = p1 as DialogInterface
                // apply updates the in-memory preferences at once, so the flag is already set when
                // proceedLogin runs.
                fragment.appSettings.prefs.edit().putBoolean("prefKeyIsLocationTermsAgreed", true).apply()
                fragment.proceedLogin(false)
                dialog.dismiss()
            }
            else -> {
                val b = p1 as MaterialAlertBuilder
                b.setTitle(R.string.dialog_location_notice_title)
                b.setMessage(R.string.dialog_location_notice_message)
                b.setPositiveButton(R.string.dialog_location_notice_agree, LocationTermsDialogAction(fragment, 3))
            }
        }
    }
}
