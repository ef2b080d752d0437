/*
 * One Retrofit GET on push/pull whose reply is parsed into PullMsgData.
 */
package com.bralerix.request;

import com.bralerix.pushmsg.PullMsgData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Pulls the day's push messages. */
public interface NewsService {
    /**
     * debug goes out as true or false; a null date, uid or appKey is left out.
     */
    @GET("push/pull")
    Call<PullMsgData> pullMsg(@Query("date") String date, @Query("uid") String uid,
            @Query("app_key") String appKey, @Query("debug") boolean debug);
}
