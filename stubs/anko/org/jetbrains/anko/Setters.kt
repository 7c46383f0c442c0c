// Stand-in for Anko sdk21 setter functions (setTextResource, setTextColorResource, ...), kept apart from the same-named property setters.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun TextView.setTextResource(resource: Int) { textResource = resource }
fun TextView.setTextColorResource(resource: Int) { textColorResource = resource }
fun TextView.setTextAppearance(resource: Int) { textAppearance = resource }
fun View.setBackgroundColorResource(resource: Int) { backgroundColorResource = resource }
fun ViewGroup.MarginLayoutParams.setMargin(value: Int) { margin = value }
