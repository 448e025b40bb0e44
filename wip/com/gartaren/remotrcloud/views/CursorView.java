// Placeholder until com/gartaren/remotrcloud/views/CursorView.java (the "input" developer's) joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CursorView extends View implements ScalableVideoView.OnChangeListener {
    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTransformChanged(ScalableVideoView view) {
    }
}
