/*
 * A wallpaper install screen that layers a launcher preview over a tiled crop view of the
 * wallpaper, with a square thumbnail placeholder, an optional horizontal preview list, an install
 * button and a wide-mode switch. onAttach builds the WallpaperInstallController presenter, and
 * onCreate then fills it from saved state or arguments and starts the collection load.
 * onViewCreated binds the views that the public callbacks (showWallpaperState, setPlaceholder,
 * setActionsEnabled, resetPreviewState) later change. Two executor handlers are shared with the
 * presenter: the image one runs placeholder work and the timer one runs the delayed progress
 * runnable. onDestroyView unsubscribes the presenter, stops the tile decoder and quits both
 * handlers, so a recreated view must subscribe again.
 */
package app.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.CropView;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.components.ComponentButton;

import actions.BackClickListener;
import app.adapters.DelayedTask;
import adapters.WideToggleListener;
import bitmaps.Tile;
import clicks.RetryClickListener;
import app.common.ExecutorFactory;
import images.ImageRequest.ImageListener;
import common.ImageLoader;
import app.core.GlobalAppState;
import app.core.AppStateInitializer;
import effects.ErrorAlphaUpdateListener;
import fragments.BaseFragment;
import fragments.PreviewOnlyProvider;
import fragments.WallpaperHost;
import handlers.InstallClickListener;
import layout.LayoutUtils;
import app.layout.RotationListener;
import app.tracing.RotationToken;
import theme.AdaptiveColors;
import theme.ThemeColors;
import theme.ThemeHolder;
import tiles.TileRenderer;
import tiles.TiledView;
import updates.WideUpdateListener;
import utils.ContextUtils;
import utils.Logger;
import widgets.ProgressDots;

/**
 * Reports itself as not preview-only, and gives a rotation descriptor tagged with the
 * wallpaper-install rotation token.
 */
public class WallpaperInstallFragment extends BaseFragment implements WallpaperInstallContract.AdaptiveOverlayListener, RotationListener.DescriptorProvider, PreviewOnlyProvider {
    public static final Logger LOG = new Logger("WallpaperInstallFragment");
    public static final int ONE_VALUE = 1;
    /**
     * Created in onAttach, so it is non-null in every lifecycle method below, which all read it
     * directly.
     */
    public WallpaperInstallController presenter;
    public ImageView launcherPreview;
    public CropView wallpaperPreview;
    public ConstraintLayout rootLayout;

    public View overlayView;
    public View placeholderView;

    public View titleBarLayout;
    public TextView titleView;

    public View spacingView;
    public RecyclerView previewList;

    public LinearLayoutManager layoutManager;
    public WallpaperPreviewAdapter previewAdapter;

    public View installButton;

    public View wideModeSwitch;

    /**
     * Can only be true on a compact layout, because onCreate ANDs it with LayoutUtils.isCompact.
     * It picks the direction of animateWideToggle, widens the outline in getOutline and is passed
     * to the preview adapter.
     */
    public boolean wideViewEnabled;
    public Guideline startGuideline;
    public Guideline endGuideline;
    public Guideline endInnerGuideline;

    public Guideline errorEndGuideline;
    /**
     * Together with wideGuidelineEnd, these are the two end-guideline positions that
     * animateWideToggle moves between and snaps to when it ends.
     */
    public int narrowGuidelineEnd;
    public int wideGuidelineEnd;
    public ValueAnimator wideAnimator;
    public ViewOutlineProvider outlineProvider;
    public ProgressDots progressDots;
    public View progressTextView;
    public int cornerRadius;
    /**
     * Stays null when the workspace_bg drawable cannot be loaded, which is why each use in
     * animateWideToggle checks for null first.
     */
    public BackgroundDrawable backgroundDrawable;
    public int maxGuidelineEnd;
    /**
     * Set when wide mode is supported but the layout is not compact. While it is true, getOutline
     * never pushes the rounded corners out of the view.
     */
    public boolean outlineDisabled;
    /**
     * Reset to false for each new view in onViewCreated, so the first state-2 display of each view
     * notifies the presenter once.
     */
    public boolean contentLoaded;

    public int itemSpacing;
    public ImageView thumbnailView;
    public View adaptiveColorsOverlay;
    /**
     * Kept so that onDestroyView can detach a layout listener that is still waiting, if the
     * thumbnail never lays out.
     */
    public View.OnLayoutChangeListener pendingLayoutListener;
    /**
     * onDestroyView replaces this with an empty instance, so the next view inflates its own error
     * layout and never touches views from the old hierarchy.
     */
    public ErrorViews errorViews = new ErrorViews();
    public int[] screenLocation = new int[2];
    /**
     * Both handlers are quit in onDestroyView. After that, this fragment posts nothing more to
     * them.
     */
    public final ExecutorFactory imageHandler = ExecutorFactory.imageExecutor();
    public final ExecutorFactory timerHandler = ExecutorFactory.timerExecutor();

