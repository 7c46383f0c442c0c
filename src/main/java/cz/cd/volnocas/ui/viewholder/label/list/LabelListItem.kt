/*
 * Holds one label row; a null label selects the see-all text.
 */
package cz.cd.volnocas.ui.viewholder.label.list

import cz.cd.volnocas.domain.model.TripLabel

data class LabelListItem(val label: TripLabel?, val isParent: Boolean)
