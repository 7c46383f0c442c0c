/*
 * Appends text through a builder action and makes exactly the appended range clickable, calling
 * onClick when it is tapped.
 */
package cz.cd.volnocas.common.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View

fun SpannableStringBuilder.clickable(
    onClick: () -> Unit,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

    }
    // Recording the length before builderAction runs marks where its text starts. For example, a
    // length of 5 before and 12 after gives a span from 5 to 12.
    val spanStartIndex = length
    builderAction.invoke(this)
    // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, but not text inserted at
    // its end.
    setSpan(
        clickableSpan,
        spanStartIndex,
        length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}
