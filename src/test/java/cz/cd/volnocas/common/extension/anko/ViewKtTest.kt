/*
 * Checks the findViewWithTransitionName extension on a view tree built with Anko. The match sits
 * two levels below the root, inside a frame layout that has a sibling text view with another
 * transition name. A name that no view carries must give null.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewKtTest {

    @Test
    fun findsViewBuiltDeepInAnkoTreeByTransitionName() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        lateinit var chip: TextView
        val root = AnkoContext.create(ctx).apply {
            verticalLayout {
                textView { transitionName = "title" }
                frameLayout {
                    // lparams returns the view it is applied to, so chip holds the TextView itself
                    // and assertSame compares identities.
                    chip = textView { transitionName = "chipButton" }.lparams(matchParent, wrapContent)
                }
            }
        }.view

        // root is the vertical layout returned by AnkoContext.view, so the search has to descend
        // through the frame layout.
        assertSame(chip, root.findViewWithTransitionName("chipButton"))
        assertNull(root.findViewWithTransitionName("customPanel"))
    }
}
