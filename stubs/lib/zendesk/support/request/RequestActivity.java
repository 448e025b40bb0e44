// Stand-in for the Zendesk Support SDK's request screen zendesk.support.request.RequestActivity (the SDK is not
// served by any registry): a plain form that keeps each sent request (its tags and text) in this app's
// SharedPreferences "support_requests" instead of sending it to a support desk.
package zendesk.support.request;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RequestActivity extends Activity {

    public static final String EXTRA_TAGS = "support_request_tags";
    public static final String PREFERENCES = "support_requests";
    public static final String KEY_SENT = "sent";

    public static RequestUiConfig.Builder builder() {
        return new RequestUiConfig.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> tags = getIntent().getStringArrayListExtra(EXTRA_TAGS);
        final String tagText = tags == null ? "" : TextUtils.join(",", tags);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView about = new TextView(this);
        about.setText("Support request (stand-in for the Zendesk request form; requests stay on this device). Tags: " + tagText);
        final EditText text = new EditText(this);
        text.setHint("Describe the problem");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(view -> {
            SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
            String sent = preferences.getString(KEY_SENT, "");
            preferences.edit().putString(KEY_SENT, sent + "[" + tagText + "] " + text.getText() + "\n").apply();
            finish();
        });
        form.addView(about);
        form.addView(text);
        form.addView(send);
        setContentView(form);
    }
}
