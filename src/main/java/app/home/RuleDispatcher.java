/*
 * Serves as a set of small stateless checks and one cleanup callback behind several interfaces,
 * with one shared instance per kind number. f accepts a list only when it has at least one
 * element. Depending on kind, h accepts either an Integer that is zero or more, or a String of at
 * least one character. accept stops a weather details controller's footer and Lottie animations
 * only when kind is 16. a ignores kind, and no method changes the instance after construction.
 */
package app.home;

import com.airbnb.lottie.LottieAnimationView;
import com.yandex.launches.widget.weather.WeatherDetailsController;
import com.yandex.launches.widget.weather.WeatherFooterView;

import java.util.List;
import java.util.Objects;

import common.Consumer;
import app.home.c5_2;
import app.home.f_2;
import app.home.g4_2;
import app.home.l4_2;
import app.home.n4_2;
import app.home.o4_2;
import app.home.q4_2;
import app.home.y4_2;

/**
 * Shared validators and callbacks; {@link #kind} selects the behaviour of each instance.
 */
public final class RuleDispatcher implements ed.z_2, ed.m_2, Consumer, ut.e0_2.b_2, com.yandex.passport.internal.lx.a_2 {
    /**
     * Go by each constant's kind number, not its name: for example kind 7 (nonNegativeIntRuleE)
     * has no case in h, so h sends it to the default branch, which casts the value to String.
     */
    public static final RuleDispatcher nonNegativeIntRuleA = new RuleDispatcher(0);
    public static final RuleDispatcher nonEmptyListRule = new RuleDispatcher(1);
    public static final RuleDispatcher nonNegativeIntRuleB = new RuleDispatcher(2);
    public static final RuleDispatcher nonNegativeIntRuleC = new RuleDispatcher(3);
    public static final RuleDispatcher nonEmptyListRuleA = new RuleDispatcher(5);
    public static final RuleDispatcher nonNegativeIntRuleD = new RuleDispatcher(6);
    public static final RuleDispatcher nonNegativeIntRuleE = new RuleDispatcher(7);
    public static final RuleDispatcher nonNegativeIntRuleF = new RuleDispatcher(8);
    public static final RuleDispatcher nonNegativeIntRuleG = new RuleDispatcher(9);
    public static final RuleDispatcher nonNegativeIntRuleH = new RuleDispatcher(10);
    public static final RuleDispatcher nonNegativeIntRuleI = new RuleDispatcher(11);
    public static final RuleDispatcher nonNegativeIntRuleJ = new RuleDispatcher(12);
    public static final RuleDispatcher nonNegativeIntRuleK = new RuleDispatcher(13);
    public static final RuleDispatcher nonNegativeIntRuleL = new RuleDispatcher(14);
    public static final RuleDispatcher nonNegativeIntRuleM = new RuleDispatcher(17);
    public static final RuleDispatcher nonNegativeIntRuleN = new RuleDispatcher(18);
    /**
     * Any int is accepted here, and a kind with no matching case falls to each switch's default
     * branch. For example, kind 17 is checked in f as a non-empty list and in h as a non-empty
     * String.
     */
    public final int kind;

    public RuleDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(String str) {
        // Matches only the exact strings "U" and "Lu", whatever kind is. Objects.equals makes a
        // null argument return false instead of throwing.
        return Objects.equals("U", str) || Objects.equals("Lu", str);
    }

    @Override
    public void accept(Object value) {
        // Every kind except 16 returns without touching value. For kind 16, value must be a
        // non-null WeatherDetailsController, and its footerView and animationView are null-checked
        // because either may be absent.
        switch (this.kind) {
            case 16: {
                WeatherDetailsController weatherDetailsController = (WeatherDetailsController) value;
                WeatherFooterView weatherFooterView = weatherDetailsController.footerView;
                if (weatherFooterView != null) {
                    weatherFooterView.stopAnimation();
                }
                LottieAnimationView lottieAnimationView = weatherDetailsController.animationView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public boolean f(List list) {
        // Every branch gives list.size() >= 1, and the branches differ only in which static field
        // they read first. So [] gives false and [x] gives true for every kind, and a null list
        // throws NullPointerException.
        switch (this.kind) {
            case 1: {
                f_2 companion = l4_2.I;
                return list.size() >= 1;
            }
            case 5: {
                n4_2.k_2 companion = n4_2.Y;
                return list.size() >= 1;
            }
            case 7: {
                f_2 companion = o4_2.Y;
                return list.size() >= 1;
            }
            case 9: {
                f_2 companion = o4_2.Y;
                return list.size() >= 1;
            }
            case 10: {
                o4_2.i1_2.f_2 companion = o4_2.i1_2.e_4;
                return list.size() >= 1;
            }
            case 11: {
                o4_2.k1_2.r_2 companion = o4_2.k1_2.m_3;
                return list.size() >= 1;
            }
            default: {
                c5_2.d_2 companion = c5_2.c_5;
                return list.size() >= 1;
            }
        }
    }

    @Override
    public boolean h(Object value) {
        // Integer branches unbox value, so null throws NullPointerException and a non-Integer
        // throws ClassCastException. -1 gives false, while 0 and 5 give true.
        switch (this.kind) {
            case 0: {
                int intValue = (Integer) value;
                g4_2.f_2.h_2 companion = g4_2.f_2.r;
                return intValue >= 0;
            }
            case 2: {
                int intValue = (Integer) value;
                f_2 companion = l4_2.I;
                return intValue >= 0;
            }
            case 3: {
                int intValue = (Integer) value;
                l4_2.m0_2.x companion = l4_2.m0_2.r_3;
                return intValue >= 0;
            }
            case 4: {
                int intValue = (Integer) value;
                n4_2.k_2 companion = n4_2.Y;
                return intValue >= 0;
            }
            case 6: {
                int intValue = (Integer) value;
                n4_2.n_2.b_2 companion = n4_2.n_2.f;
                return intValue >= 0;
            }
            case 8: {
                int intValue = (Integer) value;
                f_2 companion = o4_2.Y;
                return intValue >= 0;
            }
            case 12: {
                int intValue = (Integer) value;
                q4_2 companion = q4_2.h_3;
                return intValue >= 0;
            }
            case 13: {
                // Kind 13 and the default branch accept any String with at least one character: ""
                // gives false, and " " gives true because whitespace counts toward length.
                String str = (String) value;
                y4_2 companion = y4_2.i_3;
                return str.length() >= 1;
            }
            // The default branch covers every kind not listed above, including 1, 5, 7, 9, 10, 11,
            // 14, 17 and 18, so those kinds must be given a String here.
            default: {
                String str = (String) value;
                return str.length() >= 1;
            }
        }
    }
}
