/*
 * Shows one page per inner list of templates, each page being a vertical RecyclerView that lists
 * that list's trips through an ItemSegmentHomeAdapter. The pager asks for a page with
 * instantiateItem, which builds the page's view with SegmentItemUI and adds it to the container.
 * The same view is returned as the page's key, which is why isViewFromObject compares by equality
 * and destroyItem casts the key back to a View. The labels and event processor are shared by every
 * page.
 */
package cz.cd.volnocas.domain.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.wrapContent

class SegmentHomePagerAdapter(
    private val listOfListTemplates: List<List<ApiSimpleTemplate>>,
    private val labels: List<TripLabel>?,
    private val eventProcessor: EventProcessor) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position indexes the outer list, so it must stay below getCount.
        val ui = SegmentItemUI(listOfListTemplates[position], labels, eventProcessor)
        val view = ui.createView(AnkoContext.create(container.context, container))
        // The pager expects the page to be attached to the container before the key is returned.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int = listOfListTemplates.size
    override fun isViewFromObject(view: View, myObject: Any): Boolean = view == myObject

    /**
     * Builds the view of one page; each call to createView makes a new view tree.
     */
    private class SegmentItemUI(val simpleTrips: List<TripSimple>,
                                val labels: List<TripLabel>?,
                                val eventProcessor: EventProcessor): AnkoComponent<ViewGroup> {
        override fun createView(ui: AnkoContext<ViewGroup>) = with(ui) {

            frameLayout {

                recyclerView {
                    bottomPadding = dimen(R.dimen.default_screen_margin)
                    layoutManager = LinearLayoutManager(ui.ctx)
                    isNestedScrollingEnabled = false
                    // With clipping off, the last rows scroll into the bottom padding instead of
                    // being cut off at it.
                    clipToPadding = false
                    setHasFixedSize(true)
                    adapter = ItemSegmentHomeAdapter(eventProcessor).apply {
                        items = simpleTrips
                        labelContainer = labels
                        // Called inside apply, before the adapter is assigned, because
                        // RecyclerView rejects this change once an adapter has observers.
                        setHasStableIds(true)
                    }
                }.lparams(width = matchParent, height = wrapContent)

            }
        }
    }
}
