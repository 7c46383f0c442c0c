package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

/**
 * Click callback receiving the dialog; the listeners here ignore the argument.
 */
internal typealias DialogListener = (DialogInterface) -> Unit

// Alert content as a plain function type so it can be used as a supertype
internal typealias DialogBuilder = (AlertBuilder<DialogInterface>) -> Unit
