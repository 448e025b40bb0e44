/*
 * The two thumbsticks, left and right, as input types.
 */
package com.gartaren.remotrcloud.input.types;

public enum Thumbstick {

	LEFT,
	RIGHT
}
