package busevents

/** The event that postEvent puts on the EventBus is the one its subscribers take: app.event.EventMessage. */
typealias BusEvent = app.event.EventMessage
