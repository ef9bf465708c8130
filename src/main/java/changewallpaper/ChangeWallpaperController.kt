/*
 * Drives the change-wallpaper widget from the tap to the undo prompt. startChange first checks
 * storage permission, then plays the widget's Lottie icon in three segments: a starting one to
 * 0.33, a main loop between 0.33 and 0.66 while the wallpaper request runs, and an ending one from
 * 0.66 to 1. While the ending segment plays, the wallpaper is applied and an undo view fades in
 * over the drag layer. changeCallback, stateAnimatorListener and hideAnimatorListener all read and
 * advance one shared WallpaperWidgetState, whose stage value tells them which phase they are in.
 * That state can be saved in a Bundle, and after restoreFromBundle, applyRestoredState resumes the
 * flow once the active widget is found among attachedWidgets.
 */
package changewallpaper

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.android.launcher3.Launcher
import com.yandex.launches.R
import com.yandex.launches.common.util.AnimUtils
import com.yandex.launches.statistics.Statistics
import com.yandex.launches.statistics.StatisticsEvents
import com.yandex.launches.wallpapers.WallpaperMetadata
import com.yandex.launches.widget.wallpaper.ChangeWallpaperBtnWidget
import com.yandex.launches.widget.wallpaper.ChangeWallpaperWidgetView
import com.yandex.launches.widget.wallpaper.UndoWallpaperChangeView
import java.util.concurrent.TimeUnit
import home.WallpaperInstallTask
import home.WidgetHostView
import app.core.GlobalAppState
import wallpaper.WallpaperController
import utils.Logger
import utils.ContextUtils
import permissions.PermissionList
import permissions.PermissionManager
import permissions.PermissionManagerImpl
import observers.SearchStateObserver
import listeners.IndexedClickListener

/**
 * Also observes search state, so that opening or showing search hides a visible undo view.
 */
