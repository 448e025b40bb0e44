/*
 * Connects GameDetailsActivityNew to its inflated layout. The constructor looks up each view by
 * id, checks that it has the type of the matching activity field, and stores it on the activity.
 * It also attaches debounced click listeners that forward taps to the activity's handler methods.
 * unbind undoes all of this: it nulls every activity field and detaches every listener it set. A
 * binding may therefore be cleared only once, and the activity must not touch these fields after
 * that.
 */
package com.gartaren.remotrcloud.activities;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaren.vortex.R;

public class GameDetailsActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw instead of clearing
   * the views twice.
   */
  private GameDetailsActivityNew target;

  /**
   * Each view* field holds a view that was given a click listener, so unbind can detach the
   * listener later. No other code reads these fields.
   */
  private View viewRetry;

  private View viewButtonPlay;

  private View viewButtonFav;

  private View viewTrailerButton;

  private View viewButtonEditTouch;

  private View viewButtonEditGamepad;

  private View viewScreenshot1Layout;

  private View viewScreenshot2Layout;

  private View viewScreenshot3Layout;

  private View viewScreenshot4Layout;

  private View viewErrorBackButton;

  /**
   * Every lookup here is required. If the layout has no view with an id, or that view has another
   * type, an IllegalStateException is thrown whose message names the quoted field or method. Any
   * fields assigned before that point stay set on the target.
   */
  public GameDetailsActivityNew_ViewBinding(GameDetailsActivityNew target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fetches the untyped View for the listener,
    // then castView checks its type against the field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.errorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'", FrameLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    // The retry button is both a field and a click target, so it takes the two-step lookup instead
    // of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.retry, "field 'refresh' and method 'refresh'");
    target.refresh = Utils.castView(view, R.id.retry, "field 'refresh'", ImageButton.class);
    viewRetry = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first click. A fast double tap therefore calls refresh() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.refresh();
      }
    });
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'headerContainer'", FrameLayout.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // Same field-plus-listener pattern as retry. Each debounced tap calls play() on the activity.
    view = Utils.findRequiredView(source, R.id.button_play, "field 'playButton' and method 'play'");
    target.playButton = Utils.castView(view, R.id.button_play, "field 'playButton'", Button.class);
    viewButtonPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_fav, "field 'favButton' and method 'addToFavorites'");
    target.favButton = Utils.castView(view, R.id.button_fav, "field 'favButton'", Button.class);
    viewButtonFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.addToFavorites();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.screenshotsLayout = Utils.findRequiredViewAsType(source, R.id.screenshot_layout, "field 'screenshotsLayout'", LinearLayout.class);
    target.trailer = Utils.findRequiredViewAsType(source, R.id.trailer, "field 'trailer'", ImageView.class);
    // The trailer control is a FrameLayout, not a Button, and the cast checks for that type.
    view = Utils.findRequiredView(source, R.id.trailer_button, "field 'trailerButton' and method 'handleButtonWatchTrailerClick'");
    target.trailerButton = Utils.castView(view, R.id.trailer_button, "field 'trailerButton'", FrameLayout.class);
    viewTrailerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.handleButtonWatchTrailerClick();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", LinearLayout.class);
    target.developerLayout = Utils.findRequiredViewAsType(source, R.id.developer_layout, "field 'developerLayout'", LinearLayout.class);
    target.developer = Utils.findRequiredViewAsType(source, R.id.developer, "field 'developer'", TextView.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisher_layout, "field 'publisherLayout'", LinearLayout.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.releaseDateLayout = Utils.findRequiredViewAsType(source, R.id.release_date_layout, "field 'releaseDateLayout'", LinearLayout.class);
    target.releaseDate = Utils.findRequiredViewAsType(source, R.id.release_date, "field 'releaseDate'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.platform_icon, "field 'platformIcon'", ImageView.class);
    target.platformText = Utils.findRequiredViewAsType(source, R.id.platform_text, "field 'platformText'", TextView.class);
    target.steamRequiredLayout = Utils.findRequiredViewAsType(source, R.id.steam_required_layout, "field 'steamRequiredLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_edit_touch, "field 'editTouchButton' and method 'openTouchControlsActivity'");
    target.editTouchButton = Utils.castView(view, R.id.button_edit_touch, "field 'editTouchButton'", Button.class);
    viewButtonEditTouch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openTouchControlsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit_gamepad, "field 'editGamepadButton' and method 'openGamepadMappingActivity'");
    target.editGamepadButton = Utils.castView(view, R.id.button_edit_gamepad, "field 'editGamepadButton'", Button.class);
    viewButtonEditGamepad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.openGamepadMappingActivity();
      }
    });
    target.expiredInfoLayout = Utils.findRequiredViewAsType(source, R.id.expired_info, "field 'expiredInfoLayout'", LinearLayout.class);
    target.similarGamesRecycler = Utils.findRequiredViewAsType(source, R.id.similar_games_recycler, "field 'similarGamesRecycler'", RecyclerView.class);
    target.similarGamesLayout = Utils.findRequiredViewAsType(source, R.id.similar_games_layout, "field 'similarGamesLayout'", LinearLayout.class);
    // The four screenshot frames get listeners but no field of their own here. The clicked view v
    // is passed on so onScreenshotSelected can tell which frame was tapped. The same ids are
    // looked up again below to fill screenshotLayouts.
    view = Utils.findRequiredView(source, R.id.screenshot1_layout, "method 'onScreenshotSelected'");
    viewScreenshot1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot2_layout, "method 'onScreenshotSelected'");
    viewScreenshot2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot3_layout, "method 'onScreenshotSelected'");
    viewScreenshot3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot4_layout, "method 'onScreenshotSelected'");
    viewScreenshot4Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    // Listener only, with no field. The error screen's back button calls the activity's
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.error_back_button, "method 'onBackPressed'");
    viewErrorBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackPressed();
      }
    });
    // listFilteringNull drops nulls, but findRequiredViewAsType throws instead of returning null.
    // The list therefore always holds four views in id order: index 0 is screenshot1 and index 3
    // is screenshot4.
    target.screenshots = Utils.listFilteringNull(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.screenshot1, "field 'screenshots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot2, "field 'screenshots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot3, "field 'screenshots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot4, "field 'screenshots'", ImageView.class)
    });
    // Same order as screenshots, so screenshots.get(i) and screenshotLayouts.get(i) belong to the
    // same slot. These are the same frame objects that received click listeners above.
    target.screenshotLayouts = Utils.listFilteringNull(new FrameLayout[] {
        Utils.findRequiredViewAsType(source, R.id.screenshot1_layout, "field 'screenshotLayouts'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot2_layout, "field 'screenshotLayouts'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot3_layout, "field 'screenshotLayouts'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.screenshot4_layout, "field 'screenshotLayouts'", FrameLayout.class)
    });
  }

  /**
   * Valid only once per binding, after the constructor has run.
   */
  @Override
  public final void unbind() {
    GameDetailsActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call sees null and throws.
    this.target = null;

    // After this, the activity holds no references to the layout's views. Any activity code that
    // runs later, such as a network callback, finds these fields null.
    target.toolbar = null;
    target.scrollView = null;
    target.errorRefreshLayout = null;
    target.errorMessage = null;
    target.refresh = null;
    target.headerContainer = null;
    target.imageBackground = null;
    target.imageAvatar = null;
    target.headerTitle = null;
    target.playButton = null;
    target.favButton = null;
    target.loading = null;
    target.screenshotsLayout = null;
    target.trailer = null;
    target.trailerButton = null;
    target.description = null;
    target.categories = null;
    target.developerLayout = null;
    target.developer = null;
    target.publisherLayout = null;
    target.publisher = null;
    target.releaseDateLayout = null;
    target.releaseDate = null;
    target.platformIcon = null;
    target.platformText = null;
    target.steamRequiredLayout = null;
    target.editTouchButton = null;
    target.editGamepadButton = null;
    target.expiredInfoLayout = null;
    target.similarGamesRecycler = null;
    target.similarGamesLayout = null;
    target.screenshots = null;
    target.screenshotLayouts = null;

    // Removing the listeners stops the views from referring back to the activity through the
    // anonymous listener classes. The saved view* fields exist only for this step.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewButtonPlay.setOnClickListener(null);
    viewButtonPlay = null;
    viewButtonFav.setOnClickListener(null);
    viewButtonFav = null;
    viewTrailerButton.setOnClickListener(null);
    viewTrailerButton = null;
    viewButtonEditTouch.setOnClickListener(null);
    viewButtonEditTouch = null;
    viewButtonEditGamepad.setOnClickListener(null);
    viewButtonEditGamepad = null;
    viewScreenshot1Layout.setOnClickListener(null);
    viewScreenshot1Layout = null;
    viewScreenshot2Layout.setOnClickListener(null);
    viewScreenshot2Layout = null;
    viewScreenshot3Layout.setOnClickListener(null);
    viewScreenshot3Layout = null;
    viewScreenshot4Layout.setOnClickListener(null);
    viewScreenshot4Layout = null;
    viewErrorBackButton.setOnClickListener(null);
    viewErrorBackButton = null;
  }
}
