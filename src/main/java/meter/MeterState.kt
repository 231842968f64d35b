package meter

/** The taxi meter's state, as read from its payloads by [app.home.PayloadInterpreter]. */
sealed interface MeterState

data object MeterOn : MeterState

data object MeterOff : MeterState

data object MeterUnknown : MeterState
