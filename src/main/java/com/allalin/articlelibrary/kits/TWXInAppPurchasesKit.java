package com.allalin.articlelibrary.kits;

import android.content.Context;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.ArrayList;

/**
 * <p>
 * Kit with common operations for In-App Purchases (aka IAP).
 */
public final class TWXInAppPurchasesKit {

    private static final ArrayList<String> purchasedProducts = new ArrayList<>();

    private TWXInAppPurchasesKit() {
        //Not called
    }

    public static void performStartupTasks(Context context) {
        // If we're in a debug build, remove all previous purchases
        if (TWXDebugKit.isDebugMode()) {
            TWXLogger.warn("Debug build, removing all previous purchases");
            TWXPreferences.removeAllPurchases(context);
        }
    }

    /**
     * Should we simulate in-app-purchases
     * @param context - the Context
     * @return true if we should simulate
     */
    public static boolean shouldSimulateInAppPurchases(Context context) {

        if (TWXReaderSettings.shouldSimulateAppPurchases(context)) {
            return true;
        }

        if (TWXReaderSettings.appBuildType().equalsIgnoreCase(kDebugInAppPurchases)) {
            return true;
        }

        String appId = TWXReaderSettings.appIdentifier(context);
        return appId.equalsIgnoreCase("eu.man.marine.dieselfacts")
                || appId.equalsIgnoreCase("eu.man.marine.publications")
                || appId.equalsIgnoreCase("com.mandieselturbo.engineprogramme");
    }

    /**
     * Purchase a product.
     * @param productId - the product id
     * @param context - the context
     */
    public static void purchaseProductWithIdentifier(String productId, Context context) {
        if (shouldSimulateInAppPurchases(context)) {
            purchasedProducts.add(productId.toLowerCase());
        }
    }

    /**
     * Has this product been purchased.
     * @param productId - the product id
     * @return true if purchased
     */
    public static boolean productIdentiferIsPurchased(String productId) {
        return purchasedProducts.contains(productId.toLowerCase());
    }

    public static final String kDebugInAppPurchases = "android-debug";
    private static String kTestInAppPurchases = "android-test";
}
