/*
 * Builds a four-direction pad from a dpad type and arranges its buttons on the four sides of the
 * widget. The constructor maps the model's key code to a DPadType, and setDpadType creates four
 * ButtonWidgets whose labels and key codes depend on that type. All four share this widget's input
 * delegate. onMeasure sizes and places them on every measure pass. lock and unlock are passed down
 * so the buttons follow this widget's lock state. If the key code matches no DPadType, no buttons
 * are made, and writeTo then saves the key code from the base model unchanged.
 */
package com.gartaren.remotrcloud.input.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.VirtualKey;
import client.app.core.input.widgets.BaseWidget;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.DPadType;
import com.gartaren.remotrcloud.models.WidgetModel;
import com.gartaren.vortex.R;

public class DpadWidget extends BaseWidget {

	public static final String TAG = "DpadWidget";

	public static final String TYPE = "DpadWidget";

	/**
	 * Null when the model's key code matches no DPadType.
	 */
	public DPadType dpadType;

	public ButtonWidget upButton;

	public ButtonWidget rightButton;

	public ButtonWidget downButton;

	public ButtonWidget leftButton;

	public DpadWidget(final Context context, final WidgetModel widgetModel, final InputDelegate inputDelegate) {

		super(context, widgetModel, inputDelegate);

		// lock, unlock and onMeasure each check all four buttons for null, so they touch them only
		// after setDpadType has built them.
		upButton = null;
		rightButton = null;
		downButton = null;
		leftButton = null;

		setBackgroundResource(R.drawable.controls_button);

		final int keyCode = widgetModel.getKeyCode();

		DPadType dpadType = null;

		// Linear search by key code: a stored value of 3 finds XINPUT_DPAD, and a value of 7
		// leaves dpadType null.
		for (final DPadType item : DPadType.values()) {

			if (item.keyCode == keyCode) {

				dpadType = item;

				break;
			}
		}

		// Called after super so that context and inputDelegate from BaseWidget are available to
		// the new buttons.
		setDpadType(dpadType);
	}

	public DPadType getDpadType() {

		return dpadType;
	}

