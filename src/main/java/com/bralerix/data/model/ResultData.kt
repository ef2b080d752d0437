package com.bralerix.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Stands for a normal server response.
 */
@Keep
data class ResultData<R>(
    @SerializedName(
        value = "errCode",
        alternate = ["errorCode"]
    )
    val errCode: String? = null,
    @SerializedName(
        value = "errMessage",
        alternate = ["errorMsg"]
    )
    val errMessage: String? = null,
    val success: Boolean = false,
    val data: R? = null
) {
    companion object {
        /**
         * A response also counts as successful when success is true, whatever this code says.
         */
        const val ERR_CODE_SUCCESSFUL = "0"

        // 已解锁
        const val ERR_CODE_ALREADY_UNLOCK = "1"

        // 出错
        val ERROR = ResultData<Unit>("-1", "", false, null)

        /**
         * Passes hasSuccessful() through both the "0" code and the success flag, while ERROR fails
         * both.
         */
        val EMPTY = ResultData<Unit>("0", "", true, null)
    }

    /**
     * Successful when the error code is zero or the success flag is set.
     */
    fun hasSuccessful() = (errCode == ERR_CODE_SUCCESSFUL) || (success)

}
