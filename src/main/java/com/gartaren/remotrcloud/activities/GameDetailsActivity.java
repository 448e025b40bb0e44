/*
 * Shows the details screen for one game and lets the user start it, save a gamepad mapping or
 * follow booking results. It first reads the id, name, state and cover from the launching intent.
 * It then fetches the full details over the game API and fills in the ratings, screenshots,
 * trailer thumbnail, categories, credits and input-support labels. The play button follows
 * gameState through updatePlayButton and applyPlayState, and launchGameOrCheckout picks between
 * starting the game and the payment flow. Media views stay unfocusable and the scroll view ignores
 * touches until details arrive or a save finishes. Every RxJava subscription goes into one
 * CompositeDisposable, which onDestroy disposes before releasing the views.
 */
package com.gartaren.remotrcloud.activities;

import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.views.HeaderController;
import app.common.core.dialogs.AlreadyBookedDialog;
import app.common.core.dialogs.BookingDialog;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.FeatureFlags;
import com.gartaren.remotrcloud.di.AppComponent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gartaren.remotrcloud.utils.DimensionUtils;
import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.adapters.SimilarGamesAdapter;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.ConnectionInitModel;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.models.ScreenshotModel;
import com.gartaren.remotrcloud.redesign.paymentflow.PaymentFlowActivity;
import com.gartaren.remotrcloud.views.DashboardLayoutManager;
import com.gartaren.vortex.R;

import androidx.core.app.SharedElementCallback;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Implements Glide's RequestListener with both callbacks returning false, so any load that uses
 * this activity as its listener keeps Glide's default success and failure handling.
 */
public class GameDetailsActivity extends BaseActivity implements RequestListener {
	/**
	 * Intent extra key for the background image URL passed on to the next screen when a game
	 * starts.
	 */
	private static final String BACKGROUND_URL = "BACKGROUND_URL";

	/**
	 * Intent extra key for a cover URL sent by the caller, so a cover can be shown before the
	 * details request returns.
	 */
	private static final String GAME_COVER_URL = "GAME_COVER_URL";

	/**
	 * NONE is drawn as a loading button by the default branch of applyPlayState, and
	 * updatePlayButton only ever sets one of the other three states.
	 */
	public enum PlayState {
		NONE, COMING_SOON, MAINTENANCE, PLAY;
	}

	private static final String GAME_NAME = "GAME_NAME";

	/**
	 * Intent extra key telling the next screen whether the game needs a license or an account
	 * registration.
	 */
	private static final String LOGIN_REQUIRED = "LOGIN_REQUIRED";

	/**
	 * Queue of trailer thumbnail candidates, best quality first; loadTrailerThumbnail removes from
	 * the front, so each failed URL is tried only once.
	 */
	public final List<String> trailerUrls = new LinkedList<>();
	/**
	 * JSON text returned by the gamepad editor; saveGamepadMapping parses it into a
	 * GamepadMappingModel before sending it.
	 */
	public String gamepadMapping;
	/**
	 * Intent extra key read in onCreate for the game id and also sent on to the next screen when a
	 * game starts.
	 */
	public static final String GAME_ID = "GAME_ID";
	public String gameName;
	public GameDetailsModel gameDetails;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; it tells this screen which
	 * screenshot the gallery showed last.
	 */
	public BroadcastReceiver screenshotReceiver;
	/**
	 * Set only in onCreate when a support action bar exists, yet saveGamepadMapping and onDestroy
	 * dereference it directly.
	 */
	public HeaderController actionBarHelper;
	public PlayState playState = PlayState.NONE;
	/**
	 * Starts as the GAME_STATE intent extra, defaulting to 0, and is replaced by the server value
	 * once details load; updatePlayButton maps it to a PlayState.
	 */
	public int gameState;
	/**
	 * Also assigned from the app component in onCreate, so the field holds that instance whatever
	 * the injector left in it.
	 */
	@Inject
	public AccountManager session;
	public String gameId;

	@BindView(R.id.favButton)
	public Button favButton;
	/**
	 * Cover URL from the intent, compared in loadGameDetails with the server cover to decide
	 * whether the avatar must be reloaded.
	 */
	public String gameCoverUrl;
	/**
	 * Four fixed thumbnail views; list position equals the screenshot index used by the click
	 * handler, the receiver and the details loader.
	 */
	@BindViews({ R.id.screenshot1, R.id.screenshot2, R.id.screenshot3, R.id.screenshot4 }) public List<ImageView> screenshots;
	@BindViews({ R.id.screenshot1_layout, R.id.screenshot2_layout, R.id.screenshot3_layout, R.id.screenshot4_layout })
	public List<FrameLayout> screenshotLayouts;

