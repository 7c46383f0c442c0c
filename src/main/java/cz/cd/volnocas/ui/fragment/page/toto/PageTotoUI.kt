/*
 * Builds a fixed information page with the Anko DSL: a coordinator root holding an app bar with a
 * gradient background, and a scroll view below it that holds one card with a title, a 2:1 image,
 * body text and a footer. Every text, image and colour comes from resources, and createView reads
 * nothing from the state. The only interaction is the close icon, which sends Event.Back through
 * the event processor handed to the base component. PageTotoViewModel turns that event into a
 * back-navigation command.
 */
package cz.cd.volnocas.ui.fragment.page.toto

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.google.android.material.appbar.AppBarLayout
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ViewGroupScope
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.support.v4.nestedScrollView

class PageTotoUI(stateLiveData: LiveData<PageTotoState>, uiEventProcessor: EventProcessor) :
    StateViewComponent<PageTotoState>(stateLiveData, uiEventProcessor) {

    /**
     * The builders below run against the ViewGroupScope that requireScope returns, so each Anko
     * call adds its view inside that scope.
     */
    override fun ViewScope.createView(): CoordinatorLayout = with(this.requireScope<ViewGroupScope>()) {
        coordinatorLayout {
            id = R.id.layoutRoot
            fitsSystemWindows = true
            backgroundColorResource = R.color.lightGrey

            appBarLayout {
                fitsSystemWindows = true
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                    colors = intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )
                elevation = 0.0f
                // AppBarLayout drives its elevation through its state list animator, so the
                // animator is cleared as well; otherwise the zero elevation above could be
                // replaced by the animator's own value.
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // Removes the toolbar's default start and end insets, so only the margins on
                    // the inner layout decide how far the title and icon sit from the screen
                    // edges.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {
                        textView {
                            id = R.id.toolbarTitle
                            textAppearance = R.style.TextAppearance_Subtitle5
                            textColorResource = R.color.white
                            setText(R.string.page_toto_toolbar_title)
                        }.lparams {
                            // Pinning the title to all four parent edges centres it in the 50dp
                            // bar, whatever the width of the close icon at the end.
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                        }

                        imageView {
                            // The borderless selectable background gives the icon touch feedback
                            // without drawing a visible box around it.
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            id = R.id.iconClose
                            // This is the page's only UI event; PageTotoViewModel maps it to
                            // Command.Navigation.Back.
                            onClick { sendEvent(Event.Back) }
                            imageResource = R.drawable.ic_cross
                            // SRC_IN keeps the icon's shape but replaces all its colours with
                            // white, whatever colours the drawable has.
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        }.lparams {
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            endToEnd = PARENT_ID
                        }

                    }.lparams(width = matchParent, height = dip(50)) {
                        // Start and end use the shared screen-margin dimension, while the bottom
                        // uses a fixed 10dp, so the 50dp row sits above the bottom of the bar.
                        marginStart = this@toolbar.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = this@toolbar.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }
                }.lparams(width = matchParent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }

            }.lparams(width = matchParent)

            nestedScrollView {
                id = R.id.scrollView

                constraintLayout {
                    id = R.id.container
                    // Sides and bottom get 12dp but the top gets none, so the card starts directly
                    // under the app bar.
                    setPadding(dip(12), 0, dip(12), dip(12))

                    // Passing 0 as the theme means Anko applies no extra theme to the card's
                    // context.
                    ankoView({ _MaterialCardView(it) }, theme = 0) {
                        // dip converts to a whole pixel count before the Float conversion, so the
                        // radius is truncated; at density 3, 2.4dp gives 7.2 and then 7 px.
                        radius = dip(2.4f).toFloat()
                        cardElevation = dip(4).toFloat()

                        constraintLayout {
                            horizontalPadding = dip(12)
                            verticalPadding = dip(16)

                            textView {
                                id = R.id.textTitle
                                textAppearance = R.style.TextAppearance_H2
                                setText(R.string.page_toto_title)
                            }.lparams(width = matchConstraint) {
                                startToStart = PARENT_ID
                                // The title fills the width between the constraints minus 40dp at
                                // the end, so long titles wrap before reaching that strip.
                                marginEnd = dip(40)
                                endToEnd = PARENT_ID
                                topToTop = PARENT_ID
                            }

                            imageView {
                                id = R.id.image
                                imageResource = R.drawable.sifra_rebus_photo_320dpi
                            }.lparams(width = matchConstraint, height = matchConstraint) {
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topToBottom = R.id.textTitle
                                // Width fills the padded card and the 2:1 ratio derives the height
                                // from it; for example, 300 px wide gives 150 px tall.
                                dimensionRatio = "2:1"
                                topMargin = dip(16)
                            }

                            textView {
                                id = R.id.textContent
                                textAppearance = R.style.TextAppearance_Body3
                                setText(R.string.page_toto_content)
                            }.lparams {
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topToBottom = R.id.image
                                topMargin = dip(16)
                            }

                            textView {
                                id = R.id.textFooter
                                textAppearance = R.style.TextAppearance_Body3
                                setText(R.string.page_toto_footer)
                            }.lparams(width = matchConstraint) {
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                // The footer is chained below the content text, which is chained
                                // below the image, so each view's top follows the one above it.
                                topToBottom = R.id.textContent
                                topMargin = dip(16)
                            }
                        }
                    }

                }.lparams(width = matchParent)

            }.lparams(width = matchParent) {
                // This behavior places the scroll view below the app bar and offsets it as the bar
                // changes; without it the content would start under the bar.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }

        }.lparams(width = matchParent, height = matchParent)
    }

    /**
     * A sealed type lets the view model's when over these events stay exhaustive without an else
     * branch.
     */
    sealed class Event {
        object Back : Event()
    }

}
