package com.gartaren.remotrcloud.models.subscription;

import e.h_2;

@h_2(d1 = {"\u0000\f\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u001a\n\u0010\u0000\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003"}, d2 = {"toEntity", "Lcom/gartaren/remotrcloud/models/subscription/SubscriptionInfo;", "Lcom/gartaren/remotrcloud/models/subscription/SubscriptionInfoDTO;", "app_productionRelease"}, mv = {1, 1, 16})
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
