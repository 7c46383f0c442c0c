// Stand-in for Anko commons/sdk21 helpers: dip/dimen, matchParent/wrapContent, write-only view properties, onClick, applyRecursively, windowManager.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import org.jetbrains.anko.internals.AnkoInternals.NO_GETTER
import org.jetbrains.anko.internals.AnkoInternals.noGetter
import kotlin.DeprecationLevel.ERROR

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun View.dimen(resource: Int): Int = context.dimen(resource)
fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)
fun AnkoContext<*>.dip(value: Float): Int = ctx.dip(value)
fun AnkoContext<*>.dimen(resource: Int): Int = ctx.dimen(resource)

val Context.windowManager: WindowManager get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

var View.backgroundColor: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setBackgroundColor(v)
var View.backgroundColorResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setBackgroundColor(ContextCompat.getColor(context, v))
var View.backgroundResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setBackgroundResource(v)
var View.backgroundDrawable: Drawable?
    get() = background
    set(v) { background = v }

var View.padding: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setPadding(v, v, v, v)
var View.horizontalPadding: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setPadding(v, paddingTop, v, paddingBottom)
var View.verticalPadding: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setPadding(paddingLeft, v, paddingRight, v)
var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)
var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)
var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)
var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setMargins(v, v, v, v)
/**
 * This sets marginStart and marginEnd as well as the left and right margins, whereas Anko's
 * horizontalMargin sets only leftMargin and rightMargin.
 */
var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) { leftMargin = v; rightMargin = v; marginStart = v; marginEnd = v }
var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) { topMargin = v; bottomMargin = v }

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
var TextView.textColorResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setTextColor(ContextCompat.getColorStateList(context, v))
var TextView.textResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setText(v)
var TextView.hintResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setHint(v)
var TextView.textAppearance: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = TextViewCompat.setTextAppearance(this, v)
var TextView.singleLine: Boolean
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setSingleLine(v)

var ImageView.imageResource: Int
    @Deprecated(NO_GETTER, level = ERROR) get() = noGetter()
    set(v) = setImageResource(v)

/** Replaces the view's click listener; the handler takes no argument. */
fun View.onClick(l: () -> Unit) = setOnClickListener { l() }

/** Runs f on this view and then on every descendant, depth first. */
fun View.applyRecursively(f: (View) -> Unit): View {
    f(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).applyRecursively(f)
    return this
}
