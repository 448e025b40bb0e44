package com.gartaren.remotrcloud;

/**
 * Feature switches.
 */
public class FeatureFlags {

    /** Shows the edit-gamepad button (to registered users). */
    public static boolean gamepadEditEnabled = true;
}
