/*
 * Holds the login page's start URL, redirect check and loading flag.
 */
package cz.cd.volnocas.ui.fragment.login

import android.net.Uri

data class LoginState(
    val initialUrl: Uri,
    val redirectFn: (Uri) -> Boolean,

    val loadingInProgress: Boolean,
)
