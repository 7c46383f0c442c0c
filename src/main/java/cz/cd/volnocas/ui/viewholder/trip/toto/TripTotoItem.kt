/*
 * Empty marker type that TripTotoUI binds as its item; it holds no data.
 */
package cz.cd.volnocas.ui.viewholder.trip.toto

class TripTotoItem
