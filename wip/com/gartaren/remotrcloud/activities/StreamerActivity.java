// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/StreamerActivity.java (ui.md section 1, not written yet) joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class StreamerActivity extends BaseActivity {
}
