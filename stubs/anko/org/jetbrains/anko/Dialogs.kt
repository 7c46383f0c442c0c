// Stand-in for Anko commons dialogs and toasts: alert builders over android.app.AlertDialog, okButton/cancelButton, customView, toast.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewManager
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals.noGetter

/**
 * Unlike Anko's AlertBuilder, this interface labels buttons only by string resource and has no
 * icon, item list, key-press handler or build(), so show() is the only way to get the dialog.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var isCancelable: Boolean
    var customView: View

    fun onCancelled(handler: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun neutralPressed(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading any of these properties compiles here and throws at run time, whereas Anko marks
     * each getter deprecated at error level so a read does not compile.
     */
    override var title: CharSequence
        get() = noGetter()
        set(v) { builder.setTitle(v) }
    override var titleResource: Int
        get() = noGetter()
        set(v) { builder.setTitle(v) }
    override var message: CharSequence
        get() = noGetter()
        set(v) { builder.setMessage(v) }
    override var messageResource: Int
        get() = noGetter()
        set(v) { builder.setMessage(v) }
    override var isCancelable: Boolean
        get() = noGetter()
        set(v) { builder.setCancelable(v) }
    override var customView: View
        get() = noGetter()
        set(v) { builder.setView(v) }

    override fun onCancelled(handler: (dialog: DialogInterface) -> Unit) { builder.setOnCancelListener(handler) }
    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }
    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }
    override fun neutralPressed(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }
    override fun show(): AlertDialog = builder.show()
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<AlertDialog> = AndroidAlertBuilder(this).apply(init)

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: AlertBuilder<DialogInterface>.() -> Unit = {}): AlertBuilder<AlertDialog> =
    AndroidAlertBuilder(this).apply { if (title != null) this.title = title; this.message = message; init() }

fun Context.alert(messageResource: Int, titleResource: Int? = null, init: AlertBuilder<DialogInterface>.() -> Unit = {}): AlertBuilder<AlertDialog> =
    AndroidAlertBuilder(this).apply { if (titleResource != null) this.titleResource = titleResource; this.messageResource = messageResource; init() }

fun AlertBuilder<*>.okButton(handler: (dialog: DialogInterface) -> Unit) = positiveButton(android.R.string.ok, handler)
fun AlertBuilder<*>.cancelButton(handler: (dialog: DialogInterface) -> Unit) = negativeButton(android.R.string.cancel, handler)

/** Builds the dialog's content view with the view DSL; the first view built becomes the dialog view. */
inline fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    customView = AnkoContext.create(ctx).apply(dsl).view
}

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
fun AnkoContext<*>.toast(message: CharSequence): Toast = ctx.toast(message)
