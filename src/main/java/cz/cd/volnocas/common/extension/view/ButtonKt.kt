/*
 * Puts a drawable on the left of a TextView at its intrinsic size and clears the other three
 * sides.
 */
package cz.cd.volnocas.common.extension.view

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.setDrawableLeft(@DrawableRes resource: Int) =
    this.setCompoundDrawablesWithIntrinsicBounds(
        context.resources.getDrawable(resource, null), null, null, null
    )
