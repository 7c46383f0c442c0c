/*
 * Shows or hides a table layout and fills it with the opening hours from a full template. Each
 * call first sets visibility from the template's own flag. It then hands the opening hours to a
 * rebuild lambda that clears the table and adds rows. Each monthly entry gives a bold month header
 * row, then one row per day range: label, thin divider, bold hours. Occasional dates come last,
 * under a bold header that is added only when that list has items.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.graphics.Typeface
import android.view.View
import android.widget.TableLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.displayDate
import cz.cd.volnocas.domain.extension.displayDays
import cz.cd.volnocas.domain.extension.displayHours
import cz.cd.volnocas.domain.extension.displayMonths
import cz.cd.volnocas.domain.extension.displayTime
import cz.cd.volnocas.domain.model.entity.OpeningHours
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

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

internal class OpeningHoursTableUpdater(private val tableLayout: _TableLayout)
    : (ApiFullTemplate?) -> Unit {

    override fun invoke(apiFullTemplate: ApiFullTemplate?) {
        // A null template, or a flag that is not true, collapses the table with GONE so it takes
        // no space.
        tableLayout.visibility = if (apiFullTemplate?.shouldOpeningHoursBeVisible() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The rebuild runs even when the table is hidden. With null opening hours it only empties
        // the table, so old rows never linger.
        tableLayout.updateLayout(apiFullTemplate?.openingHours)
    }

    // Rebuilds the table: monthly ranges first, then the occasional dates under their own header
    private val updateLayout: _TableLayout.(OpeningHours?) -> Unit = { openingHours ->
        removeAllViews()
        openingHours?.monthly?.forEach { monthHours ->
            tableRow {
                // The month header row holds one bold cell, so it fills only the first column.
                textView {
                    text = monthHours.displayMonths
                    textAppearance = R.style.TextAppearance_Body3
                    setTypeface(typeface, Typeface.BOLD)
                }.lparams(width = wrapContent, height = wrapContent)
            }
            // Rows are added in order. Two months with three day ranges each give eight rows: a
            // header, three day rows, another header, three more day rows.
            monthHours.openingHours.forEach { dayHours ->
                tableRow {
                    textView {
                        text = dayHours.displayDays
                        textAppearance = R.style.TextAppearance_Body3
                        padding = context.dip(10)
                    }.lparams(width = wrapContent, height = wrapContent)
                    // A divider one dip wide whose matchParent height stretches it to the row's
                    // height, forming a vertical rule between the two text columns.
                    view { backgroundColorResource = R.color.brown_grey }
                        .lparams(width = context.dip(1), height = matchParent)
                    // The hours cell takes the rest of the row and sits 10 dip from the divider.
                    textView {
                        text = dayHours.displayHours
                        textAppearance = R.style.TextAppearance_Body3
                        setTypeface(typeface, Typeface.BOLD)
                        padding = context.dip(10)
                    }.lparams(width = matchParent, height = wrapContent) {
                        marginStart = context.dip(10)
                    }
                }.layoutParams = TableLayout.LayoutParams(matchParent, wrapContent)
            }
        }
        if (!openingHours?.occasional.isNullOrEmpty()) {
            // The header is added once, before the dates, and is skipped when occasional is null
            // or empty.
            tableRow {
                textView {
                    textResource = R.string.trip_detail_opening_hours_occasional
                    textAppearance = R.style.TextAppearance_Body3
                    setTypeface(typeface, Typeface.BOLD)
                }.lparams(width = wrapContent, height = wrapContent)
            }
        }
        openingHours?.occasional?.forEach { dateHours ->
            tableRow {
                // Each occasional date uses the same three-cell layout as a day row: date,
                // divider, bold time.
                textView {
                    text = dateHours.displayDate
                    textAppearance = R.style.TextAppearance_Body3
                    padding = context.dip(10)
                }.lparams(width = wrapContent, height = wrapContent)
                view { backgroundColorResource = R.color.brown_grey }
                    .lparams(width = context.dip(1), height = matchParent)
                textView {
                    text = dateHours.displayTime
                    textAppearance = R.style.TextAppearance_Body3
                    setTypeface(typeface, Typeface.BOLD)
                    padding = context.dip(10)
                }.lparams(width = matchParent, height = wrapContent) {
                    marginStart = context.dip(10)
                }
            }
        }
    }

}
