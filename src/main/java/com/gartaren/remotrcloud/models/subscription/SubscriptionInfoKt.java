/*
 * Maps a subscription DTO to its entity by passing the eight getter values unchanged, in
 * constructor order, into SubscriptionInfo.
 */
package com.gartaren.remotrcloud.models.subscription;


public final class SubscriptionInfoKt {

    /**
     * Convert [SubscriptionInfoDTO] to [SubscriptionInfo]
     */
    public static final SubscriptionInfo toEntity(SubscriptionInfoDTO dto) {
        // A null dto throws NullPointerException at the first getter.
        return new SubscriptionInfo(
                dto.getName(),
                dto.getType(),
                dto.getDuration(),
                dto.getPlayTime(),
                dto.getFullHdIncluded(),
                dto.getAvailableGames(),
                dto.getCancelUrl(),
                dto.getBillingUrl()
        );
    }
}
