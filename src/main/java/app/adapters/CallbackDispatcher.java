/*
 * Adapts many unrelated callback interfaces onto one small object that holds a target and an
 * integer kind. Each callback casts the stored target to the type it expects and forwards the
 * event to it, so only the callbacks that match what an instance was built with can be invoked on
 * it; any other one fails with a ClassCastException. Only dispatchResult reads kind, switching on
 * it to choose among several result handlers. The two fields are final and set once in the
 * constructor, so an instance never changes what it forwards to.
 */
package app.adapters;

import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.android.launcher3.FolderColorSelector;
import com.android.launcher3.IconRequests;
import com.android.launcher3.LauncherBinder;
import com.android.launcher3.ModelBinder;
import com.android.launcher3.Workspace;
import com.yandex.attachments.common.ui.crop.CropAngleWheel;
import com.yandex.launches.R;
import com.yandex.launches.allapps.MainPage;
import com.yandex.launches.datasync.topic.TopicsSettings;
import com.yandex.launches.datasync.topic.TopicsSettingsController;
import com.yandex.launches.icons.IconProvider;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.RichSuggestController;
import com.yandex.launches.widget.accelerate.AccelerateWidget;
import com.yandex.launches.widget.accelerate.IconsLoader;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.interaction.StatusInteraction;
import com.yandex.passport.internal.lx.ResultCallback;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.TextInputFragment;
import com.yandex.passport.internal.ui.domik.common.ValuePicker;
import com.yandex.passport.internal.ui.domik.password.PasswordFragment;
import com.yandex.passport.internal.ui.domik.totp.TotpFragment;
import com.yandex.passport.internal.ui.social.authenticators.AccountAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.ErrorAuthenticator;
import app.layout.GridType;
import app.icons.IconSizes;
import app.icons.IconSource;
import app.settings.PassportBackupSettings;
import account.AccountLogin;
import callbacks.CallbackRunner;
import drawables.DrawableHelper;
import events.EventListener;
import grid.GridInfo;
import images.ImageRequest;
import logging.LogObserver;
import utils.Logger;
import com.google.android.exoplayer2.Format;
import messaging.CallClickListener;
import messaging.CallController;
import messaging.CallMenu;
import paging.PageScrollListener;
import paging.PageScrollState;
import playback.PlaybackListener;
import player.PlayerListener;
import results.NoResult;
import scrolling.ScrollObserver;
import scrolling.ScrollingLayout;
import suggestions.SuggestItem;
import sync.SyncClient;
import androidx.appcompat.view.ContextThemeWrapper;
import app.topics.TopicBinding;
import updates.UpdateChecker;

import java.util.ArrayList;

