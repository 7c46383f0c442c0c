// Stand-in for PageIndicatorView's AnimationType (not served): SLIDE moves the marked dot between pages.
package com.rd.animation.type

/**
 * Only SLIDE exists here, while the library's enum also has NONE, COLOR, SCALE, WORM and others.
 */
enum class AnimationType { SLIDE }
