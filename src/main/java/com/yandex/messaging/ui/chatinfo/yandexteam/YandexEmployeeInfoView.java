/*
 * A LinearLayout for the staff details of a contact who is a company employee; it adds nothing
 * beyond the inflation constructor.
 */
package com.yandex.messaging.ui.chatinfo.yandexteam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The contact's staff details, for contacts who are the company's employees. */
public class YandexEmployeeInfoView extends LinearLayout {
    public YandexEmployeeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
