/*
 * Wraps a distance amount in a unit subclass that renders it as short or long text.
 * Metric.fromMeters and Imperial.fromMeters pick the unit by threshold and rescale the amount to
 * that unit. Meter and Yard print the whole-number part through numberString, while Kilometer and
 * Mile print at most one decimal through decimalString. Both strings are computed lazily, once per
 * instance.
 */
package cz.ixrelia.common.manager.type

import java.text.DecimalFormat

sealed class Distance(private val amount: Float) {
    /**
     * Truncates toward zero, so 999.9 m prints as "999 m".
     */
    protected val numberString: Int by lazy {
        amount.toInt()
    }

    protected val decimalString: String by lazy {
        // Keeps at most one fraction digit and drops a trailing zero, for example 2.37 gives "2.4"
        // and 1.0 gives "1". The decimal separator follows the default locale.
        DecimalFormat("#.#").format(amount)
    }

    abstract fun format(format: DistanceFormat): String

    enum class DistanceFormat {
        SHORT,
        LONG
    }

    sealed class Metric(amount: Float) : Distance(amount) {
        class Kilometer(amount: Float) : Metric(amount) {
            override fun format(format: DistanceFormat) = when (format) {
                DistanceFormat.SHORT -> "%s km".format(decimalString)
                DistanceFormat.LONG -> "%s kilometers".format(decimalString)
            }
        }

        class Meter(amount: Float) : Metric(amount) {
            override fun format(format: DistanceFormat) = when (format) {
                DistanceFormat.SHORT -> "%s m".format(numberString)
                DistanceFormat.LONG -> "%s meters".format(numberString)
            }
        }

        companion object {
            fun fromMeters(meters: Float) =
                if (meters < 1000)
                    Meter(meters)
                else
                    Kilometer(meters / 1000)
        }
    }

    sealed class Imperial(amount: Float) : Distance(amount) {
        class Yard(amount: Float) : Imperial(amount) {
            override fun format(format: DistanceFormat) = when (format) {
                DistanceFormat.SHORT -> "%s yd".format(numberString)
                DistanceFormat.LONG -> "%s yards".format(numberString)
            }
        }

        class Mile(amount: Float) : Imperial(amount) {
            override fun format(format: DistanceFormat) = when (format) {
                DistanceFormat.SHORT -> "%s mi".format(decimalString)
                DistanceFormat.LONG -> "%s miles".format(decimalString)
            }
        }

        companion object {
            private const val metersPerYard = 0.9144f
            private const val yardsPerMile = 1760.0f

            fun fromMeters(meters: Float) =
                (meters / metersPerYard).let {
                    if (it < yardsPerMile)
                        Yard(it)
                    else
                        Mile(it / yardsPerMile)
                }
        }
    }
}
