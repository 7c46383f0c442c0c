/*
 * Context helpers for loading images through Glide and for checking whether the device has a
 * usable network. glideLoad chooses an SVG-aware or a plain Drawable request from the URL's
 * suffix. hasInternetConnection asks ConnectivityManager through the capabilities API on newer
 * systems and through the older network info otherwise.
 */
package cz.cd.volnocas.domain.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import cz.cd.volnocas.domain.view.helper.GlideApp
import cz.cd.volnocas.domain.view.helper.GlideRequest
import cz.cd.volnocas.domain.view.helper.SvgSoftwareLayerSetter

/**
 * Decodes into PictureDrawable and attaches an SvgSoftwareLayerSetter listener to every request.
 */
private val Context.glideSvg
    get() = GlideApp.with(this)
        .`as`(PictureDrawable::class.java)
        .listener(SvgSoftwareLayerSetter())

private val Context.glideBitmap
    get() = GlideApp.with(this)
        .`as`(Drawable::class.java)

/**
 * The suffix check ignores case, so "logo.SVG" takes the SVG path, but "logo.svg?x=1" does not end
 * with ".svg" and goes to the bitmap path.
 */
fun Context.glideLoad(url: String): GlideRequest<out Drawable> =
        if (url.endsWith(suffix = ".svg", ignoreCase = true))
            glideSvg.load(url)
        else
            glideBitmap.load(url)

fun Context.hasInternetConnection(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 on, only cellular, Wi-Fi or Ethernet transports count, so an active network with
    // any other transport, such as Bluetooth, returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
}
