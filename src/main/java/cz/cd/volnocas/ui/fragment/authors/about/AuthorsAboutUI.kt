/*
 * Builds the about-authors screen as an Anko view tree. A coordinator layout holds a gradient app
 * bar with a close icon and a content area that shows the logo near the top. The constructor
 * passes the state LiveData and event processor to StateViewComponent. The close icon is the
 * screen's one interactive element: it emits Event.Back through sendEvent. AuthorsAboutViewModel
 * turns that event into a navigation command.
 */
package cz.cd.volnocas.ui.fragment.authors.about

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.sdk21.listeners.onClick

class AuthorsAboutUI(
    stateLiveData: LiveData<AuthorsAboutState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<AuthorsAboutState>(stateLiveData, uiEventProcessor) {

    sealed class Event {
        object Back : Event()
    }

    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.white

        lparams(width = matchParent, height = matchParent)

        appBarLayout {
            fitsSystemWindows = true
            // The two blue colour resources are resolved into a left-to-right gradient that fills
            // the app bar background.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            elevation = 0f
            // The app bar's state list animator sets its elevation. Clearing it together with zero
            // elevation keeps the bar from drawing the default shadow.
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default start and end content insets, so only the inner
                // layout's margins set where the icon sits.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.iconClose

                        // AuthorsAboutViewModel maps this event to Command.Navigation.Back.
                        onClick { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams {
                        // The icon has no end constraint, so it is pinned to the start edge and
                        // vertically centred in the 50dp row.
                        startToStart = PARENT_ID
                        bottomToBottom = PARENT_ID
                        topToTop = PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    // The inner row spans the toolbar width and is 50dp tall. It is inset by the
                    // default screen margin on both sides and sits 10dp above the toolbar bottom.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent)

        constraintLayout {
            // Constraining both start and end to the parent centres the logo horizontally, 40dp
            // below the top of the content area.
            imageView(R.drawable.logo_cd).lparams {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                topMargin = dip(40)
            }
        }.lparams(matchParent) {
            // ScrollingViewBehavior lays the content out below the app bar inside the coordinator
            // layout instead of underneath it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }
}
