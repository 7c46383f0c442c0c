package cz.cd.volnocas.common.extension

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Checks if this file is valid ZIP
 */
fun File.isValidZip() = try {
    // Opening succeeds only if the ZIP can be read; close errors are ignored.
    ZipFile(this).apply { try {close()} catch (ex: IOException) {} }
    true
} catch (ex: IOException) {
    false
}
