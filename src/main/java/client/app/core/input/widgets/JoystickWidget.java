/*
 * Locked, a touch inside the widget sets a knob offset scaled to the radius; moveKnob both draws
 * it and forwards it to the InputDelegate. Unlocked, touches go to BaseWidget for dragging.
 * writeTo stores the type, key code and label next to the placement, so the widget can be rebuilt
 * from its model.
 */
package client.app.core.input.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import client.app.core.input.controls.MouseMove;
import client.core.app.stream.input.XinputButton;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.models.WidgetModel;

/**
 * A ring with a knob. Its key code picks what the knob drives: the XinputButton left or right
 * thumb value a gamepad stick (x and y from -1 to 1, y down), any other code the mouse, moved by
 * the knob offset on every touch move.
 */
public class JoystickWidget extends BaseWidget {

	public static final String TYPE = "JoystickWidget";

	/**
	 * Mouse pixels a touch move sends at full knob offset.
	 */
	public static final float MOUSE_SPEED = 20f;

	/**
	 * Compared with the XinputButton thumb values in moveKnob; any other value drives the mouse.
	 */
	public final int keyCode;

	public final String label;

	/**
	 * Knob offset from the centre in radii: each axis runs from -1 to 1, the pair stays within the
	 * unit circle, and both return to 0 on release.
	 */
	public float knobX;

	public float knobY;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public JoystickWidget(final Context context, final WidgetModel widgetModel, final InputDelegate inputDelegate) {

		super(context, widgetModel, inputDelegate);

		keyCode = widgetModel.getKeyCode();
		label = widgetModel.getLabel();

		// A FrameLayout skips onDraw by default; this turns drawing on.
		setWillNotDraw(false);

		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4f);
		ringPaint.setColor(Color.argb(160, 255, 255, 255));
		knobPaint.setColor(Color.argb(160, 255, 255, 255));
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void writeTo(final WidgetModel widgetModel) {

		super.writeTo(widgetModel);

		widgetModel.setType(TYPE);
		widgetModel.setKeyCode(keyCode);
		widgetModel.setLabel(label);
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		super.onDraw(canvas);

		// The knob is a third of the radius, and its centre travels at most radius minus
		// knobRadius. In a 300-pixel widget that is radius 150, knob 50 and travel 100, so at
		// offset 1 the knob meets the ring.
		final float radius = Math.min(getWidth(), getHeight()) / 2f;
		final float knobRadius = radius / 3f;
		final float centerX = getWidth() / 2f;
		final float centerY = getHeight() / 2f;

		// The stroke width is taken off so the ring's stroke stays inside the view.
		canvas.drawCircle(centerX, centerY, radius - ringPaint.getStrokeWidth(), ringPaint);
		canvas.drawCircle(centerX + knobX * (radius - knobRadius), centerY + knobY * (radius - knobRadius), knobRadius, knobPaint);

		if (label != null) {

			labelPaint.setTextSize(knobRadius);
			// The label sits at the bottom, with text as tall as the knob radius.
			canvas.drawText(label, centerX, getHeight() - labelPaint.getTextSize() / 2f, labelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		if (!isLocked()) {

			return super.onTouchEvent(event);
		}

		final float radius = Math.min(getWidth(), getHeight()) / 2f;

		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {

				// A zero-size widget would divide by zero below.
				if (radius <= 0) {

					return true;
				}

				// Example: in a 200 by 200 widget the radius is 100, so a touch at (250, 100)
				// gives x 1.5, y 0 and length 1.5, and the knob goes to (1, 0).
				float x = (event.getX() - getWidth() / 2f) / radius;
				float y = (event.getY() - getHeight() / 2f) / radius;
				final float length = (float)Math.sqrt(x * x + y * y);

				// The knob stays inside the ring.
				if (length > 1f) {

					x /= length;
					y /= length;
				}

				moveKnob(x, y);

				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {

				// Release and cancel recentre the knob, which also sends a zero stick position.
				moveKnob(0f, 0f);

				return true;
			}
			default: {

				return true;
			}
		}
	}

	private void moveKnob(final float x, final float y) {

		knobX = x;
		knobY = y;

		invalidate();

		// Without a delegate the knob still moves on screen.
		if (inputDelegate == null) {

			return;
		}

		// Stick moves always report on controller 0.
		if (keyCode == XinputButton.XINPUT_LEFT_THUMB.value) {

			inputDelegate.onThumbstickMoved(0, Thumbstick.LEFT, x, y);
		} else if (keyCode == XinputButton.XINPUT_RIGHT_THUMB.value) {

			inputDelegate.onThumbstickMoved(0, Thumbstick.RIGHT, x, y);
		} else if (x != 0f || y != 0f) {

			// Mouse mode sends one step per touch event: at offset (0.5, 0) each move adds 10
			// pixels. A centred knob sends no move.
			inputDelegate.onMouseMoved(MouseMove.RELATIVE, x * MOUSE_SPEED, y * MOUSE_SPEED);
		}
	}
}
