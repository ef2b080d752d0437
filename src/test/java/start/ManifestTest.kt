/*
 * Parses src/main/AndroidManifest.xml with a namespace-aware DOM parser and collects the
 * android:name of every activity, service and receiver element. It checks that each name is a
 * class that loads, and that no name appears twice.
 */
package start

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

class ManifestTest {
    /** Each screen, service and receiver the manifest declares is a class of the program, declared once. */
    @Test
    fun manifestDeclaresOnlyRealClassesOnce() {
        val manifest = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(File("src/main/AndroidManifest.xml"))
        val names = listOf("activity", "service", "receiver").flatMap { tag ->
            val nodes = manifest.getElementsByTagName(tag)
            (0 until nodes.length).map { nodes.item(it).attributes.getNamedItemNS("http://schemas.android.com/apk/res/android", "name").nodeValue }
        }
        // Passing false to Class.forName loads each class without running its static initializers.
        // Relative names such as ".Foo" fail here as well, so the manifest must use fully
        // qualified names.
        assertEquals(names.filter { runCatching { Class.forName(it, false, javaClass.classLoader) }.isFailure }, emptyList<String>())
        // A set drops repeats, so a size that differs from the list's means some name is declared
        // more than once.
        assertEquals(names.size, names.toSet().size)
    }
}
