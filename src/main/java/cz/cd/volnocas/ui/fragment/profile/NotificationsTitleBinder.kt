/*
 * Sets the given TextView's text to one of two string resources, chosen by whether the
 * notifications list has any items.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

internal class NotificationsTitleBinder(private val textView: TextView) :
    Function1<List<ApiNotificationItem>?, Unit> {

    override fun invoke(notifications: List<ApiNotificationItem>?) {
        // Null and empty lists both get profile_notifications_title_none, and one or more items
        // select profile_notifications_title.
        if (notifications.isNullOrEmpty()) {
            textView.setText(R.string.profile_notifications_title_none)
        } else {
            textView.setText(R.string.profile_notifications_title)
        }
    }
}
