/*
 * Checks the value rules held in static fields of RuleDispatcher and WeatherCallbacks, and one
 * built with 3, by feeding each inputs just inside and just outside its accepted range, such as -1
 * and 0, 0 and 1, 1.0 and 1.01, or an empty and a one-element list.
 */
package app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ValueRulesTest {

    @Test
    public void eachKindChecksItsValue() {
        assertFalse(RuleDispatcher.nonNegativeIntRuleA.h(-1));
        assertTrue(RuleDispatcher.nonNegativeIntRuleA.h(0));
        assertFalse(RuleDispatcher.nonNegativeIntRuleK.h(""));
        assertFalse(RuleDispatcher.nonEmptyListRule.f(List.of()));
        assertTrue(RuleDispatcher.nonEmptyListRule.f(List.of(1)));
        assertFalse(WeatherCallbacks.resetRuleJ.h(0));
        assertTrue(WeatherCallbacks.resetRuleJ.h(1));
        assertTrue(new WeatherCallbacks(3).h(1.0));
        assertFalse(new WeatherCallbacks(3).h(1.01));
    }
}
