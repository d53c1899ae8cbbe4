package com.alrino.blinkrestaurant.models;

public class FavouriteDishResponse {
}
