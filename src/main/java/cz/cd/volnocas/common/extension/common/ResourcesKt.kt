package cz.cd.volnocas.common.extension.common

import android.content.res.Resources
import androidx.annotation.ArrayRes

/**
 * The item at index in the string array; null when the array has no such item.
 */
fun Resources.getTranslatedArrayItem(@ArrayRes arrayRes: Int, index: Int): String? =
    getStringArray(arrayRes).getOrNull(index)
