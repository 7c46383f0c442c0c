/*
 * Sets the add-comment hint text, picking one string when comments exist and another when there
 * are none.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.textResource

internal class CommentsHintBinder(
    private val textView: TextView
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        textView.textResource =
            if (data?.comments.isNullOrEmpty().not())
                R.string.trip_detail_add_comment_not_allowed
            else
                R.string.trip_detail_add_comment_not_allowed_empty
    }
}
