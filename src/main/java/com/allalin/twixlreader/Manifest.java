/*
 * Holds the permission name used for push notification messages.
 */
package com.allalin.twixlreader;

public final class Manifest {
  public static final class permission {
    /**
     * Push notifications
     */
    public static final String C2D_MESSAGE="de.adac.motorwelt.magazin.permission.C2D_MESSAGE";
  }
}
