/*
 * Declares one suspending Retrofit GET for an icon placement, sending maid under the query name
 * gaid.
 */
package app.net.headers

import com.bralerix.data.model.partner.GalveDexResult
import retrofit2.http.GET
import retrofit2.http.Query

interface GalveDexApi {
    @GET("/api/v1/placement/get?type=icon")
    suspend fun fetchIconPlacement(@Query("sk") sk: String, @Query("gaid") maid: String): GalveDexResult
}
