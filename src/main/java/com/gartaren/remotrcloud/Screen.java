/*
 * A navigation destination that is serialized into an Intent extra; GameDetails carries only the
 * id of the game to open.
 */
package com.gartaren.remotrcloud;

import java.io.Serializable;

/**
 * A navigation destination, put in an Intent for the main screen to open.
 */
public abstract class Screen implements Serializable {

    /** The details screen of one game. */
    public static final class GameDetails extends Screen {
        public final String gameId;

        public GameDetails(String gameId) {
            this.gameId = gameId;
        }
    }
}
