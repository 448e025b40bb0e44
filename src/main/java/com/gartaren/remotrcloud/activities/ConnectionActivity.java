/*
 * Runs one game-streaming session. onCreate parses the intent's connection data, opens the RMAP
 * client, and wires the decoder, input handlers, touch layout, keyboard and in-game menu to one
 * InputDispatcher. Once connected, onClientConnected sends the session start and settings, starts
 * a 500 ms ping and a UDP client, and arms a connecting-screen timeout. Callbacks from the data
 * worker, network handler and quality controller hide the connecting screen, show warnings or end
 * the session with an error screen. Sockets, decoder and worker threads are torn down in onPause
 * only when finishing; onDestroy releases listeners, the Wi-Fi lock and the system UI flags.
 */
package com.gartaren.remotrcloud.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.gartaren.remotrcloud.api.GsonDateParser;
import com.gartaren.remotrcloud.input.HardwareGamepadAdapter;
import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.input.delegates.HardwareGamepadDelegate;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;
import com.gartaren.remotrcloud.models.CloudGamingSessionModel;
import com.gartaren.remotrcloud.models.ConnectionInitModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;
import com.gartaren.remotrcloud.views.CursorView;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.remotrcloud.views.InGameMenuView;
import com.gartaren.remotrcloud.views.ScalableVideoView;
import com.gartaren.vortex.R;
import com.vimeo.sample.stag.generated.Stag;

import cloud.gaming.client.DesignSettings;
import cloud.gaming.client.util.LoginManager;
import cloud.gaming.client.util.PerformanceStats;
import cloud.gaming.client.util.QualityController;
import cloud.gaming.client.util.AppLog;
import com.gartaren.remotrcloud.utils.DeviceInfo;
import cloud.gaming.client.ui.ConnectingTimeoutTask;
import cloud.gaming.client.ui.ConnectionErrorConsumer;
import cloud.gaming.client.ui.ConnectionSuccessConsumer;
import cloud.gaming.client.ui.GamepadMappingErrorConsumer;
import cloud.gaming.client.ui.GamepadMappingSuccessConsumer;
import cloud.gaming.client.ui.InGameMenuCloseListener;
import cloud.gaming.client.ui.InGameMenuItemSelectedListener;
import cloud.gaming.client.ui.InGameMenuVisibilityListener;
import cloud.gaming.client.ui.KeyboardButtonClickListener;
import cloud.gaming.client.ui.MenuButtonClickListener;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.di.ActivityComponent;
import cloud.gaming.client.input.InputController;
import cloud.gaming.client.input.InputDispatcher;
import cloud.gaming.client.input.TouchLayoutEditor;
import cloud.gaming.client.input.mapping.GamepadDelegate;
import cloud.gaming.client.input.mapping.TouchScreenMapper;
import cloud.gaming.client.network.ClientConnection;
import cloud.gaming.client.network.ConnectionListener;
import cloud.gaming.client.network.InputEventType;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.network.RmapClient;
import cloud.gaming.client.network.StreamListener;
import cloud.gaming.client.network.UdpClient;
import cloud.gaming.client.media.AudioPlayer;
import cloud.gaming.client.media.H264Decoder;
import cloud.gaming.client.media.VideoDecoderManager;
import cloud.gaming.client.data.DataWorker;


import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.util.concurrent.EventExecutorGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rmap.messages.InputMessages;

/**
 * An {@link Activity} that displays and controls the video stream
 */
