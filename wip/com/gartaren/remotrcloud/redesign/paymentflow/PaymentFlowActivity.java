// Placeholder until src/main/java/com/gartaren/remotrcloud/redesign/paymentflow/PaymentFlowActivity.java (ui.md section 1) joins the build; delete it then.
package com.gartaren.remotrcloud.redesign.paymentflow;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentFlowActivity extends AppCompatActivity {
}
