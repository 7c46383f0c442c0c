/*
 * Builds one white text row for a label list item and reports taps as events. The row shows the
 * label name, or a see-all string when the label is null. A tap sends an ItemTapped event with the
 * bound label.
 */
package cz.cd.volnocas.ui.viewholder.label.list

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.domain.model.TripLabel
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class LabelListUI(uiEventProcessor: EventProcessor) :
  ViewHolderComponent<LabelListItem>(uiEventProcessor) {

  override fun ViewScope.createView(): View = with(this as ViewManager) {
    val textView = textView {
      textSize = 17.3f
      textColor = Color.WHITE
      // Letter spacing is measured in ems, so 20 / 1000 gives 0.02 em.
      letterSpacing = 20 / 1000f
      typeface = Typeface.create(resources.getString(R.string.roboto_light), Typeface.NORMAL)

      withItem {
        // A null label falls back to the see-all string resource.
        text = it.label?.name ?: resources.getString(R.string.catalog_nav_see_all)
      }

      setPadding(0, dip(15), 0, dip(15))

      withItem {
        // The event carries the label as it is, so tapping the see-all row sends null.
        onClick { sendEvent(Event.ItemTapped(it.label)) }
      }

      layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
    }

    textView
  }

  sealed class Event {
    data class ItemTapped(val label: TripLabel?) : Event()
  }
}
