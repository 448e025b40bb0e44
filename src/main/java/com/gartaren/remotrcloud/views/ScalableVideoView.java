/*
 * Shows decoded video in a TextureView, fitted and centred at zoom 1, with pinch zoom between 1x
 * and 5x and two-finger panning that keeps the picture from pulling in past its fitted edges.
 * onTouchEvent runs tap, double-tap, long-press and drag detection inline on the
 * SimpleGestureDetector's fields and timers, then passes the same event to the
 * ScaleGestureDetector. One-finger drags and taps go to the TouchDelegate, with drag positions
 * given as fractions of the picture. The matrix, zoom and four margin fields are shared state:
 * calculateIdentityMatrix resets them, setZoom and translate change them, and calculateMargins
 * re-derives the margins after each change and tells the OnChangeListener.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.VelocityTracker;

import client.app.core.input.widgets.Lockable;

import com.gartaren.remotrcloud.input.delegates.TouchDelegate;
import com.gartaren.remotrcloud.utils.SimpleGestureDetector;

public class ScalableVideoView extends TextureView implements Lockable, SimpleGestureDetector.GestureListener, ScaleGestureDetector.OnScaleGestureListener {

    public static final String TAG = "ScalableVideoView";
    /**
     * top, right, bottom and left are the gaps between the picture's edges and the view's edges,
     * in view pixels. They turn negative where the zoomed picture overflows, and calculateMargins
     * rewrites all four.
     */
    public float top;
    public float right = 0.0f;
    public float bottom;
    public float left;
    public int scaledHeight;
    public int scaledWidth;
    /**
     * Zoom relative to the fitted size. setZoom keeps it within 1 to 5, and
     * calculateIdentityMatrix resets it to 1.
     */
    public float zoom = 1f;
    /**
     * Touches are handled only while this is true, and it starts true.
     */
    public boolean locked = true;
    public final PointF translatePoint = new PointF(0, 0);
    /**
     * Scratch buffer that calculateMargins reuses to read the matrix's translation.
     */
    public final float[] matrixValues = new float[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final PointF dragStartPoint = new PointF();
    public final PointF pinchMidPoint = new PointF();
    /**
     * Transform handed to setTransform. It is replaced on each reset and then changed only by
     * postScale and postTranslate.
     */
    public Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public int width;
    public int height;
    public OnChangeListener onChangeListener;
    /**
     * Centring offsets of the fitted picture, which are the widest gap each side may show; setZoom
     * and translate clamp the margins to them.
     */
    public int xOff;
    public int yOff;
    /**
     * Video frame size from setVideoSize. While it is 0, the fit divisions give Infinity or NaN
     * and the scaled sizes come out 0.
     */
    public int imageWidth;
    public int imageHeight;
    public TouchDelegate touchDelegate;
    public final SimpleGestureDetector simpleGestureDetector;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view has no size yet, so this fit runs with a width and height of 0; onSizeChanged
        // redoes it once layout gives real dimensions.
        calculateIdentityMatrix();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        // With quick scale off, a double-tap-and-drag is not read as a zoom and stays with the tap
        // logic.
        scaleDetector.setQuickScaleEnabled(false);
        this.simpleGestureDetector = new SimpleGestureDetector(getContext(), this);
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public float getTranslateLeft() {
        return left;
    }

    public float getTranslateTop() {
        return top;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void lock() {
        locked = true;
    }

    public void mediaFormatChanged(MediaFormat format) {
        if(format != null) {
            // Reads the "width" and "height" MediaFormat keys; a null format leaves the fit
            // unchanged.
            setVideoSize(format.getInteger("width"), format.getInteger("height"));
        }
    }

    @Override
    public void onDoubleTap() {
        if(touchDelegate != null) {
            touchDelegate.onDoubleTap();
        }
    }

    @Override
    public void onDoubleTapUp() {
        if(touchDelegate != null) {
            touchDelegate.onDoubleTapUp();
        }
    }

    @Override
    public void onLongPress() {
        if(touchDelegate != null) {
            touchDelegate.onLongPress();
        }
    }

    @Override
    public void onLongPressUp() {
        if(touchDelegate != null) {
            touchDelegate.onLongPressUp();
        }
    }


    @Override
    public void onMove(MotionEvent down, MotionEvent current, float distanceX, float distanceY, float velocityX, float velocityY) {
        // A drag counts as a pan when the current event carries two pointers; the down event
        // always has one.
        if(current.getPointerCount() >= 2) {
            // Distances are current minus last position, so the picture follows the fingers.
            translate(distanceX, distanceY);
        } else {
            if(touchDelegate != null) {
                // Only the position is normalised; the distances and velocities stay in raw view
                // units.
                touchDelegate.onScroll(normalizeX(current.getX()), normalizeY(current.getY()), distanceX, distanceY, velocityX, velocityY, down, current);
            }
        }
    }

    @Override
    public void onMoveEnd() {
        if(touchDelegate != null) {
            touchDelegate.onMoveEnd();
        }
    }

    @Override
    public void onMoveStart() {
        if(touchDelegate != null) {
            touchDelegate.onMoveStart();
        }
    }

    private float normalizeX(float x) {
        // Maps a view x to a fraction of the zoomed picture. Example: left 0, scaledWidth 1080,
        // zoom 1 and x 540 give 0.5. At zoom 2 with left -540, the same x gives 1080 / 1080 / 2 =
        // 0.5.
        return (x - getTranslateLeft()) / getScaledWidth() / getZoom();
    }

    private float normalizeY(float y) {
        return (y - getTranslateTop()) / getScaledHeight() / getZoom();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The pinch focus is the pivot, so the content between the fingers stays in place.
        pinchMidPoint.set(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        setZoom(scaleGestureDetector.getScaleFactor(), pinchMidPoint);

        // Returning true makes the detector measure the next factor from this point, so each
        // factor is a step that setZoom multiplies into zoom.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on sending onScale for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    @Override
    public void onSingleTap() {
        if(touchDelegate != null) {
            touchDelegate.onSingleTap();
        }
    }

    @Override
    public void onSingleTapUp() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Events whose first pointer is a mouse tool, or whose source is exactly SOURCE_MOUSE, are
        // refused by returning false.
        if(!isLocked() || MotionEvent.TOOL_TYPE_MOUSE == motionEvent.getToolType(0) || motionEvent.getSource() == InputDevice.SOURCE_MOUSE) {
            //Mouse input is not handled here
            return false;
        }

        SimpleGestureDetector detector = this.simpleGestureDetector;
        // Each event goes into the velocity tracker before the action switch, so velocities read
        // below include it.
        detector.getVelocityTracker().addMovement(motionEvent);
        switch(motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Clearing at down keeps the previous gesture's motion out of this gesture's
                // velocities.
                detector.getVelocityTracker().clear();
                // A zero-distance move with the down event as both arguments reports the touch
                // position to the listener at once.
                detector.listener.onMove(motionEvent, motionEvent, 0.0f, 0.0f, detector.velocityTracker.getXVelocity(), detector.velocityTracker.getYVelocity());
                // A pending TAP means the previous tap is still inside its double-tap window. It
                // is removed so it cannot fire while this touch is being judged.
                boolean hadTapMessage = detector.handler.hasMessages(SimpleGestureDetector.TAP);
                if(hadTapMessage) {
                    detector.handler.removeMessages(SimpleGestureDetector.TAP);
                }

                boolean doubleTap = false;
                MotionEvent previousDown = detector.currentDownEvent;
                MotionEvent previousUp = detector.previousUpEvent;
                if(previousDown != null && previousUp != null && hadTapMessage && detector.alwaysInTapRegion) {
                    long delta = motionEvent.getEventTime() - previousUp.getEventTime();
                    // Example: previous up at 1000 ms and this down at 1150 ms give a delta of
                    // 150, which counts if doubleTapTimeout is at least 150; a down only 20 ms
                    // after the up is rejected.
                    if(delta <= SimpleGestureDetector.doubleTapTimeout && delta >= 40L) {
                        int deltaX = (int) previousDown.getX() - (int) motionEvent.getX();
                        int deltaY = (int) previousDown.getY() - (int) motionEvent.getY();
                        // Squared distance between the two downs. Example: (100,100) then
                        // (110,105) give 100 + 25 = 125, which must stay under
                        // doubleTapSlopSquare.
                        doubleTap = deltaY * deltaY + deltaX * deltaX < detector.doubleTapSlopSquare;
                    }
                }

                if(doubleTap) {
                    detector.isDoubleTapping = true;
                    detector.listener.onDoubleTap();
                } else {
                    // Arms TAP for doubleTapTimeout, so a second down within that time finds it
                    // pending and can form a double tap.
                    detector.handler.sendEmptyMessageDelayed(SimpleGestureDetector.TAP, SimpleGestureDetector.doubleTapTimeout);
                }

                detector.downX = detector.lastX = motionEvent.getX();
                detector.downY = detector.lastY = motionEvent.getY();
                if(detector.currentDownEvent != null) {
                    detector.currentDownEvent.recycle();
                }
                // A copy is kept because the system reuses event objects; the old copy is recycled
                // first to release it.
                detector.currentDownEvent = MotionEvent.obtain(motionEvent);
                detector.tapConfirmed = false;
                detector.alwaysInTapRegion = true;
                detector.stillDown = true;
                detector.inLongPress = false;
                detector.tapConfirmed = false;
                detector.handler.removeMessages(SimpleGestureDetector.LONG_PRESS);
                // Each down arms a long press. It is removed on up, on cancel, or when the finger
                // leaves the tap region.
                detector.handler.sendEmptyMessageDelayed(SimpleGestureDetector.LONG_PRESS, SimpleGestureDetector.longPressTimeout);
                break;
            }
            case MotionEvent.ACTION_UP: {
                MotionEvent upEvent = MotionEvent.obtain(motionEvent);
                // An up resolves as only one of double tap, long press or tap, checked in that
                // order.
                if(detector.isDoubleTapping) {
                    detector.listener.onDoubleTapUp();
                } else if(detector.inLongPress) {
                    detector.listener.onLongPressUp();
                    detector.handler.removeMessages(SimpleGestureDetector.TAP);
                    detector.inLongPress = false;
                } else if(detector.alwaysInTapRegion) {
                    // onSingleTap fires only if tapConfirmed is already true at lift; each down
                    // and up here clears it.
                    if(detector.tapConfirmed) {
                        detector.listener.onSingleTap();
                    }
                    detector.listener.onSingleTapUp();
                }

                if(detector.moving) {
                    detector.moving = false;
                    detector.listener.onMoveEnd();
                }

                if(detector.previousUpEvent != null) {
                    detector.previousUpEvent.recycle();
                }
                // Kept as previousUpEvent for the next down's double-tap timing check.
                detector.previousUpEvent = upEvent;
                VelocityTracker velocityTracker = detector.velocityTracker;
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    detector.velocityTracker = null;
                }
                detector.isDoubleTapping = false;
                detector.tapConfirmed = false;
                detector.handler.removeMessages(SimpleGestureDetector.LONG_PRESS);
                detector.stillDown = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float distanceX = motionEvent.getX() - detector.lastX;
                float distanceY = motionEvent.getY() - detector.lastY;
                // A unit of 5 gives pixels per 5 ms, capped at 1.0 on each axis.
                detector.getVelocityTracker().computeCurrentVelocity(5, 1.0f);
                // Captured before the slop check, so the move that leaves the tap region is still
                // dispatched.
                boolean inTapRegion = detector.alwaysInTapRegion;
                if(inTapRegion) {
                    int deltaX = (int) (motionEvent.getX() - detector.downX);
                    int deltaY = (int) (motionEvent.getY() - detector.downY);
                    // Example: a finger 6 px right and 8 px down from its down point gives 64 + 36
                    // = 100, and leaves the tap region if touchSlopSquare is below 100.
                    if(deltaY * deltaY + deltaX * deltaX > detector.touchSlopSquare) {
                        detector.alwaysInTapRegion = false;
                        detector.handler.removeMessages(SimpleGestureDetector.TAP);
                        detector.handler.removeMessages(SimpleGestureDetector.LONG_PRESS);
                    }
                }

                // lastX and lastY update only when a move is dispatched, so sub-pixel steps add
                // up: 0.6 and then 0.6 give one dispatch of 1.2.
                if(inTapRegion || Math.abs(distanceX) >= 1.0f || Math.abs(distanceY) >= 1.0f) {
                    if(!detector.moving) {
                        detector.moving = true;
                        detector.listener.onMoveStart();
                    }
                    detector.listener.onMove(detector.currentDownEvent, motionEvent, distanceX, distanceY,
                            detector.velocityTracker.getXVelocity(), detector.velocityTracker.getYVelocity());
                    detector.lastX = motionEvent.getX();
                    detector.lastY = motionEvent.getY();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops both timers and the tap state without firing any tap, long-press or
                // end callback.
                detector.handler.removeMessages(SimpleGestureDetector.LONG_PRESS);
                detector.handler.removeMessages(SimpleGestureDetector.TAP);
                VelocityTracker velocityTracker = detector.velocityTracker;
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    detector.velocityTracker = null;
                }
                detector.isDoubleTapping = false;
                detector.stillDown = false;
                detector.alwaysInTapRegion = false;
                detector.tapConfirmed = false;
                detector.inLongPress = false;
                break;
            }
        }

        // The scale detector sees each accepted event after the gesture logic, and returning true
        // keeps the rest of the event stream coming here.
        scaleDetector.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size (layout, rotation) needs a new fit, as a new video size does.
        calculateIdentityMatrix();
    }

    /**
     * Resets to fit-and-centre at zoom 1. Example: view 1080x1920, video 1280x720 gives fitScale =
     * min(0.84375, 2.667) = 0.84375. That yields scaled 1080x608 and yOff (1920 - 608) / 2 = 656.
     */
    private void calculateIdentityMatrix() {
        this.width = getWidth();
        this.height = getHeight();
        //must be set to identity
        this.translatePoint.set(0, 0);
        this.zoom = 1;

        //calculate scale to fit width or height
        final float fitScale = Math.min((float)width / (float)imageWidth, (float)height / (float)imageHeight);
        // Rounding up stops a fractional size from leaving a one-pixel gap.
        this.scaledWidth = (int)Math.ceil((float)imageWidth * fitScale);
        this.scaledHeight = (int)Math.ceil((float)imageHeight * fitScale);

        //calculate w, h offsets to ensure image is centered in viewport
        this.xOff = (this.width - this.scaledWidth) / 2;
        this.yOff = (this.height - this.scaledHeight) / 2;

        //reset the matrix
        this.matrix = new Matrix();

        //apply scale as a matrix transformation
        matrix.setScale((float)scaledWidth / width, (float)scaledHeight / height, width / 2f, height / 2f);
        // Scaling about the view centre leaves a translation equal to the centring offset.
        // Example: ty = 960 - 960 * 608 / 1920 = 656, which matches yOff.
        calculateMargins();
        setTransform(matrix);
        invalidate();
    }

    private void calculateMargins() {
        matrix.getValues(matrixValues);
        left = matrixValues[Matrix.MTRANS_X];
        top = matrixValues[Matrix.MTRANS_Y];
        // Far-side gaps. Example: at zoom 2, top 352, scaledHeight 608 and height 1920 give bottom
        // = -(352 + 1216 - 1920) = 352.
        bottom = -((top + scaledHeight * zoom) - height);
        right = -((left + scaledWidth * zoom) - width);

        // Called on every recompute, including each step of a pinch or pan.
        if(onChangeListener != null) {
            onChangeListener.onTransformChanged(this);
        }
    }

    private void setZoom(float factor, PointF pivot) {
        boolean processed = false;
        float newZoom = zoom * factor;

        // A factor that would leave 1 to 5 skips the scaling, but the edge clamp below still runs.
        if(newZoom >= 1.0f && newZoom <= 5.0f) {
            zoom = newZoom;
            matrix.postScale(factor, factor, pivot.x, pivot.y);
            calculateMargins();
            processed = true;
        }

        float offX = 0.0f;
        float offY;
        // Where a gap has grown past its fitted offset, the picture shifts back. Example: xOff 0
        // and left 40 give offX -40.
        if(left > xOff) {
            offX = xOff - left;
        }

        if(right > xOff) {
            offX = -(xOff - right);
        }

        offY = 0.0f;

        if(top > yOff) {
            offY = yOff - top;
        }

        if(bottom > yOff) {
            offY = -(yOff - bottom);
        }

        if(offX != 0 || offY != 0) {
            translatePoint.x += offX;
            translatePoint.y += offY;
            matrix.postTranslate(offX, offY);
            calculateMargins();
            processed = true;
        }

        // The transform is reapplied only when a scale or shift happened.
        if(processed) {
            setTransform(matrix);
            invalidate();
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setTouchDelegate(TouchDelegate delegate) {
        this.touchDelegate = delegate;
    }

    public void setVideoSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        // A new video size resets zoom and pan to the fitted state.
        calculateIdentityMatrix();
    }

    private void translate(float distanceX, float distanceY) {
        float offX = 0.0f;
        float offY = 0.0f;
        if(distanceX > 0 && left < xOff) {
            // A pan may only close a gap up to its fitted offset. Example: left -540, xOff 0 and
            // distanceX 600 give offX 540, so left lands on 0.
            offX = (left + distanceX < xOff) ? distanceX : xOff - left;
        } else if(distanceX < 0 && right < xOff){
            // Mirror case for leftward pans: right -540 and distanceX -600 give offX -540, so
            // right lands on 0.
            offX = (right - distanceX < xOff) ? distanceX : -(xOff - right);
        }
        if(distanceY > 0 && top < yOff) {
            offY = (top + distanceY < yOff) ? distanceY : yOff - top;
        } else if(distanceY < 0 && bottom < yOff){
            offY = (bottom - distanceY < yOff) ? distanceY : -(yOff - bottom);
        }

        if(offX != 0 || offY != 0) {
            translatePoint.x += offX;
            translatePoint.y += offY;
            matrix.postTranslate(offX, offY);
            calculateMargins();
            setTransform(matrix);
            invalidate();
        }
    }

    @Override
    public void unlock() {
        locked = false;
    }

    public boolean isBlackScreen() {
        // Samples a 50x50 downscaled copy of the current frame.
        Bitmap bitmap = getBitmap(50, 50);
        boolean returnValue = true;
        if(bitmap != null) {
            for (int x = 0; returnValue && x < 50; ++x) {
                for (int y = 0; y < 50; ++y) {
                    int pixel = bitmap.getPixel(x, y);
                    // Channel values of 0 or 1 still count as black; any larger channel ends the
                    // scan.
                    if (Color.red(pixel) > 1 || Color.green(pixel) > 1 || Color.blue(pixel) > 1) {
                        returnValue = false;
                        break;
                    }
                }
            }
            bitmap.recycle();
        } else {
            // No bitmap is reported as not black.
            returnValue = false;
        }

        return returnValue;
    }

    public interface OnChangeListener {
        void onTransformChanged(ScalableVideoView view);
    }
}
