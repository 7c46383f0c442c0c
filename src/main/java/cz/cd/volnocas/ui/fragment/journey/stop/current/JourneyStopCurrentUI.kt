/*
 * Builds the screen for the current stop of a journey with the Anko DSL. It is a coordinator
 * layout with a gradient app bar (close, title, share) over a scrolling column. The column holds
 * the stop image, name, audio, a short motivation with expandable web content, a question card
 * with answers and results, a finish button and a feedback link. Changing content is tied to
 * selectors of the state LiveData through observe or setVisibleBy, and taps leave as Event values
 * through sendEvent. Some views are kept in local variables while built, so that observers
 * registered after them can restyle them.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.AudioView
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.*
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.support.v4.nestedScrollView

import kotlin.jvm.internal.Ref

/**
 * Passes the state LiveData and the event processor to StateViewComponent, whose observe,
 * setVisibleBy and sendEvent the view code below relies on.
 */
class JourneyStopCurrentUI(stateLiveData: LiveData<JourneyStopCurrentState>, uiEventProcessor: EventProcessor) :
    StateViewComponent<JourneyStopCurrentState>(stateLiveData, uiEventProcessor) {

    /**
     * The tree is built top to bottom in one pass, so a view stored in a local variable is only
     * non-null once the block that creates it has run. The code that reads those variables (the
     * alpha observer and the trip-type observers) is placed after the matching blocks.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {

        id = R.id.layoutRoot
        // Lets the root, the app bar and the toolbar take the system window insets, so the
        // gradient can draw under the status bar.
        fitsSystemWindows = true
        backgroundColorResource = android.R.color.white
        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

        // getFont may return null, so this value is nullable; the typeface observer near the end
        // falls back to Typeface.DEFAULT in that case.
        val font = ResourcesCompat.getFont(ctx, R.font.patrick_regular)

        // These holders are declared here and assigned inside nested builder lambdas, so later
        // observers and constraints can reach the views. Each holds the view object itself, not a
        // copy.
        var toolbarTitle: TextView? = null
        var stopTitle: TextView? = null
        var questionTitle: TextView? = null
        var questionPoints: TextView? = null
        var finishButton: AppButton? = null

        // The usable width in pixels is the display width minus the default screen margin on both
        // sides. With a width of 1080 px and a margin of 48 px the result is 1080 - 96 = 984. It
        // fixes the width of the long-motivation web view further down.
        val contentWidth = getDeviceWidth(ctx) - resources.getDimensionPixelSize(R.dimen.default_screen_margin) * 2

        appBarLayout {

            fitsSystemWindows = true
            // The gradient runs from bgGradientBlueStart on the left to bgGradientBlueEnd on the
            // right, built from the two resolved colours.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart), ContextCompat.getColor(context, R.color.bgGradientBlueEnd))
            )
            // AppBarLayout raises its elevation through its state list animator, so the animator
            // is cleared as well; otherwise the shadow would come back.
            elevation = 0f
            stateListAnimator = null

            toolbar {

                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Drops the toolbar's default start and end content insets, so the inner
                // constraint layout is placed only by its own margins.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {

                    imageView {

                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        // The close icon sends Back; the receiver of the event decides what
                        // leaving the stop means.
                        onClick { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)

                    }.lparams(context.dip(39), context.dip(39)) {
                        // Centred vertically and pinned to the start, a fixed 39 dp touch target.
                        topToTop = 0
                        bottomToBottom = 0
                        startToStart = 0
                    }

                    // Constrained to all four parent edges with wrap-content size, which centres
                    // the title in the toolbar regardless of the icons beside it.
                    toolbarTitle = textView {

                        id = R.id.toolbarTitle
                        textAppearance = R.style.TextAppearance_Subtitle5
                        textColorResource = R.color.white
                        setText(R.string.journey_stop_current_title)


                    }.lparams(wrapContent, wrapContent) {
                        topToTop = 0
                        bottomToBottom = 0
                        startToStart = 0
                        endToEnd = 0
                    }

                    imageView {

                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        // Vertical padding of 10 dp on each side shrinks the drawn share icon
                        // inside its wrap-content bounds, which are centred vertically at the end.
                        verticalPadding = context.dip(10)
                        onClick { sendEvent(Event.ShareClick) }
                        setImageResource(R.drawable.ic_share_24dp)

                    }.lparams(wrapContent, wrapContent) {
                        topToTop = 0
                        bottomToBottom = 0
                        endToEnd = 0
                    }

                }.lparams(matchParent, context.dip(50)) {
                    // The same default screen margin is used in contentWidth, so the toolbar icons
                    // line up with the scrolling content. The bottom margin adds space under the
                    // 50 dp row.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = context.dip(10)
                }

            }.lparams(matchParent, wrapContent) {
                // Without SCROLL_FLAG_SCROLL among the flags, AppBarLayout keeps the toolbar in
                // place while the content scrolls.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }

        }.lparams(matchParent, wrapContent)

        // Its id lets the coordinator layout and state restoration address the scroll view. Its
        // position under the app bar comes from the behavior set in its layout params at the end.
        nestedScrollView {

            id = R.id.scrollView

            constraintLayout {

                // One constraint layout carries the whole scrolling content. Views are chained
                // vertically by their ids, from the image card down to the feedback text.
                backgroundResource = R.drawable.bg_scrollable_content_blue

                // A square card of 245 dp with 4 dp elevation and radius. useCompatPadding keeps
                // space for the shadow on all API levels.
                ankoView({ _MaterialCardView(it) }, 0) {

                    id = R.id.imageRoot

                    cardElevation = context.dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    radius = context.dip(4).toFloat()

                    imageView {

                        scaleType = ImageView.ScaleType.CENTER

                        // The loader receives both the view scope and this image view. It is fed
                        // every value of StopDataSelector, and CENTER shows the image unscaled in
                        // the middle of the card.
                        observe(StopDataSelector, StopImageLoader(this@createView, this))

                    }

                }.lparams(context.dip(245), context.dip(245)) {
                    topToBottom = R.id.toolbar
                    startToStart = 0
                    endToEnd = 0
                    dimensionRatio = "1:1"
                }

                stopTitle = textView {

                    // The id is read back through stopTitle when the wrapper below is constrained
                    // to sit under this title.
                    id = R.id.textStopTitle
                    textAppearance = R.style.TextAppearance_H5
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                    observe(StopNameSelector) { text = it }


                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.imageRoot
                    topMargin = context.dip(22)
                    startToStart = 0
                    marginStart = context.dip(19)
                    endToEnd = 0
                    marginEnd = context.dip(19)
                }

                // This wrapper constrains the vertical column to the width between the parent
                // edges minus 19 dp margins. That is needed because the column's own width is
                // match-constraint.
                constraintLayout {

                    id = R.id.wrapper

                    verticalLayout {

                        ankoView({ AudioView(it) }, 0) {

                            // Registering the audio view as an observer of the owner's lifecycle
                            // lets it react to lifecycle changes of the screen hosting it.
                            owner.lifecycle.addObserver(this)
                            // The trip type and the stop are sent together, so the audio is
                            // shown only for a secret trip's stop that has a recording.
                            observe(TripTypeSelector, AudioStopDataSelector, AudioVisibilityUpdater(this@createView, this))

                        }

                        textView {

                            id = R.id.textMotivation
                            textAppearance = R.style.TextAppearance_Body1
                            // A null typeface with NORMAL style sets the default typeface in
                            // normal style, overriding any font or style that the Body1 text
                            // appearance set.
                            setTypeface(null, Typeface.NORMAL)

                            includeFontPadding = false

                            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

                            // The safe calls turn a missing value or stop into a null text, which
                            // the TextView shows as empty.
                            observe(MotivationStopDataSelector) { text = it?.stop?.motivation }

                        }.lparams(matchParent, wrapContent) {
                            topMargin = context.dip(14)
                            bottomMargin = context.dip(14)
                        }

                        constraintLayout {

                            // The place icon, the caption and the web view are shown or hidden
                            // together as one block.
                            setVisibleBy(MoreDataVisibilitySelector)

                            imageView {

                                id = R.id.place
                                setImageResource(R.drawable.ic_place)

                            }.lparams(wrapContent, wrapContent) {
                                startToStart = 0
                                topToTop = 0
                            }

                            textView {

                                id = R.id.closerInfo
                                textColorResource = R.color.textView_body1
                                textSize = 11.5f
                                isAllCaps = true
                                setText(R.string.journey_stop_current_more_info_about_stop)

                            }.lparams(wrapContent, wrapContent) {
                                marginStart = context.dip(15)
                                startToEnd = R.id.place
                                topToTop = R.id.place
                                bottomToBottom = R.id.place
                            }

                            // The web view gets the fixed pixel width computed earlier rather than
                            // a constraint-based width. It starts at the parent start, directly
                            // under the place icon.
                            ankoView({ _WebView(it) }, 0) {

                                id = R.id.textMotivationLong
                                backgroundColorResource = R.color.lightGrey
                                observe(MotivationStopDataSelector, MotivationLongWebLoader(this))

                            }.lparams(contentWidth, wrapContent) {

                                startToStart = 0
                                topToBottom = R.id.place
                            }

                        }.lparams(matchParent, wrapContent) {
                            topMargin = context.dip(12)
                        }

                        // This is the show-all toggle. The underline comes from the paint flag
                        // rather than a span, so it covers the whole label whatever text the
                        // binder sets.
                        textView {

                            textSize = 15.2f
                            textResource = R.string.trip_detail_show_all
                            textColorResource = R.color.blueCommonLight
                            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            isAllCaps = true

                            // The toggle is visible only when HasMotivationLongSelector allows it.
                            // Its label follows ShowMoreDataSelector through MotivationTextBinder,
                            // and a tap sends ToggleMoreInfo.
                            setVisibleBy(HasMotivationLongSelector)
                            observe(ShowMoreDataSelector, MotivationTextBinder(this))

                            onClick { sendEvent(Event.ToggleMoreInfo) }

                        }.lparams(matchParent, wrapContent) {
                            topMargin = context.dip(4)
                        }

                    }.lparams(matchConstraint, wrapContent) {
                        startToStart = 0
                        endToEnd = 0
                    }

                }.lparams(matchConstraint, wrapContent) {
                    // stopTitle was assigned when its textView block returned, before these layout
                    // params run, so the non-null assertion holds here.
                    topToBottom = stopTitle!!.id
                    startToStart = 0
                    endToEnd = 0
                    marginStart = context.dip(19)
                    marginEnd = context.dip(19)
                }

                // The title sits 30 dp below the motivation wrapper and shares
                // QuestionSectionVisibility with the points icon.
                questionTitle = textView {

                    id = R.id.textQuestionTitle
                    textAppearance = R.style.TextAppearance_H4
                    setVisibleBy(QuestionSectionVisibility)

                    setText(R.string.journey_stop_current_question_title)

                }.lparams(wrapContent, wrapContent) {
                    startToStart = 0
                    marginStart = context.dip(19)
                    topToBottom = R.id.wrapper
                    topMargin = context.dip(30)
                }

                // The points text is placed left of the points icon and centred vertically on the
                // question title, so it lines up with both.
                questionPoints = textView {

                    id = R.id.textQuestionPoints
                    textAppearance = R.style.TextAppearance_Body3

                    observe(StopDataSelector, QuestionPointsBinder(this))

                }.lparams(wrapContent, wrapContent) {
                    topToTop = R.id.textQuestionTitle
                    bottomToBottom = R.id.textQuestionTitle
                    endToStart = R.id.iconQuestionPoints
                    marginEnd = context.dip(10)
                }

                // When an answer has been sent, the question title and points are dimmed to half
                // opacity. Any other value restores full opacity. The safe calls skip a view whose
                // variable is still null.
                observe(AnswerSendSelector) { answered ->
                    val alpha = if (answered) 0.5f else 1f
                    questionTitle?.alpha = alpha
                    questionPoints?.alpha = alpha
                }

                imageView {
                    id = R.id.iconQuestionPoints

                    // The icon uses the same visibility selector as the question title, so the two
                    // appear and disappear together.
                    setVisibleBy(QuestionSectionVisibility)

                    setImageResource(R.drawable.ic_body)
                }.lparams(wrapContent, wrapContent) {
                    topToTop = R.id.textQuestionTitle
                    bottomToBottom = R.id.textQuestionTitle
                    endToEnd = 0
                    marginEnd = context.dip(19)
                }

                // The card lies 15 dp under the question title, between the 19 dp margins. It
                // follows QuestionAnswersVisibility, not the title's selector.
                ankoView({ _MaterialCardView(it) }, 0) {

                    id = R.id.cardQuestion
                    setVisibleBy(QuestionAnswersVisibility)

                    verticalLayout {

                        val padding = context.dip(20)
                        setPadding(padding, padding, padding, padding)

                        // The inner constraint layout exists so that the image can use
                        // dimensionRatio, which only ConstraintLayout applies.
                        constraintLayout {

                            imageView {

                                scaleType = ImageView.ScaleType.CENTER_CROP
                                // The image is reloaded on each change of the stop; a question
                                // without one hides it.
                                observe(QuestionImageStopDataSelector, QuestionImageLoader(this, this@createView))

                            }.lparams(matchConstraint, matchConstraint) {
                                // With match-constraint width and height, a 2:1 ratio makes the
                                // height half the width. A 300 px wide card content gives a 150 px
                                // tall image, cropped to fill.
                                dimensionRatio = "2:1"
                                topToTop = 0
                                startToStart = 0
                                endToEnd = 0
                            }

                        }.lparams(matchParent, wrapContent) {
                            verticalMargin = context.dip(6)
                        }

                        textView {

                            textAppearance = R.style.TextAppearance_Body1
                            observe(QuestionTextSelector) { text = it }

                        }.lparams(matchParent, wrapContent) {
                            verticalMargin = context.dip(6)
                        }

                        radioGroup {

                            // The answers binder receives the radio group, the view scope and this
                            // component, and it is fed every value of AnswersStopDataSelector.
                            observe(AnswersStopDataSelector, AnswersBinder(this, this@createView, this@JourneyStopCurrentUI))

                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = context.dip(12)
                        }

                        textView {

                            textAppearance = R.style.TextAppearance_Subtitle1
                            textColorResource = R.color.textView_h5_green
                            // Two result lines follow: a green one for a correct answer and a
                            // plain one for a sent wrong answer. Both take their text from
                            // ResultStopDataSelector and have separate visibility selectors.
                            setVisibleBy(AnswerCorrectSelector)

                            observe(ResultStopDataSelector, CorrectAnswerResultText(this))

                        }.lparams(matchParent, wrapContent)

                        textView {

                            textAppearance = R.style.TextAppearance_Subtitle1
                            setVisibleBy(SentIncorrectAnswerSelector)

                            observe(ResultStopDataSelector, IncorrectAnswerText(this))

                        }.lparams(matchParent, wrapContent)

                    }

                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.textQuestionTitle
                    startToStart = 0
                    endToEnd = 0
                    topMargin = context.dip(15)
                    marginStart = context.dip(19)
                    marginEnd = context.dip(19)
                }

                // The finish button spans the content width 24 dp under the question card, and its
                // icon is drawn 15 dp high.
                finishButton = ankoView({ AppButton(it) }, 0) {
                    id = R.id.buttonFinish

                    iconResource = R.drawable.ic_check
                    iconHeight = context.dip(15)

                    // The label and the listener are replaced on every change of either value,
                    // so a click always uses the latest pair: a stop without a question is
                    // visited and passed, otherwise the answer is sent first and then passed.
                    observe(AnswerSentSelector, ActionStopDataSelector, PrimaryButtonBinder(this, this@JourneyStopCurrentUI))

                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.cardQuestion
                    topMargin = context.dip(24)
                    startToStart = 0
                    endToEnd = 0
                    marginStart = context.dip(19)
                    marginEnd = context.dip(19)
                }


                // The 23 dp icon and the feedback text are linked start-to-end, which forms a
                // horizontal chain from the 40 dp start margin to the 20 dp end margin. The icon
                // is centred vertically on the text.
                imageView {
                    id = R.id.iconFeedback

                    setImageResource(R.drawable.ic_feedback_form_45dp)

                }.lparams(context.dip(23), context.dip(23)) {
                    startToStart = 0
                    marginStart = context.dip(40)
                    topToTop = R.id.textFeedback
                    bottomToBottom = R.id.textFeedback
                    endToStart = R.id.textFeedback
                    marginEnd = context.dip(21)
                }

                textView {
                    id = R.id.textFeedback

                    // The text is the feedback message, a space, and then the link text. With a
                    // 10-character message the link starts at index 11 and ends at the builder's
                    // final length.
                    val builder = SpannableStringBuilder()
                    builder.append(this.resources.getString(R.string.journey_stop_current_feedback_message))
                        .append(" ")


                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            sendEvent(Event.Feedback)
                        }
                    }

                    // the link part is both underlined and clickable
                    val clickableStart = builder.length
                    builder.append(this.resources.getString(R.string.journey_stop_current_feedback_link))
                    // Both spans cover exactly the appended link text. INCLUSIVE_EXCLUSIVE
                    // includes text inserted at the start of the range but not at its end.
                    builder.setSpan(UnderlineSpan(), clickableStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(clickableSpan, clickableStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    text = builder
                    // Without LinkMovementMethod the TextView would not route taps to the
                    // ClickableSpan, and Feedback would never be sent.
                    movementMethod = LinkMovementMethod.getInstance()
                }.lparams(matchConstraint, wrapContent) {
                    startToEnd = R.id.iconFeedback
                    endToEnd = 0
                    marginEnd = context.dip(20)
                    topToBottom = R.id.buttonFinish
                    topMargin = context.dip(25)
                    // Constraining the bottom to the parent closes the vertical chain, so the
                    // scrolling content ends 35 dp below the feedback text.
                    bottomToBottom = 0
                    bottomMargin = context.dip(35)
                }



            }

            // A secret trip gets the handwritten font and colours; other trip types never reset
            // them. The views are all built by now.
            fun <T> ref(view: T) = Ref.ObjectRef<T>().apply { element = view }
            // ref wraps each stored view in a Ref.ObjectRef whose element is read now, after every
            // view above has been built. A variable that is never assigned would reach the applier
            // as a null element. The toolbar title, the stop title, the question title, the points
            // text and the finish button get the font, or Typeface.DEFAULT when it failed to load.
            observe(TripTypeSelector, SecretTripTypefaceApplier(ref(toolbarTitle), font ?: Typeface.DEFAULT, ref(stopTitle), ref(questionTitle), ref(questionPoints), ref(finishButton)))
            // Only the question title and the points text are passed here for the trip-type
            // colouring.
            observe(TripTypeSelector, SecretTripColorizer(ref(questionTitle), ref(questionPoints)))

        }.lparams(matchParent, wrapContent) {
            // ScrollingViewBehavior lays the scroll view out below the AppBarLayout and lets the
            // two coordinate their scrolling inside the coordinator layout.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }

    }

    /**
     * Fills a DisplayMetrics from the window manager's default display and returns its width in
     * pixels, not dp.
     */
    private fun getDeviceWidth(ctx: Context): Int {
        val metrics = DisplayMetrics()
        ctx.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * createView itself sends Back, ShareClick, ToggleMoreInfo and Feedback. SelectAnswer carries
     * the chosen database answer entity, and NoAnswerAndPass, SendAnswer and Pass are not sent
     * directly in createView.
     */
    sealed class Event {
        data class SelectAnswer(val answer: DbTripStopQuestionAnswer) : Event()
        object ShareClick : Event()
        object Feedback : Event()
        object ToggleMoreInfo : Event()
        object NoAnswerAndPass : Event()
        object SendAnswer : Event()
        object Pass : Event()
        object Back : Event()
    }
}
