/*
 * Drives a screen that waits for a remote game machine. It asks the backend to start a game, then
 * routes each response to one of these outcomes: launching the streamer, showing the queue
 * position and checking status again, retrying, age verification, or an error screen that finishes
 * the activity. onCreate reads the intent extras, logs the Wi-Fi signal and starts a connection
 * test. Through connectionTester, that test either proceeds to processResponse(lastResponse) or
 * shows a poor-connection dialog. processResponse(null) sends the first request, whose answer
 * loops back into processResponse. The lifecycle methods share lastResponse, retryDisposable,
 * resumedOnce and the age verification flags. onPause tears down pending work and onResume
 * rebuilds it.
 */
package com.gartaren.remotrcloud.activities

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.gartaren.remotrcloud.AccountManager
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient
import com.gartaren.remotrcloud.repositories.GamesRepository
import cloud.client.core.data.NetworkRepository
import cloud.client.core.media.CodecSupport
import cloud.client.core.navigation.Navigator
import cloud.client.core.settings.SettingsStore
import cloud.client.core.status.StatusClient
import cloud.client.core.ui.ContinueClickListener
import cloud.client.core.ui.StatusPollTask
import cloud.client.core.util.ConnectionTester
import cloud.client.core.util.ConnectionType
import cloud.client.core.util.logging.Logger
import cloud.client.core.util.monitor.GameStatusMonitor
import cloud.client.core.util.monitor.StatusMonitor

import com.crashlytics.android.Crashlytics
import com.gartaren.remotrcloud.models.ConnectionInitModel
import com.gartaren.remotrcloud.models.DeviceInfoModel
import com.gartaren.remotrcloud.models.ResponseStatus
import com.gartaren.remotrcloud.models.StartGameRequestModel
import com.gartaren.remotrcloud.models.StartGameResponseModel
import com.gartaren.vortex.R

import kotlin.Unit

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

class AwaitingActivity : BaseActivity() {
    @BindView(R.id.hint_layout) @JvmField var hintLayout: LinearLayout? = null
    @BindView(R.id.hint_text) @JvmField var hintTextView: TextView? = null
    /**
     * These injected fields are also assigned directly from the component in onCreate, so they are
     * set before any other method here reads them.
     */
    @Inject @JvmField var accountManager: AccountManager? = null
    @Inject lateinit var networkRepository: NetworkRepository
    @Inject lateinit var lockedPreferences: SettingsStore
    @Inject lateinit var gameRepository: GamesRepository
    @Inject lateinit var settingsStore: SettingsStore
    @Inject @Named("RefreshDashboard") lateinit var refreshDashboardSubject: io.reactivex.subjects.Subject<Unit>

    /**
     * Set when age verification is first launched and never cleared, so a second age_verification
     * action ends on the failure screen instead of another attempt.
     */
    var ageVerificationAttempted = false
    /**
     * While true, onResume only restarts the status polling, so onActivityResult alone decides
     * what follows verification. The next response clears it.
     */
    var ageVerificationPending = false

    /**
     * gameId comes from the GAME_ID extra and feeds the start request, the status monitor and the
     * streamer's connection data; gameToken holds the session token from a successful response.
     */
    var gameId: String? = null
    var gameName: String? = null
    var gameToken: String? = null

    /**
     * Released in onDestroy after the subscriptions are disposed.
     */
    lateinit var unbinder: Unbinder

    /**
     * Assigned in onCreate; scheduleRetry and processResponse write to it, so neither may run
     * before onCreate has set it.
     */
    lateinit var queuePositionText: TextView
    var backgroundUrl: String? = null
    var loginRequired: Boolean = false
    /**
     * connectionMonitor and pollTimer are replaced together by startStatusPolling and cleared
     * together by onPause.
     */
    var connectionMonitor: StatusMonitor? = null
    var pollTimer: Timer? = null
    var sessionId: String? = null
    /**
     * The single pending delayed action: either a full restart from scheduleRetry or a status
     * check from the PREPARING branch. Each new schedule disposes the previous one, so at most one
     * runs.
     */
    var retryDisposable: Disposable? = null
    /**
     * Subscription to the connection test from onCreate; it is disposed in onPause and is not part
     * of disposables.
     */
    var connectionDisposable: Disposable? = null
    /**
     * Null until the first response arrives; passing null to processResponse sends a fresh start
     * request.
     */
    var lastResponse: StartGameResponseModel? = null

