package callback

/** The host of the persistent messages sheet: told which of the sheet's two buttons was pressed. */
interface MessageActionListener {
    fun onPrimaryAction()

    fun onSecondaryAction()
}
