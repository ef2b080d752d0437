/*
 * Retrofit endpoints for the AI image service: generateImage posts a multipart form and returns a
 * ResultData<String> or null, getGenerateImage fetches one result by promptId, and
 * getAiFeatureList lists the available workflow styles.
 */
package ai.remote

import com.bralerix.data.ai.data.AiFeatureDataItem
import com.bralerix.data.ai.data.AiGenerateResponseData
import com.bralerix.data.model.ResultData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface AiApi {
    // Generate AI Image
    @Multipart
    @POST("/v3/api/comfyAi/generateImage")
    suspend fun generateImage(
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part imageBody: MultipartBody.Part?,
    ): ResultData<String>?

    // Get Ai Image
    @GET("/v3/api/comfyAi/getGenerateImage")
    suspend fun getGenerateImage(
        @Query("promptId") promptId: String?,
        @Query("is_debug") is_debug: Boolean
    ): ResultData<AiGenerateResponseData>

    /**
     * A POST with no body; the style list comes back wrapped in ResultData.
     */
    @POST("/v3/api/comfyAi/listWorkflowStyle")
    suspend fun getAiFeatureList(): ResultData<List<AiFeatureDataItem>>
}
