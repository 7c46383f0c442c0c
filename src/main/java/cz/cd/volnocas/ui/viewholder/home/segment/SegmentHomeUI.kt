/*
 * Builds and binds one RecyclerView row for a home segment: a 300dp parallax header image, a
 * ViewPager that shows the segment's templates two per page, a title with a "current/total" page
 * counter, a dot indicator, and a next-trips button that moves the pager on. createView builds the
 * views once and stores the ones needed later in fields, while each withItem lambda rebinds its
 * view for the item it receives. The header image changes either when a page is selected or on a
 * repeating timer, and both paths load through Coil and cross-fade into mainImageView. The
 * component observes the given Lifecycle from construction, and on destroy it cancels its
 * coroutines and clears the loader's memory cache.
 */
package cz.cd.volnocas.ui.viewholder.home.segment

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequest

import com.github.abdularis.piv.VerticalScrollParallaxImageView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.domain.adapter.SegmentHomePagerAdapter
import cz.cd.volnocas.domain.view.TextViewWithRightIcon
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.ixrelia.common.extension.getColorCompat

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.support.v4.viewPager

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class SegmentHomeUI(eventProcessor: EventProcessor, private val lifecycle: Lifecycle) :
    ViewHolderComponent<SegmentHomeItem>(eventProcessor), LifecycleObserver {

    companion object {
        /**
         * Fade length in ms, converted to Int for TransitionDrawable.startTransition.
         */
        private const val DURATION_FADE_ANIMATION = 500L
        /**
         * Pause in ms between images in the automatic loop.
         */
        private const val DURATION_CHANGING_IMAGES = 4000L

        /**
         * Ids are fixed up front so that constraints can name views declared later in the layout,
         * such as the title row pointing at pageTextIndicatorId and the dot indicator pointing at
         * nextTripsId.
         */
        private val viewPagerId = R.id.viewPager
        private val imageId = R.id.segmentImage
        private val titleId = R.id.textTitle
        private val pageDotIndicatorId = R.id.indicator
        private val pageTextIndicatorId = R.id.textIndicator
        private val nextTripsId = R.id.otherTrips
    }

    init {
        // Registering here is what makes onDestroy run, and keeping lifecycle as a field lets
        // onDestroy unregister.
        lifecycle.addObserver(this)
    }

    /**
     * Set inside createView, so loadImageIntoDrawable and onDestroy rely on createView having run.
     */
    private lateinit var imageLoader: ImageLoader
    private lateinit var mainImageView: ImageView
    /**
     * These three are assigned near the end of createView but are read in the viewPager's withItem
     * lambda, which therefore relies on running after createView completes.
     */
    internal lateinit var tvIndicator: TextView
    internal lateinit var dotIndicator: ScrollingPagerIndicator
    internal lateinit var tvNextTrips: View
    /**
     * Only the automatic loop is tracked, so a rebind can cancel it; swipe-triggered loads are not
     * kept.
     */
    private var automaticImagesJob: Job? = null


    override fun ViewScope.createView(): View {
        return constraintLayout {
            imageLoader = Coil.imageLoader(ctx)
            layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
            withItem {
                // The last row gets 10dp of bottom padding and every other row gets 50dp.
                bottomPadding = if (it.isLast) dip(10) else dip(50)
            }

            frameLayout {
                ankoView(::VerticalScrollParallaxImageView, theme = 0) {
                    id = imageId
                    scaleType = ImageView.ScaleType.CENTER_CROP

                    withItem {
                        // A row bound again stops the previous item's image loop first.
                        automaticImagesJob?.cancel()
                        if (it.animationType == SegmentHomeItem.AnimationType.AUTOMATIC) {
                            animateMainImage_withAutomaticDelay(context, it)
                        }
                    }
                }.lparams(matchParent, matchParent)
                    .also {
                        // All image loads, from both animation modes, cross-fade into this view.
                        mainImageView = it
                    }

                frameLayout {
                    // A full-size tinted layer stacked above the image.
                    backgroundColorResource = R.color.black_opacity_10

                }.lparams(matchParent, matchParent)
            }.lparams(matchConstraint, dip(300)) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
            }


            val viewPager = viewPager {
                id = viewPagerId
                withItem { item ->
                    // The listeners of the previous item, the dot indicator's among them, go
                    // before the pager is set up for this one.
                    clearOnPageChangeListeners()
                    // two templates per page
                    val itemsList = item.homeSegment.templates
                        .withIndex()
                        .groupBy { it.index / 2 }
                        .values
                        .map { it.map { it.value } }


                    // With no templates the pager has zero pages, the button is hidden and the
                    // counter still reads "1/0".
                    tvNextTrips.visibility = if (itemsList.size > 0) View.VISIBLE else View.GONE

                    // Each page receives its list of up to two templates, together with the item's
                    // labels.
                    adapter = SegmentHomePagerAdapter(itemsList, item.labels, eventProcessor)
                    tvIndicator.text = "1/${itemsList.size}"

                    dotIndicator.attachToPager(this@viewPager)
                    dotIndicator.setDotCount(itemsList.size)


                    if (item.animationType == SegmentHomeItem.AnimationType.SWIPE) {
                        // Shows page 0's image right away, because onPageSelected does not fire
                        // for the initial page.
                        animateMainImage_withSwipe(context, item, 0)
                    }

                    // A new listener is added every time withItem runs, after the old ones were
                    // cleared. It captures this item and itemsList.
                    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            // ViewPager positions are 0-based, while the counter is 1-based.
                            val currentPosition = position + 1

                            tvIndicator.text = "$currentPosition/${itemsList.size}"

                            dotIndicator.setCurrentPosition(position)

                            // With 3 pages, selecting position 2 gives "3/3" and hides the button;
                            // INVISIBLE keeps its space, unlike the GONE used for empty items.
                            if (currentPosition == itemsList.size) {
                                tvNextTrips.visibility = View.INVISIBLE
                            } else {
                                tvNextTrips.visibility = View.VISIBLE
                            }
                            if (item.animationType == SegmentHomeItem.AnimationType.SWIPE) {
                                animateMainImage_withSwipe(context, item, position)
                            }

                        }
                    })
                }
            }.lparams(matchConstraint, dip(290)) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                topMargin = dip(265)
            }

            // The title row is pinned to the pager's top edge and spans its width, so it sits on
            // the image just above the pager.
            constraintLayout {
                textView {
                    id = titleId
                    textSize = 25f
                    textColorResource = R.color.white

                    withItem {
                        text = context.getString(it.homeSegment.nameRes)
                    }
                }.lparams(matchConstraint, wrapContent) {
                    startToStart = PARENT_ID
                    // A zero-width title stretches up to the page counter, with 10dp of margin
                    // between them.
                    endToStart = pageTextIndicatorId
                    bottomToBottom = PARENT_ID
                    marginEnd = dip(10)
                }

                textView {
                    id = pageTextIndicatorId
                    textSize = 16f
                    textColorResource = R.color.white
                }.lparams {
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                }.also {
                    tvIndicator = it
                }
            }
                .lparams(matchConstraint, wrapContent) {
                    startToStart = viewPagerId
                    endToEnd = viewPagerId
                    bottomToTop = viewPagerId

                    marginStart = dimen(R.dimen.default_screen_margin) + dip(10)
                    marginEnd = dimen(R.dimen.default_screen_margin) + dip(10)

                }

            ankoView(::ScrollingPagerIndicator, theme = 0) {
                id = pageDotIndicatorId
                setSelectedDotColor(context.getColorCompat(R.color.blueCommonLight))
                setDotColor(context.getColorCompat(R.color.timberwolf))
                // At most 7 dots are shown at once, even when there are more pages.
                setVisibleDotCount(7)
            }.lparams {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                // Centered vertically on the next-trips button and horizontally in the row.
                topToTop = nextTripsId
                bottomToBottom = nextTripsId

            }.also {
                dotIndicator = it
            }


            ankoView({
                TextViewWithRightIcon(
                    it,
                    R.string.home_next_trips,
                    R.color.darkGrey,
                    R.drawable.ic_arrow_right,
                    R.color.darkGrey
                )
            }, theme = 0) {
                id = nextTripsId
                setBackgroundResource(context.selectableBackgroundResource)

                setOnClickListener {
                    // Steps forward one page with a smooth scroll, which in turn triggers
                    // onPageSelected and its counter and image updates.
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                }
            }.lparams {
                endToEnd = PARENT_ID
                topToBottom = viewPagerId

                marginEnd = dimen(R.dimen.default_screen_margin)
            }.also {
                tvNextTrips = it
            }
        }
    }

    /**
     * The first image is set directly. Later images cross-fade from the current drawable over
     * DURATION_FADE_ANIMATION ms. Of an earlier transition only its shown image is faded from, so
     * transitions don't nest and keep every earlier image.
     */
    private fun setImageDrawableWithAnimation(imageView: ImageView, drawable: Drawable) {
        // If the view already holds a transition, its layer 1 (the image it fades to) becomes the
        // new starting image.
        val currentDrawable = imageView.drawable.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it }
        if (currentDrawable == null) {
            imageView.setImageDrawable(drawable)
        } else {
            // Layer 0 is the old image and layer 1 the new one, and startTransition fades from the
            // first to the second.
            val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, drawable))
            imageView.setImageDrawable(transitionDrawable)
            transitionDrawable.startTransition(DURATION_FADE_ANIMATION.toInt())
        }
    }

    /**
     * Page n starts with template 2n, so page 1 shows the image of template index 2. Every page
     * holds at least one template, so 2 × position stays within the list. Each call launches a new
     * coroutine and resolves every template's image, although only one is used.
     */
    internal fun animateMainImage_withSwipe(context: Context, item: SegmentHomeItem, position: Int) {
        System.out.println("animateMainImage_withSwipe - $position")
        launch {
            val uris = item.homeSegment.templates.map { it.mainImage(context) }

            loadImageIntoDrawable(context, uris[position * 2])
        }
    }

    /**
     * With images A, B and C it shows A, waits, then B, C, A and so on; the first image loads at
     * once. The loop ends only when cancelled by a rebind or onDestroy, and an empty template list
     * ends it immediately.
     */
    private fun animateMainImage_withAutomaticDelay(context: Context, item: SegmentHomeItem) {
        System.out.println("animateMainImage_withAutomaticDelay")
        automaticImagesJob = launch {
            val uris = item.homeSegment.templates.map { it.mainImage(context) }

            var listIterator = uris.iterator()

            while (listIterator.hasNext()) {
                val imageUri = listIterator.next()


                loadImageIntoDrawable(context, imageUri)


                // start over from the first image
                if (!listIterator.hasNext())
                    // Swapping in a fresh iterator keeps hasNext true, so the while loop never
                    // runs out.
                    listIterator = uris.iterator()

                delay(DURATION_CHANGING_IMAGES)
            }
        }
    }

    /**
     * A null URI is ignored. Otherwise Coil loads the image asynchronously, and only a successful
     * load reaches the cross-fade.
     */
    internal fun loadImageIntoDrawable(context: Context, imageUri: Uri?) {
        imageUri?.let {
            imageLoader.execute(LoadRequest(context, imageLoader.defaults) {
                data(imageUri)
                target(onSuccess = {
                    setImageDrawableWithAnimation(mainImageView, it)
                })
            })
        }
    }

    /**
     * Unregisters itself, cancels every coroutine started with launch in this scope, including
     * both image loops, and empties the memory cache of the loader obtained from Coil.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        lifecycle.removeObserver(this)
        coroutineContext.cancelChildren()

        imageLoader.clearMemory()
    }
}
