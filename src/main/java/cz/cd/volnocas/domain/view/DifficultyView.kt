/*
 * Builds a one-row table that shows a trip's difficulty, expected duration, distance and reward,
 * each as a small tinted icon followed by its text. createView walks the LayoutType entries in
 * declaration order, so each entry becomes one column. Each entry supplies its icon drawable, the
 * ids given to the icon and text views, and a lambda that reads the matching constructor string
 * from this component. The four strings are read only while the view is being built.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.anko.appTextView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.wrapContent

class DifficultyView(
    private val difficulty: String,
    private val expectedDuration: String,
    private val distance: String,
    private val reward: String
) : AnkoComponent<Context> {

    override fun createView(ui: AnkoContext<Context>): View {
        return with(ui) {
            tableLayout {
                // Lets the columns widen so the four cells together fill the whole row width.
                stretchAllColumns = true

                tableRow {
                    // values() returns the entries in declaration order, so the order of the enum
                    // sets the left-to-right order of the columns.
                    for (type in LayoutType.values()) {
                        linearLayout {
                            gravity = Gravity.CENTER

                            imageView {
                                // Each column gets fixed ids, so code holding the built view can
                                // find one particular icon or text by id.
                                id = type.iconViewId
                                setImageResource(type.iconRes)
                                // SRC_IN keeps the drawable's shape but paints it entirely in the
                                // black icon color, whatever colors the drawable has.
                                setColorFilter(
                                    ContextCompat.getColor(context, R.color.item_trip_icon_black),
                                    PorterDuff.Mode.SRC_IN
                                )
                            }.lparams(width = wrapContent, height = dip(15))

                            appTextView {
                                id = type.textViewId
                                textAppearance = R.style.TextAppearance_TripItemDifficulty
                                // Calls the entry's lambda with this component as receiver; for
                                // example, DISTANCE returns the distance string.
                                text = type.value(this@DifficultyView)
                                maxLines = 1
                                // Removes the font's extra top and bottom padding so the text
                                // lines up more closely with the 15dp icon.
                                includeFontPadding = false
                            }.lparams {
                                horizontalMargin = dip(6.5f)
                            }
                        }
                    }
                }
            }
        }
    }

    // One column of the table: icon, view ids and the displayed value.
    enum class LayoutType(
        val iconRes: Int,
        @IdRes val iconViewId: Int,
        @IdRes val textViewId: Int,
        val value: DifficultyView.() -> String
    ) {
        /**
         * The lambdas take DifficultyView as receiver, and because the enum is nested in the class
         * they can read its private properties.
         */
        DIFFICULTY(R.drawable.ic_pulse_15dp, R.id.iconDifficulty, R.id.textDifficulty, { difficulty }),
        DURATION(R.drawable.ic_clock_15dp, R.id.iconDuration, R.id.textDuration, { expectedDuration }),
        DISTANCE(R.drawable.ic_distance_15dp, R.id.iconDistance, R.id.textDistance, { distance }),
        REWARD(R.drawable.ic_points_15dp, R.id.iconPoints, R.id.textPoints, { reward })
    }
}
