/*
 * Inflates each generated view binding of the reader module under Robolectric and checks that
 * inflating into a parent attaches the root. It also checks that bind on a layout lacking a
 * required view throws, naming the first missing id. Every binding is inflated through one themed
 * LayoutInflater, shared by the tests as a field.
 */
package com.fenvevo.merchant.reader

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.fenvevo.merchant.reader.databinding.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReaderBindingsTest {
    /**
     * Layouts are inflated through a context that carries the app's AppTheme style rather than
     * through the bare application.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.caltelin.driver.R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyReaderBindingInflatesItsLayout() {
        // Each entry reads one view the binding holds, so the list fails to build if any layout
        // cannot be inflated or bound.
        val roots = listOf(
            PaginationLoadingErrorViewHolderBinding.inflate(inflater).root,
            SumupActivityReaderTroubleshootingBinding.inflate(inflater).fragmentContainer,
            SumupFragmentBluetoothResetInstructionsBinding.inflate(inflater).bluetoothSetupLayout.root,
            SumupFragmentBluetoothSetupInstructionsBinding.inflate(inflater).bluetoothSetupLayout.root,
            SumupFragmentBtConnectionFailureBinding.inflate(inflater).guidelineInternalRight,
            SumupFragmentBtResetOptionBinding.inflate(inflater).rvResetOption,
            SumupFragmentReaderNotFoundBinding.inflate(inflater).btnNewSetup,
            SumupFragmentReaderSelectionBinding.inflate(inflater).rvReaderList,
            SumupFragmentReaderWebViewBinding.inflate(inflater).webViewCustom,
            SumupItemInstructionBinding.inflate(inflater).tvInstructionNumber,
            SumupItemReaderBinding.inflate(inflater).tvReaderName,
            SumupItemResetOptionBinding.inflate(inflater).barrier,
        )
        roots.forEach(::assertNotNull)
        // In this item layout the root view has an id, so the binding exposes the same object both
        // as root and as readerItemRoot.
        val reader = SumupItemReaderBinding.inflate(inflater)
        assertSame(reader.root, reader.readerItemRoot)
    }

    @Test
    fun attachToParentAddsTheRoot() {
        val parent = FrameLayout(context)
        // With attachToParent set to true, the inflated root is added to parent; its id makes it
        // reachable as instructionItemContainer too.
        val binding = SumupItemInstructionBinding.inflate(inflater, parent, true)
        assertSame(parent, binding.root.parent)
        assertSame(binding.root, binding.instructionItemContainer)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // The layout holds only a TextView with R.id.message, so bind finds message but not
        // button. The generated code throws NullPointerException with the resource name of that
        // first missing id, here com.caltelin.driver:id/button.
        val layout = FrameLayout(context).apply { addView(TextView(context).apply { id = R.id.message }) }
        val error = runCatching { PaginationLoadingErrorViewHolderBinding.bind(layout) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertEquals("Missing required view with ID: com.caltelin.driver:id/button", error!!.message)
    }
}
