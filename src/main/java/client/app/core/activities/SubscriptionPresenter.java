package client.app.core.activities;

/**
 * Held by UserAccountActivity; the screen itself draws the subscription state, so nothing calls it.
 */
public class SubscriptionPresenter {
}
