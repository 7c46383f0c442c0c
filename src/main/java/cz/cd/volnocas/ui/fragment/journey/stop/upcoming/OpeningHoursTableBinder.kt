/*
 * Rebuilds an opening-hours table from a stop's data each time it is invoked. The table is shown
 * only when hasOpeningHours() returns true and is set to GONE otherwise, including for null data.
 * Its rows are cleared first. Then each monthly block adds a bold header row with its months,
 * followed by one row per day range holding the days, a one-dip grey divider and the bold hours.
 * After the monthly blocks, a bold occasional header row is added if any occasional entries exist,
 * then one row per occasional date in the same three-cell layout.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.graphics.Typeface
import android.view.View

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.displayDate
import cz.cd.volnocas.domain.extension.displayDays
import cz.cd.volnocas.domain.extension.displayHours
import cz.cd.volnocas.domain.extension.displayMonths
import cz.cd.volnocas.domain.extension.displayTime
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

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
import org.jetbrains.anko._TableLayout

internal class OpeningHoursTableBinder(private val tableLayout: _TableLayout) : (DbTripStopData?) -> Unit {

    override fun invoke(dbTripStopData: DbTripStopData?) {

        // Visibility depends only on hasOpeningHours(), while the rows below are rebuilt
        // regardless of it, so a hidden table can still hold rows.
        tableLayout.visibility = if (dbTripStopData?.hasOpeningHours() == true) View.VISIBLE else View.GONE

        with(tableLayout) {
            // Each call appends a complete new set of rows, so clearing first keeps rows from an
            // earlier invocation from piling up; for null data the table simply ends up empty.
            removeAllViews()
            dbTripStopData?.monthly?.forEach { monthlyOpeningHours ->
                tableRow {
                    textView {
                        text = monthlyOpeningHours.displayMonths
                        textAppearance = R.style.TextAppearance_Body3
                        setTypeface(typeface, Typeface.BOLD)
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                    }
                }
                // Day-range rows are added directly to the table after the month header, not
                // nested inside it, so two months with three ranges each yield eight rows.
                monthlyOpeningHours.openingHours.forEach { rangeOpeningHours ->
                    tableRow {
                        textView {
                            text = rangeOpeningHours.displayDays
                            textAppearance = R.style.TextAppearance_Body3
                            dip(10).let { padding = it }
                        }.lparams {
                            width = wrapContent
                            height = wrapContent
                        }
                        // A one-dip wide view with the grey background, stretched to the row
                        // height, draws the vertical divider between the days and the hours.
                        view {
                            backgroundColorResource = R.color.brown_grey
                        }.lparams {
                            width = dip(1)
                            height = matchParent
                        }
                        textView {
                            text = rangeOpeningHours.displayHours
                            textAppearance = R.style.TextAppearance_Body3
                            setTypeface(typeface, Typeface.BOLD)
                            dip(10).let { padding = it }
                        }.lparams {
                            width = matchParent
                            height = wrapContent
                            marginStart = dip(10)
                        }
                    }.lparams {
                        width = matchParent
                        height = wrapContent
                    }
                }
            }
            // isNullOrEmpty covers both null data and an empty list, so the occasional header
            // appears only when at least one occasional entry exists.
            if (!dbTripStopData?.occasional.isNullOrEmpty()) {
                tableRow {
                    textView {
                        textResource = R.string.trip_detail_opening_hours_occasional
                        textAppearance = R.style.TextAppearance_Body3
                        setTypeface(typeface, Typeface.BOLD)
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                    }
                }
            }
            // Occasional rows reuse the days, divider and hours layout of the monthly ranges but
            // show a date and a time; nothing is added when the list or the data is null.
            dbTripStopData?.occasional?.forEach { occasionalOpeningHours ->
                tableRow {
                    textView {
                        text = occasionalOpeningHours.displayDate
                        textAppearance = R.style.TextAppearance_Body3
                        dip(10).let { padding = it }
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                    }
                    view {
                        backgroundColorResource = R.color.brown_grey
                    }.lparams {
                        width = dip(1)
                        height = matchParent
                    }
                    textView {
                        text = occasionalOpeningHours.displayTime
                        textAppearance = R.style.TextAppearance_Body3
                        setTypeface(typeface, Typeface.BOLD)
                        dip(10).let { padding = it }
                    }.lparams {
                        width = matchParent
                        height = wrapContent
                        marginStart = dip(10)
                    }
                }
            }
        }
    }
}
