/*
 * Wraps an AudioAttributes value together with a legacy stream type, and bases equality, hashing
 * and text output only on the attributes.
 */
package com.alrino.blinkrestaurant.api;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioAttributesWrapper implements AudioAttributesSource {

    public AudioAttributes audioAttributes;
    /**
     * -1 means no legacy stream type has been set. This field plays no part in equals or hashCode,
     * so two wrappers that differ only here compare equal.
     */
    public int legacyStreamType = -1;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioAttributesWrapper)) {
            return false;
        }
        AudioAttributesWrapper that = (AudioAttributesWrapper) o;
        // Throws NullPointerException if this wrapper's audioAttributes is still null.
        return this.audioAttributes.equals(that.audioAttributes);
    }

    @Override
    public int hashCode() {
        return audioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AudioAttributesCompat: audioattributes=")
                                  .append(audioAttributes)
                                  .toString();
    }
}
