/*
 * Each Timber call takes exactly one of three paths. A throwable wins and only the exception is
 * sent. Priorities of ERROR or above without a throwable become standalone events. Anything lower
 * becomes a breadcrumb on the client's context, so it travels with later events. Two companion
 * lookups translate Android log priorities into Sentry levels.
 */
package cz.ixrelia.common.logging

import android.util.Log
import io.sentry.SentryClient
import io.sentry.event.Breadcrumb
import io.sentry.event.BreadcrumbBuilder
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import java.util.Date
import timber.log.Timber

/**
 * Timber tree that sends exceptions and errors to Sentry and records lower priority logs as breadcrumbs
 *
 * @param client [SentryClient] instance
 */
class SentryTree(private val client: SentryClient) : Timber.Tree() {
    companion object {

        /**
         * Tag key under which the Timber tag is attached to events.
         */
        private const val CATEGORY = "category"

        /**
         * VERBOSE and DEBUG both map to DEBUG, ASSERT maps to CRITICAL, and any unknown priority
         * falls back to DEBUG.
         */
        private fun getBreadcrumbLevel(priority: Int): Breadcrumb.Level {
            return when (priority) {
                Log.VERBOSE -> Breadcrumb.Level.DEBUG
                Log.DEBUG -> Breadcrumb.Level.DEBUG
                Log.INFO -> Breadcrumb.Level.INFO
                Log.WARN -> Breadcrumb.Level.WARNING
                Log.ERROR -> Breadcrumb.Level.ERROR
                Log.ASSERT -> Breadcrumb.Level.CRITICAL
                else -> Breadcrumb.Level.DEBUG
            }
        }

        /**
         * log calls this only for ERROR (6) or higher, so in practice ERROR maps to ERROR, ASSERT
         * (7) to FATAL, and any larger value to DEBUG.
         */
        private fun getEventLevel(priority: Int): Event.Level {
            return when (priority) {
                Log.VERBOSE -> Event.Level.DEBUG
                Log.DEBUG -> Event.Level.DEBUG
                Log.INFO -> Event.Level.INFO
                Log.WARN -> Event.Level.WARNING
                Log.ERROR -> Event.Level.ERROR
                Log.ASSERT -> Event.Level.FATAL
                else -> Event.Level.DEBUG
            }
        }
    }


    /**
     * With a throwable, the message, tag and priority of that call are not attached. For example,
     * Timber.w(e, "x") sends e as an exception, not a warning breadcrumb.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t != null) {
            client.sendException(t)
        } else {
            // Log.ERROR is 6 and Log.ASSERT is 7, so both are sent at once; WARN (5) and below
            // only accumulate.
            if (priority >= Log.ERROR) {
                val builder = createEventBuilder(priority, tag, message)
                client.sendEvent(builder)
            } else {
                val breadcrumb = createBreadcrumb(priority, tag, message)
                client.context.recordBreadcrumb(breadcrumb)
            }
        }
    }

    /**
     * The breadcrumb is timestamped when it is built, and the tag becomes its category only when
     * present.
     */
    private fun createBreadcrumb(priority: Int, tag: String?, message: String): Breadcrumb {
        val builder = BreadcrumbBuilder()
                .setLevel(getBreadcrumbLevel(priority))
                .setTimestamp(Date())
                .setMessage(message)

        if (tag != null) {
            builder.setCategory(tag)
        }

        return builder.build()
    }

    private fun createEventBuilder(priority: Int, tag: String?, message: String): EventBuilder {
        return EventBuilder()
                .withTag(CATEGORY, tag)
                .withLevel(getEventLevel(priority))
                .withMessage(message)
    }
}
