/*
 * Lets a card's background color be set from a color resource id, resolved through the card's
 * context, either as a write-only property or as a setter function.
 */
package cz.cd.volnocas.common.extension.anko

import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Sets color resource to this [MaterialCardView]
 */
var MaterialCardView.cardBackgroundColorResource: Int
    /**
     * Reading the property is a compile error because it has no value to return.
     */
    @Deprecated(
        message = "Property does not have a getter",
        level = DeprecationLevel.ERROR
    )
    get() = AnkoInternals.noGetter()
    set(colorId) {
        setCardBackgroundColor(ContextCompat.getColor(context, colorId))
    }

/**
 * JvmName gives this function its own JVM name so it does not clash with the property setter's
 * signature.
 */
@JvmName("setCardBackgroundColorRes")
fun MaterialCardView.setCardBackgroundColorResource(colorId: Int) {
    cardBackgroundColorResource = colorId
}
