/*
 * Builds the favourite-trips screen as an Anko view tree bound to a LiveData state. A gradient app
 * bar carries a close icon and a centred title. Below it, one frame stacks an empty view, an error
 * view and a shimmering list, and each is shown or hidden by its own state flag through
 * setVisibleBy. observe pushes the loading flag and the item list into the views, and sendEvent
 * sends user actions to the event processor as Back or Refresh.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.shimmerFrameLayout
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.ApiTripAdapter
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.ErrorStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemDecoration
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.wrapContent

class TripFavoriteListUI(
	stateLiveData: LiveData<TripFavoriteListState>,
	eventDelegate: EventProcessor
) : StateViewComponent<TripFavoriteListState>(stateLiveData, eventDelegate) {

	/**
	 * These are the only events this view emits. Back comes from the close icon and Refresh from
	 * the error view's retry action.
	 */
	sealed class Event {
		object Back : Event()
		object Refresh : Event()
	}

	override fun ViewScope.createView() = coordinatorLayout {
		id = R.id.layoutRoot
		fitsSystemWindows = true
		backgroundColorResource = R.color.lightGrey
		layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

		appBarLayout {
			fitsSystemWindows = true
			backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
				GradientDrawable.Orientation.LEFT_RIGHT,
				intArrayOf(
					ContextCompat.getColor(context, R.color.bgGradientBlueStart),
					ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
				)
			)

			// AppBarLayout drives its elevation through its state list animator, so clearing that
			// animator is what keeps the zero elevation and removes the shadow.
			elevation = 0f
			stateListAnimator = null

			toolbar {
				id = R.id.toolbar
				fitsSystemWindows = true
				backgroundColorResource = android.R.color.transparent
				// Removing the default content insets lets the inner constraint layout start at
				// the toolbar's edge, so the screen margins below set the padding alone.
				setContentInsetsAbsolute(0, 0)

				constraintLayout {
					imageView {
						setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
						setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
						id = R.id.iconClose
						onClick { sendEvent(Event.Back) }
						setImageResource(R.drawable.ic_close)
					}.lparams {
						topToTop = PARENT_ID
						bottomToBottom = PARENT_ID
						startToStart = PARENT_ID
					}

					textView {
						id = R.id.toolbarTitle
						textAppearance = R.style.TextAppearance_Subtitle5
						textColorResource = R.color.white
						setText(R.string.trip_favorite_list_title)
					}.lparams {
						topToTop = PARENT_ID
						bottomToBottom = PARENT_ID
						startToStart = PARENT_ID
						endToEnd = PARENT_ID
					}
				}.lparams(matchParent, context.dip(50)) {
					marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
					marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
					bottomMargin = context.dip(10)
				}
			}.lparams(matchParent, wrapContent) {
				scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
			}
		}.lparams(matchParent, wrapContent)

		frameLayout {

			// The view built by EmptyStateView is wrapped into this frame with no theme override.
			// It is visible only when the state reports isEmpty.
			ankoView({
				EmptyStateView(
					R.string.empty_state_trip_favourite_title,
					R.string.empty_state_trip_favourite_text
				).createView(AnkoContext.create(it))
			}, 0) {
				setVisibleBy { it.isEmpty }
			}.lparams(matchParent, matchParent)

			// The error view's retry callback sends Refresh, so a failed load can be retried from
			// here.
			ankoView({
				ErrorStateView(
					R.drawable.ic_offline,
					R.string.trip_favorite_error_title,
					R.string.trip_favorite_error_text,
					R.string.trip_favorite_error_retry
				) { sendEvent(Event.Refresh) }.createView(AnkoContext.create(it))
			}, 0) {
				setVisibleBy { it.hasLoadError }
			}.lparams(matchParent, matchParent)

			shimmerFrameLayout {
				// The shimmer animation runs exactly while the state is loading and stops as soon
				// as isLoading turns false.
				observe({ it.isLoading }, { isLoading ->
					if (isLoading) {
						startShimmer()
					} else {
						stopShimmer()
					}
				})

				recyclerView {
					id = R.id.recycler
					setPadding(
						0, 0, 0,
						ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
					)

					layoutManager = LinearLayoutManager(ctx)
					// The divider drawable is assumed to exist, and a missing resource would throw
					// here.
					addItemDecoration(VerticalItemDecoration(ctx.getDrawable(R.drawable.divider_transparent_10dp)!!))
					// With clipping off, the last row can sit inside the bottom margin padding
					// while earlier rows still scroll through it.
					clipToPadding = false

					// The list stays visible while loading, not only when trips exist, so the
					// shimmer drawn over it can be seen.
					setVisibleBy { it.hasTrips || it.isLoading }

					val apiTripAdapter = ApiTripAdapter(eventProcessor)
					// Each new items list from the state replaces the adapter's items as a whole.
					observe({ it.items }, { apiTripAdapter.items = it })
					adapter = apiTripAdapter
				}.lparams(matchParent, matchParent)

				// Full base opacity with a half-alpha highlight gives a fading sweep that repeats
				// every 1700 ms.
				setShimmer(Shimmer.AlphaHighlightBuilder().apply {
					setBaseAlpha(1f)
					setHighlightAlpha(0.5f)
					setDuration(1700)
				}.build())
			}.lparams(matchParent, matchParent)
		}.lparams(matchParent, matchParent) {
			// This behavior places the frame below the app bar inside the coordinator layout.
			behavior = AppBarLayout.ScrollingViewBehavior()
		}
	}
}
