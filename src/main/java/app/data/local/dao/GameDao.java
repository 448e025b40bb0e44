package app.data.local.dao;

import java.util.List;

/**
 * Access to the games table of AppDatabase.
 */
public interface GameDao {

    /** Marks no game as last played. */
    void clearLastPlayed();

    /** Marks the game with this instance id as last played at position order, adding its row if missing. */
    void setLastPlayed(String instanceId, int order);

    /** Instance ids of the last played games, in their order. */
    List<String> getLastPlayedInstanceIds();
}
