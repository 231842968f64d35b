package reactive

import com.caltelin.driver.widgets.ReactiveLayout
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** The producer of a callbackFlow of whether the keyboard hides part of [layout], the current state first. */
class ReactiveLayoutFlow(
    private val layout: ReactiveLayout,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        scope.trySend(layout.isKeyboardShown)
        layout.keyboardListener = { scope.trySend(it) }
        scope.awaitClose { layout.keyboardListener = null }
    }
}