    /**
     * Posted on the timer handler one second after state 0. hideProgress removes it if a later
     * state arrives first.
     */
    public final Runnable stateRunnable = new StateRunnable(this, 0);
    /**
     * A single reused instance: setActionsEnabled resets its fields and reposts it, so only the
     * newest request ever runs.
     */
    public final DelayedEnableRunnable delayedEnable = new DelayedEnableRunnable();
    /**
     * True exactly while stateRunnable waits on the timer handler. It stops state 0 from posting
     * twice and lets hideProgress cancel only when needed.
     */
    public boolean delayedStatePending = false;
    /**
     * maybeHidePlaceholder requires this flag, previewReady and previewVisible to all be true
     * before it hides the placeholder.
     */
    public boolean placeholderHidePending = false;
    public boolean previewReady = false;
    public boolean previewVisible = true;
    public boolean pendingUpdate;
    public Bitmap placeholderBitmap = null;
    /**
     * Cleared by dismissTargetDialog after its dialog has been dismissed.
     */
    public WallpaperTargetDialog targetDialogRef = null;
    /**
     * Read from the arguments or from saved state, and saved again under
     * KEY_FORCE_HIDE_COLLECTION_LIST. When it is true, the preview list is collapsed and no
     * adapter is attached to it.
     */
    public boolean collectionListHidden = false;

