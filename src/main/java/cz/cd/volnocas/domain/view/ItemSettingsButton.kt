/*
 * Makes a white card that acts as a settings row, with a label filling the width up to a 15dp
 * arrow icon on the right. The primary constructor builds the layout. The second constructor then
 * sets the label text from a resource, and title lets callers style the label further. Enabling or
 * disabling the card is passed down to every view inside it.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.children

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.anko.setCardBackgroundColorResource
import cz.cd.volnocas.common.extension.anko._MaterialCardView

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class ItemSettingsButton : _MaterialCardView {

  constructor(ctx: Context) : super(ctx) {
    // A delegate context adds the views built below straight into this card.
    val ui: AnkoContext<ItemSettingsButton> = AnkoContext.createDelegate(this)

    setCardBackgroundColorResource(R.color.white)

    with(ui) {
      constraintLayout {
        verticalPadding = dip(17)
        horizontalPadding = dip(15)

        textView {
          id = R.id.text
          textAppearance = R.style.TextAppearance_Body1
          textColorResource = R.color.colorPrimary
        }.lparams(matchConstraint, wrapContent) {
          startToStart = PARENT_ID
          // Refers to the icon before it is declared; ConstraintLayout resolves ids at layout
          // time, so the order does not matter.
          endToStart = R.id.icon
          topToTop = PARENT_ID
          bottomToBottom = PARENT_ID
        }

        imageView(R.drawable.ic_next) {
          id = R.id.icon
        }.lparams(dip(15), dip(15)) {
          endToEnd = PARENT_ID
          topToTop = PARENT_ID
          bottomToBottom = PARENT_ID
        }
      }.lparams(matchParent, wrapContent)
    }
  }

  constructor(ctx: Context, textResource: Int) : this(ctx) {
    textView.textResource = textResource
  }

  /**
   * Found by id on each access, so it works only after the primary constructor has built the
   * layout.
   */
  private val textView: TextView
    get() = findViewById(R.id.text)

  fun title(call: TextView.() -> Unit) {
    textView.call()
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)

    // Setting enabled on the card alone does not reach its children, so applyRecursively sets it
    // on each child and all of that child's descendants.
    children.forEach { child ->
      child.applyRecursively {
        it.isEnabled = enabled
      }
    }
  }
}
