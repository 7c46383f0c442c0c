package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

class TripDetailItemUI :
    StateViewComponent<TripDetailItemState>() {

    companion object {

        fun readableFileSize(size: Long): String? {
            // Returns null for zero or negative sizes, so callers can hide the label instead of
            // showing "0 B".
            if (size <= 0) return null
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            // Picks the 1000-based unit from the number of whole three-digit groups. For example,
            // 1500 gives log10 of 3.18, divided by 3 that is 1.06, truncated to 1, which selects
            // "kB".
            val digitGroups = (log10(size.toDouble()) / log10(1000.0)).toInt()
            // The pattern shows no decimals, so 1500 becomes 1.5 and is formatted as "2 kB".
            return DecimalFormat("#,##0").format(
                size / 1000.0.pow(
                    digitGroups.toDouble()
                        .roundToInt()
                        .toDouble()
                )
            ) + " " + units[digitGroups]
        }

        private fun getTrainSearchConnectionDisplayFormat(): SimpleDateFormat {
            // Date and time in day.month.year order, using the device's default locale.
            return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        }
    }

    private fun ApiFullTemplate?.setProperTypeface(context: Context): Typeface? {
        // A null template falls through to the regular typeface.
        return if ((this?.tripType == TripType.SECRET.value)) {
            getSecretTypeface(context)
        } else {
            getRegularTypeface(context)
        }
    }

private fun getSecretTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.patrick_regular)

    private fun getRegularTypeface(context: Context): Typeface =
        Typeface.create(context.getString(R.string.roboto_regular), Typeface.NORMAL)

    private fun getIconBitmap(context: Context, position: Int): Bitmap {
        // The map icon's label is the position number as text.
        return DrawableHelper.createMapIconGenerator(context).makeIcon(position.toString())
    }

    sealed class Event {
        object CheckInClicked : Event()
        object DownloadTrip : Event()
        object MoreToto : Event()
        object OpenTrainConnection : Event()
        object Retry : Event()
        object ShowOnMap : Event()
        object StartTrip : Event()
        object ToComments : Event()
        object TrainConnectionDateClick : Event()
        data class TrainConnectionFromClicked(val tripId: Int) : Event()
        data class OnImageSelected(val position: Int) : Event()
    }
}
