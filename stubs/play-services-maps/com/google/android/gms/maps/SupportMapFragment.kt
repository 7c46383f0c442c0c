// Stand-in for play-services-maps' SupportMapFragment (no Google Maps here): a fragment showing the stand-in GoogleMap's view.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

open class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GoogleMap(requireContext()).also { map = it }.view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callbacks = pending.toList()
        pending.clear()
        callbacks.forEach { it.onMapReady(map!!) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        map = null
    }

    /**
     * There is no main-thread check here; Google Maps' getMapAsync throws IllegalStateException
     * off the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        map?.let(callback::onMapReady) ?: pending.add(callback)
    }
}
