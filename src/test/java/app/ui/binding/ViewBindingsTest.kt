/*
 * Checks view-binding classes against their layouts in Robolectric. Each bind or inflate must
 * return a binding whose root is the inflated view, and each view field must hold the view with
 * the matching id. A missing required view must fail with its id named. BindingFactory must bind
 * each numbered kind from a fragment's view or from an activity's content root.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.bindings.BindingFactory
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Every view the binding keeps is the one whose id is named after its field (no swapped arguments). */
    private fun assertViewsNamed(binding: ViewBinding) {
        // Reflection reaches only public fields, so only views exposed as fields are checked. The
        // root is skipped because its id need not match any field name.
        for (field in binding.javaClass.fields) {
            val view = field.get(binding) as? View ?: continue
            if (view === binding.root) continue
            val idName = context.resources.getResourceEntryName(view.id)
            // Turns camelCase into snake_case: a field cardView becomes card_view, and an id
            // audio_card_view passes because it ends with that text.
            val fieldName = field.name.replace(Regex("([A-Z])"), "_$1").lowercase()
            assertTrue("${binding.javaClass.simpleName}.${field.name} holds $idName", idName.endsWith(fieldName))
        }
    }

    @Test
    fun eachBindingBindsItsLayout() {
        val binds = mapOf<Int, (View) -> ViewBinding>(
            R.layout.audio_player to AudioPlayerBinding::bind,
            R.layout.date_time_picker to DateTimePickerBinding::bind,
            R.layout.input_form to InputFormBinding::bind,
            R.layout.list_header to ListHeaderBinding::bind,
            R.layout.recycler_only to RecyclerOnlyBinding::bind,
            R.layout.recycler_list to RecyclerListBinding::bind,
            R.layout.profile_edit to ProfileEditBinding::bind,
            R.layout.signature to SignatureBinding::bind,
        )
        for ((layout, bind) in binds) {
            // Inflated without a parent, so bind receives the layout's own root.
            val root = inflater.inflate(layout, null)
            val binding = bind(root)
            // bind must wrap the given view rather than inflate a new one.
            assertSame(root, binding.root)
            assertViewsNamed(binding)
        }
        val parent = FrameLayout(context)
        val inflated = listOf(
            ListItemBinding.inflateTextRow(inflater), ListItemBinding.inflateCard(inflater, parent),
            MultiVariantBinding.inflate(inflater),
        )
        inflated.forEach(::assertViewsNamed)
        // Each binding records the variant it built: 0 for the text row and for
        // MultiVariantBinding's inflate, and 1 for the card.
        assertEquals(listOf(0, 1, 0), inflated.map { (it as? ListItemBinding)?.variant ?: (it as MultiVariantBinding).variant })
        // Even when given a parent, the card binding returns a root that is not attached to it.
        assertEquals(null, inflated[1].root.parent)
    }

    @Test
    fun aMissingViewIsNamed() {
        val empty = runCatching { AudioPlayerBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        // Binding an empty frame fails with a message giving the missing view's full resource
        // name.
        assertEquals("Missing required view with ID: com.caltelin.driver:id/audio_card_view", empty?.message)
        // Views the binding keeps in no field are required as well.
        val root = inflater.inflate(R.layout.signature, null) as ViewGroup
        root.removeView(root.findViewById(R.id.signature_header_text))
        val missing = runCatching { SignatureBinding.bind(root) }.exceptionOrNull()
        // The failure is a NullPointerException whose message names the resource, even for a view
        // that no field holds.
        assertTrue(missing is NullPointerException)
        assertEquals("Missing required view with ID: com.caltelin.driver:id/signature_header_text", missing?.message)
    }

    private fun activity() =
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Each call builds a new activity, so every fragment gets its own host and content frame.
     */
    private fun fragmentOf(layout: Int) = Fragment(layout).also {
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun bindingFactoryBindsEachKindFromItsOwnersView() {
        // Kinds whose owner is a fragment, each mapped to the layout its binding expects. Kinds 6
        // and 15 bind from an activity instead, as tested below.
        val fragmentKinds = mapOf(
            0 to R.layout.form, 1 to R.layout.recycler_fragment, 3 to R.layout.signature, 4 to R.layout.recycler_only,
            5 to R.layout.recycler_list, 7 to R.layout.audio_player, 8 to R.layout.date_time_picker,
            9 to R.layout.list_state, 10 to R.layout.details, 11 to R.layout.navigable_list, 12 to R.layout.switch_row,
            13 to R.layout.summary, 14 to R.layout.card_group, 16 to R.layout.recycler, 17 to R.layout.tabs,
            18 to R.layout.swipe_list, 19 to R.layout.list_header,
        )
        for ((kind, layout) in fragmentKinds) {
            val fragment = fragmentOf(layout)
            // The factory is applied to the fragment itself, and the result must be rooted at the
            // fragment's view.
            val binding = BindingFactory(1, kind)(fragment) as ViewBinding
            assertSame(fragment.requireView(), binding.root)
            assertViewsNamed(binding)
        }
        for ((kind, layout) in mapOf(6 to R.layout.search, 15 to R.layout.pager)) {
            val activity = activity().apply { setContentView(layout) }
            val binding = BindingFactory(1, kind)(activity) as ViewBinding
            // For activity kinds, the root is the first child of the content frame, which is the
            // view that setContentView placed there.
            assertSame(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), binding.root)
            assertViewsNamed(binding)
        }
        // A view that is only required, not kept, is named when it is missing.
        val form = fragmentOf(R.layout.form)
        (form.requireView() as ViewGroup).run { removeView(findViewById(R.id.form_input_layout)) }
        val missing = runCatching { BindingFactory(1, 0)(form) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.caltelin.driver:id/form_input_layout", missing?.message)
    }
}