class ChangeWallpaperController(
    val launcher: Launcher,
    val wallpaperHost: ChangeWallpaperHost
) : SearchStateObserver {

    companion object {
        /**
         * Lives in the companion object, so every controller shares it; it stays -1 until the
         * first controller is built. It then serves as the time budget for the main loop phase.
         */
        @JvmField
        var mainAnimationDelay: Long = -1

        @JvmStatic
        fun shouldRestoreController(savedInstanceState: Bundle): Boolean {
            val state = WallpaperWidgetState.fromBundle(savedInstanceState.getBundle("ChangeWallpaperController.active_widget_state"))
            val activeWidgetState = state?.stage
            val isRestoring = state?.undoVisible ?: false
            val pendingPosition = state?.pendingPermissionPosition
            // With a saved state, the controller is rebuilt for any non-idle stage, for a pending
            // permission request, or when an idle widget still had its undo view visible.
            val cond = state != null && ((activeWidgetState == 0 && isRestoring) || pendingPosition != null || activeWidgetState != 0)
            Logger.log(Log.DEBUG, logger.tag, "Need to restore controller: %s", cond, null)
            Logger.log(Log.DEBUG, Statistics.logger.tag, "onPreRestoreChangeWallpaperWidgetState", null, null)
            Statistics.sendEvent(387, 11, StatisticsEvents.RestoreEvent(cond))
            return cond
        }

        @JvmField
        val logger = Logger("ChangeWallpaperController")
    }

    /**
     * applyRestoredState searches these views for the saved active position, and the permission
     * handler looks here before asking the workspace; forceFinishAnimations empties the list.
     */
    var attachedWidgets: MutableList<ChangeWallpaperWidgetView>
    /**
     * Bound to the main looper, so the timeout and auto-hide runnables run on the UI thread with
     * the view changes they make.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    val permissionManager: PermissionManager = PermissionManager.PermissionManagerHolder.INSTANCE
    /**
     * restoreFromBundle replaces the whole object, and every listener below reads the property
     * each time, so they always see the current instance.
     */
    var state = WallpaperWidgetState()
    /**
     * Read at construction and read again in each startChange. When true, no Lottie phases run and
     * the wallpaper is applied straight from the change callback.
     */
    var animationDisabled: Boolean =
        !AnimUtils.isAnimationsEnabled(launcher)
    /**
     * The widget whose icon is animating; a non-null value makes startChange refuse a new change.
     */
    var activeWidgetView: ChangeWallpaperWidgetView? = null
    var undoView: UndoWallpaperChangeView? = null
    /**
     * Holds the most recent undo fade animator so that forceFinishAnimations can cancel it.
     */
    var undoAnimator: ValueAnimator? = null
    val changeCallback: ChangeWallpaperHost.ChangeCallback
    val stateAnimatorListener: Animator.AnimatorListener
    val hideAnimatorListener: Animator.AnimatorListener
    val permissionListener: PermissionListener
    val timeoutRunnable: Runnable
    val autoHideRunnable: Runnable

    init {
        attachedWidgets = ArrayList()

        // Devices whose class is above 1 get a 30 s budget (30000 ms); all others get 60 s (60000
        // ms).
        mainAnimationDelay = if (ContextUtils.instance.getDeviceClass(launcher.applicationContext) > 1) {
            TimeUnit.SECONDS.toMillis(30L)
        } else {
            TimeUnit.SECONDS.toMillis(60L)
        }

        // Registered on the host's callbacks only while a change is active. onConnectionError,
        // hideUndoView, forceFinishAnimations and the end of the hide fade each unregister it.
        changeCallback = object : ChangeWallpaperHost.ChangeCallback {
            override fun onChangeResult(
                result: WallpaperChangeResult,
                metadata: WallpaperMetadata?,
                error: String?
            ) {
                val id = metadata?.wallpaperId
                Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperResultReceived", null, null)
                Statistics.sendEvent(387, 6, StatisticsEvents.ChangeResultEvent(result, id, error))
                Logger.log(Log.DEBUG, ChangeWallpaperController.logger.tag, "Callback triggered", null, null)
                // Cleared first, so a failed result leaves no metadata for installWallpaper to
                // apply.
                state.metadata = null
                if (result === WallpaperChangeResult.SUCCESS) {
                    // A success without metadata installs nothing, yet wallpaperChanged below is
                    // still set to true.
                    if (metadata != null) {
                        val wallpaperId = metadata.wallpaperId
                        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetChangeFinished(%s)", wallpaperId, null)
                        Statistics.sendEvent(381, 0, wallpaperId)
                        state.metadata = metadata
                        // With animations on, installing waits until the ending segment starts at
                        // stage 3. With animations off there is no segment, so the wallpaper is
                        // applied here and stage 4 marks the change as done.
                        if (animationDisabled) {
                            Logger.log(
                                3,
                                ChangeWallpaperController.logger.tag,
                                "Animation is disabled, wallpaper is ready, install wallpaper",
                                null,
                                null
                            )
                            installWallpaper()
                            state.stage = 4
                            handler.postDelayed(WallpaperInstallTask(this@ChangeWallpaperController, 20), 1000)
                        }
                    }
                } else {
                    // After forceFinishAnimations the failure path stops here, so no toast is
                    // shown and the flags below stay unchanged.
                    if (state.forceFinished) {
                        forceFinishAnimations()
                        return
                    }
                    // No animation end will arrive to reset the widget, so the icon is rewound and
                    // the state cleared here.
                    if (animationDisabled) {
                        val activeWidgetView = activeWidgetView
                        val wallpaperIconView: LottieAnimationView? =
                            activeWidgetView?.iconView
                        wallpaperIconView?.setProgress(0f)
                        removeUndoView()
                    }
                    onConnectionError()
                }
                // stateAnimatorListener reads these flags. resultReceived ends the main loop at
                // its next repeat, and wallpaperChanged decides whether the undo view appears. The
                // timeout is cancelled because a result has arrived.
                state.wallpaperChanged = result === WallpaperChangeResult.SUCCESS
                state.resultReceived = true
                state.requestPending = false
                handler.removeCallbacks(timeoutRunnable)
            }
        }

        val search = launcher.search
        if (search != null) {
            search.stateObservers.addListener(this, false, null)
        }

        permissionListener = PermissionListener()
        timeoutRunnable = androidx.emoji2.text.l_2(this, 24)
        autoHideRunnable = ControllerTask(this, 0)

        // Attached to the icon for every phase; the current stage tells it which phase started or
        // ended. The flow runs stage 1 end, then stage 2 with the request and the main loop, then
        // the main loop end, then stage 3 with the ending segment, then finishSuccessfully or
        // removeUndoView.
        stateAnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Statistics.onChangeWallpaperAnimation(true, state.stage)
                when (state.stage) {
                    // Starting the first segment moves stage 0 to 1. Starting the ending segment
                    // at stage 3 applies the wallpaper, so it changes while the icon finishes.
                    0 -> state.stage = 1
                    3 -> installWallpaper()
                    else -> {}
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                when (state.stage) {
                    3 -> {
                        Logger.log(Log.DEBUG, logger.tag, "End ENDING animation", null, null)
                        // animationsStopped is set by forceFinishAnimations, and it keeps a
                        // torn-down controller from touching views.
                        if (!state.animationsStopped) {
                            activeWidgetView?.let { it.post(ViewPostTask(it, 0)) }
                            if (state.wallpaperChanged) finishSuccessfully() else removeUndoView()
                        }
                    }
                    2 -> {
                        Logger.log(Log.DEBUG, logger.tag, "End MAIN animation", null, null)
                        state.stage = 3
                        // The undo view is only built for a changed wallpaper. Without one,
                        // createUndoAnimator returns null and no fade runs.
                        if (state.wallpaperChanged) {
                            showUndoView()
                        }

                        createUndoAnimator(undoView, true)?.apply {
                            addListener(hideAnimatorListener)
                            undoAnimator = this
                            start()
                        }

                        // A widget detached in mid-change cannot play the ending, so the state is
                        // reset to idle.
                        val wallpaperIconView = activeWidgetView?.iconView
                        if (wallpaperIconView == null) {
                            removeUndoView()
                            return
                        }

                        undoView?.setCurrentWallpaperMetadata(state.metadata)
                        wallpaperIconView.apply {
                            clearAnimation()
                            cancelAnimation()
                            removeAllAnimatorListeners()
                            // The ending segment plays once, and the listener is attached again so
                            // that its end arrives here as stage 3.
                            setMinAndMaxProgress(0.66f, 1f)
                            repeatCount = 0
                            addAnimatorListener(stateAnimatorListener)
                            playAnimation()
                        }
                        Logger.log(Log.DEBUG, logger.tag, "Play ending animation", null, null)
                    }
                    1 -> {
                        Logger.log(Log.DEBUG, logger.tag, "End STARTING animation", null, null)
                        val wallpaperIconView = activeWidgetView?.iconView
                        if (wallpaperIconView == null) {
                            removeUndoView()
                            return
                        }
                        // The requestChange result goes into requestPending, and the main loop
                        // starts whether or not the request was accepted.
                        state.stage = 2
                        state.requestPending = (wallpaperHost as WallpaperController).requestChange(true)
                        startMainAnimation()
                    }
                    5 -> Logger.log(Log.DEBUG, logger.tag, "End HIDING animation", null, null)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
                // The main loop repeats without end (repeatCount -1). Setting repeatCount to 0 on
                // a repeat lets the current cycle finish, which fires onAnimationEnd at stage 2.
                // That happens once a result has arrived or the device is offline.
                if (state.stage == 2) {
                    Logger.log(Log.DEBUG, logger.tag, "Repeat MAIN animation", null, null)
                    val metricsState = GlobalAppState.INSTANCE.metricsState
                    val isConnected = metricsState?.isConnected() ?: false
                    if (state.resultReceived || !isConnected) {
                        activeWidgetView?.iconView?.repeatCount = 0
                    }
                }
            }
        }

        // Attached to both undo fades, but it only acts at stage 5, which only hideUndoView sets.
        // A fade-in ending at another stage just records statistics.
        hideAnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Statistics.onChangeWallpaperAnimation(false, state.stage)
                if (state.stage == 5) {
                    if (!state.animationsStopped) {
                        removeUndoView()
                    }
                    (wallpaperHost as WallpaperController).callbacks.removeListener(changeCallback)

                    // Once the undo window closes, the global controller's current metadata is
                    // dropped and its observers are notified.
                    val appWallpaperController = GlobalAppState.INSTANCE.wallpaperController
                    appWallpaperController?.currentMetadata = null
                    appWallpaperController?.changeNotifier?.notifyChanged()

                    Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetWallpaperSelected()", null, null)
                    Statistics.sendEvent(382, 0, null)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }

    /**
     * If the bundle holds no state, nothing changes. Otherwise the restored and needApplyRestore
     * flags make applyRestoredState act on the restored stage.
     */
    fun restoreFromBundle(savedInstanceState: Bundle) {
        WallpaperWidgetState.fromBundle(
            savedInstanceState.getBundle("ChangeWallpaperController.active_widget_state")
        )?.let {
            state = it
            state.restored = true
            state.needApplyRestore = true
            Logger.log(Log.DEBUG, logger.tag, "### Restore ### %s", it, null)
            applyRestoredState()
        }
    }

    /**
     * Tears the change down: stops the icon, drops all listeners and callbacks, and sets
     * forceFinished and animationsStopped. The stage is not reset, and later callbacks and
     * permission results see the flags and return early.
     */
    fun forceFinishAnimations() {
        activeWidgetView?.iconView?.cancelAnimation()
        val activeWidgetView = activeWidgetView
        val wallpaperIconView: ImageView? = activeWidgetView?.iconView
        wallpaperIconView?.clearAnimation()
        (permissionManager as PermissionManagerImpl).listeners.removeListener(permissionListener)
        state.forceFinished = true
        attachedWidgets.clear()
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetForceFinishAnimations", null, null)
        Statistics.sendEvent(387, 8, null)
        // Cancelling a ValueAnimator also delivers onAnimationEnd to its listeners, so
        // hideAnimatorListener runs before animationsStopped is set on the next line.
        undoAnimator?.cancel()
        state.animationsStopped = true
        (wallpaperHost as WallpaperController).callbacks.removeListener(changeCallback)
        launcher.search?.stateObservers?.removeListener(this)
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Reports the failure and unregisters changeCallback, so a late result for this request is not
     * delivered. The stage and the widget are left as they are.
     */
    fun onConnectionError() {
        Logger.log(Log.DEBUG, logger.tag, "Catch connection error", null, null)
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperConnectionError", null, null)
        Statistics.sendEvent(387, 10, null)
        Toast.makeText(launcher, R.string.wallpaper_check_your_connection, Toast.LENGTH_SHORT).show()
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetChangeFinishFailed(%s)", "Connection error", null)
        Statistics.sendEvent(383, 0, "Connection error")
        (wallpaperHost as WallpaperController).callbacks.removeListener(changeCallback)
    }

    /**
     * Matches on positionInfo, so it returns false while no change is active. The callback is
     * added only if missing, so attaching the widget again does not register it twice.
     */
    fun attachActiveWidget(view: ChangeWallpaperWidgetView): Boolean {
        if (state.activeWidgetPosition == null || view.positionInfo != state.activeWidgetPosition) {
            return false
        }
        Logger.log(Log.DEBUG, logger.tag, "Active widget attached", null, null)
        val wallpaperController = wallpaperHost as WallpaperController
        if (wallpaperController.callbacks.indexOf(changeCallback) < 0) {
            wallpaperController.callbacks.addListener(changeCallback, false, null)
        }
        activeWidgetView = view
        view.onControllerAttached()
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onActiveChangeWallpaperWidgetAttached", null, null)
        Statistics.sendEvent(387, 3, null)
        return true
    }

    /**
     * Acts only at stage 0 with an undo view, that is, after finishSuccessfully. Stage 5 lets
     * hideAnimatorListener finish the teardown when the fade-out ends, and undoShowTime -1 keeps a
     * restore from treating the view as shown.
     */
    fun hideUndoView() {
        if (state.stage != 0 || undoView == null) {
            return
        }
        state.stage = 5
        createUndoAnimator(undoView, false)?.apply {
            addListener(hideAnimatorListener)
            undoAnimator = this
            start()
        }
        handler.removeCallbacks(autoHideRunnable)
        state.undoShowTime = -1
        (wallpaperHost as WallpaperController).callbacks.removeListener(changeCallback)
    }

    /**
     * Does nothing if an undo view exists. A new view starts at alpha 0, so the stage 3 fade-in
     * can reveal it; if there is no drag layer, the view is kept but never added.
     */
    fun showUndoView() {
        if (undoView != null) {
            Statistics.onUndoViewShown(false)
            Logger.log(Log.DEBUG, logger.tag, "Undo view already laid out", null, null)
            return
        }

        Statistics.onUndoViewShown(true)
        Logger.log(Log.DEBUG, logger.tag, "Undo view shown", null, null)
        val view = LayoutInflater.from(launcher)
            .inflate(R.layout.undo_wallpaper_change_view, launcher.dragLayer, false) as UndoWallpaperChangeView
        undoView = view

        launcher.dragLayer?.let {
            it.addView(view)
            view.alpha = 0f
            // Wait for the first layout pass before positioning the view
            if (view.layoutState == 0) {
                view.post(ViewPostTask(view, 1))
            }
        }

        view.undoButton.setOnClickListener(IndexedClickListener(this, 10))
    }

    /**
     * Runs only while needApplyRestore is set. It looks for the active widget among
     * attachedWidgets, registers the permission listener again if a request was pending, and then
     * resumes according to the restored stage.
     */
    fun applyRestoredState() {
        var attached: Boolean
        if (!state.needApplyRestore) {
            Logger.log(Log.DEBUG, logger.tag, "No need to apply restored state", null, null)
            Statistics.onRestoreChangeWallpaperState(
                false,
                attachedWidgets.size,
                false,
                state.stage,
                (wallpaperHost as WallpaperController).currentMetadata != null
            )
            return
        }

        if (state.activeWidgetPosition != null && activeWidgetView == null) {
            Logger.log(Log.DEBUG, logger.tag, "Attached widgets amount: %d", attachedWidgets.size, null)

            // Stops at the first widget that attaches; attached ends false if none matches.
            val iterator = attachedWidgets.iterator()
            while (true) {
                if (iterator.hasNext()) {
                    attached = attachActiveWidget(iterator.next())
                } else {
                    attached = false
                    break
                }
                if (attached) {
                    Logger.log(Log.DEBUG, logger.tag, "Active widget at position %s attached to controller", state.activeWidgetPosition, null)
                    break
                }
            }
        }

        if (state.pendingPermissionPosition != null) {
            (permissionManager as PermissionManagerImpl).addListener(permissionListener)
        }

        if (activeWidgetView == null) {
            Statistics.onRestoreChangeWallpaperState(
                true,
                attachedWidgets.size,
                false,
                state.stage,
                (wallpaperHost as WallpaperController).currentMetadata != null
            )
            Logger.log(Log.DEBUG, logger.tag, "No widget view attached", null, null)
            return
        }

        val currentMetadata = (wallpaperHost as WallpaperController).currentMetadata
        Statistics.onRestoreChangeWallpaperState(true, attachedWidgets.size, false, state.stage, currentMetadata != null)

        // With animations off, stage 3 only puts the icon back at 0.33 and waits for the callback,
        // while stage 4 shows the undo view and finishes.
        if (animationDisabled) {
            when (state.stage) {
                3 -> activeWidgetView?.iconView?.setProgress(0.33f)
                4 -> showUndoAndFinish()
            }
            return
        }

        // For a restored stage 1 or 2, a result that is already available is applied and the
        // change finished. A request still pending with no metadata waits for changeCallback.
        // Otherwise the main loop restarts, and it keeps whatever remains of the earlier timeout
        // budget.
        if (state.stage.let { it == 1 || it == 2 }) {
            if (state.requestPending || currentMetadata != null) {
                if (currentMetadata != null) {
                    if (state.metadata == null) state.metadata = currentMetadata
                    val wallpaperId = state.metadata?.wallpaperId
                    if (wallpaperId != null) {
                        val appWallpaperController = GlobalAppState.INSTANCE.wallpaperController
                        appWallpaperController?.applyWallpaper(wallpaperId)
                    }
                    finishSuccessfully()
                }
            } else {
                Logger.log(Log.DEBUG, logger.tag, "ChangeWallpaperController#restoreState :: schedule main animation", null, null)
                state.let {
                    it.needApplyRestore = false
                    it.restored = false
                }
                startMainAnimation()
            }
        } else if (state.stage == 3 || state.stage == 0) {
            val wallpaperAnimationStartTime = state.undoShowTime
            val currentTimeMillis = System.currentTimeMillis()
            val gapTime = currentTimeMillis - wallpaperAnimationStartTime

            if (gapTime > 2000L && wallpaperAnimationStartTime >= 0L) {
                undoView?.let { launcher.dragLayer.removeView(it) }
                removeUndoView()
            } else {
                if (wallpaperAnimationStartTime < 0) {
                    state.undoShowTime = currentTimeMillis
                }
                finishSuccessfully()
            }
        }
    }

    /**
     * Puts the state back to idle and sends a statistic recording whether a view existed.
     * metadata, pendingPermissionPosition, resultReceived, forceFinished and animationsStopped are
     * left untouched, and changeCallback stays registered.
     */
    fun removeUndoView() {
        val exist = undoView != null
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onRemoveUndoView", null, null)
        Statistics.sendEvent(
            387,
            15,
            StatisticsEvents.RemoveEvent("remove", exist)
        )
        undoView?.let {
            launcher.dragLayer?.removeView(it)
        }
        val timestamps = state
        timestamps.mainAnimationStartTime = -1
        timestamps.undoShowTime = -1
        timestamps.undoVisible = false
        timestamps.stage = 0
        timestamps.activeWidgetPosition = null
        timestamps.restored = false
        timestamps.needApplyRestore = false
        timestamps.requestPending = false
        timestamps.wallpaperChanged = false
        activeWidgetView = null
        undoView = null
    }

    /**
     * Ends a change at stage 0. An undo view already in the drag layer is reused, and a new one is
     * inflated only for a restored state with a changed wallpaper. With a view, autoHideRunnable
     * is posted 4 s later; without one, the active widget and flags are cleared.
     */
    fun finishSuccessfully() {
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetChangeSuccess", null, null)
        Statistics.sendEvent(387, 9, null)
        if (state.wallpaperChanged) {
            Logger.log(Log.DEBUG, logger.tag, "wallpaper %schanged", "", null)
        } else {
            Logger.log(Log.DEBUG, logger.tag, "wallpaper %schanged", "not ", null)
        }

        if (undoView == null) {
            // After a restore, the field can be null while the inflated view is still in the drag
            // layer, so it is looked up by its id.
            undoView = launcher.dragLayer?.findViewById(R.id.undo_wallpaper_change_view)
        }

        if (undoView == null && state.wallpaperChanged && state.restored) {
            showUndoView()
            Logger.log(Log.DEBUG, logger.tag, "Undo view laid out", null, null)
        } else {
            Logger.log(Log.DEBUG, logger.tag, "Undo view found in view tree", null, null)
        }

        undoView?.apply {
            alpha = 1f
            setCurrentWallpaperMetadata(state.metadata)
        }

        state.stage = 0
        if (undoView != null) {
            handler.postDelayed(autoHideRunnable, 4000L)
            state.undoVisible = true
        } else {
            activeWidgetView = null
            state.undoVisible = false
            state.stage = 0
            state.requestPending = false
            state.wallpaperChanged = false
        }
    }

    /**
     * Used on restore at stage 4 with animations off, where no animation will show the undo view.
     */
    fun showUndoAndFinish() {
        val activeWidgetView = activeWidgetView
        activeWidgetView?.iconView?.setProgress(0f)
        showUndoView()
        finishSuccessfully()
    }

    /**
     * The timeout budget carries over between calls. With a 30000 ms delay and a start at t=0, a
     * restart at t=12000 posts the timeout for 18000 ms; a restart at t=31000 runs it at once,
     * resets the start time and plays nothing.
     */
    fun startMainAnimation() {
        val wallpaperIconView = activeWidgetView?.iconView
        if (wallpaperIconView == null) {
            removeUndoView()
        } else {
            if (state.mainAnimationStartTime < 0) {
                state.mainAnimationStartTime = System.currentTimeMillis()
                handler.postDelayed(timeoutRunnable, mainAnimationDelay)
            } else {
                val timeout = mainAnimationDelay - (System.currentTimeMillis() - state.mainAnimationStartTime)
                if (timeout <= 0) {
                    handler.post(timeoutRunnable)
                    state.mainAnimationStartTime = -1
                    return
                }
                handler.postDelayed(timeoutRunnable, timeout)
            }

            val metricsState = GlobalAppState.INSTANCE.metricsState
            val isConnected = metricsState?.isConnected() ?: false

            // Loops 0.33 to 0.66 without end, restarting at 0.33 on each cycle, until
            // onAnimationRepeat sets repeatCount to 0.
            wallpaperIconView.apply {
                removeAllAnimatorListeners()
                setMinAndMaxProgress(0.33f, 0.66f)
                repeatCount = -1
                repeatMode = 1
                addAnimatorListener(stateAnimatorListener)
                playAnimation()
            }
            state.stage = 2
            // Offline, the error is reported and the timeout cancelled. The loop still ends at its
            // next repeat, because onAnimationRepeat sees no connection.
            if (!isConnected) {
                onConnectionError()
                handler.removeCallbacks(timeoutRunnable)
            }
        }
    }

    /**
     * Does nothing without a wallpaper id. It is called when the ending segment starts, or
     * directly from the callback when animations are off.
     */
    fun installWallpaper() {
        val metadata = state.metadata
        val id = metadata?.wallpaperId
        if (id != null) {
            val appWallpaperController = GlobalAppState.INSTANCE.wallpaperController
            appWallpaperController?.applyWallpaper(id)
        }
    }

    /**
     * Checks permission before anything else and remembers the widget's position, so that the
     * permission handler can resume there. The first argument of the rejection statistic is false
     * for a missing permission and true for a change already in progress.
     */
    fun startChange(view: ChangeWallpaperWidgetView) {
        var hasActiveWidget = false
        Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperStart", null, null)
        Statistics.sendEvent(387, 0, null)

        if (!(permissionManager as PermissionManagerImpl).hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            state.pendingPermissionPosition = view.positionInfo
            val list = PermissionList.of("android.permission.READ_EXTERNAL_STORAGE")
            (permissionManager as PermissionManagerImpl).requestPermissions(permissionListener, list)
            if (activeWidgetView != null) hasActiveWidget = true

            val changeWallpaperState = state
            Statistics.onChangeWallpaperStartRejected(
                false,
                hasActiveWidget,
                changeWallpaperState.requestPending,
                changeWallpaperState.stage
            )
            return
        }

        // A change is already in progress if a widget is active, the stage is not 0, or a request
        // is pending.
        if (activeWidgetView != null || state.stage != 0 || state.requestPending) {
            if (activeWidgetView != null) hasActiveWidget = true
            val changeWallpaperState = state
            Statistics.onChangeWallpaperStartRejected(
                true,
                hasActiveWidget,
                changeWallpaperState.requestPending,
                changeWallpaperState.stage
            )
        } else {
            val wallpaperController = wallpaperHost as WallpaperController
            if (wallpaperController.callbacks.indexOf(changeCallback) < 0) {
                wallpaperController.callbacks.addListener(changeCallback, false, null)
            }
            state.apply {
                wallpaperChanged = false
                animationsStopped = false
                requestPending = false
                stage = 1
                activeWidgetPosition = view.positionInfo
                resultReceived = false
            }
            activeWidgetView = view

            // Read again on each start, so a change to the system animation setting applies to the
            // next change.
            animationDisabled = !AnimUtils.isAnimationsEnabled(launcher)
            if (animationDisabled) {
                Logger.log(
                    3,
                    logger.tag,
                    "Animation is disabled, download and install wallpaper without triggering animation",
                    null,
                    null
                )
                // The controller waits at stage 3 with the icon at 0.33 only if the request was
                // accepted. The callback (of a request still running, if it was not) or the
                // timeout then ends the change.
                if ((wallpaperHost as WallpaperController).requestChange(true)) {
                    state.requestPending = true
                    state.stage = 3
                    view.iconView.setProgress(0.33f)
                }
                handler.postDelayed(timeoutRunnable, mainAnimationDelay)
            } else {
                // The starting segment runs once from frame 0 to 0.33, and its end moves the flow
                // to the main loop.
                view.iconView.apply {
                    clearAnimation()
                    setMinFrame(0)
                    removeAllAnimatorListeners()
                    addAnimatorListener(stateAnimatorListener)
                    setMaxProgress(0.33f)
                    repeatCount = 0
                    playAnimation()
                }
                Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperStartSuccess", null, null)
                Statistics.sendEvent(387, 1, null)
            }
        }
    }

    /**
     * Returns null when nothing changed or there is no view. Otherwise the animator runs from 0 to
     * 1 over 500 ms: a visible fade raises alpha from 0, a hiding fade lowers it from 1 and sets
     * the view to GONE at the end.
     */
    fun createUndoAnimator(
        view: UndoWallpaperChangeView?,
        visible: Boolean
    ): ValueAnimator? {
        if (!state.wallpaperChanged) {
            Logger.log(Log.DEBUG, logger.tag, "No need to show undo view", null, null)
            return null
        }

        if (view == null) {
            Logger.log(Log.DEBUG, logger.tag, "Can't animate null view", null, null)
            return null
        }

        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val value = if (visible) animation.animatedValue as Float
                else 1f - animation.animatedValue as Float

                view.run {
                    alpha = value
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                    view.alpha = if (visible) 0f else 1f
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (visible) {
                        view.visibility = View.VISIBLE
                        view.alpha = 1f
                    } else {
                        view.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
            duration = 500L
        }
    }

    /**
     * Opening or showing search hides the undo view; the other search events are ignored.
     */
    override fun onSearchOpened() {
        hideUndoView()
    }

    override fun onSearchShown() {
        hideUndoView()
    }

    override fun onSearchHidden() {
    }

    override fun onSearchClosed() {
    }

    override fun onSearchReset() {
    }

    /**
     * Both result callbacks lead to one handler. A denial does nothing, so
     * pendingPermissionPosition stays set and shouldRestoreController keeps returning true.
     */
    inner class PermissionListener :
        PermissionManager.PermissionResultListener,
        PermissionManager.PermissionCallback {

        override fun onPermissionsResult(permissions: Array<out String>?, grantResults: IntArray?) =
            handlePermissionResult()

        override fun onPermissionRequest(result: PermissionManager.PermissionRequest) =
            handlePermissionResult()

        override fun onPermissionsDenied(permissions: Array<out String>?) {}

        /**
         * Once the permission is granted, the listener removes itself and stops if the controller
         * was torn down. It then finds the widget among attachedWidgets, or else in the workspace
         * by cell position, and restarts startChange. If no widget is found, the pending position
         * is kept.
         */
        fun handlePermissionResult() {
            if (state.pendingPermissionPosition != null &&
                (permissionManager as PermissionManagerImpl).hasPermission("android.permission.READ_EXTERNAL_STORAGE")
            ) {
                Logger.log(Log.DEBUG, Statistics.logger.tag, "onChangeWallpaperWidgetPermissionGranted", null, null)
                Statistics.sendEvent(387, 7, null)
                (permissionManager as PermissionManagerImpl).listeners.removeListener(this)
                if (state.forceFinished || state.animationsStopped) return

                val positionInfo = state.pendingPermissionPosition ?: return
                var widgetView: ChangeWallpaperWidgetView? = attachedWidgets.find {
                    it.positionInfo == positionInfo
                }

                if (widgetView == null) {
                    val hostView =
                        launcher.workspace?.findHostView(false, CellPositionMatcher(positionInfo)) as WidgetHostView?
                    val widget = hostView?.defaultView as ChangeWallpaperBtnWidget?
                    widgetView = widget?.wallpaperWidgetView
                }

                val granted = (permissionManager as PermissionManagerImpl).hasPermission("android.permission.READ_EXTERNAL_STORAGE")
                if (granted && widgetView != null) {
                    state.pendingPermissionPosition = null
                    startChange(widgetView)
                }
            }
        }
    }
}
