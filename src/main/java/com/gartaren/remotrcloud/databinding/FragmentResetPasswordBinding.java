/*
 * Binds the reset password layout to a ResetPasswordViewModel. The view model's email is copied
 * into the field once; after that, every edit writes the field's text back to email, and the send
 * button calls resetPassword. The views are found inside root_layout after the layout becomes the
 * activity's content. The back button is only looked up here, and no listener is set on it.
 */
package com.gartaren.remotrcloud.databinding;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.gartaren.remotrcloud.redesign.resetpassword.ResetPasswordViewModel;
import com.gartaren.vortex.R;

/**
 * Binding of fragment_reset_password, written by hand (the data-binding runtime is not in this build): the
 * e-mail field writes the view model's email, the send button asks it to reset the password.
 */
public class FragmentResetPasswordBinding {
    public final ViewGroup rootLayout;
    public final TextView emailInput;
    public final Button backButton;
    public final Button sendButton;
    private LifecycleOwner lifecycleOwner;

    private FragmentResetPasswordBinding(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
        emailInput = rootLayout.findViewById(R.id.email_input);
        backButton = rootLayout.findViewById(R.id.back_button);
        sendButton = rootLayout.findViewById(R.id.send_button);
    }

    /** Sets the layout as the activity's content and binds it. */
    public static FragmentResetPasswordBinding setContentView(Activity activity) {
        activity.setContentView(R.layout.fragment_reset_password);
        // The other views are looked up inside the view with id root_layout.
        return new FragmentResetPasswordBinding(activity.findViewById(R.id.root_layout));
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setViewModel(ResetPasswordViewModel viewModel) {
        // A null email leaves the field as the layout has it.
        if (viewModel.email.getValue() != null) {
            // This runs before the watcher is added, so the first fill is not written back into
            // email.
            emailInput.setText(viewModel.email.getValue());
        }
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // This runs on every change, whether from typing or setText, so email always holds
                // the field's full current text.
                viewModel.email.setValue(text.toString());
            }
        });
        // The click only starts the reset; the address used is whatever email holds at that
        // moment.
        sendButton.setOnClickListener(view -> viewModel.resetPassword());
    }
}
