/*
 * Reports billing purchases to the distribution API. Each Purchase is recorded locally in
 * TWXPreferences and turned into one JSON entry, and the whole array is sent in a single enqueued
 * call whose outcome reaches the callback through TWXCallback.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDateKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess, unused")
public class PurchaseCalls extends TWXRetrofitBase {

    /**
     * Local registration happens for every purchase before the request is sent, so it remains even
     * if the call later fails. Exceptions raised while building the call reach onFailure
     * synchronously.
     */
    public static void purchase(Context context, TWXProject project, List<Purchase> purchases, final TWXRetroCallback<Void> callback) {

        try {
            JSONArray purchaseArray = new JSONArray();
            for (Purchase purchase : purchases) {
                String purchaseSku = purchase.getSku();
                TWXLogger.info("Register Purchase: " + purchaseSku);

                // A purchase time of zero or less is replaced by the current Unix timestamp from
                // TWXDateKit. For example, 0 becomes now.
                long purchaseTime = (purchase.getPurchaseTime() > 0) ? purchase.getPurchaseTime() : TWXDateKit.getUnixTimestamp();

                TWXPreferences.registerPurchase(purchaseSku, context);

                JSONObject purchaseObject = new JSONObject();
                purchaseObject.put("product_identifier", purchaseSku);
                purchaseObject.put("purchased_on", purchaseTime);
                // The receipt is the purchase's original JSON string, stored as a string value
                // inside the entry.
                purchaseObject.put("receipt", purchase.getOriginalJson());
                purchaseArray.put(purchaseObject);
            }

            // Do the purchase call
            Call<Void> call = getDistributionApi(context).purchase(
                    getBaseValues(context),
                    purchaseArray.toString(4),
                    project.getId(),
                    project.getId()
            );

            // Add call to queue
            call.enqueue(new TWXRetrofitBase.TWXCallback<Void>(callback));

        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
