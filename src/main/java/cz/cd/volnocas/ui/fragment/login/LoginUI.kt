/*
 * Builds the login screen as an Anko view tree: a gradient app bar with a close icon, above a
 * WebView that is covered by a looping progress animation. State arrives through LiveData.
 * initialUrl loads the page and records its host, redirectFn decides which navigations count as
 * results, and loadingInProgress drives the overlay. View interactions go back as Event values
 * through sendEvent: Back from the icon, OnPageLoaded after each finished page, and
 * OnResultRedirect when redirectFn accepts a URL. HTTP auth answers depend on loginHost, which is
 * set only once an initialUrl has been observed.
 */
package cz.cd.volnocas.ui.fragment.login

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.animation.Animation
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.webView
import org.jetbrains.anko.wrapContent

/**
 * UI of the login screen - Appearance and [Event]s triggering with view interaction
 */
class LoginUI(
        stateLiveData: LiveData<LoginState>,
        uiEventProcessor: EventProcessor
) : StateViewComponent<LoginState>(stateLiveData, uiEventProcessor) {
    override fun StateViewComponent<LoginState>.ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        setFitsSystemWindows(true)
        background = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)

        lparams(width = matchParent, height = matchParent)

        appBarLayout {
            setFitsSystemWindows(true)
            backgroundDrawable =
                    DrawableHelper.getColoredBackgroundWithGradient(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                    ContextCompat.getColor(
                                            context,
                                            R.color.bgGradientBlueStart
                                    ),
                                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                            )
                    )
            elevation = 0F
            // With elevation at zero, dropping the state list animator keeps AppBarLayout from
            // animating its elevation back, so the bar stays flat against the gradient.
            stateListAnimator = null
            // This later call overrides the true set a few lines above, so the app bar ends up not
            // fitting system windows.
            setFitsSystemWindows(false)

            toolbar {
                id = R.id.toolbar
                setFitsSystemWindows(false)
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default start inset, so the close icon lines up with the
                // screen margin set on the inner layout.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    setFitsSystemWindows(false)

                    imageView {
                        // SRC_IN paints every opaque pixel of the icon white, whatever colour the
                        // drawable has.
                        setColorFilter(
                                ContextCompat.getColor(context, R.color.white),
                                PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.iconClose
                        // Closing is only reported; what Back does is up to the event processor.
                        onSingleClick {
                            sendEvent(Event.Back)
                        }

                        setImageResource(R.drawable.ic_close)
                    }.lparams(
                            width = wrapContent,
                            height = wrapContent
                    ) {
                        // Pinned to the start edge and centred vertically within the 50dp row.
                        startToStart = ConstraintSet.PARENT_ID
                        topToTop = ConstraintSet.PARENT_ID
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }.lparams(
                        width = matchParent,
                        height = dip(50)
                ) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(
                    width = matchParent,
                    height = wrapContent
            )
        }.lparams(
                width = matchParent,
                height = wrapContent
        )

        frameLayout {
            backgroundColorResource = R.color.lightGrey

            webView {
                id = R.id.webView
                settings.javaScriptEnabled = true

                // redirectFn is taken once here through withStateValue and is then called for
                // every navigation checked in handleUri.
                val redirectFn = withStateValue({ it.redirectFn }, { it })
                // Host of the most recent initialUrl; while it is null, every auth challenge goes
                // to the default handler.
                var loginHost: String? = null

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String) {
                        super.onPageFinished(view, url)
                        sendEvent(Event.OnPageLoaded(url))
                    }

                    // Answers HTTP auth challenges of the login host with the client credentials from resources
                    override fun onReceivedHttpAuthRequest(
                            view: WebView?,
                            handler: HttpAuthHandler?,
                            host: String?,
                            realm: String?
                    ) {
                        // Copied into a local val because the captured var cannot be smart-cast. A
                        // challenge from the same host in different letter case still matches, and
                        // any other host falls through to super.
                        val expectedHost = loginHost
                        if (host == null || expectedHost == null || !host.equals(expectedHost, ignoreCase = true)) {
                            super.onReceivedHttpAuthRequest(view, handler, host, realm)
                            return
                        }

                        val user = resources.getString(R.string.cd_oauth_client_login)
                        val password = resources.getString(R.string.cd_oauth_client_password)

                        // When either resource string is empty, neither proceed nor cancel is
                        // called on the handler.
                        if (user.isNotEmpty() && password.isNotEmpty()) {
                            handler?.proceed(user, password)
                        }
                    }

                    // Request-based overload on newer API levels. Returning true stops the WebView
                    // from loading the URL.
                    override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest
                    ) = handleUri(request.url) || super.shouldOverrideUrlLoading(view, request)

                    // String-based overload for older API levels. It parses the URL so both paths
                    // share handleUri.
                    @Suppress("OverridingDeprecatedMember")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        val uri = Uri.parse(url)
                        return handleUri(uri) || super.shouldOverrideUrlLoading(view, url)
                    }

                    // Consumes the redirect when the state's redirect function accepts the uri
                    private fun handleUri(uri: Uri): Boolean {
                        // An accepted URI is reported and consumed. Otherwise false lets the super
                        // call decide, and by default the WebView loads it.
                        if (redirectFn(uri)) {
                            sendEvent(Event.OnResultRedirect(uri))
                            return true
                        }
                        return false
                    }
                }

                // loginHost is updated before loadUrl, so auth challenges raised by this load are
                // compared against the new host.
                observe({ it.initialUrl }) { url ->
                    loginHost = Uri.parse(url.toString()).host
                    loadUrl(url.toString())
                }
            }.lparams(
                    width = matchParent,
                    height = matchParent
            )

            // Lottie view stacked above the WebView in the frame, with the white background hiding
            // the page beneath it.
            ankoView({ LottieAnimationView(it) }, theme = 0) {
                setAnimation(R.raw.circular_progress)
                // INFINITE with RESTART replays the animation from its first frame endlessly.
                repeatCount = Animation.INFINITE
                repeatMode = ValueAnimator.RESTART
                backgroundColorResource = R.color.white

                // Visibility follows loadingInProgress from state.
                setVisibleBy { it.loadingInProgress }

                // Playback starts right away, whether or not the view is visible yet.
                playAnimation()
            }.lparams(
                    width = matchParent,
                    height = matchParent
            )
        }.lparams(
                width = matchParent,
                height = matchParent
        ) {
            // ScrollingViewBehavior places the content frame below the app bar in the coordinator.
            behavior = AppBarLayout.ScrollingViewBehavior()
            // Keeps a space the height of a material toolbar free at the bottom of the frame.
            bottomMargin = resources.getDimensionPixelSize(R.dimen.mtrl_toolbar_default_height)
        }
    }

    /**
     * UI [Event]s sent by the login screen
     */
    sealed class Event {
        /**
         * Sent when the close icon is tapped.
         */
        object Back : Event()
        /**
         * Carries the URI that redirectFn accepted.
         */
        data class OnResultRedirect(val uri: Uri) : Event()
        /**
         * Carries the finished page's URL as the raw string passed to onPageFinished.
         */
        data class OnPageLoaded(val uri: String) : Event()
    }
}
