/*
 * Commands from the game details logic to its screen: close, do nothing, ask for payment, force a
 * plan change, or launch a session. Stateless ones are singletons; the payment events carry a guid
 * and the launch event carries a ready Intent.
 */
package com.gartaren.remotrcloud.redesign.game.details;

import android.content.Intent;

/** What the details screen is asked to do next. */
public abstract class GameDetailsEvent {

    /**
     * Tells the screen to close; one shared instance, since it carries no data.
     */
    public static final class FinishEvent extends GameDetailsEvent {
        public static final FinishEvent INSTANCE = new FinishEvent();
    }

    /** Nothing to do (the value after an event has been handed out). */
    public static final class NoneEvent extends GameDetailsEvent {
        public static final NoneEvent INSTANCE = new NoneEvent();
    }

    /** The user needs a subscription to play. */
    public static final class PaymentRequest extends GameDetailsEvent {
        public final String guid;

        public PaymentRequest(String guid) {
            this.guid = guid;
        }
    }

    /** The game is outside the user's plan: only a plan change lets the user play. */
    public static final class ForcedPaymentRequest extends GameDetailsEvent {
        public final String guid;

        public ForcedPaymentRequest(String guid) {
            this.guid = guid;
        }
    }

    public static final class LaunchGameEvent extends GameDetailsEvent {
        public final Intent sessionIntent;

        public LaunchGameEvent(Intent sessionIntent) {
            this.sessionIntent = sessionIntent;
        }
    }
}
