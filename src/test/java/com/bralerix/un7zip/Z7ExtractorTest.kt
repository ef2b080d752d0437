package com.bralerix.un7zip

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class Z7ExtractorTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun extractsEveryEntry() {
        val archive = File(folder.root, "theme.7z")
        SevenZOutputFile(archive).use { out ->
            val entry = out.createArchiveEntry(File(folder.root, "x"), "res/key.txt")
            out.putArchiveEntry(entry)
            out.write("key".toByteArray())
            out.closeArchiveEntry()
        }
        val target = folder.newFolder("out")
        assertEquals(0, Z7Extractor.extractFile(archive.path, target.path, null))
        assertEquals("key", File(target, "res/key.txt").readText())
    }
}
