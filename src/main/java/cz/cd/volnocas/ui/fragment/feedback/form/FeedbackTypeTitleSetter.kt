/*
 * Fills a title view from an optional feedback type that is fixed when the setter is built.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.model.FeedbackType
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.setTextResource

class FeedbackTypeTitleSetter(private val type: FeedbackType?) : (TextView) -> Unit {

    override fun invoke(title: TextView) {
        // With no type chosen yet, the form hint is shown in the primary colour.
        if (type == null) {
            title.setTextResource(R.string.feedback_form_hint)
            title.setTextColorResource(R.color.colorPrimary)
        } else {
            // A chosen type shows its own title resource in greyish brown instead.
            title.setTextResource(type.titleRes)
            title.setTextColorResource(R.color.greyish_brown)
        }
    }
}
