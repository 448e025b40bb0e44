/*
 * Room database implementation that owns a five-table SQLite schema: games, categories,
 * subscription plans and two many-to-many tables linking games to categories and to plans.
 * createOpenHelper supplies RoomOpenHelper with a delegate for schema version 5. Room calls that
 * delegate to create tables on a fresh file, to prepare for migrations, to turn on foreign keys
 * when a connection opens, and to compare the live schema against the expected one. The
 * invalidation tracker watches the same five tables, clearAllTables empties them in one
 * transaction, and getGameDao lazily builds a single shared DAO bound to this database.
 */
package com.gartaren.remotrcloud.db;

import android.content.Context;

import app.data.local.dao.GameDao;
import app.data.local.dao.GameDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Declared volatile so that the unlocked read in getGameDao sees a fully constructed DAO
     * published by another thread.
     */
    public volatile GameDao gameDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The schema has no FTS shadow tables and no views, so both maps are empty.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Observers are notified only for tables listed here, so any table added to the schema
        // must also be named here.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "games", "categories", "gamesCategoriesAssociation", "gamesSubscriptionsAssociation", "subscriptionPlans");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 5 passed here is compared by RoomOpenHelper with the stored database version
        // to decide between create, migrate and open. The two hash strings passed at the end of
        // this call are the identity hashes checked against room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // gameId is assigned by SQLite when inserted as 0 or null. Boolean-like flags are
                // stored as INTEGER NOT NULL, and name and the URL and tag columns are the only
                // nullable ones.
                db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`gameId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instanceId` TEXT NOT NULL, `name` TEXT, `coverUrl` TEXT, `backgroundUrl` TEXT, `searchTags` TEXT, `iconUrl` TEXT, `state` INTEGER NOT NULL, `licenseRequired` INTEGER NOT NULL, `gamepadSupport` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteOrder` INTEGER NOT NULL, `isLastPlayed` INTEGER NOT NULL, `lastPlayedOrder` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `hot` INTEGER NOT NULL)");
                // The unique index makes instanceId a second natural key, so two rows with the
                // same instanceId cannot coexist.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_games_instanceId` ON `games` (`instanceId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT NOT NULL)");
                // The cascades delete association rows when their game or category is deleted.
                // They act only while foreign_keys is ON, which onOpen() sets on each open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `gamesCategoriesAssociation` (`gameId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`gameId`, `categoryId`), FOREIGN KEY(`gameId`) REFERENCES `games`(`gameId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `categories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesCategoriesAssociation_gameId` ON `gamesCategoriesAssociation` (`gameId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesCategoriesAssociation_categoryId` ON `gamesCategoriesAssociation` (`categoryId`)");
                // This table references subscriptionPlans, which is created further down. SQLite
                // accepts that because a foreign key's parent is checked only when rows are
                // written, not at CREATE time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `gamesSubscriptionsAssociation` (`gameId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`gameId`, `subscriptionId`), FOREIGN KEY(`gameId`) REFERENCES `games`(`gameId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionId`) REFERENCES `subscriptionPlans`(`subscriptionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesSubscriptionsAssociation_gameId` ON `gamesSubscriptionsAssociation` (`gameId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesSubscriptionsAssociation_subscriptionId` ON `gamesSubscriptionsAssociation` (`subscriptionId`)");
                // `order` is back-quoted because ORDER is an SQL keyword, and every query that
                // uses this column must quote it too.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionPlans` (`subscriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `availableGamesCount` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed id of 42 with INSERT OR REPLACE keeps exactly one row. The hash stored
                // here must equal the first hash passed to RoomOpenHelper, or opening the database
                // fails the identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd005922e5ed8ce2bb8fd15e6fc1bd47')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The schema's user tables are dropped, including association tables whose parents
                // are dropped before them. Foreign-key enforcement does not block this because
                // whole tables are being dropped.
                db.execSQL("DROP TABLE IF EXISTS `games`");
                db.execSQL("DROP TABLE IF EXISTS `categories`");
                db.execSQL("DROP TABLE IF EXISTS `gamesCategoriesAssociation`");
                db.execSQL("DROP TABLE IF EXISTS `gamesSubscriptionsAssociation`");
                db.execSQL("DROP TABLE IF EXISTS `subscriptionPlans`");
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // a registered callback must not be null
                        if (AppDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // a registered callback must not be null
                        if (AppDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first because the tracker initialisation and the callbacks
                // below work against this open connection.
                AppDatabase_Impl.this.mDatabase = db;
                // SQLite starts each connection with foreign_keys off, so this must run on every
                // open, not only at creation.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracking state that lets the tracker report changes to the five
                // tables named in createInvalidationTracker.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // User callbacks run last, so they see a connection that already has
                        // foreign keys enforced and invalidation tracking active.
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before any migration changes the
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's expected schema with the one found in the database
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes the name, the SQLite type affinity, notNull, the position in
                // the primary key (0 when the column is not part of it), the default value (none
                // here) and the source flag.
                HashMap<String, TableInfo.Column> gamesColumns = new HashMap<>(16);
                // The entries here must mirror the columns in the CREATE TABLE statements in createAllTables().
                // Any difference makes the equality check fail.
                gamesColumns.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 1, null, 1));
                gamesColumns.put("instanceId", new TableInfo.Column("instanceId", "TEXT", true, 0, null, 1));
                gamesColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                gamesColumns.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
                gamesColumns.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", false, 0, null, 1));
                gamesColumns.put("searchTags", new TableInfo.Column("searchTags", "TEXT", false, 0, null, 1));
                gamesColumns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                gamesColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                gamesColumns.put("licenseRequired", new TableInfo.Column("licenseRequired", "INTEGER", true, 0, null, 1));
                gamesColumns.put("gamepadSupport", new TableInfo.Column("gamepadSupport", "TEXT", true, 0, null, 1));
                gamesColumns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                gamesColumns.put("favoriteOrder", new TableInfo.Column("favoriteOrder", "INTEGER", true, 0, null, 1));
                gamesColumns.put("isLastPlayed", new TableInfo.Column("isLastPlayed", "INTEGER", true, 0, null, 1));
                gamesColumns.put("lastPlayedOrder", new TableInfo.Column("lastPlayedOrder", "INTEGER", true, 0, null, 1));
                gamesColumns.put("popularity", new TableInfo.Column("popularity", "INTEGER", true, 0, null, 1));
                gamesColumns.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> gamesForeignKeys = new HashSet<>(0);
                // The expected index set must hold the unique instanceId index. A missing index,
                // or one that is not unique, makes the games check fail.
                HashSet<TableInfo.Index> gamesIndices = new HashSet<>(1);
                gamesIndices.add(new TableInfo.Index("index_games_instanceId", true, Arrays.asList("instanceId")));
                TableInfo gamesExpected = new TableInfo("games", gamesColumns, gamesForeignKeys, gamesIndices);
                // TableInfo.read builds the same description from the live database, so equals
                // compares columns, foreign keys and indices together.
                TableInfo gamesFound = TableInfo.read(db, "games");
                // Validation stops at the first mismatch, so the message names only the first
                // failing table, together with both descriptions for comparison.
                if (!gamesExpected.equals(gamesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(com.gartaren.remotrcloud.db.entities.GameEntity).\n Expected:\n" + gamesExpected + "\n Found:\n" + gamesFound);
                }
                HashMap<String, TableInfo.Column> categoriesColumns = new HashMap<>(2);
                categoriesColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, 1));
                categoriesColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                TableInfo categoriesExpected = new TableInfo("categories", categoriesColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo categoriesFound = TableInfo.read(db, "categories");
                if (!categoriesExpected.equals(categoriesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "categories(com.gartaren.remotrcloud.db.entities.CategoryEntity).\n Expected:\n" + categoriesExpected + "\n Found:\n" + categoriesFound);
                }
                HashMap<String, TableInfo.Column> gameCategoriesColumns = new HashMap<>(2);
                gameCategoriesColumns.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 1, null, 1));
                // Primary-key positions 1 and 2 encode the composite key order (gameId,
                // categoryId) that is declared in CREATE TABLE. Swapping them would fail
                // validation.
                gameCategoriesColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 2, null, 1));
                HashSet<TableInfo.ForeignKey> gameCategoriesForeignKeys = new HashSet<>(2);
                // The ForeignKey arguments are the parent table, the ON DELETE action, the ON
                // UPDATE action, the child columns and then the parent columns. They must match
                // the CASCADE and NO ACTION clauses of the table definition.
                gameCategoriesForeignKeys.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("gameId")));
                gameCategoriesForeignKeys.add(new TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                HashSet<TableInfo.Index> gameCategoriesIndices = new HashSet<>(2);
                gameCategoriesIndices.add(new TableInfo.Index("index_gamesCategoriesAssociation_gameId", false, Arrays.asList("gameId")));
                gameCategoriesIndices.add(new TableInfo.Index("index_gamesCategoriesAssociation_categoryId", false, Arrays.asList("categoryId")));
                TableInfo gameCategoriesExpected = new TableInfo("gamesCategoriesAssociation", gameCategoriesColumns, gameCategoriesForeignKeys, gameCategoriesIndices);
                TableInfo gameCategoriesFound = TableInfo.read(db, "gamesCategoriesAssociation");
                if (!gameCategoriesExpected.equals(gameCategoriesFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "gamesCategoriesAssociation(com.gartaren.remotrcloud.db.entities.GameCategoriesAssociation).\n Expected:\n" + gameCategoriesExpected + "\n Found:\n" + gameCategoriesFound);
                }
                HashMap<String, TableInfo.Column> gameSubscriptionsColumns = new HashMap<>(2);
                gameSubscriptionsColumns.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 1, null, 1));
                gameSubscriptionsColumns.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 2, null, 1));
                HashSet<TableInfo.ForeignKey> gameSubscriptionsForeignKeys = new HashSet<>(2);
                gameSubscriptionsForeignKeys.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("gameId")));
                gameSubscriptionsForeignKeys.add(new TableInfo.ForeignKey("subscriptionPlans", "CASCADE", "NO ACTION", Arrays.asList("subscriptionId"), Arrays.asList("subscriptionId")));
                HashSet<TableInfo.Index> gameSubscriptionsIndices = new HashSet<>(2);
                gameSubscriptionsIndices.add(new TableInfo.Index("index_gamesSubscriptionsAssociation_gameId", false, Arrays.asList("gameId")));
                gameSubscriptionsIndices.add(new TableInfo.Index("index_gamesSubscriptionsAssociation_subscriptionId", false, Arrays.asList("subscriptionId")));
                TableInfo gameSubscriptionsExpected = new TableInfo("gamesSubscriptionsAssociation", gameSubscriptionsColumns, gameSubscriptionsForeignKeys, gameSubscriptionsIndices);
                TableInfo gameSubscriptionsFound = TableInfo.read(db, "gamesSubscriptionsAssociation");
                if (!gameSubscriptionsExpected.equals(gameSubscriptionsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "gamesSubscriptionsAssociation(com.gartaren.remotrcloud.db.entities.GameSubscriptionAssociation).\n Expected:\n" + gameSubscriptionsExpected + "\n Found:\n" + gameSubscriptionsFound);
                }
                HashMap<String, TableInfo.Column> subscriptionPlansColumns = new HashMap<>(4);
                subscriptionPlansColumns.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 1, null, 1));
                subscriptionPlansColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                subscriptionPlansColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                subscriptionPlansColumns.put("availableGamesCount", new TableInfo.Column("availableGamesCount", "INTEGER", true, 0, null, 1));
                TableInfo subscriptionPlansExpected = new TableInfo("subscriptionPlans", subscriptionPlansColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo subscriptionPlansFound = TableInfo.read(db, "subscriptionPlans");
                // The test is inverted for the last table, so success is returned only after all
                // five tables have matched.
                if (subscriptionPlansExpected.equals(subscriptionPlansFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "subscriptionPlans(com.gartaren.remotrcloud.db.entities.SubscriptionEntity).\n Expected:\n" + subscriptionPlansExpected + "\n Found:\n" + subscriptionPlansFound);
            }
        }, "bd005922e5ed8ce2bb8fd15e6fc1bd47", "d3d9f4df0fc0829b949249866acc3063");
        // The open helper needs a Context to locate the database file. With a null name,
        // SupportSQLiteOpenHelper opens an in-memory database instead.
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            // The configured factory turns the RoomOpenHelper into the platform helper, which
            // calls the delegate methods above when the database is first opened.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // A single transaction makes the five deletes commit together or not at all, so observers
        // never see a half-cleared database.
        super.beginTransaction();
        try {
            // The association rows go first, before games, categories and subscriptionPlans, so
            // foreign-key checks never meet a child row whose parent is already gone.
            db.execSQL("DELETE FROM `gamesCategoriesAssociation`");
            db.execSQL("DELETE FROM `gamesSubscriptionsAssociation`");
            db.execSQL("DELETE FROM `games`");
            db.execSQL("DELETE FROM `categories`");
            db.execSQL("DELETE FROM `subscriptionPlans`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction. If setTransactionSuccessful
            // was not reached, every delete is rolled back.
            super.endTransaction();
        }
    }

    @Override
    public GameDao getGameDao() {
        GameDao gameDao;
        // Fast path that takes no lock once the DAO exists.
        if (this.gameDao != null) {
            return this.gameDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null still create only
            // one GameDao_Impl.
            if (this.gameDao == null) {
                this.gameDao = new GameDao_Impl(this);
            }
            // The value is copied to a local inside the lock, so the method returns the instance
            // it just saw rather than reading the field again.
            gameDao = this.gameDao;
        }
        return gameDao;
    }
}
