/*
 * Builds the catalog root screen with Anko. A navigation host for the catalog graph fills the
 * space above a bottom menu, and a dimmed overlay holding a labels container sits over it, with a
 * shadow strip between them and the menu. State comes in through observe lambdas on
 * CatalogRootState fields. User and system actions go out as Event values through sendEvent,
 * including navigation destination changes and keyboard visibility.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.requireActivity
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.domain.extension.model.firstLevel
import cz.cd.volnocas.domain.manager.AnalyticsLogger
import cz.cd.volnocas.domain.view.helper.BottomMenuHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

/**
 * UI representation of [CatalogRootState], hosts the catalog navigation, the labels dialog and the bottom menu
 */
class CatalogRootUI constructor(
    stateLiveData: LiveData<CatalogRootState>,
    uiEventProcessor: EventProcessor
): StateViewComponent<CatalogRootState>(stateLiveData, uiEventProcessor) {

    /**
     * Children of the RelativeLayout draw in declaration order, so the overlay covers the
     * navigation host and the bottom menu is added last. Three children are positioned ABOVE
     * R.id.bottomMenu, which is resolved from the menu's id even though the menu is declared after
     * them.
     */
    override fun ViewScope.createView() = relativeLayout {
        backgroundColorResource = R.color.white

        frameLayout {
            id = R.id.navHost
            // The transaction replaces the container by id, so the id above must be set first.
            // Listener wiring waits for runOnCommit so the host fragment has been added before its
            // navController is used.
            val navHostFragment = NavHostFragment.create(R.navigation.nav_catalog)
            owner.requireFragmentManager().beginTransaction()
                    .replace(id, navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .runOnCommit {
                        AnalyticsLogger.getInstance(ctx).attachToNavController(owner.requireActivity(), navHostFragment.navController)
                        // Each destination change, with its arguments bundle, is forwarded so the
                        // state side can react to navigation inside the catalog graph.
                        navHostFragment.navController.addOnDestinationChangedListener { _, destination, bundle ->
                            sendEvent(Event.NavigationDestinationChanged(destination, bundle))
                        }
                    }
                    .commit()
        }.lparams(matchParent, matchParent) { addRule(RelativeLayout.ABOVE, R.id.bottomMenu) }

        // The overlay starts GONE with 20dp padding on all sides. Its visibility is driven only by
        // labelStack: a non-empty stack shows it and an empty stack hides it.
        constraintLayout {
            backgroundColorResource = R.color.dialogTransparency
            dip(20).let {
                setPadding(it, it, it, it)
            }
            visibility = View.GONE
            observe({ it.labelStack }
            ) {
                val show = it.isNotEmpty()
                val currentlyVisible = visibility == View.VISIBLE
                // An animation runs only when the current visibility differs from the wanted one.
                // For example, a stack going from one to two entries while already visible starts
                // no animation.
                if (currentlyVisible != show) {
                    val animator = if (show) {
                        AnimatorInflater.loadAnimator(ctx, R.animator.fade_in)
                                .also { it.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {
                                        // Becoming VISIBLE at animation start lets the fade-in be
                                        // seen. The fade-out below only sets GONE at its end, so
                                        // the overlay stays visible while it fades. A cancelled
                                        // animation leaves visibility unchanged.
                                        visibility = View.VISIBLE
                                    }
                                    override fun onAnimationEnd(animator: Animator) {  }
                                    override fun onAnimationCancel(animator: Animator) {  }
                                    override fun onAnimationRepeat(animator: Animator) {  }
                                }) }
                    } else {
                        AnimatorInflater.loadAnimator(ctx, R.animator.fade_out)
                                .also { it.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {  }
                                    override fun onAnimationEnd(animator: Animator) {
                                        visibility = View.GONE
                                    }
                                    override fun onAnimationCancel(animator: Animator) {  }
                                    override fun onAnimationRepeat(animator: Animator) {  }
                                }) }
                    }
                    animator.setTarget(this)
                    animator.start()
                }
            }
            // Tapping the dimmed area closes the dialog
            setOnClickListener { sendEvent(Event.CloseDialog) }

            // The labels container is 312dp tall and pinned to the overlay's bottom edge. Other
            // code can place label content into it by this id.
            frameLayout {
                id = R.id.layoutFrameLabels
            }.lparams(matchParent, dip(312)) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }
        }.lparams(matchParent, matchParent) { addRule(RelativeLayout.ABOVE, R.id.bottomMenu) }

        // A 2.5dp shadow strip sits directly above the bottom menu.
        view {
            backgroundResource = R.drawable.shadow_bg_top
        }.lparams(matchParent, dip(2.5f)) { addRule(RelativeLayout.ABOVE, R.id.bottomMenu) }

        linearLayout {
            id = R.id.bottomMenu
            backgroundResource = R.drawable.shadow_bg_top

            // The keyboard listener is registered once, when the view is built, and each change is
            // forwarded as KeyboardVisible.
            KeyboardVisibilityEvent.setEventListener(owner.requireActivity()) { sendEvent(Event.KeyboardVisible(it)) }

            observe(
                { it.hasVisibleLabels },
                { it.labelList },
                { it.keyboardVisible }
            ) { showMenu, labels, keyboardVisible ->
                visibility = if (showMenu && !labels.isNullOrEmpty() && keyboardVisible.not()) View.VISIBLE else View.GONE
            }

            observe(
                { it.labelList },
                { it.highlightedLabel }
            ) { labels, highlightedLabel ->
                removeAllViews()
                labels?.firstLevel?.forEach { topLevel ->
                    // Item layout
                    frameLayout {
                        backgroundDrawable = BottomMenuHelper.getItemMenuBackgroundSelector(ctx)
                        // An item is selected when its id equals the highlighted label's id. A
                        // null highlight leaves every item unselected. The icon and text repeat
                        // the check so their selectors follow the same state.
                        isSelected = highlightedLabel?.id == topLevel.id
                        // A tap asks for the children of this top-level label with fromRoot set to
                        // true, leaving forceOpen at its default of false.
                        setOnClickListener { sendEvent(Event.ListLabels(topLevel.id, true)) }

                        verticalLayout {
                            imageView {
                                topLevel.icon?.let { iconName ->
                                    BottomMenuHelper.getItemIconSelector(ctx, iconName.replace("[^a-zA-Z0-9]".toRegex(), "").toLowerCase())?.let {
                                        setImageDrawable(it)
                                    }
                                }
                                isSelected = highlightedLabel?.id == topLevel.id
                            }.lparams(dip(24), dip(24)) {
                                gravity = Gravity.CENTER
                            }

                            // A label with a null name gets an icon but no text.
                            topLevel.name?.let { label ->
                                textView {
                                    includeFontPadding = false
                                    setTextColor(BottomMenuHelper.getTextColorSelector(ctx))
                                    textSize = 11.5f
                                    isAllCaps = true
                                    isSelected = highlightedLabel?.id == topLevel.id
                                    text = label
                                }.lparams(wrapContent, wrapContent) {
                                    topMargin = dip(10)
                                    gravity = Gravity.CENTER
                                }
                            }
                        }.lparams {
                            gravity = Gravity.CENTER
                        }
                    }.lparams(width = dip(0), height = matchParent, weight = 1f) {
                        gravity = Gravity.CENTER
                    }
                }
            }
        }.lparams(matchParent, dip(72.5f)) { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
    }

    /**
     * Events used internally by [CatalogRootUI] to communicate with system
     * See [EventProcessor] for more documentation
     */
    sealed class Event {
        /**
         * forceOpen defaults to false, and only the menu taps in this class create ListLabels,
         * always with fromRoot true.
         */
        data class ListLabels(val parentId: Long, val fromRoot: Boolean, val forceOpen: Boolean = false): Event()
        /**
         * Carries the nullable arguments bundle exactly as the navigation listener delivers it.
         */
        data class NavigationDestinationChanged(val destination: NavDestination, val args: Bundle?): Event()
        data class KeyboardVisible(val visible: Boolean): Event()
        /**
         * Sent when the dimmed area around the labels container is tapped.
         */
        object CloseDialog: Event()
    }
}
