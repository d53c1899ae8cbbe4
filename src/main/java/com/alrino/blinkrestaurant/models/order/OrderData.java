/*
 * Models one placed order as it is read back: ids, payment, address, the money fields as strings,
 * timing and status fields, plus the branch, a log of status changes and the order's lines. Every
 * field is read-only, so an instance only reflects what filled it. All nested types are
 * Serializable, which writing out the whole order requires, since Java serialization fails on any
 * member that is not serializable.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderData implements Serializable {
    private String id;
    private String paymentType;
    private String userAddressText;
    /**
     * subtotal, tax, taxAmount, deliverycharges and totalprice are separate strings. Nothing here
     * checks that they add up, so any total shown comes straight from the filled value.
     */
    private String subtotal;
    private String tax;
    private String taxAmount;
    private String deliverycharges;
    private String totalprice;
    private String ordertime;
    private String branch_stage_type;
    private String deliveryType;
    private String deliveryEta;
    private String dispute_status;
    private String preOrderDeliveryTime;
    private String loyalty_amount;
    private String user_wallet_credit;
    private String promoDiscount;
    private String promoCode;
    private String paymentVerificationStatus;
    /**
     * Null unless filled, unlike the two lists below, which start empty; callers reading the
     * branch name or contacts must check it first.
     */
    private RestaurantBranch restaurantBranch;
    /**
     * Each entry records one orderStatus with its actionTime and statusText. The getter returns
     * the list itself, so edits by a caller change this order.
     */
    private ArrayList<Orderlogs> orderlogs = new ArrayList<>();
    private ArrayList<OrderDetails> orderDetails = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getUserAddressText() {
        return userAddressText;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTax() {
        return tax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getDeliverycharges() {
        return deliverycharges;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getBranch_stage_type() {
        return branch_stage_type;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDeliveryEta() {
        return deliveryEta;
    }

    public String getDispute_status() {
        return dispute_status;
    }

    public String getPreOrderDeliveryTime() {
        return preOrderDeliveryTime;
    }

    public String getLoyalty_amount() {
        return loyalty_amount;
    }

    public String getUser_wallet_credit() {
        return user_wallet_credit;
    }

    public String getPromoDiscount() {
        return promoDiscount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getPaymentVerificationStatus() {
        return paymentVerificationStatus;
    }

    public RestaurantBranch getRestaurantBranch() {
        return restaurantBranch;
    }

    public ArrayList<Orderlogs> getOrderlogs() {
        return orderlogs;
    }

    public ArrayList<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    /**
     * Only the branch name and its contacts string are kept for an order.
     */
    public static class RestaurantBranch implements Serializable {
        private String name;
        private String branchContacts;

        public String getName() {
            return name;
        }

        public String getBranchContacts() {
            return branchContacts;
        }
    }

    /** One line as the cart sent it: details is the dish name, then its options, joined by "~"; price is the line total. */
    public static class OrderDetails implements Serializable {
        private String quantity;
        private String price;
        private String details;

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getDetails() {
            return details;
        }
    }
}
