/*
 * The two triggers, left and right, as input types.
 */
package com.gartaren.remotrcloud.input.types;

public enum Trigger {

	LEFT,
	RIGHT
}
