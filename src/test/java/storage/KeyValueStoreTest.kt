package storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's key-value store as the Application sets it up: values keep their type, a null value
 * or remove takes the key away (readers get their default again), and a value of another type is
 * refused rather than stored.
 */
@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {

    @Test
    fun typedValuesNullRemovesOtherTypesRefused() {
        KeyValueStore.putString("city", "广州")
        KeyValueStore.putInt("style", 3)
        KeyValueStore.putLong("time", 1700000000000L)
        KeyValueStore.putBoolean("shown", true)
        assertEquals("广州", KeyValueStore.get("city"))
        assertEquals(3, KeyValueStore.getInt("style"))
        assertEquals(1700000000000L, KeyValueStore.getLong("time"))
        assertTrue(KeyValueStore.getBoolean("shown"))

        KeyValueStore.putString("city", null)
        KeyValueStore.remove("shown")
        assertNull(KeyValueStore.getString("city"))
        assertEquals("北京", KeyValueStore.getString("city", "北京"))
        assertFalse(KeyValueStore.getBoolean("shown"))

        try {
            KeyValueStore.putValue("list", listOf(1))
            throw AssertionError("a list was stored")
        } catch (e: IllegalArgumentException) {
            assertNull(KeyValueStore.getString("list"))
        }
    }
}
