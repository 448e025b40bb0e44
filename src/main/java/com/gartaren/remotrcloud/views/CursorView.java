/*
 * Draws an arrow at a point given as fractions of a video rectangle. The rectangle is copied from
 * a ScalableVideoView each time its transform changes, so the arrow follows zoom and pan; before
 * the first change it falls back to the whole view. setPosition clamps, moveBy turns pixel deltas
 * into fractions, and onDraw turns fractions back into pixels.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The game machine's mouse pointer drawn over the video (an arrow), at a position given as
 * fractions of the video and kept on it when the video is zoomed or panned.
 */
public class CursorView extends View implements ScalableVideoView.OnChangeListener {

    /** Position as fractions of the video width and height (0..1). */
    public float positionX = 0.5f;
    public float positionY = 0.5f;

    // The displayed video in this view's pixels; a zero width means "the whole view".
    public float videoLeft;
    public float videoTop;
    public float videoWidth;
    public float videoHeight;

    /**
     * Built once in the constructor in density-scaled units with its tip at (0,0), so translating
     * the canvas to the position puts the tip exactly there.
     */
    private final Path arrow = new Path();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float unit = context.getResources().getDisplayMetrics().density;
        arrow.moveTo(0, 0);
        arrow.lineTo(0, 17 * unit);
        arrow.lineTo(4.5f * unit, 13 * unit);
        arrow.lineTo(8 * unit, 20 * unit);
        arrow.lineTo(10.5f * unit, 19 * unit);
        arrow.lineTo(7 * unit, 12 * unit);
        arrow.lineTo(12 * unit, 12 * unit);
        arrow.close();
        fill.setColor(Color.WHITE);
        outline.setColor(Color.BLACK);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(unit);
    }

    public void setPosition(float x, float y) {
        // Clamped to 0..1 so the tip never leaves the video rectangle; for example 1.3 becomes 1.
        positionX = Math.max(0f, Math.min(1f, x));
        positionY = Math.max(0f, Math.min(1f, y));
        invalidate();
    }

    /** Moves by a distance in pixels of this view. */
    public void moveBy(float dx, float dy) {
        // Example: with a 400 px wide video, dx = 40 moves positionX by 0.1.
        setPosition(positionX + dx / width(), positionY + dy / height());
    }

    private float width() {
        // At least 1, so a view that has not been laid out yet does not make moveBy divide by
        // zero.
        return videoWidth > 0 ? videoWidth : Math.max(1, getWidth());
    }

    private float height() {
        return videoHeight > 0 ? videoHeight : Math.max(1, getHeight());
    }

    @Override
    public void onTransformChanged(ScalableVideoView view) {
        videoLeft = view.getTranslateLeft();
        videoTop = view.getTranslateTop();
        // Displayed size is the scaled size times the zoom; scaled width 800 at zoom 2 gives a
        // 1600 px rectangle, partly off screen.
        videoWidth = view.getScaledWidth() * view.getZoom();
        videoHeight = view.getScaledHeight() * view.getZoom();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Fractions back to pixels: left 100, width 800 and positionX 0.5 put the tip at x 500.
        canvas.translate(videoLeft + positionX * width(), videoTop + positionY * height());
        canvas.drawPath(arrow, fill);
        // Outline is drawn after the fill so the stroke stays on top.
        canvas.drawPath(arrow, outline);
        canvas.restore();
    }
}
