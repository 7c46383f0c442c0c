/*
 * Builds image URLs on the host's GetImage.ashx endpoint from an image id, a numeric image type
 * and an optional resolution value.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.net.Uri
import cz.cd.volnocas.R

class ImageLinkManager constructor(
    context: Context
) {
    private val baseUrl = context.getString(R.string.host_base_url)

    fun getImageLinkUri(
        id: Int,
        imageType: ImageType,
        quality: Quality
    ): Uri {
        // Parsed again on each call, so each link starts from a fresh builder.
        val builder = Uri.parse(baseUrl).buildUpon()
        builder.appendPath(imageEndpoint)
        builder.appendQueryParameter(paramImageType, imageType.value.toString())
        builder.appendQueryParameter(paramId, id.toString())
        // ORIGINAL has no value, so the Resolution parameter is left out. For example, id 12 with
        // POINT and MEDIUM gives base/GetImage.ashx?ImageType=4&Id=12&Resolution=30, while
        // ORIGINAL ends after Id=12.
        quality.value?.let {
            builder.appendQueryParameter(paramResolution, it.toString())
        }
        return builder.build()
    }

    fun getImageLink(
        id: Int,
        imageType: ImageType,
        quality: Quality
    ): String {
        return getImageLinkUri(id, imageType, quality).toString()
    }

    companion object {
        private const val imageEndpoint = "GetImage.ashx"

        private const val paramId = "Id"
        private const val paramImageType = "ImageType"
        private const val paramResolution = "Resolution"
    }

    enum class ImageType(val value: Int) {
        TEMPLATE(2),
        TEMPLATE_MAP(3),
        POINT(4),
        POINT_MOTIVATION(5),
        POINT_QUESTION(6),
        USER_PROFILE(7),
        SPONSOR_LOGO(15),
        TEMPLATE_EXTRA(18),
        POINT_EXTRA(22),
        INTERACTIVE_LOGO(15),
        COMPETITION_IMAGE(38)
    }

    enum class Quality(val value: Int?) {
        ORIGINAL(null),
        HIGHEST(10),
        HIGH(20),
        MEDIUM(30),
        LOW(40),
        LOWEST(50),
    }
}
