package app.navigation

/** Whether the lifecycle it follows (through LifecycleDispatcher kind 0) is started. */
class ForegroundTracker {
    var isStarted = false
}
