/*
 * Base of the on-screen controls. While attached it listens to the parent's layout changes and
 * reruns place, so the widget tracks the parent's size. place turns the model's fractional centre
 * and size into a pixel side and margins in FrameLayout params. Unlocked, onTouchEvent moves the
 * model's x and y with the finger, and writeTo later copies them out; locked, it returns false and
 * does nothing.
 */
package client.app.core.input.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.models.WidgetModel;

/**
 * An on-screen control placed from its model: the centre at x, y (fractions of the parent) and a
 * square side of size times the parent's shorter side. A model without a size (the inner buttons of
 * a DpadWidget) leaves placement to the parent. Unlocked, a placed widget is dragged around and is
 * removed when dropped on the delete view.
 */
public abstract class BaseWidget extends FrameLayout implements Lockable {

	public final Context context;

	public final InputDelegate inputDelegate;

	public final WidgetModel model;

	/**
	 * Optional; without it, or while it is not visible, a drop never removes the widget.
	 */
	public View deleteView;

	/**
	 * Starts locked, so a new widget takes input rather than drags.
	 */
	public boolean locked = true;

	/**
	 * Raw screen position of the last drag event. Each move is measured from here, not from the
	 * down point, so it adds only its own step.
	 */
	private float lastRawX;

	private float lastRawY;

	/**
	 * Kept as a field so the same instance can be removed on detach.
	 */
	private final View.OnLayoutChangeListener parentLayoutListener = new View.OnLayoutChangeListener() {

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

			place();
		}
	};

	public BaseWidget(final Context context, final WidgetModel model, final InputDelegate inputDelegate) {

		super(context);

		this.context = context;
		this.model = model;
		this.inputDelegate = inputDelegate;
	}

	public boolean isLocked() {

		return locked;
	}

	@Override
	public void lock() {

		locked = true;
	}

	@Override
	public void unlock() {

		locked = false;
	}

	public void setDeleteView(final View deleteView) {

		this.deleteView = deleteView;
	}

	/**
	 * Writes the placement; subclasses add their type and codes.
	 */
	public void writeTo(final WidgetModel widgetModel) {

		// Copies from model, which dragging updates in place, so the dragged position is what gets
		// written.
		widgetModel.setX(model.getX());
		widgetModel.setY(model.getY());
		widgetModel.setSize(model.getSize());
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		if (getParent() instanceof View) {

			((View)getParent()).addOnLayoutChangeListener(parentLayoutListener);
		}

		// Also placed once on attach, since the parent may already be laid out and report no
		// change.
		place();
	}

	@Override
	protected void onDetachedFromWindow() {

		// Unregistered on detach so the parent keeps no listener for a widget it no longer shows.
		if (getParent() instanceof View) {

			((View)getParent()).removeOnLayoutChangeListener(parentLayoutListener);
		}

		super.onDetachedFromWindow();
	}

	private void place() {

		// Without FrameLayout params there are no margins to set, so placement is skipped.
		if (model.getSize() <= 0 || !(getParent() instanceof View) || !(getLayoutParams() instanceof FrameLayout.LayoutParams)) {

			return;
		}

		final View parent = (View)getParent();
		final int parentWidth = parent.getWidth();
		final int parentHeight = parent.getHeight();

		// Before its first layout the parent has no size; the layout listener calls place again
		// once it has one.
		if (parentWidth == 0 || parentHeight == 0) {

			return;
		}

		// Example: size 0.2 with x and y 0.5 in a 1920 by 1080 parent gives side 216, left 960 -
		// 108 = 852 and top 540 - 108 = 432.
		final int side = (int)(model.getSize() * Math.min(parentWidth, parentHeight));
		final int left = (int)(model.getX() * parentWidth) - side / 2;
		final int top = (int)(model.getY() * parentHeight) - side / 2;

		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();

		// Only a change asks for a new layout, so the parent's next layout pass does not loop.
		if (params.width != side || params.height != side || params.leftMargin != left || params.topMargin != top) {

			params.width = side;
			params.height = side;
			params.leftMargin = left;
			params.topMargin = top;
			// Margins count from the top left only under this gravity.
			params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
			setLayoutParams(params);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Returning false leaves the touch for other views.
		if (locked || model.getSize() <= 0 || !(getParent() instanceof View)) {

			return false;
		}

		final View parent = (View)getParent();

		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN: {

				lastRawX = event.getRawX();
				lastRawY = event.getRawY();

				return true;
			}
			case MotionEvent.ACTION_MOVE: {

				if (parent.getWidth() > 0 && parent.getHeight() > 0) {

					// Dividing the pixel step by the parent size keeps x and y as fractions: 96
					// pixels to the right in a 1920-wide parent adds 0.05.
					model.setX(model.getX() + (event.getRawX() - lastRawX) / parent.getWidth());
					model.setY(model.getY() + (event.getRawY() - lastRawY) / parent.getHeight());
					place();
				}

				lastRawX = event.getRawX();
				lastRawY = event.getRawY();

				return true;
			}
			case MotionEvent.ACTION_UP: {

				// A drop over the visible delete view takes the widget out of its parent.
				if (isOverDeleteView(event) && parent instanceof ViewGroup) {

					((ViewGroup)parent).removeView(this);
				}

				return true;
			}
			default: {

				// Other actions are consumed too, so the gesture stays with this widget.
				return true;
			}
		}
	}

	private boolean isOverDeleteView(final MotionEvent event) {

		if (deleteView == null || deleteView.getVisibility() != View.VISIBLE) {

			return false;
		}

		final Rect rect = new Rect();

		// The rect and the raw event position are both in screen coordinates, so they can be
		// compared directly.
		return deleteView.getGlobalVisibleRect(rect) && rect.contains((int)event.getRawX(), (int)event.getRawY());
	}
}
