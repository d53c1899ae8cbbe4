package com.alrino.blinkrestaurant.models.login;

public class ForgotPasswordResponse {
}
