/*
 * Immutable screen state whose transition methods return copies. onLoadStart clears both comments
 * and error, commentsLoaded stores the list and loadError stores the exception; each keeps tripId.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list

import cz.cd.volnocas.domain.network.entity.ApiComment

import java.io.IOException

data class TripCommentListState(
        val tripId: Int? = null,
        val comments: List<ApiComment>? = null,
        val commentsLoadError: IOException? = null
) {
    val hasTrips get() = comments.isNullOrEmpty().not()
    /**
     * Not the same as !hasTrips: null comments give false here, while an empty loaded list gives
     * true.
     */
    val isEmpty get() = comments?.isEmpty() == true // explicitly != null
    val hasError get() = commentsLoadError != null

    fun onLoadStart() = copy(comments = null, commentsLoadError = null)
    fun commentsLoaded(comments: List<ApiComment>) = copy(comments = comments, commentsLoadError = null)

    /**
     * Clears comments so an error state never also carries a stale list.
     */
    fun loadError(e: IOException): TripCommentListState {
        return copy(comments = null, commentsLoadError = e)
    }
}
