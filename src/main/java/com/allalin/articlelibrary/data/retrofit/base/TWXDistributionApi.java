package com.allalin.articlelibrary.data.retrofit.base;

import com.allalin.articlelibrary.data.retrofit.model.RegisterModel;
import com.allalin.articlelibrary.data.room.models.relation.TWXProjectWithRelations;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The distribution server's calls, relative to "<environment base URL>distribution/". The base
 * values (TWXRetrofitBase.getBaseValues) go along as query parameters or form fields.
 */
public interface TWXDistributionApi {

    /**
     * The project with its collections, styles, fonts, durations and items; 304 when the ETag sent
     * as If-None-Match still holds. (Retrofit takes no @Path after a @Query, so the id is a query.)
     */
    @GET("project")
    Call<TWXProjectWithRelations> application(@QueryMap Map<String, String> baseValues,
                                              @Query("entitlement_token") String entitlementToken,
                                              @Query("include_items") int includeItems,
                                              @Query("project_id") String projectId);

    @FormUrlEncoded
    @POST("register-push-token/{project_id}")
    Call<RegisterModel> registerPushToken(@FieldMap Map<String, String> baseValues,
                                          @Field("push_token") String token,
                                          @Field("application_id") String applicationId,
                                          @Path("project_id") String projectId);

    @FormUrlEncoded
    @POST("register-test-device/{project_id}")
    Call<RegisterModel> registerTestDevice(@FieldMap Map<String, String> baseValues,
                                           @Path("project_id") String projectId);

    @FormUrlEncoded
    @POST("report-problem")
    Call<Void> reportAProblem(@FieldMap Map<String, String> baseValues,
                              @Field("to") String supportEmail,
                              @Field("user_comment") String userComment,
                              @Field("log_comment") String logComment,
                              @Field("log") String log,
                              @Field("include_log") String includeLog,
                              @Field("reply_to") String responseEmail,
                              @Field("subject") String subject);

    /**
     * purchases: a JSON array of {product_identifier, purchased_on, receipt}.
     */
    @FormUrlEncoded
    @POST("purchase/{project_id}")
    Call<Void> purchase(@FieldMap Map<String, String> baseValues,
                        @Field("purchases") String purchases,
                        @Field("application_id") String applicationId,
                        @Path("project_id") String projectId);
}
