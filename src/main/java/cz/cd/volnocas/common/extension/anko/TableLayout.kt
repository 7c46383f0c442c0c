/*
 * Rebuilds a table of opening hours from an OpeningHours entity. It clears all rows, then for each
 * monthly block adds a bold month header row and one row per day range, each holding a padded
 * label, a 1dp brown-grey divider and bold hours. Occasional entries follow under a bold heading
 * and use the same three cells. A null entity or null lists leave the table empty.
 */
package cz.cd.volnocas.common.extension.anko

import android.graphics.Typeface
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.displayDate
import cz.cd.volnocas.domain.extension.displayDays
import cz.cd.volnocas.domain.extension.displayHours
import cz.cd.volnocas.domain.extension.displayMonths
import cz.cd.volnocas.domain.extension.displayTime
import cz.cd.volnocas.domain.model.entity.OpeningHours
import org.jetbrains.anko._TableLayout
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Extension to fill opening hours rows into the table
 * @param openingHours opening hours entity with all opening hours information
 */
fun _TableLayout.fillOpeningHoursRows(openingHours: OpeningHours?) {
    // Clearing first lets the function be called again on new data, replacing rows instead of
    // appending them.
    removeAllViews()

    // The safe calls skip all monthly rows when the entity or its monthly list is null.
    openingHours?.monthly?.forEach { month ->
        tableRow {
            textView {
                text = month.displayMonths
                textAppearance = R.style.TextAppearance_Body3
                setTypeface(typeface, Typeface.BOLD)
            }.lparams(wrapContent, wrapContent)
        }

        month.openingHours.forEach { openingHoursInMonth ->
            tableRow {
                textView {
                    text = openingHoursInMonth.displayDays
                    textAppearance = R.style.TextAppearance_Body3
                    padding = dip(10)
                }.lparams(wrapContent, wrapContent)

                // A 1dp width with matchParent height draws a vertical rule the full height of the
                // row, between the day label and the hours.
                view {
                    backgroundColorResource = R.color.brown_grey
                }.lparams(dip(1), matchParent)

                textView {
                    text = openingHoursInMonth.displayHours
                    textAppearance = R.style.TextAppearance_Body3
                    setTypeface(typeface, Typeface.BOLD)
                    padding = dip(10)
                }.lparams(matchParent, wrapContent) {
                    marginStart = dip(10)
                }
            }.lparams(matchParent, wrapContent)
        }
    }

    // Comparing with true treats a null list like an empty one, so the heading appears only when
    // at least one occasional entry exists.
    if (openingHours?.occasional?.isNotEmpty() == true) {
        tableRow {
            textView {
                textResource = R.string.trip_detail_opening_hours_occasional
                textAppearance = R.style.TextAppearance_Body3
                setTypeface(typeface, Typeface.BOLD)
            }.lparams(wrapContent, wrapContent)
        }
    }

    openingHours?.occasional?.forEach { openingHoursOccasion ->
        tableRow {
            textView {
                text = openingHoursOccasion.displayDate
                textAppearance = R.style.TextAppearance_Body3
                padding = dip(10)
            }.lparams(wrapContent, wrapContent)

            view {
                backgroundColorResource = R.color.brown_grey
            }.lparams(dip(1), matchParent)

            textView {
                text = openingHoursOccasion.displayTime
                textAppearance = R.style.TextAppearance_Body3
                setTypeface(typeface, Typeface.BOLD)
                padding = dip(10)
            }.lparams(matchParent, wrapContent) {
                marginStart = dip(10)
            }
        }
    }
}
