/*
 * Validates the feedback form one field at a time. Each check returns null when the value passes,
 * or a lambda that turns a Context into the error text, so the message is looked up only when a
 * Context is given.
 */
package cz.cd.volnocas.domain.validator

import android.content.Context
import android.util.Patterns

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.model.FeedbackType

object FeedbackFormValidator {

    fun validateFeedbackType(feedbackType: FeedbackType?): ((Context) -> String)? {
        if (feedbackType == null) {
            return {
                it.getString(R.string.feedback_form_error_field_required)
            }
        }

        return null
    }

    /**
     * Only blank input fails: empty or whitespace-only text gets the required-field message, and
     * any other text passes.
     */
    fun validateMessage(email: String): ((Context) -> String)? {
        if (email.isBlank()) {
            return {
                it.getString(R.string.feedback_form_error_field_required)
            }
        }

        return null
    }

    fun validateEmail(email: String): ((Context) -> String)? {
        if (email.isBlank()) {
            return {
                it.getString(R.string.feedback_form_error_field_required)
            }
        }

        // This runs after the blank test, so blank input gets the required-field message and not
        // the invalid-format one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return {
                it.getString(R.string.feedback_form_error_email_invalid)
            }
        }

        return null
    }

    fun validateTermsAgreement(termsAgreement: Boolean): ((Context) -> String)? {
        if (!termsAgreement) {
            return {
                it.getString(R.string.feedback_form_error_agreement_required)
            }
        }

        return null
    }
}
