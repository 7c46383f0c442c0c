/*
 * Fills an image pager from an API trip template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.adapter.TripDetailImagePagerAdapter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.support.v4._ViewPager

class ImagePagerBinder(
        private val pager: _ViewPager,
        private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (ApiFullTemplate?) -> Unit {
    /**
     * Each non-null template builds a fresh adapter from allImages, resolved with the view scope's
     * context.
     */
    override fun invoke(template: ApiFullTemplate?) {
        // A null template leaves the pager's current adapter in place.
        template?.let {
            pager.adapter = TripDetailImagePagerAdapter(it.allImages(scope.ctx))
        }
    }
}
