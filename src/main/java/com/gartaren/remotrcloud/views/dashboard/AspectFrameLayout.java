/*
 * Frame layout that can force its size to a ratio read from XML attributes. onMeasure computes one
 * side from the other and then measures the children against the two exact sizes.
 */
package com.gartaren.remotrcloud.views.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gartaren.vortex.R;

public class AspectFrameLayout extends FrameLayout {
    public int aspectWidth;
    public int aspectHeight;
    public int aspectMode;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes missing from the XML default to -1 for the ratio terms and 0 for the
            // mode. The TypedArray is recycled once it has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
            aspectWidth = a.getInt(R.styleable.AspectFrameLayout_aspectWidth, -1);
            aspectHeight = a.getInt(R.styleable.AspectFrameLayout_aspectHeight, -1);
            aspectMode = a.getInt(R.styleable.AspectFrameLayout_aspectMode, 0);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either ratio term is -1, normal FrameLayout measuring is kept, and the same happens
        // for a mode other than 0 or 1.
        if (aspectWidth != -1 && aspectHeight != -1) {
            if (aspectMode == 0) {
                int size = View.MeasureSpec.getSize(widthMeasureSpec);
                // Mode 0 derives the height from the width. With aspectWidth 2, aspectHeight 1 and
                // a width of 300, the height is 300 * 2 / 1 = 600, and integer division truncates
                // any remainder.
                size = size * aspectWidth / aspectHeight;
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
                // Both specs are made EXACTLY, dropping the parent's original modes, so children
                // are measured against a fixed size.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (aspectMode == 1) {
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                // Mode 1 derives the width from the height in the same way. An aspectWidth of 0
                // here would throw ArithmeticException.
                size = size * aspectHeight / aspectWidth;
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
