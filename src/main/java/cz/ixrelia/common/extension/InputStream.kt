package cz.ixrelia.common.extension

import java.io.File
import java.io.InputStream

/**
 * Copies bytes from an input stream to a given [file].
 *
 * @param file the target file.
 */
public fun InputStream.toFile(file: File): Unit = file.outputStream().use { copyTo(it) }
