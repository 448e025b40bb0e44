// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/TouchEditorActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class TouchEditorActivity extends BaseActivity {
}
