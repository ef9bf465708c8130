package com.yandex.suggest.richview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.contact.ContactSuggest;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.word.WordConfiguration;

import java.util.List;

import suggestmvp.OmniboxMvpView;
import suggestmvp.SearchController;
import suggestmvp.SuggestPosition;
import suggestmvp.SuggestsView;
import suggests.ApplicationSuggest;
import suggests.BaseSuggest;
import suggests.FactSuggest;
import suggests.NavigationSuggest;
import suggests.WordSuggest;

/**
 * Stand-in for the suggest SDK's rich suggest view (an outside library). It lists the suggests of
 * its presenter as plain text rows: web addresses, answers and queries one a row, word
 * completions, apps and contacts each in one row. A click reports state 3, a long click on an app
 * state 7, a long click on a query puts its text into the input.
 */
public class SuggestRichView extends LinearLayout implements SuggestsView {
    /** The controller, set by setProvider. */
    public a_2 B;
    /** The presenter, set by setProvider. */
    public SearchController C;
    /** The attached input, if any. */
    public OmniboxMvpView P;
    public RichViewStyle style;
    public int textSuggestsMaxCount = 4;
    public FactConfiguration factConfiguration;
    public WordConfiguration wordConfiguration;
    public int wordSuggestsMaxLines = -1;
    public boolean wordSuggestsScrollable;
    public boolean appSuggestsEnabled = true;
    public boolean contactSuggestsEnabled = true;
    public SuggestsContainer shown;
    public float touchX;
    public float touchY;

    public SuggestRichView(Context context) {
        this(context, null);
    }

    public SuggestRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Applies the colours. */
    public void g(RichViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        if (shown != null) {
            showSuggests(shown);
        }
    }

    public void setProvider(SuggestProvider provider) {
        C = new SearchController(provider);
        B = new a_2(C);
        configure();
        setPresenter(C);
    }

    public a_2 getController() {
        return B;
    }

    public void setTextSuggestsMaxCount(int count) {
        textSuggestsMaxCount = count;
        configure();
    }

    public void setFactConfiguration(FactConfiguration configuration) {
        factConfiguration = configuration;
        configure();
    }

    public void setWordConfiguration(WordConfiguration configuration) {
        wordConfiguration = configuration;
        configure();
    }

    public void setWordSuggestsMaxLines(int lines) {
        wordSuggestsMaxLines = lines;
        configure();
    }

    public void setWordSuggestsScrollable(boolean scrollable) {
        wordSuggestsScrollable = scrollable;
    }

    public void setAppSuggestsEnabled(boolean enabled) {
        appSuggestsEnabled = enabled;
        configure();
    }

    public void setContactSuggestsEnabled(boolean enabled) {
        contactSuggestsEnabled = enabled;
        configure();
    }

    public final void configure() {
        SearchController presenter = C;
        if (presenter == null) {
            return;
        }
        presenter.textSuggestsMaxCount = textSuggestsMaxCount;
        presenter.factsEnabled = factConfiguration != null && factConfiguration.enabled;
        presenter.wordsEnabled = wordConfiguration == null || wordConfiguration.enabled;
        int lines = wordSuggestsMaxLines;
        if (wordConfiguration != null && wordConfiguration.maxCount >= 0) {
            int byCount = (wordConfiguration.maxCount + SuggestProvider.WORDS_PER_LINE - 1) / SuggestProvider.WORDS_PER_LINE;
            lines = lines < 0 ? byCount : Math.min(lines, byCount);
        }
        presenter.wordSuggestsMaxLines = lines;
        presenter.appsEnabled = appSuggestsEnabled;
        presenter.contactsEnabled = contactSuggestsEnabled;
    }

    @Override
    public void setPresenter(SearchController presenter) {
        presenter.view = this;
    }

    @Override
    public void showSuggests(SuggestsContainer container) {
        shown = container;
        removeAllViews();
        List<BaseSuggest> suggests = container.e();
        LinearLayout words = null;
        LinearLayout apps = null;
        LinearLayout contacts = null;
        for (int i = 0; i < suggests.size(); i++) {
            BaseSuggest suggest = suggests.get(i);
            if (suggest instanceof WordSuggest) {
                if (words == null || words.getChildCount() >= SuggestProvider.WORDS_PER_LINE) {
                    words = addRow();
                }
                words.addView(createItem(suggest, i, suggest.text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else if (suggest instanceof ApplicationSuggest) {
                if (apps == null) {
                    apps = addRow();
                }
                apps.addView(createItem(suggest, i, suggest.text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else if (suggest instanceof ContactSuggest) {
                if (contacts == null) {
                    contacts = addRow();
                }
                contacts.addView(createItem(suggest, i, suggest.text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else if (suggest instanceof FactSuggest) {
                addView(createItem(suggest, i, suggest.text + " = " + ((FactSuggest) suggest).fact));
            } else if (suggest instanceof NavigationSuggest) {
                addView(createItem(suggest, i, ((NavigationSuggest) suggest).url.toString()));
            } else {
                addView(createItem(suggest, i, suggest.text));
            }
        }
    }

    public final LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final TextView createItem(final BaseSuggest suggest, final int index, String label) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setSingleLine(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        if (style != null) {
            item.setTextColor(suggest instanceof WordSuggest ? style.secondaryTextColor : style.textColor);
        }
        item.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    if (C != null) {
                        C.onListTouched();
                    }
                }
                return false;
            }
        });
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C != null) {
                    C.onSuggestAction(suggest, position(index), SearchController.STATE_CLICK);
                }
            }
        });
        item.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (C == null) {
                    return false;
                }
                if (suggest instanceof ApplicationSuggest) {
                    C.onSuggestAction(suggest, position(index), SearchController.STATE_LONG_CLICK);
                    return true;
                }
                if (SearchController.isQuery(suggest)) {
                    C.onTextForInput(suggest);
                    return true;
                }
                return false;
            }
        });
        return item;
    }

    public final SuggestPosition position(int index) {
        return new SuggestPosition(index, (int) touchX, (int) touchY);
    }
}
