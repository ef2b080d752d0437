// Stand-in for the part of Firebase Crashlytics' report model (firebase-crashlytics, which no
// registry here serves) that the app builds: the details of one process.
package com.google.firebase.crashlytics.internal.model

class CrashlyticsReport private constructor() {
    class Session private constructor() {
        class Event private constructor() {
            class Application private constructor() {
                class ProcessDetails private constructor(
                    val processName: String,
                    val pid: Int,
                    val importance: Int,
                    val isDefaultProcess: Boolean,
                ) {
                    class Builder {
                        private var processName = ""
                        private var pid = 0
                        private var importance = 0
                        private var defaultProcess = false

                        fun setProcessName(name: String) = apply { processName = name }

                        fun setPid(pid: Int) = apply { this.pid = pid }

                        fun setImportance(importance: Int) = apply { this.importance = importance }

                        fun setDefaultProcess(defaultProcess: Boolean) = apply { this.defaultProcess = defaultProcess }

                        /**
                         * Unset fields become an empty name, 0 or false in this stub, whereas
                         * Crashlytics' AutoValue builder throws IllegalStateException for a
                         * missing property.
                         */
                        fun build() = ProcessDetails(processName, pid, importance, defaultProcess)
                    }

                    companion object {
                        @JvmStatic
                        fun builder() = Builder()
                    }
                }
            }
        }
    }
}
