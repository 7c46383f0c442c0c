/*
 * Checks the preference delegates against a real SharedPreferences file from Robolectric. Every
 * Prefs instance binds its typed properties to the one shared file, so a fresh instance reads what
 * an earlier one wrote.
 */
package cz.ixrelia.common.delegate

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceDelegateTest {

    private class Prefs(override val preferences: SharedPreferences) : SharedPreferencesProvider {
        var name: String? by preference("name")
        var count: Int by preference("count", 3)
        var flags: Set<String> by preferenceStringSet("flags", emptySet())
        /**
         * Without a key, the delegate stores under the property's own name; the second test checks
         * this for street.
         */
        var city: String? by preference()
        var street: String? by preference()
    }

    /**
     * The same file is used by every Prefs instance in a test.
     */
    private val shared = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", 0)

    @Test
    fun valuesWrittenAreReadBackByAFreshDelegateAndNullRemovesTheKey() {
        // count falls back to its default of 3 while its key is absent.
        assertEquals(3, Prefs(shared).count)
        Prefs(shared).apply {
            name = "Anna"
            count = 7
            flags = setOf("a", "b")
        }
        Prefs(shared).apply {
            assertEquals("Anna", name)
            assertEquals(7, count)
            assertEquals(setOf("a", "b"), flags)
            // Setting null removes the key instead of storing an empty value.
            name = null
        }
        assertFalse(shared.contains("name"))
        assertNull(Prefs(shared).name)
    }

    @Test
    fun delegatesWithoutAKeyKeepTheirValuesApartUnderTheirPropertyNames() {
        Prefs(shared).apply {
            city = "Beroun"
            street = "Husovo náměstí"
        }
        assertEquals("Beroun", Prefs(shared).city)
        // The raw read under "street" shows the key is the property name.
        assertEquals("Husovo náměstí", shared.getString("street", null))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unsupportedTypeFailsWhenTheDelegateIsCreated() {
        // Double is not a supported type, so the delegate throws as soon as it is created, before
        // any read.
        preference<Double>("d")
    }
}
