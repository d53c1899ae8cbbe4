/*
 * An empty protobuf-lite accessor interface that adds nothing to MessageLiteOrBuilder.
 */
package com.alrino.blinkrestaurant.api;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ApiMessageOrBuilder
        extends MessageLiteOrBuilder {
}
