/*
 * Builds a single upper-case subtitle text view for a search header item. Its text is filled from
 * the item's title through withItem.
 */
package cz.cd.volnocas.ui.viewholder.search.header

import android.view.View
import android.view.ViewManager
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding

class SearchHeaderUI(uiEventProcessor: EventProcessor) :
  ViewHolderComponent<SearchHeaderItem>(uiEventProcessor) {

  override fun ViewScope.createView(): View = with(this as ViewManager) {
    val titleTextView = textView {
      textAppearance = R.style.TextAppearance_Subtitle1
      isAllCaps = true

      topPadding = dip(8)
      // The side padding uses the screen margin dimension in whole pixels, while the top padding
      // is a fixed 8 dp.
      horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

      withItem {
        text = it.title
      }
    }

    return@with titleTextView
  }
}
