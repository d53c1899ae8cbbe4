package com.alrino.blinkrestaurant.api;

/**
 * The token type Task.continueWith takes: it declares no members.
 */
public class CancellationToken {
}
