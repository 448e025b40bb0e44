// Placeholder until com/gartaren/remotrcloud/views/HorizontalListView.java (the "input" developer's) joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HorizontalListView extends LinearLayout {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
