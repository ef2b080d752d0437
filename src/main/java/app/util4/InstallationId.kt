/*
 * Holds an installation's fid and auth token; toString prints both values.
 */
package app.util4

data class InstallationId constructor(val fid: String?, val authToken: String?) {
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
