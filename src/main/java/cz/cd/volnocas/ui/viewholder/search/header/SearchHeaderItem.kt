package cz.cd.volnocas.ui.viewholder.search.header

/**
 * Header row of one group of search results; the title already holds the count when shown.
 */
data class SearchHeaderItem(val title: String)
