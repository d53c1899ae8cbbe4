/*
 * Has no fields or methods, so an instance carries no data back.
 */
package com.alrino.blinkrestaurant.models.order;

public class RejectOrderResponse {
}
