/*
 * Retrofit declarations for the store server: each method returns an unstarted Call whose reply is
 * unwrapped into ResultData of the named model, with paths relative to the base URL.
 */
package com.bralerix.request;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The store server's requests: themes, stickers, emoticons and sticker uploads. */
public interface RequestApi {
    @GET("themes")
    Call<ResultData<ThemeList>> fetchThemeList(@Query("category") String category);

    /**
     * Same path as the one-argument form, with page added; the int page is always sent, while a
     * null category is omitted.
     */
    @GET("themes")
    Call<ResultData<ThemeList>> fetchThemeList(@Query("category") String category, @Query("page") int page);

    @GET("themes/foryou")
    Call<ResultData<ThemeList>> fetchThemes(@Query("category") String category, @Query("page") int page);

    /**
     * categoryId is URL-encoded into the path segment; a null value makes Retrofit fail the call
     * instead of omitting it.
     */
    @GET("categories/{id}/themes")
    Call<ResultData<ThemeList>> fetchCategoryThemes(@Path("id") String categoryId);

    @GET("emoticons")
    Call<ResultData<EmoticonEntity>> getEmoticons(@Query("version") String version);

    @GET("stickers")
    Call<ResultData<Sticker2.Stickers>> getStickers(@Query("page") int page, @Query("size") int size);

    /**
     * Same endpoint as getStickers; a null language makes the request identical to it.
     */
    @GET("stickers")
    Call<ResultData<Sticker2.Stickers>> getStickersByLanguage(@Query("page") int page, @Query("size") int size,
            @Query("lang") String language);

    @GET("stickers/{key}")
    Call<ResultData<Sticker2.Stickers>> fetchStickerGroup(@Path("key") String key, @Query("lang") String language);

    /**
     * Each Part in the list goes out as its own part, so every Part must carry its own name and
     * headers.
     */
    @Multipart
    @POST("stickers/images")
    Call<ResultData<Sticker2.UploadStickers>> uploadImages(@Part List<MultipartBody.Part> pictures);

    /**
     * The body is sent as given, with its own content type, so the caller builds and encodes it.
     */
    @POST("stickers")
    Call<ResultData<Object>> submitStickers(@Body RequestBody stickers);
}
