/*
 * Defines the SQLite schema behind TWXDatabase and hands out its data-access objects. When Room
 * opens the database file, the delegate built in createOpenHelper creates all nine tables and
 * their indices, checks after a migration that each table still matches the expected shape, and
 * turns on foreign-key enforcement for every connection it opens. clearAllTables empties the same
 * nine tables inside one transaction, using deferred or disabled foreign keys so that the delete
 * order cannot break a constraint. Each DAO getter builds its implementation once, passes it this
 * database, and returns that same instance afterwards. The table names in createAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables must stay in step.
 */
package com.allalin.articlelibrary.data.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsSessionDao;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsSessionDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsViewDao;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsViewDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCellStyleDao;
import com.allalin.articlelibrary.data.room.dao.TWXCellStyleDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionStyleDao;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionStyleDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionsDao;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao;
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXDurationDao;
import com.allalin.articlelibrary.data.room.dao.TWXDurationDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXFontsDao;
import com.allalin.articlelibrary.data.room.dao.TWXFontsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao;
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.items.TWXBrowseDao;
import com.allalin.articlelibrary.data.room.dao.items.TWXBrowseDao_Impl;
import com.allalin.articlelibrary.data.room.dao.items.TWXDetailDao;
import com.allalin.articlelibrary.data.room.dao.items.TWXDetailDao_Impl;
import com.allalin.articlelibrary.data.room.dao.items.TWXSearchDao;
import com.allalin.articlelibrary.data.room.dao.items.TWXSearchDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database that supplies the open helper, the invalidation tracker, table clearing and
 * all twelve DAO accessors declared by TWXDatabase.
 */
