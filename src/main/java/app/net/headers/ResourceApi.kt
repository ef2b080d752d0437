/*
 * Declares the Retrofit endpoints that read paged resource lists and single resources for themes,
 * wallpapers, stickers, packs, diy, zalleRio and britenix. Every method except
 * fetchKeyboardTopStickers is a suspend function that returns the decoded ResultData directly.
 * fetchKeyboardTopStickers returns a Call, which the caller must execute or enqueue. Several paths
 * fix offset at 0 and the size at 100 in the URL, so they only ever read that first slice. The
 * User-Key header is set per method by annotation, so only the annotated methods send it.
 */
package app.net.headers

import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.bralerix.zallerio.model.ZalleRioData
import com.bralerix.data.model.ResStickerData
import com.bralerix.data.model.ResultData
import com.bralerix.data.model.dataset.PageDataset
import com.bralerix.data.model.dataset.ResourceThemeData
import com.bralerix.data.model.dataset.ResourceWallpaperData
import com.bralerix.data.model.pack.RalveTraData
import com.bralerix.ui.britenix.data.BritenixResData
import com.bralerix.ui.britenix.data.BritenixSectionData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ResourceApi {
    /**
     * Both path segments come from the caller, so this one method reads the page of any data type
     * and data set.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/{dataType}/page/{dataSet}?offset=0&fetch_size=100")
    suspend fun fetchPageByType(@Path("dataType") dataType: String, @Path("dataSet") dataSet: String): ResultData<PageDataset>

    @GET("/v1/api/theme/resource/{resKey}")
    suspend fun fetchThemeResource(@Path("resKey") resKey: String): ResultData<ResourceThemeData>

    @GET("/v1/api/wallpaper/resource/{resKey}")
    suspend fun fetchWallpaperResource(@Path("resKey") resKey: String): ResultData<ResourceWallpaperData>

    @GET("/v1/api/theme/page/{dataSet}?offset=0&fetch_size=100")
    suspend fun fetchThemePageDefault(@Path("dataSet") dataSet: String): ResultData<PageDataset>

    /**
     * Offset and fetch_size come from the caller here, whereas fetchThemePageDefault fixes them at
     * 0 and 100.
     */
    @GET("/v1/api/theme/page/{dataSet}")
    suspend fun fetchThemePage(@Path("dataSet") dataSet: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<PageDataset>

    /**
     * Pack resources are sized with fetch_size, like the sticker, diy and zalleRio lists.
     */
    @GET("/v1/api/pack/category/{categoryKey}/resources")
    suspend fun fetchPackResources(@Path("categoryKey") categoryKey: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<RalveTraData>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root, unlike the other methods.
     */
    @Headers("User-Key: 111")
    @GET("v1/api/sticker/page/keyboard_top_sticker")
    fun fetchKeyboardTopStickers(@Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): Call<ResultData<ResStickerData>>

    @GET("/v1/api/wallpaper/page/new/{dataSet}?offset=0&fetch_size=100")
    suspend fun fetchWallpaperPage(@Path("dataSet") dataSet: String): ResultData<PageDataset>

    /**
     * The size query here is named pageSize, not fetch_size. The theme and britenix category
     * endpoints do the same, so keep each name as the server endpoint expects.
     */
    @GET("/v1/api/wallpaper/category/new/{sectionKey}/resources")
    suspend fun fetchWallpaperCategoryResources(@Path("sectionKey") sectionKey: String, @Query("offset") offset: Int, @Query("pageSize") pageSize: Int): ResultData<PageDataset>

    /**
     * The key comes before resource here and after it in fetchWallpaperResource, so the two
     * methods hit different paths.
     */
    @GET("/v1/api/wallpaper/{resKey}/resource")
    suspend fun fetchWallpaperResourceByKey(@Path("resKey") resKey: String): ResultData<ResourceWallpaperData>

    @GET("/v1/api/theme/category/{sectionKey}/resources")
    suspend fun fetchThemeCategoryResources(@Path("sectionKey") sectionKey: String, @Query("offset") offset: Int, @Query("pageSize") pageSize: Int): ResultData<PageDataset>

    @Headers("User-Key: 111")
    @GET("/v1/api/diy/page/{dataSet}")
    suspend fun fetchDiyPage(@Path("dataSet") dataSet: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<DiyResourceApiData>

    /**
     * Putting fetch_size before offset changes only the URL text, not the values sent.
     */
    @GET("/v1/api/sticker/page/{dataSet}?fetch_size=100&offset=0")
    suspend fun fetchStickerPage(@Path("dataSet") dataSet: String): ResultData<ResStickerData>

    @GET("/v1/api/sticker/category/{resKey}/resources")
    suspend fun fetchStickerCategoryResources(@Path("resKey") resKey: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<ResStickerData>

    @Headers("User-Key: 111")
    @GET("/v1/api/zalleRio/category/{categoryKey}/resources")
    suspend fun fetchZalleRioResources(@Path("categoryKey") categoryKey: String, @Query("offset") offset: Int, @Query("fetch_size") fetchSize: Int): ResultData<ZalleRioData>

    /**
     * Returns BritenixSectionData rather than PageDataset, so callers of the other category
     * methods cannot share its result type.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/category/{sectionKey}/resources")
    suspend fun fetchBritenixCategoryResources(@Path("sectionKey") sectionKey: String, @Query("offset") offset: Int, @Query("pageSize") pageSize: Int): ResultData<BritenixSectionData>

    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/resource/{resKey}")
    suspend fun fetchBritenixResource(@Path("resKey") resKey: String): ResultData<BritenixResData>
}
