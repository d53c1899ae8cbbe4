package com.alrino.blinkrestaurant.models.payment;

public class DeleteCardResponse {
}
