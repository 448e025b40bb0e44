/*
 * Shows the details screen for one game, whose id, name, cover and state arrive as intent extras,
 * and works out whether and how the user can start it. The first onResume fetches the details with
 * Volley. A successful response is stored in gameDetails, bound into the views, and used to pick a
 * random category for the "similar games" row through GamesCache. updatePlayButton then chains
 * signed-in, subscription, license, Steam link, Steam ownership and in-game account checks to a
 * PlayState, and setPlayState styles the play button from it. launchGame switches on that state to
 * open sign-in, the paywall, a dialog or the streaming screens. Every network request is tagged
 * "GameDetailsActivity" so that onDestroy can cancel whatever is still in flight.
 */
package com.gartaren.remotrcloud.activities;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.app.SharedElementCallback;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.adapters.SimilarGamesAdapter;
import com.gartaren.remotrcloud.api.GamesCache;
import com.gartaren.remotrcloud.api.JsonDeleteRequest;
import com.gartaren.remotrcloud.api.JsonPostRequest;
import com.gartaren.remotrcloud.api.SteamOwnedGamesRequest;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.ConnectionInitModel;
import com.gartaren.remotrcloud.models.FavoritesRequestModel;
import com.gartaren.remotrcloud.models.FavoritesResponseModel;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.models.ScreenshotModel;
import com.gartaren.remotrcloud.models.SteamGame;
import com.gartaren.remotrcloud.models.SteamOwnedGamesResponse;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.utils.DeviceInfo;
import com.gartaren.remotrcloud.utils.DimensionUtils;
import com.gartaren.remotrcloud.utils.SteamLinker;
import com.gartaren.remotrcloud.views.DashboardLayoutManager;
import com.gartaren.remotrcloud.views.HeaderController;
import com.gartaren.vortex.R;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Glide RequestListener and SteamLinker listener in one. The two Glide callbacks below return
 * false, so Glide keeps its default handling. onSteamLinked re-runs the play-button checks once an
 * account link finishes.
 */
public class GameDetailsActivityNew extends BaseActivity implements RequestListener<Object>, SteamLinker.SteamLinkListener {

