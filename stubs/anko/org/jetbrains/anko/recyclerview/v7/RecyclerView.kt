// Stand-in for Anko recyclerview-v7: recyclerView and _RecyclerView.
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit = {}): _RecyclerView = ankoView(::_RecyclerView, 0, init)

/**
 * Unlike Anko's, declares no lparams for children.
 */
open class _RecyclerView(ctx: Context) : RecyclerView(ctx)