    /**
     * Puts the arguments that onCreate reads on first creation. animate_appearing is always false
     * here, and no wallpapers_uri is put, so onCreate gets a null uri from these arguments.
     */
    public static Fragment newInstance(String collectionId, String collectionTitle, String selectedWallpaperId, boolean hideCollectionList) {
        Fragment fragment = new WallpaperInstallFragment();
        Bundle args = new Bundle();
        args.putString("com.yandex.launches.wallpapers_collection", collectionId);
        args.putString("com.yandex.launches.wallpapers_collection_title", collectionTitle);
        args.putString("com.yandex.launches.selected_wallpaper_id", selectedWallpaperId);
        args.putBoolean("com.yandex.launches.animate_appearing", false);
        args.putBoolean("com.yandex.launches.collection_list_hidden", hideCollectionList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only while the fragment's root view is attached, as judged by ContextUtils.
     */
    public final boolean isViewAvailable() {
        return ContextUtils.isViewAttached(this.getView());
    }

    /**
     * Does nothing when adaptive colors are off. Otherwise it tints the overlay with palette entry
     * 1 and with the second color that AdaptiveColors.colorFor derives from it, and then logs the
     * palette.
     */
    public void applyAdaptiveOverlay(AdaptiveColors.Palette palette) {
        if (AdaptiveColors.isEnabled()) {
            View overlay = this.adaptiveColorsOverlay;
            int color = palette.get(1);
            AdaptiveColors.applyOverlay(overlay, color, AdaptiveColors.colorFor(color));
            Logger.log(Log.INFO, WallpaperInstallFragment.LOG.tag, "Adaptive overlay for wallpaper: %s", palette, null);
        }

    }

    /**
     * Needs both a context and a view, and only logs when either is missing. A bitmap whose height
     * differs from its width is reported, but it is still used. Rendering is handed to the image
     * handler with the thumbnail's current pixel size.
     */
    public void setPlaceholder(final Bitmap bitmap) {
        if (this.getContext() != null && this.getView() != null) {
            if (bitmap.getHeight() != bitmap.getWidth()) {
                WallpaperInstallFragment.LOG.reportError("placeholder bitmap must be a rectangle", new Throwable("placeholder bitmap must be a rectangle"));
            }

            int width = this.thumbnailView.getWidth();
            int height = this.thumbnailView.getHeight();
            // A zero width or height, such as 0x0 before the first layout pass, means the
            // thumbnail has not been measured, so the work waits for a layout change.
            if (width != 0 && height != 0) {
                this.imageHandler.handler.post(new PlaceholderRunnable(this, bitmap, width, height));
            } else {
                // The thumbnail has no size yet: retry once it has been laid out.
                this.pendingLayoutListener = new View.OnLayoutChangeListener() {
                    // Clears the field and removes itself before retrying, so it runs once. If the
                    // size is still zero, the retry installs a fresh listener.
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Logger.log(Log.WARN, WallpaperInstallFragment.LOG.tag, "did layout for wallpaperPreviewThumbnail, try to setPlaceholder again", null, null);
                        WallpaperInstallFragment.this.pendingLayoutListener = null;
                        WallpaperInstallFragment.this.thumbnailView.removeOnLayoutChangeListener(this);
                        WallpaperInstallFragment.this.setPlaceholder(bitmap);
                    }
                };
                this.thumbnailView.addOnLayoutChangeListener(this.pendingLayoutListener);
                Logger.log(Log.WARN, LOG.tag, "setPlaceholder called before wallpaperPreviewThumbnail did layout, added listener for waiting actual size", null, null);
            }

        } else {
            IllegalStateException exc = new IllegalStateException("setPlaceholder called on fragment without activity\\view ");
            Logger.log(Log.WARN, LOG.tag, "", null, exc);
        }
    }

    /**
     * State 0 schedules the progress runnable, hides any error views and turns off touch on the
     * crop view. State 1 shows the error layout with a retry button. State 2 shows both previews
     * and turns touch back on. Any other value only makes the thumbnail visible.
     */
    public void showWallpaperState(int state) {
        Logger.log(Log.INFO, LOG.tag, "Display wallpaper state: %d", state, null);
        this.thumbnailView.setVisibility(View.VISIBLE);
        if (state != 0) {
            switch (state) {
                case 1:
                    // Both actions stay disabled in the error state until something calls
                    // setActionsEnabled again.
                    this.installButton.setEnabled(false);
                    this.wideModeSwitch.setEnabled(false);
                    this.launcherPreview.setVisibility(View.INVISIBLE);
                    this.wallpaperPreview.postDelayed(new DelayedTask(this, 21), 300L);
                    // Cancels a state-0 runnable that is still pending, so the progress indicator
                    // cannot come back after the error is shown.
                    this.hideProgress();
                    // The error layout is inflated into rootLayout on the first error of each view
                    // only. Later errors reuse the same three views.
                    if (!this.errorViews.hasAllViews()) {
                        Context context = this.getContext();
                        if (context != null) {
                            ErrorViews inflated = this.errorViews;
                            ViewGroup container = this.rootLayout;

                            LayoutInflater.from(context).inflate(com.yandex.launches.R.layout.wallpaper_install_wallpaper_error_constrained, container, true);
                            inflated.errorText = container.findViewById(com.yandex.launches.R.id.error_text);
                            inflated.retryButton = container.findViewById(com.yandex.launches.R.id.wallpaper_error_button);
                            inflated.errorBackground = container.findViewById(com.yandex.launches.R.id.error_layout_background);
                            // Uses the same outline provider as the preview, so the error
                            // background is clipped with the same rounded corners, including the
                            // widened edge in wide mode.
                            this.errorViews.errorBackground.setOutlineProvider(this.outlineProvider);
                            this.errorViews.errorBackground.setClipToOutline(true);
                            this.rootLayout.requestLayout();
                        }
                    }

                    ErrorViews views = this.errorViews;
                    TextView errorText = views.errorText;
                    TextView retryButton = views.retryButton;
                    errorText.setText(com.yandex.launches.R.string.wallpaper_check_your_connection);
                    retryButton.setText(com.yandex.launches.R.string.wallpaper_retry);
                    // The retry listener is replaced on every error, so only the newest listener
                    // is attached.
                    retryButton.setOnClickListener(new RetryClickListener(this, 14));
                    // Animates to 1 over 300 ms. The listener and the update listener both get
                    // errorViews, so they act on the views inflated above.
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0F);
                    animator.addListener(new ErrorAnimatorListener(this.errorViews, 0));
                    animator.addUpdateListener(new ErrorAlphaUpdateListener(this.errorViews, 2));
                    animator.setDuration(300);
                    animator.start();
                    break;
                case 2:
                    this.wallpaperPreview.setVisibility(View.VISIBLE);
                    this.launcherPreview.setVisibility(View.VISIBLE);
                    this.hideProgress();
                    // Errors may never have happened for this view, so the views are hidden only
                    // if they were inflated.
                    if (this.errorViews.hasAllViews()) {
                        this.errorViews.setAllVisibility(View.GONE);
                    }

                    this.wallpaperPreview.setTouchEnabled(true);
                    // Without this guard, onPreviewDisplayed and the posted StateRunnable would
                    // run again on every later state-2 call for the same view.
                    if (!this.contentLoaded) {
                        this.contentLoaded = true;
                        this.presenter.onPreviewDisplayed(this.wideViewEnabled);
                        this.wallpaperPreview.post(new StateRunnable(this, 1));
                    }
                    break;
            }
        } else {
            // A repeated state 0 leaves the runnable that is already scheduled alone, so its
            // one-second delay is counted from the first call.
            if (!this.delayedStatePending) {
                this.timerHandler.handler.postDelayed(this.stateRunnable, 1000L);
                this.delayedStatePending = true;
            }

            if (this.errorViews.hasAllViews()) {
                this.errorViews.setAllVisibility(View.GONE);
            }

            // Touch on the crop view stays off until state 2. State 1 leaves it as it was.
            this.wallpaperPreview.setTouchEnabled(false);
        }

    }

