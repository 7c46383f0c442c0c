// Stand-in for Anko constraint-layout: constraintLayout, guideline, matchConstraint and ConstraintLayout lparams.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

const val matchConstraint: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

inline fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit = {}): _ConstraintLayout = ankoView(::_ConstraintLayout, 0, init)
inline fun ViewManager.guideline(init: Guideline.() -> Unit = {}): Guideline = ankoView(::Guideline, 0, init)

/** Gives the view ConstraintLayout params; init sets the constraints (startToStart = …, topToBottom = …), then they are validated (a guideline gets its Guideline widget). */
inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ConstraintLayout.LayoutParams.() -> Unit = {}): T =
    apply { layoutParams = ConstraintLayout.LayoutParams(width, height).apply(init).apply { validate() } }

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ConstraintLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = ConstraintLayout.LayoutParams(width, height).apply(init).apply { validate() } }
}
