// Placeholder until src/main/java/client/app/core/billing/BillingHelper.java joins the build; delete it then.
package client.app.core.billing;

import android.app.Activity;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.billingclient.api.SkuDetails;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    public final List<ProgressBar> progressBars = new ArrayList<>();
    public final List<Button> subscribeButtons = new ArrayList<>();
    public Listener listener;
    public boolean destroyed;
    public Object billingProvider;
    public SkuDetails skuDetails;
    public final Activity activity;

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    /** Reports billing as unavailable: the real helper connects to Play first. */
    public void start() {
        if (!destroyed && listener != null) {
            listener.onBillingDisconnected();
        }
    }

    public interface Listener {
        void onAccountInfo(AccountInfoResponseModel accountInfo);

        void onPurchaseError(int errorCode);

        void onBillingReady();

        void onBillingDisconnected();

        void onConnectionError();
    }
}
