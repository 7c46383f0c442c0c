/*
 * Runs one-time app startup. It plants Timber trees so that logs go both to the debug output and
 * to Sentry, sets the osmdroid user agent, creates the notification channels, and finally tells
 * analytics that init is done.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import cz.cd.volnocas.R
import cz.ixrelia.common.logging.SentryTree
import io.sentry.SentryClient
import javax.inject.Inject
import org.osmdroid.config.Configuration
import timber.log.Timber

class AppInitializer @Inject constructor(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val sentryClient: SentryClient
) {

    fun initialize() {
        // Planted first so that any Timber logging from the later steps already reaches both
        // trees.
        initTimber()

        initStetho(context)

        showDebugDBAddressLogToast(context)

        setUpOSM(context)
        createNotificationChannels(context)

        analyticsManager.onInit()
    }

    private fun initTimber() {
        Timber.plant(Timber.DebugTree())
        Timber.plant(SentryTree(sentryClient))
    }

    private fun initStetho(context: Context) {
    }

    private fun showDebugDBAddressLogToast(context: Context) {
    }

    private fun createNotificationChannels(context: Context) {
        NotificationChannelManager.createAllChannels(context)
    }

    private fun setUpOSM(context: Context) {
        Configuration.getInstance().userAgentValue = context.getString(R.string.osm_user_agent_value)
    }
}