    /**
     * The first onResume only starts a connection test. Later resumes re-run
     * processResponse(lastResponse), which sends a new request when nothing was received yet.
     * They also restart the status polling. After a success, which has started the streamer, they
     * do neither.
     */
    var resumedOnce = false
    /**
     * Set only when the active network is Wi-Fi and connected or connecting; its rssi feeds both
     * the connection test threshold and the dialog's signal row.
     */
    var wifiInfo: WifiInfo? = null
    val disposables = CompositeDisposable()
    @Inject lateinit var analytics: FirebaseAnalyticsClient
    @Inject lateinit var navigator: Navigator

    /**
     * Shows the try-again text and sends a new start request after 6000 ms. onErrorComplete turns
     * a timer error into completion, so the request is still made.
     */
    fun scheduleRetry() {
        queuePositionText.setText(R.string.machine_request_try_again)
        queuePositionText.visibility = View.VISIBLE

        // Dropping the previous action keeps a second timer from firing a duplicate request.
        retryDisposable?.dispose()

        retryDisposable = Completable.timer(6000, TimeUnit.MILLISECONDS)
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { requestStartGame() }
        // Added so onDestroy cancels it; onPause also disposes it directly.
        disposables.add(retryDisposable!!)
    }

    /**
     * Maps the active network to a ConnectionType and sends it with the account token, gameId and
     * device info. The answer goes to processResponse on the main thread, and errors go to
     * showRequestFailure. Example: a mobile network with LTE subtype gives MOBILE_LTE; a mobile
     * subtype not listed, or no active network, gives UNKNOWN.
     */
    fun requestStartGame() {
        val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        val connectionType = if (networkInfo != null) {
            when (networkInfo.type) {
                ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
                ConnectivityManager.TYPE_MOBILE -> {
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT -> ConnectionType.MOBILE_1XRTT
                        TelephonyManager.NETWORK_TYPE_CDMA  -> ConnectionType.MOBILE_CMDA
                        TelephonyManager.NETWORK_TYPE_EDGE  -> ConnectionType.MOBILE_EDGE
                        TelephonyManager.NETWORK_TYPE_EHRPD -> ConnectionType.MOBILE_EHRPD
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> ConnectionType.MOBILE_EVDO_0
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> ConnectionType.MOBILE_EVDO_A
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> ConnectionType.MOBILE_EVDO_B
                        TelephonyManager.NETWORK_TYPE_GPRS -> ConnectionType.MOBILE_GPRS
                        TelephonyManager.NETWORK_TYPE_HSDPA -> ConnectionType.MOBILE_HSDPA
                        TelephonyManager.NETWORK_TYPE_HSPA -> ConnectionType.MOBILE_HSPA
                        TelephonyManager.NETWORK_TYPE_HSPAP -> ConnectionType.MOBILE_HSPAP
                        TelephonyManager.NETWORK_TYPE_HSUPA -> ConnectionType.MOBILE_HSUPA
                        TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.MOBILE_IDEN
                        TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.MOBILE_LTE
                        TelephonyManager.NETWORK_TYPE_UMTS -> ConnectionType.MOBILE_UMTS
                        else -> ConnectionType.UNKNOWN
                    }
                }
                ConnectivityManager.TYPE_VPN -> ConnectionType.VPN
                ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                ConnectivityManager.TYPE_WIMAX -> ConnectionType.WIMAX
                ConnectivityManager.TYPE_BLUETOOTH -> ConnectionType.BLUETOOTH
                else -> ConnectionType.UNKNOWN
            }
        } else {
            ConnectionType.UNKNOWN
        }

        // hevcSupported is computed once, when the companion object is initialized, and not per
        // request.
        val deviceInfo = DeviceInfoModel(hevcSupported)

        // accountManager is non-null here only because onCreate assigned it; the !! throws
        // otherwise.
        val model = StartGameRequestModel(accountManager!!.getToken(), gameId, connectionType.code, deviceInfo)

