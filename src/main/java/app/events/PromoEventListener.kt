/*
 * Turns settings promo events into analytics. 361, a promo shown, reports a JSON summary of the
 * PromoBlock. 362, a button click, logs the button id. Other types are ignored. Nothing here
 * catches exceptions, so data of the wrong type throws ClassCastException to the caller.
 */
package app.events

import app.reporting.Reporter
import com.yandex.launches.promo.PromoBlock
import com.yandex.launches.statistics.Story
import org.json.JSONObject

class PromoEventListener : Story() {
    override fun onEvent(ev: Event) {
        when (ev.type) {
            361 -> {
                val promo = ev.data as PromoBlock
                // "buttons" is "two" only when a skip button exists. "hide_button_id" then carries
                // its id, otherwise "none".
                Reporter.reportEvent("settings_promo_show", JSONObject()
                        .put("id", promo.id)
                        .put("has_image", promo.imageUrl.isNotEmpty())
                        .put("buttons", if (promo.skipButton != null) "two" else "one")
                        .put("hide_button_id", promo.skipButton?.id ?: "none")
                        .put("action_button_id", promo.primaryButton.id)
                        .toString())
            }
            362 -> {
                val button = ev.data as PromoBlock.PromoButton
                manager.logEventWithValue("settings_promo_click", "id", button.id)
            }
        }
    }
}
