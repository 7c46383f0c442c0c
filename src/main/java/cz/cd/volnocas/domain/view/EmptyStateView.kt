/*
 * Builds a centered empty-state screen with a message, an optional all-caps title above it and a
 * trip icon above both. The message is pinned to the center of a ConstraintLayout, and the other
 * views are stacked upward from it with bottomToTop constraints. Each constraint reads the id or
 * visibility of a view that already exists, so the views must be created in this order: message,
 * then title, then icon. A null titleRes hides the title, and the icon then attaches directly to
 * the message. The emptyStateView extension lets Anko DSL blocks add this layout as if it were a
 * built-in view.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewManager

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import cz.cd.volnocas.R

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class EmptyStateView(
    @StringRes val titleRes: Int?,
    @StringRes val textRes: Int
): AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>): View {
        return with(ui) {
            constraintLayout {
                // The message view is kept in a val so the title and icon constraints below can
                // refer to its id.
                val text = textView {
                    id = R.id.text
                    textSize = 13.4f
                    textColorResource = R.color.empty_state_text_color
                    gravity = Gravity.CENTER
                    // Adds 5dp, converted to pixels for this screen, between lines; the multiplier
                    // of 1 leaves the normal line height unchanged.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics), 1f)
                    setText(textRes)
                }.lparams(width = matchConstraint, height = wrapContent) {
                    // Constraining all four edges to the parent centers the message both
                    // horizontally and vertically.
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    marginStart = dip(48)
                    marginEnd = dip(48)
                }

                val title = textView {
                    id = R.id.title
                    textColorResource = R.color.empty_state_title_color

                    // A null title makes the view GONE, so it takes no space and the icon's check
                    // below treats it as absent.
                    if (titleRes != null) {
                        textResource = titleRes
                    } else {
                        visibility = View.GONE
                    }

                    isAllCaps = true
                }.lparams(width = wrapContent, height = wrapContent) {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    // Puts the title's bottom at the message's top, with a 31.2dp gap between
                    // them.
                    bottomToTop = text.id
                    bottomMargin = dip(31.2f)
                    marginStart = dip(50)
                    marginEnd = dip(50)
                }

                imageView {
                    id = R.id.icon
                    imageResource = R.drawable.ic_trip_24dp
                }.lparams(width = dip(21.6f), height = dip(23)) {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    // Sits above the title, or above the text when there is no title
                    bottomToTop = if (title.visibility == View.VISIBLE) title.id else text.id
                    bottomMargin = dip(31.2f)
                }
            }
        }
    }
}

/**
 * Adds an [EmptyStateView] to this layout; init runs on the built view.
 */
inline fun ViewManager.emptyStateView(@StringRes titleRes: Int?, @StringRes textRes: Int, init: View.() -> Unit): View =
    ankoView({ EmptyStateView(titleRes, textRes).createView(AnkoContext.create(it)) }, 0, init)
