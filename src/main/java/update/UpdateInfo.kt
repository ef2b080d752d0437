package update

/** What changed with a new model (relay.ModelRelay); its listener is handed it as it comes. */
class UpdateInfo
