/*
 * BaseWidget implements this; its locked flag starts true and decides whether touches drive input
 * or drag the widget.
 */
package client.app.core.input.widgets;

/**
 * A control that takes input while locked and can be edited while unlocked.
 */
public interface Lockable {

	void lock();

	void unlock();
}
