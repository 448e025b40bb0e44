package com.gartaren.remotrcloud.db;

import android.content.Context;

import app.data.local.dao.GameDao;
import app.data.local.dao.GameDao_Impl;
import h.v.e_2;
import h.v.g;
import h.v.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the helper that creates, drops, opens and checks the five tables, and creates gameDao
 * lazily.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in getGameDao sees a fully constructed instance from
     * another thread.
     */
    public volatile GameDao gameDao;

    @Override
    public e_2 d() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> tableSetMap = new HashMap<>(0);
        // These table names must match the tables created and checked below.
        return new e_2(this, hashMap, tableSetMap, "games", "categories", "gamesCategoriesAssociation", "gamesSubscriptionsAssociation", "subscriptionPlans");
    }

    @Override
    public h.x.a.c_2 a(h.v.a configuration) {
        // The first hash literal passed at the end of this block is the same one written to
        // room_master_table. Change both together.
        h_2 openHelper = new h_2(configuration, new h_2.a(5) {
            @Override
            public void a(h.x.a.b db) {
                h.x.a.f.a database = (h.x.a.f.a) db;
                database.f.execSQL("CREATE TABLE IF NOT EXISTS `games` (`gameId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instanceId` TEXT NOT NULL, `name` TEXT, `coverUrl` TEXT, `backgroundUrl` TEXT, `searchTags` TEXT, `iconUrl` TEXT, `state` INTEGER NOT NULL, `licenseRequired` INTEGER NOT NULL, `gamepadSupport` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteOrder` INTEGER NOT NULL, `isLastPlayed` INTEGER NOT NULL, `lastPlayedOrder` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `hot` INTEGER NOT NULL)");
                h.x.a.f.a sqlDatabase = (h.x.a.f.a) db;
                // Unique index, so two games rows can never share an instanceId.
                sqlDatabase.f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_games_instanceId` ON `games` (`instanceId`)");
                sqlDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT NOT NULL)");
                // The cascades delete association rows when their game or category is deleted.
                // They act only while foreign_keys is ON, which d() sets on each open.
                sqlDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `gamesCategoriesAssociation` (`gameId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`gameId`, `categoryId`), FOREIGN KEY(`gameId`) REFERENCES `games`(`gameId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `categories`(`categoryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                sqlDatabase.f.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesCategoriesAssociation_gameId` ON `gamesCategoriesAssociation` (`gameId`)");
                sqlDatabase.f.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesCategoriesAssociation_categoryId` ON `gamesCategoriesAssociation` (`categoryId`)");
                sqlDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `gamesSubscriptionsAssociation` (`gameId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, PRIMARY KEY(`gameId`, `subscriptionId`), FOREIGN KEY(`gameId`) REFERENCES `games`(`gameId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionId`) REFERENCES `subscriptionPlans`(`subscriptionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                sqlDatabase.f.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesSubscriptionsAssociation_gameId` ON `gamesSubscriptionsAssociation` (`gameId`)");
                sqlDatabase.f.execSQL("CREATE INDEX IF NOT EXISTS `index_gamesSubscriptionsAssociation_subscriptionId` ON `gamesSubscriptionsAssociation` (`subscriptionId`)");
                // This is created after the table that references it. SQLite accepts that because
                // foreign keys are resolved when rows are written, not at CREATE TABLE.
                sqlDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionPlans` (`subscriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `availableGamesCount` INTEGER NOT NULL)");
                sqlDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row for this id, however often the statement
                // runs.
                sqlDatabase.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd005922e5ed8ce2bb8fd15e6fc1bd47')");
            }

            @Override
            public void b(h.x.a.b db) {
                ((h.x.a.f.a) db).f.execSQL("DROP TABLE IF EXISTS `games`");
                h.x.a.f.a database = (h.x.a.f.a) db;
                database.f.execSQL("DROP TABLE IF EXISTS `categories`");
                database.f.execSQL("DROP TABLE IF EXISTS `gamesCategoriesAssociation`");
                database.f.execSQL("DROP TABLE IF EXISTS `gamesSubscriptionsAssociation`");
                database.f.execSQL("DROP TABLE IF EXISTS `subscriptionPlans`");
                List<g.b> callbacks = AppDatabase_Impl.this.h_4;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // a registered callback must not be null
                        if (AppDatabase_Impl.this.h_4.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(h.x.a.b db) {
                List<g.b> callbacks = AppDatabase_Impl.this.h_4;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // a registered callback must not be null
                        if (AppDatabase_Impl.this.h_4.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void d(h.x.a.b db) {
                AppDatabase_Impl.this.a_4 = db;
                ((h.x.a.f.a) db).f.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.e.a(db);
                List<g.b> callbacks = AppDatabase_Impl.this.h_4;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.h_4.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(h.x.a.b db) {
            }

            @Override
            public void f(h.x.a.b db) {
                h.v.p.b.a(db);
            }

            // Compares each table's expected schema with the one found in the database
            @Override
            public h_2.b g(h.x.a.b db) {
                HashMap<String, h.v.p.d.a> hashMap = new HashMap<>(16);
                // The entries here must mirror the columns in the CREATE TABLE statements in a().
                // Any difference makes the equality check fail.
                hashMap.put("gameId", new h.v.p.d.a("gameId", "INTEGER", true, 1, null, 1));
                hashMap.put("instanceId", new h.v.p.d.a("instanceId", "TEXT", true, 0, null, 1));
                hashMap.put("name", new h.v.p.d.a("name", "TEXT", false, 0, null, 1));
                hashMap.put("coverUrl", new h.v.p.d.a("coverUrl", "TEXT", false, 0, null, 1));
                hashMap.put("backgroundUrl", new h.v.p.d.a("backgroundUrl", "TEXT", false, 0, null, 1));
                hashMap.put("searchTags", new h.v.p.d.a("searchTags", "TEXT", false, 0, null, 1));
                hashMap.put("iconUrl", new h.v.p.d.a("iconUrl", "TEXT", false, 0, null, 1));
                hashMap.put("state", new h.v.p.d.a("state", "INTEGER", true, 0, null, 1));
                hashMap.put("licenseRequired", new h.v.p.d.a("licenseRequired", "INTEGER", true, 0, null, 1));
                hashMap.put("gamepadSupport", new h.v.p.d.a("gamepadSupport", "TEXT", true, 0, null, 1));
                hashMap.put("isFavorite", new h.v.p.d.a("isFavorite", "INTEGER", true, 0, null, 1));
                hashMap.put("favoriteOrder", new h.v.p.d.a("favoriteOrder", "INTEGER", true, 0, null, 1));
                hashMap.put("isLastPlayed", new h.v.p.d.a("isLastPlayed", "INTEGER", true, 0, null, 1));
                hashMap.put("lastPlayedOrder", new h.v.p.d.a("lastPlayedOrder", "INTEGER", true, 0, null, 1));
                hashMap.put("popularity", new h.v.p.d.a("popularity", "INTEGER", true, 0, null, 1));
                hashMap.put("hot", new h.v.p.d.a("hot", "INTEGER", true, 0, null, 1));
                // games declares no foreign keys, so this set stays empty.
                HashSet<h.v.p.d.b> hashSet = new HashSet<>(0);
                HashSet<h.v.p.d.d_2> gamesIndices = new HashSet<>(1);
                gamesIndices.add(new h.v.p.d.d_2("index_games_instanceId", true, Arrays.asList("instanceId")));
                h.v.p.d gamesExpected = new h.v.p.d("games", hashMap, hashSet, gamesIndices);
                h.v.p.d gamesFound = h.v.p.d.a(db, "games");
                if (!gamesExpected.equals(gamesFound)) {
                    return new h_2.b(false, "games(com.gartaren.remotrcloud.db.entities.GameEntity).\n Expected:\n" + gamesExpected + "\n Found:\n" + gamesFound);
                }
                HashMap<String, h.v.p.d.a> categoriesColumns = new HashMap<>(2);
                categoriesColumns.put("categoryId", new h.v.p.d.a("categoryId", "INTEGER", true, 1, null, 1));
                categoriesColumns.put("categoryName", new h.v.p.d.a("categoryName", "TEXT", true, 0, null, 1));
                h.v.p.d categoriesExpected = new h.v.p.d("categories", categoriesColumns, new HashSet<>(0), new HashSet<>(0));
                h.v.p.d categoriesFound = h.v.p.d.a(db, "categories");
                if (!categoriesExpected.equals(categoriesFound)) {
                    return new h_2.b(false, "categories(com.gartaren.remotrcloud.db.entities.CategoryEntity).\n Expected:\n" + categoriesExpected + "\n Found:\n" + categoriesFound);
                }
                HashMap<String, h.v.p.d.a> gameCategoriesColumns = new HashMap<>(2);
                gameCategoriesColumns.put("gameId", new h.v.p.d.a("gameId", "INTEGER", true, 1, null, 1));
                // gameId and categoryId carry different values here in the same order as PRIMARY
                // KEY(gameId, categoryId).
                gameCategoriesColumns.put("categoryId", new h.v.p.d.a("categoryId", "INTEGER", true, 2, null, 1));
                HashSet<h.v.p.d.b> gameCategoriesForeignKeys = new HashSet<>(2);
                gameCategoriesForeignKeys.add(new h.v.p.d.b("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("gameId")));
                gameCategoriesForeignKeys.add(new h.v.p.d.b("categories", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("categoryId")));
                HashSet<h.v.p.d.d_2> gameCategoriesIndices = new HashSet<>(2);
                gameCategoriesIndices.add(new h.v.p.d.d_2("index_gamesCategoriesAssociation_gameId", false, Arrays.asList("gameId")));
                gameCategoriesIndices.add(new h.v.p.d.d_2("index_gamesCategoriesAssociation_categoryId", false, Arrays.asList("categoryId")));
                h.v.p.d gameCategoriesExpected = new h.v.p.d("gamesCategoriesAssociation", gameCategoriesColumns, gameCategoriesForeignKeys, gameCategoriesIndices);
                h.v.p.d gameCategoriesFound = h.v.p.d.a(db, "gamesCategoriesAssociation");
                if (!gameCategoriesExpected.equals(gameCategoriesFound)) {
                    return new h_2.b(false, "gamesCategoriesAssociation(com.gartaren.remotrcloud.db.entities.GameCategoriesAssociation).\n Expected:\n" + gameCategoriesExpected + "\n Found:\n" + gameCategoriesFound);
                }
                HashMap<String, h.v.p.d.a> gameSubscriptionsColumns = new HashMap<>(2);
                gameSubscriptionsColumns.put("gameId", new h.v.p.d.a("gameId", "INTEGER", true, 1, null, 1));
                gameSubscriptionsColumns.put("subscriptionId", new h.v.p.d.a("subscriptionId", "INTEGER", true, 2, null, 1));
                HashSet<h.v.p.d.b> gameSubscriptionsForeignKeys = new HashSet<>(2);
                gameSubscriptionsForeignKeys.add(new h.v.p.d.b("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("gameId")));
                gameSubscriptionsForeignKeys.add(new h.v.p.d.b("subscriptionPlans", "CASCADE", "NO ACTION", Arrays.asList("subscriptionId"), Arrays.asList("subscriptionId")));
                HashSet<h.v.p.d.d_2> gameSubscriptionsIndices = new HashSet<>(2);
                gameSubscriptionsIndices.add(new h.v.p.d.d_2("index_gamesSubscriptionsAssociation_gameId", false, Arrays.asList("gameId")));
                gameSubscriptionsIndices.add(new h.v.p.d.d_2("index_gamesSubscriptionsAssociation_subscriptionId", false, Arrays.asList("subscriptionId")));
                h.v.p.d gameSubscriptionsExpected = new h.v.p.d("gamesSubscriptionsAssociation", gameSubscriptionsColumns, gameSubscriptionsForeignKeys, gameSubscriptionsIndices);
                h.v.p.d gameSubscriptionsFound = h.v.p.d.a(db, "gamesSubscriptionsAssociation");
                if (!gameSubscriptionsExpected.equals(gameSubscriptionsFound)) {
                    return new h_2.b(false, "gamesSubscriptionsAssociation(com.gartaren.remotrcloud.db.entities.GameSubscriptionAssociation).\n Expected:\n" + gameSubscriptionsExpected + "\n Found:\n" + gameSubscriptionsFound);
                }
                HashMap<String, h.v.p.d.a> subscriptionPlansColumns = new HashMap<>(4);
                subscriptionPlansColumns.put("subscriptionId", new h.v.p.d.a("subscriptionId", "INTEGER", true, 1, null, 1));
                subscriptionPlansColumns.put("name", new h.v.p.d.a("name", "TEXT", true, 0, null, 1));
                subscriptionPlansColumns.put("order", new h.v.p.d.a("order", "INTEGER", true, 0, null, 1));
                subscriptionPlansColumns.put("availableGamesCount", new h.v.p.d.a("availableGamesCount", "INTEGER", true, 0, null, 1));
                h.v.p.d subscriptionPlansExpected = new h.v.p.d("subscriptionPlans", subscriptionPlansColumns, new HashSet<>(0), new HashSet<>(0));
                h.v.p.d subscriptionPlansFound = h.v.p.d.a(db, "subscriptionPlans");
                // Last table: a match here means every table matched.
                if (subscriptionPlansExpected.equals(subscriptionPlansFound)) {
                    return new h_2.b(true, null);
                }
                return new h_2.b(false, "subscriptionPlans(com.gartaren.remotrcloud.db.entities.SubscriptionEntity).\n Expected:\n" + subscriptionPlansExpected + "\n Found:\n" + subscriptionPlansFound);
            }
        }, "bd005922e5ed8ce2bb8fd15e6fc1bd47", "d3d9f4df0fc0829b949249866acc3063");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context fails with IllegalArgumentException before anything is opened.
        if (context != null) {
            return configuration.a.a(new h.x.a.c_2.b(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public GameDao getGameDao() {
        GameDao gameDao;
        // Fast path without locking once the DAO exists.
        if (this.gameDao != null) {
            return this.gameDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check create
            // only one GameDao_Impl.
            if (this.gameDao == null) {
                this.gameDao = new GameDao_Impl(this);
            }
            // Copied to a local so that the volatile field is read only once more before
            // returning.
            gameDao = this.gameDao;
        }
        return gameDao;
    }
}