    @Override
    public WallpaperInstallController getParent() {
        return this.presenter;
    }

    /**
     * Cancels a running toggle first. Android's cancel still delivers that animator's
     * onAnimationEnd, so its guideline snap and its onEnd run before the new animation begins. The
     * direction follows wideViewEnabled: when it is true the end guideline animates from
     * narrowGuidelineEnd to wideGuidelineEnd, and when it is false from wide to narrow.
     */
    public final void animateWideToggle(final Runnable onEnd) {
        if (this.wideAnimator != null) {
            this.wideAnimator.cancel();
        }

        this.wideAnimator = this.wideViewEnabled ? AnimUtils.ofInt(this.narrowGuidelineEnd, this.wideGuidelineEnd) : AnimUtils.ofInt(this.wideGuidelineEnd, this.narrowGuidelineEnd);
        this.wideAnimator.setDuration(300L);
        this.wideAnimator.addUpdateListener(new WideUpdateListener(this, 5));
        this.wideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Mode 1 is set only when the animation goes into wide mode. Mode 2 is set only at
                // the end of a return to narrow mode.
                if (WallpaperInstallFragment.this.wideViewEnabled && WallpaperInstallFragment.this.backgroundDrawable != null) {
                    WallpaperInstallFragment.this.backgroundDrawable.setMode(1);
                }

                Logger.log(Log.DEBUG, WallpaperInstallFragment.LOG.tag, "wide(%s) -> onAnimationStart", WallpaperInstallFragment.this.wideViewEnabled, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (WallpaperInstallFragment.this.wideViewEnabled) {
                    // Snaps to the exact endpoint, so a cancelled or rounded animation still
                    // leaves the guideline in its final place.
                    WallpaperInstallFragment.this.endGuideline.setGuidelineEnd(WallpaperInstallFragment.this.wideGuidelineEnd);
                } else {
                    if (WallpaperInstallFragment.this.backgroundDrawable != null) {
                        WallpaperInstallFragment.this.backgroundDrawable.setMode(2);
                    }

                    WallpaperInstallFragment.this.endGuideline.setGuidelineEnd(WallpaperInstallFragment.this.narrowGuidelineEnd);
                }

                Logger.log(Log.DEBUG, WallpaperInstallFragment.LOG.tag, "wide(%s) -> onAnimationEnd", WallpaperInstallFragment.this.wideViewEnabled, null);
                // Stretch the crop content to the preview's new width.
                CropView preview = WallpaperInstallFragment.this.wallpaperPreview;
                View content = preview.contentView;
                ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                // The content keeps its old width until this point. Copying the preview width in
                // and calling updateCrop lets the crop match the new width before onEnd runs.
                layoutParams.width = preview.getWidth();
                content.setLayoutParams(layoutParams);
                preview.updateCrop();
                preview.invalidate();
                if (onEnd != null) {
                    onEnd.run();
                }

            }
        });
        this.wideAnimator.start();
    }

    /**
     * Runs both 200 ms animators together. The thumbnail becomes VISIBLE or INVISIBLE, while the
     * overlay fades with the opposite flag. onEnd runs once the set has finished.
     */
    public final void animateThumbnailAndOverlay(boolean showThumbnail, final Runnable onEnd) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }

            }
        });
        Animator thumbnailAnimator = AnimUtils.visibilityAnimator(this.thumbnailView, 200, showThumbnail ? View.VISIBLE : View.INVISIBLE);
        Animator overlayAnimator = AnimUtils.fadeAnimator(this.overlayView, 200, !showThumbnail);
        animatorSet.play(thumbnailAnimator).with(overlayAnimator);
        animatorSet.start();
    }

    /**
     * Covers two ways the target dialog can be held: a DialogFragment found by tag, dismissed
     * while allowing state loss so that it also works after state has been saved, and the direct
     * targetDialogRef.
     */
    public final void dismissTargetDialog() {
        // A fragment that is not added has no parent fragment manager to look in, so the tag
        // lookup is skipped.
        FragmentManager fragmentManager = this.isAdded() ? this.getParentFragmentManager() : null;
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("WallpaperTargetDialogFragment");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }

        if (this.targetDialogRef != null) {
            this.targetDialogRef.dialog.dismiss();
            this.targetDialogRef = null;
        }
    }

    /**
     * The context must be an Activity, or the cast throws. The presenter is built here, before
     * onCreate, because onCreate writes its fields and may start its collection load.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        WindowManager wm = ((Activity) context).getWindowManager();
        AppStateInitializer.getInstance().start(context, 0);
        this.presenter = new WallpaperInstallController(context, this, wm, GlobalAppState.INSTANCE.wallpaperController, this.imageHandler, this.timerHandler);
    }

    /**
     * Cancels any pending install task first, then resets through the presenter's view reference,
     * which closes this fragment.
     */
    @Override
    public void onBackPressed() {
        WallpaperInstallController presenterInst = this.presenter;
        InstallTask task = presenterInst.pendingTask;
        if (task != null) {
            task.cancel();
        }
        presenterInst.view.resetPreviewState();

    }

    /**
     * Saved state comes before the arguments. On restore, appearing is always false, and the wide
     * flag is the saved one. On first creation the wide flag starts from a resource default.
     * Either way it is then ANDed with compactness: for example, a resource value of true on a
     * non-compact activity gives false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri;
        String selectedWallpaperId;
        String collectionId;
        String collectionTitle;
        boolean appearing;
        if (savedInstanceState != null) {
            this.wideViewEnabled = savedInstanceState.getBoolean("KEY_WIDE_VIEW_ENABLED");
            collectionId = savedInstanceState.getString("KEY_COLLECTION_ID");
            collectionTitle = savedInstanceState.getString("KEY_COLLECTION_TITLE");
            selectedWallpaperId = savedInstanceState.getString("KEY_SELECTED_WALLPAPER_ID");
            this.collectionListHidden = savedInstanceState.getBoolean("KEY_FORCE_HIDE_COLLECTION_LIST");
            appearing = false;
            uri = savedInstanceState.getParcelable("KEY_URI");
        } else {
            Bundle args = this.getArguments();
            appearing = false;
            uri = null;
            if (args != null) {
                collectionId = args.getString("com.yandex.launches.wallpapers_collection");
                collectionTitle = args.getString("com.yandex.launches.wallpapers_collection_title");
                appearing = args.getBoolean("com.yandex.launches.animate_appearing");
                // The null default keeps a missing id as null rather than some other value.
                selectedWallpaperId = args.getString("com.yandex.launches.selected_wallpaper_id", null);
                this.collectionListHidden = args.getBoolean("com.yandex.launches.collection_list_hidden", false);
                uri = args.getParcelable("com.yandex.launches.wallpapers_uri");
            } else {
                collectionId = null;
                collectionTitle = null;
                selectedWallpaperId = null;
            }

            this.wideViewEnabled = this.getResources().getBoolean(com.yandex.launches.R.bool.def_wallpaper_wide_enabled);
        }

        this.wideViewEnabled = LayoutUtils.isCompact(this.requireActivity()) && this.wideViewEnabled;
        boolean collectionListVisible = !this.collectionListHidden;
        WallpaperInstallController presenterInst = this.presenter;
        presenterInst.animateAppearing = appearing;
        presenterInst.selectedWallpaperId = selectedWallpaperId;
        presenterInst.uri = uri;
        presenterInst.collectionListVisible = collectionListVisible;
        // The load and the preview-callback registration happen only for a presenter that is not
        // yet initialized. onViewCreated repeats the same pair for a recreated view.
        if (!presenterInst.isInitialized()) {
            WallpaperInstallController controller = presenterInst;
            controller.loadCollection(collectionId, collectionTitle);
            controller.host.register(controller.previewCallback);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The insets listener is set on the root view, so insets reach this screen through that
        // single listener.
        View root = inflater.inflate(com.yandex.launches.R.layout.wallpaper_install_fragment, container, false);
        root.setOnApplyWindowInsetsListener(InsetsListener.LISTENER);
        return root;
    }

    /**
     * The steps run in a fixed order. First the presenter is detached (preview callback, selection
     * reset to Wallpaper.EMPTY, image listener) and its resources are released. Then the tile
     * decoder is stopped and every tile is recycled. Last come the handlers, flags, layout
     * listener and dialog.
     */
    @Override
    public void onDestroyView() {
        WallpaperInstallController presenterInst = this.presenter;
        WallpaperHost host = presenterInst.host;
        WallpaperInstallController.PreviewCallback previewCallback = presenterInst.previewCallback;
        host.observers.unsubscribe(previewCallback);
        presenterInst.host.selection = Wallpaper.EMPTY;
        ImageLoader imageLoader = presenterInst.imageLoader;
        if (imageLoader != null) {
            ImageListener imageListener = presenterInst.imageListener;
            imageLoader.observers.unsubscribe(imageListener);
        }
        presenterInst.releaseResources();

        // Stop the tile decoder and recycle every tile of the preview.
        TiledView tiledView = this.wallpaperPreview;
        TileRenderer renderer = tiledView.renderer.tileRenderer;
        // The cancel flag is set before the interrupt so the decoder thread can see it once it
        // wakes. join then blocks the main thread until that thread has ended.
        renderer.decodeCancelled = true;
        Thread decoderThread = renderer.decoderThread;
        decoderThread.interrupt();
        try {
            decoderThread.join();
        } catch (InterruptedException exc) {
            Logger.log(Log.WARN, TileRenderer.LOG.tag, "Interrupted while waiting for TileDecoder thread to finish!", null, null);
        }
        // The queues are emptied and the recycled tiles are freed while renderer.queueLock is
        // held, by polling until poll returns null.
        synchronized (renderer.queueLock) {
            renderer.uploadQueue.head = null;
            renderer.decodeQueue.head = null;
            for (Tile tile = renderer.recycledQueue.poll(); tile != null; tile = renderer.recycledQueue.poll()) {
                tile.recycle();
            }
        }
        // The count is read once. Each active tile is recycled before the map is cleared and the
        // tile range is reset to empty.
        int count = renderer.activeTiles.size();
        for (int index = 0; index < count; index++) {
            renderer.activeTiles.valueAt(index).recycle();
        }
        renderer.activeTiles.clear();
        renderer.tileRange.set(0, 0, 0, 0);
        tiledView.renderer.tileRenderer.model = null;

        // Puts the thumbnail back to fully visible, so a view made again shows it at once.
        if (this.thumbnailView != null) {
            this.thumbnailView.setAlpha(1.0F);
            this.thumbnailView.setVisibility(View.VISIBLE);
        }

        this.timerHandler.quit();
        this.imageHandler.quit();
        // The quit dropped a pending state-0 runnable, and the error views go with this view.
        this.delayedStatePending = false;
        this.errorViews = new ErrorViews();
        if (this.pendingLayoutListener != null) {
            this.thumbnailView.removeOnLayoutChangeListener(this.pendingLayoutListener);
            this.pendingLayoutListener = null;
        }

        this.dismissTargetDialog();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_WIDE_VIEW_ENABLED", this.wideViewEnabled);
        outState.putString("KEY_COLLECTION_ID", this.presenter.collectionSource.collection.descriptor.id);
        outState.putString("KEY_COLLECTION_TITLE", this.presenter.collectionSource.collection.descriptor.title);
        outState.putString("KEY_SELECTED_WALLPAPER_ID", this.presenter.host.selection.id);
        outState.putBoolean("KEY_FORCE_HIDE_COLLECTION_LIST", this.collectionListHidden);
        Uri uri = this.presenter.uri;
        if (uri != null) {
            outState.putParcelable("KEY_URI", uri);
        }

    }

    /**
     * Binds every view, sets up outlines and the background drawable, and then either collapses
     * the preview list or builds its adapter. The stored rootLayout from the previous view is
     * still set when this check runs, before findViewById replaces it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.requireContext();
        this.contentLoaded = false;
        // A view made again for this fragment (back from the back stack): the presenter's
        // subscriptions and load, which onDestroyView dropped, start again.
        if (this.rootLayout != null) {
            this.presenter.imageLoader.observers.add(this.presenter.imageListener, false, "WallpaperInstallController");
            if (!this.presenter.isInitialized()) {
                this.presenter.host.register(this.presenter.previewCallback);
                this.presenter.loadCollection(this.presenter.collectionSource.collection.descriptor.id, this.presenter.collectionSource.collection.descriptor.title);
            }
        }
        // True only when wide mode is supported and the layout is not compact. In that case
        // getOutline always gives a plain rounded rectangle.
        this.outlineDisabled = ContextUtils.WIDE_SUPPORTED && !LayoutUtils.isCompact(context);
        this.itemSpacing = this.getResources().getDimensionPixelSize(com.yandex.launches.R.dimen.wallpapers_item_spacing);

        View btnBack = view.findViewById(com.yandex.launches.R.id.back);
        btnBack.setOnClickListener(new BackClickListener(this, 14));

        this.rootLayout = view.findViewById(com.yandex.launches.R.id.constrained_root);
        this.startGuideline = view.findViewById(com.yandex.launches.R.id.start_guideline);
        this.endGuideline = view.findViewById(com.yandex.launches.R.id.end_guideline);
        this.endInnerGuideline = view.findViewById(com.yandex.launches.R.id.end_inner_guideline);
        this.errorEndGuideline = view.findViewById(com.yandex.launches.R.id.error_end_guideline);
        this.launcherPreview = view.findViewById(com.yandex.launches.R.id.launcher_preview);
        this.wallpaperPreview = view.findViewById(com.yandex.launches.R.id.wallpaper_preview);
        this.overlayView = view.findViewById(com.yandex.launches.R.id.view_overlay);
        this.placeholderView = view.findViewById(com.yandex.launches.R.id.wallpaper_initial_placeholder);
        this.spacingView = view.findViewById(com.yandex.launches.R.id.spacing);
        ThemeHolder themeHolder = ThemeHolder.getInstance();
        ThemeColors themeColors = themeHolder != null ? themeHolder.getThemeCache().getColors() : null;
        // Without a theme holder or its colors, the fill color falls back to -1.
        int background = themeColors != null ? themeColors.getColor("wallpaper_background") : -1;
        int backgroundOverlay = this.getResources().getColor(com.yandex.launches.R.color.wallpaper_overlay_color);
        this.cornerRadius = this.getResources().getDimensionPixelSize(com.yandex.launches.R.dimen.background_corner);
        Drawable workspace = context.getDrawable(com.yandex.launches.R.drawable.workspace_bg);
        // The two colors are combined with a bitwise AND of all their channels. For example,
        // 0x80FFFFFF & 0xFF336699 gives 0x80336699.
        this.backgroundDrawable = workspace != null ? new BackgroundDrawable(backgroundOverlay & background, workspace) : null;
        // In wide mode the rounded corners on the inner edge are pushed out of the view.
        this.outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Worked example: with a cornerRadius of 24 and a width of 1000 in wide mode, LTR
                // gives the rect 0..1024 and RTL gives -24..1000. Either way the two rounded
                // corners on the pushed edge fall outside the view.
                int right = view.getWidth();
                int left = 0;
                if (WallpaperInstallFragment.this.wideViewEnabled && !WallpaperInstallFragment.this.outlineDisabled) {
                    boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    if (rtl) {
                        left -= WallpaperInstallFragment.this.cornerRadius;
                    } else {
                        right += WallpaperInstallFragment.this.cornerRadius;
                    }
                }

                outline.setRoundRect(left, 0, right, view.getHeight(), WallpaperInstallFragment.this.cornerRadius);
            }
        };
        this.wallpaperPreview.setFillColor(background);
        this.wallpaperPreview.setOutlineProvider(this.outlineProvider);
        this.wallpaperPreview.setClipToOutline(true);
        this.wallpaperPreview.post(new androidx.emoji2.text.k_2(this, 29));
        this.thumbnailView = view.findViewById(com.yandex.launches.R.id.wallpaper_preview_thumbnail);
        // The thumbnail shares the preview's outline, so both clip to the same shape whenever the
        // wide mode changes.
        this.thumbnailView.setOutlineProvider(this.outlineProvider);
        this.thumbnailView.setClipToOutline(true);
        this.adaptiveColorsOverlay = view.findViewById(com.yandex.launches.R.id.adaptive_colors_overlay);
        // The adaptive overlay gets a fixed rounded rectangle that ignores wide mode.
        this.adaptiveColorsOverlay.setOutlineProvider(new RoundOutlineProvider(this.cornerRadius));
        this.adaptiveColorsOverlay.setClipToOutline(true);
        this.previewList = view.findViewById(com.yandex.launches.R.id.wallpaper_preview_list);
        this.titleBarLayout = view.findViewById(com.yandex.launches.R.id.title_bar_layout);
        this.titleView = view.findViewById(com.yandex.launches.R.id.title);
        this.installButton = view.findViewById(com.yandex.launches.R.id.wallpaper_install_button);
        this.installButton.setOnClickListener(new InstallClickListener(this, 9));
        this.wideModeSwitch = view.findViewById(com.yandex.launches.R.id.btn_wallpaper_mode_switch);
        // Starts disabled. showWallpaperState's error state disables it too, and setActionsEnabled
        // changes it after a delay.
        this.wideModeSwitch.setEnabled(false);
        this.wideModeSwitch.setOnClickListener(new WideToggleListener(this, 13));
        this.wideModeSwitch.setActivated(this.wideViewEnabled);
        // On non-compact layouts the switch is hidden. There onCreate has already forced
        // wideViewEnabled to false.
        if (!LayoutUtils.isCompact(this.requireActivity())) {
            this.wideModeSwitch.setVisibility(View.GONE);
        }

        ViewStub stub = view.findViewById(com.yandex.launches.R.id.error_stub);
        this.progressTextView = view.findViewById(com.yandex.launches.R.id.progress_text);
        this.progressDots = view.findViewById(com.yandex.launches.R.id.progress_dots);
        // An initialized presenter gets no new adapter, so the list is collapsed instead. A
        // missing activity leaves the list without a layout manager or adapter.
        if (this.presenter.isInitialized()) {
            this.collapsePreviewList();
        } else {
            Activity activity = this.getActivity();
            if (activity != null) {
                this.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                this.previewList.setLayoutManager(this.layoutManager);
                this.previewAdapter = new WallpaperPreviewAdapter(this.presenter, this);
                this.previewAdapter.setWideEnabled(this.wideViewEnabled);
                PreviewScrollListener previewScrollListener = new PreviewScrollListener(this.previewAdapter);
                this.listeners.add(previewScrollListener);
                WallpaperInstallController presenterInst = this.presenter;
                // The presenter gets a listener built around the same scroll listener that was
                // added to the fragment's listeners.
                presenterInst.presenterListener = new WallpaperInstallController.PresenterListener(previewScrollListener, presenterInst);
                if (this.collectionListHidden) {
                    this.collapsePreviewList();
                } else {
                    // The adapter and the spacing decoration are attached only when the list is
                    // shown.
                    this.previewList.setHasFixedSize(true);
                    this.previewList.setAdapter(this.previewAdapter);
                    this.previewList.addItemDecoration(new ItemSpacingDecoration(this));
                }
            }
        }

    }

    /**
     * Restores the thumbnail, dismisses any target dialog and closes the fragment, in that order.
     */
    public void resetPreviewState() {
        if (this.thumbnailView != null) {
            this.thumbnailView.setAlpha(1.0F);
            this.thumbnailView.setVisibility(View.VISIBLE);
        }

        this.dismissTargetDialog();
        this.closeFragment();
    }

    /**
     * The target array is rebuilt on every call. Any earlier pending post is removed first, so
     * only the last call inside 300 ms takes effect. For example, false and then true 100 ms later
     * enables both views 300 ms after the second call.
     */
    public void setActionsEnabled(boolean enabled) {
        this.delayedEnable.targetViews = new View[]{this.installButton, this.wideModeSwitch};
        this.delayedEnable.enabled = enabled;
        this.installButton.removeCallbacks(this.delayedEnable);
        this.installButton.postDelayed(this.delayedEnable, 300L);
    }

    /**
     * Runs only when all three flags are set. It clears placeholderHidePending, so each request
     * fades the placeholder out once, and it shows the overlay in its place.
     */
    public final void maybeHidePlaceholder() {
        if (this.placeholderHidePending && this.previewReady && this.previewVisible) {
            AnimUtils.visibilityAnimator(this.placeholderView, 300, View.GONE).start();
            if (this.previewAdapter != null) {
                this.previewAdapter.notifyPlaceholderHidden(true);
            }

            this.overlayView.setVisibility(View.VISIBLE);
            this.placeholderHidePending = false;
        }

    }

    /**
     * Also cancels a state-0 runnable that has not run yet, so the progress indicator cannot
     * reappear after this call.
     */
    public final void hideProgress() {
        if (this.delayedStatePending) {
            this.timerHandler.handler.removeCallbacks(this.stateRunnable);
            this.delayedStatePending = false;
        }

        this.progressTextView.setVisibility(View.GONE);
        this.progressDots.setVisibility(View.GONE);
        this.progressDots.stopAnimation();
    }

    /**
     * Sets goneBottomMargin to 0, so the spacing view does not keep a gap for the list that is now
     * gone.
     */
    public void collapsePreviewList() {
        this.previewList.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams spacingLp = (ConstraintLayout.LayoutParams) this.spacingView.getLayoutParams();
        spacingLp.goneBottomMargin = 0;
        this.spacingView.setLayoutParams(spacingLp);
    }

    @Override
    public boolean isPreviewOnly() {
        return false;
    }

    @Override
    public RotationListener.ActivityDescriptor getDescriptor() {
        return new RotationListener.ActivityDescriptor("WallpaperInstallFragment", RotationToken.ROTATION_WALLPAPERS_INSTALL);
    }

    /**
     * showWallpaperState sets all three views together when it inflates them. setAllVisibility and
     * setAllAlpha assume hasAllViews is true.
     */
    public static class ErrorViews {
        public TextView errorText;
        public ComponentButton retryButton;
        public View errorBackground;

        public boolean hasAllViews() {
            return this.errorText != null && this.retryButton != null && this.errorBackground != null;
        }

        public void setAllVisibility(int visibility) {
            this.errorBackground.setVisibility(visibility);
            this.errorText.setVisibility(visibility);
            this.retryButton.setVisibility(visibility);
        }

        public void setAllAlpha(float alpha) {
            this.errorBackground.setAlpha(alpha);
            this.errorText.setAlpha(alpha);
            this.retryButton.setAlpha(alpha);
        }
    }

    /**
     * Built with no arguments, the radius stays 0 and the outline is a plain rectangle the size of
     * the view.
     */
    public static class RoundOutlineProvider extends ViewOutlineProvider {
        public float radius;

        public RoundOutlineProvider() {
        }

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
        }
    }

    /**
     * Does nothing until targetViews is set. Otherwise it applies the same enabled flag to each
     * view in the array.
     */
    public static class DelayedEnableRunnable implements Runnable {
        public View[] targetViews;
        public boolean enabled;

        @Override
        public void run() {
            if (this.targetViews != null) {
                for (View targetView : this.targetViews) {
                    targetView.setEnabled(this.enabled);
                }
            }

        }
    }
}
