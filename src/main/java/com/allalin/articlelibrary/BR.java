/*
 * Integer ids for the data-binding variable names, from 0 for _all up to 10; InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers back to these names, so the two tables must stay in
 * step.
 */
package com.allalin.articlelibrary;

public class BR {
  public static final int _all = 0;

  public static final int analyticsEnabled = 2;

  public static final int debug = 3;

  public static final int notificationEnabled = 10;

  public static final int privacyPolicyTitle = 6;

  public static final int reviewer = 7;

  public static final int shouldSimulateAppPurchases = 4;

  public static final int twixlVersion = 1;

  public static final int versionInfo = 8;

  public static final int versionLongTapListener = 9;

  public static final int vm = 5;
}
