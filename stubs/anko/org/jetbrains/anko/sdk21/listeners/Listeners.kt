// Stand-in for Anko sdk21 listeners: onClick.
package org.jetbrains.anko.sdk21.listeners

import android.view.View

/** Replaces the view's click listener; the handler gets the clicked view. */
fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)
