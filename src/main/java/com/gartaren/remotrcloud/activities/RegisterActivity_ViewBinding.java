/*
 * Extends the shared credentials binding with the marketing checkbox, and clears it in unbind
 * before the parent binding clears the fields it set.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class RegisterActivity_ViewBinding extends UserCredentialsActivity_ViewBinding {
  public RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.marketingCheckbox = Utils.findRequiredViewAsType(source, R.id.marketing_checkbox, "field 'marketingCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here, before reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketingCheckbox = null;

    super.unbind();
  }
}
