/*
 * A serializable, mutable int holder whose text form is the bare number.
 */
package com.alrino.blinkrestaurant.api;

import java.io.Serializable;

public final class IntWrapper implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
