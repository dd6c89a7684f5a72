/*
 * A plain data holder for one entry in the paywall's purchase list, built through three factories
 * that differ only in which ID and title they take. Each factory marks the option available, sets
 * the price to "0.00" and the type to empty, leaving any other values to be set later on the
 * public fields. The adapter shows purchaseTitle and purchaseInfo and filters on available.
 */
package com.allalin.articlelibrary.ui.paywall;

public class TWXPurchaseOption {

    public String productName;
    public String productIdentifier;
    public String collectionId;
    /**
     * None of the factories here set this field, so it stays null unless assigned directly.
     */
    public String collectionOrContentItemID;

    public boolean available;
    public String price;
    public String type;

    public String purchaseTitle;
    public String purchaseInfo;

    public static TWXPurchaseOption optionWithContentItem(String name, String identifier, String contentItemID, String purchaseTitle, String purchaseInfo) {
        TWXPurchaseOption purchaseOption = new TWXPurchaseOption();
        purchaseOption.productName = name;
        purchaseOption.productIdentifier = identifier;
        // The content item ID is stored in collectionId.
        purchaseOption.collectionId = contentItemID;
        purchaseOption.available = true;
        purchaseOption.price = "0.00";
        purchaseOption.type = "";
        purchaseOption.purchaseTitle = purchaseTitle;
        purchaseOption.purchaseInfo = purchaseInfo;
        return purchaseOption;
    }

    public static TWXPurchaseOption optionWithCollection(String name, String identifier, String collectionId, String purchaseTitle, String purchaseInfo) {
        TWXPurchaseOption purchaseOption = new TWXPurchaseOption();
        purchaseOption.productName = name;
        purchaseOption.productIdentifier = identifier;
        purchaseOption.collectionId = collectionId;
        purchaseOption.available = true;
        purchaseOption.price = "0.00";
        purchaseOption.type = "";
        purchaseOption.purchaseTitle = purchaseTitle;
        purchaseOption.purchaseInfo = purchaseInfo;
        return purchaseOption;
    }

    public static TWXPurchaseOption optionWithDuration(String name, String identifier, String collectionId, String purchaseInfo) {
        TWXPurchaseOption purchaseOption = new TWXPurchaseOption();
        purchaseOption.productName = name;
        purchaseOption.productIdentifier = identifier;
        purchaseOption.collectionId = collectionId;
        purchaseOption.available = true;
        purchaseOption.price = "0.00";
        purchaseOption.type = "";
        // The product name doubles as the shown title, so this factory takes no separate title.
        purchaseOption.purchaseTitle = name;
        purchaseOption.purchaseInfo = purchaseInfo;
        return purchaseOption;
    }
}
