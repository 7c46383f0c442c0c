package cz.cd.volnocas.common.extension

import android.os.Looper

/**
 * true if this looper is the main looper of the application
 */
val Looper?.isMainLooper: Boolean get() = this == Looper.getMainLooper()
