// Stand-in for an obfuscated class of the Facebook SDK (e2.g, which no served package holds): the
// SDK's own error, with its message and cause.
package e2

class g(message: String?, cause: Throwable?) : RuntimeException(message, cause)
