/*
 * Queries the search API with a query, application id and collection id, either enqueued with a
 * callback or executed blocking.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.model.SearchModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess, unused")
public class SearchCalls extends TWXRetrofitBase {

    public static void searchAsync(Context context, String query, String applicationId, String collectionId, final TWXRetroCallback<SearchModel> callback) {
        Call<SearchModel> call = getSearchApi(context).search(query, applicationId, collectionId);
        call.enqueue(new TWXRetrofitBase.TWXCallback<>(callback));
    }

    /**
     * Blocks the calling thread, so it must not run on Android's main thread. Network failures
     * propagate as IOException, and for non-2xx replies Retrofit leaves the body null, so null is
     * returned.
     */
    public static SearchModel searchSync(Context context, String query, String applicationId, String collectionId) throws IOException {
        Call<SearchModel> call = getSearchApi(context).search(query, applicationId, collectionId);
        Response<SearchModel> response = call.execute();
        return response.body();
    }
}
