/*
 * Retitles the settings button for each feedback type value; FeedbackTypeTitleSetter picks the
 * text and colour.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.view.ItemSettingsButton

class FeedbackTypeButtonBinder(private val button: ItemSettingsButton) : (FeedbackType?) -> Unit {
    override fun invoke(type: FeedbackType?) {
        button.title(FeedbackTypeTitleSetter(type))
    }
}
