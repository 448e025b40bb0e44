/*
 * Implements the last-played queries with raw SQL on the games table through Room's open helper.
 * Writes go through the writable database and reads through RoomDatabase.query.
 */
package app.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * GameDao written by hand, as Room's annotation processor does not run in this build.
 */
public final class GameDao_Impl implements GameDao {

    private final RoomDatabase database;

    public GameDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void clearLastPlayed() {
        // Only the flag is cleared; old lastPlayedOrder values remain but are never read, because
        // the select filters on the flag.
        database.getOpenHelper().getWritableDatabase().execSQL("UPDATE games SET isLastPlayed = 0");
    }

    @Override
    public void setLastPlayed(String instanceId, int order) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // Inserts a row with default column values; if the table's constraints reject it, OR
        // IGNORE skips it silently. Either way a row exists for the UPDATE that follows, which is
        // why the insert must come first.
        db.execSQL("INSERT OR IGNORE INTO games (instanceId, state, licenseRequired, gamepadSupport, isFavorite, favoriteOrder, "
                + "isLastPlayed, lastPlayedOrder, popularity, hot) VALUES (?, 0, 0, '', 0, 0, 0, 0, 0, 0)", new Object[]{instanceId});
        // The order comes from the caller, so positions are only as unique as the caller makes
        // them.
        db.execSQL("UPDATE games SET isLastPlayed = 1, lastPlayedOrder = ? WHERE instanceId = ?", new Object[]{order, instanceId});
    }

    @Override
    public List<String> getLastPlayedInstanceIds() {
        List<String> ids = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails; no matching rows give an
        // empty list.
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(
                "SELECT instanceId FROM games WHERE isLastPlayed = 1 ORDER BY lastPlayedOrder"))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
