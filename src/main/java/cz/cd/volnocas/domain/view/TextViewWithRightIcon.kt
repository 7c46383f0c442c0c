/*
 * Shows a short underlined text with a small icon just after it, both built in code inside an
 * inner ConstraintLayout. The init block creates the text first and then positions the icon
 * against the text's id, so the icon follows wherever the text ends. Text, colours and icon are
 * all optional resource ids, and null leaves that attribute at its default.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cz.cd.volnocas.R

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

class TextViewWithRightIcon(context: Context,
                            private val textRes: Int?,
                            private val textColorRes: Int?,
                            private val iconRes: Int?,
                            private val iconColorRes: Int?) : ConstraintLayout(context) {

    lateinit var tvTitle: TextView
    /**
     * Unlike ItemSettingsView, this icon is never hidden. Without iconRes it is an empty view that
     * still takes its 5dp margin.
     */
    lateinit var ivIcon: ImageView

    companion object {
        val textViewId = R.id.textTitle
        val iconId = R.id.iconNext
    }

    init {
        with(AnkoContext.createDelegate(this)) {

            constraintLayout {

                // The 3dp top and bottom padding adds space above and below the text.
                setPadding(0, dip(3), 0, dip(3))

                tvTitle = textView {

                    id = textViewId
                    textSize = 12f

                    if (textRes != null) {
                        // With a null textRes the text stays empty, but it is still underlined and
                        // the icon is still placed after it.
                        textResource = textRes
                    }

                    if (textColorRes != null) {
                        textColorResource = textColorRes
                    }

                    // OR keeps the paint flags already set and adds underlining on top of them.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

                }.lparams(wrapContent, wrapContent) {
                    startToStart = 0
                    topToTop = 0
                    bottomToBottom = 0
                }

                ivIcon = imageView {
                    id = iconId

                    if (iconRes != null) {
                        imageResource = iconRes
                    }

                    if (iconColorRes != null) {
                        // Inside the imageView block, context is the ImageView's own context.
                        // SRC_IN tints the whole opaque shape with that colour.
                        setColorFilter(ContextCompat.getColor(context, iconColorRes),
                                PorterDuff.Mode.SRC_IN)
                    }

                }.lparams(wrapContent, dip(11)) {
                    // Tying both the top and the bottom to the text centres the icon vertically on
                    // the text line.
                    topToTop = textViewId
                    startToEnd = textViewId
                    bottomToBottom = textViewId
                    marginStart = dip(5)
                }

            }

        }
    }
}
