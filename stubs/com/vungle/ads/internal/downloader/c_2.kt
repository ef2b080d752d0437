// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.downloader.c_2, which no
// served package holds): an asset download request, from a URL to a file.
package com.vungle.ads.internal.downloader

import java.io.File

class c_2(@JvmField val url: String, @JvmField val file: File)
