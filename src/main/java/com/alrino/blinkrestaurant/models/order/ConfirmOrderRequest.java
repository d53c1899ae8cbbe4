package com.alrino.blinkrestaurant.models.order;

public class ConfirmOrderRequest {
}
