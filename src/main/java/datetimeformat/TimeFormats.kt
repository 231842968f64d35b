package datetimeformat

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

object TimeFormats {
    /** Instants as ISO-8601 in UTC, e.g. 2024-05-01T09:30:00.123Z. */
    val isoFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT

    /** A message's time of day in the list. */
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /** The date of a day's separator in the list. */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
}
