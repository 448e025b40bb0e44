// Placeholder until src/main/java/com/gartaren/remotrcloud/redesign/paymentflow/PaymentFlowActivity (ui.md section 1) joins the build; delete it then.
package com.gartaren.remotrcloud.redesign.paymentflow;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentFlowActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent createIntent(Context context, String guid, boolean forced) {
            return new Intent(context, PaymentFlowActivity.class).putExtra("guid", guid).putExtra("forced", forced);
        }
    }
}
