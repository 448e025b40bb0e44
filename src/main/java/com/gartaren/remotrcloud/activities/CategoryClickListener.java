/*
 * Click handler that opens ShowMoreActivity in category mode for the category it was built with.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.view.View;

/** Opens the list of the games of a category. */
public class CategoryClickListener implements View.OnClickListener {

    private final GameDetailsActivity activity;
    private final String category;

    public CategoryClickListener(GameDetailsActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ShowMoreActivity.class);
        // The extras are matched by their key strings "Mode" and "CategoryName", so renaming one
        // here means renaming it where ShowMoreActivity reads it.
        intent.putExtra("Mode", ShowMoreActivity.ListMode.CATEGORY);
        intent.putExtra("CategoryName", category);
        activity.startActivity(intent);
    }
}
