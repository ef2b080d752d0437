package session

/** The app that opened a session, and whether it did so through an app link. */
class ImpulseSource(val callingApplicationPackage: String?, val openedByApplink: Boolean)
