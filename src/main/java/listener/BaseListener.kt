package listener

/** Marker shared by the app's listener objects. */
interface BaseListener
