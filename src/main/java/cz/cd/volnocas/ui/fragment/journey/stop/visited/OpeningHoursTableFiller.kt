/*
 * Rebuilds an opening-hours table from a trip stop's data each time it is invoked as a function.
 * Each call clears the table and hides it unless the data reports opening hours. For every monthly
 * block it adds a bold month heading row, then one day/hours row for each weekday entry. When
 * occasional entries exist, it then adds a bold header row followed by one date/time row per
 * entry.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.graphics.Typeface
import android.view.View

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.displayDate
import cz.cd.volnocas.domain.extension.displayDays
import cz.cd.volnocas.domain.extension.displayHours
import cz.cd.volnocas.domain.extension.displayMonths
import cz.cd.volnocas.domain.extension.displayTime
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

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
 * Holds the table it fills; one instance can be invoked repeatedly, because every call starts by
 * removing the rows added before.
 */
internal class OpeningHoursTableFiller(
    private val tableLayout: _TableLayout
) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        // With null data the safe call makes the comparison false, so the table is set to GONE
        // rather than left showing stale rows.
        tableLayout.visibility = if (data?.hasOpeningHours() == true) View.VISIBLE else View.GONE
        tableLayout.run {
            // Clearing first stops rows from stacking up across calls; when data is null nothing
            // is added afterwards, so the table stays empty.
            removeAllViews()
            data?.run {

                // display general opening hours
                monthly?.forEach { monthly ->
                    tableRow {
                        // The heading row has a single cell, so the month label sits in the first
                        // column above the day labels of its block.
                        textView {
                            text = monthly.displayMonths
                            textAppearance = R.style.TextAppearance_Body3
                            setTypeface(typeface, Typeface.BOLD)
                        }.lparams(width = wrapContent, height = wrapContent)
                    }

                    monthly.openingHours.forEach { weekdayOpeningHours ->
                        tableRow {
                            textView {
                                text = weekdayOpeningHours.displayDays
                                textAppearance = R.style.TextAppearance_Body3
                                padding = dip(10)
                            }.lparams(width = wrapContent, height = wrapContent)

                            // A view one dip wide and stretched to the row height draws a vertical
                            // divider between the day column and the hours column.
                            view {
                                backgroundColorResource = R.color.brown_grey
                            }.lparams(width = dip(1), height = matchParent)

                            // The hours cell takes the remaining width and adds a start margin on
                            // top of its padding, to keep clear of the divider.
                            textView {
                                text = weekdayOpeningHours.displayHours
                                textAppearance = R.style.TextAppearance_Body3
                                setTypeface(typeface, Typeface.BOLD)
                                padding = dip(10)
                            }.lparams(width = matchParent, height = wrapContent) {
                                marginStart = dip(10)
                            }

                        }.lparams(width = matchParent, height = wrapContent)
                    }
                }

                // display occasional opening hours table header
                if (occasional?.isNotEmpty() == true) {
                    // The header is added only when the occasional list is non-null and non-empty,
                    // so an empty list adds no title without rows.
                    tableRow {
                        textView {
                            textResource = R.string.trip_detail_opening_hours_occasional
                            textAppearance = R.style.TextAppearance_Body3
                            setTypeface(typeface, Typeface.BOLD)
                        }.lparams(width = wrapContent, height = wrapContent)
                    }
                }

                // display occasional opening hours
                occasional?.forEach { occasional ->
                    tableRow {
                        // Occasional rows follow the same three-cell pattern as weekday rows: the
                        // date, then a divider, then the time in bold.
                        textView {
                            text = occasional.displayDate
                            textAppearance = R.style.TextAppearance_Body3
                            padding = dip(10)
                        }.lparams(width = wrapContent, height = wrapContent)

                        view {
                            backgroundColorResource = R.color.brown_grey
                        }.lparams(width = dip(1), height = matchParent)

                        textView {
                            text = occasional.displayTime
                            textAppearance = R.style.TextAppearance_Body3
                            setTypeface(typeface, Typeface.BOLD)
                            padding = dip(10)
                        }.lparams(width = matchParent, height = wrapContent) {
                            marginStart = dip(10)
                        }
                    }
                }
            }
        }
    }
}
