package owner

/** What owns a WebViewSession: the screen whose WebView it drives. */
interface SessionOwner
