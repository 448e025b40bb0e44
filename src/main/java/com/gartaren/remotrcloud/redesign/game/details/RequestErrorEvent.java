/*
 * Carries the text of a failed details request; that text may be null.
 */
package com.gartaren.remotrcloud.redesign.game.details;

/** A request of the details screen failed. */
public class RequestErrorEvent {
    public final String message;

    public RequestErrorEvent(String message) {
        this.message = message;
    }
}