	@Override
	public void lock() {

		super.lock();

		// The null check means a pad without buttons locks only itself.
		if (upButton != null && downButton != null && leftButton != null && rightButton != null) {

			upButton.lock();
			downButton.lock();
			leftButton.lock();
			rightButton.lock();
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		final int height = View.MeasureSpec.getSize(heightMeasureSpec);

		if (upButton != null && downButton != null && leftButton != null && rightButton != null) {

			// Each button is a square whose side is (√2 − 1) times the width. For a width of 300
			// that gives 0.4142 × 300 = 124.26, cast down to 124. Only the width is used, so the
			// buttons stay square even when the height differs.
			final int diff = (int)((Math.sqrt(2f) - 1f) * width);

			final FrameLayout.LayoutParams upParams = (FrameLayout.LayoutParams)upButton.getLayoutParams();
			upParams.width = diff;
			upParams.height = diff;
			// With width 300 and side 124, up and down sit at a left margin of (300 − 124) / 2 =
			// 88, right at 300 − 124 = 176 and left at 0. Vertical margins use the height the same
			// way.
			upParams.leftMargin = (width - diff) / 2;
			upParams.topMargin = 0;

			final FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams)rightButton.getLayoutParams();
			rightParams.width = diff;
			rightParams.height = diff;
			rightParams.leftMargin = width - diff;
			rightParams.topMargin = (height - diff) / 2;

			final FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams)downButton.getLayoutParams();
			bottomParams.width = diff;
			bottomParams.height = diff;
			bottomParams.leftMargin = (width - diff) / 2;
			bottomParams.topMargin = height - diff;

			final FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams)leftButton.getLayoutParams();
			leftParams.width = diff;
			leftParams.height = diff;
			leftParams.leftMargin = 0;
			leftParams.topMargin = (height - diff) / 2;
		}

		// The params are changed before super.onMeasure so that the frame measures its children
		// with the new sizes and margins.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void unlock() {

		super.unlock();

		if (upButton != null && downButton != null && leftButton != null && rightButton != null) {

			upButton.unlock();
			downButton.unlock();
			leftButton.unlock();
			rightButton.unlock();
		}
	}

	@Override
	public void writeTo(final WidgetModel widgetModel) {

		super.writeTo(widgetModel);

		widgetModel.setType(DpadWidget.TYPE);
		// Falls back to the key code held in the base class's model when no type matched, so an
		// unknown value is saved unchanged.
		widgetModel.setKeyCode(dpadType != null ? dpadType.keyCode : model.getKeyCode());
	}

	/**
	 * Only label and key code are set. The key modifier stays at WidgetModel's default, and
	 * position comes from the margins set in onMeasure, not from the model.
	 */
	private WidgetModel createButtonModel(final String label, final int keyCode) {

		final WidgetModel widgetModel = new WidgetModel();
		widgetModel.setLabel(label);
		widgetModel.setKeyCode(keyCode);

		return widgetModel;
	}

	private void setDpadType(final DPadType dpadType) {

		this.dpadType = dpadType;

		// A null or unlisted type matches no branch and leaves all four buttons null.
		if (dpadType == DPadType.ARROWS) {

			upButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_up), context.getResources().getInteger(R.integer.ArrowUp)), inputDelegate);
			addView(upButton);

			rightButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_right), context.getResources().getInteger(R.integer.ArrowRight)), inputDelegate);
			addView(rightButton);

			downButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_down), context.getResources().getInteger(R.integer.ArrowDown)), inputDelegate);
			addView(downButton);

			leftButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_left), context.getResources().getInteger(R.integer.ArrowLeft)), inputDelegate);
			addView(leftButton);

		} else if (dpadType == DPadType.WASD) {

			// WASD uses literal key codes, while the other layouts read theirs from resources or
			// from VirtualKey and MouseButton.
			upButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_w), 0x11), inputDelegate);
			addView(upButton);

			rightButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_d), 0x20), inputDelegate);
			addView(rightButton);

			downButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_s), 0x1F), inputDelegate);
			addView(downButton);

			leftButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_a), 0x1E), inputDelegate);
			addView(leftButton);

		} else if (dpadType == DPadType.XINPUT_BUTTONS) {

			upButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_xinput_y), VirtualKey.XINPUT_Y.keyCode), inputDelegate);
			addView(upButton);

			rightButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_xinput_b), VirtualKey.XINPUT_B.keyCode), inputDelegate);
			addView(rightButton);

			downButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_xinput_a), VirtualKey.XINPUT_A.keyCode), inputDelegate);
			addView(downButton);

			leftButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_xinput_x), VirtualKey.XINPUT_X.keyCode), inputDelegate);
			addView(leftButton);

		} else if (dpadType == DPadType.XINPUT_DPAD) {

			upButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_up), VirtualKey.XINPUT_DPAD_UP.keyCode), inputDelegate);
			addView(upButton);

			rightButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_right), VirtualKey.XINPUT_DPAD_RIGHT.keyCode), inputDelegate);
			addView(rightButton);

			downButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_down), VirtualKey.XINPUT_DPAD_DOWN.keyCode), inputDelegate);
			addView(downButton);

			leftButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_arrow_left), VirtualKey.XINPUT_DPAD_LEFT.keyCode), inputDelegate);
			addView(leftButton);

		} else if (dpadType == DPadType.MOUSE) {

			// In mouse mode, up and left are wheel forward and backward, right is the right
			// button, and down is the left button.
			upButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_mouse_wheel_forward), VirtualKey.MOUSE_WHEEL_FORWARD.keyCode), inputDelegate);
			addView(upButton);

			rightButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_mouse_right_button), MouseButton.RIGHT.value), inputDelegate);
			addView(rightButton);

			downButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_mouse_left_button), MouseButton.LEFT.value), inputDelegate);
			addView(downButton);

			leftButton = new ButtonWidget(context, createButtonModel(context.getString(R.string.label_mouse_wheel_backward), VirtualKey.MOUSE_WHEEL_BACKWARD.keyCode), inputDelegate);
			addView(leftButton);

		}
	}
}
