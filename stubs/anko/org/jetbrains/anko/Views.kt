// Stand-in for Anko sdk21 views: the widget factories the app calls and the _Layout containers with their lparams.
package org.jetbrains.anko

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewManager
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toolbar
import org.jetbrains.anko.custom.ankoView

/**
 * Every factory here passes theme 0, so views are built in the parent's unthemed context; Anko's
 * factories also accept a theme argument.
 */
inline fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView(::View, 0, init)
inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView(::TextView, 0, init)
inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView = ankoView(::TextView, 0) { setText(text); init() }
inline fun ViewManager.textView(text: Int, init: TextView.() -> Unit = {}): TextView = ankoView(::TextView, 0) { setText(text); init() }
inline fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText = ankoView(::EditText, 0, init)
inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(::ImageView, 0, init)
inline fun ViewManager.imageView(imageResource: Int, init: ImageView.() -> Unit = {}): ImageView = ankoView(::ImageView, 0) { setImageResource(imageResource); init() }
inline fun ViewManager.radioButton(init: RadioButton.() -> Unit = {}): RadioButton = ankoView(::RadioButton, 0, init)
inline fun ViewManager.horizontalProgressBar(init: ProgressBar.() -> Unit = {}): ProgressBar =
    ankoView({ ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal) }, 0, init)
inline fun ViewManager.datePicker(init: DatePicker.() -> Unit = {}): DatePicker = ankoView(::DatePicker, 0, init)
inline fun ViewManager.timePicker(init: TimePicker.() -> Unit = {}): TimePicker = ankoView(::TimePicker, 0, init)
inline fun ViewManager.webView(init: WebView.() -> Unit = {}): WebView = ankoView(::WebView, 0, init)

/** Inflates layoutId (no root) and adds it like any other built view. */
@Suppress("UNCHECKED_CAST")
inline fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T =
    ankoView({ LayoutInflater.from(it).inflate(layoutId, null) as T }, 0, init)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): _LinearLayout = ankoView(::_LinearLayout, 0, init)
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): _LinearLayout =
    ankoView(::_LinearLayout, 0) { orientation = LinearLayout.VERTICAL; init() }
inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): _FrameLayout = ankoView(::_FrameLayout, 0, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): _RelativeLayout = ankoView(::_RelativeLayout, 0, init)
inline fun ViewManager.tableLayout(init: _TableLayout.() -> Unit = {}): _TableLayout = ankoView(::_TableLayout, 0, init)
inline fun ViewManager.tableRow(init: _TableRow.() -> Unit = {}): _TableRow = ankoView(::_TableRow, 0, init)
inline fun ViewManager.radioGroup(init: _RadioGroup.() -> Unit = {}): _RadioGroup = ankoView(::_RadioGroup, 0, init)
inline fun ViewManager.horizontalScrollView(init: _HorizontalScrollView.() -> Unit = {}): _HorizontalScrollView = ankoView(::_HorizontalScrollView, 0, init)
inline fun ViewManager.toolbar(init: _Toolbar.() -> Unit = {}): _Toolbar = ankoView(::_Toolbar, 0, init)

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, weight: Float = 0f, init: LinearLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = LinearLayout.LayoutParams(width, height, weight).apply(init) }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _HorizontalScrollView(ctx: Context) : HorizontalScrollView(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: RelativeLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = RelativeLayout.LayoutParams(width, height).apply(init) }
}

open class _TableLayout(ctx: Context) : TableLayout(ctx) {
    var stretchAllColumns: Boolean
        @JvmName("stretchAllColumnsOn")
        get() = isStretchAllColumns
        @JvmName("setStretchAllColumnsOn") set(v) { isStretchAllColumns = v }

    inline fun <T : View> T.lparams(width: Int = matchParent, height: Int = wrapContent, init: TableLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = TableLayout.LayoutParams(width, height).apply(init) }
}

open class _TableRow(ctx: Context) : TableRow(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: TableRow.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = TableRow.LayoutParams(width, height).apply(init) }
}

open class _RadioGroup(ctx: Context) : RadioGroup(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: RadioGroup.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = RadioGroup.LayoutParams(width, height).apply(init) }
}

open class _Toolbar(ctx: Context) : Toolbar(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: Toolbar.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = Toolbar.LayoutParams(width, height).apply(init) }
}

fun RelativeLayout.LayoutParams.alignParentEnd() = addRule(RelativeLayout.ALIGN_PARENT_END)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.leftOf(id: Int) = addRule(RelativeLayout.LEFT_OF, id)
/**
 * A view without an id fails here with IllegalStateException, whereas Anko throws AnkoException.
 */
fun RelativeLayout.LayoutParams.leftOf(view: View) = leftOf(view.id.also { check(it != View.NO_ID) { "Id is not set for $view" } })
