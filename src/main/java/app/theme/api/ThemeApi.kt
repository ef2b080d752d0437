/*
 * A Retrofit call that fetches one theme by key from themes/{key}, always with gif=1 appended,
 * wrapped in ResultData.
 */
package app.theme.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.ResultData

interface ThemeApi {
    @GET("themes/{key}" + "?gif=1")
    fun fetchTheme(@Path("key") key: String): Call<ResultData<Theme>>
}
