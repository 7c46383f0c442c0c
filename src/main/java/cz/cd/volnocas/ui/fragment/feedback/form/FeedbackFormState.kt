/*
 * Holds an immutable snapshot of a feedback form with its fields, attached photos, send flags and
 * per-field error producers. Each field setter returns a copy and re-checks that field only if it
 * already shows an error, so errors first appear when validate() runs and then follow later edits.
 * validate() checks all four fields unconditionally. startLoading, onConnectionError and
 * stopLoading change only the send flags.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context
import cz.cd.volnocas.domain.model.FeedbackPhoto
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.validator.FeedbackFormValidator

/**
 * Errors are kept as functions of Context so the state needs no resources to hold them; null means
 * the field passed or has not been checked yet.
 */
data class FeedbackFormState(

    val source: FeedbackSource? = null,
    val sourceId: Int? = null,

    val feedbackType: FeedbackType? = null,
    val feedbackTypeError: ((Context) -> String)? = null,
    val message: String = "",
    val messageError: ((Context) -> String)? = null,
    val email: String = "",
    val emailError: ((Context) -> String)? = null,
    val termsAgreement: Boolean = false,
    val termsAgreementError: ((Context) -> String)? = null,

    val hasNetworkConnectionError: Boolean = false,
    val sendInProgress: Boolean = false,

    val photos: List<FeedbackPhoto> = emptyList(),

    ) {

    companion object {
        const val maxPhotos: Int = 5
    }

    /**
     * A fresh state has all errors null and so reports true even with an empty message; call
     * validate() first.
     */
    val isValid: Boolean
        get() {

            return feedbackTypeError == null
                    && messageError == null
                    && emailError == null
                    && termsAgreementError == null
        }

    // region Builders

    fun feedbackType(feedbackType: FeedbackType?) =
        copy(feedbackType = feedbackType)
            .validateFeedbackType(false)

    fun message(message: String) =
        copy(message = message)
            .validateMessage(false)

    fun email(email: String) =
        copy(email = email)
            .validateEmail(false)

    fun termsAgreement(termsAgreement: Boolean) =
        copy(termsAgreement = termsAgreement)
            .validateTermsAgreement(false)

    /**
     * Starting a new send clears any earlier connection error.
     */
    fun startLoading() =
        copy(hasNetworkConnectionError = false, sendInProgress = true)

    fun onConnectionError() =
        copy(hasNetworkConnectionError = true)

    fun stopLoading() =
        copy(sendInProgress = false)

    // endregion

    // region Internals

    private fun validateFeedbackType(always: Boolean = true) =
        if (always || feedbackTypeError != null) copy(
            feedbackTypeError = FeedbackFormValidator.validateFeedbackType(feedbackType)
        )
        else this

    /**
     * With always false, message("hi") on a state with no messageError keeps it null; if an error
     * was shown, the validator runs again and may clear it.
     */
    private fun validateMessage(always: Boolean = true) =
        if (always || messageError != null) copy(
            messageError = FeedbackFormValidator.validateMessage(message)
        )
        else this

    private fun validateEmail(always: Boolean = true) =
        if (always || emailError != null) copy(
            emailError = FeedbackFormValidator.validateEmail(email)
        )
        else this

    private fun validateTermsAgreement(always: Boolean = true) =
        if (always || termsAgreementError != null) copy(
            termsAgreementError = FeedbackFormValidator.validateTermsAgreement(termsAgreement)
        )
        else this

    fun validate() = validateFeedbackType()
        .validateMessage()
        .validateEmail()
        .validateTermsAgreement()

    // endregion
}
