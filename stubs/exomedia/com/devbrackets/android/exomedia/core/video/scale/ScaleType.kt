// Stand-in for ExoMedia's ScaleType (not served as called): CENTER_CROP fills the view, cropping the video.
package com.devbrackets.android.exomedia.core.video.scale

/**
 * Only CENTER_CROP exists here, while ExoMedia's ScaleType also has FIT_CENTER, CENTER_INSIDE and
 * others.
 */
enum class ScaleType { CENTER_CROP }
