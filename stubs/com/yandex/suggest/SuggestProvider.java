package com.yandex.suggest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Patterns;

import com.yandex.suggest.contact.ContactSuggest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import suggests.ApplicationSuggest;
import suggests.BaseSuggest;
import suggests.FactSuggest;
import suggests.NavigationSuggest;
import suggests.TextSuggest;
import suggests.WordSuggest;

/**
 * Stand-in for the suggest SDK's provider (an outside library). It computes the suggests on the
 * device: from the query itself, the queries searched before, the installed apps and the host's
 * contacts. No server is asked.
 */
public class SuggestProvider {
    /** The host's contacts that match a query. */
    public interface ContactSource {
        List<ContactSuggest> findContacts(String query);
    }

    public static final int HISTORY_SIZE = 50;
    public static final int MAX_APPS = 8;
    public static final int WORDS_PER_LINE = 4;

    public final Context context;
    public final ContactSource contactSource;
    /** Searched queries, the most recent first. */
    public final LinkedList<String> history = new LinkedList<>();

    public SuggestProvider(Context context, ContactSource contactSource) {
        this.context = context;
        this.contactSource = contactSource;
    }

    /** A new search context. */
    public SearchContext a() {
        return new SearchContext(this);
    }

    public synchronized void addToHistory(String query) {
        String text = query == null ? "" : query.trim();
        if (text.isEmpty()) {
            return;
        }
        history.remove(text);
        history.addFirst(text);
        while (history.size() > HISTORY_SIZE) {
            history.removeLast();
        }
    }

    /**
     * The suggests for a query, in the order they are shown: a web address, an answer, text
     * suggests, word completions, apps, contacts. An empty query gives the latest searched
     * queries only.
     */
    public SuggestsContainer suggest(String query, int maxTextSuggests, boolean facts, int maxWordLines, boolean apps, boolean contacts) {
        String text = query == null ? "" : query.trim();
        String lower = text.toLowerCase(Locale.ROOT);
        List<BaseSuggest> result = new ArrayList<>();
        List<String> searched;
        synchronized (this) {
            searched = new ArrayList<>(history);
        }
        if (text.isEmpty()) {
            for (int i = 0; i < searched.size() && i < maxTextSuggests; i++) {
                result.add(new TextSuggest(searched.get(i)));
            }
            return new SuggestsContainer(query, result);
        }
        if (text.indexOf(' ') < 0 && text.indexOf('.') > 0 && Patterns.WEB_URL.matcher(text).matches()) {
            result.add(new NavigationSuggest(text, Uri.parse(text.contains("://") ? text : "http://" + text)));
        }
        if (facts) {
            String answer = Arithmetic.answer(text);
            if (answer != null) {
                result.add(new FactSuggest(text, answer));
            }
        }
        Set<String> texts = new LinkedHashSet<>();
        texts.add(text);
        for (String previous : searched) {
            if (texts.size() >= maxTextSuggests) {
                break;
            }
            if (previous.toLowerCase(Locale.ROOT).startsWith(lower)) {
                texts.add(previous);
            }
        }
        for (String item : texts) {
            result.add(new TextSuggest(item));
        }
        List<ApplicationSuggest> found = apps ? findApps(lower) : Collections.<ApplicationSuggest>emptyList();
        if (maxWordLines != 0) {
            int lastSpace = lower.lastIndexOf(' ');
            String word = lower.substring(lastSpace + 1);
            String prefix = text.substring(0, lastSpace + 1);
            Set<String> words = new LinkedHashSet<>();
            List<String> sources = new ArrayList<>(searched);
            for (ApplicationSuggest app : found) {
                sources.add(app.text);
            }
            int maxWords = maxWordLines < 0 ? Integer.MAX_VALUE : maxWordLines * WORDS_PER_LINE;
            for (String source : sources) {
                for (String candidate : source.split("\\s+")) {
                    String candidateLower = candidate.toLowerCase(Locale.ROOT);
                    if (words.size() < maxWords && !word.isEmpty() && candidateLower.length() > word.length() && candidateLower.startsWith(word)) {
                        words.add(prefix + candidateLower);
                    }
                }
            }
            for (String item : words) {
                result.add(new WordSuggest(item));
            }
        }
        result.addAll(found);
        if (contacts && contactSource != null) {
            result.addAll(contactSource.findContacts(text));
        }
        return new SuggestsContainer(query, result);
    }

    /** Launchable apps whose label holds the query; labels starting with it come first. */
    public List<ApplicationSuggest> findApps(String lowerQuery) {
        PackageManager packageManager = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationSuggest> starting = new ArrayList<>();
        List<ApplicationSuggest> containing = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            CharSequence label = info.loadLabel(packageManager);
            String name = label == null ? "" : label.toString();
            String lowerName = name.toLowerCase(Locale.ROOT);
            int at = lowerName.indexOf(lowerQuery);
            if (at < 0) {
                continue;
            }
            ActivityInfo activity = info.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(activity.packageName, activity.name);
            (at == 0 ? starting : containing).add(new ApplicationSuggest(name, intent));
        }
        starting.addAll(containing);
        return starting.size() > MAX_APPS ? new ArrayList<>(starting.subList(0, MAX_APPS)) : starting;
    }

    /** Answers a query made only of numbers, + - * / and brackets, holding at least one operator. */
    static final class Arithmetic {
        final String s;
        int pos;

        Arithmetic(String s) {
            this.s = s.replace(" ", "");
        }

        static String answer(String query) {
            if (!query.matches("[0-9.+\\-*/() ]+") || !query.matches(".*[0-9.)]\\s*[+\\-*/].*")) {
                return null;
            }
            Arithmetic parser = new Arithmetic(query);
            try {
                double value = parser.sum();
                if (parser.pos != parser.s.length() || Double.isNaN(value) || Double.isInfinite(value)) {
                    return null;
                }
                return value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value) : String.valueOf(value);
            } catch (RuntimeException e) {
                return null;
            }
        }

        double sum() {
            double value = product();
            while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                value = s.charAt(pos++) == '+' ? value + product() : value - product();
            }
            return value;
        }

        double product() {
            double value = factor();
            while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
                value = s.charAt(pos++) == '*' ? value * factor() : value / factor();
            }
            return value;
        }

        double factor() {
            if (s.charAt(pos) == '-') {
                pos++;
                return -factor();
            }
            if (s.charAt(pos) == '(') {
                pos++;
                double value = sum();
                if (s.charAt(pos++) != ')') {
                    throw new IllegalArgumentException(s);
                }
                return value;
            }
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                pos++;
            }
            return Double.parseDouble(s.substring(start, pos));
        }
    }
}
