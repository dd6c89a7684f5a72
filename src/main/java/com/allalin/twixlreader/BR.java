/*
 * Gives each named bindable property a fixed small integer id, starting at zero for _all, so code
 * can refer to a property by number.
 */
package com.allalin.twixlreader;

public class BR {
  public static final int _all = 0;

  public static final int twixlVersion = 1;

  public static final int analyticsEnabled = 2;

  public static final int debug = 3;

  public static final int shouldSimulateAppPurchases = 4;

  public static final int vm = 5;

  public static final int privacyPolicyTitle = 6;

  public static final int reviewer = 7;

  public static final int versionInfo = 8;

  public static final int versionLongTapListener = 9;

  public static final int notificationEnabled = 10;
}
