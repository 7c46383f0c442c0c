/*
 * Empty state type filling the state slot of the screen's binder.
 */
package cz.cd.volnocas.ui.fragment.feedback.sent

class FeedbackSentState
