// Placeholder until src/main/java/com/gartaren/remotrcloud/views/HorizontalListView.java (input) joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HorizontalListView extends FrameLayout {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
