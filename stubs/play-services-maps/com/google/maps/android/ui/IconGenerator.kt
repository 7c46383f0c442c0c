// Stand-in for android-maps-utils' IconGenerator (no Google Maps here): draws a text in its content view over its background into a Bitmap.
package com.google.maps.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class IconGenerator(context: Context) {
    private val container = FrameLayout(context)
    private var text: TextView? = null

    init {
        val dp = context.resources.displayMetrics.density
        // A rounded white box, without the speech-bubble pointer of android-maps-utils' default
        // style.
        container.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 4 * dp }
        setContentView(TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding((8 * dp).toInt(), (4 * dp).toInt(), (8 * dp).toInt(), (4 * dp).toInt())
        })
    }

    /** The text goes into the view when it is a TextView. */
    fun setContentView(view: View) {
        container.removeAllViews()
        container.addView(view)
        // android-maps-utils instead looks inside the view for a TextView with the id amu_text.
        text = view as? TextView
    }

    fun setBackground(background: Drawable?) { container.background = background }

    fun setTextAppearance(resId: Int) { text?.setTextAppearance(resId) }

    fun makeIcon(text: CharSequence?): Bitmap {
        this.text?.text = text
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        container.measure(spec, spec)
        val w = maxOf(container.measuredWidth, 1)
        val h = maxOf(container.measuredHeight, 1)
        container.layout(0, 0, w, h)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { container.draw(Canvas(it)) }
    }
}
