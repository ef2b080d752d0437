package observer

/**
 * The observer App puts on the process lifecycle: at each start it clears the install-info fetch and
 * sets the ads going when they are not yet (app.integration.AdLifecycleObserver).
 */
typealias AppLifecycleObserver = app.integration.AdLifecycleObserver
