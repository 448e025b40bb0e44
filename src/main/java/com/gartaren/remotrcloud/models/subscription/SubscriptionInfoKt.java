package com.gartaren.remotrcloud.models.subscription;


public final class SubscriptionInfoKt {

    /**
     * Convert [SubscriptionInfoDTO] to [SubscriptionInfo]
     */
    public static final SubscriptionInfo toEntity(SubscriptionInfoDTO $this$toEntity) {
        return new SubscriptionInfo(
                $this$toEntity.getName(),
                $this$toEntity.getType(),
                $this$toEntity.getDuration(),
                $this$toEntity.getPlayTime(),
                $this$toEntity.getFullHdIncluded(),
                $this$toEntity.getAvailableGames(),
                $this$toEntity.getCancelUrl(),
                $this$toEntity.getBillingUrl()
        );
    }
}
