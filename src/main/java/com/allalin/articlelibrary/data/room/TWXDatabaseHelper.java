/*
 * Keeps one shared Room database handle for the app and opens a separate SQLite search file for
 * each project. getDatabase builds the Room database lazily, at a path that depends on debug mode
 * and reviewer mode. It builds a new instance whenever the cached one is null or closed, so after
 * closeDatabase the next call reopens it. search opens the project's search file, runs one query
 * and closes the file again on every call. The executeTask overloads queue work on one background
 * thread, pass it the shared database, and post results or errors back to the main thread.
 */
package com.allalin.articlelibrary.data.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;

import needle.Needle;

public class TWXDatabaseHelper {

  /**
   * Suffix added to every database file name built here, for both the Room file and the search
   * files.
   */
  public static String EXTENSION = ".sqlite";

  /**
   * Null until the first getDatabase call, and replaced whenever getDatabase finds it closed.
   */
  private static TWXDatabase db;

  //region Searching

  public static File getSearchDBPath(Context context, TWXProject project) {
    String path = "";
    // Debug and release use different prefixes so their files never collide; in debug mode,
    // project id 7 gives "<databasePath>debug.search.7.sqlite".
    if(TWXDebugKit.isDebugMode()) {
      path = TWXFileKit.databasePath(context) + "debug.search." + project.getId() + EXTENSION;
    } else {
      path = TWXFileKit.databasePath(context) + "release.search." + project.getId() + EXTENSION;
    }

    return new File(path);
  }

  //endregion

  //region Database Path

  public static String getDatabasePath(Context context) {
    if(TWXDebugKit.isDebugMode()) {
      // Reviewer mode puts "reviewer" in place of the application id, so reviewer data has its own
      // file; in debug this is "debug.reviewer.sqlite".
      return TWXFileKit.databasePath(context) + "debug." + (TWXReaderSettings.isReviewerMode() ? "reviewer" : TWXReaderSettings.applicationId()) + EXTENSION;
    } else {
      // The release name puts the package string directly after the id, as in
      // "release.<id>com.allalin.articlelibrary.sqlite".
      return TWXFileKit.databasePath(context) + "release." + (TWXReaderSettings.isReviewerMode() ? "reviewer" : TWXReaderSettings.applicationId()) + "com.allalin.articlelibrary" + EXTENSION;
    }
  }

  /**
   * The closed handle stays in db; getDatabase sees that isOpen is false and builds a fresh
   * instance.
   */
  public static void closeDatabase() {
    if(db != null && db.isOpen()) {
      db.close();
    }
  }

  //endregion

  //region Searching

  public static boolean canSearch(Context context, TWXProject project) {
    // Only checks that the file exists; search itself does not check, and if the open fails it
    // logs the error and returns an empty list.
    return getSearchDBPath(context, project).exists();
  }

  public static ArrayList<String> search(Context context, String query, TWXProject project) {
    ArrayList<String> items = new ArrayList<>();
    SQLiteDatabase database = null;
    Cursor cursor = null;
    try {
      // Opened on each call and closed in finally, so no handle to a search file outlives the
      // call.
      database = SQLiteDatabase.openDatabase(getSearchDBPath(context, project).getPath(), null, SQLiteDatabase.OPEN_READWRITE);

      // MATCH runs a full-text query on search_index. Rows must match this device's type or 'any',
      // duplicate UUIDs are removed, and at most 100 are returned.
      String sql = "SELECT DISTINCT ContentItemUUID\n" +
              "FROM search_index \n" +
              "WHERE search_index MATCH ? AND (deviceType = ? OR deviceType = 'any')\n" +
              "LIMIT 100";

      // Adding "*" makes the last term a prefix match, so "arti" becomes "arti*" and matches
      // "article".
      cursor = database.rawQuery(sql, new String[]{query + "*", TWXDeviceKit.twxDeviceType(context)});

      // The first row is read after moveToFirst and the rest in the loop; an empty result leaves
      // the list empty.
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        items.add(cursor.getString(cursor.getColumnIndex("ContentItemUUID")));

        while (cursor.moveToNext()) {
          String item = cursor.getString(cursor.getColumnIndex("ContentItemUUID"));
          items.add(item);
        }
      }
    } catch (Exception ex) {
      // Any failure, such as a missing file or bad MATCH syntax, is only logged, and the UUIDs
      // collected so far are still returned.
      TWXLogger.error(ex);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (database != null) {
        database.close();
      }
    }

