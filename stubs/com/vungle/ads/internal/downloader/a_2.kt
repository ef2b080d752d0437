// Stand-in for an internal interface of the Vungle SDK (com.vungle.ads.internal.downloader.a_2, which no
// served package holds): told how an asset download ended.
package com.vungle.ads.internal.downloader

import java.io.File

interface a_2 {
    fun onSuccess(file: File, request: c_2)

    fun onError(error: Exception, request: c_2)
}
