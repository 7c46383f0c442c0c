/*
 * A false result means the screen took no action, so the press is still unhandled.
 */
package cz.cd.volnocas.arch

/**
 * Implemented by screens that consume the back press themselves; true when it was handled.
 */
interface OnHandleBackPressed {
    fun onBackPressed(): Boolean
}
