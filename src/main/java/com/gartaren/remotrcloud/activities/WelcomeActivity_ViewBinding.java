/*
 * Binds the welcome screen's image field and attaches debounced click handlers for sign-up, back
 * and sign-in, then removes them again in unbind.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  public View signUpView;

  public View backView;

  public View loginView;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if the layout has no ImageView with this id.
    target.jinx = Utils.findRequiredViewAsType(source, R.id.jinx, "field 'jinx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_signup, "field 'signUp' and method 'register'");
    TextView signUp = Utils.castView(view, R.id.button_signup, "field 'signUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Sign-up and sign-in both use request code 2, which WelcomeActivity.onActivityResult
          // accepts, so a RESULT_OK return from either one closes the welcome screen with
          // RESULT_OK.
          target.startActivityForResult(new Intent(target, RegisterActivity.class), 2);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'back'");
    ImageView backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Back only finishes, leaving whatever result is already set, which by default is
          // RESULT_CANCELED.
          target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signin, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.startActivityForResult(new Intent(target, LoginActivity.class), 2);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the image field be cleared after the target field is nulled; a second
    // unbind throws.
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jinx = null;

    // Removing the listeners releases the activity they capture.
    signUpView.setOnClickListener(null);
    signUpView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
