package com.alrino.blinkrestaurant.models;

public class UpdateDetailRequest {
}