public class TWXDatabase_Impl extends TWXDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter. The fields are volatile
   * so that a thread reading one outside the lock sees either null or a fully constructed DAO,
   * never a half-built object.
   */
  private volatile TWXAnalyticsSessionDao _tWXAnalyticsSessionDao;

  private volatile TWXAnalyticsViewDao _tWXAnalyticsViewDao;

  private volatile TWXProjectsDao _tWXProjectsDao;

  private volatile TWXCollectionStyleDao _tWXCollectionStyleDao;

  private volatile TWXCellStyleDao _tWXCellStyleDao;

  private volatile TWXCollectionsDao _tWXCollectionsDao;

  private volatile TWXFontsDao _tWXFontsDao;

  private volatile TWXDurationDao _tWXDurationDao;

  private volatile TWXContentItemDao _tWXContentItemDao;

  /**
   * The search, browse and detail DAOs come from the items package but share this same database
   * instance and its tables.
   */
  private volatile TWXSearchDao _tWXSearchDao;

  private volatile TWXBrowseDao _tWXBrowseDao;

  private volatile TWXDetailDao _tWXDetailDao;

  /**
   * Builds the open helper that Room uses for every connection. The RoomOpenHelper callback
   * carries the schema: it creates tables on a new file, validates them after migrations, and
   * configures each opened connection. The two hash strings passed at the end are checked by
   * RoomOpenHelper against room_master_table when the file is opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 5. RoomOpenHelper compares this number with the
    // file's stored version to choose between creating, migrating or simply opening the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Analytics tables have no foreign keys or indices. A session can therefore hold a
        // project_id that matches no row in projects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_sessions` (`id` TEXT NOT NULL, `session_id` TEXT, `project_id` TEXT, `entitlement_token` TEXT, `start_time` INTEGER, `end_time` INTEGER, `provider` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_views` (`id` TEXT NOT NULL, `session_id` TEXT, `view_type` TEXT, `view_mode` TEXT, `created_on` INTEGER, `project_id` TEXT, `entitlement_token` TEXT, `collection_id` TEXT, `content_item_id` TEXT, `analytics_name` TEXT, `orientation` TEXT, `provider` TEXT, `status` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every numeric style column is NOT NULL, so an insert must supply a value for each one,
        // while colour, font and alignment text columns may hold NULL. The project_id reference
        // uses NO ACTION, so with foreign keys on, deleting a project still used by a cell style
        // fails at the end of that statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_styles` (`id` TEXT NOT NULL, `project_id` TEXT, `cover_scaling` TEXT, `col_span` REAL NOT NULL, `row_span` REAL NOT NULL, `row_height` REAL NOT NULL, `cell_background_color` TEXT, `title_size` REAL NOT NULL, `subtitle_size` REAL NOT NULL, `title_line_height` REAL NOT NULL, `subtitle_line_height` REAL NOT NULL, `title_font_id` TEXT, `subtitle_font_id` TEXT, `title_horizontal_alignment` TEXT, `subtitle_horizontal_alignment` TEXT, `title_vertical_alignment` TEXT, `subtitle_vertical_alignment` TEXT, `title_color` TEXT, `title_background_color` TEXT, `title_background_opacity` REAL NOT NULL, `title_padding_top` INTEGER NOT NULL, `title_padding_right` INTEGER NOT NULL, `title_padding_bottom` INTEGER NOT NULL, `title_padding_left` INTEGER NOT NULL, `subtitle_color` TEXT, `subtitle_background_color` TEXT, `subtitle_background_opacity` REAL NOT NULL, `subtitle_padding_top` INTEGER NOT NULL, `subtitle_padding_right` INTEGER NOT NULL, `subtitle_padding_bottom` INTEGER NOT NULL, `subtitle_padding_left` INTEGER NOT NULL, `cover_background_color` TEXT, `cover_padding_top` REAL NOT NULL, `cover_padding_right` REAL NOT NULL, `cover_padding_bottom` REAL NOT NULL, `cover_padding_left` REAL NOT NULL, `border_width_top` REAL NOT NULL, `border_width_right` REAL NOT NULL, `border_width_bottom` REAL NOT NULL, `border_width_left` REAL NOT NULL, `border_color_top` TEXT, `border_color_right` TEXT, `border_color_bottom` TEXT, `border_color_left` TEXT, `bprder_color_bottom_opacity` REAL NOT NULL, `border_color_left_opacity` REAL NOT NULL, `border_color_right_opacity` REAL NOT NULL, `border_color_top_opacity` REAL NOT NULL, `cell_background_color_opacity` REAL NOT NULL, `cover_background_color_opacity` REAL NOT NULL, `subtitle_color_opacity` REAL NOT NULL, `title_color_opacity` REAL NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // A plain, non-unique index on the foreign-key column, so lookups of a project's cell
        // styles avoid a full scan. Dropping the table also drops this index.
        _db.execSQL("CREATE  INDEX `project_cell` ON `cell_styles` (`project_id`)");
        // A collection points at both a project and a collection style. Here is_free may be NULL,
        // unlike the NOT NULL is_free column of content_items.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `collection_style_id` TEXT, `project_id` TEXT, `name` TEXT, `title` TEXT, `is_free` INTEGER, `is_most_recent` INTEGER NOT NULL, `is_root` INTEGER NOT NULL, `requires_entitlements` INTEGER NOT NULL, `product_identifier` TEXT, `sort_mode` TEXT, `open_collection_as` TEXT, `previous_open_collection_as` TEXT, `sort_order` INTEGER NOT NULL, `purchase_title` TEXT, `purchase_info` TEXT, `is_offline` INTEGER NOT NULL, `is_hamburger_menu` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`collection_style_id`) REFERENCES `collection_styles`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `project_coll` ON `collections` (`project_id`)");
        _db.execSQL("CREATE  INDEX `collection_style_coll` ON `collections` (`collection_style_id`)");
        // Created after collections, which already references it. This order is allowed for the
        // reason given at the top of this method.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection_styles` (`id` TEXT NOT NULL, `project_id` TEXT, `number_of_columns` INTEGER NOT NULL, `allow_swiping_in_detail_view` INTEGER NOT NULL, `show_scrollbars` INTEGER NOT NULL, `padding_top` REAL NOT NULL, `padding_right` REAL NOT NULL, `padding_bottom` REAL NOT NULL, `padding_left` REAL NOT NULL, `spacing_horizontal` INTEGER NOT NULL, `spacing_vertical` INTEGER NOT NULL, `scroll_direction` TEXT, `background_color` TEXT, `text_color` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `project_col_style` ON `collection_styles` (`project_id`)");
        // Content items have three foreign keys: collection, project and cell style.
        // target_content_item_id and target_collection_id have no constraint, so they may name
        // rows that do not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_items` (`id` TEXT NOT NULL, `project_id` TEXT, `collection_id` TEXT, `cell_style_id` TEXT, `target_content_item_id` TEXT, `target_collection_id` TEXT, `name` TEXT, `title` TEXT, `author` TEXT, `category` TEXT, `tagline` TEXT, `article_url` TEXT, `status` TEXT, `sharing_text` TEXT, `is_free` INTEGER NOT NULL, `is_most_recent` INTEGER NOT NULL, `product_identifier` TEXT, `content_size` INTEGER NOT NULL, `content_version` INTEGER NOT NULL, `last_visit` INTEGER, `show_in_toc` INTEGER NOT NULL, `show_in_browse` INTEGER NOT NULL, `show_in_detail` INTEGER NOT NULL, `cover_image_url` TEXT, `toc_image_url` TEXT, `has_content` INTEGER NOT NULL, `content_data` TEXT, `content_url_string` TEXT, `content_type` TEXT, `content_template` TEXT, `created_on` INTEGER NOT NULL, `published_on` INTEGER NOT NULL, `disk_usage` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `title_text` TEXT, `subtitle_text` TEXT, `toc_title_text` TEXT, `toc_subtitle_text` TEXT, `purchase_title` TEXT, `purchase_info` TEXT, `cover_image_url_offine` TEXT, `search_title_text` TEXT, `search_subitle_text` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`collection_id`) REFERENCES `collections`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`cell_style_id`) REFERENCES `cell_styles`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `project_item` ON `content_items` (`project_id`)");
        _db.execSQL("CREATE  INDEX `cell_style_item` ON `content_items` (`cell_style_id`)");
        _db.execSQL("CREATE  INDEX `collection_item` ON `content_items` (`collection_id`)");
        // The font table has no foreign keys. A font id stored in cell_styles or projects is
        // therefore not checked against this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `costum_fonts` (`id` TEXT NOT NULL, `font_type` TEXT, `checksum` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `durations` (`id` TEXT NOT NULL, `project_id` TEXT, `title` TEXT, `summary` TEXT, `product_identifier` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `project_dur` ON `durations` (`project_id`)");
        // projects is the parent of cell_styles, collections, collection_styles, content_items and
        // durations through their project_id columns. It has no foreign keys of its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` TEXT NOT NULL, `title_font_id` TEXT, `is_favourite` INTEGER NOT NULL, `last_visit` INTEGER, `qrCodeUri` TEXT, `name` TEXT, `mode` TEXT, `json_etag` TEXT, `resource_etag` TEXT, `title` TEXT, `subscription_type` TEXT, `summary` TEXT, `logo_url` TEXT, `nav_bar_foreground_color` TEXT, `nav_bar_background_color` TEXT, `nav_bar_tint_color` TEXT, `app_tint_color` TEXT, `support_email` TEXT, `prompt_for_app_store_rating` INTEGER NOT NULL, `allow_social_sharing` INTEGER NOT NULL, `google_analytics_key` TEXT, `next_full_reload` INTEGER, `supported_orientations` TEXT, `entitlements_url` TEXT, `entitlements_url_style` TEXT, `entitlements_required` INTEGER NOT NULL, `entitlements_auto_logout` INTEGER NOT NULL, `entitlements_login_title` TEXT, `entitlements_logout_title` TEXT, `entitlement_token` TEXT, `title_font_size` REAL NOT NULL, `offline_mode` INTEGER NOT NULL, `allow_collection_download` INTEGER NOT NULL, `privacy_policy_button_title` TEXT, `privacy_policy_url` TEXT, `keep_all_data_offline` INTEGER NOT NULL, `entitlements_login_description` TEXT, `entitlements_logout_description` TEXT, `search_cell_style_id` TEXT, `search_collection_style_id` TEXT, `use_hamburger_menu` INTEGER NOT NULL, `hamburger_menu_width` REAL NOT NULL, `hamburger_menu_height` REAL NOT NULL, `owner` TEXT, PRIMARY KEY(`id`))");
        // Holds the schema identity row that RoomOpenHelper reads on later opens to confirm the
        // file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even if this method
        // runs again after dropAllTables. This string must equal the first hash passed to
        // RoomOpenHelper, or later opens will reject the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"074e349e3d660bb9e3a4f447ffccb4a1\")");
      }

      // Drops the nine data tables and, with them, their indices, but keeps room_master_table.
      // Running createAllTables afterwards rebuilds everything and overwrites the single identity
      // row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `analytics_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `analytics_views`");
        _db.execSQL("DROP TABLE IF EXISTS `cell_styles`");
        _db.execSQL("DROP TABLE IF EXISTS `collections`");
        _db.execSQL("DROP TABLE IF EXISTS `collection_styles`");
        _db.execSQL("DROP TABLE IF EXISTS `content_items`");
        _db.execSQL("DROP TABLE IF EXISTS `costum_fonts`");
        _db.execSQL("DROP TABLE IF EXISTS `durations`");
        _db.execSQL("DROP TABLE IF EXISTS `projects`");
      }

      // Called once after the tables of a new file exist. Each registered callback receives the
      // database in list order, and a null list is simply skipped.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step, so the order below holds each time
      // a connection is set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the base class before anything else, so that later
        // base-class calls, including the tracker setup, have a database to use.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so writes to the tracked tables
        // can be noticed by observers.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see a connection that already enforces foreign keys and
        // has tracking set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected TableInfo by hand, reads the
      // real one from the file, and throws on the first mismatch. Tables are checked in the same
      // order as createAllTables, so a fault in analytics_sessions is reported before any in
      // projects.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the table's column count: 8 here, 52 for cell_styles,
        // 44 for projects.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsSessions = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are the name, the declared SQL type, whether it is NOT NULL, and its
        // position in the primary key. A position of 1 marks the first and only key column, and 0
        // marks a column outside the key.
        _columnsAnalyticsSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAnalyticsSessions.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0));
        _columnsAnalyticsSessions.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsAnalyticsSessions.put("entitlement_token", new TableInfo.Column("entitlement_token", "TEXT", false, 0));
        _columnsAnalyticsSessions.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0));
        _columnsAnalyticsSessions.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0));
        _columnsAnalyticsSessions.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        // status is declared INTEGER NOT NULL, so notNull is true here. A migration that left it
        // nullable would fail the comparison below.
        _columnsAnalyticsSessions.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // An empty set, not null, so the comparison expects the real table to have no foreign keys
        // either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsSessions = new TableInfo("analytics_sessions", _columnsAnalyticsSessions, _foreignKeysAnalyticsSessions, _indicesAnalyticsSessions);
        // Reads the live definition of the table from the database file through the given
        // connection.
        final TableInfo _existingAnalyticsSessions = TableInfo.read(_db, "analytics_sessions");
        // TableInfo.equals compares columns, foreign keys and indices. One extra column, a changed
        // type or a missing index makes it unequal.
        if (! _infoAnalyticsSessions.equals(_existingAnalyticsSessions)) {
          // The message prints both the expected and the found definitions, so the differing
          // column or key can be read straight from the exception.
          throw new IllegalStateException("Migration didn't properly handle analytics_sessions(com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession).\n"
                  + " Expected:\n" + _infoAnalyticsSessions + "\n"
                  + " Found:\n" + _existingAnalyticsSessions);
        }
        // Fourteen columns, with status and page as the NOT NULL integers and every other non-key
        // column nullable, just as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsViews = new HashMap<String, TableInfo.Column>(14);
        _columnsAnalyticsViews.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAnalyticsViews.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0));
        _columnsAnalyticsViews.put("view_type", new TableInfo.Column("view_type", "TEXT", false, 0));
        _columnsAnalyticsViews.put("view_mode", new TableInfo.Column("view_mode", "TEXT", false, 0));
        _columnsAnalyticsViews.put("created_on", new TableInfo.Column("created_on", "INTEGER", false, 0));
        _columnsAnalyticsViews.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsAnalyticsViews.put("entitlement_token", new TableInfo.Column("entitlement_token", "TEXT", false, 0));
        _columnsAnalyticsViews.put("collection_id", new TableInfo.Column("collection_id", "TEXT", false, 0));
        _columnsAnalyticsViews.put("content_item_id", new TableInfo.Column("content_item_id", "TEXT", false, 0));
        _columnsAnalyticsViews.put("analytics_name", new TableInfo.Column("analytics_name", "TEXT", false, 0));
        _columnsAnalyticsViews.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0));
        _columnsAnalyticsViews.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsAnalyticsViews.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsAnalyticsViews.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsViews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsViews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsViews = new TableInfo("analytics_views", _columnsAnalyticsViews, _foreignKeysAnalyticsViews, _indicesAnalyticsViews);
        final TableInfo _existingAnalyticsViews = TableInfo.read(_db, "analytics_views");
        if (! _infoAnalyticsViews.equals(_existingAnalyticsViews)) {
          throw new IllegalStateException("Migration didn't properly handle analytics_views(com.allalin.articlelibrary.data.room.models.TWXAnalyticsView).\n"
                  + " Expected:\n" + _infoAnalyticsViews + "\n"
                  + " Found:\n" + _existingAnalyticsViews);
        }
        // The largest check: 52 columns, one foreign key and one index, all of which must match
        // the cell_styles definition above.
        final HashMap<String, TableInfo.Column> _columnsCellStyles = new HashMap<String, TableInfo.Column>(52);
        _columnsCellStyles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCellStyles.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsCellStyles.put("cover_scaling", new TableInfo.Column("cover_scaling", "TEXT", false, 0));
        _columnsCellStyles.put("col_span", new TableInfo.Column("col_span", "REAL", true, 0));
        _columnsCellStyles.put("row_span", new TableInfo.Column("row_span", "REAL", true, 0));
        _columnsCellStyles.put("row_height", new TableInfo.Column("row_height", "REAL", true, 0));
        _columnsCellStyles.put("cell_background_color", new TableInfo.Column("cell_background_color", "TEXT", false, 0));
        _columnsCellStyles.put("title_size", new TableInfo.Column("title_size", "REAL", true, 0));
        _columnsCellStyles.put("subtitle_size", new TableInfo.Column("subtitle_size", "REAL", true, 0));
        _columnsCellStyles.put("title_line_height", new TableInfo.Column("title_line_height", "REAL", true, 0));
        _columnsCellStyles.put("subtitle_line_height", new TableInfo.Column("subtitle_line_height", "REAL", true, 0));
        _columnsCellStyles.put("title_font_id", new TableInfo.Column("title_font_id", "TEXT", false, 0));
        _columnsCellStyles.put("subtitle_font_id", new TableInfo.Column("subtitle_font_id", "TEXT", false, 0));
        _columnsCellStyles.put("title_horizontal_alignment", new TableInfo.Column("title_horizontal_alignment", "TEXT", false, 0));
        _columnsCellStyles.put("subtitle_horizontal_alignment", new TableInfo.Column("subtitle_horizontal_alignment", "TEXT", false, 0));
        _columnsCellStyles.put("title_vertical_alignment", new TableInfo.Column("title_vertical_alignment", "TEXT", false, 0));
        _columnsCellStyles.put("subtitle_vertical_alignment", new TableInfo.Column("subtitle_vertical_alignment", "TEXT", false, 0));
        _columnsCellStyles.put("title_color", new TableInfo.Column("title_color", "TEXT", false, 0));
        _columnsCellStyles.put("title_background_color", new TableInfo.Column("title_background_color", "TEXT", false, 0));
        _columnsCellStyles.put("title_background_opacity", new TableInfo.Column("title_background_opacity", "REAL", true, 0));
        _columnsCellStyles.put("title_padding_top", new TableInfo.Column("title_padding_top", "INTEGER", true, 0));
        _columnsCellStyles.put("title_padding_right", new TableInfo.Column("title_padding_right", "INTEGER", true, 0));
        _columnsCellStyles.put("title_padding_bottom", new TableInfo.Column("title_padding_bottom", "INTEGER", true, 0));
        _columnsCellStyles.put("title_padding_left", new TableInfo.Column("title_padding_left", "INTEGER", true, 0));
        _columnsCellStyles.put("subtitle_color", new TableInfo.Column("subtitle_color", "TEXT", false, 0));
        _columnsCellStyles.put("subtitle_background_color", new TableInfo.Column("subtitle_background_color", "TEXT", false, 0));
        _columnsCellStyles.put("subtitle_background_opacity", new TableInfo.Column("subtitle_background_opacity", "REAL", true, 0));
        _columnsCellStyles.put("subtitle_padding_top", new TableInfo.Column("subtitle_padding_top", "INTEGER", true, 0));
        _columnsCellStyles.put("subtitle_padding_right", new TableInfo.Column("subtitle_padding_right", "INTEGER", true, 0));
        _columnsCellStyles.put("subtitle_padding_bottom", new TableInfo.Column("subtitle_padding_bottom", "INTEGER", true, 0));
        _columnsCellStyles.put("subtitle_padding_left", new TableInfo.Column("subtitle_padding_left", "INTEGER", true, 0));
        _columnsCellStyles.put("cover_background_color", new TableInfo.Column("cover_background_color", "TEXT", false, 0));
        _columnsCellStyles.put("cover_padding_top", new TableInfo.Column("cover_padding_top", "REAL", true, 0));
        _columnsCellStyles.put("cover_padding_right", new TableInfo.Column("cover_padding_right", "REAL", true, 0));
        _columnsCellStyles.put("cover_padding_bottom", new TableInfo.Column("cover_padding_bottom", "REAL", true, 0));
        _columnsCellStyles.put("cover_padding_left", new TableInfo.Column("cover_padding_left", "REAL", true, 0));
        _columnsCellStyles.put("border_width_top", new TableInfo.Column("border_width_top", "REAL", true, 0));
        _columnsCellStyles.put("border_width_right", new TableInfo.Column("border_width_right", "REAL", true, 0));
        _columnsCellStyles.put("border_width_bottom", new TableInfo.Column("border_width_bottom", "REAL", true, 0));
        _columnsCellStyles.put("border_width_left", new TableInfo.Column("border_width_left", "REAL", true, 0));
        _columnsCellStyles.put("border_color_top", new TableInfo.Column("border_color_top", "TEXT", false, 0));
        _columnsCellStyles.put("border_color_right", new TableInfo.Column("border_color_right", "TEXT", false, 0));
        _columnsCellStyles.put("border_color_bottom", new TableInfo.Column("border_color_bottom", "TEXT", false, 0));
        _columnsCellStyles.put("border_color_left", new TableInfo.Column("border_color_left", "TEXT", false, 0));
        // The column name is given here exactly as in createAllTables. Renaming it in only one of
        // the two places would make this check fail.
        _columnsCellStyles.put("bprder_color_bottom_opacity", new TableInfo.Column("bprder_color_bottom_opacity", "REAL", true, 0));
        _columnsCellStyles.put("border_color_left_opacity", new TableInfo.Column("border_color_left_opacity", "REAL", true, 0));
        _columnsCellStyles.put("border_color_right_opacity", new TableInfo.Column("border_color_right_opacity", "REAL", true, 0));
        _columnsCellStyles.put("border_color_top_opacity", new TableInfo.Column("border_color_top_opacity", "REAL", true, 0));
        _columnsCellStyles.put("cell_background_color_opacity", new TableInfo.Column("cell_background_color_opacity", "REAL", true, 0));
        _columnsCellStyles.put("cover_background_color_opacity", new TableInfo.Column("cover_background_color_opacity", "REAL", true, 0));
        _columnsCellStyles.put("subtitle_color_opacity", new TableInfo.Column("subtitle_color_opacity", "REAL", true, 0));
        _columnsCellStyles.put("title_color_opacity", new TableInfo.Column("title_color_opacity", "REAL", true, 0));
        // Capacity 1 matches the single project_id reference declared for cell_styles.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCellStyles = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE and ON UPDATE actions, the
        // child columns and the parent columns. Here, cell_styles.project_id refers to
        // projects.id.
        _foreignKeysCellStyles.add(new TableInfo.ForeignKey("projects", "NO ACTION", "NO ACTION", Arrays.asList("project_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCellStyles = new HashSet<TableInfo.Index>(1);
        // The index is expected to be non-unique (false) and to cover only project_id, under the
        // name used by createAllTables.
        _indicesCellStyles.add(new TableInfo.Index("project_cell", false, Arrays.asList("project_id")));
        final TableInfo _infoCellStyles = new TableInfo("cell_styles", _columnsCellStyles, _foreignKeysCellStyles, _indicesCellStyles);
        final TableInfo _existingCellStyles = TableInfo.read(_db, "cell_styles");
        if (! _infoCellStyles.equals(_existingCellStyles)) {
          throw new IllegalStateException("Migration didn't properly handle cell_styles(com.allalin.articlelibrary.data.room.models.TWXCellStyle).\n"
                  + " Expected:\n" + _infoCellStyles + "\n"
                  + " Found:\n" + _existingCellStyles);
        }
        // Eighteen columns. is_free is nullable here, with notNull false, while is_most_recent,
        // is_root and the other flag columns are required.
        final HashMap<String, TableInfo.Column> _columnsCollections = new HashMap<String, TableInfo.Column>(18);
        _columnsCollections.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCollections.put("collection_style_id", new TableInfo.Column("collection_style_id", "TEXT", false, 0));
        _columnsCollections.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsCollections.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCollections.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCollections.put("is_free", new TableInfo.Column("is_free", "INTEGER", false, 0));
        _columnsCollections.put("is_most_recent", new TableInfo.Column("is_most_recent", "INTEGER", true, 0));
        _columnsCollections.put("is_root", new TableInfo.Column("is_root", "INTEGER", true, 0));
        _columnsCollections.put("requires_entitlements", new TableInfo.Column("requires_entitlements", "INTEGER", true, 0));
        _columnsCollections.put("product_identifier", new TableInfo.Column("product_identifier", "TEXT", false, 0));
        _columnsCollections.put("sort_mode", new TableInfo.Column("sort_mode", "TEXT", false, 0));
        _columnsCollections.put("open_collection_as", new TableInfo.Column("open_collection_as", "TEXT", false, 0));
        _columnsCollections.put("previous_open_collection_as", new TableInfo.Column("previous_open_collection_as", "TEXT", false, 0));
        _columnsCollections.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0));
        _columnsCollections.put("purchase_title", new TableInfo.Column("purchase_title", "TEXT", false, 0));
        _columnsCollections.put("purchase_info", new TableInfo.Column("purchase_info", "TEXT", false, 0));
        _columnsCollections.put("is_offline", new TableInfo.Column("is_offline", "INTEGER", true, 0));
        _columnsCollections.put("is_hamburger_menu", new TableInfo.Column("is_hamburger_menu", "INTEGER", true, 0));
        // Both foreign keys go into one set, so their order does not matter. Only the same two
        // references with the same actions will compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollections = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCollections.add(new TableInfo.ForeignKey("projects", "NO ACTION", "NO ACTION", Arrays.asList("project_id"), Arrays.asList("id")));
        _foreignKeysCollections.add(new TableInfo.ForeignKey("collection_styles", "NO ACTION", "NO ACTION", Arrays.asList("collection_style_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCollections = new HashSet<TableInfo.Index>(2);
        _indicesCollections.add(new TableInfo.Index("project_coll", false, Arrays.asList("project_id")));
        _indicesCollections.add(new TableInfo.Index("collection_style_coll", false, Arrays.asList("collection_style_id")));
        final TableInfo _infoCollections = new TableInfo("collections", _columnsCollections, _foreignKeysCollections, _indicesCollections);
        final TableInfo _existingCollections = TableInfo.read(_db, "collections");
        if (! _infoCollections.equals(_existingCollections)) {
          throw new IllegalStateException("Migration didn't properly handle collections(com.allalin.articlelibrary.data.room.models.TWXCollection).\n"
                  + " Expected:\n" + _infoCollections + "\n"
                  + " Found:\n" + _existingCollections);
        }
        // Fourteen columns, with a single reference to projects and its matching index.
        final HashMap<String, TableInfo.Column> _columnsCollectionStyles = new HashMap<String, TableInfo.Column>(14);
        _columnsCollectionStyles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCollectionStyles.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsCollectionStyles.put("number_of_columns", new TableInfo.Column("number_of_columns", "INTEGER", true, 0));
        _columnsCollectionStyles.put("allow_swiping_in_detail_view", new TableInfo.Column("allow_swiping_in_detail_view", "INTEGER", true, 0));
        _columnsCollectionStyles.put("show_scrollbars", new TableInfo.Column("show_scrollbars", "INTEGER", true, 0));
        _columnsCollectionStyles.put("padding_top", new TableInfo.Column("padding_top", "REAL", true, 0));
        _columnsCollectionStyles.put("padding_right", new TableInfo.Column("padding_right", "REAL", true, 0));
        _columnsCollectionStyles.put("padding_bottom", new TableInfo.Column("padding_bottom", "REAL", true, 0));
        _columnsCollectionStyles.put("padding_left", new TableInfo.Column("padding_left", "REAL", true, 0));
        _columnsCollectionStyles.put("spacing_horizontal", new TableInfo.Column("spacing_horizontal", "INTEGER", true, 0));
        _columnsCollectionStyles.put("spacing_vertical", new TableInfo.Column("spacing_vertical", "INTEGER", true, 0));
        _columnsCollectionStyles.put("scroll_direction", new TableInfo.Column("scroll_direction", "TEXT", false, 0));
        _columnsCollectionStyles.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0));
        _columnsCollectionStyles.put("text_color", new TableInfo.Column("text_color", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionStyles = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCollectionStyles.add(new TableInfo.ForeignKey("projects", "NO ACTION", "NO ACTION", Arrays.asList("project_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCollectionStyles = new HashSet<TableInfo.Index>(1);
        _indicesCollectionStyles.add(new TableInfo.Index("project_col_style", false, Arrays.asList("project_id")));
        final TableInfo _infoCollectionStyles = new TableInfo("collection_styles", _columnsCollectionStyles, _foreignKeysCollectionStyles, _indicesCollectionStyles);
        final TableInfo _existingCollectionStyles = TableInfo.read(_db, "collection_styles");
        if (! _infoCollectionStyles.equals(_existingCollectionStyles)) {
          throw new IllegalStateException("Migration didn't properly handle collection_styles(com.allalin.articlelibrary.data.room.models.TWXCollectionStyle).\n"
                  + " Expected:\n" + _infoCollectionStyles + "\n"
                  + " Found:\n" + _existingCollectionStyles);
        }
        // Forty-three columns, three foreign keys and three indices. Each index sits on one of the
        // three referencing columns.
        final HashMap<String, TableInfo.Column> _columnsContentItems = new HashMap<String, TableInfo.Column>(43);
        _columnsContentItems.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsContentItems.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsContentItems.put("collection_id", new TableInfo.Column("collection_id", "TEXT", false, 0));
        _columnsContentItems.put("cell_style_id", new TableInfo.Column("cell_style_id", "TEXT", false, 0));
        _columnsContentItems.put("target_content_item_id", new TableInfo.Column("target_content_item_id", "TEXT", false, 0));
        _columnsContentItems.put("target_collection_id", new TableInfo.Column("target_collection_id", "TEXT", false, 0));
        _columnsContentItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContentItems.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContentItems.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsContentItems.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsContentItems.put("tagline", new TableInfo.Column("tagline", "TEXT", false, 0));
        _columnsContentItems.put("article_url", new TableInfo.Column("article_url", "TEXT", false, 0));
        // Unlike the analytics tables, status here is nullable TEXT, so the same name carries a
        // different type and rule in this table.
        _columnsContentItems.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsContentItems.put("sharing_text", new TableInfo.Column("sharing_text", "TEXT", false, 0));
        _columnsContentItems.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0));
        _columnsContentItems.put("is_most_recent", new TableInfo.Column("is_most_recent", "INTEGER", true, 0));
        _columnsContentItems.put("product_identifier", new TableInfo.Column("product_identifier", "TEXT", false, 0));
        _columnsContentItems.put("content_size", new TableInfo.Column("content_size", "INTEGER", true, 0));
        _columnsContentItems.put("content_version", new TableInfo.Column("content_version", "INTEGER", true, 0));
        // last_visit is the only nullable INTEGER column in this table, so it can hold NULL where
        // the other integer columns cannot.
        _columnsContentItems.put("last_visit", new TableInfo.Column("last_visit", "INTEGER", false, 0));
        _columnsContentItems.put("show_in_toc", new TableInfo.Column("show_in_toc", "INTEGER", true, 0));
        _columnsContentItems.put("show_in_browse", new TableInfo.Column("show_in_browse", "INTEGER", true, 0));
        _columnsContentItems.put("show_in_detail", new TableInfo.Column("show_in_detail", "INTEGER", true, 0));
        _columnsContentItems.put("cover_image_url", new TableInfo.Column("cover_image_url", "TEXT", false, 0));
        _columnsContentItems.put("toc_image_url", new TableInfo.Column("toc_image_url", "TEXT", false, 0));
        _columnsContentItems.put("has_content", new TableInfo.Column("has_content", "INTEGER", true, 0));
        _columnsContentItems.put("content_data", new TableInfo.Column("content_data", "TEXT", false, 0));
        _columnsContentItems.put("content_url_string", new TableInfo.Column("content_url_string", "TEXT", false, 0));
        _columnsContentItems.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0));
        _columnsContentItems.put("content_template", new TableInfo.Column("content_template", "TEXT", false, 0));
        _columnsContentItems.put("created_on", new TableInfo.Column("created_on", "INTEGER", true, 0));
        _columnsContentItems.put("published_on", new TableInfo.Column("published_on", "INTEGER", true, 0));
        _columnsContentItems.put("disk_usage", new TableInfo.Column("disk_usage", "INTEGER", true, 0));
        _columnsContentItems.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0));
        _columnsContentItems.put("title_text", new TableInfo.Column("title_text", "TEXT", false, 0));
        _columnsContentItems.put("subtitle_text", new TableInfo.Column("subtitle_text", "TEXT", false, 0));
        _columnsContentItems.put("toc_title_text", new TableInfo.Column("toc_title_text", "TEXT", false, 0));
        _columnsContentItems.put("toc_subtitle_text", new TableInfo.Column("toc_subtitle_text", "TEXT", false, 0));
        _columnsContentItems.put("purchase_title", new TableInfo.Column("purchase_title", "TEXT", false, 0));
        _columnsContentItems.put("purchase_info", new TableInfo.Column("purchase_info", "TEXT", false, 0));
        _columnsContentItems.put("cover_image_url_offine", new TableInfo.Column("cover_image_url_offine", "TEXT", false, 0));
        _columnsContentItems.put("search_title_text", new TableInfo.Column("search_title_text", "TEXT", false, 0));
        _columnsContentItems.put("search_subitle_text", new TableInfo.Column("search_subitle_text", "TEXT", false, 0));
        // The collection, project and cell-style references are all checked. A migration that
        // dropped any of them would fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentItems = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysContentItems.add(new TableInfo.ForeignKey("collections", "NO ACTION", "NO ACTION", Arrays.asList("collection_id"), Arrays.asList("id")));
        _foreignKeysContentItems.add(new TableInfo.ForeignKey("projects", "NO ACTION", "NO ACTION", Arrays.asList("project_id"), Arrays.asList("id")));
        _foreignKeysContentItems.add(new TableInfo.ForeignKey("cell_styles", "NO ACTION", "NO ACTION", Arrays.asList("cell_style_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContentItems = new HashSet<TableInfo.Index>(3);
        _indicesContentItems.add(new TableInfo.Index("project_item", false, Arrays.asList("project_id")));
        _indicesContentItems.add(new TableInfo.Index("cell_style_item", false, Arrays.asList("cell_style_id")));
        _indicesContentItems.add(new TableInfo.Index("collection_item", false, Arrays.asList("collection_id")));
        final TableInfo _infoContentItems = new TableInfo("content_items", _columnsContentItems, _foreignKeysContentItems, _indicesContentItems);
        final TableInfo _existingContentItems = TableInfo.read(_db, "content_items");
        if (! _infoContentItems.equals(_existingContentItems)) {
          throw new IllegalStateException("Migration didn't properly handle content_items(com.allalin.articlelibrary.data.room.models.TWXContentItem).\n"
                  + " Expected:\n" + _infoContentItems + "\n"
                  + " Found:\n" + _existingContentItems);
        }
        // Three text columns with no foreign keys or indices, and only id is required.
        final HashMap<String, TableInfo.Column> _columnsCostumFonts = new HashMap<String, TableInfo.Column>(3);
        _columnsCostumFonts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCostumFonts.put("font_type", new TableInfo.Column("font_type", "TEXT", false, 0));
        _columnsCostumFonts.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCostumFonts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCostumFonts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCostumFonts = new TableInfo("costum_fonts", _columnsCostumFonts, _foreignKeysCostumFonts, _indicesCostumFonts);
        final TableInfo _existingCostumFonts = TableInfo.read(_db, "costum_fonts");
        if (! _infoCostumFonts.equals(_existingCostumFonts)) {
          throw new IllegalStateException("Migration didn't properly handle costum_fonts(com.allalin.articlelibrary.data.room.models.TWXCustomFont).\n"
                  + " Expected:\n" + _infoCostumFonts + "\n"
                  + " Found:\n" + _existingCostumFonts);
        }
        // Five columns, with project_id referring to projects and indexed as project_dur.
        final HashMap<String, TableInfo.Column> _columnsDurations = new HashMap<String, TableInfo.Column>(5);
        _columnsDurations.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDurations.put("project_id", new TableInfo.Column("project_id", "TEXT", false, 0));
        _columnsDurations.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDurations.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsDurations.put("product_identifier", new TableInfo.Column("product_identifier", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDurations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDurations.add(new TableInfo.ForeignKey("projects", "NO ACTION", "NO ACTION", Arrays.asList("project_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDurations = new HashSet<TableInfo.Index>(1);
        _indicesDurations.add(new TableInfo.Index("project_dur", false, Arrays.asList("project_id")));
        final TableInfo _infoDurations = new TableInfo("durations", _columnsDurations, _foreignKeysDurations, _indicesDurations);
        final TableInfo _existingDurations = TableInfo.read(_db, "durations");
        if (! _infoDurations.equals(_existingDurations)) {
          throw new IllegalStateException("Migration didn't properly handle durations(com.allalin.articlelibrary.data.room.models.TWXDuration).\n"
                  + " Expected:\n" + _infoDurations + "\n"
                  + " Found:\n" + _existingDurations);
        }
        // Forty-four columns and no foreign keys. Other tables point at projects, but projects
        // itself points at none.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(44);
        _columnsProjects.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProjects.put("title_font_id", new TableInfo.Column("title_font_id", "TEXT", false, 0));
        _columnsProjects.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0));
        _columnsProjects.put("last_visit", new TableInfo.Column("last_visit", "INTEGER", false, 0));
        _columnsProjects.put("qrCodeUri", new TableInfo.Column("qrCodeUri", "TEXT", false, 0));
        _columnsProjects.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProjects.put("mode", new TableInfo.Column("mode", "TEXT", false, 0));
        _columnsProjects.put("json_etag", new TableInfo.Column("json_etag", "TEXT", false, 0));
        _columnsProjects.put("resource_etag", new TableInfo.Column("resource_etag", "TEXT", false, 0));
        _columnsProjects.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProjects.put("subscription_type", new TableInfo.Column("subscription_type", "TEXT", false, 0));
        _columnsProjects.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsProjects.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
        _columnsProjects.put("nav_bar_foreground_color", new TableInfo.Column("nav_bar_foreground_color", "TEXT", false, 0));
        _columnsProjects.put("nav_bar_background_color", new TableInfo.Column("nav_bar_background_color", "TEXT", false, 0));
        _columnsProjects.put("nav_bar_tint_color", new TableInfo.Column("nav_bar_tint_color", "TEXT", false, 0));
        _columnsProjects.put("app_tint_color", new TableInfo.Column("app_tint_color", "TEXT", false, 0));
        _columnsProjects.put("support_email", new TableInfo.Column("support_email", "TEXT", false, 0));
        _columnsProjects.put("prompt_for_app_store_rating", new TableInfo.Column("prompt_for_app_store_rating", "INTEGER", true, 0));
        _columnsProjects.put("allow_social_sharing", new TableInfo.Column("allow_social_sharing", "INTEGER", true, 0));
        _columnsProjects.put("google_analytics_key", new TableInfo.Column("google_analytics_key", "TEXT", false, 0));
        _columnsProjects.put("next_full_reload", new TableInfo.Column("next_full_reload", "INTEGER", false, 0));
        _columnsProjects.put("supported_orientations", new TableInfo.Column("supported_orientations", "TEXT", false, 0));
        _columnsProjects.put("entitlements_url", new TableInfo.Column("entitlements_url", "TEXT", false, 0));
        _columnsProjects.put("entitlements_url_style", new TableInfo.Column("entitlements_url_style", "TEXT", false, 0));
        _columnsProjects.put("entitlements_required", new TableInfo.Column("entitlements_required", "INTEGER", true, 0));
        _columnsProjects.put("entitlements_auto_logout", new TableInfo.Column("entitlements_auto_logout", "INTEGER", true, 0));
        _columnsProjects.put("entitlements_login_title", new TableInfo.Column("entitlements_login_title", "TEXT", false, 0));
        _columnsProjects.put("entitlements_logout_title", new TableInfo.Column("entitlements_logout_title", "TEXT", false, 0));
        _columnsProjects.put("entitlement_token", new TableInfo.Column("entitlement_token", "TEXT", false, 0));
        _columnsProjects.put("title_font_size", new TableInfo.Column("title_font_size", "REAL", true, 0));
        _columnsProjects.put("offline_mode", new TableInfo.Column("offline_mode", "INTEGER", true, 0));
        _columnsProjects.put("allow_collection_download", new TableInfo.Column("allow_collection_download", "INTEGER", true, 0));
        _columnsProjects.put("privacy_policy_button_title", new TableInfo.Column("privacy_policy_button_title", "TEXT", false, 0));
        _columnsProjects.put("privacy_policy_url", new TableInfo.Column("privacy_policy_url", "TEXT", false, 0));
        _columnsProjects.put("keep_all_data_offline", new TableInfo.Column("keep_all_data_offline", "INTEGER", true, 0));
        _columnsProjects.put("entitlements_login_description", new TableInfo.Column("entitlements_login_description", "TEXT", false, 0));
        _columnsProjects.put("entitlements_logout_description", new TableInfo.Column("entitlements_logout_description", "TEXT", false, 0));
        _columnsProjects.put("search_cell_style_id", new TableInfo.Column("search_cell_style_id", "TEXT", false, 0));
        _columnsProjects.put("search_collection_style_id", new TableInfo.Column("search_collection_style_id", "TEXT", false, 0));
        _columnsProjects.put("use_hamburger_menu", new TableInfo.Column("use_hamburger_menu", "INTEGER", true, 0));
        _columnsProjects.put("hamburger_menu_width", new TableInfo.Column("hamburger_menu_width", "REAL", true, 0));
        _columnsProjects.put("hamburger_menu_height", new TableInfo.Column("hamburger_menu_height", "REAL", true, 0));
        _columnsProjects.put("owner", new TableInfo.Column("owner", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
        final TableInfo _existingProjects = TableInfo.read(_db, "projects");
        if (! _infoProjects.equals(_existingProjects)) {
          throw new IllegalStateException("Migration didn't properly handle projects(com.allalin.articlelibrary.data.room.models.TWXProject).\n"
                  + " Expected:\n" + _infoProjects + "\n"
                  + " Found:\n" + _existingProjects);
        }
      }
    }, "074e349e3d660bb9e3a4f447ffccb4a1", "565f7ffd4eb21b6111bdb1afe183611e");
    // Passes the database name, the context and the callback above to the SQLite helper factory. A
    // null name makes the standard SQLite helper use an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the caller decides which SQLite helper
    // implementation actually opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same nine data tables that createAllTables creates. A table left out here would not
   * have its changes reported to observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "analytics_sessions","analytics_views","cell_styles","collections","collection_styles","content_items","costum_fonts","durations","projects");
  }

  /**
   * Empties every data table while keeping the schema and the identity row, then checkpoints and
   * compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because this work blocks until all rows are
    // deleted and the file is vacuumed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API 21 (Lollipop) is the cut-off that decides how foreign keys are handled. Newer systems
    // defer the checks inside the transaction, while older ones switch enforcement off.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // With deferred keys, a violation is counted rather than raised and is checked only at
      // commit. For example, deleting cell_styles while content_items still references it does not
      // fail, because content_items is emptied before the commit, leaving no violations.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes run in list order, not child-before-parent order. The deferral or disabling above
      // is what lets this order succeed.
      _db.execSQL("DELETE FROM `analytics_sessions`");
      _db.execSQL("DELETE FROM `analytics_views`");
      _db.execSQL("DELETE FROM `cell_styles`");
      _db.execSQL("DELETE FROM `collections`");
      _db.execSQL("DELETE FROM `collection_styles`");
      _db.execSQL("DELETE FROM `content_items`");
      _db.execSQL("DELETE FROM `costum_fonts`");
      _db.execSQL("DELETE FROM `durations`");
      _db.execSQL("DELETE FROM `projects`");
      // Marks the transaction to commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, committing or rolling back before the
      // connection-level steps below.
      super.endTransaction();
      // Restores enforcement on older systems only after the transaction has ended, for the same
      // reason it was switched off before it began.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves write-ahead-log content into the main file. The returned cursor is
      // closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller still holds an outer transaction, this
      // step is skipped and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read needs no lock. Only when it sees null does the
   * caller lock and check again, so two threads arriving together still produce a single
   * TWXAnalyticsSessionDao_Impl, and both return it.
   */
  @Override
  public TWXAnalyticsSessionDao analyticsSessionDao() {
    if (_tWXAnalyticsSessionDao != null) {
      return _tWXAnalyticsSessionDao;
    } else {
      // Every DAO getter locks on this same database object. A first-time call for one DAO
      // therefore briefly waits behind a first-time call for any other.
      synchronized(this) {
        // The second check catches the case where another thread created the DAO while this one
        // waited for the lock.
        if(_tWXAnalyticsSessionDao == null) {
          _tWXAnalyticsSessionDao = new TWXAnalyticsSessionDao_Impl(this);
        }
        return _tWXAnalyticsSessionDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern as analyticsSessionDao, for the analytics view DAO.
   */
  @Override
  public TWXAnalyticsViewDao analyticsViewDao() {
    if (_tWXAnalyticsViewDao != null) {
      return _tWXAnalyticsViewDao;
    } else {
      synchronized(this) {
        if(_tWXAnalyticsViewDao == null) {
          _tWXAnalyticsViewDao = new TWXAnalyticsViewDao_Impl(this);
        }
        return _tWXAnalyticsViewDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the projects DAO.
   */
  @Override
  public TWXProjectsDao projectsDao() {
    if (_tWXProjectsDao != null) {
      return _tWXProjectsDao;
    } else {
      synchronized(this) {
        if(_tWXProjectsDao == null) {
          _tWXProjectsDao = new TWXProjectsDao_Impl(this);
        }
        return _tWXProjectsDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the collection style DAO.
   */
  @Override
  public TWXCollectionStyleDao collectionStyleDao() {
    if (_tWXCollectionStyleDao != null) {
      return _tWXCollectionStyleDao;
    } else {
      synchronized(this) {
        if(_tWXCollectionStyleDao == null) {
          _tWXCollectionStyleDao = new TWXCollectionStyleDao_Impl(this);
        }
        return _tWXCollectionStyleDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the cell style DAO.
   */
  @Override
  public TWXCellStyleDao cellStyleDao() {
    if (_tWXCellStyleDao != null) {
      return _tWXCellStyleDao;
    } else {
      synchronized(this) {
        if(_tWXCellStyleDao == null) {
          _tWXCellStyleDao = new TWXCellStyleDao_Impl(this);
        }
        return _tWXCellStyleDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the collections DAO.
   */
  @Override
  public TWXCollectionsDao collectionsDao() {
    if (_tWXCollectionsDao != null) {
      return _tWXCollectionsDao;
    } else {
      synchronized(this) {
        if(_tWXCollectionsDao == null) {
          _tWXCollectionsDao = new TWXCollectionsDao_Impl(this);
        }
        return _tWXCollectionsDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the fonts DAO.
   */
  @Override
  public TWXFontsDao fontsDao() {
    if (_tWXFontsDao != null) {
      return _tWXFontsDao;
    } else {
      synchronized(this) {
        if(_tWXFontsDao == null) {
          _tWXFontsDao = new TWXFontsDao_Impl(this);
        }
        return _tWXFontsDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the duration DAO.
   */
  @Override
  public TWXDurationDao durationDao() {
    if (_tWXDurationDao != null) {
      return _tWXDurationDao;
    } else {
      synchronized(this) {
        if(_tWXDurationDao == null) {
          _tWXDurationDao = new TWXDurationDao_Impl(this);
        }
        return _tWXDurationDao;
      }
    }
  }

  /**
   * Returns the content item DAO under the name itemDao, using the same lazy, single-instance
   * pattern.
   */
  @Override
  public TWXContentItemDao itemDao() {
    if (_tWXContentItemDao != null) {
      return _tWXContentItemDao;
    } else {
      synchronized(this) {
        if(_tWXContentItemDao == null) {
          _tWXContentItemDao = new TWXContentItemDao_Impl(this);
        }
        return _tWXContentItemDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the search DAO from the items package.
   */
  @Override
  public TWXSearchDao searchDao() {
    if (_tWXSearchDao != null) {
      return _tWXSearchDao;
    } else {
      synchronized(this) {
        if(_tWXSearchDao == null) {
          _tWXSearchDao = new TWXSearchDao_Impl(this);
        }
        return _tWXSearchDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the browse DAO.
   */
  @Override
  public TWXBrowseDao browseDao() {
    if (_tWXBrowseDao != null) {
      return _tWXBrowseDao;
    } else {
      synchronized(this) {
        if(_tWXBrowseDao == null) {
          _tWXBrowseDao = new TWXBrowseDao_Impl(this);
        }
        return _tWXBrowseDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern, for the detail DAO. Like the others, once created it is
   * returned on every later call.
   */
  @Override
  public TWXDetailDao detailDao() {
    if (_tWXDetailDao != null) {
      return _tWXDetailDao;
    } else {
      synchronized(this) {
        if(_tWXDetailDao == null) {
          _tWXDetailDao = new TWXDetailDao_Impl(this);
        }
        return _tWXDetailDao;
      }
    }
  }
}
