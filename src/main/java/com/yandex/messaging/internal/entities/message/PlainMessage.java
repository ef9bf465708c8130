/*
 * The JSON shapes of a message's file-bearing parts: FileInfo names the file, while Image and
 * Voice each embed a FileInfo under file_info and add their own details.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/** The parts of a plain chat message that carry a file: an image or a voice note. */
public class PlainMessage {

    /** The file a message part refers to: id2 is its string id, id the older numeric one. */
    public static class FileInfo {
        @Json(name = "id")
        public long id;
        @Json(name = "id2")
        public String id2;
        @Json(name = "name")
        public String name;
        /**
         * The boxed types here (size, width, height) let a missing key stay null, whereas the
         * primitive id or duration would read as 0.
         */
        @Json(name = "size")
        public Long size;
    }

    public static class Image {
        @Json(name = "file_info")
        public FileInfo fileInfo;
        @Json(name = "width")
        public Integer width;
        @Json(name = "height")
        public Integer height;
        @Json(name = "animated")
        public boolean animated;
    }

    public static class Voice {
        @Json(name = "file_info")
        public FileInfo fileInfo;
        @Json(name = "duration")
        public int duration;
        @Json(name = "text")
        public String text;
        @Json(name = "was_recognized")
        public boolean wasRecognized;
        @Json(name = "waveform")
        public byte[] waveform;
    }
}
