package start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import server.ContentServer

/**
 * Starts the content server as the test run starts (surefire's listener in pom.xml): on a device the servers are
 * up before the app, and the App's start fetches the remote config, before any test's own code runs.
 */
class ServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        ContentServer.ensureRunning()
        // Its TLS classes are set up now, before Robolectric puts Conscrypt first among the security providers.
        javax.net.ssl.SSLContext.getDefault().createSSLEngine()
    }
}
