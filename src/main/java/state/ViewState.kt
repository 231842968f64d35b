package state

/** The view states the screens publish: idle, loading, a result, or an error. */
interface ViewState

/** The state of a one-off action (accept, reject ...): the same set of view states. */
typealias ActionState = ViewState

object IdleState : ViewState

data class LoadingState(val isLoading: Boolean) : ViewState

/** [isEmpty] is true when [data] is a list without items. */
data class SuccessState(val data: Any?, val isEmpty: Boolean) : ViewState

data class ErrorState(val message: String?, val throwable: Throwable?, val canRetry: Boolean = true) : ViewState

object ErrorStateFactory {
    fun loading() = LoadingState(true)

    fun success(data: Any?) = SuccessState(data, data is List<*> && data.isEmpty())

    fun error(message: String?, throwable: Throwable?, canRetry: Boolean) = ErrorState(message, throwable, canRetry)

    fun errorState(message: String?, throwable: Throwable?, canRetry: Boolean) = error(message, throwable, canRetry)

    fun create(message: String?, throwable: Throwable?) = ErrorState(message, throwable)
}
