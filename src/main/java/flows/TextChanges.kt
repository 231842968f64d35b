package flows

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The view's text: its current value first, then a copy of it after every change. Copies, because
 * the view's own Editable is one object that changes in place.
 */
fun TextView.textChanges(): Flow<CharSequence> = callbackFlow {
    trySend(text.toString())
    val watcher = doAfterTextChanged { trySend(it.toString()) }
    awaitClose { removeTextChangedListener(watcher) }
}
