// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/StreamerActivity.java (the play screen, ui.md section 1) joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class StreamerActivity extends BaseActivity {
}
