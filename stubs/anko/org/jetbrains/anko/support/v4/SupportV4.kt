// Stand-in for Anko support-v4: nestedScrollView, viewPager, Fragment.withArguments and Fragment.email.
package org.jetbrains.anko.support.v4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

inline fun ViewManager.nestedScrollView(init: _NestedScrollView.() -> Unit = {}): _NestedScrollView = ankoView(::_NestedScrollView, 0, init)
inline fun ViewManager.viewPager(init: _ViewPager.() -> Unit = {}): _ViewPager = ankoView(::_ViewPager, 0, init)

open class _NestedScrollView(ctx: Context) : NestedScrollView(ctx) {
    var fillViewport: Boolean
        @JvmName("fillViewportOn")
        get() = isFillViewport
        @JvmName("setFillViewportOn") set(v) { isFillViewport = v }

    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _ViewPager(ctx: Context) : ViewPager(ctx)

/** Sets the pairs as the fragment's arguments and returns the fragment. */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T = apply { arguments = bundleOf(*params) }

/** Opens a mail app addressed to email; false when none is installed. */
fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        if (subject.isNotEmpty()) putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, text)
    }
    if (intent.resolveActivity(requireContext().packageManager) == null) return false
    startActivity(intent)
    return true
}