public final class CallbackDispatcher implements
    FolderColorSelector.Listener,
    ModelBinder.Callback,
    Workspace.ItemMatcher,
    PlayerListener,
    PlaybackListener,
    ScrollObserver.OffsetSource,
    CropAngleWheel.Listener,
    UpdateChecker.Callback,
    PageScrollListener,
    AccountLogin.Listener,
    EventListener,
    SyncClient.Listener,
    TopicsSettingsController.TopicsSettingsCallback,
    LogObserver,
    IconsLoader.Listener,
    CallMenu.ButtonProvider,
    ResultCallback,
    ValuePicker.Listener {
  @Override
  public void onSearchSuggestion(SuggestItem data) {
    SearchRootView searchRootView = (SearchRootView) target;
    Logger logger = RichSuggestController.LOG;
    // A null suggestion gives a null query, which setQuery ignores.
    searchRootView.setQuery(data == null ? null : data.text, false);
  }

  @Override
  public void dispatchResult(Object result) {
    // kind tells which of the shared callbacks this instance was created for
    switch (kind) {

      // Runs the stored Runnable and ignores the result; a null target is skipped rather than
      // throwing.
      case 13: {
        Runnable callback = (Runnable) target;
        Logger logger = CallbackRunner.LOG;
        if (callback != null) {
          callback.run();
        }
        break;
      }

      case 16: {
        StatusInteraction interaction = (StatusInteraction) target;

        String selection = (String) result;

        // A non-null string is posted with status code 4 and carries the selection; null posts
        // code 3 with a fixed error message instead.
        if (selection != null) {
          interaction.status.post(
              new StatusInteraction.Status(4, selection));
        } else {
          interaction.status.post(
              new StatusInteraction.Status(3, "unknown error"));
        }
        break;
      }

      // Both fragment cases ignore the result and only tell the fragment its input changed.
      case 18: {
        BaseDomikFragment fragment = (PasswordFragment) target;
        PasswordFragment.Companion companion = PasswordFragment.Companion;
        fragment.onInputChanged();
        break;
      }

      case 19: {
        BaseDomikFragment fragment = (TotpFragment) target;
        String tag = TotpFragment.TAG;
        fragment.onInputChanged();
        break;
      }

      // The result must be a MasterAccount here, or the cast throws.
      case 20:
        ((AccountAuthenticator) target).onAccountReceived((MasterAccount) result);
        break;

      // Every kind not listed above lands here, so an unexpected kind is treated as an error
      // callback and its result must be a Throwable.
      default:
        ((ErrorAuthenticator) target).onError((Throwable) result);
        break;
    }

  }

  /**
   * Read only by dispatchResult to pick a branch; the other callbacks ignore it.
   */
  public final int kind;
  /**
   * The object every callback forwards to; matchesItem compares it by identity, and the other
   * callbacks cast it to the type they need.
   */
  public final Object target;

  public CallbackDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Ignores the format and returns the stored target as the DRM session manager.
   */
  @Override
  public com.google.android.exoplayer2.drm.DrmSessionManager onDrmSessionReady(
      Format format) {
    return (com.google.android.exoplayer2.drm.DrmSessionManager) target;
  }

  /**
   * The restore flag is ignored: the same completion UI is shown either way, stopping and hiding
   * the progress dots, bringing back the backup button, then detaching the dots' listener.
   */
  @Override
  public void onRestoreComplete(boolean restore) {
    PassportBackupSettings settings = (PassportBackupSettings) target;
    settings.restoreProgressDots.stop();
    settings.restoreProgressDots.setVisibility(View.GONE);
    settings.backupButton.setVisibility(View.VISIBLE);
    settings.showBackupMessage(R.string.settings_passport_restore_complete);
    settings.restoreProgressDots.setListener(null);
  }

  /**
   * Matches by reference, so only the exact stored instance counts; the drag object and view are
   * ignored, and the parameter named target shadows the field, hence this.target.
   */
  @Override
  public boolean matchesItem(BoundItem item, View dragObject,
          View target) {
    Logger logger = Workspace.LOG;
    return item == this.target;
  }

  @Override
  public void onSettingsLoaded(TopicsSettings settings) {
    TopicBinding topicBinding = (TopicBinding) target;
    topicBinding.apply(settings);
  }

  /**
   * Unbinds every item in the stored list in order, between two debug log lines; the event itself
   * is not read.
   */
  @Override
  public void unbindItems(UnbindEvent event) {
    Logger logger = LauncherBinder.LOG;

    Logger.log(Log.DEBUG, logger.tag, "unbindItems >>>", null, null);
    for (BoundItem item : (ArrayList<BoundItem>) target) {
      item.unbind();
    }

    Logger.log(Log.DEBUG, logger.tag, "unbindItems <<<", null, null);

  }

  /**
   * Header and search view move by the same offset so they stay aligned; state and page width are
   * not used.
   */
  @Override
  public void onPageScrolled(PageScrollState state, int pageWidth, float offset) {
    ((MainPage) target).headerView.setTranslationY(offset);
    ((MainPage) target).searchView.setTranslationY(offset);
  }

  @Override
  public void addAudioCallButton(ViewGroup container) {
    // The button is added only when the feature is enabled, the controller can call, and the
    // controller's policy allows its chat; failing any check leaves the container untouched.
    CallMenu menu = (CallMenu) target;
    if (menu.features.isEnabled() && menu.controller.canCall()) {
      CallController controller = menu.controller;
      if (controller.policy.allows(controller.chat)) {
        // Wrapping the container's context with the popup button style lets the plain TextView
        // pick up that style's appearance.
        TextView audioCallBtn = new TextView(
            new ContextThemeWrapper(container.getContext(), R.style.Messaging_MessagePopupButton));

        DrawableHelper.setIcon(audioCallBtn, R.drawable.msg_ic_audio_call,
            R.attr.messagingCommonIconsPrimaryColor);

        audioCallBtn.setText(R.string.audio_call);
        container.addView(audioCallBtn);

        audioCallBtn.setOnClickListener(new CallClickListener(menu, container, 0));
      }
    }
  }

  /**
   * Reports the layout's current vertical scroll position.
   */
  @Override
  public int getScrollOffset() {
    return ((ScrollingLayout) target).getScrollY();
  }

  /**
   * Fills the input with the given text, then reports a statistics event with no result attached.
   */
  @Override
  public void showText(String text) {
    TextInputFragment fragment = (TextInputFragment) target;
    int requestCode = TextInputFragment.REQUEST_CODE;
    fragment.getInputView().setText(text);
    fragment.statistics.report(5, 8, NoResult.INSTANCE);
  }

  /**
   * Stores the new icons and redraws them with the current grid type before recomputing the label
   * layout from the active icon provider.
   */
  @Override
  public void onIconsChanged(SparseArray icons) {
    AccelerateWidget widget = (AccelerateWidget) target;

    widget.icons = icons;
    widget.updateIcons();
    widget.applyGridType(widget.gridType);

    IconProvider provider = AppContext.instance.services.getIconProvider();

    Logger logger = AccelerateWidget.LOG;
    Logger.log(Log.DEBUG, logger.tag, "IconProvider - %s", provider.iconPack, null);

    MarginLayoutParams labelLp =
        (MarginLayoutParams) widget.labelView.getLayoutParams();
    MarginLayoutParams infoLp =
        (MarginLayoutParams) widget.infoView.getLayoutParams();

    // the icon pack's label offset moves both views towards the side its sign points to
    PointF labelMargin = provider.getLabelMargin();
    // Horizontal offset is in density-independent units: with density 2.0 and x = -3, margin is
    // -6, flipped to 6, and both views get a right margin of 6 and a left margin of 0. A zero x
    // clears both sides.
    if (labelMargin.x != 0f) {
      float margin = RequestParams.density
          * labelMargin.x;

      if (labelMargin.x > 0f) {
        labelLp.leftMargin = Math.round(margin);
        infoLp.leftMargin = Math.round(margin);
        labelLp.rightMargin = 0;
        infoLp.rightMargin = 0;
      } else if (labelMargin.x < 0f) {
        margin = -margin;
        labelLp.rightMargin = Math.round(margin);
        infoLp.rightMargin = Math.round(margin);
        labelLp.leftMargin = 0;
        infoLp.leftMargin = 0;
      }
    } else {
      labelLp.leftMargin = 0;
      infoLp.leftMargin = 0;
      labelLp.rightMargin = 0;
      infoLp.rightMargin = 0;
    }

    // The label keeps the grid's bottom padding only for a negative y; a positive y sets the top
    // margins and zeroes the bottom ones, and a zero y clears all vertical margins.
    if (labelMargin.y != 0f) {
      int baseBottomMargin = GridInfo.forType(widget.gridType).bottomPadding;
      labelLp.bottomMargin = baseBottomMargin;

      float margin = RequestParams.density
          * labelMargin.y;
      if (labelMargin.y > 0f) {
        labelLp.topMargin = Math.round(margin);
        infoLp.topMargin = Math.round(margin);

        labelLp.bottomMargin = 0;
        infoLp.bottomMargin = 0;
      } else if (labelMargin.y < 0f) {
        margin = -margin;
        // With density 2.0, y = -4 and grid bottom padding 10, the label's bottom margin becomes 8
        // + 10 = 18 while the info view's becomes 8.
        labelLp.bottomMargin = Math.round(margin) + baseBottomMargin;
        infoLp.bottomMargin = Math.round(margin);

        labelLp.topMargin = 0;
        infoLp.topMargin = 0;
      }
    } else {
      labelLp.topMargin = 0;
      infoLp.topMargin = 0;
      labelLp.bottomMargin = 0;
      infoLp.bottomMargin = 0;
    }

    // Setting the params again makes both views apply the changed margins on their next layout.
    widget.infoView.setLayoutParams(infoLp);
    widget.labelView.setLayoutParams(labelLp);

    Logger logger2 = IconRequests.LOG;

    // A null grid type falls back to the workspace icon size, so the request always has a size.
    ImageRequest request =
        AppContext.instance.services.imageLoader.request(
            IconSource.APP,
            IconSizes.forGrid(widget.gridType == null
                ? GridType.Workspace
                : widget.gridType));
    widget.iconLoader.load(request);

  }
}
