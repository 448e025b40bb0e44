// Placeholder until src/main/java/com/gartaren/remotrcloud/views/VectorCompatButton.java joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class VectorCompatButton extends AppCompatButton {
    public VectorCompatButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
