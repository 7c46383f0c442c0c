package cz.cd.volnocas.ui.fragment.feedback.form

import android.view.View
import org.jetbrains.anko.constraint.layout._ConstraintLayout

class ConstraintLayoutVisibility(private val layout: _ConstraintLayout) : (Boolean) -> Unit {
    // The layout is hidden while the observed flag is set
    override fun invoke(value: Boolean) {
        layout.visibility = if (value) View.GONE else View.VISIBLE
    }
}
