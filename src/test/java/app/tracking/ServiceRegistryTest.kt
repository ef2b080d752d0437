package app.tracking

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceRegistryTest {
    @Test
    fun modulesAskingForOnePairShareOneEntryUntilItIsRecycled() {
        val registry = ServiceRegistry()
        val entry = registry.getPooledEntry("BoardLayoutModule", "KeyboardSize")
        entry.putResetSize("reset_size_pipeline", 3)
        assertSame(entry, registry.acquire("BoardLayoutModule", "KeyboardSize"))
        entry.recycle()
        assertNotSame(entry, registry.obtainEntry("BoardLayoutModule", "KeyboardSize"))
    }
}
