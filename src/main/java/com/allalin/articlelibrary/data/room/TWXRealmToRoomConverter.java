/*
 * Copies data out of a Realm file into the Room database when a Realm file exists at the default
 * configuration path. upgradeToRoom opens that file as a DynamicRealm and reads every row of nine
 * classes by name. For each row it fills a new Room entity by reflection in dynamicObjectToObject
 * and inserts it through the matching DAO. The still-open Realm is then passed to a callback; the
 * one-argument overload's callback empties the Realm, closes it and deletes the file, after which
 * isUpgradeNeeded returns false. All of this runs on the calling thread.
 */
package com.allalin.articlelibrary.data.room;

import android.content.Context;
import android.util.Log;

import com.allalin.articlelibrary.data.callbacks.TWXCallbackWithResult;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXDuration;
import com.allalin.articlelibrary.data.room.models.TWXProject;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TWXRealmToRoomConverter {

  /**
   * Works in two passes: public fields are copied by name, then each public get- or is-method is
   * paired with a matching setter. A failure on any one member is swallowed, and that member keeps
   * its default value.
   */
  public static void dynamicObjectToObject(DynamicRealmObject dRealmObject, Object object) {
    for(Field field : object.getClass().getFields()) {
      try {
        Object value = dRealmObject.get(field.getName());
        field.set(object, value);
        Log.w("FIELD NAME", field.getName() + ":" + value.getClass().toString() + ":" + value);
      } catch (Exception ex) {
      }
    }

    // getMethods also returns inherited methods such as Object.getClass; that gives the key
    // "class", which fails inside the try and is skipped.
    for(Method method : object.getClass().getMethods()) {
      if(method.getName().startsWith("get") || method.getName().startsWith("is")) {
        try {
          String name = method.getName();
          // For example, getTitle becomes Title and the key "title", and isActive becomes Active
          // and the key "active".
          if(name.startsWith("get")) {
            name = name.substring(3);
          }

          if(name.startsWith("is")) {
            name = name.substring(2);
          }

          // Realm field key: property name with a lowercase first letter
          String key = Character.toLowerCase(name.charAt(0)) + name.substring(1);

          // Return types are compared as Class strings, so boxed and primitive forms both reach
          // the typed Realm getter. The setter is looked up with the getter's exact return type,
          // so a getCount that returns int needs setCount(int).
          if(method.getReturnType().toString().equals(Integer.class.toString()) || method.getReturnType().toString().equals(int.class.toString())) {
            // INT
            int value = dRealmObject.getInt(key);
            object.getClass().getMethod("set" + name, method.getReturnType()).invoke(object, value);
          } else if(method.getReturnType().toString().equals(Float.class.toString()) || method.getReturnType().toString().equals(float.class.toString())) {
            // FLOAT
            float value = dRealmObject.getFloat(key);
            object.getClass().getMethod("set" + name, method.getReturnType()).invoke(object, value);
          } else if(method.getReturnType().toString().equals(Boolean.class.toString()) || method.getReturnType().toString().equals(boolean.class.toString())) {
            // BOOLEAN
            boolean value;
            try {
              // If the lowercase key is missing, the full method name is tried instead: isRead
              // reads "read" first, then "isRead". In the same way the setter is tried as setRead,
              // then setIsRead.
              value = dRealmObject.getBoolean(key);
            } catch (Exception ex) {
              value = dRealmObject.getBoolean(method.getName());
            }

            Method setter;
            try {
              setter = object.getClass().getMethod("set" + name, method.getReturnType());
            } catch (Exception ex) {
              setter = object.getClass().getMethod("setIs" + name, method.getReturnType());
            }
            setter.invoke(object, value);
          } else if(method.getReturnType().toString().equals(Long.class.toString()) || method.getReturnType().toString().equals(long.class.toString())) {
            // LONG
            long value = dRealmObject.getLong(key);
            object.getClass().getMethod("set" + name, method.getReturnType()).invoke(object, value);
          } else if(method.getReturnType().toString().equals(Double.class.toString()) || method.getReturnType().toString().equals(double.class.toString())) {
            // DOUBLE
            double value = dRealmObject.getDouble(key);
            object.getClass().getMethod("set" + name, method.getReturnType()).invoke(object, value);
          } else {
            // DEFAULT
            Object value = dRealmObject.get(key);
            object.getClass().getMethod("set" + name, method.getReturnType()).invoke(object, value);
          }
        } catch (Exception ex) {
        }
      }
    }
  }

  /**
   * Each convert method makes one new entity per Realm row, fills it, and inserts it with its own
   * DAO call.
   */
  private static void convertProjects(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXProject object = new TWXProject();
      dynamicObjectToObject(item, object);
      database.projectsDao().insert(object);
    }
  }

  private static void convertDuration(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXDuration object = new TWXDuration();
      dynamicObjectToObject(item, object);
      database.durationDao().insert(object);
    }
  }

  private static void convertCustomFonts(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXCustomFont object = new TWXCustomFont();
      dynamicObjectToObject(item, object);
      database.fontsDao().insert(object);
    }
  }

  private static void convertCollectionStyles(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXCollectionStyle object = new TWXCollectionStyle();
      dynamicObjectToObject(item, object);
      database.collectionStyleDao().insert(object);
    }
  }

  private static void convertCollections(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXCollection object = new TWXCollection();
      dynamicObjectToObject(item, object);
      database.collectionsDao().insert(object);
    }
  }

  private static void convertAnalyticsSession(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXAnalyticsSession object = new TWXAnalyticsSession();
      dynamicObjectToObject(item, object);
      database.analyticsSessionDao().insert(object);
    }
  }

  private static void convertCellStyles(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXCellStyle object = new TWXCellStyle();
      dynamicObjectToObject(item, object);
      database.cellStyleDao().insert(object);
    }
  }

  private static void convertAnalyticsViews(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXAnalyticsView object = new TWXAnalyticsView();
      dynamicObjectToObject(item, object);
      database.analyticsViewDao().insert(object);
    }
  }

  private static void convertContentItems(RealmResults<DynamicRealmObject> rObjects, TWXDatabase database) {
    for(DynamicRealmObject item : rObjects) {
      TWXContentItem object = new TWXContentItem();
      dynamicObjectToObject(item, object);
      database.itemDao().insert(object);
    }
  }

  public static void upgradeToRoom(Context context) {
    // Default configuration, the same path that isUpgradeNeeded checks.
    final RealmConfiguration config = new RealmConfiguration.Builder().build();

    upgradeToRoom(context, config, TWXDatabaseHelper.getDatabase(context), new TWXCallbackWithResult<DynamicRealm>() {
      @Override
      public void callback(DynamicRealm rObject) {
        // Delete database

        File realmDB = new File(config.getPath());

        // Delete the database
        rObject.beginTransaction();
        // The Realm is emptied in a transaction and closed before its file is removed. If the
        // delete fails, the empty file stays, isUpgradeNeeded still returns true, and a later run
        // copies nothing.
        rObject.deleteAll();
        rObject.commitTransaction();
        rObject.close();

        // Now delete it from the file system
        realmDB.delete();
      }
    });
  }

  /**
   * Does nothing when the Realm file is absent. Realm.init must run before
   * DynamicRealm.getInstance.
   */
  public static void upgradeToRoom(Context context, final RealmConfiguration config, TWXDatabase database, TWXCallbackWithResult<DynamicRealm> callback) {
    // Check if the file exists or not!
    File file = new File(config.getPath());

    if(file.exists()) {
      Realm.init(context);

      DynamicRealm rObject = DynamicRealm.getInstance(config);

      try {
        // Classes are copied one after another in this fixed order, so a failure partway through
        // leaves the earlier classes already inserted in Room.
        convertProjects(rObject.where("TWXProject").findAll(), database);
        convertDuration(rObject.where("TWXDuration").findAll(), database);
        convertCustomFonts(rObject.where("TWXCustomFont").findAll(), database);
        convertCollectionStyles(rObject.where("TWXCollectionStyle").findAll(), database);
        convertCollections(rObject.where("TWXCollection").findAll(), database);
        convertCellStyles(rObject.where("TWXCellStyle").findAll(), database);
        convertContentItems(rObject.where("TWXContentItem").findAll(), database);
        convertAnalyticsViews(rObject.where("TWXAnalyticsView").findAll(), database);
        convertAnalyticsSession(rObject.where("TWXAnalyticsSession").findAll(), database);
      } catch (RuntimeException ex) {
        // Only RuntimeException is caught here. The Realm is closed and the exception rethrown, so
        // the callback never runs and the file is kept.
        rObject.close();
        throw ex;
      }

      // The callback takes the open Realm and must close it; with no callback it is closed here.
      if(callback != null) {
        callback.callback(rObject);
      } else {
        rObject.close();
      }
    }
  }

  /**
   * Checks only that the default Realm file exists, not what it contains.
   */
  public static boolean isUpgradeNeeded() {
    final RealmConfiguration config = new RealmConfiguration.Builder().build();

    // Check if the file exists or not!
    File file = new File(config.getPath());

    return (file.exists());
  }

  public static void deleteRealmDatabase(DynamicRealm rObject) {
  }
}
