/*
 * Button that reads start, end, top and bottom drawables from its VectorCompatButton styleable
 * attributes and sets them as compound drawables at their intrinsic sizes.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.gartaren.vortex.R;

public class VectorCompatButton extends AppCompatButton {

    public VectorCompatButton(Context context) {
        // This constructor has no attribute set, so it applies no drawables.
        super(context);
    }

    public VectorCompatButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(context, attributeSet);
    }

    public VectorCompatButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyAttributes(context, attributeSet);
    }

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        if(attributeSet != null) {
            // With a null attribute set, the button keeps its existing drawables.
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.VectorCompatButton);
            //attribute indices: 0 bottom, 1 end, 2 start, 3 top
            Drawable drawableStart = attributes.getDrawable(R.styleable.VectorCompatButton_drawableStart);
            Drawable drawableEnd = attributes.getDrawable(R.styleable.VectorCompatButton_drawableEnd);
            Drawable drawableTop = attributes.getDrawable(R.styleable.VectorCompatButton_drawableTop);
            Drawable drawableBottom = attributes.getDrawable(R.styleable.VectorCompatButton_drawableBottom);

            // The arguments run left, top, right, bottom, so start goes on the left and end on the
            // right whatever the layout direction.
            setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);

            // Recycled only after all four reads, since the TypedArray cannot be used afterwards.
            attributes.recycle();
        }
    }
}
