package com.yandex.suggest.contact;

import android.os.Bundle;

import suggests.BaseSuggest;

/** Stand-in for the suggest SDK's contact suggestion (an outside library): the name and the host's arguments. */
public class ContactSuggest extends BaseSuggest {
    /** The arguments the host gave for this contact; may be null. */
    public final Bundle h;

    public ContactSuggest(String name, Bundle arguments) {
        super(name);
        this.h = arguments;
    }
}
