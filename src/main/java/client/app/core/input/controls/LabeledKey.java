/*
 * Immutable holder: both values are set once in the constructor and read directly as public
 * fields.
 */
package client.app.core.input.controls;

/**
 * A key code with the string resource that names it on a widget.
 */
public class LabeledKey {

	public final int keyCode;

	public final int labelResId;

	public LabeledKey(final int keyCode, final int labelResId) {

		this.keyCode = keyCode;
		this.labelResId = labelResId;
	}
}
