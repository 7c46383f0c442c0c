/*
 * Shows a trip template's contact text in a TextView with clickable links, and hides the view when
 * the template says contacts should not be shown.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class ContactLinkBinder(private val textView: TextView) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        textView.text = data?.contact
        // Linkify scans the text already set, so it must run after the assignment above.
        Linkify.addLinks(textView, Linkify.ALL)
        // A null template counts as not visible, so the view is GONE.
        textView.visibility = if (data?.shouldContactsBeVisible() ?: false) View.VISIBLE else View.GONE
    }
}
