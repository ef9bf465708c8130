/*
 * Settings page for the workspace page-transition effect, with six effects laid out as two rows of
 * three icon options; the stored preference decides the initial selection. A tap reaches
 * onOptionSelected, which maps row and position to an effect and hands it to selectEffect. That
 * method updates the icons, saves the preference, reapplies the effect on the workspace and flips
 * one page so the effect is seen. onEnter and onExit switch the launcher's workspace preview on
 * and off while its settings state is open.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.yandex.launches.R;
import com.yandex.launches.components.ComponentIconTripleOption;
import com.yandex.launches.settings.BaseSettings;
import com.yandex.launches.settings.SettingsData;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.StatisticsTypes;

import effects.TransitionEffects;
import effects.TransitionEffects.EffectType;

public class EffectsSettings extends BaseSettings implements ComponentIconTripleOption.OnOptionSelectionListener {

    public final Launcher launcher;

    public final ComponentIconTripleOption firstLine;
    public final ComponentIconTripleOption secondLine;

    public EffectType selectedEffect;

    public EffectsSettings(Context context, View rootView) {
        super(context, rootView);

        // The context must be a Launcher; any other context fails this cast at construction.
        launcher = (Launcher) context;

        firstLine = rootView.findViewById(R.id.effects_first_line);
        secondLine = rootView.findViewById(R.id.effects_second_line);

        selectedEffect = FlagHelper.getEnum(Preference.effectList, EffectType.class);
        applySelection(selectedEffect);
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        super.onVisibilityChanged(isShown);

        // The statistics event is sent only for effects that Effect.from maps to a non-null value.
        StatisticsTypes.Effect statEffect = StatisticsTypes.Effect.from(selectedEffect);
        if (statEffect != null) {
            Statistics.reportEvent(85, 0, statEffect);
        }

        // Restore workspace alpha while the settings state is active
        if (launcher.settingsState.isOpen) {
            launcher.setWorkspaceAlpha(1f);
        }
    }

    @Override
    public void onEnter() {
        onVisibilityChanged(true);
        if (launcher.settingsState.isOpen) {
            launcher.setWorkspacePreview(true);
        }
    }

    public final void applySelection(EffectType effect) {
        // Listeners are detached during the programmatic select and clear calls, so any
        // notification those calls raise can't reach onOptionSelected and re-enter selectEffect.
        firstLine.setOptionSelectionListener(null);
        secondLine.setOptionSelectionListener(null);

        // Grid order must match onOptionSelected: the first row is NONE, CAROUSEL, ZOOM and the
        // second is SOFT_ZOOM, CUBE, JELLY. One row keeps a selection and the other is cleared.
        switch (effect) {
            case ZOOM:
                firstLine.selectThird();
                secondLine.clearSelection();
                break;
            case CAROUSEL:
                firstLine.selectSecond();
                secondLine.clearSelection();
                break;
            case SOFT_ZOOM:
                secondLine.selectFirst();
                firstLine.clearSelection();
                break;
            case CUBE:
                secondLine.selectSecond();
                firstLine.clearSelection();
                break;
            case JELLY:
                secondLine.selectThird();
                firstLine.clearSelection();
                break;
            case NONE:
                firstLine.selectFirst();
                secondLine.clearSelection();
                break;

        }
        firstLine.setOptionSelectionListener(this);
        secondLine.setOptionSelectionListener(this);
    }

    public final void selectEffect(EffectType effect) {
        Workspace workspace = ((Launcher) context).workspace;
        // Without a workspace nothing changes: not the icons, the field or the saved preference.
        if (workspace == null) {
            return;
        }
        applySelection(effect);
        this.selectedEffect = effect;

        StatisticsTypes.Effect statEffect = StatisticsTypes.Effect.from(effect);
        if (statEffect != null) {
            Statistics.reportEvent(86, 0, statEffect);
        }

        FlagHelper.setEnum(Preference.effectList, effect);

        workspace.updateTransitionEffect();

        // Animate switch to another page
        if (!workspace.pageSwitchDisabled) {
            int minPage = workspace.getFirstPageIndex();
            int pageCount = workspace.getChildCount();
            // Needs at least two pages from the first page index on. It moves back one page, or
            // forward to the second page when already at the first; e.g. with first 0 and current
            // 0 it gives 1, and current 2 gives 1.
            if (pageCount - minPage >= 2) {
                int currentPage = workspace.getCurrentPage();
                int nextPage = currentPage > minPage ? (currentPage - 1) : (minPage + 1);
                TransitionEffects transitionEffects = workspace.transitionEffects;
                transitionEffects.setActive(true);
                androidx.core.app.a_2 updater =
                        new androidx.core.app.a_2(transitionEffects, 5);
                // Any updater left from an earlier selection is run once before the new one
                // replaces it in the workspace field.
                Runnable previousUpdater = workspace.effectUpdateRunnable;
                if (previousUpdater != null) {
                    previousUpdater.run();
                }
                workspace.effectUpdateRunnable = updater;
                workspace.snapToPage(nextPage, 950, false);
            }
        }
    }

    @Override
    public void onExit() {
        if (launcher.settingsState.isOpen) {
            launcher.setWorkspacePreview(false);
        }
    }

    @Override
    public void onOptionSelected(ComponentIconTripleOption sender, int position) {
        if (sender == firstLine) {
            switch (position) {
                case 0: {
                    selectEffect(EffectType.NONE);
                    break;
                }
                case 1: {
                    selectEffect(EffectType.CAROUSEL);
                    break;
                }
                case 2: {
                    selectEffect(EffectType.ZOOM);
                    break;
                }
            }
        } else if (sender == secondLine) {
            switch (position) {
                case 0: {
                    selectEffect(EffectType.SOFT_ZOOM);
                    break;
                }
                case 1: {
                    selectEffect(EffectType.CUBE);
                    break;
                }
                case 2: {
                    selectEffect(EffectType.JELLY);
                    break;
                }
            }
        }
    }

    @Override
    public void onBind(SettingsData data) {
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void apply() {
    }
}
