// Stand-in for a renamed class of a bundled library (media.MediaEntry, which no served package holds):
// one entry of a session (see session.SessionHolder); callers lock on it.
package media

class MediaEntry
