package cz.cd.volnocas

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appNameLoads() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Volný čas", ctx.getString(R.string.app_name))
    }
}
