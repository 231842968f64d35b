package datetimeformat

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** ISO-8601 instants (UTC) for the backend; a message's time and its day's date for the list. */
object TimeFormats {
    val isoFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT

    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
}
