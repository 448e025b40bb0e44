package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/**
 * Stand-in for Qt 5's Android binding activity (no registry serves Qt's Android bindings). A plain Activity: the Qt host's
 * native side (its library loading, QML view and the native callbacks AndroidAppActivity declares) is not part of this build.
 */
public class QtActivity extends Activity {
}
