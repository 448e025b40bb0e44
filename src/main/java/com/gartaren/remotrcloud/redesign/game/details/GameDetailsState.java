/*
 * Tells the details screen whether it is loading, showing content or failed; loading and error are
 * shared singletons, while every successful load creates a new ContentState.
 */
package com.gartaren.remotrcloud.redesign.game.details;

/** Loading state of the game's details. */
public abstract class GameDetailsState {

    public static final class ContentState extends GameDetailsState {
    }

    public static final class LoadingState extends GameDetailsState {
        public static final LoadingState INSTANCE = new LoadingState();
    }

    public static final class ErrorState extends GameDetailsState {
        public static final ErrorState INSTANCE = new ErrorState();
    }
}