public class ConnectionActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ConnectionListener,
		H264Decoder.Listener, DataWorker.Listener,
		HardwareGamepadAdapter.OnStartHoldListener,
		DialogInterface.OnDismissListener, NetworkHandler.Listener,
		QualityController.Listener, StreamListener {
	private static final String TAG = "ConnectionActivity";

	@Inject public FirebaseAnalyticsClient analytics;

	/**
	 * Separate tracker that receives only the name-only game_session event in onPause, alongside
	 * the detailed event sent to analytics.
	 */
	@Inject public FirebaseAnalyticsClient gameSessionTracker;
	// Static decoder. Attached activity can change, but decoder is shared between all of it
	public static VideoDecoderManager sharedDecoder;

	// RMAP Client for communicating with streamer GameServer
	public RmapClient rmapClient;
	/**
	 * Created in onClientConnected and null until then. It is shut down and cleared when the
	 * activity pauses while finishing.
	 */
	public UdpClient udpClient;
	/**
	 * Set by the first onUdpHandshakeReceived whether or not the switch to UDP took place, so
	 * every later handshake is ignored.
	 */
	public boolean udpHandshakeDone = false;

	/**
	 * Connection the ping timer sends through. It starts as the RMAP client and is replaced by the
	 * UDP client once the handshake switches to UDP.
	 */
	public ClientConnection clientConnection;

	/**
	 * Instance flag that is false on each new activity, so onCreate takes the branch that builds a
	 * new shared decoder. onPause sets it to the opposite of isFinishing.
	 */
	public boolean decoderInitialized;
	public Unbinder butterKnifeUnbinder;

	// Video view, touchscreen mapper
	public ScalableVideoView videoView;
	/**
	 * Routes key, mouse, touch and gamepad events. onCreate points every one of its handlers and
	 * its gamepad delegate at inputDispatcher.
	 */
	public InputController inputManager;
	/**
	 * Started by onResume, or by the volume observer when volume rises above zero. It is removed
	 * from the network handler and cleared when volume reaches zero or in onPause.
	 */
	public AudioPlayer audioPlayer;
	/**
	 * Started in onCreate and registered as a receiver on networkHandler. Its listener callbacks
	 * arrive here as onSyncStateChanged and onQuit.
	 */
	public DataWorker dataWorker;

	/**
	 * Handles touches on the video view. It uses the per-game mapping stored under
	 * TOUCH_SCREEN_MAPPING_ plus the game id, or an empty mapping when none is stored.
	 */
	public TouchScreenMapper touchScreenMapper;
	/**
	 * Shared by every input source. It sends through the RMAP client until onUdpHandshakeReceived
	 * points its active sink at the UDP client.
	 */
	public InputDispatcher inputDispatcher;

	public TouchLayoutContainer touchLayoutContainer;
	/**
	 * While its editing flag is set, key and generic motion events are not forwarded to the input
	 * controller. Its editModeListener updates the pointer icon.
	 */
	public TouchLayoutEditor touchLayoutEditor;

	public View loadingView;
	public RelativeLayout connectingLayout;
	public ImageView connectingLayoutImage;
	public TextView connectingLayoutMessage;

	public TextView packetLossWarning;
	public TextView performanceMonitorView;
	public FrameLayout editorBackground;
	public View touchScreenJoystickHint;
	public View touchScreenJoystickHintSecond;

	// Network handler
	public NetworkHandler networkHandler;

	public InGameMenuView inGameMenu;
	public CustomKeyboard keyboard;

	public CursorView cursor;
	public FrameLayout root;
	/**
	 * Created in onCreate and registered for system settings changes. Its streamVolume decides
	 * whether audio is played and requested.
	 */
	public AudioVolumeObserver volumeObserver;
	/**
	 * Kept so onDestroy can dismiss a dialog that is still showing. Each new warning replaces the
	 * reference.
	 */
	public AlertDialog inactivityDialog;
	/**
	 * When true, touch controls are hidden on connect, just as when a gamepad is connected.
	 */
	public boolean launchedFromRemoteApp;
	/**
	 * Records the last pointer-icon change, so hidePointerIcon and showPointerIcon each act only
	 * when the state actually flips.
	 */
	public boolean pointerIconHidden = false;
	/**
	 * Last focus flag from onMouseModeChanged. When the touch editor closes, it decides which
	 * pointer-icon method runs.
	 */
	public boolean fullscreenRequested;

	/**
	 * Also assigned in onCreate. isTv selects the TV menu resource and whether touch controls are
	 * shown on connect.
	 */
	@Inject public DeviceInfo tvDetector;

	/**
	 * Checked each time the connecting layout hides; a login screen is started when the user is
	 * not logged in.
	 */
	@Inject public LoginManager loginManager;

	// Timer for ui hints
	public Timer menuHintTimer;
	// Timer for connecting layout
	public Timer connectingTimer;
	// Timer for ping
	public Timer pingTimer;
	// Time of the connection to the streamer, used for the session duration
	public long sessionStartTime = -1;
	// Game name
	public String gameName;
	// Performance stats
	public final PerformanceStats performanceStats = PerformanceStats.getInstance();
	// WiFi lock to prevent engaging power save
	public WifiManager.WifiLock wifiLock;
	// Disposables for async requests
	public final CompositeDisposable disposables = new CompositeDisposable();
	// Connection data
	public ConnectionInitModel connectionData;
	// Quality controller
	public final QualityController qualityController = new QualityController(this);
	// Whether the connecting layout was already dismissed
	public boolean connectionAborted;

	/**
	 * Hides layout with game image while connecting and requests content view resize
	 */
	public final void hideConnectingLayout() {
		// Set first, before any early return, so later onClientConnected or SYNCING callbacks no
		// longer schedule a connecting timeout.
		connectionAborted = true;

		// A pending timeout is cancelled so it can't fire after the layout starts hiding. The
		// timer is dropped because a cancelled java.util.Timer can't be scheduled again.
		if (connectingTimer != null) {
			connectingTimer.cancel();
			connectingTimer = null;
		}

		// Duration of the animation
		long duration = 500;

		// Placed after the flag and timer updates so those still happen while the activity is
		// going away. Only the animation, hint and login steps are skipped.
		if (isFinishedOrDestroyed()) {
			return;
		}

		// Fades the layout out over 500 ms. The layout is removed from root only when the fade
		// runs to its end.
		connectingLayout.animate().alpha(0f).setDuration(duration).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				if (isFinishedOrDestroyed()) {
					return;
				}

				// Animation is complete, so we're just hiding the view
				connectingLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				root.removeView(connectingLayout);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (isFinishedOrDestroyed()) {
					return;
				}

				// A cancelled fade hides only the loading view. The connecting layout stays
				// attached at whatever alpha it had reached.
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).start();

		// Show hint if the user is not logged in
		boolean loginRequired = getIntent().getBooleanExtra("LOGIN_REQUIRED", false);
		if (loginRequired) {
			// This post is not stored, so nothing cancels it and the isFinishing checks are its
			// only guard. The prompt appears 5 s after the fade starts and stays for 5 s.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}

					Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), R.string.account_required_snackbar, 5000);
					snackbar.setAction(R.string.open_keyboard, new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (isFinishing()) {
								return;
							}

							keyboard.show();
						}
					});
					snackbar.show();
				}
			}, 5000);
		}

		// Checked on each call, separately from the LOGIN_REQUIRED extra, which controls only the
		// snackbar hint.
		if (!loginManager.isLoggedIn()) {
			startActivity(loginManager.createLoginIntent(this));
		}
	}

	@Override
	public void finish() {
		// Every exit path, including the error and quit cases, reports RESULT_OK to the caller.
		setResult(RESULT_OK);

		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are pulled from the activity component by hand, which also fills the
		// @Inject-annotated ones. gson and the repositories must be set before the intent data and
		// mappings below are parsed.
		ActivityComponent activityComponent = getActivityComponent();
		gson = activityComponent.gsonProvider.get();
		apiClient = activityComponent.apiClientProvider.get();
		gameRepository = activityComponent.gameRepositoryProvider.get();
		profileRepository = activityComponent.profileRepositoryProvider.get();
		sessionRepository = activityComponent.sessionRepositoryProvider.get();
		tvDetector = activityComponent.tvDetectorProvider.get();
		loginManager = activityComponent.loginManagerProvider.get();
		analytics = activityComponent.analyticsLoggerProvider.get();
		gameSessionTracker = activityComponent.sessionTrackerProvider.get();

		// Keeps the screen on and the window fullscreen for the whole session.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_connection);

		// Binding must follow setContentView so the layout exists. onDestroy undoes it with the
		// unbinder.
		butterKnifeUnbinder = ButterKnife.bind(this);

		// Registered before the restore check below, so even an activity that finishes right away
		// has a listener for onDestroy to unregister.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);

		// A recreated activity is closed instead of opening a new connection.
		if (savedInstanceState != null) {
			finish();
			return;
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// Set sustained performance mode
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			getWindow().setSustainedPerformanceMode(true);
		}

		hideSystemUi();

		// Setting preferred refresh rate
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		float refreshRate = display.getRefreshRate();
		// Keeps the highest supported rate above the current one that is still below 63 Hz. For
		// example, current 50 with {50, 60, 90} ends at 60, while current 60 with {60, 90, 120}
		// stays at 60.
		for (float availableRate : display.getSupportedRefreshRates()) {
			if (availableRate > refreshRate && availableRate < 63) // We set an arbitrary maximum to limit it to 60 FPS
				refreshRate = availableRate;
		}
		params.preferredRefreshRate = refreshRate;
		getWindow().setAttributes(params);

		// Reapplies the immersive flags whenever system UI visibility or decor focus changes.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				refreshSystemUi(ConnectionActivity.this);
			}
		});

		getWindow().getDecorView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				refreshSystemUi(ConnectionActivity.this);
			}
		});

		WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (manager != null) {
			// The lock is not reference-counted, so the single release in onDestroy frees it.
			wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Vortex");
			wifiLock.setReferenceCounted(false);
			wifiLock.acquire();
		}

		tvDetector.isTv();

		// Parsed from the CONNECTION_DATA extra. Its address, port, game id and session token are
		// used throughout the session.
		connectionData = gson.fromJson(getIntent().getStringExtra("CONNECTION_DATA"), ConnectionInitModel.class);

		// Loads the game background into the connecting layout only when a non-empty URL was
		// passed.
		if (getIntent().hasExtra("BACKGROUND_URL") && !TextUtils.isEmpty(getIntent().getStringExtra("BACKGROUND_URL"))) {
			Glide.with(this)
					.load(getIntent().getStringExtra("BACKGROUND_URL"))
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(connectingLayoutImage);
		}

		// Volume control stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Set volume observer
		volumeObserver = new AudioVolumeObserver(this, new Handler());
		// Registered for all system settings, including descendants, so onChange fires often. The
		// observer acts only when volume crosses zero.
		getApplicationContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, volumeObserver);

		// Delete previous session start time
		sessionStartTime = -1;

		// Initialize network handler
		networkHandler = new NetworkHandler(this);

		// A failure resolving the address or starting the connection finishes the activity and
		// returns before the dispatcher, mappers, decoder and input controller are created.
		try {
			// Initialize rmap client
			rmapClient = new RmapClient(InetAddress.getByName(connectionData.getAddress()), connectionData.getPort(), networkHandler, this);
			rmapClient.connect();

		} catch (Exception exception) {
			exception.printStackTrace();
			finish();
			return;
		}
		// Initial path for pings. onUdpHandshakeReceived may replace it with the UDP client.
		clientConnection = rmapClient;

		// Crate input dispatcher
		inputDispatcher = new InputDispatcher(rmapClient);
		inputDispatcher.cursor = cursor;

		// Initialize touch screen mapper
		touchScreenMapper = new TouchScreenMapper(inputDispatcher, getResources().getDisplayMetrics().densityDpi, touchScreenJoystickHint, touchScreenJoystickHintSecond);
		// Per-game key. onActivityResult writes an edited mapping back under the same key for
		// request code 101.
		String mapKey = "TOUCH_SCREEN_MAPPING_" + connectionData.getGameId();
		String touchMapping = PreferenceManager.getDefaultSharedPreferences(this).getString(mapKey, null);
		if (touchMapping != null) {
			TouchScreenMappingModel mapping = gson.fromJson(touchMapping, TouchScreenMappingModel.class);
			touchScreenMapper.setMapping(mapping);
		} else {
			touchScreenMapper.setMapping(new TouchScreenMappingModel());
		}

		gameName = getIntent().getStringExtra("GAME_NAME");
		launchedFromRemoteApp = getIntent().getBooleanExtra("INTENT_LAUNCHED_FROM_REMOTE_APP", false);

		// Set data worker
		dataWorker = new DataWorker(this);
		dataWorker.start();
		// Registered with networkHandler here. onPause removes it before joining the thread.
		networkHandler.addReceiver(dataWorker);

		// Initialize video view
		videoView = (ScalableVideoView) findViewById(R.id.fullscreen_content);
		videoView.setOpaque(true);
		videoView.setAlpha(1f);
		videoView.setTouchDelegate(touchScreenMapper);
		videoView.setOnChangeListener(cursor);

		// Initialize video decoder
		if (!decoderInitialized) {
			// Setup decoder for the first time
			sharedDecoder = new VideoDecoderManager(networkHandler, this, videoView);
			decoderInitialized = true;
		} else {
			// Attach the shared decoder to this activity
			sharedDecoder.attachView(videoView);
			// On reattach, both the decoder manager and its current H264 decoder get this activity
			// as listener, so decoder callbacks reach the new instance.
			VideoDecoderManager decoderManager = sharedDecoder;
			decoderManager.listener = this;
			H264Decoder decoder = decoderManager.decoder;
			if (decoder != null) {
				decoder.listener = decoderManager.listener;
			}
		}

		// Initialize in game menu
		inGameMenu.setOnVisibilityChangedListener(new InGameMenuVisibilityListener(this));
		// TV devices switch to a separate menu resource; other devices keep the menu already set
		// on the view.
		if (tvDetector.isTv()) {
			inGameMenu.setMenu(R.menu.in_game_menu_tv);
		}
		inGameMenu.setOnCloseButtonClickListener(new InGameMenuCloseListener(this));
		inGameMenu.setOnItemSelectedListener(new InGameMenuItemSelectedListener(this));

		// Connect in game menu button
		View menuButton = findViewById(R.id.menu_button);
		// Each button may be absent from the layout, so it is wired only if found.
		if (menuButton != null) {
			menuButton.setOnClickListener(new MenuButtonClickListener(this));
		}

		// Connect keyboard button
		View keyboardButton = findViewById(R.id.keyboard_button);
		if (keyboardButton != null) {
			keyboardButton.setOnClickListener(new KeyboardButtonClickListener(this));
		}

		// Crate input manager
		inputManager = new InputController(this, videoView);
		// Every input path shares the one dispatcher, so its later switch to UDP applies to keys,
		// mouse, gamepad, on-screen keyboard and touch widgets alike.
		inputManager.keyHandler.inputDispatcher = inputDispatcher;
		inputManager.mouseHandler.inputDispatcher = inputDispatcher;
		inputManager.gamepadDelegate = new GamepadDelegate(inputDispatcher);
		inputManager.gamepadAdapter.setGamepadDelegates(new HardwareGamepadDelegate[]{inputManager.gamepadDelegate});
		// Holding start is reported to onStartDown and onStartUp, which open the in-game menu
		// after a 500 ms hold.
		inputManager.gamepadAdapter.setOnStartHoldListener(this);
		inputManager.mouseHandler.cursor = cursor;
		// Starts in relative mode. onMouseModeChanged later sets it from the focus flag it
		// receives.
		inputManager.mouseHandler.relativeMode = true;

		// Set keyboard delegate
		keyboard = (CustomKeyboard) findViewById(R.id.keyboardView);
		keyboard.setInputDelegate(inputDispatcher);

		// Set touch screen dispatcher
		touchLayoutContainer = (TouchLayoutContainer) findViewById(R.id.interface_container);
		touchLayoutContainer.setInputDelegate(inputDispatcher);

		View deleteView = findViewById(R.id.delete_button);
		touchLayoutContainer.setDeleteView(deleteView);

		touchLayoutEditor = new TouchLayoutEditor(connectionData.getGameId(), touchLayoutContainer, inputManager, (HorizontalListView) findViewById(R.id.editor_menu), keyboard, editorBackground, gameRepository, profileRepository);
		// Entering edit mode always takes the hide path. Leaving it applies the state that matches
		// fullscreenRequested.
		touchLayoutEditor.editModeListener = new TouchLayoutEditor.EditModeListener() {
			@Override
			public void onEditModeChanged(boolean editing) {
				if (editing) {
					hidePointerIconOf(ConnectionActivity.this);
				} else if (fullscreenRequested) {
					hidePointerIcon();
				} else {
					showPointerIcon();
				}
			}
		};

		AppLog.Companion.log(Log.INFO, TAG, "Starting game " + connectionData.getGameId());

		// Log start
		Bundle bundle = new Bundle();
		bundle.putString("game_id", connectionData.getGameId());
		analytics.logEvent("connection_started", bundle);

		// Stays shown until the connecting layout's fade ends or is cancelled.
		loadingView.setVisibility(View.VISIBLE);
	}

	public final void hidePointerIcon() {
		// Acts only on API 24 and later, where view pointer icons exist, and only when the flag is
		// not yet set. It then sets a system icon on the editor background and on every touch
		// widget.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !pointerIconHidden) {
			pointerIconHidden = true;
			PointerIconCompat icon = PointerIconCompat.getSystemIcon(this, PointerIconCompat.TYPE_DEFAULT);
			if (editorBackground != null) {
				ViewCompat.setPointerIcon(editorBackground, icon);
			}
			if (touchLayoutContainer != null) {
				touchLayoutContainer.setWidgetsPointerIcon(icon);
			}
		}
	}

	public final void showPointerIcon() {
		// Counterpart of hidePointerIcon. It acts only on API 24 and later when the flag is set,
		// clears the flag, and applies the other system icon type to the same views.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && pointerIconHidden) {
			pointerIconHidden = false;
			PointerIconCompat icon = PointerIconCompat.getSystemIcon(this, PointerIconCompat.TYPE_NULL);
			if (editorBackground != null) {
				ViewCompat.setPointerIcon(editorBackground, icon);
			}
			if (touchLayoutContainer != null) {
				touchLayoutContainer.setWidgetsPointerIcon(icon);
			}
		}
	}

	/**
	 * Called by the decor view listeners registered in onCreate.
	 */
	public static void refreshSystemUi(ConnectionActivity activity) {
		activity.hideSystemUi();
	}

	/**
	 * With IMMERSIVE_STICKY, a swipe shows the bars only briefly and leaves these flags in place.
	 * The onCreate listeners still reapply them.
	 */
	public final void hideSystemUi() {
		// Hide the status bar
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						// Set the content to appear under the system bars so that the
						// content doesn't resize when the system bars hide and show.
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						// Hide navigation bar
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						// Hide status bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public final void startPerformanceMonitor() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Determine whether to show performance monitor or not
		if (preferences.getBoolean("performance_monitor_setting", false)) {
			performanceMonitorView.setVisibility(View.VISIBLE);
		} else {
			performanceMonitorView.setVisibility(View.GONE);
		}

		// Every second the task moves to the UI thread, sends the decode latency averages when
		// connected, shows the summary, and then zeroes every counter. Each report therefore
		// covers only what was gathered since the previous tick.
		TimerTask statsTask = new TimerTask() {

			private final Runnable uiUpdater = new Runnable() {
				@Override
				public void run() {
					// Send statistics
					if (rmapClient != null && rmapClient.connected) {
						// JSON object holding the two latency averages, encoded in the platform
						// default charset and sent as the single part of a PERFORMANCE_STATISTICS
						// message.
						byte[] data = ("{\"average_video_decode_latency\":" + performanceStats.getAverageVideoDecodeLatency() + ", \"average_audio_decode_latency\":" + performanceStats.getAverageAudioDecodeLatency() + "}")
								.getBytes(Charset.defaultCharset());
						RMAPMessageCompound statistics = new RMAPMessageCompound(MessageType.PERFORMANCE_STATISTICS, 1, 0);
						statistics.setData(0, data, 0, data.length);
						rmapClient.send(statistics);
					}

					if (!isFinishing() && performanceMonitorView != null) {
						performanceMonitorView.setText(performanceStats.getSummary());
					}

					// Reset the counters for the next interval
					performanceStats.videoDecodeTimeSum = 0L;
					performanceStats.videoDecodeCount = 0L;
					performanceStats.audioDecodeTimeSum = 0L;
					performanceStats.audioDecodeCount = 0L;
					performanceStats.bytesReceived = 0L;
					performanceStats.packetsReceived = 0L;
					performanceStats.framesReceived = 0;
					performanceStats.framesDecoded = 0;
					performanceStats.framesDropped = 0;
					performanceStats.pingSum = 0L;
					performanceStats.pingCount = 0L;
				}
			};

			@Override
			public void run() {
				ConnectionActivity.this.runOnUiThread(uiUpdater);
			}
		};

		// Start the timer
		if (performanceStats.timer != null) {
			performanceStats.timer.cancel();
		}
		performanceStats.timer = new Timer();
		// First run is immediate, then every 1000 ms at a fixed rate.
		performanceStats.timer.scheduleAtFixedRate(statsTask, 0L, 1000L);
	}

	public static void hidePointerIconOf(ConnectionActivity activity) {
		activity.hidePointerIcon();
	}

	public static InputController getInputManager(ConnectionActivity activity) {
		return activity.inputManager;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// A null overlay counts as absent. Events reach the input controller only when no menu,
		// touch editor or on-screen keyboard is active; otherwise the framework default handles
		// them.
		boolean menuNotVisible = inGameMenu != null ? !inGameMenu.isMenuVisible() : true;
		boolean touchUiNotInEditMode = touchLayoutEditor != null ? !touchLayoutEditor.editing : true;
		boolean keyboardNotVisible = keyboard != null ? !keyboard.isVisible() : true;
		boolean handleTouchEvent = menuNotVisible && touchUiNotInEditMode
				&& keyboardNotVisible && inputManager.handleMotionEvent(event);
		return handleTouchEvent || super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike generic motion events, touch events go to the input controller whatever the menu,
		// editor or keyboard state.
		return inputManager != null && inputManager.handleMotionEvent(event)
				|| super.onTouchEvent(event);
	}

	public static void hideConnectingLayoutOf(ConnectionActivity activity) {
		activity.hideConnectingLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Escape acts like pressing the gamepad start button and arms the 500 ms menu timer. The
		// event still continues to the handlers below.
		if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
			onStartDown();
		}

		// Handlers are tried in the order mouse, gamepad, keyboard, and the first one to consume
		// the event ends the chain. None are tried while an overlay is active.
		boolean sendToInputController = !inGameMenu.isMenuVisible() && !touchLayoutEditor.editing &&
				!keyboard.isVisible() &&
				(inputManager.mouseHandler.onKeyDown(event)
						|| inputManager.gamepadAdapter.onKeyDown(event)
						|| inputManager.keyHandler.onKeyDown(event));

		if (sendToInputController) {
			return true;
		}

		// Back toggles the in-game menu and returns false without calling super, so the activity's
		// default back handling is not started from this press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inGameMenu.isMenuVisible()) {
				inGameMenu.hideMenu();
			} else {
				inGameMenu.showMenu();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Releasing Escape cancels the menu timer, so a release before 500 ms leaves the menu
		// untouched.
		if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
			onStartUp();
		}

		boolean sendToInputController = !inGameMenu.isMenuVisible() && !touchLayoutEditor.editing &&
				!keyboard.isVisible() &&
				(inputManager.mouseHandler.onKeyUp(event)
						|| inputManager.gamepadAdapter.onKeyUp(event)
						|| inputManager.keyHandler.onKeyUp(event));

		if (sendToInputController) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restarts the stats timer that onPause cancelled.
		startPerformanceMonitor();

		// Hide the system controls.
		hideSystemUi();

		// Register input listener for this device
		inputManager.systemInputManager.registerInputDeviceListener(inputManager, null);
		for (int deviceId : inputManager.systemInputManager.getInputDeviceIds()) {
			inputManager.gamepadAdapter.getGamepadForId(deviceId);
		}

		// After a pause, sends a STATE message with a one-byte payload and a DESKTOP_RESIZE. It is
		// skipped before the first connection, where onClientConnected does the setup.
		if (rmapClient.connected) {
			// Request device state
			RMAPMessageCompound state = new RMAPMessageCompound(MessageType.STATE, 1, 0);
			byte[] stateData = {0};
			state.setData(0, stateData, 0, stateData.length);
			rmapClient.send(state);

			// Resize desktop after the resume
			rmapClient.send(new RMAPMessageCompound(MessageType.DESKTOP_RESIZE, 1, 0));
		}

		// Update rmap client decoder link
		if (sharedDecoder != null) {
			// Reconnects the shared decoder to this activity's video view on every resume.
			sharedDecoder.attachView(videoView);
		}

		// Restart audio player if volume is on
		if (volumeObserver != null && volumeObserver.streamVolume > 0 && audioPlayer == null) {
			audioPlayer = new AudioPlayer(ConnectionActivity.this);
			audioPlayer.start();
			networkHandler.addReceiver(audioPlayer);
		}
	}

	@Override
	public void onPause() {
		// Stop the performance stats timer
		Timer statsTimer = performanceStats.timer;
		if (statsTimer != null) {
			statsTimer.cancel();
			performanceStats.timer = null;
		}

		// Unregistering input listener
		inputManager.systemInputManager.unregisterInputDeviceListener(inputManager);

		// Stop audio player
		if (audioPlayer != null) {
			audioPlayer.running = false;
			networkHandler.removeReceiver(audioPlayer);
			try {
				audioPlayer.join(1000);
			} catch (InterruptedException ignored) { }
			audioPlayer = null;
		}

		// Close session only on finish
		final boolean isFinishing = isFinishing();

		// Close RmapClient connection
		if (isFinishing) {
			if (pingTimer != null) {
				pingTimer.cancel();
				pingTimer = null;
			}

			// sessionStartTime stays -1 until onClientConnected, so a session that never connected
			// logs no game_session event. Duration is in whole seconds: 95,400 ms gives 95.
			if (sessionStartTime > 0) {
				long sessionTotalTime = (System.currentTimeMillis() - sessionStartTime) / 1000;
				Bundle bundle = new Bundle();
				bundle.putString("game_id", connectionData.getGameId());

				String h264Decoder = "unknown";
				String hevcDecoder = "unknown";

				// Decoder names are reported as unknown when no decoder exists, and as none when
				// the decoder exists but returns no name for that codec.
				if (sharedDecoder.decoder != null) {

					h264Decoder = "none";
					hevcDecoder = "none";

					if (sharedDecoder.decoder.getH264DecoderName() != null) {
						h264Decoder = sharedDecoder.decoder.getH264DecoderName();
					}

					if (sharedDecoder.decoder.getHevcDecoderName() != null) {
						hevcDecoder = sharedDecoder.decoder.getHevcDecoderName();
					}
				}

				bundle.putString("h264_decoder", h264Decoder);
				bundle.putString("hevc_decoder", hevcDecoder);

				bundle.putLong("session_duration", sessionTotalTime);
				// Send log
				analytics.logEvent("game_session", bundle);
				gameSessionTracker.logEvent("game_session");
			}

			if (udpClient != null) {
				try {
					udpClient.shutdown();
				} catch (InterruptedException ignored) { }
				udpClient = null;
			}

			// connected is cleared first so the connected checks in sendMessage and the other
			// senders stop sending. A QUIT is then written with a listener that closes the channel
			// after the write, and the wait for the write is capped at 1 s before the event loop
			// shuts down.
			if (rmapClient != null) {
				try {
					rmapClient.connected = false;
					ChannelFuture channelFuture = rmapClient.channelFuture;
					if (channelFuture != null) {
						channelFuture.channel().writeAndFlush(new RMAPMessageCompound(MessageType.QUIT, 1, 0))
								.addListener(ChannelFutureListener.CLOSE).await(1000L);
					}
					EventExecutorGroup eventLoopGroup = rmapClient.eventLoopGroup;
					if (eventLoopGroup != null) {
						eventLoopGroup.shutdownGracefully();
					}
				} catch (InterruptedException ignored) { }
				rmapClient = null;
			}

			// Stop video decoder
			if (sharedDecoder != null) {
				if (sharedDecoder.decoder != null) {
					// The decoder is detached from its frame source before it is stopped and
					// joined for up to 1 s. The static reference is then cleared so the next
					// session builds a fresh one.
					sharedDecoder.frameSource.removeReceiver(sharedDecoder.decoder);
					sharedDecoder.decoder.running = false;
					try {
						sharedDecoder.decoder.join(1000);
					} catch (InterruptedException ignored) { }
					sharedDecoder.decoder = null;
				}
				sharedDecoder.videoView = null;
				sharedDecoder = null;
			}

			// Stop dataWorker
			if (dataWorker != null) {
				dataWorker.running = false;
				networkHandler.removeReceiver(dataWorker);
				try {
					dataWorker.join(1000);
				} catch (InterruptedException ignored) { }
				dataWorker = null;
			}
		}

		// A pause that isn't finishing leaves this true, marking the shared decoder as still set
		// up.
		decoderInitialized = !isFinishing;

		super.onPause();
	}

	@Override
	public void onBitrateChangeRequested(int quality) {
		// Called at connect time and on quality changes; ignored until the RMAP client exists and
		// is connected.
		if (rmapClient != null && rmapClient.connected) {
			rmapClient.send(InputMessages.createQualityMessage(quality));
		}
	}

	@Override
	public void onPacketLoss() {
		if (isDestroyed() || isFinishing()) {
			return;
		}

		if (packetLossWarning != null) {
			// Each loss fades the warning in and schedules its own fade-out 2 s later; later
			// losses do not cancel earlier fade-outs.
			packetLossWarning.animate().cancel();
			packetLossWarning.animate().alpha(1f).start();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delayed fade-out is routed through runOnUiThread, so the animation runs
					// on the UI thread whichever looper the Handler was created on.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (isDestroyed() || isFinishing()) {
								return;
							}

							if (packetLossWarning != null) {
								packetLossWarning.animate().cancel();
								packetLossWarning.animate().alpha(0f).start();
							}
						}
					});
				}
			}, 2000);
		}
	}

	@Override
	public void onUdpHandshakeReceived() {
		Crashlytics.log(Log.INFO, TAG, "UDP handshake received");

		// Switches only on the first handshake, and only once the UDP client, dispatcher and RMAP
		// client all exist.
		if (!udpHandshakeDone && udpClient != null && inputDispatcher != null && rmapClient != null) {

			Crashlytics.log(Log.INFO, TAG, "Enabling UDP");

			// udpClient was checked non-null above, so the active sink becomes the UDP sender.
			inputDispatcher.udpSender = udpClient;
			if (inputDispatcher.udpSender != null) {
				inputDispatcher.activeSink = inputDispatcher.udpSender;
			} else {
				inputDispatcher.activeSink = inputDispatcher.defaultSink;
			}

			// From here on, the ping timer sends over UDP.
			clientConnection = udpClient;

			// Switch rmap client sink
			rmapClient.udpSink = udpClient;
			rmapClient.channelSetup.messageHandler.setUdpSink(rmapClient.udpSink);

			// Enable udp on streamer
			RMAPMessageCompound udpEnable = new RMAPMessageCompound(MessageType.UDP_ENABLE, 1, 0);
			byte[] udpEnableData = {1, 1};
			udpEnable.setData(0, udpEnableData, 0, udpEnableData.length);
			rmapClient.send(udpEnable);

		}
		udpHandshakeDone = true;
	}

	@Override
	public void sendMessage(RMAPMessageCompound messageCompound) {
		// Messages are dropped when the client is gone or not yet connected.
		if (rmapClient != null && rmapClient.connected) {
			rmapClient.send(messageCompound);
		}
	}

	@Override
	public void onStartDown() {
		// Only a press with no timer pending shows the hint and arms the 500 ms toggle. The field
		// stays set after the timer fires until onStartUp, so one long hold toggles the menu once.
		if (menuHintTimer == null) {
			menuHintTimer = new Timer();

			Toast.makeText(ConnectionActivity.this, R.string.ingame_menu_hint, Toast.LENGTH_SHORT).show();

			menuHintTimer.schedule(new TimerTask() {

				private final Runnable uiUpdater = new Runnable() {
					@Override
					public void run() {
						// Toggling it should hide the dialog if it's visible
						if (inGameMenu.isMenuVisible()) {
							inGameMenu.hideMenu();
						} else {
							inGameMenu.showMenu();
						}
					}
				};

				@Override
				public void run() {
					ConnectionActivity.this.runOnUiThread(uiUpdater);
				}
			}, 500);
		}
	}

	@Override
	public void onStartUp() {
		if (menuHintTimer != null) {
			menuHintTimer.cancel();
			menuHintTimer = null;
		}
	}

	@Override
	public void onKeyboardToggleRequested() {
		// Ignored while finishing or destroyed, since the keyboard view may already be unbound.
		if (isFinishing() || isDestroyed()) {
			return;
		}

		if (keyboard.isVisible()) {
			keyboard.hide();
		} else {
			keyboard.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Pending repository calls from the editor and from this activity are disposed on stop, so
		// their consumers don't run while stopped. CompositeDisposable.clear leaves both
		// containers usable for later subscriptions.
		if (touchLayoutEditor != null) {
			touchLayoutEditor.disposables.clear();
		}

		disposables.clear();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Unregister volume observer
		if (volumeObserver != null) {
			getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
		}

		// A showing inactivity dialog is dismissed, which also cancels its countdown timer through
		// the dismiss listener.
		if (inactivityDialog != null) {
			if (inactivityDialog.isShowing()) {
				inactivityDialog.dismiss();
			}
			inactivityDialog = null;
		}

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);

		butterKnifeUnbinder.unbind();

		// Release wifi lock
		if (wifiLock != null) {
			// Releases the lock acquired in onCreate; the field is cleared so a second release is
			// never attempted.
			wifiLock.release();
			wifiLock = null;
		}

		// Reset system ui visibility
		if (!DesignSettings.Provider.getInstance().getUseOldDesign()) {
			Window window = getWindow();
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(0);
		}

		super.onDestroy();
	}

	@Override
	public void onDesktopSyncNeeded() {
		if (rmapClient != null && rmapClient.connected) {
			rmapClient.send(InputMessages.createDesktopSyncMessage());
		}
	}

	@Override
	public void requestDesktopSync() {
		// Checks only that a client exists, not that it is connected, unlike onDesktopSyncNeeded.
		if (rmapClient != null) {
			rmapClient.send(InputMessages.createDesktopSyncMessage());
		}
	}

	@Override
	public void onClientConnected(InetAddress hostname) {
		Crashlytics.log(Log.INFO, TAG, "Client connected");

		// Start time for the session duration logged in onPause.
		sessionStartTime = System.currentTimeMillis();

		Bundle bundle = new Bundle();
		bundle.putString("game_id", connectionData.getGameId());
		analytics.logEvent("connected_to_streamer", bundle);

		// Request game session
		String sessionToken = connectionData.getSessionToken();
		// The session request is serialized to JSON with the generated type adapters and the
		// custom date parser. It is then sent as the single part of a START_GAME_MESSAGE.
		CloudGamingSessionModel sessionModel = new CloudGamingSessionModel();
		sessionModel.setGameToken(sessionToken);
		sessionModel.setImageDataFECSupported(true);
		String sessionJson = new GsonBuilder().registerTypeAdapterFactory(new Stag.Factory())
				.registerTypeAdapter(Date.class, new GsonDateParser()).create().toJson(sessionModel);
		byte[] sessionData = sessionJson.getBytes(Charset.defaultCharset());
		RMAPMessageCompound startGame = new RMAPMessageCompound(MessageType.START_GAME_MESSAGE, 1, 0);
		startGame.setData(0, sessionData, 0, sessionData.length);
		rmapClient.send(startGame);

		// Send audio status
		RMAPMessageCompound audioToggle;
		// Audio state follows the current music volume: a one-byte payload of 1 when above zero, 0
		// otherwise. The volume observer sends the same message whenever volume later crosses
		// zero.
		if (volumeObserver.streamVolume > 0) {
			audioToggle = new RMAPMessageCompound(MessageType.TOGGLE_AUDIO, 1, 0);
			byte[] audioData = {1};
			audioToggle.setData(0, audioData, 0, audioData.length);
		} else {
			audioToggle = new RMAPMessageCompound(MessageType.TOGGLE_AUDIO, 1, 0);
			byte[] audioData = {0};
			audioToggle.setData(0, audioData, 0, audioData.length);
		}
		rmapClient.send(audioToggle);

		// Request xinput
		RMAPMessageCompound xinputSettings = new RMAPMessageCompound(MessageType.XINPUT_SETTINGS, 1, 0);
		byte[] xinputData = {1};
		xinputSettings.setData(0, xinputData, 0, xinputData.length);
		rmapClient.send(xinputSettings);

		// Set quality
		int quality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("bitrate_setting", 6);
		// Quality starts at no more than 3 whatever the user limit is. The default limit of 6
		// starts at 3; a limit of 2 starts at 2.
		qualityController.setQualityLimit(quality);
		qualityController.currentQuality = Math.min(3, qualityController.qualityLimit);
		qualityController.targetQuality = qualityController.currentQuality;
		// The listener is notified of the starting level, and a quality message is also sent
		// directly below, after the frame rate.
		qualityController.listener.onBitrateChangeRequested(qualityController.currentQuality);

		// Get fps value
		int fps = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("fps_setting", 60);

		// Send fps value to the server
		byte[] fpsData = {(byte) (fps & 0xff)};
		RMAPMessageCompound changeFps = new RMAPMessageCompound(MessageType.CHANGE_FPS, 1, 0);
		changeFps.setData(0, fpsData, 0, fpsData.length);
		rmapClient.send(changeFps);

		rmapClient.send(InputMessages.createQualityMessage(qualityController.currentQuality));

		rmapClient.send(InputMessages.createDesktopSyncMessage());

		// Schedule latency-meter thread
		if (pingTimer == null) {
			pingTimer = new Timer();
			pingTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					ClientConnection connection = clientConnection;
					if (connection != null) {
						long timestamp = System.currentTimeMillis();
						RMAPMessageCompound ping = new RMAPMessageCompound(MessageType.PING, 1, 0);
						// Big-endian timestamp
						byte[] pingData = new byte[8];
						// Fills from the last byte with the lowest 8 bits each time. For example,
						// timestamp 0x0102 gives bytes 00 00 00 00 00 00 01 02.
						for (int index = 7; index >= 0; index--) {
							pingData[index] = (byte) (timestamp & 0xffL);
							timestamp >>= 8;
						}
						ping.setData(0, pingData, 0, pingData.length);
						connection.send(ping);
					}
				}
			}, 0L, 500L);
		}

		// Started after the RMAP setup messages. The handshake reported through
		// onUdpHandshakeReceived later moves input onto it.
		udpClient = new UdpClient(hostname, networkHandler, qualityController, this);
		udpClient.start();

		//Save recently played game
		Disposable disposable = gameRepository.saveRecentlyPlayed(connectionData.getGameId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ConnectionSuccessConsumer(this), new ConnectionErrorConsumer(this));
		disposables.add(disposable);

		// On non-TV devices touch controls are shown first, then hidden again below when a gamepad
		// is connected or the launch came from the remote app.
		if (!tvDetector.isTv()) {

			if (touchLayoutEditor != null) {
				touchLayoutEditor.showTouchControls();
			}
		}

		AppLog.Companion.log(Log.INFO, TAG, "Connected gamepads " + this.inputManager.getConnectedGamepadCount());

		if (this.inputManager.getConnectedGamepadCount() > 0 || launchedFromRemoteApp) {
			this.touchLayoutContainer.hideTouchControls();
			analytics.setUserProperty("has_gamepad", String.valueOf(true));
			Toast.makeText(this, R.string.gamepad_detected, Toast.LENGTH_LONG).show();
		}

		// No timeout is armed if the connecting layout has already started hiding. Otherwise
		// ConnectingTimeoutTask runs after 3 s, unless a SYNCING state replaces it with a 15 s
		// timer or the layout hides first.
		if (!connectionAborted) {
			connectingTimer = new Timer();
			connectingTimer.schedule(new ConnectingTimeoutTask(this), 3000);
		}
	}

	@Override
	public void onConnectionFailed() {
		Crashlytics.log(Log.INFO, TAG, "Connection failed");

		// The error screen is started only when not already finishing, but finish is called in
		// both cases.
		if (!isFinishing()) {
			ErrorActivity.start(ConnectionActivity.this,
					getString(R.string.error_label_connection_failed),
					getString(R.string.error_msg_connection_failed));
		}
		finish();
	}

	@Override
	public void onClientDisconnected() {
		Crashlytics.log(Log.INFO, TAG, "Client disconnected");

		if (!isFinishing()) {
			ErrorActivity.start(ConnectionActivity.this,
					getString(R.string.error_label_connection_lost),
					getString(R.string.error_msg_connection_lost));
		}
		finish();
	}

	@Override
	public void onMouseModeChanged(boolean hasFocus) {

		if (isFinishing()) {
			return;
		}

		// Any mode change makes a cursor view that was GONE visible again.
		if (cursor != null && cursor.getVisibility() == View.GONE) {
			cursor.setVisibility(View.VISIBLE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// While the menu or the touch editor is open, the hide path is taken whatever the
			// focus flag. The mode flags are still updated so the right state can be applied once
			// the overlay closes.
			if ((inGameMenu != null && inGameMenu.isMenuVisible())
					|| (touchLayoutEditor != null && touchLayoutEditor.editing)) {
				if (!pointerIconHidden) {
					hidePointerIcon();
				}

				fullscreenRequested = hasFocus;
				inputManager.mouseHandler.relativeMode = hasFocus;
				inputDispatcher.relativeMode = hasFocus;
				return;
			} else if (hasFocus && !pointerIconHidden) {
				hidePointerIcon();
			} else if (!hasFocus && pointerIconHidden) {
				showPointerIcon();
			}
		}
		// Below API 24 only these flags change; no pointer icon is touched.
		fullscreenRequested = hasFocus;
		inputManager.mouseHandler.relativeMode = hasFocus;
		inputDispatcher.relativeMode = hasFocus;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the limit changes here; the current quality is left to the quality controller. This
		// needs an RMAP client to exist, not to be connected.
		if ("bitrate_setting".equals(key)) {
			if (rmapClient != null) {
				int quality = sharedPreferences.getInt(key, 6);
				qualityController.setQualityLimit(quality);
			}
		} else if ("performance_monitor_setting".equals(key)) {
			startPerformanceMonitor();
		} else if ("fps_setting".equals(key)) {
			if (rmapClient != null) {
				// Masked to one byte as in onClientConnected, so the same truncation applies.
				int fps = sharedPreferences.getInt(key, 60) & 0xff;

				// Send fps value to the server
				byte[] fpsData = {(byte) fps};
				RMAPMessageCompound changeFps = new RMAPMessageCompound(MessageType.CHANGE_FPS, 1, 0);
				changeFps.setData(0, fpsData, 0, fpsData.length);
				rmapClient.send(changeFps);
			}
		}
	}

	@Override
	public void onAccountCreationUrl(String url) {
		if (url != null) {
			Intent intent = new Intent(ConnectionActivity.this, WebPageActivity.class);
			intent.putExtra("PARAMETER_URL", url);
			intent.putExtra("TITLE", getString(R.string.create_in_game_account));
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returns an edited gamepad mapping. It is applied and saved through the
		// repository only when it differs from the current one, so an unchanged result causes no
		// save.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			GamepadMappingModel mapping = gson.fromJson(data.getStringExtra("mapping_extra"), GamepadMappingModel.class);
			GamepadMappingModel oldMapping = inputManager.gamepadDelegate.mapping;
			if (oldMapping == null || !oldMapping.equals(mapping)) {
				Crashlytics.log(android.util.Log.INFO, TAG, "Gamepad mapping changed");

				inputManager.setGamepadMapping(mapping);

				final String gameId = connectionData.getGameId();

				Disposable disposable = gameRepository.updateGamepadMapping(gameId, mapping)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new GamepadMappingSuccessConsumer(this), new GamepadMappingErrorConsumer(this));
				disposables.add(disposable);
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			// Save touch screen mapping
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("TOUCH_SCREEN_MAPPING_" + connectionData.getGameId(), data.getStringExtra("touch_screen_mapping_extra"))
					.apply();

			touchScreenMapper.setMapping(gson.fromJson(data.getStringExtra("touch_screen_mapping_extra"), TouchScreenMappingModel.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSecondaryScreenInitialUpdate() {
	}

	@Override
	public void onSecondaryScreenResize() {
	}

	@Override
	public void onSecondaryScreenUpdate() {
	}

	@Override
	public void onSecondaryScreenHidden() {
	}

	@Override
	public void onInactivityWarning() {
		if (isFinishedOrDestroyed()) {
			return;
		}
		Crashlytics.log(Log.INFO, TAG, "Inactivity warning received");

		// Build the alert dialog
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_inactivity_warning, null);
		final Timer timer = new Timer();

		Button button = (Button) view.findViewById(R.id.still_here_button);
		final TextView messageView = (TextView) view.findViewById(R.id.inactivity_dialog_message);
		// The initial text shows 60; the countdown task then shows 59 down to 1.
		messageView.setText(getString(R.string.inactivity_dialog_message, 60));

		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		// Dismiss the dialog when "Still here" button is pressed
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Still here" sends one relative mouse-move input event when connected, then
				// dismisses the dialog. A dismiss by any means cancels the countdown timer.
				if (!isFinishing()) {
					if (rmapClient.connected) {
						rmapClient.send(InputMessages.createInputEvent(InputEventType.EVENT_MOUSE_MOVE_RELATIVE, 1, 0));
					}
				}

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		// Stop the countdown timer when dialog is dismissed
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface d) {
				timer.cancel();
			}
		});

		// Start the countdown timer when dialog is shown
		dialog.setOnShowListener(new InactivityWarningShowListener(this, timer, messageView));

		inactivityDialog = dialog;

		dialog.show();
	}

	@Override
	public void onAccountRequired() {
		// Same prompt as the delayed hint in hideConnectingLayout, but shown at once; its action
		// opens the on-screen keyboard.
		if (!isFinishing()) {
			Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), R.string.account_required_snackbar, 5000);
			snackbar.setAction(R.string.open_keyboard, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isFinishing()) {
						keyboard.show();
					}
				}
			});
			snackbar.show();
		}
	}

	@Override
	public void onUdpEnabled(boolean fecEnabled) {
		AppLog.Companion.log(Log.INFO, TAG, "UDP enabled, FEC: " + fecEnabled);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onSyncStateChanged(DataWorker.Listener.SyncState state) {
		switch (state) {
			case SYNCING:
				// SYNCING replaces any pending timeout with a 15 s one, unless the layout has
				// already started hiding, and switches the message to the sync text.
				if (connectingTimer != null) {
					connectingTimer.cancel();
				}

				if (!connectionAborted) {
					connectingTimer = new Timer();
					connectingTimer.schedule(new ConnectingTimeoutTask(this), 15000L);
				}

				if (connectingLayoutMessage != null) {
					connectingLayoutMessage.setText(R.string.sync_machine);
				}
				break;
			case SYNCED:
				// Hiding the layout also cancels the timeout and blocks new ones through
				// connectionAborted.
				hideConnectingLayout();
				break;
		}
	}

	@Override
	public void onQuit(DataWorker.Listener.QuitReason reason) {
		AppLog.Companion.log(Log.INFO, TAG, "Quit received" + reason);

		// Every reason except USER and GAME_CLOSED starts an error screen, or the paywall, when
		// not already finishing. Reasons not listed fall to a generic connection-closed error.
		switch (reason) {
			case USER: {
				finish();
				break;
			}

			case SUBSCRIPTION_REQUIRED: {

				if (!isFinishing()) {
					startActivity(new Intent(this, PaywallActivity.class));
				}

				finish();
				break;
			}

			case IDLE_TIMEOUT: {
				if (!isFinishing()) {
					ErrorActivity.start(this,
							getString(R.string.error_label_idle_timeout),
							getString(R.string.error_msg_idle_timeout));
				}
				finish();
				break;
			}

			case PING_TIMEOUT: {
				if (!isFinishing()) {
					ErrorActivity.start(this,
							getString(R.string.error_label_ping_timeout),
							getString(R.string.error_msg_ping_timeout));
				}
				finish();
				break;
			}

			case GAME_CLOSED: {
				Crashlytics.log(android.util.Log.INFO, TAG, "Game closed on streamer");
				finish();
				break;
			}

			case NO_GAME: {
				if (!isFinishing()) {
					ErrorActivity.start(this,
							getString(R.string.error_label_no_game),
							getString(R.string.error_msg_no_game));
					finish();
				}
				break;
			}

			case MAX_SESSION_TIME: {
				if (!isFinishing()) {
					ErrorActivity.start(this,
							getString(R.string.error_label_max_session_time),
							getString(R.string.error_msg_max_session_time));
				}
				finish();
				break;
			}

			default: {
				if (!isFinishing()) {
					ErrorActivity.start(this,
							getString(R.string.error_label_connection_closed),
							getString(R.string.error_msg_connection_closed));
				}
				finish();
			}
		}
	}

	@Override
	public void onResizeDataReceived() {
	}

	/**
	 * Tracks the music stream volume and acts only when it crosses zero. Rising above zero starts
	 * an audio player if none exists and sends TOGGLE_AUDIO with 1. Falling to zero sends
	 * TOGGLE_AUDIO with 0 and detaches the player.
	 */
	public class AudioVolumeObserver extends ContentObserver {
		public int streamVolume;
		public final Context context;
		public boolean audioEnabled;

		public AudioVolumeObserver(Context context, Handler handler) {
			super(handler);
			this.context = context;
			// Current music stream volume
			streamVolume = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
			// Set initial audio state
			audioEnabled = streamVolume > 0;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			// Query current volume
			streamVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

			if (streamVolume > 0) {
				// True here only when audio was previously disabled, so further volume changes
				// above zero do nothing.
				if ((streamVolume > 0) != audioEnabled) {
					audioEnabled = streamVolume > 0;
					Crashlytics.log(android.util.Log.INFO, TAG, "Audio enabled");

					if (audioPlayer == null) {
						audioPlayer = new AudioPlayer(ConnectionActivity.this);
						audioPlayer.start();
						networkHandler.addReceiver(audioPlayer);
					}

					if (rmapClient != null) {
						RMAPMessageCompound audioToggle = new RMAPMessageCompound(MessageType.TOGGLE_AUDIO, 1, 0);
						byte[] audioData = {1};
						audioToggle.setData(0, audioData, 0, audioData.length);
						rmapClient.send(audioToggle);
					}
				}
			} else {
				if ((streamVolume > 0) != audioEnabled) {
					Crashlytics.log(android.util.Log.INFO, TAG, "Audio disabled");

					audioEnabled = streamVolume > 0;

					if (rmapClient != null) {
						RMAPMessageCompound audioToggle = new RMAPMessageCompound(MessageType.TOGGLE_AUDIO, 1, 0);
						byte[] audioData = {0};
						audioToggle.setData(0, audioData, 0, audioData.length);
						rmapClient.send(audioToggle);
					}

					// Unlike onPause, the player thread is told to stop but not joined.
					if (audioPlayer != null) {
						networkHandler.removeReceiver(audioPlayer);
						audioPlayer.running = false;
						audioPlayer = null;
					}
				}
			}
		}
	}
}
