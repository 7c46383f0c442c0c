/*
 * Pages through trips by id, one fragment per id, only the current one resumed. A full template is
 * handed over when one matches the id; otherwise the fragment gets only the id.
 */
package cz.cd.volnocas.domain.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment

class TripDetailPagerAdapter(fm: FragmentManager,
                             private val trips: List<Int>,
                             private val templates: List<ApiFullTemplate>?) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	
	override fun getItem(position: Int): Fragment {
		val tripId = trips[position]
		// Takes the first template with the same id; a null template list or no match falls back
		// to the id-only fragment.
		return templates?.find { it.id == tripId }?.let(TripDetailItemFragment.Companion::newInstanceWithTemplate)
				?: TripDetailItemFragment.newInstanceWithId(tripId)
	}
	
	override fun getCount(): Int {
		return trips.size
	}
}
