/*
 * Builds the label screen's view tree with Anko and ties it to LabelListState through selectors.
 * The title takes the label's name and the list takes the label's children. Header taps leave as
 * Event objects through sendEvent.
 */
package cz.cd.volnocas.ui.fragment.label.list

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.adapter.LabelListAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The label dialog: a header with back, the label's name (opens the whole label), map and search,
 * above the label's children; the rows report their taps themselves (see [LabelListAdapter]).
 */
class LabelListUI(
    stateLiveData: LiveData<LabelListState>,
    eventProcessor: EventProcessor
) : StateViewComponent<LabelListState>(stateLiveData, eventProcessor) {

    sealed class Event {
        object TitleClicked : Event()
        object BackClicked : Event()
        object Map : Event()
        object Search : Event()
    }

    override fun ViewScope.createView() = verticalLayout {
        background = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
        linearLayout {
            gravity = Gravity.CENTER_VERTICAL
            imageView(R.drawable.ic_arrow_right) {
                rotation = 180f
                onClick { sendEvent(Event.BackClicked) }
            }.lparams(dip(40), dip(40))
            textView {
                textSize = 17.3f
                textColor = Color.WHITE
                setTypeface(typeface, Typeface.BOLD)
                setSingleLine()
                // A null label shows an empty title rather than the text null.
                textBy = { it.label?.name.orEmpty() }
                onClick { sendEvent(Event.TitleClicked) }
            }.lparams(0, wrapContent, 1f)
            imageView(R.drawable.ic_map_24dp) { onClick { sendEvent(Event.Map) } }.lparams(dip(40), dip(40))
            imageView(R.drawable.ic_search_24dp) { onClick { sendEvent(Event.Search) } }.lparams(dip(40), dip(40))
        }.lparams(matchParent, wrapContent) { setMargins(dip(12), dip(12), dip(12), 0) }

        // The 52dp side margins line the rows up with the title, which starts after the header's
        // 12dp margin plus the 40dp back icon.
        recyclerView {
            layoutManager = LinearLayoutManager(ctx)
            // A null children list becomes an empty one, so the adapter always holds a list.
            adapter = LabelListAdapter(eventProcessor).apply { observe({ it.children }) { items = it.orEmpty() } }
            // The !! throws if the divider drawable cannot be loaded, failing at view creation
            // instead of drawing no separators.
            addItemDecoration(VerticalItemSeparator(ContextCompat.getDrawable(ctx, R.drawable.divider_navigation_label)!!))
        }.lparams(matchParent, matchParent) { setMargins(dip(52), 0, dip(52), 0) }
    }
}