        disposables.add(startGameApi.startGame(model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<StartGameResponseModel> { response -> processResponse(response) }, Consumer<Throwable> { error -> showRequestFailure(error) }))
    }

    /**
     * Shared failure path for both the start request and the queued status checks: it reports the
     * exception, opens the error screen and finishes.
     */
    fun showRequestFailure(cause: Throwable) {
        Crashlytics.logException(cause)
        ErrorActivity.start(this, getString(R.string.machine_request_failed), getString(R.string.try_again_later))
        finish()
    }

    /**
     * Hides the hint layout so a later PREPARING response can fade it in. It closes the old
     * monitor's client connection and builds a new GameStatusMonitor for gameId, which throws if
     * GAME_ID was missing. It then replaces the timer with one that runs StatusPollTask
     * immediately and then every 10000 ms.
     */
    @Synchronized fun startStatusPolling() {
        hintLayout!!.alpha = 0f
        hintLayout!!.visibility = View.GONE
        if (connectionMonitor != null) {
            ((connectionMonitor as GameStatusMonitor).client as StatusClient).connection.close()
        }
        connectionMonitor = GameStatusMonitor(StatusClient(networkRepository), gameId!!)
        // The old timer is cancelled first, so only one timer polls at a time.
        if (pollTimer != null) {
            pollTimer!!.cancel()
        }
        pollTimer = Timer()
        pollTimer!!.scheduleAtFixedRate(StatusPollTask(this), Date(), 10000)
    }

    /**
     * The FEEDBACK_REQUEST result code is what returns from the streamer. RESULT_OK opens feedback
     * only when a non-blank token exists, but always finishes; other result codes do nothing here.
     * For age verification, OK sends a new start request and leaves ageVerificationPending set
     * until its response arrives; any other result ends on the failure screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == FEEDBACK_REQUEST && resultCode == Activity.RESULT_OK -> {
                val token = gameToken
                val intent = Intent(this@AwaitingActivity, FeedbackActivity::class.java)
                if (token != null && token.isNotBlank()) {
                    intent.putExtra("game_session_key", token)
                    startActivity(intent)
                }
                finish()
            }
            requestCode == RC_AGE_VERIFICATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestStartGame()
                } else {
                    ageVerificationPending = false
                    ErrorActivity.start(this, getString(R.string.age_verification_failed_title), getString(R.string.age_verification_failed))
                    finish()
                }
            }
        }
    }

    /**
     * Order matters: views are bound and dependencies assigned before the intent extras are read.
     * The connection test and status polling start last, after gameId is known.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_awaiting)
        unbinder = ButterKnife.bind(this)

        // Every dependency, including the @Inject fields, is taken from the component here before
        // any other code reads it.
        val component = getComponent()
        gson = component.gsonProvider.get()
        startGameApi = component.startGameApiProvider.get()
        deviceApi = component.networkRepositoryProvider.get()
        accountManager = component.accountManagerProvider.get()
        networkRepository = component.networkRepositoryProvider.get()
        lockedPreferences = component.lockedPreferencesProvider.get()
        gameRepository = component.gamesRepository()
        settingsStore = component.settingsStoreProvider.get()
        analytics = component.analyticsProvider.get()
        refreshDashboardSubject = component.refreshDashboardProvider.get()
        navigator = component.navigatorProvider.get()
        component.workManagerProvider.get()

        // Persist the OAuth refresh override flag while holding the preferences lock
        lockedPreferences.lock.lock()
        try {
            val editor = lockedPreferences.preferences.edit()
            editor.putBoolean("com.gartaren.OAUTH_REFRESH_OVERRIDE", true)
            // commit writes synchronously and returns false on failure. That case throws and
            // aborts onCreate, while the finally block still releases the lock.
            if (!editor.commit()) {
                throw IllegalStateException("Failed to write state to shared prefs")
            }
        } finally {
            lockedPreferences.lock.unlock()
        }

        val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val backView   = findViewById<ImageButton>(R.id.back_button)
        val titleText  = findViewById<TextView>(R.id.waiting_game_title)
        queuePositionText = findViewById(R.id.queue_position)
        // Shows position 1 until a PREPARING response reports the real position.
        queuePositionText.text = getString(R.string.queue_position, 1)
        loginRequired = intent.getBooleanExtra("LOGIN_REQUIRED", false)
        backgroundUrl = intent.getStringExtra("BACKGROUND_URL")

        backView.setOnClickListener { finish() }

        gameName = intent.getStringExtra("GAME_NAME")
        titleText.text = gameName

        gameId = intent.getStringExtra("GAME_ID")

        // Off Wi-Fi, wifiInfo stays null and no rssi_result event is logged.
        if (connManager != null) {
            val activeNetworkInfo = connManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting &&
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiInfo = wifiManager.connectionInfo

                if (wifiInfo != null) {
                    val bundle = Bundle()
                    bundle.putInt("rssi", wifiInfo!!.rssi)
                    bundle.putString("ssid", wifiInfo!!.ssid)
                    analytics.logEvent("rssi_result", bundle)
                }
            }
        }
        // Reset so the onResume that follows onCreate is treated as the first one.
        resumedOnce = false

        // A successful test goes to connectionTester.onResult. On error the check is skipped:
        // processResponse(lastResponse) with null sends the first start request, unless the
        // activity is already finishing.
        connectionDisposable = gameRepository.testConnection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> connectionTester.onResult(result) }, { if (!isFinishedOrDestroyed()) processResponse(lastResponse) })

        startStatusPolling()
    }

    /**
     * Disposing before unbinding stops pending retries and requests from calling back after the
     * views are released.
     */
    override fun onDestroy() {
        disposables.dispose()
        unbinder.unbind()
        super.onDestroy()
    }

    /**
     * Stops the pending retry or status check, the connection test, the poll timer and the monitor
     * connection. Nulling the timer and the monitor leaves a clean state for startStatusPolling on
     * the next resume.
     */
    override fun onPause() {
        super.onPause()

        retryDisposable?.dispose()
        connectionDisposable?.dispose()

        if (pollTimer != null) {
            pollTimer!!.cancel()
            pollTimer = null
        }

        if (connectionMonitor != null) {
            ((connectionMonitor as GameStatusMonitor).client as StatusClient).connection.close()
            connectionMonitor = null
        }
    }

    /**
     * A missing key restores an empty token, which onActivityResult treats as blank, so feedback
     * is skipped.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        gameToken = savedInstanceState.getString("gameToken", "")
    }

    /**
     * Example: returning while queued at position 3 rebuilds the poll timer. processResponse then
     * re-handles the PREPARING response and reschedules the 6000 ms status check that onPause
     * disposed.
     */
    override fun onResume() {
        super.onResume()

        if (resumedOnce) {
            // The streamer's return is left to onActivityResult.
            if (ResponseStatus.SUCCESS == lastResponse?.getStatus()) {
                return
            }
            // onPause stopped the poll timer and the monitor.
            startStatusPolling()
        }

        // Checked after polling restarts, so the status polling keeps running while the
        // verification result is awaited.
        if (ageVerificationPending) {
            return
        }

        if (resumedOnce) {
            processResponse(lastResponse)
        } else {
            resumedOnce = true
            gameRepository.testConnection()
        }
    }

    /**
     * Keeps the session token across recreation while the streamer is in front, so the feedback
     * screen can still receive it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("gameToken", gameToken)
        super.onSaveInstanceState(outState)
    }

    /**
     * Moves showHint onto the UI thread so it can be called from a background thread.
     */
    fun postHint(hint: String?) {
        runOnUiThread { showHint(hint) }
    }

    /**
     * Fades the hint layout to full opacity over 500 ms and sets the text when the animation
     * starts; a null hint keeps the current text. Only alpha changes, so the hint shows only once
     * processResponse has made the layout VISIBLE.
     */
    fun showHint(hint: String?) {
        if (isFinishedOrDestroyed()) {
            return
        }

        hintLayout!!.animate().alpha(1f).setDuration(500).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (hintTextView != null && hint != null) {
                    hintTextView!!.text = hint
                }
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Dispatches on a response. A user action is handled first. Then the status is checked:
     * SUCCESS with an address starts the streamer, and PREPARING with a token queues another
     * check. Anything else is matched by its exact reason string: two reasons retry the whole
     * request, one opens the account-expired screen, and the others show an error screen.
     */
    fun processResponse(response: StartGameResponseModel?) {
        if (response == null) {
            requestStartGame()
            return
        }

        lastResponse = response
        // Any response ends the window in which onResume defers to onActivityResult.
        ageVerificationPending = false

        if (response.isUserActionRequired) {
            val userAction = response.userActionRequired
            if ("age_verification" == userAction.type) {
                if (ageVerificationAttempted) {
                    // If we've come back already and are at this code then they've failed to pass age verification
                    ErrorActivity.start(this, getString(R.string.age_verification_failed_title), getString(R.string.age_verification_failed))
                    finish()
                } else {
                    ageVerificationAttempted = true
                    ageVerificationPending = true
                    startActivityForResult(navigator.ageVerificationIntent(this), RC_AGE_VERIFICATION)
                }
                return
            } else if ("nps_survey" == userAction.type) {
                // Stores the survey flags and falls through, so the same response can still start
                // the game or queue.
                settingsStore.putBoolean("NTS_show", true)
                settingsStore.putString("NTS_token", userAction.bookingUrl)
            } else {
                showErrorScreen(response, R.string.unknown)
                return
            }
        }

        // SUCCESS also needs both gameIp and gamePort. Without them the response falls through to
        // the reason checks, and a null reason ends on the generic error screen.
        if (ResponseStatus.SUCCESS == response.getStatus() &&
                response.gameIp != null && response.gamePort != null) {
            gameToken = response.gameToken
            ShowMoreActivity.pendingReload = true

            val address = response.gameIp
            // gamePort arrives as a string; a non-numeric value makes parseInt throw here.
            val port = Integer.parseInt(response.gamePort)
            val token = response.gameToken

            Logger.log("Starting game $address:$port")
            Crashlytics.setString("GAME_SESSION_TOKEN", token)

            val intent = Intent(this, StreamerActivity::class.java)
            val connectionData = ConnectionInitModel()
            connectionData.address = address
            connectionData.port = port
            connectionData.sessionToken = token
            connectionData.gameId = gameId
            // The streamer receives its connection data as a JSON string. It is started with
            // FEEDBACK_REQUEST so that its return leads to the feedback screen.
            intent.putExtra("CONNECTION_DATA", gson!!.toJson(connectionData, ConnectionInitModel::class.java))
            intent.putExtra("GAME_NAME", gameName)
            intent.putExtra("LOGIN_REQUIRED", loginRequired)
            intent.putExtra("BACKGROUND_URL", backgroundUrl)
            startActivityForResult(intent, FEEDBACK_REQUEST)

            overridePendingTransition(R.anim.fade_up_in_faster, R.anim.fade_up_out)

            // Notifies subscribers of this subject once a game has started.
            refreshDashboardSubject.onNext(Unit)
        } else if (ResponseStatus.PREPARING == response.getStatus() &&
                response.gameToken != null) {
            queuePositionText.visibility = View.VISIBLE
            val position = response.positionInQueue
            queuePositionText.text = getString(R.string.queue_position, position)
            // The hint fades in only for a positive position while the layout is still hidden, so
            // repeated status responses do not restart the fade. Position 0 updates the text but
            // shows no hint.
            if (position > 0 && hintLayout!!.visibility == View.GONE) {
                hintLayout!!.alpha = 0f
                hintLayout!!.visibility = View.VISIBLE
                hintLayout!!.animate().alpha(1f).setDuration(500)
            }

            val token = response.gameToken

            if (retryDisposable != null && !retryDisposable!!.isDisposed) {
                retryDisposable!!.dispose()
            }
            // After 6000 ms, gameStatus(token) runs on the io scheduler and its result returns to
            // processResponse on the main thread. The loop repeats as long as the status stays
            // PREPARING.
            retryDisposable = Completable.timer(6000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .andThen(startGameApi.gameStatus(token))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ r -> processResponse(r) }) { e -> showRequestFailure(e) }
            disposables.add(retryDisposable!!)
        } else if ("Previous game session still active. Try again in few seconds." == response.reason) {
            scheduleRetry()
        } else if ("account_expired" == response.reason) {
            startActivity(navigator.accountExpiredIntent(this))
            finish()
        } else if ("game_session_token_not_found" == response.reason) {
            showErrorScreen(response, R.string.game_is_not_available)
        } else if ("token_not_found" == response.reason) {
            scheduleRetry()
        } else if ("account_locked" == response.reason) {
            showErrorScreen(response, R.string.error_account_locked)
        } else if ("game_instance_not_found" == response.reason) {
            showErrorScreen(response, R.string.game_is_not_available)
        } else if ("game_unavailable_in_subscription_plan" == response.reason) {
            showErrorScreen(response, R.string.game_unavailable_in_subscription_plan)
        } else {
            showErrorScreen(response, R.string.machine_request_failed)
        }
    }

    /**
     * The server's reason is shown as detail text only for an English default locale, with the
     * unknown string when the reason is null or empty. Other locales pass an empty detail.
     * Example: account_locked in English gives the request_failure_reason text, a space, then
     * account_locked.
     */
    fun showErrorScreen(response: StartGameResponseModel, message: Int) {
        var remoteMessage = ""
        if ("en" == Locale.getDefault().language) {
            var reason = response.reason
            if (reason == null || reason.isEmpty()) {
                reason = getString(R.string.unknown)
            }
            remoteMessage = getString(R.string.request_failure_reason) + " " + reason
        }

        ErrorActivity.start(this, getString(message), remoteMessage)
        finish()
    }

    /**
     * Built at field initialization with three callbacks. The first proceeds only when latency is
     * at most 80 and there is either no Wi-Fi info or the RSSI is at least -60. Example: 50 ms
     * with -70 dBm shows the dialog, 90 ms always shows it, and 80 ms on cellular proceeds.
     */
    val connectionTester = ConnectionTester(
            { streamLatencyValue, responseTime, sampleCount ->
                var proceed = true

                if (!isFinishedOrDestroyed()) {
                    if (streamLatencyValue <= 80) {
                        if (wifiInfo != null && wifiInfo!!.rssi < -60) {
                            proceed = false
                        }
                    } else {
                        proceed = false
                    }

                    if (proceed) {
                        // With no response yet, lastResponse is null, so this sends the first
                        // start request.
                        processResponse(lastResponse)
                    } else {
                        val inflater = LayoutInflater.from(this)
                        val dialogView = inflater.inflate(R.layout.dialog_connection_test, null)

                        val continueButton = dialogView.findViewById<Button>(R.id.continue_button)

                        val dialog = AlertDialog.Builder(this).create()

                        continueButton.setOnClickListener(
                                ContinueClickListener(this, dialog))

                        val notNowButton = dialogView.findViewById<Button>(R.id.not_now_button)
                        // Cancelling, by this button or otherwise, reaches the cancel listener
                        // below and finishes the activity.
                        notNowButton.setOnClickListener { dialog.cancel() }

                        val messageText = dialogView.findViewById<TextView>(R.id.dialog_connection_test_message)
                        // Html.fromHtml renders markup held in the string resource.
                        messageText.text = Html.fromHtml(getString(R.string.poor_celerity_message))

                        dialog.setView(dialogView)
                        dialog.setOnCancelListener { if (!isFinishedOrDestroyed()) finish() }

                        val wifiRow = dialogView.findViewById<TableRow>(R.id.wifi_signal_row)

                        if (wifiInfo != null) {
                            wifiRow.visibility = View.VISIBLE
                            val wifiDbm = dialogView.findViewById<TextView>(R.id.wifi_signal)
                            // Locale.US keeps the digits in one format whatever the device locale.
                            wifiDbm.text = String.format(Locale.US, "%d dBm", wifiInfo!!.rssi)
                        } else {
                            wifiRow.visibility = View.GONE
                        }

                        val ping = dialogView.findViewById<TextView>(R.id.avg_ping)
                        ping.text = String.format(Locale.US, "%d ms", streamLatencyValue)

                        dialog.show()
                    }
                }
            },
            null,
            { if (!isFinishedOrDestroyed()) processResponse(lastResponse) })

    companion object {
        // Request codes that onActivityResult uses to tell the streamer's return from the age
        // verification result.
        private const val FEEDBACK_REQUEST = 6
        private const val RC_AGE_VERIFICATION = 10

        @JvmField
        val hevcSupported = try {
            CodecSupport.isSupported(if (CodecSupport.prefersHevc()) MediaFormat.MIMETYPE_VIDEO_HEVC else MediaFormat.MIMETYPE_VIDEO_AVC)
        } catch (e: Exception) {
            false
        }
    }
}
