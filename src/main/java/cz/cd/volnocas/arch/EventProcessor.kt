/*
 * Passes each event on synchronously, on the caller's thread, with nothing queued.
 */
package cz.cd.volnocas.arch

/**
 * Entry point of UI events: views hand every event to [process], which passes it to the owner's handler.
 */
class EventProcessor(private val handler: (Any) -> Unit) {

    fun process(event: Any) = handler(event)
}
