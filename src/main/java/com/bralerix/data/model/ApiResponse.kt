/*
 * Wraps a server reply as an error code, optional message and optional payload; code zero, the
 * default, counts as success, as hasSuccessful checks.
 */
package com.bralerix.data.model

import androidx.annotation.Keep

@Keep
data class ApiResponse<R>(
    val errorCode: Int = ERR_CODE_SUCCESSFUL,
    val errorMsg: String? = null,
    val data: R? = null
) {
    companion object {
        const val ERR_CODE_SUCCESSFUL = 0
        val EMPTY = ApiResponse<Unit>(ERR_CODE_SUCCESSFUL, "", null)
        val ERROR = ApiResponse<Unit>(-1, "", null)
    }

    fun hasSuccessful(): Boolean {
        return errorCode == ERR_CODE_SUCCESSFUL
    }
}
