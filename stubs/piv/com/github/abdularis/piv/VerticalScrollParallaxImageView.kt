// Stand-in for PhotoImageView's VerticalScrollParallaxImageView (not served): an ImageView that shows its image.
package com.github.abdularis.piv

import android.content.Context
import android.widget.ImageView

/**
 * There is no parallax shift on scroll, unlike the library's view.
 */
open class VerticalScrollParallaxImageView(context: Context) : ImageView(context)
