/*
 * Adapts ViewPager's page-change listener to one lambda that receives the selected page index;
 * scroll offsets and scroll-state changes are ignored.
 */
package cz.ixrelia.common.listener

import androidx.viewpager.widget.ViewPager

class ViewPagerPageChanged(private val callback: (Int) -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) = callback(position)
}
