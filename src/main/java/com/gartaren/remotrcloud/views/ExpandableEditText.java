/*
 * Text field that widens to the search_expanded_size dimension with a WidthAnimation when it gains
 * focus and animates back to its earlier measured width when it loses focus, tracking the state in
 * an expanded flag.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartaren.remotrcloud.utils.DimensionUtils;
import com.gartaren.vortex.R;

public class ExpandableEditText extends BroadcastableEditText {

    /**
     * Width to restore on focus loss; written only on a focus gain.
     */
    int width;
    private boolean expanded;

    public ExpandableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Captured on a focus gain with no shrink still running, so that losing focus
                    // can animate back to this width.
                    if (getAnimation() == null || getAnimation().hasEnded()) width = getMeasuredWidth();
                    // getDimension yields pixels as a float, which DimensionUtils.dimensionToInt
                    // turns into the int target width.
                    int targetWidth = DimensionUtils.dimensionToInt(getResources().getDimension(R.dimen.search_expanded_size));
                    startAnimation(new WidthAnimation(ExpandableEditText.this, targetWidth));
                    expanded = true;
                } else {
                    // shrink back to the width measured before expanding
                    startAnimation(new WidthAnimation(ExpandableEditText.this, width));
                    // The flag is set after both animations start, so it reflects the target
                    // state, not the current width mid-animation.
                    clearFocus();
                    expanded = false;
                }
            }
        });
    }

    /**
     * Changes only the flag; no animation runs and the width stays as it is.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
