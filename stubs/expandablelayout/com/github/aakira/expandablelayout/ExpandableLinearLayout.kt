// Stand-in for aakira's ExpandableLinearLayout (not served): the project only builds and subclasses it, calling no member.
package com.github.aakira.expandablelayout

import android.content.Context
import android.widget.LinearLayout

/**
 * This is a plain LinearLayout with no expand, collapse or toggle, unlike the library's view.
 */
open class ExpandableLinearLayout(context: Context) : LinearLayout(context)
