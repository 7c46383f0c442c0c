/*
 * Builds an error screen with Anko: a centred message, with an optional title above it, an icon
 * above the title and an underlined retry link below it. The message view anchors the whole stack.
 * The title and icon hang upward from it through bottom-to-top constraints, and the link hangs
 * downward from it. Tapping the link calls the supplied action. The errorStateView extension below
 * adds the built view to any ViewManager, so it can be used inside other Anko layouts.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewManager

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundResource

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.padding
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * iconRes and retryTextRes are always shown; titleRes and textRes are optional, and a null value
 * hides the matching view.
 */
class ErrorStateView(
  val iconRes: Int,
  val titleRes: Int? = null,
  val textRes: Int? = null,
  val retryTextRes: Int,
  private val onClickAction: () -> Unit
) : AnkoComponent<Context> {
  override fun createView(ui: AnkoContext<Context>): View = with(ui) {
    constraintLayout {
      // This is declared first because the title and link constraints below read text.id.
      val text = textView {
        id = R.id.text
        textSize = 13.4f
        textColorResource = R.color.empty_state_text_color
        gravity = Gravity.CENTER
        // Adds 5dp of extra line spacing, converted to pixels with the display metrics; the
        // multiplier of 1 keeps the normal line height.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics), 1f)
        // A GONE view in ConstraintLayout collapses to a point but still honours its constraints,
        // so the title and link stay centred around it.
        visibility = if (textRes != null) View.VISIBLE else View.GONE
        textRes?.let { textResource = it }
      }.lparams(matchConstraint, wrapContent) {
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
        isAllCaps = true
        visibility = if (titleRes != null) View.VISIBLE else View.GONE
        titleRes?.let { textResource = it }
      }.lparams(wrapContent, wrapContent) {
        startToStart = PARENT_ID
        endToEnd = PARENT_ID
        // Pins the title's bottom to the message's top, which places it above the message.
        bottomToTop = text.id
        bottomMargin = dip(31.2f)
        marginStart = dip(50)
        marginEnd = dip(50)
      }

      imageView {
        id = R.id.icon
        imageResource = iconRes
      }.lparams(dip(21.6f), dip(23)) {
        startToStart = PARENT_ID
        endToEnd = PARENT_ID
        // Stacks the icon above the title in the same way, 31.2dp higher.
        bottomToTop = title.id
        bottomMargin = dip(31.2f)
      }

      // Underlined retry link below the message
      textView {
        // The or keeps any paint flags already set and adds the underline.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        padding = dip(12)
        textColorResource = R.color.textview_headline
        backgroundResource = ctx.getSelectableBackgroundResource()
        onClick { onClickAction() }
        setText(retryTextRes)
      }.lparams(wrapContent, wrapContent) {
        startToStart = PARENT_ID
        endToEnd = PARENT_ID
        topToBottom = text.id
      }
    }
  }
}

/**
 * Adds an [ErrorStateView] to this layout, the retry link calling buttonListener; init runs on the
 * built view.
 */
inline fun ViewManager.errorStateView(
  iconRes: Int,
  titleRes: Int? = null,
  textRes: Int? = null,
  buttonRes: Int,
  noinline buttonListener: () -> Unit,
  init: View.() -> Unit
): View = ankoView({ ErrorStateView(iconRes, titleRes, textRes, buttonRes, buttonListener).createView(AnkoContext.create(it)) }, 0, init)
