// Stand-in for PageIndicatorView (not served): one dot per page of the attached ViewPager, the current one marked.
package com.rd

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rd.animation.type.AnimationType

open class PageIndicatorView(context: Context) : View(context), ViewPager.OnPageChangeListener {
    /** Dot radius in dp. */
    var radius = 6
        set(value) { field = value; requestLayout() }
    var selectedColor = 0xFFFFFFFF.toInt()
        set(value) { field = value; invalidate() }
    var unselectedColor = 0x88FFFFFF.toInt()
        set(value) { field = value; invalidate() }
    private var gap = 8
    private var animationType: AnimationType? = null
    private var interactive = false
    private var count = 0
    private var position = 0f
    private var pager: ViewPager? = null
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val observer = object : DataSetObserver() {
        override fun onChanged() = attach()
    }

    fun setAnimationType(type: AnimationType) { animationType = type }

    /** Space between the dots in dp. */
    fun setPadding(padding: Int) { gap = padding; requestLayout() }

    fun setInteractiveAnimation(enabled: Boolean) { interactive = enabled }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        // Only the adapter present at this call is watched, so a later setAdapter on the pager is
        // not followed, whereas the library listens for adapter changes.
        viewPager.adapter?.registerDataSetObserver(observer)
        attach()
    }

    private fun attach() {
        count = pager?.adapter?.count ?: 0
        position = (pager?.currentItem ?: 0).toFloat()
        requestLayout()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With interactive mode off, the marked dot jumps to the new page at onPageSelected, where
        // the library animates the move.
        if (interactive && animationType == AnimationType.SLIDE) {
            this.position = position + positionOffset
            invalidate()
        }
    }

    override fun onPageSelected(position: Int) {
        this.position = position.toFloat()
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (count * 2 * radius + maxOf(count - 1, 0) * gap) * dp + paddingLeft + paddingRight
        val h = 2 * radius * dp + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w.toInt(), widthMeasureSpec), resolveSize(h.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = radius * dp
        val step = (2 * radius + gap) * dp
        val cy = paddingTop + r
        paint.color = unselectedColor
        for (i in 0 until count) canvas.drawCircle(paddingLeft + r + i * step, cy, r, paint)
        if (count > 0) {
            paint.color = selectedColor
            canvas.drawCircle(paddingLeft + r + position.coerceIn(0f, count - 1f) * step, cy, r, paint)
        }
    }
}
