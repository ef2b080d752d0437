package app.ads

import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SchemaManagerTest {
    @Test
    fun eventStoreKeepsAQueuedEvent() {
        val context = RuntimeEnvironment.getApplication()
        val db = SchemaManager(context, "com.google.android.datatransport.events", SchemaManager.SCHEMA_VERSION)
            .writableDatabase
        db.insert("events", null, ContentValues().apply {
            put("transport_name", "FIREBASE_APPQUALITY_SESSION")
            put("timestamp_ms", 1000L)
            put("payload", byteArrayOf(1, 2))
        })
        db.rawQuery("SELECT transport_name FROM events WHERE timestamp_ms = ?", arrayOf("1000")).use {
            it.moveToFirst()
            assertEquals("FIREBASE_APPQUALITY_SESSION", it.getString(0))
        }
    }
}
