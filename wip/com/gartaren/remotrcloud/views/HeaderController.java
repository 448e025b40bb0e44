// Placeholder until com/gartaren/remotrcloud/views/HeaderController.java (ui.md section 5) joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

public class HeaderController {
    public final ActionBar actionBar;
    public TextView headerTitle;
    public boolean fadeHeaderTitle;

    public HeaderController(ActionBar actionBar, FrameLayout headerContainer, NestedScrollView scrollView) {
        this.actionBar = actionBar;
    }

    public void initHeader() {
    }
}
