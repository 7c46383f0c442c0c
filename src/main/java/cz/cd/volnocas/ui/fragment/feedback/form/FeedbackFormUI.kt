/*
 * Builds the feedback form screen with Anko inside a coordinator layout: a gradient app bar with a
 * close icon and title, and a content frame below it. Each input view is tied to a state selector
 * with observe, so state updates flow into the views, and user actions go out as Event values
 * through sendEvent. The scrolling form and an error state view share one frame. They watch
 * separate network-error selectors, so the state decides which one shows.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewManager

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.common.extension.anko.itemSettingsButton
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.FeedbackPhotoAdapter
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.view.errorStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.ixrelia.common.listener.AfterTextChangedListener

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * Feedback form: type, message, e-mail, up to [FeedbackFormState.maxPhotos] photos and the terms
 * agreement. Every input goes out as an event; the state's validation errors come back into the
 * error views under the fields.
 */
class FeedbackFormUI(
    stateLiveData: LiveData<FeedbackFormState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<FeedbackFormState>(stateLiveData, uiEventProcessor) {

    /**
     * Events sent to the event processor. The object events carry no data; the data classes carry
     * a field's new value.
     */
    sealed class Event {
        object Close : Event()
        object Refresh : Event()
        object Send : Event()
        object PhotoAdd : Event()
        object FeedbackTypeChange : Event()
        /**
         * The type may be null.
         */
        data class FeedbackTypeChanged(val feedbackType: FeedbackType?) : Event()
        data class FeedbackMessageChanged(val feedback: String) : Event()
        data class EmailChanged(val email: String) : Event()
        data class TermsApproveChange(val agree: Boolean) : Event()
    }

    /**
     * Red line under a field; hidden while there is no error to show.
     */
    class ErrorTextView(ctx: Context) : AppCompatTextView(ctx) {
        /**
         * Small dark-red text 6dp below its field. It starts hidden, so no empty gap shows before
         * the first state arrives.
         */
        init {
            textAppearance = R.style.TextAppearance_Small
            textColorResource = R.color.colorDarkRed
            topPadding = dip(6)
            visibility = View.GONE
        }

        fun setError(error: String?) {
            text = error
            // Null hides the line; an empty string still makes it visible and take up room.
            visibility = if (error == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Wraps ErrorTextView in ankoView with theme 0, so it can be added inside Anko layouts like
     * the built-in views.
     */
    private fun ViewManager.errorTextView(init: ErrorTextView.() -> Unit) = ankoView(::ErrorTextView, 0, init)

    /**
     * The app bar comes first in the coordinator. The content frame after it gets a scrolling
     * behavior that places it below the bar.
     */
    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        appBarLayout {
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            // Zero elevation and no state list animator keep the app bar flat, because
            // AppBarLayout otherwise sets its elevation through that animator.
            elevation = 0f
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default content insets, so the inner layout's margins
                // alone set the side spacing.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        id = R.id.iconClose
                        setImageResource(R.drawable.ic_cross)
                        // Tints the cross white, whatever colour the drawable has.
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        setOnClickListener(ViewClickListener { sendEvent(Event.Close) })
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                    }

                    textView(R.string.feedback_form_title) {
                        textAppearance = R.style.TextAppearance_H4
                        textColorResource = R.color.white
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        // The title sits 16dp after the close icon and is centred vertically with
                        // it.
                        startToEnd = R.id.iconClose
                        marginStart = dip(16)
                    }
                }.lparams(matchParent, dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                }
            }.lparams(matchParent, wrapContent)
        }.lparams(matchParent, wrapContent)

        frameLayout {
            constraintLayout {
                // The form gives way to the error state after a failed connection.
                observe(NetworkErrorSelector, ConstraintLayoutVisibility(this))

                nestedScrollView {
                    verticalLayout {
                        padding = dip(19)

                        itemSettingsButton {
                            // The button's content follows FeedbackTypeSelector, and a tap sends
                            // Event.FeedbackTypeChange.
                            observe(FeedbackTypeSelector, FeedbackTypeButtonBinder(this))
                            setOnClickListener(ViewClickListener { sendEvent(Event.FeedbackTypeChange) })
                        }.lparams(matchParent, wrapContent)
                        // Each error line is added right after its field, so it appears directly
                        // under that field in the vertical layout. The setup object receives the
                        // ViewScope.
                        errorTextView(FeedbackTypeErrorSetup(this@createView))

                        materialCardView {
                            editText {
                                hintResource = R.string.feedback_form_message_hint
                                // Plain text with capitalised sentences that may contain line
                                // breaks.
                                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                gravity = Gravity.TOP
                                // The field is at least 5 lines tall even when empty, and its text
                                // starts at the top.
                                minLines = 5
                                textAppearance = R.style.TextAppearance_Body2
                                backgroundColorResource = R.color.white
                                padding = dip(15)
                                // Text from the state comes in through MessageTextWriter, and
                                // every edit goes out as FeedbackMessageChanged. A null Editable
                                // is sent as an empty string.
                                observe(MessageSelector, MessageTextWriter(this))
                                addTextChangedListener(object : AfterTextChangedListener() {
                                    override fun afterTextChanged(s: Editable?) {
                                        sendEvent(Event.FeedbackMessageChanged(s?.toString().orEmpty()))
                                    }
                                })
                            }
                        }.lparams(matchParent, wrapContent) { topMargin = dip(16) }
                        errorTextView(MessageErrorSetup(this@createView))

                        materialCardView {
                            editText {
                                hintResource = R.string.feedback_form_email_hint
                                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                textAppearance = R.style.TextAppearance_Body2
                                backgroundColorResource = R.color.white
                                padding = dip(15)
                                // The email selector can give null, which is shown as an empty
                                // field.
                                val binder = EditTextBinder(this)
                                observe(EmailSelector) { binder(it.orEmpty()) }
                                addTextChangedListener(object : AfterTextChangedListener() {
                                    override fun afterTextChanged(s: Editable?) {
                                        sendEvent(Event.EmailChanged(s?.toString().orEmpty()))
                                    }
                                })
                            }
                        }.lparams(matchParent, wrapContent) { topMargin = dip(16) }
                        errorTextView(EmailErrorViewInit(this@createView))

                        itemSettingsButton(R.string.feedback_form_placeholder_photo_add) {
                            // The add-photo button is shown or hidden by NoPhotosSelectorObserved.
                            observe(NoPhotosSelectorObserved, ButtonVisibility(this))
                            setOnClickListener(ViewClickListener { sendEvent(Event.PhotoAdd) })
                        }.lparams(matchParent, wrapContent) { topMargin = dip(16) }

                        recyclerView {
                            // Three photos per row: 5 photos fill one row and two cells of the
                            // next.
                            layoutManager = GridLayoutManager(ctx, 3)
                            // With nested scrolling off, only the outer scroll view handles
                            // scrolling.
                            isNestedScrollingEnabled = false
                            // The adapter gets the event processor, so photo cells send their own
                            // events, and it gets the FeedbackFormState.maxPhotos limit.
                            adapter = FeedbackPhotoAdapter(eventProcessor, FeedbackFormState.maxPhotos).also {
                                observe(PhotosSelector, PhotosAdapterUpdater(it))
                            }
                            // The grid is shown only while PhotosNotEmptySelector allows it.
                            setVisibleBy(PhotosNotEmptySelector)
                        }.lparams(matchParent, wrapContent) { topMargin = dip(16) }

                        // Builds an AppCompatCheckBox through ankoView with theme 0.
                        ankoView(::AppCompatCheckBox, 0) {
                            setText(R.string.feedback_form_terms_agreement)
                            textAppearance = R.style.TextAppearance_Body2
                            observe(TermsAgreementSelector, CheckBoxBinder(this))
                            // Every checked change goes out as TermsApproveChange with the new
                            // value.
                            setOnCheckedChangeListener(CheckedChangeListener { _, checked ->
                                sendEvent(Event.TermsApproveChange(checked))
                            })
                        }.lparams(matchParent, wrapContent) { topMargin = dip(16) }
                        errorTextView(TermsAgreementErrorViewInit(this@createView))

                        appButton(R.string.feedback_form_send) {
                            // The send button's enabled state follows SendInProgressSelector.
                            observe(SendInProgressSelector, SendButtonEnabler(this))
                            setOnClickListener(ViewClickListener { sendEvent(Event.Send) })
                        }.lparams(matchParent, wrapContent) { topMargin = dip(24) }
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, matchParent)

            // Added after the form in the same frame, so it draws over the form when both are
            // visible. Its retry button sends Event.Refresh.
            errorStateView(
                iconRes = R.drawable.ic_offline,
                titleRes = R.string.feedback_form_error_send_title,
                textRes = R.string.feedback_form_error_send_text,
                buttonRes = R.string.feedback_form_error_send_retry,
                buttonListener = { sendEvent(Event.Refresh) }
            ) {
                // Visibility follows NetworkErrorSelectorAlt, a different selector from the one
                // the form watches.
                observe(NetworkErrorSelectorAlt, ErrorStateVisibility(this))
            }
        }.lparams(matchParent, matchParent) {
            // Places the frame below the app bar; without this behavior the content would start
            // underneath the bar.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }
}
