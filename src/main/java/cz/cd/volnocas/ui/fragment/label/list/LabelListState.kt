/*
 * Holds a label and its child labels; both start as null.
 */
package cz.cd.volnocas.ui.fragment.label.list

import cz.cd.volnocas.domain.model.TripLabel

data class LabelListState(val label: TripLabel? = null, val children: List<TripLabel>? = null)
