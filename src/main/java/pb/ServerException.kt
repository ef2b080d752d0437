package pb

/** The server answered with a non-zero result code. */
class ServerException : Exception()
