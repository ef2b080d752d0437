/*
 * Wraps AiApi in suspend calls that catch every exception, print its stack trace and return null
 * or an empty list instead of throwing. The service is built lazily on first use. postAiRequest
 * turns an AiRequestData and an optional file into a multipart form before calling generateImage,
 * while the two getters unwrap ResultData.data.
 */
package ai.remote

import app.settings.ServiceProvider
import com.bralerix.data.ai.data.AiFeatureDataItem
import com.bralerix.data.ai.data.AiGenerateResponseData
import com.bralerix.data.ai.data.AiRequestData
import com.bralerix.data.model.ResultData
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object AiRemoteDataSource {
    /**
     * Built on first access and then reused; a failing provider or cast throws inside the callers'
     * try blocks and is caught there.
     */
    private val apiService: AiApi by lazy {
        ServiceProvider(2).invoke() as AiApi
    }

    suspend fun getAIGenerateItem(promptId: String?): AiGenerateResponseData? {
        try {
            // Always polls with is_debug set to true; returns null when the response or its data
            // is null or the call fails.
            apiService.getGenerateImage(promptId, true)?.let {
                try {
                    if (it.data != null) {
                        return it.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun getAiFeatureList(): List<AiFeatureDataItem> {
        try {
            apiService.getAiFeatureList().let {
                try {
                    if (it.data != null) {
                        return it.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A failed call and a null data field both end here, so callers cannot tell them apart.
        return emptyList()
    }

    suspend fun postAiRequest(data: AiRequestData, file: File?): ResultData<String>? {
        try {
            val imageFile = file?.name
            // With no file, an empty body is still sent under the "image" part name, so the form
            // always has an image part.
            val requestBody: RequestBody = file?.asRequestBody() ?: "".toRequestBody()
            val imageMultipartBody: MultipartBody.Part =
                MultipartBody.Part.createFormData("image", imageFile, requestBody)
            // Every text part carries the multipart/form-data media type.
            val value = "multipart/form-data".toMediaType()
            val map = mutableMapOf(
                "type" to data.type.toString().toRequestBody(value),
                "positive" to data.positive.toRequestBody(value),
                "style" to data.style.toRequestBody(value)
            )
            // promptId is sent only when it is non-null.
            data.promptId?.let { map["promptId"] = it.toRequestBody(value) }
            return apiService.generateImage(map, imageMultipartBody)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
