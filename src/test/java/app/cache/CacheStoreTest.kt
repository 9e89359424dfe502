package app.cache

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app cache's preferences store: what save writes, readCacheValue finds. */
@RunWith(RobolectricTestRunner::class)
class CacheStoreTest {
    @Test
    fun savedValueIsReadBackAndALaterSaveReplacesIt() {
        val store = CacheStore(RuntimeEnvironment.getApplication())
        store.save("international_rates", "{\"value\":\"old\",\"timestamp\":1}")
        store.save("international_rates", "{\"value\":\"new\",\"timestamp\":2}")

        assertEquals("{\"value\":\"new\",\"timestamp\":2}", runBlocking { store.readCacheValue("international_rates") })
        assertNull(runBlocking { store.readCacheValue("never_saved") })
    }
}
