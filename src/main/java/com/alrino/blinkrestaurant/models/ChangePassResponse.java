package com.alrino.blinkrestaurant.models;

public class ChangePassResponse {
}
