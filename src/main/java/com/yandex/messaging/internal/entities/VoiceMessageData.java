/*
 * Voice message payload, built from a PlainMessage.Voice or from separate fields, holding
 * duration, recognition result and waveform. voiceText builds a one-line preview: MIC_EMOJI or
 * MIC_EMOJI_ANDROID_5 chosen by API level, a space, then the recognized text or the placeholder
 * string.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.yandex.launches.R;
import com.yandex.messaging.internal.entities.message.PlainMessage;

import java.util.Arrays;
import java.util.Locale;

public class VoiceMessageData extends MediaFileMessageData {
    public static final String MIC_EMOJI = "\uD83C\uDF99";
    public static final String MIC_EMOJI_ANDROID_5 = "\uD83C\uDFA4";

    @Json(name = "duration")
    public int duration;
    @Json(name = "was_recognized")
    public boolean wasRecognized;
    @Json(name = "recognized_text")
    public String recognizedText;
    @Json(name = "waveform")
    public byte[] waveform;

    public VoiceMessageData(String fileName,
                     String id,
                     int duration,
                     String recognizedText,
                     boolean wasRecognized,
                     byte[] waveform) {
        super(11, "");
        this.fileName = fileName;
        fileId = id;
        this.duration = duration;
        this.recognizedText = recognizedText;
        this.wasRecognized = wasRecognized;
        // The waveform is copied, so later changes to the caller's array do not reach this object.
        // A null waveform stays null.
        if (waveform != null) {
            this.waveform = Arrays.copyOf(waveform, waveform.length);
        }
    }

    public static VoiceMessageData from(PlainMessage.Voice voice) {
        // Maps fields one to one, taking fileInfo.id2 as the file id.
        return new VoiceMessageData(voice.fileInfo.name,
                voice.fileInfo.id2,
                voice.duration,
                voice.text,
                voice.wasRecognized,
                voice.waveform);
    }

    @Deprecated
    @Keep
    public VoiceMessageData() {
    }

    @Override
    public String getPlaceholderText(Resources resources) {
        return resources.getString(R.string.voice_message_placeholder_text);
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.voice(this);
    }

    public String voiceText(Resources resources) {
        // Below Android M (API 23), MIC_EMOJI_ANDROID_5 is used; otherwise MIC_EMOJI is used.
        final String icon = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? MIC_EMOJI_ANDROID_5 : MIC_EMOJI;
        final String text;
        // Recognized text counts only if wasRecognized is set and the text is non-empty. For
        // example, wasRecognized true with "" still falls back to the placeholder.
        if (wasRecognized && !TextUtils.isEmpty(recognizedText)) {
            text = recognizedText;
        } else {
            text = getPlaceholderText(resources);
        }
        return String.format(Locale.getDefault(), "%s %s", icon, text);
    }
}
