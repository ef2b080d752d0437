package download

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileDownloadTaskTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun downloadedFileReachesTheCallback() {
        val source = temp.newFile("source_rule").apply { writeText("rule") }
        val destination = File(temp.root, "models/task_1_rule")
        val done = CountDownLatch(1)
        var ready: File? = null
        FileDownloadTask(source.toURI().toURL().toString(), destination) {
            ready = it
            done.countDown()
        }.execute()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(destination, ready)
        assertEquals("rule", destination.readText())
    }
}
