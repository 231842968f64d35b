/*
 * Runs as a JUnit test so that Robolectric supplies the app and its manifest. Activities are built
 * from their intents, and the screen is read and driven by walking the decor view tree depth
 * first. The sign-in value is split on "/" into company, user name and password. That order is
 * used both for the backend account and for filling the screen's EditTexts.
 */
package testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.DriverAccount
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): plays the host. Starts the backend stand-in, launches the
 * manifest's launcher activity in Robolectric and prints what the screen shows. With
 * -Dsignin=company/user/password it holds that account in the stand-in, signs in as a user
 * would and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Host.startBackend()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        print(activity)
        val signin = System.getProperty("signin")?.split("/") ?: return
        // The account's first name is the user name and its last name is empty. Accepting the
        // location terms lets the backend's login return a token instead of locationTermsRequired.
        backend.drivers += DriverAccount(signin[0], signin[1], signin[2], signin[1], "").apply { locationTermsAccepted = true }
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("prefKeyIsLocationTermsAgreed", true).commit()
        val inputs = views(activity.window.decorView).filterIsInstance<EditText>()
        // zip pairs inputs with values in screen order and stops at the shorter list; with only
        // two EditTexts, for example, the password is never typed.
        inputs.zip(signin).forEach { (input, value) -> input.setText(value) }
        views(activity.window.decorView).first { it.id == com.caltelin.driver.R.id.signInButton }.performClick()
        // Polls for up to 10 s until the activity finishes or any TextInputLayout shows an error;
        // Host.waitFor throws on timeout.
        Host.waitFor(10_000) { activity.isFinishing || views(activity.window.decorView).any { (it as? TextInputLayout)?.error != null } }
        // If signing in started another activity, that one is built and printed; otherwise the
        // sign-in screen is printed again, errors included.
        shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }
        print(activity)
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // waitFor { true } idles the main looper once after setup, so posted work runs before the
        // screen is read.
        return Robolectric.buildActivity(type, intent).setup().get().also { Host.waitFor { true } }
    }

    /**
     * Lists the view itself before its children, recursing into every ViewGroup.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        // Prints only shown views: TextInputLayout errors, each input's hint and text, and
        // non-empty TextViews labelled by class name without a Material prefix. Input text is
        // printed as one * per character when inputType has bit 0x80 set. EditText is matched
        // before TextView because it is a subclass.
        views(activity.window.decorView).filter { it.isShown }.forEach { view ->
            when (view) {
                is TextInputLayout -> view.error?.let { println("Error: $it") }
                is EditText -> println("Input ${view.hint}: ${"*".repeat(view.text.length).takeIf { view.inputType and 0x80 != 0 } ?: view.text}")
                is TextView -> if (view.text.isNotEmpty()) println("${view.javaClass.simpleName.removePrefix("Material")}: ${view.text}")
            }
        }
    }
}
