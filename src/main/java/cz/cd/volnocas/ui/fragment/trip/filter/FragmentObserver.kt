package cz.cd.volnocas.ui.fragment.trip.filter

import java.util.Observable

/**
 * Plain Observable only notifies after setChanged, so this subclass makes every call reach its
 * observers.
 */
class FragmentObserver : Observable() {
    // Marks the observable as changed first so every call reaches the observers
    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }
}
