/*
 * Checks that the whole string matches the AndroidX email pattern.
 */
package cz.ixrelia.common.extension

import androidx.core.util.PatternsCompat

fun String.isValidEmail(): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
