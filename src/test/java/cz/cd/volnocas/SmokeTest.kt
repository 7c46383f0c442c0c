package cz.cd.volnocas

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // until cz.cd.volnocas.App is in the build
class SmokeTest {
    @Test
    fun appNameLoads() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Volný čas", ctx.getString(R.string.app_name))
    }
}