	/**
	 * Drawable resource ids for the favourite button, set in onCreate and chosen from the game's
	 * favourite flag.
	 */
	public int favIconFilled;
	public int favIconOutline;
	@BindView(R.id.play_game)
	public Button playButton;
	@BindView(R.id.rating_pegi)
	public ImageView pegiRating;
	@BindView(R.id.rating_esrb)
	public ImageView esrbRating;
	@BindView(R.id.trailer)
	public ImageView trailer;
	@BindView(R.id.screenshots)
	public LinearLayout screenshotsLayout;
	@BindView(R.id.trailer_button)
	public FrameLayout trailerButton;
	@BindView(R.id.releaseDate_layout)
	public LinearLayout releaseDateLayout;
	@BindView(R.id.release_date)
	public TextView releaseDate;
	@BindView(R.id.expired_info)
	public LinearLayout expiredInfoLayout;
	@BindView(R.id.edit_touch)
	public Button editTouchButton;
	@BindView(R.id.header_title)
	public TextView headerTitle;
	@BindView(R.id.developer_layout)
	public LinearLayout developerLayout;
	@BindView(R.id.publisher_layout)
	public LinearLayout publisherLayout;
	@BindView(R.id.developer_label)
	public TextView developerLabel;
	@BindView(R.id.publisher_label)
	public TextView publisherLabel;
	@BindView(R.id.refresh)
	public ImageButton refresh;
	@BindView(R.id.errorMessage)
	public TextView errorMessage;
	@BindView(R.id.loading)
	public ProgressBar loading;
	@BindView(R.id.errorRefreshLayout)
	public FrameLayout errorRefreshLayout;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.scroll_view)
	public NestedScrollView scrollView;
	@BindView(R.id.header)
	public FrameLayout headerContainer;
	@BindView(R.id.game_details_developer)
	public TextView developer;
	@BindView(R.id.game_details_publisher)
	public TextView publisher;
	@BindView(R.id.edit_gamepad)
	public Button editGamepadButton;
	@BindView(R.id.similar_games_layout)
	public LinearLayout similarGamesLayout;
	@BindView(R.id.similar_games_recycler)
	public RecyclerView similarGamesRecycler;
	@BindView(R.id.categories)
	public LinearLayout categories;
	public SharedPreferences preferences;
	@BindView(R.id.background)
	public ImageView imageBackground;
	@BindView(R.id.avatar_img)
	public ImageView imageAvatar;
	@BindView(R.id.header_description)
	public TextView description;
	@Inject
	public FirebaseAnalyticsClient analytics;
	@BindView(R.id.gamepad_supports_text_view)
	public AppCompatTextView gamepadSupportTextView;
	@BindView(R.id.keyboard_and_mouse_supports_text_view)
	public AppCompatTextView keyboardAndMouseSupportTextView;
	@BindView(R.id.rating_usk)
	public ImageView uskRating;
	/**
	 * Holds every RxJava subscription this screen makes, so all of them can be disposed together
	 * in onDestroy.
	 */
	public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	public Unbinder unbinder;

	/**
	 * Plays the scale-up animation on the favourite button; its listener is handed the icon and
	 * the scale-down animation so it can carry on once scale-up ends.
	 */
	public static void animateFavButton(final GameDetailsActivity activity, final int favIcon, final Context context) {
		final Animation animScaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_up);
		final Animation animScaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_down);
		animScaleUp.setAnimationListener(new FavAnimationListener(activity, favIcon, animScaleDown));
		activity.favButton.startAnimation(animScaleUp);
	}

	/**
	 * Sets the play button's text and alpha for a state; only PLAY is fully opaque, and every
	 * branch sets the same start icon.
	 */
	public final void applyPlayState(final PlayState playState) {
		switch (playState) {
			case COMING_SOON:
				playButton.setAlpha(0.5f);
				playButton.setText(R.string.coming_soon);
				playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
				break;
			case MAINTENANCE:
				playButton.setAlpha(0.5f);
				playButton.setText(R.string.maintenance);
				playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
				break;
			case PLAY:
				playButton.setAlpha(1.0f);
				playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
				playButton.setText(R.string.play_game);
				break;
			default:
				playButton.setAlpha(0.5f);
				playButton.setText(R.string.loading);
				playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
				break;
		}
	}

	/**
	 * Makes the trailer and screenshots unfocusable and installs a touch listener that returns
	 * true, which consumes every touch so the scroll view cannot be scrolled while loading or
	 * saving.
	 */
	public final void disableMediaFocus() {
		trailer.setFocusable(false);
		for (int i = 0; i < screenshots.size(); i++) {
			screenshots.get(i).setFocusable(false);
		}
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent motionEvent) {
				return true;
			}
		});
	}

	/**
	 * Reverses disableMediaFocus, restoring focus on the media views and removing the
	 * touch-blocking listener so scrolling works again.
	 */
	public static void enableMediaFocus(final GameDetailsActivity activity) {
		activity.trailer.setFocusable(true);
		for (int i = 0; i < activity.screenshots.size(); i++) {
			activity.screenshots.get(i).setFocusable(true);
		}
		activity.scrollView.setOnTouchListener(null);
	}

	/**
	 * Reached after a gamepad save and after the account refresh in handleBookingResult; in both
	 * cases the next step is launchGameOrCheckout.
	 */
	public static void onGamepadSaved(final GameDetailsActivity activity) {
		activity.launchGameOrCheckout();
	}

	/**
	 * Does nothing until details have loaded; a registered, non-expired session starts the game,
	 * and any other session opens the payment flow.
	 */
	public final void launchGameOrCheckout() {
		if (gameDetails == null) {
			return;
		}

		if (session.isRegistered() && !session.isExpired()) {
			startGame();
		} else {
			Intent intent = new Intent(GameDetailsActivity.this, PaymentFlowActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Requests the details on the IO scheduler and handles the reply on the main thread, which all
	 * the view updates below require.
	 */
	public final void loadGameDetails(final String gameId) {
		final io.reactivex.disposables.Disposable d =
				gameApi.getGameDetails(gameId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new io.reactivex.functions.Consumer<GameDetailsModel>() {
							@Override
							public void accept(final GameDetailsModel response) throws Exception {

								// The spinner is hidden on both the success and the server-error
								// branch.
								loading.setVisibility(View.GONE);
								if (response.getStatus() != ResponseStatus.SUCCESS) {
									response.getErrorReason();
									scrollView.setVisibility(View.GONE);
									errorMessage.setText(R.string.game_details_request_error);
									errorRefreshLayout.setVisibility(View.VISIBLE);
									refresh.requestFocus();
								} else {
									// Stored before anything else so that the null guards in
									// launchGameOrCheckout, onResume and onScreenshotSelected see
									// the loaded details from here on.
									gameDetails = response;
									updatePlayButton();
									similarGamesLoader.load(gameDetails, new SimilarGamesSuccessCallback(GameDetailsActivity.this),
											new SimilarGamesErrorCallback(GameDetailsActivity.this));

									enableMediaFocus(GameDetailsActivity.this);
									// Replaces the state taken from the intent with the server's
									// state before the play button is redrawn.
									gameState = gameDetails.getState();
									updatePlayButton();

									if (gameDetails.isFavorite()) {
										favButton.setCompoundDrawablesWithIntrinsicBounds(favIconFilled, 0, 0, 0);
									} else {
										favButton.setCompoundDrawablesWithIntrinsicBounds(favIconOutline, 0, 0, 0);
									}
									Glide
											.with(
													GameDetailsActivity.this)
											.load(gameDetails.getBackgroundUrl
													())
											.listener(new BackgroundListener(GameDetailsActivity.this)
											)
											.transition(DrawableTransitionOptions.withCrossFade())
											.into(imageBackground);
									if (!TextUtils.isEmpty(gameDetails.getRatingPegiUrl())) {
										Glide.with(GameDetailsActivity.this)
												.load(gameDetails.getRatingPegiUrl())
												.apply(new RequestOptions())
												.transition(DrawableTransitionOptions.withCrossFade())
												.into(pegiRating);
									}
									if (!TextUtils.isEmpty(gameDetails.getRatingEsrbUrl())) {
										Glide.with(GameDetailsActivity.this)
												.load(gameDetails.getRatingEsrbUrl())
												.apply(new RequestOptions())
												.transition(DrawableTransitionOptions.withCrossFade())
												.into(esrbRating);
									}
									if (!TextUtils.isEmpty(gameDetails.getRatingUskUrl())) {
										Glide.with(GameDetailsActivity.this)
												.load(gameDetails.getRatingUskUrl())
												.apply(new RequestOptions())
												.transition(DrawableTransitionOptions.withCrossFade())
												.into(uskRating);
									}

									// The avatar is reloaded when the intent gave no cover, or
									// when the server cover is non-empty and differs. For example,
									// intent "a.jpg" and server "b.jpg" reload it, while "a.jpg"
									// on both sides keeps the preview from onCreate.
									if (TextUtils.isEmpty(gameCoverUrl) || (!TextUtils.isEmpty(response.getCoverUrl()) &&
											!response.getCoverUrl().equals(gameCoverUrl))) {
										Glide
												.with(
														GameDetailsActivity.this)
												.load(response.getCoverUrl
														()
												)
												.transition(DrawableTransitionOptions.withCrossFade())
												.into(imageAvatar);
									}

									description.setText(gameDetails.getDescription());

									// Cleared first because loadGameDetails can run again from
									// onActivityResult, and otherwise a second load would add the
									// labels twice.
									categories.removeAllViews();
									if (gameDetails.getCategories() != null && gameDetails.getCategories().length > 0) {
										LayoutInflater layoutInflater = LayoutInflater.from(GameDetailsActivity.this);
										for (final String category : gameDetails.getCategories()) {
											TextView label =
													(TextView) layoutInflater.inflate(R.layout.gamedetails_category_label, null);
											LinearLayout.LayoutParams params =
													new LinearLayout.LayoutParams
															(LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
											// Only the end margin is set, giving 8dp between
											// labels and none before the first.
											params.setMargins(0, 0, DimensionUtils.dpToPx(8f), 0);
											label.setLayoutParams(params);

											label.setText(category);
											label.setOnClickListener(new CategoryClickListener(
													GameDetailsActivity.this, category));
											categories.addView(label);
										}
									}
									// Developer, publisher and release date views are only made
									// visible when their text is non-empty; otherwise they keep
									// their visibility from the layout.
									String developerName = gameDetails.getDeveloper();
									if (developerName != null && !developerName.isEmpty()) {
										developer.setText(developerName);
										developer.setVisibility(View.VISIBLE);
										developerLayout.setVisibility(View.VISIBLE);
										developerLabel.setVisibility(View.VISIBLE);
									}

									String publisherName = gameDetails.getPublisher();
									if (publisherName != null && !publisherName.isEmpty()) {
										publisher.setText(publisherName);
										publisher.setVisibility(View.VISIBLE);
										publisherLabel.setVisibility(View.VISIBLE);
										publisherLayout.setVisibility(View.VISIBLE);
									}

									String releaseDateText = gameDetails.getReleaseDate();
									if (releaseDateText != null && !releaseDateText.isEmpty()) {
										releaseDate.setText(releaseDateText);
										releaseDateLayout.setVisibility(View.VISIBLE);
									}

									// Hides the views beyond the number of screenshots. With 4
									// views and 2 screenshots, i=4 hides index 3 and i=3 hides
									// index 2, and the loop stops at i=2.
									if (screenshots.size() > gameDetails.getScreenshots().size()) {
										for (int i = screenshots.size(); i > gameDetails.getScreenshots().size(); i--) {
											screenshots.get(i - 1).setVisibility(View.GONE);
										}
									}

									// The upper bound is the smaller of the two sizes, so neither
									// the view list nor the screenshot list is indexed past its
									// end.
									for (int i = 0, size = Math.min(screenshots.size(), gameDetails.getScreenshots()
											.size());
											i < size; i++) {
										String screenshotUrl = gameDetails.getScreenshots().get(i).getThumbUrl();
										if (screenshotUrl != null && !screenshotUrl.isEmpty()) {
											screenshotLayouts.get(i).setEnabled(true);
											Glide.
													with(
															GameDetailsActivity.this)
													.load(screenshotUrl)
													.transition(DrawableTransitionOptions.withCrossFade
															())
													.into(screenshots.get(i)
													);
										} else {
											screenshots.get(i).setVisibility(View.GONE);
										}
										// Each layout gets its index as a tag, whether or not its
										// thumbnail URL was usable.
										screenshotLayouts.get(i).setTag(i);
									}

									String videoUrl = gameDetails.getVideoUrl();
									if (videoUrl != null
											&& !videoUrl.isEmpty()) {
										trailer.setEnabled(true);
										// Matches youtu.be or youtube.com links and captures the
										// 11-character video id in group 1; the lookaheads skip
										// matches that sit inside anchor markup.
										Matcher matcher = Pattern.compile("https?:\\/\\/(?:[0-9A-Z-]+\\.)" +
												"?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})" +
												"(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*",
												Pattern.CASE_INSENSITIVE)
												.matcher(gameDetails.getVideoUrl());
										if (matcher.find()) {
											String videoId = matcher.group(1);

											final String thumbnailMaxUrl =
													"https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";
											final String thumbnailHighQualityUrl =
													"https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
											final String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/0.jpg";

											// The three YouTube thumbnail sizes are queued from
											// largest to smallest, so loadTrailerThumbnail falls
											// back in that order.
											trailerUrls.add(thumbnailMaxUrl);
											trailerUrls.add(thumbnailHighQualityUrl);
											trailerUrls.add(thumbnailUrl);
											loadTrailerThumbnail();
										}
									} else {
										// Without a video the trailer button is hidden and the
										// screenshots are re-anchored to start at center_point
										// instead of sitting after the trailer.
										trailerButton.setVisibility(View.GONE);
										RelativeLayout.LayoutParams params =
												(RelativeLayout.LayoutParams) screenshotsLayout.getLayoutParams();
										params.removeRule(RelativeLayout.END_OF);
										params.addRule(RelativeLayout.START_OF, R.id.center_point);
										screenshotsLayout.setLayoutParams(params);
									}

									// Keyboard and mouse support is chosen from the device's
									// Android version, O or later, not from the game details.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										keyboardAndMouseSupportTextView.setText(R.string.keyboard_and_mouse_supported);
										keyboardAndMouseSupportTextView.setCompoundDrawablesWithIntrinsicBounds
												(AppCompatResources
														.getDrawable
																(GameDetailsActivity.this, R.drawable
																		.ic_keyboard_and_mouse_supported),
														null, null, null);
									} else {
										keyboardAndMouseSupportTextView.setText(R.string.keyboard_and_mouse_unsupported);
										keyboardAndMouseSupportTextView.setCompoundDrawablesWithIntrinsicBounds
												(AppCompatResources
														.getDrawable
																(GameDetailsActivity.this, R.drawable
																		.ic_keyboard_and_mouse_unsupported),
														null, null, null);
									}

									int gamepadSupportTextResId;
									int gamepadSupportIconResId;
									// Maps the server's gamepad support string to a label and
									// icon; "partially_supported" keeps the supported icon, and
									// any unknown value is shown as unsupported.
									switch (gameDetails.getGamepadSupport()) {
										case "supported":
											gamepadSupportTextResId = R.string.gamepad_supported;
											gamepadSupportIconResId = R.drawable.ic_gamepad_supported;
											break;
										case "partially_supported":
											gamepadSupportTextResId = R.string.gamepad_partially_supported;
											gamepadSupportIconResId = R.drawable.ic_gamepad_supported;
											break;
										case "not_supported":
											gamepadSupportTextResId = R.string.gamepad_unsupported;
											gamepadSupportIconResId = R.drawable.ic_gamepad_unsupported;
											break;
										default:
											gamepadSupportTextResId = R.string.gamepad_unsupported;
											gamepadSupportIconResId = R.drawable.ic_gamepad_unsupported;
											break;
									}
									gamepadSupportTextView.setText(gamepadSupportTextResId);
									gamepadSupportTextView.setCompoundDrawablesWithIntrinsicBounds(
											AppCompatResources.getDrawable(GameDetailsActivity.this,
													gamepadSupportIconResId), null, null, null);
								}
							}
						}, new io.reactivex.functions.Consumer<Throwable>() {
							// Network or parsing failures hide the content, show the connection
							// message and move focus to the refresh button.
							@Override
							public void accept(Throwable error) throws Exception {
								scrollView.setVisibility(View.GONE);
								loading.setVisibility(View.GONE);
								errorMessage.setText(R.string.check_internet_connection);
								errorRefreshLayout.setVisibility(View.VISIBLE);
								refresh.requestFocus();
							}
						});

		disposables.add(d);
	}

	/**
	 * Static entry point so the Runnable posted from a Glide failure can restart the thumbnail
	 * chain.
	 */
	public static void loadTrailer(GameDetailsActivity activity) {
		activity.loadTrailerThumbnail();
	}

	/**
	 * Stops when no candidates are left, or when the activity is finishing or destroyed, because
	 * Glide rejects a destroyed activity.
	 */
	public final void loadTrailerThumbnail() {
		if (trailerUrls.size() <= 0 || isFinishing() || isDestroyed()) {
			return;
		}

		String trailerUrl = trailerUrls.remove(0);

		// Falls back to the next thumbnail size when one fails to load
		Glide
				.with(
						this).load(trailerUrl)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Returning true marks the failure as handled, so Glide does not apply its
						// failure handling while the next URL is queued. The retry is posted to
						// the view so it starts outside this callback; on the last URL false lets
						// Glide handle the failure itself.
						if (trailerUrls.size() > 0) {
							trailer.post(new Runnable() {
								@Override
								public void run() {
									loadTrailer(GameDetailsActivity.this);
								}
							});
							return true;
						}
						return false;
					}
				})
				.into(trailer);
	}

	/**
	 * Parses the stored mapping JSON, sends it, and locks the screen while the request runs. The
	 * callbacks are delivered on the main thread, so they cannot run before the header hiding,
	 * media locking and spinner set up below have finished.
	 */
	public final void saveGamepadMapping() {
		GamepadMappingModel mappingModel = gson.fromJson(gamepadMapping, GamepadMappingModel.class);
		final io.reactivex.disposables.Disposable d =
				gameApi.saveGamepadMapping(gameId, mappingModel)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new io.reactivex.functions.Consumer<DefaultResponseModel>() {
							@Override
							public void accept(DefaultResponseModel response) throws Exception {
								// On success the lock is undone: media focus and scrolling come
								// back, the header reappears and the spinner hides.
								Toast.makeText(GameDetailsActivity.this, R.string.gamepad_mapping_saved,
										Toast.LENGTH_SHORT).show();
								enableMediaFocus(GameDetailsActivity.this);
								actionBarHelper.showHeader();
								loading.setVisibility(View.GONE);
							}
						}, new io.reactivex.functions.Consumer<Throwable>() {
							@Override
							public void accept(Throwable error) throws Exception {
								// On failure the content is replaced by the error panel with the
								// save-error message, and focus moves to the refresh button.
								loading.setVisibility(View.GONE);
								errorRefreshLayout.setVisibility(View.VISIBLE);
								scrollView.setVisibility(View.GONE);
								errorMessage.setText(R.string.error_saving_mapping);
								errorRefreshLayout.setVisibility(View.VISIBLE);
								refresh.requestFocus();
							}
						});

		disposables.add(d);

		// Scrolls to the top and hides the header so the spinner is in view while media focus is
		// disabled.
		scrollView.fullScroll(View.FOCUS_UP);

		actionBarHelper.hideHeader(true);

		disableMediaFocus();
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Records a per-user "<userId>_GAME_STARTED" flag in default preferences, which onCreate
	 * checks to show the PC-app popup. With no debug server address it opens AwaitingActivity with
	 * the game extras; otherwise it opens StreamerActivity directly with a ConnectionInitModel
	 * serialised by Gson.
	 */
	public void startGame() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(session.getUserId() + "_GAME_STARTED", true).apply();

		if (TextUtils.isEmpty(session.debugServerAddress)) {
			Bundle eventBundle = new Bundle();
			eventBundle.putString("game_name", gameDetails.getName());

			Intent launchGame = new Intent(this, AwaitingActivity.class);
			launchGame.putExtra(GAME_NAME, gameName);
			launchGame.putExtra(GAME_ID, gameId);
			if (gameDetails != null) {
				// LOGIN_REQUIRED is true when the game needs a license or has a non-empty account
				// registration link.
				launchGame.putExtra(LOGIN_REQUIRED,
						gameDetails.isLicenseRequired() || !TextUtils.isEmpty(gameDetails.getAccountRegistrationLink()));
				launchGame.putExtra(BACKGROUND_URL, gameDetails.getBackgroundUrl());
			}
			startActivity(launchGame);
		} else {
			Intent launchGame = new Intent(this, StreamerActivity.class);
			ConnectionInitModel initModel = new ConnectionInitModel();
			initModel.setAddress(session.debugServerAddress);
			initModel.setPort(8193);
			initModel.setSessionToken("debugsession");
			initModel.setGameId(gameId);
			launchGame.putExtra("CONNECTION_DATA", gson.toJson(initModel, ConnectionInitModel.class));
			startActivity(launchGame);

			overridePendingTransition(R.anim.fade_up_in_faster, R.anim.fade_up_out);
		}
	}

	/**
	 * First resets the button to its loading look, then derives playState from gameState. Only
	 * COMING_SOON and UNDER_MAINTENANCE map to their own states; every other value, including the
	 * intent default, becomes PLAY.
	 */
	public final void updatePlayButton() {
		playButton.setAlpha(0.5f);
		playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_0001_start_small, 0, 0, 0);
		playButton.setText(R.string.loading);
		switch (gameState) {
			case GameModel.COMING_SOON:
				playState = PlayState.COMING_SOON;
				applyPlayState(PlayState.COMING_SOON);
				break;
			case GameModel.UNDER_MAINTENANCE:
				playState = PlayState.MAINTENANCE;
				applyPlayState(PlayState.MAINTENANCE);
				break;
			default:
				playState = PlayState.PLAY;
				applyPlayState(PlayState.PLAY);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success the details are reloaded, and the user account screen opens when a user id is
		// present.
		if (requestCode == 3 && resultCode == RESULT_OK) {
				loadGameDetails(gameId);
				if (!session.getUserId().isEmpty()) {
					Intent intent = new Intent(this, UserAccountActivity.class);
					startActivity(intent);
				}
		} else if (requestCode == 4 && resultCode == RESULT_OK) { // gamepad mapping edited
			if (data != null) {
				gamepadMapping = data.getStringExtra("mapping_extra");
				saveGamepadMapping();
			}
		} else if (requestCode == 7) {
			handleBookingResult(resultCode, data);
		} else if (requestCode == 8) {
			handleBookingResult(resultCode, data);
		}
	}

	/**
	 * The data intent may be null, and then bookingUrl is null. Result codes 5, 7 and 9 show a
	 * booking dialog with that URL, and 6, 8 and 10 show an already-booked dialog. Code 4 shows a
	 * cancelled toast, and 1 or any unknown code shows the try-again toast.
	 */
	public final void handleBookingResult(final int resultCode, final Intent data) {
		final String bookingUrl = data != null ? data.getStringExtra("booking_url") : null;
		switch (resultCode) {
			case 1:
				Toast.makeText(this, getString(R.string.try_again_later_long), Toast.LENGTH_LONG).show();
				break;

			case 4:
				Toast.makeText(this, getString(R.string.oauth_login_cancelled), Toast.LENGTH_LONG).show();
				break;

			case 5:
				BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_newsletter_title),
						getString(R.string.dialog_book_newsletter_message), bookingUrl);
				break;

			case 6:
				AlreadyBookedDialog.show(this, getString(R.string.dialog_newsletter_already_booked_title),
						getString(R.string.dialog_newsletter_already_booked_message));
				break;

			case 7:
				BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_waitlist_title),
						getString(R.string.dialog_book_waitlist_message), bookingUrl);
				break;

			case 8:
				AlreadyBookedDialog.show(this, getString(R.string.dialog_waitlist_already_booked_title),
						getString(R.string.dialog_waitlist_already_booked_message));
				break;

			case 9:
				BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_magenta_gaming_title),
						getString(R.string.dialog_book_magenta_gaming_message), bookingUrl);
				break;

			case 10:
				AlreadyBookedDialog.show(this, getString(R.string.dialog_magenta_gaming_already_booked_title),
						getString(R.string.dialog_magenta_gaming_already_booked_message));
				break;

			// Refreshes account info, then continues to launchGameOrCheckout whether the call
			// succeeds or fails. For example, if the fetch throws, the launch or checkout decision
			// uses the session as it was before.
			case 2:
			case 3:
				disposables.add(gameApi.getAccountInfo()
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new io.reactivex.functions.Consumer<AccountInfoResponseModel>() {
									@Override
									public void accept(AccountInfoResponseModel accountInfoModel) throws Exception {
										// The session is only updated on a SUCCESS status; other
										// statuses leave it unchanged before the launch step.
										if (accountInfoModel.getStatus() == ResponseStatus.SUCCESS) {
											session.updateAccountInfo(accountInfoModel);
										}

										onGamepadSaved(GameDetailsActivity.this);
									}
								}
								, new io.reactivex.functions.Consumer<Throwable>() {
									@Override
									public void accept(Throwable error) throws Exception {
										onGamepadSaved(GameDetailsActivity.this);
									}
								}));
				break;

			default:
				Toast.makeText(this, getString(R.string.try_again_later_long), Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * Also bound as the click handler of the help view, so tapping it closes this screen just like
	 * Back.
	 */
	@Override
	@OnClick(R.id.help)
	public void onBackPressed() {
		finish();
	}

	/**
	 * The steps run in order: bind the views, get dependencies from the app component, lock the
	 * media, read the intent extras, set up the header, register the screenshot receiver, and show
	 * the PC-app popup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_game_details);

		favIconFilled = R.drawable.ic_heart_filled;
		favIconOutline = R.drawable.ic_heart_outline;

		// Butter Knife must bind before any view field is used below; the Unbinder is kept for
		// onDestroy.
		unbinder = ButterKnife.bind(this);

		playButton.requestFocus();

		// The trailer and screenshot layouts stay disabled until loadGameDetails finds a video or
		// thumbnail URL for them.
		trailer.setEnabled(false);
		for (int i = 0; i < screenshotLayouts.size(); i++) {
			screenshotLayouts.get(i).setEnabled(false);
		}

		// Dependencies are pulled from the app component and stored in fields, which replaces
		// whatever the injected fields held.
		AppComponent appComponent = getComponent();
		gson = appComponent.gson.get();
		gameApi = appComponent.gameApi.get();
		helper = appComponent.helper.get();
		similarGamesLoader = appComponent.similarGamesLoader.get();
		session = appComponent.session.get();
		appComponent.authStateManager.get();
		analytics = appComponent.analytics.get();
		appComponent.cacheManager.get();

		loading.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);

		// Media focus stays off until details arrive and loadGameDetails calls enableMediaFocus.
		disableMediaFocus();

		// The favourite button is hidden without a user id; onStart applies the same rule again
		// each time the screen starts.
		if (session.getUserId().isEmpty()) {
			favButton.setVisibility(View.GONE);
		}

		// The expired-account info shows unless a user id is present and the session is not
		// expired.
		if (!session.getUserId().isEmpty() && !session.isExpired()) {
			expiredInfoLayout.setVisibility(View.GONE);
		} else {
			expiredInfoLayout.setVisibility(View.VISIBLE);
		}

		gameState = getIntent().getIntExtra("GAME_STATE", 0);
		gameId = getIntent().getStringExtra(GAME_ID);
		gameName = getIntent().getStringExtra(GAME_NAME);

		headerTitle.setText(gameName);

		gameCoverUrl = getIntent().getStringExtra(GAME_COVER_URL);
		// A cover passed by the caller is shown at once, before the details request returns.
		if (!TextUtils.isEmpty(gameCoverUrl)) {
			Glide
					.with(this)
					.load(gameCoverUrl)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(imageAvatar);
		}

		setSupportActionBar(toolbar);
		final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

		// The header controller is only built when a support action bar exists; it owns the header
		// fade on scroll and gets the title view to fade.
		if (actionBar != null) {
			actionBarHelper = new HeaderController(actionBar, headerContainer, scrollView);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(gameName);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			final VectorDrawableCompat backIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
			backIcon.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);

			actionBar.setHomeAsUpIndicator(backIcon);

			actionBarHelper.initHeader();
			actionBarHelper.fadeHeaderTitle = true;
			actionBarHelper.headerTitle = headerTitle;
		}

		// When the gallery reports the last screenshot it showed, an exit shared-element callback
		// maps "gallery_transition" to that thumbnail, so the return transition lands on it.
		screenshotReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				final int lastViewed = intent.getExtras().getInt("LAST_VIEWED_SCREENSHOT");
				final SharedElementCallback callback = new SharedElementCallback() {
					@Override
					public void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {
						sharedElements.clear();

						// An index outside the four thumbnails leaves the map empty, so no shared
						// element is used.
						if (lastViewed < screenshots.size()) {
							sharedElements.put("gallery_transition", (screenshots.get(lastViewed)));
						}
					}
				};

				ActivityCompat.setExitSharedElementCallback(GameDetailsActivity.this, callback);
			}
		};

		// Registered here for the whole activity lifetime and unregistered in onDestroy.
		registerReceiver(screenshotReceiver, new IntentFilter("SCREENSHOT_LISTENER"));

		boolean autostartGame = getIntent().getBooleanExtra("AUTOSTART_GAME", false);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// On TV builds the touch-control editor button is hidden.
		if (getResources().getBoolean(R.bool.isTv)) {
			editTouchButton.setVisibility(View.GONE);
		}

		// Once this user has started a game from this screen, the PC-app popup is offered. Its
		// last argument is a key built from the user id.
		if (!TextUtils.isEmpty(session.getUserId()) && preferences.contains(session.getUserId() + "_GAME_STARTED")) {
			InfoPopupActivity.show(this,
					getString(R.string.app_for_pc, getString(R.string.app_name)),
					getString(
							R.string.app_for_pc_message,
							"https://streaming.example"),
					R.drawable.windows_app,
					"app_pc_popup" + session.getUserId());
		}
	}

	/**
	 * Disposes subscriptions first so no callback touches views after they are unbound, and
	 * cancels the similar-games load. It then unregisters the receiver and clears the header
	 * controller's scroll listener, animators and view references; unbinding runs last.
	 */
	@Override
	public void onDestroy() {
		disposables.dispose();
		similarGamesLoader.cancel();

		super.onDestroy();

		if (screenshotReceiver != null) {
			unregisterReceiver(screenshotReceiver);
		}

		final NestedScrollView helperScrollView = actionBarHelper.scrollView;
		if (helperScrollView != null) {
			helperScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
			actionBarHelper.scrollView = null;
		}
		final ValueAnimator showAnimator = actionBarHelper.showAnimator;
		if (showAnimator != null) {
			showAnimator.cancel();
			actionBarHelper.showAnimator = null;
		}
		final ValueAnimator hideAnimator = actionBarHelper.hideAnimator;
		if (hideAnimator != null) {
			hideAnimator.cancel();
			actionBarHelper.hideAnimator = null;
		}
		actionBarHelper.headerContainer = null;
		actionBarHelper.actionBar = null;

		unbinder.unbind();
	}

	/**
	 * The toolbar's home arrow finishes the screen, and finish is skipped if one is already in
	 * progress.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (!isFinishing()) {
				finish();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every resume re-checks the gamepad-edit button: it is shown only when the feature flag is on
	 * and the session is registered.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (FeatureFlags.gamepadEditEnabled) {
			if (session.isRegistered()) {
				editGamepadButton.setVisibility(View.VISIBLE);
			} else {
				editGamepadButton.setVisibility(View.GONE);
			}
		} else {
			editGamepadButton.setVisibility(View.GONE);
		}

		analytics.trackScreen(this, "GameDetails_" + gameId);

		// Details are fetched only until they have loaded once; later resumes just redraw the play
		// button from gameState.
		if (gameDetails == null) {
			loadGameDetails(gameId);
		} else {
			updatePlayButton();
		}
	}

	/**
	 * Re-applies favourite visibility on every start, in case the user logged in or out while
	 * away.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (session.getUserId().isEmpty()) {
			favButton.setVisibility(View.GONE);
		} else {
			favButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returning false here and in onLoadFailed leaves Glide to set the resource or handle the
	 * failure in its usual way.
	 */
	@Override
	public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		return false;
	}

	/**
	 * Shows at most the first 10 suggestions and drops the current game. For example, 12 games
	 * with the current one among the first 10 yield 9 cards. An empty list changes nothing, so the
	 * section keeps its layout visibility.
	 */
	public static void showSimilarGames(final GameDetailsActivity activity, final List<GameModel> similarGames) {
		if (similarGames.size() > 0) {
			SimilarGamesAdapter adapter =
					new SimilarGamesAdapter(activity, new SimilarGameClickListener(activity));
			final int numberOfSimilarGames = Math.min(similarGames.size(), 10);
			List<GameModel> similarGamesList = new LinkedList<>();
			for (int i = 0; i < numberOfSimilarGames; i++) {
				final GameModel game = similarGames.get(i);
				if (!game.getId().equals(activity.gameId)) {
					similarGamesList.add(game);
				}
			}

			activity.similarGamesLayout.setVisibility(View.VISIBLE);

			activity.similarGamesRecycler.setLayoutManager(new DashboardLayoutManager(activity,
					RecyclerView.HORIZONTAL, false));
			activity.similarGamesRecycler.setAdapter(adapter);
			// The list is assigned after the adapter is attached, so notifyDataSetChanged makes
			// the recycler draw it.
			adapter.games = similarGamesList;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Maps the clicked view to its index, passes all screenshots to the gallery as JSON along with
	 * the thumbnail size, and starts a scene transition from that thumbnail.
	 */
	@OnClick({ R.id.screenshot1, R.id.screenshot2, R.id.screenshot3, R.id.screenshot4 })
	public void onScreenshotSelected(final View view) {
		if (gameDetails == null) {
			return;
		}

		final int screenshotIndex;
		switch (view.getId()) {
			case R.id.screenshot4:
				screenshotIndex = 3;
				break;
			case R.id.screenshot3:
				screenshotIndex = 2;
				break;
			case R.id.screenshot2:
				screenshotIndex = 1;
				break;
			case R.id.screenshot1:
			default:
				screenshotIndex = 0;
				break;
		}
		final Intent intent = new Intent(GameDetailsActivity.this, GalleryActivity.class);
		// A TypeToken keeps the List<ScreenshotModel> element type so Gson serialises the generic
		// list correctly.
		final Type listType = new TypeToken<List<ScreenshotModel>>() {
		}.getType();
		intent.putExtra("SCREENSHOT_LIST", gson.toJson(gameDetails.getScreenshots(), listType));
		intent.putExtra("SELECTED_SCREENSHOT", screenshotIndex);
		intent.putExtra("PLACEHOLDER_WIDTH", screenshots.get(screenshotIndex).getWidth());
		intent.putExtra("PLACEHOLDER_HEIGHT", screenshots.get(screenshotIndex).getHeight());
		// Any exit callback left from a previous gallery return is cleared, so the default mapping
		// for the new transition is used.
		ActivityCompat.setExitSharedElementCallback(GameDetailsActivity.this, null);
		// The shared element name "gallery_transition" matches the name used by the screenshot
		// receiver's callback for the return transition.
		final ActivityOptions transitionActivityOptions =
				ActivityOptions
						.makeSceneTransitionAnimation(GameDetailsActivity.this, screenshots.get(screenshotIndex),
								"gallery_transition");
		GameDetailsActivity.this.startActivity(intent, transitionActivityOptions.toBundle());
	}
}
