/*
 * Immutable app-side copy of plan data: name, type, duration and play time as text, a full HD
 * flag, a count of available games, and cancel and billing URLs. Every field is final and set once
 * by the eight-argument constructor, in declaration order.
 */
package com.gartaren.remotrcloud.models.subscription;

/**
 * The account's plan as the app shows it (made by SubscriptionInfoKt.toEntity).
 */
public class SubscriptionInfo {

    public final String name;
    public final String type;
    public final String duration;
    public final String playTime;
    public final boolean fullHdIncluded;
    public final int availableGames;
    public final String cancelUrl;
    public final String billingUrl;

    public SubscriptionInfo(String name, String type, String duration, String playTime, boolean fullHdIncluded,
                            int availableGames, String cancelUrl, String billingUrl) {
        this.name = name;
        this.type = type;
        this.duration = duration;
        this.playTime = playTime;
        this.fullHdIncluded = fullHdIncluded;
        this.availableGames = availableGames;
        this.cancelUrl = cancelUrl;
        this.billingUrl = billingUrl;
    }
}
