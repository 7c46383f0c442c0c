/*
 * Reads a color resource as a packed ARGB int through ContextCompat, which works on every API
 * level.
 */
package cz.ixrelia.common.extension

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
