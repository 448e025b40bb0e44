package com.gartaren.remotrcloud.activities;

/**
 * The play screen under its other name; ButterKnife binds it through StreamerActivity_ViewBinding.
 */
public class StreamerActivity extends ConnectionActivity {
}