    return items;
  }

  //endregion

  //region Database

  public static TWXDatabase getDatabase(Context context) {
    // Uses the application context so the cached database never holds on to an Activity.
    // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
    // version changes and no migration exists, and the stored rows are lost.
    if(db == null || !db.isOpen()) {
      db = Room.databaseBuilder(
              context.getApplicationContext(),
              TWXDatabase.class,
              getDatabasePath(context))
              .fallbackToDestructiveMigration()
              .build();
    }

    return db;
  }

  //endregion

  //region Async work

  // Needle's single "database-thread": keeps Room calls off the main thread and runs them in the
  // order queued (the analytics providers' tag, send and cleanup tasks rely on that order).
  private static final Executor DATABASE_THREAD = Needle.onBackgroundThread()
          .withTaskType("database-thread")
          .withThreadPoolSize(1);

  /**
   * Queues a callback that returns nothing; on success nothing is posted back to the caller.
   */
  public static void executeTask(Context context, final RoomExecutor callback) {
    StackTraceElement[] ste = Thread.currentThread().getStackTrace();
    for(StackTraceElement element : ste) {
      if(element.getClassName().contains("com.allalin.articlelibrary.") && !element.getClassName().contains(TWXDatabaseHelper.class.getSimpleName())) {
        break;
      }
    }

    // The callback runs on the database thread. Only errors come back to the main thread.
    DATABASE_THREAD.execute(new Runnable() {
              @Override
              public void run() {
                try {
                  Date start = new Date();
                  // getDatabase runs on the database thread, so the first task queued also builds
                  // the Room instance off the main thread.
                  callback.execute(getDatabase(context));
                  Date now = new Date();

                  long diff = now.getTime() - start.getTime();
                } catch (final Exception e) {
                  Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                      TWXLogger.error("ROOM ERROR", e);
                      // Errors reach the caller only when the Context passed in implements
                      // RoomExceptionListener; otherwise they are only logged.
                      if (context instanceof RoomExceptionListener) {
                        ((RoomExceptionListener) context).onDatabaseError(e);
                      }
                    }
                  });
                }
              }
            });
  }

  /**
   * Queued like the other overload, but the value returned by executeQuery is passed to onResult
   * on the main thread.
   */
  public static void executeTask(Context context, final RoomCallback callback) {

    StackTraceElement[] ste = Thread.currentThread().getStackTrace();
    for(StackTraceElement element : ste) {
      if(element.getClassName().contains("com.allalin.articlelibrary.") && !element.getClassName().contains(TWXDatabaseHelper.class.getSimpleName())) {
        break;
      }
    }

    DATABASE_THREAD.execute(new Runnable() {
              @Override
              public void run() {
                try {
                  Date start = new Date();
                  final Object result = callback.executeQuery(getDatabase(context));
                  Date now = new Date();

                  long diff = now.getTime() - start.getTime();

                  // Posted only after executeQuery returns; if it throws, onResult is never called
                  // and the error path below runs instead.
                  Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                      callback.onResult(result);
                    }
                  });
                } catch (final Exception e) {
                  Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                      TWXLogger.error("ROOM ERROR", e);
                      if (context instanceof RoomExceptionListener) {
                        ((RoomExceptionListener) context).onDatabaseError(e);
                      }
                    }
                  });
                }
              }
            });
  }

  //endregion
}
