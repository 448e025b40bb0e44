/*
 * Shows a popup with no title bar that holds a title, a message and an image passed as intent
 * extras, and can show it only once per preference key. show() checks default shared preferences
 * for the key and returns without launching when the key is already stored. The key also travels
 * in the intent, so the click handlers bound to the popup can record it when the popup is
 * dismissed.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartaren.vortex.R;

import androidx.appcompat.app.AppCompatActivity;

public class InfoPopupActivity extends AppCompatActivity {

  public ImageView image;

  public TextView title, message;

  public static void show(
      Context context, String title, String message, int imageResId, String displayOnceKey) {
    SharedPreferences sharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(context.getApplicationContext());
    // A null key turns off the once-only check, so the popup launches every time. Any stored value
    // under the key blocks it, whatever that value is.
    if (displayOnceKey != null && sharedPreferences.contains(displayOnceKey)) {
      return;
    }

    Intent intent = new Intent(context, InfoPopupActivity.class);
    intent.putExtra("TITLE_EXTRA", title);
    intent.putExtra("MESSAGE_EXTRA", message);
    intent.putExtra("IMAGE_EXTRA", imageResId);
    intent.putExtra("DISPLAY_ONCE_KEY", displayOnceKey);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This is requested before setContentView because window features must be set before content
    // is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_info_popup);
    ButterKnife.bind(this);

    if (getIntent() == null) return;

    String titleString = getIntent().getStringExtra("TITLE_EXTRA");
    // Missing extras leave the layout's own text in place instead of clearing it.
    if (titleString != null) {
      title.setText(titleString);
    }

    String messageString = getIntent().getStringExtra("MESSAGE_EXTRA");
    if (messageString != null) {
      message.setText(messageString);
    }

    // The windows_app drawable is used when the intent has no image extra.
    image.setImageResource(getIntent().getIntExtra("IMAGE_EXTRA", R.drawable.windows_app));
  }
}
