package listeners

/** Told each change of a search field's text. */
fun interface SearchQueryListener {
    fun onQueryChanged(query: String)
}
