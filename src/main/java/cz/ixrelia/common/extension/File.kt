package cz.ixrelia.common.extension

import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

/**
 * Returns the readable file size
 */
public val File.readableFileSize: String
    get() {
        val data = length()
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // log10 of zero is not finite, so empty or missing files are reported directly
        if (data <= 0) return "0 " + units[0]
        // Picks the 1024 power for the unit, e.g. 1536 bytes gives 1 and formats as "1.5 kB".
        val digitGroups = (log10(data.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(data / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }
