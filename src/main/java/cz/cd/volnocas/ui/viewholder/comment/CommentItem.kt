/*
 * Wraps one ApiComment as the item a comment row binds to.
 */
package cz.cd.volnocas.ui.viewholder.comment

import cz.cd.volnocas.domain.network.entity.ApiComment

data class CommentItem(
        val comment: ApiComment
)
