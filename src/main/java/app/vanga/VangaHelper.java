/*
 * Holds what rule reading needs: the experiment manager to read from, a cache slot that pairs a
 * parameter's hash with its parsed rules, and the empty default. checkValue rejects a blank name
 * before it goes into a rule.
 */
package app.vanga;

import androidx.core.util.Pair;

import java.util.Collections;
import java.util.List;

import experiments.ExperimentManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import utils.StringUtils;

/**
 * Reads the places whose launches are not observed from the "vanga_places_blacklist" experiment.
 * cache keeps the rules parsed last with the hash of the parameter they came from.
 */
public class VangaHelper {
    /** The rules when the experiment gives none: every place is observed. */
    public static final Lazy<List<VangaRule>> defaultRules = LazyKt.lazy(Collections::emptyList);

    public final ExperimentManager experimentManager;
    /**
     * Pairs the hash of a parameter with the rules parsed from it; null until something sets it.
     */
    public Pair<Integer, List<VangaRule>> cache;

    public VangaHelper(ExperimentManager experimentManager) {
        this.experimentManager = experimentManager;
    }

    /** Throws for a null or blank name in a rule. */
    public void checkValue(String value) {
        // The exception is not caught here, so a blank value ends the caller's work with that
        // value.
        if (StringUtils.isBlank(value)) {
            throw new IllegalArgumentException("Value is null or blank");
        }
    }
}
