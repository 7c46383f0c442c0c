/*
 * Builds the photo pages of a trip detail pager, one page per image, each page built in code as a
 * full-size picture loaded by Glide with a caption bar over its bottom edge. The caption starts
 * hidden and is shown only while a long press on the picture lasts, and only if its text is not
 * blank. Each page's root view is itself the page key, added to the container when created and
 * removed when destroyed. An empty image list still yields one page, built with a null URL and a
 * null caption.
 */
package cz.cd.volnocas.domain.adapter

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.network.entity.ApiImage

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextAppearance
import org.jetbrains.anko.setTextColorResource

class TripDetailImagePagerAdapter(private val images: List<ApiImage>) : PagerAdapter() {
	
	private class TripDetailPagerScreenUI(val imageUrl: String?,
								  val description: String?) : AnkoComponent<ViewGroup> {
		override fun createView(ui: AnkoContext<ViewGroup>) = with(ui) {
			frameLayout {
				// Declared before the image view because both touch handlers capture it, while the
				// text view is only created below; the handlers read it when an event arrives,
				// after it has been assigned.
				var descriptionView: TextView? = null
				val detector = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {
					override fun onLongPress(e: MotionEvent) {
						super.onLongPress(e)
						descriptionView?.run {
							// A null or blank caption never appears, so a long press on an image
							// without a description does nothing.
							if (!text.isNullOrBlank()) {
								visibility = View.VISIBLE
							}
						}
					}
				})
				imageView {
					scaleType = ImageView.ScaleType.CENTER
					Glide.with(ctx)
							.load(imageUrl)
							.applyPlaceholders()
							.into(this)
					// Hiding runs on every UP or CANCEL before the detector sees the event, so the
					// caption vanishes when the finger lifts. Returning true consumes the whole
					// gesture, which lets the detector see the full sequence it needs to report a
					// long press.
					setOnTouchListener { _, event ->
						// The description is shown only while the long press lasts
						when (event.action) {
							MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> descriptionView?.visibility = View.GONE
						}
						detector.onTouchEvent(event)
						return@setOnTouchListener true
					}
					layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
				}
				// Added after the image view so the frame layout draws it on top, pinned to the
				// bottom.
				descriptionView = textView {
					visibility = View.GONE
					setTextAppearance(R.style.TextAppearance_Body1)
					gravity = Gravity.END
					setBackgroundColorResource(R.color.blackTransparent)
					setTextColorResource(R.color.white)
					padding = dip(8)
					text = description
				}.lparams(matchParent, wrapContent) {
					gravity = Gravity.BOTTOM
				}
			}
		}
	}
	
	override fun isViewFromObject(view: View, myObject: Any): Boolean {
		// Works because instantiateItem returns the created view itself as the page key.
		return view === myObject
	}
	
	// A single placeholder page is shown when there are no images
	override fun getCount(): Int {
		return images.size.takeIf { it > 0 } ?: 1
	}
	
	override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
		container.removeView(view as View?)
	}
	
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		// With an empty list, position 0 gives null here, so that page gets a null URL and a null
		// caption.
		val model = images.getOrNull(position)
		return TripDetailPagerScreenUI(model?.url, model?.description)
				.createView(AnkoContext.create(container.context, container))
				.also { container.addView(it) }
	}
}