    /**
     * Intent extra keys read back in onCreate. The home-screen shortcut built in addToFavorites
     * writes the same keys as literal strings, so a rename here has to be made there too.
     */
    private static final String GAME_ID_TAG = "GAME_ID";
    private static final String GAME_NAME_TAG = "GAME_NAME";
    private static final String GAME_COVER_URL = "GAME_COVER_URL";
    private static final String GAME_STATE = "GAME_STATE";
    private static final String AUTOSTART_GAME = "AUTOSTART_GAME";
    /**
     * Default shared preferences holding per-user, per-game flags: "OWN_<gameId>_<userId>" caches
     * Steam ownership and "ACCOUNT_CONFIRMED_<userId>_<gameId>" records that the in-game account
     * dialog was answered.
     */
    SharedPreferences preferences;
    FirebaseAnalytics analytics;
    private String gameName;
    /**
     * Set once by dispatchKeyEvent and never cleared for this activity. It is forwarded to
     * AwaitingActivity or ConnectionActivity as INTENT_LAUNCHED_FROM_REMOTE_APP.
     */
    private boolean launchedFromRemoteApp = false;
    @Inject
    public DeviceInfo deviceInfo;
    @Inject
    public AccountManager userSession;
    @Inject
    public SteamLinker steamLinker;
    @Inject
    public GamesRepository gamesRepository;
    @Inject
    public GamesCache gamesCache;
    HeaderController headerController;
    /**
     * Null until the first successful details response. onResume treats null as "not loaded yet"
     * and fetches, and several click handlers do nothing while it is null.
     */
    GameDetailsModel gameDetails;
    /**
     * Mapping JSON returned by GamepadMappingActivity (request code 4). It is kept so that
     * refresh() can send the same mapping again after a failed save.
     */
    private String mappingJson;
    /**
     * Last Steam owned-games response. It is written in the ownership callback of updatePlayState
     * and only read there.
     */
    private SteamOwnedGamesResponse steamOwnedGames;
    private SimilarGamesAdapter similarGamesAdapter;
    /**
     * Cover URL passed in the intent. It is shown at once in onCreate, and bindGameDetails
     * compares it with the server's cover to avoid loading the same image twice.
     */
    private String coverUrl;
    /**
     * Created and registered only on Lollipop and later, so onDestroy unregisters it only when
     * non-null.
     */
    private BroadcastReceiver screenshotReceiver;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.error_message)
    TextView errorMessage;
    @BindView(R.id.error_refresh_layout)
    FrameLayout errorRefreshLayout;
    @BindView(R.id.retry)
    ImageButton refresh;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.button_fav)
    Button favButton;
    @BindView(R.id.button_play)
    Button playButton;
    @BindView(R.id.platform_icon)
    ImageView platformIcon;
    @BindView(R.id.platform_text)
    TextView platformText;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.trailer)
    ImageView trailer;
    @BindView(R.id.trailer_button)
    FrameLayout trailerButton;
    @BindView(R.id.background_container)
    FrameLayout headerContainer;
    @BindView(R.id.my_toolbar)
    Toolbar toolbar;
    @BindView(R.id.expired_info)
    LinearLayout expiredInfoLayout;
    /**
     * The four thumbnail slots. Index i here matches index i in screenshotLayouts, and that index
     * is also stored as the layout tag read by onScreenshotSelected.
     */
    @BindViews({R.id.screenshot1, R.id.screenshot2, R.id.screenshot3, R.id.screenshot4})
    List<ImageView> screenshots;
    @BindViews({R.id.screenshot1_layout, R.id.screenshot2_layout, R.id.screenshot3_layout, R.id.screenshot4_layout})
    List<FrameLayout> screenshotLayouts;
    @BindView(R.id.developer_layout)
    LinearLayout developerLayout;
    @BindView(R.id.publisher_layout)
    LinearLayout publisherLayout;
    @BindView(R.id.release_date_layout)
    LinearLayout releaseDateLayout;
    @BindView(R.id.developer)
    TextView developer;
    @BindView(R.id.publisher)
    TextView publisher;
    @BindView(R.id.release_date)
    TextView releaseDate;
    @BindView(R.id.categories)
    LinearLayout categories;
    @BindView(R.id.steam_required_layout)
    FrameLayout steamRequiredLayout;
    @BindView(R.id.button_edit_touch)
    Button editTouchButton;
    @BindView(R.id.button_edit_gamepad)
    Button editGamepadButton;
    @BindView(R.id.similar_games_layout)
    LinearLayout similarGamesLayout;
    @BindView(R.id.similar_games_recycler)
    RecyclerView similarGamesRecycler;
    @BindView(R.id.screenshot_layout)
    LinearLayout screenshotsLayout;
    private Unbinder unbinder;
    private String gameId;
    /**
     * Game availability code. 1 means coming soon and 2 means maintenance in updatePlayButton;
     * anything else goes through the account checks. It starts from the intent (default 0) and is
     * replaced by the server value in bindGameDetails.
     */
    private int state;
    /**
     * Trailer thumbnail URLs queued largest first. bindGameDetails removes the head of the list
     * and loads it into the trailer image.
     */
    private List<String> trailerThumbnails = new LinkedList<>();
    /**
     * One-shot request to press play as soon as a final play state is known. setPlayState clears
     * it before calling launchGame.
     */
    private boolean autoStartPending = false;
    /**
     * Current PlayState constant. launchGame switches on it, so it must be set through
     * setPlayState, which also styles the button to match.
     */
    private int playState = GameDetailsActivityNew.PlayState.LOADING;

    /**
     * Opens the details screen for a game. autostart only takes effect when state is 0, because
     * onCreate ignores the flag for coming-soon or maintenance games.
     */
    public static void start(Context context, String id, String name, String coverUrl, boolean autostart, int state) {
        Intent starter = new Intent(context, GameDetailsActivityNew.class);
        starter.putExtra(GAME_ID_TAG, id);
        starter.putExtra(GAME_NAME_TAG, name);
        starter.putExtra(GAME_COVER_URL, coverUrl);
        starter.putExtra(GAME_STATE, state);
        starter.putExtra(AUTOSTART_GAME, autostart);
        context.startActivity(starter);
    }

    /**
     * Convenience form with no autostart and state 0, which updatePlayButton treats as neither
     * coming soon nor maintenance.
     */
    public static void start(Context context, String id, String name, String coverUrl) {
        start(context, id, name, coverUrl, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this lifecycle callback's time to the Firebase Performance app-start trace.
        // onStart and onResume make the matching calls.
        AppStartTrace.setLauncherActivityOnCreateTime("com.gartaren.remotrcloud.activities.GameDetailsActivityNew");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_details);
        // Must run before any @BindView or @BindViews field is touched below. The returned
        // Unbinder is released at the end of onDestroy.
        this.unbinder = ButterKnife.bind(this);
        // The trailer button and screenshot tiles stay disabled until bindGameDetails and
        // bindScreenshots find a video URL or thumbnail to show.
        this.trailerButton.setEnabled(false);

        for (int i = 0; i < this.screenshotLayouts.size(); ++i) {
            this.screenshotLayouts.get(i).setEnabled(false);
        }

        // Fills the @Inject fields. userSession and deviceInfo are read a few lines below, so this
        // call has to stay before them.
        this.getComponent().inject(this);
        // Tints the indeterminate spinner with the accent colour.
        this.loading.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);
        // Blocks focus and touch scrolling until the details arrive. The success path of
        // loadGameDetails calls unlockFocus.
        this.lockFocusAndScroll();
        // Signed-out users get no favourites button. onStart repeats this check because a sign-in
        // can happen in another screen.
        if (this.userSession.getUserId().isEmpty()) {
            this.favButton.setVisibility(View.GONE);
        }

        // The expired banner shows when nobody is signed in or the session has expired.
        // setPlayState later hides it again for every state except LOGIN_REQUIRED and
        // SUBSCRIPTION_REQUIRED.
        if (!this.userSession.getUserId().isEmpty() && !this.userSession.isExpired()) {
            this.expiredInfoLayout.setVisibility(View.GONE);
        } else {
            this.expiredInfoLayout.setVisibility(View.VISIBLE);
        }

        this.analytics = FirebaseAnalytics.getInstance(this);
        // Defaults to 0 when the extra is missing, which updatePlayButton treats as an available
        // game.
        this.state = this.getIntent().getIntExtra(GAME_STATE, 0);
        this.gameId = this.getIntent().getStringExtra(GAME_ID_TAG);
        this.gameName = this.getIntent().getStringExtra(GAME_NAME_TAG);
        this.headerTitle.setText(this.gameName);
        this.coverUrl = this.getIntent().getStringExtra(GAME_COVER_URL);
        // Showing the cover from the intent right away gives the header an image before the
        // network request completes.
        if (!TextUtils.isEmpty(this.coverUrl)) {
            Glide.with(this).load(this.coverUrl).transition(DrawableTransitionOptions.withCrossFade()).into(this.imageAvatar);
        }

        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // HeaderController is only created when there is an action bar. Later code in
            // onDestroy, saveGamepadMapping and the background listener calls it without a null
            // check.
            this.headerController = new HeaderController(actionBar, this.headerContainer, this.scrollView);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(this.gameName);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The back arrow is a vector drawable tinted with the white text colour.
            Drawable backIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_back, this.getTheme());
            backIcon.setColorFilter(this.getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(backIcon);
            this.headerController.initHeader();
            this.headerController.setTitleView(this.headerTitle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // GalleryActivity reports the last screenshot the user viewed in a
            // "SCREENSHOT_LISTENER" broadcast. The exit callback then maps "gallery_transition" to
            // that thumbnail, so the return animation lands on it.
            this.screenshotReceiver = new BroadcastReceiver() {
                public final void onReceive(Context context, Intent intent) {
                    final int lastViewedScreenshot = intent.getIntExtra("LAST_VIEWED_SCREENSHOT", 0);
                    GameDetailsActivityNew.this.setExitSharedElementCallback(new SharedElementCallback() {
                        public final void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            sharedElements.clear();
                            // Only indices inside the four slots are mapped. For example, index 2
                            // maps to screenshots.get(2), while 5 or -1 leaves the map empty and
                            // no shared element is animated.
                            if (lastViewedScreenshot >= 0 && lastViewedScreenshot < GameDetailsActivityNew.this.screenshots.size()) {
                                sharedElements.put("gallery_transition", GameDetailsActivityNew.this.screenshots.get(lastViewedScreenshot));
                            }

                        }
                    });
                }
            };
            // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
            // whole activity.
            this.registerReceiver(this.screenshotReceiver, new IntentFilter("SCREENSHOT_LISTENER"));
        }

        // Only a game in state 0 can autostart. The flag waits until setPlayState runs after the
        // details have loaded.
        if (this.getIntent().getBooleanExtra(AUTOSTART_GAME, false) && this.state == 0) {
            this.autoStartPending = true;
        }

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Devices that report no touch support cannot edit touch controls, so the button is
        // hidden.
        if (this.deviceInfo.isTouchUnavailable()) {
            this.editTouchButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.gartaren.remotrcloud.activities.GameDetailsActivityNew");
        super.onStart();
        // Runs on every start, so the button appears or disappears when the user signs in or out
        // in another screen.
        if (this.userSession.getUserId().isEmpty()) {
            this.favButton.setVisibility(View.GONE);
        } else {
            this.favButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches details for the id and handles three outcomes. A success status stores the model,
     * may start the similar-games lookup, unlocks focus and binds the views. A failure status or a
     * network error hides the content and shows a retry view. The two error texts differ, and
     * refresh() compares against them to decide what to retry.
     */
    private void loadGameDetails(String id) {
        Request request = this.apiClient.getGameDetails(id, new Response.Listener<GameDetailsModel>() {
            public final void onResponse(GameDetailsModel response) {
                // Hidden in both success and error-status branches. The network error branch hides
                // it separately.
                GameDetailsActivityNew.this.loading.setVisibility(View.GONE);
                // A response can arrive without a network error and still carry a failure status.
                // That case shows game_details_request_error instead of the connection message.
                if (response.getStatus() == ResponseStatus.SUCCESS) {
                    GameDetailsActivityNew.this.gameDetails = response;
                    // Similar games are only looked up when the game has at least one category.
                    if (GameDetailsActivityNew.this.gameDetails.getCategories() != null && GameDetailsActivityNew.this.gameDetails.getCategories().length > 0) {
                        // Picks one category at random and lowercases it as the cache key. With
                        // categories ["Action", "RPG"], nextInt(2) returns 0 or 1, so the key is
                        // "action" or "rpg".
                        final String category = GameDetailsActivityNew.this.gameDetails.getCategories()[(new Random()).nextInt(GameDetailsActivityNew.this.gameDetails.getCategories().length)].toLowerCase();
                        // A cached list skips the network request. A null result means the
                        // category has not been fetched yet.
                        List<GameModel> games = GameDetailsActivityNew.this.gamesCache.getGames(category);
                        if (games != null) {
                            GameDetailsActivityNew.this.showSimilarGames(games);
                        } else {
                            // Fetches the category list only on a cache miss. The result is stored
                            // in the cache before display, so the next details screen for that
                            // category skips the request.
                            Request similarGamesRequest = GameDetailsActivityNew.this.apiClient.getCategoryGames(category, new Response.Listener<GamesListModel>() {
                                public final void onResponse(GamesListModel gamesList) {
                                    if (ResponseStatus.SUCCESS == gamesList.getStatus() && gamesList.getResponseList() != null) {
                                        // The list is stored and then read back from the cache, so
                                        // what is shown is exactly what the cache returns for that
                                        // key.
                                        GameDetailsActivityNew.this.gamesCache.putGames(category, gamesList.getResponseList());
                                        GameDetailsActivityNew.this.showSimilarGames(GameDetailsActivityNew.this.gamesCache.getGames(category));
                                    }
                                }
                            }, new Response.ErrorListener() {
                                // A failed similar-games request is ignored; the similar-games
                                // section simply stays hidden.
                                public final void onErrorResponse(VolleyError error) {
                                }
                            });
                            // Tagged like the main request, so onDestroy cancels it too.
                            similarGamesRequest.setTag("GameDetailsActivity");
                            GameDetailsActivityNew.this.requestQueue.add(similarGamesRequest);
                        }
                    }

                    // Focus and touch are unlocked before binding, so the views made focusable
                    // again are ready by the time bindGameDetails enables them.
                    GameDetailsActivityNew.this.unlockFocus();
                    GameDetailsActivityNew.this.bindGameDetails();
                } else {
                    // Error state: the content is hidden and focus moves to the retry button, so
                    // D-pad users land on it directly.
                    GameDetailsActivityNew.this.scrollView.setVisibility(View.GONE);
                    GameDetailsActivityNew.this.errorMessage.setText(R.string.game_details_request_error);
                    GameDetailsActivityNew.this.errorRefreshLayout.setVisibility(View.VISIBLE);
                    GameDetailsActivityNew.this.refresh.requestFocus();
                }

            }
        }, new Response.ErrorListener() {
            // Network failure or timeout. The connection message set here is one of the two texts
            // that make refresh() reload the details.
            public final void onErrorResponse(VolleyError error) {
                GameDetailsActivityNew.this.scrollView.setVisibility(View.GONE);
                GameDetailsActivityNew.this.loading.setVisibility(View.GONE);
                GameDetailsActivityNew.this.errorMessage.setText(R.string.check_internet_connection);
                GameDetailsActivityNew.this.errorRefreshLayout.setVisibility(View.VISIBLE);
                GameDetailsActivityNew.this.refresh.requestFocus();
            }
        });
        // Ten-second initial timeout with one retry and Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("GameDetailsActivity");
        this.requestQueue.add(request);
    }

    /**
     * Fills the horizontal similar-games row. An empty list leaves the section hidden. The list is
     * shuffled in place, and the first min(size, 10) entries are kept except the current game.
     * With 15 games and the current one among the first ten, 9 are shown; with 3 games none of
     * which is current, all 3 are shown.
     */
    final void showSimilarGames(List<GameModel> games) {
        if (games.size() > 0) {
            this.similarGamesAdapter = new SimilarGamesAdapter(this, new SimilarGamesAdapter.OnGameClickListener() {
                public final void onGameClick(final GameModel game) {
                    // Skips clicks that arrive while this activity is going away.
                    if (!GameDetailsActivityNew.this.isDestroyed() && !GameDetailsActivityNew.this.isFinishing()) {
                        GameDetailsActivityNew.start(GameDetailsActivityNew.this, game.getId(), game.getName(), game.getCoverUrl(), false, game.getState());
                        // The new details screen replaces this one, so jumping between similar
                        // games does not deepen the back stack.
                        GameDetailsActivityNew.this.finish();
                    }

                }
            });
            // This shuffles the list object it was given, which on the cache path is the one
            // returned by gamesCache.
            Collections.shuffle(games);
            List<GameModel> filtered = new LinkedList<>();

            // The cap applies before filtering, so the current game still uses one of the ten
            // slots.
            for (int i = 0; i < Math.min(games.size(), 10); ++i) {
                GameModel game = games.get(i);
                if (!game.getId().equals(this.gameId)) {
                    filtered.add(game);
                }
            }

            // The section layout starts hidden and is only shown once there is at least one game
            // to offer.
            this.similarGamesLayout.setVisibility(View.VISIBLE);
            this.similarGamesRecycler.setLayoutManager(new DashboardLayoutManager(this, RecyclerView.HORIZONTAL, false));
            this.similarGamesRecycler.setAdapter(this.similarGamesAdapter);
            // The list is set on the adapter's field directly, so notifyDataSetChanged is needed
            // for the RecyclerView to draw it.
            this.similarGamesAdapter.games = filtered;
            this.similarGamesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // Reports the resume time to the app-start trace, matching the onCreate and onStart calls.
        AppStartTrace.setLauncherActivityOnResumeTime("com.gartaren.remotrcloud.activities.GameDetailsActivityNew");
        super.onResume();
        // The screen name includes the game id, so analytics can tell details screens apart per
        // game.
        this.analytics.setCurrentScreen(this, "GameDetails_" + this.gameId, null);
        // Details load once per activity. Later resumes only re-run the play-button checks, since
        // a sign-in, subscription or Steam link may have changed while another screen was on top.
        if (this.gameDetails == null) {
            this.loadGameDetails(this.gameId);
        } else {
            this.updatePlayButton();
        }

    }

    /**
     * Fills the four thumbnail slots from the screenshot list. Tiles start disabled in onCreate
     * and are only enabled here when a thumbnail URL exists.
     */
    private void bindScreenshots() {
        // Hides surplus slots from the end. With 4 slots and 2 screenshots, i runs 4 then 3,
        // hiding indices 3 and 2.
        if (this.screenshots.size() > this.gameDetails.getScreenshots().size()) {
            for (int i = this.screenshots.size(); i > this.gameDetails.getScreenshots().size(); --i) {
                this.screenshots.get(i - 1).setVisibility(View.GONE);
            }
        }

        // Number of slots that get data: 4 slots and 6 screenshots give 4, and 4 slots and 2
        // screenshots give 2.
        int screenshotNumber = Math.min(this.screenshots.size(), this.gameDetails.getScreenshots().size());

        for (int i = 0; i < screenshotNumber; ++i) {
            final String thumbUrl = this.gameDetails.getScreenshots().get(i).getThumbUrl();
            // A slot with a blank thumbnail URL is hidden, and its tile stays disabled.
            if (thumbUrl != null && !thumbUrl.isEmpty()) {
                this.screenshotLayouts.get(i).setEnabled(true);
                Glide.with(this).load(thumbUrl).transition(DrawableTransitionOptions.withCrossFade()).into(this.screenshots.get(i));
            } else {
                this.screenshots.get(i).setVisibility(View.GONE);
            }

            // The slot index is stored as the tag so onScreenshotSelected can find the right
            // screenshot and placeholder size.
            this.screenshotLayouts.get(i).setTag(i);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the Steam linker before teardown so it no longer reports to this activity.
        this.steamLinker.onStop();
        // Cancels every request tagged by this screen, including details, similar games,
        // favourites, mapping and Steam ownership. Their callbacks would otherwise touch views
        // that are unbound below.
        this.requestQueue.cancelAll("GameDetailsActivity");
        super.onDestroy();
        // The receiver exists only on Lollipop and later, hence the null check before
        // unregistering.
        if (this.screenshotReceiver != null) {
            this.unregisterReceiver(this.screenshotReceiver);
        }

        // Detaches the scroll listener, cancels the header's show and hide animators, and clears
        // the controller's view references so nothing keeps this activity's views alive.
        if (headerController.scrollView != null) {
            headerController.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            headerController.scrollView = null;
        }
        if (headerController.showAnimator != null) {
            headerController.showAnimator.cancel();
            headerController.showAnimator = null;
        }
        if (headerController.hideAnimator != null) {
            headerController.hideAnimator.cancel();
            headerController.hideAnimator = null;
        }
        headerController.headerContainer = null;
        headerController.actionBar = null;
        // Unbinding comes last because the steps above still use bound views.
        this.unbinder.unbind();
    }

    /**
     * Returning false lets Glide apply its normal failure handling.
     */
    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Object> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide set the resource on the target as usual.
     */
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @OnClick
    void onScreenshotSelected(View view) {
        // The tag is the slot index set in bindScreenshots. Tiles without a thumbnail stay
        // disabled, so only slots with a tag can be clicked.
        int selectedScreenshot = (Integer) view.getTag();
        Intent intent = new Intent(this, GalleryActivity.class);
        // A TypeToken is needed for Gson to serialise the generic List<ScreenshotModel>.
        // GalleryActivity receives the list as a JSON string.
        Type type = (new TypeToken<List<ScreenshotModel>>() {
        }).getType();
        intent.putExtra("SCREENSHOT_LIST", this.gson.toJson(this.gameDetails.getScreenshots(), type));
        intent.putExtra("SELECTED_SCREENSHOT", selectedScreenshot);
        // The thumbnail's current pixel size is passed on as the placeholder size for the gallery.
        intent.putExtra("PLACEHOLDER_WIDTH", this.screenshots.get(selectedScreenshot).getWidth());
        intent.putExtra("PLACEHOLDER_HEIGHT", this.screenshots.get(selectedScreenshot).getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clears any mapping left by an earlier gallery return before starting a new
            // shared-element transition named "gallery_transition". The receiver sets a fresh
            // callback when the gallery reports back.
            this.setExitSharedElementCallback((SharedElementCallback) null);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, this.screenshots.get(selectedScreenshot), "gallery_transition");
            this.startActivity(intent, options.toBundle());
        } else {
            this.startActivity(intent);
        }

    }

    @OnClick
    void play() {
        this.launchGame();
    }

    @OnClick
    void addToFavorites() {
        // Does nothing until details have loaded, because the current favourite flag comes from
        // gameDetails.
        if (this.gameDetails != null) {
            Request request;
            // The cached flag picks the action: a DELETE to users/<userId>/favourites/<gameId>
            // when the game is already a favourite, or a POST to users/<userId>/favourites
            // otherwise.
            if (this.gameDetails.isFavorite()) {
                JsonDeleteRequest deleteRequest = new JsonDeleteRequest<>(this.apiClient.baseUrl + "users/"
                        + this.apiClient.userSession.getUserId() + "/favourites/" + this.gameId, FavoritesResponseModel.class, new Response.Listener() {
                    public final void onResponse(Object response) {
                        // Static flags make the dashboard and "show more" lists reload, so they
                        // pick up the changed favourites.
                        DashboardActivity.needsReload = true;
                        ShowMoreActivity.pendingReload = true;
                        GameDetailsActivityNew.this.gameDetails.setFavorite(false);
                        // Icon swap animation: scale up, switch the drawable when the scale-up
                        // ends, then scale back down. The swap happens while the button is
                        // enlarged.
                        final Animation scaleUpAnim = AnimationUtils.loadAnimation(GameDetailsActivityNew.this.getApplicationContext(), R.anim.scale_up);
                        final Animation scaleDownAnim = AnimationUtils.loadAnimation(GameDetailsActivityNew.this.getApplicationContext(), R.anim.scale_down);
                        scaleUpAnim.setAnimationListener(new Animation.AnimationListener() {
                            // Switches to the outline icon once the button has grown, then shrinks
                            // it back.
                            public final void onAnimationEnd(Animation animation) {
                                GameDetailsActivityNew.this.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0014_fav_small_border_selector, 0, 0, 0);
                                GameDetailsActivityNew.this.favButton.startAnimation(scaleDownAnim);
                            }

                            public final void onAnimationRepeat(Animation animation) {
                            }

                            public final void onAnimationStart(Animation animation) {
                            }
                        });
                        GameDetailsActivityNew.this.favButton.startAnimation(scaleUpAnim);
                    }
                }, new Response.ErrorListener() {
                    public final void onErrorResponse(VolleyError error) {
                        error.toString();
                        Toast.makeText(GameDetailsActivityNew.this.getApplicationContext(), R.string.delete_from_fav_error, Toast.LENGTH_SHORT).show();
                    }
                });
                // The DELETE request gets its User-Agent through the headers map, while the POST
                // branch uses setUserAgent. Both send the same value.
                deleteRequest.headers.put("User-Agent", "StreamClientAndroid/1.0.172");
                deleteRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                request = deleteRequest;
            } else {
                // The POST body carries only this game's id.
                FavoritesRequestModel requestModel = new FavoritesRequestModel(this.gameId);
                JsonPostRequest postRequest = new JsonPostRequest<>(this.apiClient.baseUrl + "users/"
                        + this.apiClient.userSession.getUserId() + "/favourites", requestModel, FavoritesResponseModel.class, new Response.Listener() {
                    public final void onResponse(Object response) {
                        GameDetailsActivityNew.this.gameDetails.setFavorite(true);
                        DashboardActivity.needsReload = true;
                        ShowMoreActivity.pendingReload = true;
                        final Animation scaleUpAnim = AnimationUtils.loadAnimation(GameDetailsActivityNew.this.getApplicationContext(), R.anim.scale_up);
                        final Animation scaleDownAnim = AnimationUtils.loadAnimation(GameDetailsActivityNew.this.getApplicationContext(), R.anim.scale_down);
                        scaleUpAnim.setAnimationListener(new Animation.AnimationListener() {
                            public final void onAnimationEnd(Animation animation) {
                                GameDetailsActivityNew.this.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0011_fav_small_selector, 0, 0, 0);
                                GameDetailsActivityNew.this.favButton.startAnimation(scaleDownAnim);
                            }

                            public final void onAnimationRepeat(Animation animation) {
                            }

                            public final void onAnimationStart(Animation animation) {
                            }
                        });
                        GameDetailsActivityNew.this.favButton.startAnimation(scaleUpAnim);
                    }
                }, new Response.ErrorListener() {
                    public final void onErrorResponse(VolleyError error) {
                        error.toString();
                        Toast.makeText(GameDetailsActivityNew.this.getApplicationContext(), R.string.add_to_fav_error, Toast.LENGTH_SHORT).show();
                    }
                });
                request = postRequest;
                postRequest.setUserAgent("StreamClientAndroid/1.0.172");
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }

            // Tagged so onDestroy can cancel the request if the screen closes first.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag("GameDetailsActivity");
            this.requestQueue.add(request);
            // Volley answers asynchronously, so isFavorite here still holds the value from before
            // the click. False means this click is adding the favourite, which also offers a
            // home-screen shortcut.
            if (!this.gameDetails.isFavorite()) {
                Glide.with(this).asBitmap().load(this.gameDetails.getCoverUrl())
                        .into(new CustomTarget<Bitmap>(192, 192) {
                    public final void onLoadCleared(Drawable placeholder) {
                    }

                    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The bitmap can arrive after the screen has closed or the details were
                        // cleared, so the broadcast is skipped in those cases.
                        if (!GameDetailsActivityNew.this.isDestroyed() && !GameDetailsActivityNew.this.isFinishing() && GameDetailsActivityNew.this.gameDetails != null && bitmap != null) {
                            try {
                                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                                // The legacy INSTALL_SHORTCUT broadcast with "duplicate" false
                                // asks the launcher not to add a second icon for the same
                                // shortcut. Any failure while building or sending it is swallowed.
                                shortcut.putExtra("duplicate", false);
                                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, GameDetailsActivityNew.this.gameDetails.getName());
                                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                                // The shortcut reopens this screen with AUTOSTART_GAME true and
                                // the game's state. onCreate then sets autoStartPending only when
                                // that state is 0.
                                Intent shortcutIntent = new Intent(GameDetailsActivityNew.this, GameDetailsActivityNew.class);
                                shortcutIntent.putExtra("GAME_ID", GameDetailsActivityNew.this.gameDetails.getId());
                                shortcutIntent.putExtra("GAME_NAME", GameDetailsActivityNew.this.gameDetails.getName());
                                shortcutIntent.putExtra("GAME_STATE", GameDetailsActivityNew.this.gameDetails.getState());
                                shortcutIntent.putExtra("AUTOSTART_GAME", true);
                                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                                GameDetailsActivityNew.this.sendBroadcast(shortcut);
                            } catch (Exception e) {
                            }

                        }
                    }
                });
            }

        }
    }

    @OnClick
    void refresh() {
        // Restores the content and spinner before deciding what to retry.
        this.loading.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.VISIBLE);
        this.errorRefreshLayout.setVisibility(View.GONE);
        // Picks the retry by comparing the error text currently shown. Either details message
        // reloads the details, error_saving_mapping resends mappingJson, and any other text only
        // resets the layout.
        if (!this.errorMessage.getText().equals(this.getString(R.string.game_details_request_error)) && !this.errorMessage.getText().equals(this.getString(R.string.check_internet_connection))) {
            if (this.errorMessage.getText().equals(this.getString(R.string.error_saving_mapping))) {
                this.saveGamepadMapping();
            }
        } else {
            this.loadGameDetails(this.gameId);
        }

    }

    private void launchGame() {
        // A disabled button, for example while LOADING, COMING_SOON or MAINTENANCE, makes a press
        // or autostart do nothing.
        if (this.playButton.isEnabled()) {
            // Only the states below have an action. Any other value of playState falls out of the
            // switch with no effect.
            switch (this.playState) {
                case GameDetailsActivityNew.PlayState.LOGIN_REQUIRED:
                    Intent launchAuthScreenIntent = new Intent(this, WelcomeActivity.class);
                    // Request code 1 is handled in onActivityResult, which sets autostart after a
                    // successful sign-in.
                    this.startActivityForResult(launchAuthScreenIntent, 1);
                    break;
                case GameDetailsActivityNew.PlayState.SUBSCRIPTION_REQUIRED:
                    this.startActivity(new Intent(this, PaywallActivity.class));
                    break;
                case GameDetailsActivityNew.PlayState.STEAM_LINK_REQUIRED:
                    // Explains that a Steam link is needed. "Link" starts the linker, "not now"
                    // just closes the dialog.
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_link_steam, null);
                    AlertDialog dialog = (new AlertDialog.Builder(this)).create();
                    Button link = (Button) view.findViewById(R.id.link_button);
                    link.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.dismiss();
                            // Request code 5 is passed to linkAccount. onActivityResult hands
                            // every result to steamLinker, and a successful link calls
                            // onSteamLinked.
                            GameDetailsActivityNew.this.steamLinker.linkAccount(GameDetailsActivityNew.this, 5);
                        }
                    });
                    ((Button) view.findViewById(R.id.not_now_button)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView dialogMessage = (TextView) view.findViewById(R.id.dialog_link_steam_message);
                    // The message is HTML formatted with the game name as its argument.
                    dialogMessage.setText(Html.fromHtml(this.getString(R.string.dialog_link_steam_message, new Object[]{this.gameDetails.getName()})));
                    dialog.setView(view);
                    dialog.show();
                    break;
                // All checks passed, so streaming starts directly.
                case GameDetailsActivityNew.PlayState.PLAYABLE:
                    this.startStreaming();
                    break;
                case GameDetailsActivityNew.PlayState.STEAM_PURCHASE_REQUIRED:
                    View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_buy_game_on_steam, null);
                    AlertDialog dialog2 = (new AlertDialog.Builder(this)).create();
                    Button link2 = (Button) view2.findViewById(R.id.visit_steam_game_page);
                    link2.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            // Opens the store search for this game, then closes the dialog.
                            GameDetailsActivityNew.this.openStorePage();
                            dialog2.dismiss();
                        }
                    });
                    ((Button) view2.findViewById(R.id.not_now_button)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    TextView dialog2Message = (TextView) view2.findViewById(R.id.dialog_buy_game_on_steam_message);
                    dialog2Message.setText(Html.fromHtml(this.getString(R.string.dialog_buy_game_on_steam_message)));
                    dialog2.setView(view2);
                    dialog2.show();
                    break;
                case GameDetailsActivityNew.PlayState.LICENSE_REQUIRED:
                    View licenseDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_license, null);
                    // The license dialog has three actions: buy (store search), "already own"
                    // (stream anyway, logged to analytics) and the terms page.
                    final AlertDialog licenseDialog = (new AlertDialog.Builder(this)).create();
                    Button buy = (Button) licenseDialogView.findViewById(R.id.buy_button);
                    Button alreadyOwn = (Button) licenseDialogView.findViewById(R.id.already_own_button);
                    TextView tos = (TextView) licenseDialogView.findViewById(R.id.license_required_tos_button);
                    TextView licenseText = (TextView) licenseDialogView.findViewById(R.id.license_required_message);
                    licenseText.setText(this.getString(R.string.license_required_text, new Object[]{this.gameDetails.getName()}));
                    buy.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            try {
                                // Builds a store search URL from the game name, URL-encoded as
                                // UTF-8, so for example "Half Life" becomes "Half+Life". The outer
                                // catch covers the checked encoding exception.
                                final String redirectUrl = "https://www.kinguin.net/catalogsearch/result/index/?p=1&q=" + URLEncoder.encode(GameDetailsActivityNew.this.gameDetails.getName(), "utf-8") + "&order=bestseller&dir=desc&dir_metacritic=desc&platform=2&region_limit=3&content_type%5B%5D=1&hide_outstock=1&r=YOUR_AFFILIATE_ID";

                                try {
                                    // Tries an external browser first. If starting it throws, for
                                    // instance when no app handles the view intent, the page opens
                                    // in the in-app WebPageActivity instead.
                                    Intent browser = new Intent("android.intent.action.VIEW");
                                    browser.setData(Uri.parse(redirectUrl));
                                    GameDetailsActivityNew.this.startActivity(browser);
                                } catch (Exception e) {
                                    Intent intent = new Intent(GameDetailsActivityNew.this, WebPageActivity.class);
                                    intent.putExtra("PARAMETER_URL", redirectUrl);
                                    intent.putExtra("TITLE", GameDetailsActivityNew.this.getString(R.string.buy_game_webview_title, new Object[]{GameDetailsActivityNew.this.gameDetails.getName()}));
                                    GameDetailsActivityNew.this.startActivity(intent);
                                }
                            } catch (Exception e) {
                            }

                            licenseDialog.dismiss();
                        }
                    });
                    // Logs "Already own" to analytics and starts streaming without any license
                    // check. Nothing is stored, so the dialog appears again next time.
                    alreadyOwn.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Result", "Already own");
                            GameDetailsActivityNew.this.analytics.logEvent("license_required_dialog", bundle);
                            GameDetailsActivityNew.this.startStreaming();
                            licenseDialog.dismiss();
                        }
                    });
                    tos.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            Intent intent = new Intent(GameDetailsActivityNew.this, WebPageActivity.class);
                            // The terms page is served from the app's bundled assets.
                            intent.putExtra("PARAMETER_URL", "file:///android_asset/terms.html");
                            GameDetailsActivityNew.this.startActivity(intent);
                            licenseDialog.dismiss();
                        }
                    });
                    licenseDialog.setView(licenseDialogView);
                    licenseDialog.show();
                    break;
                case GameDetailsActivityNew.PlayState.ACCOUNT_REQUIRED:
                    final View accountDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_account_required, null);
                    // The in-game account dialog: create an account through the registration link,
                    // or confirm an existing one.
                    final AlertDialog accountDialog = (new AlertDialog.Builder(this)).create();
                    Button createAccount = (Button) accountDialogView.findViewById(R.id.create_account_button);
                    Button alreadyOwnAccount = (Button) accountDialogView.findViewById(R.id.already_own_button);
                    TextView message = (TextView) accountDialogView.findViewById(R.id.account_required_message);
                    message.setText(this.getString(R.string.account_required_text, new Object[]{this.gameDetails.getName()}));
                    createAccount.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            // Without a registration link the button only closes the dialog.
                            if (GameDetailsActivityNew.this.gameDetails != null && GameDetailsActivityNew.this.gameDetails.getAccountRegistrationLink() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Result", "Create account");
                                GameDetailsActivityNew.this.analytics.logEvent("account_required_dialog", bundle);
                                Intent intent = new Intent(GameDetailsActivityNew.this, WebPageActivity.class);
                                intent.putExtra("PARAMETER_URL", GameDetailsActivityNew.this.gameDetails.getAccountRegistrationLink());
                                intent.putExtra("TITLE", GameDetailsActivityNew.this.getString(R.string.create_in_game_account));
                                GameDetailsActivityNew.this.startActivity(intent);
                            }

                            accountDialog.dismiss();
                        }
                    });
                    alreadyOwnAccount.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Result", "Already own");
                            GameDetailsActivityNew.this.analytics.logEvent("account_required_dialog", bundle);
                            // Stores the confirmation per user and game, for example
                            // "ACCOUNT_CONFIRMED_u1_g7". updatePlayButton then skips
                            // ACCOUNT_REQUIRED for that pair.
                            GameDetailsActivityNew.this.preferences.edit().putBoolean("ACCOUNT_CONFIRMED_" + GameDetailsActivityNew.this.userSession.getUserId() + "_" + GameDetailsActivityNew.this.gameDetails.getId(), true).apply();
                            GameDetailsActivityNew.this.startStreaming();
                            accountDialog.dismiss();
                        }
                    });
                    accountDialog.setView(accountDialogView);
                    accountDialog.show();
            }

        }
    }

    final void startStreaming() {
        // An empty debug server address takes the normal path through AwaitingActivity. A set
        // address connects straight to that server.
        if (TextUtils.isEmpty(this.userSession.debugServerAddress)) {
            Bundle bundle = new Bundle();
            bundle.putString("game_name", this.gameDetails.getName());
            Intent intent = new Intent(this, AwaitingActivity.class);
            intent.putExtra("GAME_NAME", this.gameName);
            intent.putExtra("GAME_ID", this.gameId);
            intent.putExtra("INTENT_LAUNCHED_FROM_REMOTE_APP", this.launchedFromRemoteApp);
            if (this.gameDetails != null) {
                // LOGIN_REQUIRED is true when a license is required, when a registration link
                // exists, or when the game has a Steam app id above 0 and a Steam account is
                // linked. && binds tighter than ||, so the Steam pair is one term.
                intent.putExtra("LOGIN_REQUIRED", this.gameDetails.isLicenseRequired() || !TextUtils.isEmpty(this.gameDetails.getAccountRegistrationLink()) || this.gameDetails.getSteamAppId() > 0 && !TextUtils.isEmpty(this.userSession.getSteamId()));
                intent.putExtra("BACKGROUND_URL", this.gameDetails.getBackgroundUrl());
            }

            this.startActivity(intent);
        } else {
            // Debug path: a ConnectionInitModel with the debug address, port 8193, session token
            // "debugsession" and this game id is sent to ConnectionActivity as JSON.
            Intent intent = new Intent(this, ConnectionActivity.class);
            ConnectionInitModel connectionData = new ConnectionInitModel();
            connectionData.setAddress(this.userSession.debugServerAddress);
            // The port is fixed for the debug connection; only the address comes from the session.
            connectionData.setPort(8193);
            connectionData.setSessionToken("debugsession");
            connectionData.setGameId(this.gameId);
            intent.putExtra("CONNECTION_DATA", this.gson.toJson(connectionData, ConnectionInitModel.class));
            intent.putExtra("INTENT_LAUNCHED_FROM_REMOTE_APP", this.launchedFromRemoteApp);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.fade_up_in_faster, R.anim.fade_up_out);
        }

    }

    @Override
    @OnClick
    public void onBackPressed() {
        // Back just finishes this activity, without saving anything.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen through onBackPressed; the isFinishing check avoids
        // finishing twice.
        if (item.getItemId() == android.R.id.home) {
            if (!this.isFinishing()) {
                this.onBackPressed();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick
    public void openTouchControlsActivity() {
        Intent intent;
        // Signed-out users are sent to the welcome screen instead of the editor.
        if (this.userSession.getUserId().isEmpty()) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            intent = new Intent(this, TouchEditorActivity.class);
            intent.putExtra("GAME_ID", this.gameId);
            intent.putExtra("GAME_NAME", this.gameName);
            // When details are loaded, the first screenshot's full URL, if any, becomes the editor
            // background. An empty list, a null entry or a blank URL leaves the extra out.
            if (this.gameDetails != null) {
                List<ScreenshotModel> screenshots = this.gameDetails.getScreenshots();
                if (screenshots != null && screenshots.size() > 0) {
                    ScreenshotModel firstScreenshot = screenshots.get(0);
                    String firstScreenshotUrl = "";
                    if (firstScreenshot != null) {
                        firstScreenshotUrl = firstScreenshot.getUrl();
                    }

                    // firstScreenshotUrl starts as "" and stays that way when the entry is null,
                    // so this check covers both that case and a null URL.
                    if (firstScreenshotUrl != null && !firstScreenshotUrl.isEmpty()) {
                        intent.putExtra("BACKGROUND_URL", firstScreenshotUrl);
                    }
                }
            }
        }

        this.startActivity(intent);
    }

    @OnClick
    public void openGamepadMappingActivity() {
        // Signed-out users are sent to the welcome screen instead of the mapping editor.
        if (this.userSession.getUserId().isEmpty()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this, GamepadMappingActivity.class);
            intent.putExtra("game_id_tag", this.gameId);
            intent.putExtra("game_name_tag", this.gameName);
            // Request code 4 brings back "mapping_extra", which onActivityResult saves through
            // saveGamepadMapping.
            this.startActivityForResult(intent, 4);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events from a device id of -666 set launchedFromRemoteApp. The flag stays set, and
        // the event is still dispatched normally.
        if (event.getDeviceId() == -666) {
            this.launchedFromRemoteApp = true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // steamLinker sees every result first, including request code 5 from linkAccount, and
        // reports back through onSteamLinked.
        super.onActivityResult(requestCode, resultCode, data);
        this.steamLinker.onActivityResult(this, this, requestCode, resultCode, data);
        // After sign-in, onResume re-evaluates the play state and this
        // flag launches the game. Without loaded details there is nothing to evaluate, so no
        // autostart is set.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (this.gameDetails != null) {
                this.autoStartPending = true;
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Request code 3 reloads the details and, when a user is now signed in, opens the
            // account screen.
            this.loadGameDetails(this.gameId);
            if (!this.userSession.getUserId().isEmpty()) {
                this.startActivity(new Intent(this, UserAccountActivity.class));
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            // Keeps the returned JSON in mappingJson so a failed save can be retried from
            // refresh().
            this.mappingJson = data.getStringExtra("mapping_extra");
            this.saveGamepadMapping();
        }

    }

    private void saveGamepadMapping() {
        // Parses the mapping kept in mappingJson. refresh() calls this again with the same string
        // after a failure.
        GamepadMappingModel mappingModel = this.gson.fromJson(this.mappingJson, GamepadMappingModel.class);
        // The success path restores focus, touch scrolling, the header and the spinner. The error
        // path shows error_saving_mapping, which refresh() treats as "save the mapping again".
        Request request = this.apiClient.saveGamepadMapping(mappingModel, this.gameId, new Response.Listener() {
            public final void onResponse(Object response) {
                Toast.makeText(GameDetailsActivityNew.this, R.string.gamepad_mapping_saved, Toast.LENGTH_SHORT).show();
                // Restores exactly what lockFocusAndScroll turned off at the end of this method.
                trailerButton.setFocusable(true);
                steamRequiredLayout.setFocusable(true);

                for (int i = 0; i < GameDetailsActivityNew.this.screenshotLayouts.size(); ++i) {
                    GameDetailsActivityNew.this.screenshotLayouts.get(i).setFocusable(true);
                }

                // Removing the touch listener that swallows all touches lets the user scroll
                // again.
                GameDetailsActivityNew.this.scrollView.setOnTouchListener(null);
                GameDetailsActivityNew.this.headerController.showHeader();
                GameDetailsActivityNew.this.loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            // Hides the content, shows the retry view with the mapping error and focuses retry.
            public final void onErrorResponse(VolleyError error) {
                GameDetailsActivityNew.this.loading.setVisibility(View.GONE);
                GameDetailsActivityNew.this.errorRefreshLayout.setVisibility(View.VISIBLE);
                GameDetailsActivityNew.this.scrollView.setVisibility(View.GONE);
                GameDetailsActivityNew.this.errorMessage.setText(R.string.error_saving_mapping);
                GameDetailsActivityNew.this.errorRefreshLayout.setVisibility(View.VISIBLE);
                GameDetailsActivityNew.this.refresh.requestFocus();
            }
        });
        // Ten-second timeout, one retry and a tag so onDestroy can cancel the save.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("GameDetailsActivity");
        this.requestQueue.add(request);
        // While saving, the screen jumps to the top, hides the header and locks input behind the
        // spinner. The response callbacks undo this.
        this.scrollView.fullScroll(View.FOCUS_UP);
        this.headerController.hideHeader(true);
        // Locks focus and touch scrolling until the save answers.
        this.lockFocusAndScroll();
        this.loading.setVisibility(View.VISIBLE);
    }

    @OnClick
    void handleButtonWatchTrailerClick() {
        // Shows a toast when details have not loaded or no video URL exists.
        if (this.gameDetails != null) {
            String trailerUrl = this.gameDetails.getVideoUrl();
            if (trailerUrl != null && !trailerUrl.isEmpty()) {
                try {
                    // The trailer URL opens through an implicit view intent. If no app handles it,
                    // the exception is swallowed and nothing happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trailerUrl));
                    // Extra "force_fullscreen" asks the receiving player to open in full screen;
                    // the value is only read by that app.
                    intent.putExtra("force_fullscreen", true);
                    this.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(this.getApplicationContext(), R.string.video_url_missing, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.video_url_missing, Toast.LENGTH_SHORT).show();
        }

    }

    private void lockFocusAndScroll() {
        // Makes the trailer, platform row and screenshot tiles unfocusable, and the touch listener
        // below consumes every touch so the scroll view cannot be dragged. unlockFocus and the
        // mapping-save success callback reverse this.
        this.trailerButton.setFocusable(false);
        this.steamRequiredLayout.setFocusable(false);

        for (int i = 0; i < this.screenshotLayouts.size(); ++i) {
            this.screenshotLayouts.get(i).setFocusable(false);
        }

        // Returning true marks each touch as handled, so the NestedScrollView never scrolls from a
        // touch while locked.
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void unlockFocus() {
        // Reverses lockFocusAndScroll: the tiles become focusable and touches reach the scroll
        // view again.
        this.trailerButton.setFocusable(true);
        this.steamRequiredLayout.setFocusable(true);

        for (int i = 0; i < this.screenshotLayouts.size(); ++i) {
            this.screenshotLayouts.get(i).setFocusable(true);
        }

        // A null listener hands touch handling back to the scroll view itself.
        this.scrollView.setOnTouchListener(null);
    }

    private void bindGameDetails() {
        // The server's state replaces the one from the intent before the play button is evaluated,
        // so a coming-soon or maintenance flag set on the server wins.
        this.state = this.gameDetails.getState();
        this.updatePlayButton();
        // Sets the favourite icon without animation; addToFavorites animates later changes.
        if (this.gameDetails.isFavorite()) {
            this.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0011_fav_small, 0, 0, 0);
        } else {
            this.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0014_fav_small_border_selector, 0, 0, 0);
        }

        // The collapsing header is only shown once the background image is ready. A failed load
        // leaves it hidden.
        RequestBuilder<Drawable> backgroundRequest = Glide.with(this).load(this.gameDetails.getBackgroundUrl());
        backgroundRequest.listener(new RequestListener<Drawable>() {
            // showHeader runs once the background drawable is ready; returning false still lets
            // Glide display it.
            public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                GameDetailsActivityNew.this.headerController.showHeader();
                return false;
            }

            public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        backgroundRequest.transition(DrawableTransitionOptions.withCrossFade()).into(this.imageBackground);
        // Reloads the cover when the intent had none or the server's non-empty cover differs. With
        // "a.jpg" from the intent and "b.jpg" from the server it reloads, and with an empty server
        // cover it keeps "a.jpg".
        if (TextUtils.isEmpty(this.coverUrl) || !TextUtils.isEmpty(this.gameDetails.getCoverUrl()) && !this.gameDetails.getCoverUrl().equals(this.coverUrl)) {
            Glide.with(this).load(this.gameDetails.getCoverUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(this.imageAvatar);
        }

        this.description.setText(this.gameDetails.getDescription());
        // One label per category, each opening the category list in ShowMoreActivity. Labels are
        // appended to the container each time this method runs.
        if (this.gameDetails.getCategories() != null && this.gameDetails.getCategories().length > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (final String category : this.gameDetails.getCategories()) {
                TextView categoryLabel = (TextView) inflater.inflate(R.layout.gamedetails_category_label, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 8 dp right margin between labels, converted to pixels.
                params.setMargins(0, 0, DimensionUtils.dpToPx(8.0F), 0);
                categoryLabel.setLayoutParams(params);
                categoryLabel.setText(category);
                // Each label captures its own category name, so a click opens the list for that
                // category.
                categoryLabel.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        Intent intent = new Intent(GameDetailsActivityNew.this, ShowMoreActivity.class);
                        intent.putExtra("Mode", ShowMoreActivity.ListMode.CATEGORY);
                        intent.putExtra("CategoryName", category);
                        GameDetailsActivityNew.this.startActivity(intent);
                    }
                });
                this.categories.addView(categoryLabel);
            }
        }

        // The platform row appears only when the game has a registration link.
        final String accountRegistrationLink = this.gameDetails.getAccountRegistrationLink();
        if (accountRegistrationLink != null && !accountRegistrationLink.isEmpty()) {
            // Licensed games show the "Steam required" label, and the row is not clickable.
            if (this.gameDetails.isLicenseRequired()) {
                this.platformText.setText(R.string.steam_required);
            } else {
                String label = this.getString(R.string.free_acc_required);
                String text = label + accountRegistrationLink;
                SpannableString underlinedText = new SpannableString(text);
                // Underlines only the link part. If the label were "Free account required: " (23
                // characters), the span would cover positions 23 to the end of the text.
                underlinedText.setSpan(new UnderlineSpan(), label.length(), text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.platformText.setText(underlinedText);
                // The row opens the registration page inside the app, titled as in-game account
                // creation.
                this.steamRequiredLayout.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        Intent intent = new Intent(GameDetailsActivityNew.this, WebPageActivity.class);
                        intent.putExtra("PARAMETER_URL", accountRegistrationLink);
                        intent.putExtra("TITLE", GameDetailsActivityNew.this.getString(R.string.create_in_game_account));
                        GameDetailsActivityNew.this.startActivity(intent);
                    }
                });
            }

            this.steamRequiredLayout.setVisibility(View.VISIBLE);
            // The platform icon loads only when the server gives a non-empty URL.
            String platformIconUrl = this.gameDetails.getPlatformIconUrl();
            if (platformIconUrl != null && !platformIconUrl.isEmpty()) {
                Glide.with(this).load(this.gameDetails.getPlatformIconUrl()).into(this.platformIcon);
            }
        }

        // Developer, publisher and release date rows each appear only when their text is
        // non-empty.
        String developerName = this.gameDetails.getDeveloper();
        if (developerName != null && !developerName.isEmpty()) {
            this.developer.setText(developerName);
            this.developerLayout.setVisibility(View.VISIBLE);
        }

        String publisherName = this.gameDetails.getPublisher();
        if (publisherName != null && !publisherName.isEmpty()) {
            this.publisher.setText(publisherName);
            this.publisherLayout.setVisibility(View.VISIBLE);
        }

        String releaseDateText = this.gameDetails.getReleaseDate();
        if (releaseDateText != null && !releaseDateText.isEmpty()) {
            this.releaseDate.setText(releaseDateText);
            this.releaseDateLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the text fields so thumbnails start loading once the rest is bound.
        this.bindScreenshots();
        String videoUrl = this.gameDetails.getVideoUrl();
        if (videoUrl != null && !videoUrl.isEmpty()) {
            this.trailerButton.setEnabled(true);
            // extracts the YouTube video id to build thumbnail urls
            Matcher matcher = Pattern.compile("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*",
                    Pattern.CASE_INSENSITIVE).matcher(this.gameDetails.getVideoUrl());
            // Without a matching video id the trailer button stays enabled but shows no thumbnail.
            if (matcher.find()) {
                String videoId = matcher.group(1);
                // Three thumbnail sizes for the same video are queued from largest to smallest.
                String maxResThumbnail = "https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";
                String highQualityThumbnail = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
                String defaultThumbnail = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                this.trailerThumbnails.add(maxResThumbnail);
                this.trailerThumbnails.add(highQualityThumbnail);
                this.trailerThumbnails.add(defaultThumbnail);
                // remove(0) takes the largest size off the queue and loads it into the trailer
                // image.
                Glide.with(this).load(this.trailerThumbnails.remove(0)).into(this.trailer);
            }
            // With a video URL the method ends here, so the layout change below only happens when
            // there is no trailer.
            return;
        }

        // Without a trailer its button is hidden, and the screenshot block is anchored START_OF
        // the center point instead of END_OF, so it moves into the space the trailer used.
        this.trailerButton.setVisibility(View.GONE);
        // The layout parameters are edited in place and then set again so the new anchoring takes
        // effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.screenshotsLayout.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.END_OF);
        layoutParams.addRule(RelativeLayout.START_OF, R.id.center_point);
        this.screenshotsLayout.setLayoutParams(layoutParams);
    }

    private void openStorePage() {
        try {
            // Same store search as the license dialog's buy button: the game name is URL-encoded,
            // an external browser is tried first, and WebPageActivity is the fallback.
            String redirectUrl = "https://www.kinguin.net/catalogsearch/result/index/?p=1&q=" + URLEncoder.encode(this.gameDetails.getName(), "utf-8") + "&order=bestseller&dir=desc&dir_metacritic=desc&platform=2&region_limit=3&content_type%5B%5D=1&hide_outstock=1&r=YOUR_AFFILIATE_ID";

            try {
                // Opens the search in an external browser; the catch below switches to the in-app
                // page if that fails.
                Intent browser = new Intent("android.intent.action.VIEW");
                browser.setData(Uri.parse(redirectUrl));
                this.startActivity(browser);
            } catch (Exception e) {
                // In-app fallback titled with the game name.
                Intent intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("PARAMETER_URL", redirectUrl);
                intent.putExtra("TITLE", this.getString(R.string.buy_game_webview_title, new Object[]{this.gameDetails.getName()}));
                this.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private void updatePlayButton() {
        // Resets the button to a disabled "loading" look first, so it stays that way while the
        // asynchronous Steam check below is running.
        this.playState = GameDetailsActivityNew.PlayState.LOADING;
        this.playButton.setAlpha(0.5F);
        this.playButton.setEnabled(false);
        this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
        this.playButton.setText(R.string.loading);
        // Checks in priority order: availability state, signed in, subscription, license and
        // Steam, then in-game account. Each branch ends in one setPlayState call, except the Steam
        // ownership request, which calls it later.
        if (this.state == 1) {
            this.setPlayState(GameDetailsActivityNew.PlayState.COMING_SOON);
        } else if (this.state == 2) {
            this.setPlayState(GameDetailsActivityNew.PlayState.MAINTENANCE);
        } else if (TextUtils.isEmpty(this.userSession.getUserId())) {
            // No signed-in user means the user must log in first.
            this.setPlayState(GameDetailsActivityNew.PlayState.LOGIN_REQUIRED);
        } else if (this.userSession.isExpired() || AccountType.Companion.fromString(this.userSession.preferences.getString("account_type" + this.userSession.getUserId(), AccountType.TRIAL.type)) == AccountType.TRIAL && this.userSession.preferences.getInt("trial_time_left" + this.userSession.getUserId(), 0) == 0) {
            // An expired session, or a trial account with zero trial time left, needs a
            // subscription. A missing account type defaults to the trial type string and a missing
            // time to 0.
            this.setPlayState(GameDetailsActivityNew.PlayState.SUBSCRIPTION_REQUIRED);
        } else if (this.gameDetails.isLicenseRequired()) {
            // A game without a Steam app id cannot be checked on Steam, so the license dialog is
            // used instead.
            if (this.gameDetails.getSteamAppId() <= 0) {
                this.setPlayState(GameDetailsActivityNew.PlayState.LICENSE_REQUIRED);
            } else if (TextUtils.isEmpty(this.userSession.getSteamId())) {
                this.setPlayState(GameDetailsActivityNew.PlayState.STEAM_LINK_REQUIRED);
            } else {
                // Only positive ownership is cached under "OWN_<gameId>_<userId>". A game found
                // not owned is checked again on every update.
                if (!this.preferences.getBoolean("OWN_" + this.gameDetails.getId() + "_" + this.userSession.getUserId(), false)) {
                    // Copied into locals so the request URL below uses the values as they were
                    // when the request was built.
                    final String steamId = this.userSession.getSteamId();
                    final int steamAppId = this.gameDetails.getSteamAppId();
                    // Decides ownership from the Steam response, caches a positive result and sets
                    // PLAYABLE or STEAM_PURCHASE_REQUIRED.
                    Response.Listener responseListener = new Response.Listener() {
                        public final void onResponse(Object o) {
                            // The response is cast from Object because the listener is declared
                            // without a type argument.
                            SteamOwnedGamesResponse response = (SteamOwnedGamesResponse) o;
                            GameDetailsActivityNew.this.steamOwnedGames = response;
                            boolean own = false;
                            // A null at any level of the response counts as not owned.
                            if (GameDetailsActivityNew.this.steamOwnedGames != null && GameDetailsActivityNew.this.steamOwnedGames.getResponse() != null && GameDetailsActivityNew.this.steamOwnedGames.getResponse().getGames() != null) {
                                Iterator<SteamGame> gamesIterator = GameDetailsActivityNew.this.steamOwnedGames.getResponse().getGames().iterator();

                                while (gamesIterator.hasNext()) {
                                    SteamGame steamGame = gamesIterator.next();
                                    // Compares against the current gameDetails at callback time,
                                    // not the app id captured when the request was sent.
                                    if (steamGame.getAppId() == GameDetailsActivityNew.this.gameDetails.getSteamAppId()) {
                                        own = true;
                                        break;
                                    }
                                }
                            }

                            // A found game writes the ownership flag, so later updates skip this
                            // request.
                            if (own) {
                                GameDetailsActivityNew.this.preferences.edit().putBoolean("OWN_" + GameDetailsActivityNew.this.gameDetails.getId() + "_" + GameDetailsActivityNew.this.userSession.getUserId(), true).apply();
                                GameDetailsActivityNew.this.setPlayState(GameDetailsActivityNew.PlayState.PLAYABLE);
                            } else {
                                // Not owned: the play button leads to the dialog offering the
                                // Steam store page.
                                GameDetailsActivityNew.this.setPlayState(GameDetailsActivityNew.PlayState.STEAM_PURCHASE_REQUIRED);
                            }

                        }
                    };
                    // A failed ownership check shows MAINTENANCE, which disables the play button.
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        public final void onErrorResponse(VolleyError error) {
                            GameDetailsActivityNew.this.setPlayState(GameDetailsActivityNew.PlayState.MAINTENANCE);
                        }
                    };
                    // Asks the Steam Web API for the user's owned games, filtered to this one app
                    // id, so the list has either this game or nothing.
                    Request ownedGamesRequest = new SteamOwnedGamesRequest<>("https://api.steampowered.com/IPlayerService/GetOwnedGames/v0001/?key=YOUR_STEAM_API_KEY&format=json&input_json={\"appids_filter\":[" + steamAppId + "],\"steamid\":" + steamId + "}", SteamOwnedGamesResponse.class, responseListener, errorListener);
                    // Ten-second timeout, one retry and the screen tag, like every other request
                    // here.
                    ownedGamesRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    ownedGamesRequest.setTag("GameDetailsActivity");
                    this.requestQueue.add(ownedGamesRequest);
                    // Returns with the button still in the loading look. setPlayState, and any
                    // pending autostart, runs only when the callback arrives.
                    return;
                }

                // Ownership already cached for this user and game.
                this.setPlayState(GameDetailsActivityNew.PlayState.PLAYABLE);
            }
        } else if (!TextUtils.isEmpty(this.gameDetails.getAccountRegistrationLink()) && !this.preferences.getBoolean("ACCOUNT_CONFIRMED_" + this.userSession.getUserId() + "_" + this.gameDetails.getId(), false)) {
            // Requires confirming an in-game account once per user and game; the "already own"
            // choice in the dialog stores that confirmation.
            this.setPlayState(GameDetailsActivityNew.PlayState.ACCOUNT_REQUIRED);
        } else {
            // No further requirement applies, so the game can be played.
            this.setPlayState(GameDetailsActivityNew.PlayState.PLAYABLE);
        }

    }

    /**
     * Records the state, styles the play button for it and then runs any pending autostart.
     * Everything that changes playState goes through here, so the button and launchGame stay in
     * step.
     */
    public final void setPlayState(int playState) {
        // The expired banner is hidden for every state, and only the LOGIN_REQUIRED and
        // SUBSCRIPTION_REQUIRED cases show it again.
        this.expiredInfoLayout.setVisibility(View.GONE);
        // Stored before the styling so that launchGame below reads the new state.
        this.playState = playState;
        // Sets the alpha, enabled flag, icon and text of the play button for each state.
        switch (playState) {
            case GameDetailsActivityNew.PlayState.LOGIN_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_inset, 0, 0, 0);
                this.playButton.setText(R.string.subscribe_and_play);
                // Signed-out users see the same "subscribe and play" button as expired users, plus
                // the banner.
                this.expiredInfoLayout.setVisibility(View.VISIBLE);
                break;
            case GameDetailsActivityNew.PlayState.SUBSCRIPTION_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_inset, 0, 0, 0);
                this.playButton.setText(R.string.subscribe_and_play);
                this.expiredInfoLayout.setVisibility(View.VISIBLE);
                break;
            case GameDetailsActivityNew.PlayState.LOADING:
                this.playButton.setAlpha(0.5F);
                this.playButton.setText(R.string.loading);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setEnabled(false);
            case GameDetailsActivityNew.PlayState.PLAYABLE:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setText(R.string.play_game);
                break;
            case GameDetailsActivityNew.PlayState.STEAM_LINK_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_steam_40dp, 0, 0, 0);
                this.playButton.setText(R.string.play_game);
                break;
            case GameDetailsActivityNew.PlayState.STEAM_PURCHASE_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_steam_40dp, 0, 0, 0);
                this.playButton.setText(R.string.play_game);
                break;
            case GameDetailsActivityNew.PlayState.LICENSE_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setText(R.string.play_game);
                break;
            case GameDetailsActivityNew.PlayState.ACCOUNT_REQUIRED:
                this.playButton.setAlpha(1.0F);
                this.playButton.setEnabled(true);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setText(R.string.play_game);
                break;
            case GameDetailsActivityNew.PlayState.COMING_SOON:
                this.playButton.setAlpha(0.5F);
                this.playButton.setText(R.string.coming_soon);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setEnabled(false);
                break;
            case GameDetailsActivityNew.PlayState.MAINTENANCE:
                this.playButton.setAlpha(0.5F);
                this.playButton.setText(R.string.maintenance);
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
                this.playButton.setEnabled(false);
        }

        // The flag is cleared before launchGame runs, so a dialog or screen opened from it does
        // not trigger a second autostart. On a disabled state, launchGame does nothing and the
        // request is simply used up.
        if (this.autoStartPending) {
            this.autoStartPending = false;
            this.launchGame();
        }

    }

    @Override
    public final void onSteamLinked() {
        // Logs the link to analytics with this screen as the source.
        Bundle bundle = new Bundle();
        bundle.putString("source", "game_details_activity");
        this.analytics.logEvent("steam_linked", bundle);
        // Re-runs the checks now that a Steam id exists, which moves a licensed game on to the
        // ownership request.
        this.updatePlayButton();
    }

    /**
     * Play states as int constants. They must stay compile-time constants because launchGame and
     * setPlayState use them as switch case labels.
     */
    static final class PlayState {
        public static final int LOADING = 1;
        public static final int PLAYABLE = 2;
        public static final int COMING_SOON = 3;
        public static final int MAINTENANCE = 4;
        public static final int LOGIN_REQUIRED = 5;
        public static final int SUBSCRIPTION_REQUIRED = 6;
        public static final int STEAM_LINK_REQUIRED = 7;
        public static final int LICENSE_REQUIRED = 8;
        public static final int STEAM_PURCHASE_REQUIRED = 9;
        public static final int ACCOUNT_REQUIRED = 10;
        /**
         * Every state in declaration order; copyValues exposes only copies of it.
         */
        private static final int [] allStates = new int[]{
            LOADING,
            PLAYABLE,
            COMING_SOON,
            MAINTENANCE,
            LOGIN_REQUIRED,
            SUBSCRIPTION_REQUIRED,
            STEAM_LINK_REQUIRED,
            LICENSE_REQUIRED,
            STEAM_PURCHASE_REQUIRED,
            ACCOUNT_REQUIRED
        };

        /**
         * Returns a clone, so callers cannot change the shared array.
         */
        public static int[] copyValues() {
            return GameDetailsActivityNew.PlayState.allStates.clone();
        }

        /**
         * Protected constructor: the class only groups constants and is not meant to be
         * instantiated from outside.
         */
        protected PlayState() {
        }
    }

}
