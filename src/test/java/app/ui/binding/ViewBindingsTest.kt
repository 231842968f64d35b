package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Every view the binding keeps is the one whose id is named after its field (no swapped arguments). */
    private fun assertViewsNamed(binding: ViewBinding) {
        for (field in binding.javaClass.fields) {
            val view = field.get(binding) as? View ?: continue
            if (view === binding.root) continue
            val idName = context.resources.getResourceEntryName(view.id)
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
            R.layout.list_header to ListHeaderBinding2::bind,
            R.layout.recycler_only to RecyclerOnlyBinding::bind,
            R.layout.recycler_list to RecyclerListBinding::bind,
            R.layout.profile_edit to ProfileEditBinding::bind,
            R.layout.signature to SignatureBinding::bind,
        )
        for ((layout, bind) in binds) {
            val root = inflater.inflate(layout, null)
            val binding = bind(root)
            assertSame(root, binding.root)
            assertViewsNamed(binding)
        }
        val parent = FrameLayout(context)
        val inflated = listOf(
            ListItemBinding.inflateTextRow(inflater), ListItemBinding.inflateCard(inflater, parent),
            MultiVariantBinding.inflate(inflater),
        )
        inflated.forEach(::assertViewsNamed)
        assertEquals(listOf(0, 1, 0), inflated.map { (it as? ListItemBinding)?.variant ?: (it as MultiVariantBinding).variant })
        assertEquals(null, inflated[1].root.parent)
    }

    @Test
    fun aMissingViewIsNamed() {
        val empty = runCatching { AudioPlayerBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.caltelin.driver:id/audio_card_view", empty?.message)
        // Views the binding keeps in no field are required as well.
        val root = inflater.inflate(R.layout.signature, null) as ViewGroup
        root.removeView(root.findViewById(R.id.signature_header_text))
        val missing = runCatching { SignatureBinding.bind(root) }.exceptionOrNull()
        assertTrue(missing is NullPointerException)
        assertEquals("Missing required view with ID: com.caltelin.driver:id/signature_header_text", missing?.message)
    }
}
