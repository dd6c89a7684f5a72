package com.allalin.articlelibrary.data.retrofit.base;

import com.allalin.articlelibrary.data.retrofit.model.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The search server's calls, relative to "<environment base URL>search/". Its search database
 * is fetched from TWXRetrofitBase.getSearchApiString("download") + "/" + projectId.
 */
public interface TWXSearchApi {

    /**
     * The ids of the project's items matching the query (word prefixes) for the device type.
     */
    @GET("query")
    Call<SearchModel> search(@Query("q") String query,
                             @Query("project_id") String projectId,
                             @Query("device_type") String deviceType);
}
