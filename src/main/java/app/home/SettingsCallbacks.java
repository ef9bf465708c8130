/*
 * Bundles stateless callbacks for settings and other screens behind several interfaces. accept
 * hides a settings page's hint, and onFailure passes a fixed message and the exception to i_2.d. d
 * computes a mirrored grid index, and f and h validate a list, an Integer, a Double or a String
 * depending on kind. No method writes to the instance, so one static constant can be handed to
 * many callers.
 */
package app.home;

import android.view.View;

import settings.SettingsController;
import com.yandex.launches.settings.SettingsPage;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.regex.Pattern;

import common.Consumer;
import utils.Logger;
import app.home.a4_2;
import app.home.f_2;
import app.home.g4_2;
import app.home.l4_2;
import app.home.n4_2;
import app.home.o4_2;
import app.home.x4_2;
import app.home.y4_2;

/**
 * Shared validators and callbacks; {@link #kind} selects the behaviour of each instance.
 */
public final class SettingsCallbacks implements ed.z_2, ed.m_2, ok.d_2.a_2, OnFailureListener, Consumer, c8.e_2 {
    /**
     * kind selects a branch only in f and h. accept, onFailure and d act the same for every instance.
     */
    public static final SettingsCallbacks hideRuleA = new SettingsCallbacks(0);
    public static final SettingsCallbacks hideRuleB = new SettingsCallbacks(1);
    public static final SettingsCallbacks hideRuleC = new SettingsCallbacks(2);
    public static final SettingsCallbacks hideRuleD = new SettingsCallbacks(4);
    public static final SettingsCallbacks hideRuleE = new SettingsCallbacks(5);
    public static final SettingsCallbacks hideRuleF = new SettingsCallbacks(7);
    public static final SettingsCallbacks hideRuleG = new SettingsCallbacks(10);
    public static final SettingsCallbacks hideRuleH = new SettingsCallbacks(11);
    public static final SettingsCallbacks hideRuleI = new SettingsCallbacks(12);
    public static final SettingsCallbacks hideRuleJ = new SettingsCallbacks(13);
    public static final SettingsCallbacks hideRuleK = new SettingsCallbacks(14);
    public static final SettingsCallbacks hideRuleL = new SettingsCallbacks(16);
    public static final SettingsCallbacks hideRuleM = new SettingsCallbacks(18);
    public static final SettingsCallbacks hideRuleN = new SettingsCallbacks(19);
    public static final SettingsCallbacks hideRuleO = new SettingsCallbacks(21);
    /**
     * Kinds with no case in h fall to its String default: among the constants, these are 11, 12,
     * 13, 18, 19 and 21. Kind 15 has a case in h, but no constant here uses it.
     */
    public final int kind;

    public SettingsCallbacks(int kind) {
        this.kind = kind;
    }

    /** Hides the hint view if it is visible. */
    @Override
    public void accept(Object value) {
        // value must be a SettingsPage whose hintView is non-null. Reading the Logger field has no
        // effect on the outcome.
        SettingsPage settingsPage = (SettingsPage) value;
        Logger logger = SettingsController.logger;
        // GONE rather than INVISIBLE, so the hint also stops taking layout space. A hint that is
        // INVISIBLE is left as it is.
        if (settingsPage.hintView.getVisibility() == View.VISIBLE) {
            settingsPage.setHintVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Reads the static Pattern field, then hands the fixed text and the exception on. Nothing
        // is rethrown, so the failure stops in this method.
        Pattern pattern = com.yandex.passport.internal.smsretriever.a_2.c;
        com.yandex.passport.internal.i_2.d("Error starting sms retriever", exception);
    }

    @Override
    public boolean f(List list) {
        // Kinds 11, 12 and the default all return list.size() >= 1, so the result never depends on
        // kind: an empty list gives false.
        switch (this.kind) {
            case 11: {
                f_2 companion = o4_2.Y;
                return list.size() >= 1;
            }
            case 12: {
                f_2 companion = o4_2.Y;
                return list.size() >= 1;
            }
            default: {
                o4_2.i1_2.f_2 companion = o4_2.i1_2.e_4;
                return list.size() >= 1;
            }
        }
    }

    @Override
    public boolean h(Object value) {
        switch (this.kind) {
            case 0: {
                // Integer branches accept 0 and above: -3 gives false and 0 gives true. A null or
                // non-Integer value throws during the cast or unboxing.
                int intValue = (Integer) value;
                f_2 companion = a4_2.C;
                return intValue >= 0;
            }
            case 1: {
                int intValue = (Integer) value;
                g4_2.d_2 companion = g4_2.I;
                return intValue >= 0;
            }
            case 2: {
                String str = (String) value;
                g4_2.d_2 companion = g4_2.I;
                return str.length() >= 1;
            }
            case 3: {
                int intValue = (Integer) value;
                g4_2.f_2.h_2 companion = g4_2.f_2.r;
                return intValue >= 0;
            }
            case 4: {
                // The range is inclusive at both ends: 0.0 and 1.0 pass, 1.5 and -0.1 fail. NaN
                // fails because every comparison with NaN is false, and a boxed Integer throws
                // ClassCastException.
                double doubleValue = (Double) value;
                f_2 companion = l4_2.I;
                return doubleValue >= 0.0 && doubleValue <= 1.0;
            }
            case 5: {
                String str = (String) value;
                l4_2.l0_2.e_2 companion = l4_2.l0_2.d_4;
                return str.length() >= 1;
            }
            case 6: {
                String str = (String) value;
                n4_2.k_2 companion = n4_2.Y;
                return str.length() >= 1;
            }
            case 7: {
                int intValue = (Integer) value;
                n4_2.k_2 companion = n4_2.Y;
                return intValue >= 0;
            }
            case 8: {
                int intValue = (Integer) value;
                n4_2.k_2 companion = n4_2.Y;
                return intValue >= 0;
            }
            case 9: {
                int intValue = (Integer) value;
                n4_2.o_2.f_2 companion = n4_2.o_2.m;
                return intValue >= 0;
            }
            case 10: {
                String str = (String) value;
                f_2 companion = o4_2.Y;
                return str.length() >= 1;
            }
            case 14: {
                int intValue = (Integer) value;
                o4_2.k1_2.r_2 companion = o4_2.k1_2.m_3;
                return intValue >= 0;
            }
            case 15: {
                String str = (String) value;
                x4_2 companion = x4_2.i;
                return str.length() >= 1;
            }
            case 16: {
                int intValue = (Integer) value;
                y4_2 companion = y4_2.i_3;
                return intValue >= 0;
            }
            // Kinds 11, 12, 13 and any kind of 17 or more land here, and the value must be a
            // String. "" gives false.
            default: {
                String str = (String) value;
                return str.length() >= 1;
            }
        }
    }

    /** Maps a cell to its index when the columns of each row run in reverse order. */
    @Override
    public int d(int position, int spanCount, int row, int column) {
        // The result depends only on spanCount, row and column; position and the static field read
        // here do not change it.
        int staticValue = ok.d_2.r;
        // Example with spanCount 4 and row 1: column 0 gives 4-1-0+4=7 and column 3 gives 4, so
        // that row fills indexes 4 to 7 from right to left.
        return spanCount - 1 - column + row * spanCount;
    }
}
