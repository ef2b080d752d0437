package handler

/** A handler that WebViewSession.findHandler looks up for a class and its arguments. */
interface Handler
