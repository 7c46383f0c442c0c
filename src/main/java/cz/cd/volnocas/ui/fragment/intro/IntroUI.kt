/*
 * Builds the intro screen: a full-screen looping video behind a bottom card that holds three
 * swipeable text pages, a dot indicator tied to those pages and a "next" row. The video plays from
 * a temporary copy of a raw resource. Once the video is prepared, it follows the host lifecycle:
 * on resume it starts or pauses from the state's videoRunning flag, and on pause it always pauses.
 * IntroPagerAdapter builds the pages, each one through ViewPagerScreenIntroUI from a single
 * DataScreen. Tapping the next row sends Event.ToCatalogClick through the event processor.
 */
package cz.cd.volnocas.ui.fragment.intro

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.ixrelia.common.extension.toFile
import java.io.File
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class IntroUI(stateLiveData: LiveData<IntroState>, uiEventProcessor: EventProcessor) :
    StateViewComponent<IntroState>(stateLiveData, uiEventProcessor) {

    /**
     * These are assigned only while createView runs; they are lateinit, so reading one before the
     * view is built throws.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var layoutNext: ViewGroup
    private lateinit var pageIndicatorView: PageIndicatorView

    override fun ViewScope.createView(): CoordinatorLayout {
        return coordinatorLayout {
            fitsSystemWindows = true
            backgroundColor = Color.BLACK
            ankoView({ VideoView(it) }, theme = 0) {
                fitsSystemWindows = true
                id = R.id.videoView
                // the bundled clip is played from a temporary copy of the raw resource
                val tempFile = File.createTempFile("vid", "mp4")
                // Removal is put off until the JVM exits normally, so the file stays readable for
                // as long as the player needs it.
                tempFile.deleteOnExit()

                // The whole raw stream is written to the file before the URI is set, so the player
                // opens a complete file.
                resources.openRawResource(R.raw.tour).toFile(tempFile)

                // CENTER_CROP fills the coordinator with the video and cuts off whatever
                // overflows, so no bars appear.
                setScaleType(ScaleType.CENTER_CROP)
                setVideoURI(Uri.fromFile(tempFile))
                // Kept in a local so the observer below can reach the player, because this inside
                // the object expression means the observer.
                val videoView = this
                setOnPreparedListener {
                    (owner as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        fun onResume() {
                            // On each resume the current videoRunning value decides the action.
                            // For example, true restarts playback and false leaves the frame
                            // frozen.
                            this@createView.observe({
                                it.videoRunning
                            }, {
                                if (it) {
                                    videoView.start()
                                } else {
                                    videoView.pause()
                                }
                            })
                        }

                        // This pauses whatever the state says; the resume handler is what starts
                        // playback again.
                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        fun onPause() {
                            videoView.pause()
                        }
                    })
                }

                // Restarting on completion makes the clip loop for as long as the view lives.
                setOnCompletionListener {
                    restart()
                }
            }.lparams(matchParent, matchParent)

            // The card stacks its content with constraints: the indicator at the top, the pager in
            // the middle and the next row pinned to the bottom. Its background gradient comes from
            // DrawableHelper, with 4dp passed as a float.
            constraintLayout {
                fitsSystemWindows = false
                background =
                    DrawableHelper.getCommonBlueBackgroundWithGradient(ctx, dip(4).toFloat())

                // The row is kept as a ViewGroup so the pager can anchor to its id below.
                layoutNext = relativeLayout {
                    id = R.id.next
                    backgroundResource = ctx.getSelectableBackgroundResource()
                    leftPadding = dip(24)
                    rightPadding = dip(24)

                    // The whole 55dp row, not only the arrow, is the touch target.
                    setOnClickListener {
                        sendEvent(Event.ToCatalogClick)
                    }

                    val imageNext = imageView {
                        id = R.id.iconNext

                        setImageResource(R.drawable.ic_arrow_right)
                    }.lparams(dip(25), dip(17.3f)) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }

                    textView {
                        textColorResource = android.R.color.white
                        textSize = 16.3f
                        setText(R.string.onboarding_btn_next)
                    }.lparams(matchParent, wrapContent) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                        // leftOf needs imageNext to have an id, which is set above; the label
                        // takes the width left of the arrow.
                        leftOf(imageNext)
                    }

                }.lparams(matchConstraint, dip(55)) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                } as ViewGroup

                // The pager fills the card from its top down to the top of the next row.
                // bottomToTop reads layoutNext.id, so the row must be created first.
                viewPager = viewPager {
                    id = R.id.viewPager
                    adapter = IntroPagerAdapter(ctx)
                    setPadding(dip(21), dip(12), dip(21), 0)
                }.lparams(matchConstraint, matchConstraint) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToTop = layoutNext.id
                }

                // The indicator is placed 28dp from the card's top, over the pager's top padding
                // area.
                pageIndicatorView = ankoView({ PageIndicatorView(it) }, theme = 0) {
                    id = R.id.indicator
                    setAnimationType(AnimationType.SLIDE)
                    radius = 5
                    selectedColor = Color.parseColor("#f4f3f3")
                    unselectedColor = Color.parseColor("#079dd1")
                    setPadding(9)
                    setInteractiveAnimation(true)

                    // Binding takes the dot count and the current selection from the pager, so
                    // viewPager must already be assigned here.
                    setViewPager(viewPager)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                    topMargin = dip(28)
                }

            }.lparams(matchParent, dip(230)) {
                // The card is 230dp tall and sits at the bottom of the coordinator, above the
                // video, with 23.5dp side margins.
                gravity = Gravity.BOTTOM
                marginStart = dip(23.5f)
                marginEnd = dip(23.5f)
                bottomMargin = dip(17)
            }
        }
    }

    /**
     * These are the events the view sends to the processor; a click on the next row is the only
     * case.
     */
    sealed class Event {
        object ToCatalogClick : Event()
    }

    /**
     * Either id may be null, and the matching text view is then left out of the page.
     */
    private data class DataScreen(val titleResId: Int?, val textResId: Int?)

    private class IntroPagerAdapter(context: Context) : PagerAdapter() {
        private val resources = context.resources
        /**
         * There are three fixed pages, and getCount returns this list's size, so the pager and the
         * indicator both show 3.
         */
        val screenData = listOf(
            DataScreen(R.string.onboarding_title_1, R.string.onboarding_text_1),
            DataScreen(R.string.onboarding_title_2, R.string.onboarding_text_2),
            DataScreen(R.string.onboarding_title_3, R.string.onboarding_text_3)
        )

        /**
         * Each call builds a fresh page view and returns that view as the page key, which
         * isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ui = ViewPagerScreenIntroUI(screenData[position])
            val layout = ui.createView(AnkoContext.create(container.context, container))
            container.addView(layout)
            return layout
        }

        /**
         * This removes exactly the view that instantiateItem returned for the page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, myObject: Any): Boolean = view === myObject

        override fun getCount(): Int = screenData.size

        /**
         * It returns the page's title text, or null when the page has no title id.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return screenData[position].titleResId?.let {
                resources.getString(it)
            }
        }
    }

    /**
     * Builds one page: a bold centred title 60dp from the top, with a light subtitle under it.
     */
    private class ViewPagerScreenIntroUI(val dataScreen: DataScreen) : AnkoComponent<ViewGroup> {
        override fun createView(ui: AnkoContext<ViewGroup>): RelativeLayout {
            return ui.relativeLayout {
                dataScreen.titleResId?.let {
                    textView {
                        id = R.id.textTitle
                        setTextColor(android.graphics.Color.WHITE)
                        textSize = 17.3f
                        gravity = Gravity.CENTER
                        setTypeface(typeface, Typeface.BOLD)
                        setText(it)
                    }.lparams {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        topMargin = dip(60)
                    }
                }

                dataScreen.textResId?.let {
                    textView {
                        id = R.id.textSubtitle
                        setTextColor(android.graphics.Color.WHITE)
                        textSize = 13.4f
                        gravity = Gravity.CENTER
                        // The typeface family name comes from a string resource and is created
                        // with normal style.
                        typeface =
                            Typeface.create(resources.getString(R.string.roboto_light), Typeface.NORMAL)
                        setText(it)
                    }.lparams {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        // The subtitle is placed 12dp below the title view, found through its
                        // textTitle id.
                        addRule(RelativeLayout.BELOW, R.id.textTitle)
                        topMargin = dip(12)
                    }
                }
            }
        }
    }
}
