/*
 * Keeps the on-screen control widgets inside one frame and converts between them and arrays of
 * WidgetModel. setTouchLayout replaces every BaseWidget child with widgets rebuilt from models,
 * and getTouchLayout walks the children to write them back out in child order. Widgets built here
 * receive the container's current inputDelegate and deleteView at creation, so both setters must
 * run before setTouchLayout or any add method. Every widget goes through addWidget, which copies
 * the container's lock flag onto it.
 */
package com.gartaren.remotrcloud.input;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import client.app.core.input.controls.LabeledKey;
import client.app.core.input.widgets.BaseWidget;
import client.app.core.input.widgets.JoystickWidget;
import client.app.core.input.widgets.Lockable;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.DPadType;
import com.gartaren.remotrcloud.input.widgets.ButtonWidget;
import com.gartaren.remotrcloud.input.widgets.DpadWidget;
import com.gartaren.remotrcloud.models.WidgetModel;
import com.gartaren.vortex.R;

import java.util.ArrayList;
import java.util.List;

public class TouchLayoutContainer extends FrameLayout {

	public final Context context;

	/**
	 * Passed by reference into each widget's constructor, so reassigning it later does not reach
	 * widgets that already exist.
	 */
	public InputDelegate inputDelegate;

	public View deleteView;

	/**
	 * Starts true from the constructor, so widgets added before anything clears it arrive locked.
	 */
	public boolean locked;

	public TouchLayoutContainer(Context context) {

		this(context, null);
	}

	public TouchLayoutContainer(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public TouchLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		this.context = context;

		locked = true;
	}

	/**
	 * The flag is set as well as the children, so widgets added afterwards by addWidget also start
	 * locked.
	 */
	public void lockAll() {

		locked = true;

		for (int i = 0; i < getChildCount(); i++) {

			if (getChildAt(i) instanceof Lockable) {

				((Lockable)getChildAt(i)).lock();
			}
		}
	}

	/**
	 * Only ButtonWidget, JoystickWidget and DpadWidget children are saved; other children are
	 * skipped. A DpadWidget's four buttons are its own children, not this container's, so they are
	 * not saved separately and are rebuilt from the dpad's key code on restore.
	 */
	public WidgetModel[] getTouchLayout() {

		final List<WidgetModel> result = new ArrayList<>();

		for (int i = 0; i < getChildCount(); i++) {

			if (getChildAt(i) instanceof ButtonWidget) {

				final ButtonWidget buttonWidget = (ButtonWidget)getChildAt(i);

				final WidgetModel model = new WidgetModel();

				buttonWidget.writeTo(model);

				result.add(model);
			} else if (getChildAt(i) instanceof JoystickWidget) {

				final JoystickWidget joystickWidget = (JoystickWidget)getChildAt(i);

				final WidgetModel model = new WidgetModel();

				joystickWidget.writeTo(model);

				result.add(model);
			} else if (getChildAt(i) instanceof DpadWidget) {

				final DpadWidget dpadWidget = (DpadWidget)getChildAt(i);

				final WidgetModel model = new WidgetModel();

				dpadWidget.writeTo(model);

				result.add(model);
			}
		}

		return result.toArray(new WidgetModel[result.size()]);
	}

	/**
	 * Hides every widget and the container itself.
	 */
	public void hideTouchControls() {

		// Only BaseWidget children are set to GONE; any other child keeps its own visibility but
		// disappears with the container.
		for (int i = 0; i < getChildCount(); i++) {

			if (getChildAt(i) instanceof BaseWidget) {

				getChildAt(i).setVisibility(View.GONE);
			}
		}

		setVisibility(View.GONE);
	}

	public void setDeleteView(final View deleteView) {

		this.deleteView = deleteView;
	}

	public void setInputDelegate(final InputDelegate inputDelegate) {

		this.inputDelegate = inputDelegate;
	}

	public void setTouchLayout(final WidgetModel[] touchLayout) {

		final List<View> widgets = new ArrayList<>();

		// Children are collected before any removal because removing inside the index loop would
		// shift later children down and skip some. Non-BaseWidget children, such as a delete view,
		// stay in place.
		for (int i = 0; i < getChildCount(); i++) {

			if (getChildAt(i) instanceof BaseWidget) {

				widgets.add(getChildAt(i));
			}
		}

		for (final View widget : widgets) {

			removeView(widget);
		}

		// A null array only clears the widgets, and entries with an unrecognised type are ignored.
		if (touchLayout != null) {

			for (final WidgetModel model : touchLayout) {

				// These strings must equal what each widget's writeTo stores as its type, or saved
				// layouts will not load back.
				if ("ButtonWidget".equals(model.getType())) {

					final ButtonWidget buttonWidget = new ButtonWidget(context, model, inputDelegate);
					addWidget(buttonWidget);
				} else if ("JoystickWidget".equals(model.getType())) {

					final JoystickWidget joystickWidget = new JoystickWidget(context, model, inputDelegate);
					addWidget(joystickWidget);
				} else if (DpadWidget.TYPE.equals(model.getType())) {

					final DpadWidget dpadWidget = new DpadWidget(context, model, inputDelegate);
					addWidget(dpadWidget);
				}
			}
		}

		requestLayout();
	}

	public void setWidgetsPointerIcon(final PointerIconCompat pointerIconCompat) {

		// Below API 24 (N) this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			for (int i = 0; i < getChildCount(); i++) {

				final View child = getChildAt(i);

				if (child instanceof BaseWidget) {

					ViewCompat.setPointerIcon(child, pointerIconCompat);
				}
			}
		}
	}

	public final void addWidget(final BaseWidget widget) {

		widget.setDeleteView(deleteView);

		addView(widget);

		if (locked) {

			widget.lock();
		} else {

			widget.unlock();
		}

		// The fade-in runs for every widget added, including each one rebuilt by setTouchLayout.
		widget.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
	}

	public void addDpadWidget(final DPadType dpadType) {

		final WidgetModel model = new WidgetModel();

		// The enum's keyCode becomes the model key code; DpadWidget's constructor maps it back, so
		// WASD stores 1 and is read back as WASD.
		model.setKeyCode(dpadType.keyCode);

		// Every add method uses this same position, so widgets added one after another start on
		// top of each other.
		model.setX(0.5);
		model.setY(0.5);
		model.setSize(0.3f);

		final DpadWidget dpadWidget = new DpadWidget(getContext(), model, inputDelegate);
		addWidget(dpadWidget);
	}

	public void addLabeledWidget(final LabeledKey labeledKey) {

		final WidgetModel model = new WidgetModel();

		model.setKeyCode(labeledKey.keyCode);

		model.setX(0.5);
		model.setY(0.5);
		model.setSize(0.4f);
		model.setLabel(getContext().getString(labeledKey.labelResId));

		final JoystickWidget joystickWidget = new JoystickWidget(getContext(), model, inputDelegate);
		addWidget(joystickWidget);
	}

	public void addButton(final String label, final int keyCode, final int keyModifier) {

		final WidgetModel model = new WidgetModel();

		model.setKeyCode(keyCode);
		model.setKeyModifier(keyModifier);
		model.setLabel(label);

		model.setX(0.5);
		model.setY(0.5);
		model.setSize(0.3f);

		final ButtonWidget buttonWidget = new ButtonWidget(getContext(), model, inputDelegate);
		addWidget(buttonWidget);
	}
}
