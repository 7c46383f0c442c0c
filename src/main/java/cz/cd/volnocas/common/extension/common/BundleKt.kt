package cz.cd.volnocas.common.extension.common

import android.os.Bundle

/**
 * Null when the key is absent, where getInt would give 0.
 */
fun Bundle.getNullableInt(key: String): Int? = if (containsKey(key)) getInt(key) else null
