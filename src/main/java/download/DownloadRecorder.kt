package download

/** Records which packages had a download started in this run, with the time of the last start. */
class DownloadRecorder private constructor() {
    private val records = LinkedHashMap<String, Long>()

    @Synchronized
    fun record(packageName: String) {
        records[packageName] = System.currentTimeMillis()
    }

    companion object {
        private val INSTANCE = DownloadRecorder()

        @JvmStatic
        fun getInstance(): DownloadRecorder = INSTANCE
    }
}
