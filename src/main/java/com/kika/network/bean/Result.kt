package com.kika.network.bean

import androidx.annotation.Keep

/** A server reply: result code (0 = success), its message and the payload. */
@Keep
data class Result<T>(val code: Int, val message: String?, val data: T?)
