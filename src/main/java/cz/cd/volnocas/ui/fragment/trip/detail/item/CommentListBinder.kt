/*
 * Fills the comments adapter with the first maxComments comments of the trip data.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.adapter.CommentsAdapter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class CommentListBinder(
    private val adapter: CommentsAdapter,
    private val maxComments: Int
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        // Null data or null comments set the adapter items to null rather than to an empty list.
        adapter.items = data?.comments?.take(maxComments)
    }
}
