/*
 * A user's id and display name, filled from the server's user_id and display_name keys; the empty
 * constructor lets JSON binding create it.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** A messenger user as the server describes them. */
public class UserData {
    @Json(name = "user_id")
    public String userId;
    @Json(name = "display_name")
    public String displayName;

    public UserData(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public UserData() {
    }
}
