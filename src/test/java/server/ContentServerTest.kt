package server

import com.google.gson.JsonParser
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import javax.imageio.ImageIO

/** Fetches through the content-server stand-in with the hosts file and trust store of pom.xml in force. */
class ContentServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = ContentServer.ensureRunning()
    }

    private val client = OkHttpClient()

    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun themePageIsPagedByOffsetAndFetchSize() {
        val body = get("https://api.example/v1/api/theme/page/home?offset=0&fetch_size=1").body!!.string()
        val data = JsonParser.parseString(body).asJsonObject["data"].asJsonObject
        assertEquals(1, data["offset"].asInt)
        assertEquals("theme_popular", data["sections"].asJsonArray[0].asJsonObject["key"].asString)
    }

    @Test
    fun aiImageHasTheSizeOfTheUpload() {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("style", "anime")
            .addFormDataPart("image", "in.png", get("https://cdn.themes.example/res/wallpaper_sky.png").body!!.bytes().toRequestBody())
            .build()
        val post = Request.Builder().url("https://api.example/v3/api/comfyAi/generateImage").post(form).build()
        val promptId = JsonParser.parseString(client.newCall(post).execute().body!!.string()).asJsonObject["data"].asString
        val result = get("https://api.example/v3/api/comfyAi/getGenerateImage?promptId=$promptId&is_debug=false").body!!.string()
        val url = JsonParser.parseString(result).asJsonObject["data"].asJsonObject["url"].asString
        val image = ImageIO.read(get(url).body!!.byteStream())
        assertEquals(90 to 160, image.width to image.height)
    }
}
