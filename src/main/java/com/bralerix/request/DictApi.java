/*
 * Declares one Retrofit GET on the relative path dictionary, resolved against the Retrofit base
 * URL.
 */
package com.bralerix.request;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Asks the server for the newest dictionary of a language. */
public interface DictApi {
    /**
     * The returned Call does nothing until executed or enqueued; a null locale or usingLocale
     * drops that query parameter, while each int is always sent.
     */
    @GET("dictionary")
    Call<ResultData<DictDownloadData>> getDictInfo(@Query("locale") String locale,
            @Query("using_locale") String usingLocale, @Query("min_version") int minVersion,
            @Query("engine_type") int engineType, @Query("engine_version") int engineVersion,
            @Query("language_type") int languageType, @Query("ab_dictionary") int isDictABTest,
            @Query("ab_test_dict") int isABTestDict, @Query("zip") int zip);
}
