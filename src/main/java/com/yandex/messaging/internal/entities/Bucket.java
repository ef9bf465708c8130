/*
 * Base for Moshi-mapped buckets carrying a version and bucket_name. GetParams builds request
 * parameters for a whole bucket or for one key.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

public abstract class Bucket implements StateSyncDiff {
    // bucket_name
    public abstract String getName();

    @Json(name = "version")
    public long version;

    @Json(name = "bucket_name")
    public String bucketName;

    public static class GetParams {
        @Json(name = "bucket_keys")
        public String[] keys;

        @Json(name = "bucket_name")
        public String bucketName;

        /**
         * The name comes from getName(), not from the bucketName field, and keys stays null when
         * no key is given.
         */
        public GetParams(Bucket bucket) {
            keys = null;
            bucketName = bucket.getName();
        }

        public GetParams(Bucket bucket, String key) {
            keys = new String[] { key };
            bucketName = bucket.getName();
        }
    }
}
