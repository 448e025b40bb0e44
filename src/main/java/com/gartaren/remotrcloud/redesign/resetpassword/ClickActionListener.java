/*
 * Routes a view click to one of two actions on the reset-password activity held in target, chosen
 * by kind: finishing the activity, or hiding the soft keyboard for the clicked view's window.
 */
package com.gartaren.remotrcloud.redesign.resetpassword;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ClickActionListener implements View.OnClickListener {
    // 0 closes the screen, 1 hides the soft keyboard
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            InputMethodManager inputMethodManager = null;
            if (i == 1) {
                // The target is cast to the activity, so a target of any other type throws a
                // ClassCastException here.
                Object systemService = ((ResetPasswordActivityNew) this.target).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                InputMethodManager inputMethodManager2 = inputMethodManager;
                // If the service is missing or is not an InputMethodManager, the click does
                // nothing.
                if (inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            }
            // Any kind other than 0 or 1 reaches this line and raises a NullPointerException.
            throw null;
        }
        ((ResetPasswordActivityNew) this.target).finish();
    }

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
