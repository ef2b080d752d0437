// Stand-in for Firebase Installations' exception (no registry here serves Firebase).
package installations

class InstallationException(message: String = "Firebase Installations Service is unavailable.") : Exception(message)
