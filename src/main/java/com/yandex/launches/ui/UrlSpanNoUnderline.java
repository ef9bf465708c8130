package com.yandex.launches.ui;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Клиасс для отображения текста ссылок без подчеркивания.
 */
public class UrlSpanNoUnderline extends URLSpan{

    /**
     * Заменяет все URLSpan в тексте view на ссылки без подчеркивания.
     */
    public static void replaceUrlSpans(final TextView view){
        // The text is copied into a SpannableString so spans can be removed and added whatever
        // kind of text the view holds.
        SpannableString current = new SpannableString(view.getText());
        URLSpan[] spans = current.getSpans(0, current.length(), URLSpan.class);

        for (URLSpan span : spans) {
            // The bounds are read before removeSpan, because a removed span no longer reports its
            // start and end.
            int start = current.getSpanStart(span);
            int end = current.getSpanEnd(span);
            current.removeSpan(span);
            // The replacement covers the same range and keeps the same URL, so clicks behave as
            // before.
            current.setSpan(new UrlSpanNoUnderline(span.getURL()), start, end, 0);
        }

        view.setText(current);
    }

    /**
     * @param url - ссылка на сайт, куда переходить при клике
     */
    public UrlSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // This runs after super, which enables underlining, so the override takes effect.
        textPaint.setUnderlineText(false);
    }
}
