/*
 * Serializes each kind of message payload with MoshiUtils and checks that the JSON carries the
 * expected keys and type codes. The voice and image payloads also check their placeholder text,
 * built from Robolectric's resources. The div payload checks parsing, and the bucket request
 * checks the exact output.
 */
package com.yandex.messaging.internal.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.yandex.launches.util.MoshiUtils;
import com.yandex.messaging.internal.entities.message.PlainMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagePayloadsTest {

    /**
     * Substrings are checked rather than whole JSON, so field order and extra fields don't matter.
     * On failure, the message names the JSON and the part that is missing.
     */
    private static void assertHas(String json, String... parts) {
        for (String part : parts) {
            assertTrue(json + " has " + part, json.contains(part));
        }
    }

    @Test
    public void payloadsTravelAsJsonUnderTheirServerNames() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertHas(MoshiUtils.toJson(new StickerMessageData("s1", "set1"), StickerMessageData.class),
                "\"sticker_id\":\"s1\"", "\"sticker_set_id\":\"set1\"", "\"type\":4");

        String voice = MoshiUtils.toJson(new VoiceMessageData("v.ogg", "f1", 3, "hi", true, new byte[] {1, 2}),
                VoiceMessageData.class);
        assertHas(voice, "\"file_name\":\"v.ogg\"", "\"file_id\":\"f1\"", "\"duration\":3",
                "\"was_recognized\":true", "\"recognized_text\":\"hi\"", "\"waveform\":[1,2]", "\"type\":11");
        // The voice JSON is parsed back with fromJson, so the recognized text has to survive the
        // round trip. The expected text is a fixed emoji prefix, a space and the recognized text.
        assertEquals("\uD83C\uDF99 hi", MoshiUtils.fromJson(voice, VoiceMessageData.class).voiceText(resources));

        PlainMessage.Image image = new PlainMessage.Image();
        image.fileInfo = new PlainMessage.FileInfo();
        image.fileInfo.id = 42;
        image.fileInfo.name = "cat.gif";
        image.width = 10;
        image.animated = true;
        ImageMessageData imageData = ImageMessageData.create(image);
        // The numeric fileInfo.id 42 comes out as the string "42" under file_id. The text key is
        // present and empty even though the image sets no text.
        assertHas(MoshiUtils.toJson(imageData, ImageMessageData.class),
                "\"file_id\":\"42\"", "\"file_name\":\"cat.gif\"", "\"width\":10", "\"animated\":true", "\"text\":\"\"");
        // With animated set and the name cat.gif, the placeholder reads GIF.
        assertEquals("GIF", imageData.getPlaceholderText(resources));

        assertHas(MoshiUtils.toJson(new FileMessageData("a.pdf", 10), FileMessageData.class),
                "\"file_name\":\"a.pdf\"", "\"size\":10", "\"type\":6");
        DivMessageData div = MoshiUtils.fromJson("{\"type\":7,\"card\":{\"k\":\"v\"}}", DivMessageData.class);
        assertEquals("v", div.card.get("k"));
        // lang is never passed to GeocodeParam, yet it appears in the output as ru.
        assertHas(MoshiUtils.toJson(new GeocodeParam(55.5, 37.5, 10), GeocodeParam.class),
                "\"latitude\":55.5", "\"longitude\":37.5", "\"zoom\":10", "\"lang\":\"ru\"");

        Bucket bucket = new Bucket() {
            @Override
            public String getName() {
                return "chats";
            }
        };
        // Only here is the whole JSON compared, so bucket_keys must come before bucket_name, and
        // the single key "k" must be wrapped in an array.
        assertEquals("{\"bucket_keys\":[\"k\"],\"bucket_name\":\"chats\"}",
                MoshiUtils.toJson(new Bucket.GetParams(bucket, "k"), Bucket.GetParams.class));
    }
}
