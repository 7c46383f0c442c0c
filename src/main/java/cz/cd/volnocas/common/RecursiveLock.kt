/*
 * Guards a block against re-entry by throwing IllegalStateException when run is called again
 * before the block returns.
 */
package cz.cd.volnocas.common

class RecursiveLock {
    private var lock: Boolean = false
    fun run(block: () -> Unit) {
        if(lock) {
            throw IllegalStateException("Recursion error")
        }
        lock = true
        block()
        lock = false
    }
}
