/*
 * Makes one filter page fragment per trip label, reading the label and id lists only when a page
 * is created. Each page is also registered with a shared observer, so updateFragments can notify
 * the pages already created.
 */
package cz.cd.volnocas.domain.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.fragment.trip.filter.FragmentObserver
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageFragment

import java.util.Observer

class TripFilterPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
	
	var tripLabels: List<TripLabel> = listOf()
	var pageTitles: List<String> = listOf()
	var disabledLabelIds: List<Long> = listOf()
	var preselectedLabelIds: List<Long> = listOf()
	private val mObservers = FragmentObserver()
	
	override fun getItem(position: Int): Fragment {
		return TripFilterPageFragment
				.newInstance(
						tripLabels[position].id,
						disabledLabelIds.toLongArray(),
						(preselectedLabelIds.plus(disabledLabelIds).distinct()).toLongArray())
				.also { if (it is Observer) mObservers.addObserver(it) }
	}
	
	override fun getCount(): Int {
		return tripLabels.size
	}
	
	fun updateFragments() {
		mObservers.notifyObservers()
	}
}
