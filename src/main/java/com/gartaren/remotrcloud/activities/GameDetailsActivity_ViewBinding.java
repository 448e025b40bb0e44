/*
 * Binds the game details screen's views onto its activity and attaches every click action the
 * screen offers. The handlers read and write activity state such as gameDetails, gameId,
 * playState, the session and the disposables list, and call activity methods to load details, save
 * a gamepad mapping, start the game and open screenshots. Favorite changes go through the
 * activity's API service on an IO thread, with results delivered on the main thread and each
 * subscription added to the activity's disposables. Touch and gamepad editors open the welcome
 * screen instead while the session token is empty. unbind clears all view fields and listeners,
 * and a second call throws.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaren.remotrcloud.models.FavoritesRequestModel;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.ScreenshotModel;
import com.bumptech.glide.Glide;
import com.gartaren.vortex.R;
import com.zendesk.util.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;

import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

public class GameDetailsActivity_ViewBinding implements Unbinder {
  public GameDetailsActivity activity;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are nulled.
   */
  public View retryButtonView;
  public View playButtonView;
  public View favButtonView;
  public View trailerView;
  public View editTouchButtonView;
  public View editGamepadButtonView;
  public View reportBugButtonView;
  public View screenshot1View;
  public View screenshot2View;
  public View screenshot3View;
  public View screenshot4View;
  public View errorBackButtonView;

  public GameDetailsActivity_ViewBinding(final GameDetailsActivity target, View source) {
    this.activity = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, so any
    // layout change has to keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.errorRefreshLayout = Utils.findRequiredViewAsType(source, R.id.error_refresh_layout, "field 'errorRefreshLayout'", FrameLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'refresh' and method 'refresh'");
    target.refresh = Utils.castView(view, R.id.retry, "field 'refresh'", ImageButton.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Retry first shows the loading indicator and content and hides the error panel, then
        // picks what to redo from the text of the error message.
        target.loading.setVisibility(View.VISIBLE);
        target.scrollView.setVisibility(View.VISIBLE);
        target.errorRefreshLayout.setVisibility(View.GONE);
        // A request error or a no-connection message reloads the details for the current gameId; a
        // mapping-save error retries saving the gamepad mapping; any other message only restores
        // the views.
        if (!target.errorMessage.getText().equals(target.getString(R.string.game_details_request_error))
            && !target.errorMessage.getText().equals(target.getString(R.string.check_internet_connection))) {
          if (target.errorMessage.getText().equals(target.getString(R.string.error_saving_mapping))) {
            target.saveGamepadMapping();
          }
        } else {
          target.loadGameDetails(target.gameId);
        }
      }
    });
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'headerContainer'", FrameLayout.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_play, "field 'playButton' and method 'play'");
    target.playButton = Utils.castView(view, R.id.button_play, "field 'playButton'", Button.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Nothing happens until details have loaded and playState is PLAY, so the button is inert
        // in any other state.
        if (target.gameDetails != null && target.playState == GameDetailsActivity.PlayState.PLAY) {
          target.startGame();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.button_fav, "field 'favButton' and method 'onFavoritesButtonClicked'");
    target.favButton = Utils.castView(view, R.id.button_fav, "field 'favButton'", Button.class);
    favButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Without loaded details the click does nothing; otherwise the current favorite flag
        // decides between removing and adding.
        GameDetailsModel gameDetails = target.gameDetails;
        if (gameDetails != null) {
          if (gameDetails.isFavorite()) {
            Disposable disposable = target.apiService.removeFavorite(target.session.getUserId(), target.gameId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveFavoriteSuccessConsumer(target), new RemoveFavoriteErrorConsumer(target));
            // Kept in the activity's disposables so the request can be cancelled together with the
            // rest of the activity's subscriptions.
            target.disposables.add(disposable);
          } else {
            FavoritesRequestModel model = new FavoritesRequestModel(target.gameId);
            Disposable disposable = target.apiService.addFavorite(target.session.getUserId(), model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddFavoriteSuccessConsumer(target), new AddFavoriteErrorConsumer(target));
            target.disposables.add(disposable);
          }
          // The success and error consumers are delivered through the main-thread scheduler, so
          // they cannot run before this handler returns; the flag here still holds the state from
          // before the click, and the cover is fetched only when the game is being added.
          if (!target.gameDetails.isFavorite()) {
            // The cover is loaded as a bitmap at 192 by 192 into a CoverBitmapTarget bound to the
            // activity.
            Glide.with(target).asBitmap().load(target.gameDetails.getCoverUrl())
                .into(new CoverBitmapTarget(target, 192, 192));
          }
        }
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.gamepadSupportTextView = Utils.findRequiredViewAsType(source, R.id.gamepad_support, "field 'gamepadSupportTextView'", AppCompatTextView.class);
    target.keyboardAndMouseSupportTextView = Utils.findRequiredViewAsType(source, R.id.keyboard_and_mouse_support, "field 'keyboardAndMouseSupportTextView'", AppCompatTextView.class);
    target.screenshotsLayout = Utils.findRequiredViewAsType(source, R.id.screenshot_layout, "field 'screenshotsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.trailer, "field 'trailer' and method 'handleButtonWatchTrailerClick'");
    target.trailer = Utils.castView(view, R.id.trailer, "field 'trailer'", ImageView.class);
    trailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        GameDetailsModel gameDetails = target.gameDetails;
        // A missing details object and a missing or empty video URL both end in the same short
        // toast.
        if (gameDetails != null) {
          String videoUrl = gameDetails.getVideoUrl();
          if (videoUrl != null && !videoUrl.isEmpty()) {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
              // A new task flag is added so the viewer starts in its own task; the two extras ask
              // it to play fullscreen and close when the video ends.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("force_fullscreen", true);
              intent.putExtra("finish_on_ended", true);
              // Any exception from starting the viewer, such as no app being able to open the URL,
              // is swallowed, so the click has no visible effect then.
              target.startActivity(intent);
            } catch (Exception e) {
              // Ignored when no app can open the video
            }
          } else {
            Toast.makeText(target.getApplicationContext(), R.string.video_url_missing, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(target.getApplicationContext(), R.string.video_url_missing, Toast.LENGTH_SHORT).show();
        }
      }
    });
    target.trailerButton = Utils.findRequiredViewAsType(source, R.id.trailer_button, "field 'trailerButton'", FrameLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", LinearLayout.class);
    target.developerLayout = Utils.findRequiredViewAsType(source, R.id.developer_layout, "field 'developerLayout'", LinearLayout.class);
    target.developer = Utils.findRequiredViewAsType(source, R.id.developer, "field 'developer'", TextView.class);
    target.developerLabel = Utils.findRequiredViewAsType(source, R.id.developer_label, "field 'developerLabel'", TextView.class);
    target.publisherLayout = Utils.findRequiredViewAsType(source, R.id.publisher_layout, "field 'publisherLayout'", LinearLayout.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.publisherLabel = Utils.findRequiredViewAsType(source, R.id.publisher_label, "field 'publisherLabel'", TextView.class);
    target.releaseDateLayout = Utils.findRequiredViewAsType(source, R.id.release_date_layout, "field 'releaseDateLayout'", LinearLayout.class);
    target.releaseDate = Utils.findRequiredViewAsType(source, R.id.release_date, "field 'releaseDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_edit_touch, "field 'editTouchButton' and method 'openTouchControlsActivity'");
    target.editTouchButton = Utils.castView(view, R.id.button_edit_touch, "field 'editTouchButton'", Button.class);
    editTouchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // An empty session token sends the user to the welcome screen instead of the editor.
        if (target.sessionManager.getToken().isEmpty()) {
          target.startActivity(new Intent(target, WelcomeActivity.class));
        } else {
          Intent intent = new Intent(target, TouchEditorActivity.class);
          intent.putExtra("GAME_ID", target.gameId);
          intent.putExtra("GAME_NAME", target.gameName);
          // The background URL is taken from the first screenshot only; a null screenshot becomes
          // an empty URL, and an empty or null URL is left out of the intent.
          GameDetailsModel gameDetails = target.gameDetails;
          if (gameDetails != null) {
            List<ScreenshotModel> screenshots = gameDetails.getScreenshots();
            if (screenshots != null && screenshots.size() > 0) {
              ScreenshotModel screenshot = screenshots.get(0);
              String url;
              if (screenshot != null) {
                url = screenshot.getUrl();
              } else {
                url = "";
              }
              if (url != null && !url.isEmpty()) {
                intent.putExtra("BACKGROUND_URL", url);
              }
            }
          }
          target.startActivity(intent);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit_gamepad, "field 'editGamepadButton' and method 'openGamepadMappingActivity'");
    target.editGamepadButton = Utils.castView(view, R.id.button_edit_gamepad, "field 'editGamepadButton'", Button.class);
    editGamepadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same token check as the touch editor: without a token the welcome screen opens instead.
        if (target.sessionManager.getToken().isEmpty()) {
          target.startActivity(new Intent(target, WelcomeActivity.class));
        } else {
          Intent intent = new Intent(target, GamepadMappingActivity.class);
          intent.putExtra("game_id_tag", target.gameId);
          intent.putExtra("game_name_tag", target.gameName);
          // Started for a result with request code 4, which identifies the reply from the mapping
          // screen.
          target.startActivityForResult(intent, 4);
        }
      }
    });
    target.expiredInfoLayout = Utils.findRequiredViewAsType(source, R.id.expired_info, "field 'expiredInfoLayout'", LinearLayout.class);
    target.similarGamesRecycler = Utils.findRequiredViewAsType(source, R.id.similar_games_recycler, "field 'similarGamesRecycler'", RecyclerView.class);
    target.similarGamesLayout = Utils.findRequiredViewAsType(source, R.id.similar_games_layout, "field 'similarGamesLayout'", LinearLayout.class);
    target.pegiRating = Utils.findRequiredViewAsType(source, R.id.pegi_rating, "field 'pegiRating'", ImageView.class);
    target.esrbRating = Utils.findRequiredViewAsType(source, R.id.esrb_rating, "field 'esrbRating'", ImageView.class);
    target.uskRating = Utils.findRequiredViewAsType(source, R.id.usk_rating, "field 'uskRating'", ImageView.class);
    // The result is not stored; the lookup still requires the view to exist as a TextView.
    Utils.findRequiredViewAsType(source, R.id.report_bug_title, "field 'reportBugTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_bug, "field 'reportBugButton' and method 'startReportBugDialog'");
    // The cast checks that the view is a Button; only the click listener is kept.
    Utils.castView(view, R.id.report_bug, "field 'reportBugButton'", Button.class);
    reportBugButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RequestUiConfig.Builder builder = RequestActivity.builder();
        // The ticket is tagged with "game" and the current gameId, and the request screen is
        // opened with no extra configurations.
        builder.withTags(CollectionUtils.copyOf(Arrays.asList(new String[]{"game", target.gameId})));
        target.startActivity(builder.intent(target, Arrays.asList(new Configuration[0])));
      }
    });
    // The four screenshot views share one handler, which receives the clicked view so the activity
    // can tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.screenshot1, "method 'onScreenshotSelected'");
    screenshot1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot2, "method 'onScreenshotSelected'");
    screenshot2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot3, "method 'onScreenshotSelected'");
    screenshot3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot4, "method 'onScreenshotSelected'");
    screenshot4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenshotSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_back_button, "method 'onBackPressed'");
    errorBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The error panel's back button closes the activity directly rather than going through
        // back-press handling.
        target.finish();
      }
    });
    // The lists keep the order screenshot1 to screenshot4, so index i in screenshots matches index
    // i in screenshotLayouts; each lookup is required, so no entry is ever null.
    target.screenshots = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.screenshot1, "field 'screenshots'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot2, "field 'screenshots'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot3, "field 'screenshots'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot4, "field 'screenshots'", ImageView.class));
    target.screenshotLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.screenshot1_layout, "field 'screenshotLayouts'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot2_layout, "field 'screenshotLayouts'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot3_layout, "field 'screenshotLayouts'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.screenshot4_layout, "field 'screenshotLayouts'", FrameLayout.class));
  }

  @Override
  public void unbind() {
    GameDetailsActivity target = activity;
    // A second unbind finds activity already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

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
    target.gamepadSupportTextView = null;
    target.keyboardAndMouseSupportTextView = null;
    target.screenshotsLayout = null;
    target.trailer = null;
    target.trailerButton = null;
    target.description = null;
    target.categories = null;
    target.developerLayout = null;
    target.developer = null;
    target.developerLabel = null;
    target.publisherLayout = null;
    target.publisher = null;
    target.publisherLabel = null;
    target.releaseDateLayout = null;
    target.releaseDate = null;
    target.editTouchButton = null;
    target.editGamepadButton = null;
    target.expiredInfoLayout = null;
    target.similarGamesRecycler = null;
    target.similarGamesLayout = null;
    target.pegiRating = null;
    target.esrbRating = null;
    target.uskRating = null;
    target.screenshots = null;
    target.screenshotLayouts = null;

    // Listeners are removed after the activity fields are cleared, so a click that arrives
    // afterwards no longer reaches the activity.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    favButtonView.setOnClickListener(null);
    favButtonView = null;
    trailerView.setOnClickListener(null);
    trailerView = null;
    editTouchButtonView.setOnClickListener(null);
    editTouchButtonView = null;
    editGamepadButtonView.setOnClickListener(null);
    editGamepadButtonView = null;
    reportBugButtonView.setOnClickListener(null);
    reportBugButtonView = null;
    screenshot1View.setOnClickListener(null);
    screenshot1View = null;
    screenshot2View.setOnClickListener(null);
    screenshot2View = null;
    screenshot3View.setOnClickListener(null);
    screenshot3View = null;
    screenshot4View.setOnClickListener(null);
    screenshot4View = null;
    errorBackButtonView.setOnClickListener(null);
    errorBackButtonView = null;
  }
}
