/*
 * Room database on the games.db file that exposes the GameDao. Each get builds a new database
 * object; the app component calls it once, inside its GamesRepository singleton.
 */
package com.gartaren.remotrcloud.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.local.dao.GameDao;

/**
 * The app's local game store ("games.db"); AppDatabase_Impl holds the schema.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract GameDao getGameDao();

    public static AppDatabase get(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "games.db").build();
    }
}
