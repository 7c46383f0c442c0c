package cz.cd.volnocas.common.extension

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Gets current date in this format
 * @return [String] formatted date
 */
fun SimpleDateFormat.now() = format(Date())
