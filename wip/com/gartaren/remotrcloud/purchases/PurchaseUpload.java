// Placeholder until src/main/java/com/gartaren/remotrcloud/purchases/PurchaseUpload.java joins the build; delete it then.
package com.gartaren.remotrcloud.purchases;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class PurchaseUpload extends Worker {
    public PurchaseUpload(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        return Result.failure();
    }
}
