/*
 * Binds the game details layout to a GameDetailsViewModel. The views are looked up once by id, and
 * the details LiveData refills the title and description while the lifecycle owner is active.
 * Clicks go back to the view model. The calls must come in this order: setContentView, then
 * setLifecycleOwner, then setViewModel, because the observer is registered with whatever owner is
 * stored at that moment.
 */
package com.gartaren.remotrcloud.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.gartaren.remotrcloud.redesign.game.details.GameDetailsViewModel;
import com.gartaren.vortex.R;

/**
 * Binding of activity_new_game_details, written by hand (the data-binding runtime is not in this build): the
 * game's title and description follow the view model, retry and the play buttons call it.
 */
public class ActivityNewGameDetailsBinding {
    private final View root;
    /** The loading indicator (id loading). */
    public final ProgressBar loading;
    /** The retry image (id retry). */
    public final ImageView retry;
    public final TextView title;
    public final TextView description;
    private LifecycleOwner lifecycleOwner;

    private ActivityNewGameDetailsBinding(View root) {
        this.root = root;
        loading = root.findViewById(R.id.loading);
        retry = root.findViewById(R.id.retry);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }

    /** Sets the layout as the activity's content and binds it. */
    public static ActivityNewGameDetailsBinding setContentView(Activity activity) {
        activity.setContentView(R.layout.activity_new_game_details);
        // The layout's root is taken as the first child of the activity's content frame.
        return new ActivityNewGameDetailsBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setViewModel(GameDetailsViewModel viewModel) {
        // Each call registers a new observer, so calling setViewModel twice adds a second one and
        // replaces the click listeners.
        viewModel.getDetails().observe(lifecycleOwner, game -> {
            title.setText(game.getName());
            description.setText(game.getDescription());
        });
        retry.setOnClickListener(view -> viewModel.retry());
        // These two ids are not kept as fields, so they are looked up here; both buttons lead to
        // the same onPlayClicked call.
        root.findViewById(R.id.subscribe_button).setOnClickListener(view -> viewModel.onPlayClicked());
        root.findViewById(R.id.upgrade_plan_button).setOnClickListener(view -> viewModel.onPlayClicked());
    }
}
