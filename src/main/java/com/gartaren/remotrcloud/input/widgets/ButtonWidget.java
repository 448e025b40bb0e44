/*
 * Draws a labelled Button that fills the widget and, while locked, turns touches into a press and
 * release through a ButtonInputHandler. The label, key code and modifier come from the WidgetModel
 * at construction and are written back unchanged by writeTo. DpadWidget reuses this class for each
 * of its four directions.
 */
package com.gartaren.remotrcloud.input.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import client.app.core.input.handlers.ButtonInputHandler;
import client.app.core.input.widgets.BaseWidget;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.models.WidgetModel;
import com.gartaren.vortex.R;

public class ButtonWidget extends BaseWidget {

	public final Button button;

	public final ButtonInputHandler inputHandler;

	public final int keyCode;

	public final int keyModifier;

	public final String label;

	public ButtonWidget(final Context context, final WidgetModel widgetModel, final InputDelegate inputDelegate) {

		super(context, widgetModel, inputDelegate);

		label = widgetModel.getLabel();
		keyCode = widgetModel.getKeyCode();
		keyModifier = widgetModel.getKeyModifier();

		// The handler is built once from the model's values, so later changes to the model do not
		// reach it.
		this.inputHandler = ButtonInputHandler.create(0, keyCode, keyModifier, inputDelegate);

		button = new Button(getContext());
		// A button that is neither clickable nor focusable does not consume touches, so they reach
		// this widget's onTouchEvent; the inner Button only shows pressed state.
		button.setClickable(false);
		button.setFocusable(false);

		addView(button);

		// The cast relies on addView having given the button FrameLayout params; MATCH_PARENT
		// makes it fill the widget.
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)button.getLayoutParams();
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		params.height = FrameLayout.LayoutParams.MATCH_PARENT;

		button.setTextColor(Color.parseColor("#FFFFFF"));

		Typeface tf = null;

		try {

			tf = Typeface.create("sans-serif-thin", Typeface.NORMAL);
		} catch (final Exception e) {

			// the default typeface is kept
		}

		if (tf != null) {

			button.setTypeface(tf);
		}

		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		button.setBackgroundResource(R.drawable.controls_button);

		button.setText(label);
	}

	@Override
	public void writeTo(final WidgetModel widgetModel) {

		super.writeTo(widgetModel);

		// Must match the string that TouchLayoutContainer.setTouchLayout compares against.
		widgetModel.setType("ButtonWidget");
		widgetModel.setKeyCode(keyCode);
		widgetModel.setKeyModifier(keyModifier);
		widgetModel.setLabel(label);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Unlocked widgets pass every event to BaseWidget's handling, so key input is sent only
		// while locked.
		if (!isLocked()) {

			return super.onTouchEvent(event);
		}

		// mouse events are not handled here
		if (event.getSource() != InputDevice.SOURCE_MOUSE_RELATIVE && event.getSource() != InputDevice.SOURCE_MOUSE) {

			// Only an exact mouse source is passed on (returns false). Every other source is
			// consumed. DOWN presses, UP and a cancelled gesture release; other actions are
			// consumed with no effect.
			switch (event.getActionMasked()) {

				case MotionEvent.ACTION_DOWN: {

					// With no delegate the event is still consumed but nothing is pressed; the
					// handler may also be null.
					if (inputDelegate != null) {

						button.setPressed(true);

						// performClick lets click listeners and accessibility services see the
						// press before the key is sent.
						performClick();

						if (inputHandler != null) {

							inputHandler.press();
						}
					}

					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {

					if (inputDelegate != null) {

						button.setPressed(false);

						if (inputHandler != null) {

							inputHandler.release();
						}
					}

					break;
				}
				default: {

					break;
				}
			}

			return true;
		}

		return false;
	}
}
