/*
 * An empty marker item: the top header row carries no data.
 */
package cz.cd.volnocas.ui.viewholder.home.top

class TopHomeItem
