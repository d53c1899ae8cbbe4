/*
 * Builds the body for placing an order: totals, tax, delivery, address, payment, promo, card and
 * wallet fields, plus one OrderDetailsUpload per cart line. Every member has only a setter, so
 * other code can read nothing set here except reflectively, during serialization. Each field stays
 * null until its setter runs, so a caller that skips one sends it as missing or null, depending on
 * how the serializer treats nulls.
 */
package com.alrino.blinkrestaurant.models.order;

import java.util.ArrayList;

public class OrderRequest {
    private String timestamp;
    private String appVersion;
    /**
     * user_wallet_credit and user_wallet_to_add are separate values; setting one leaves the other
     * untouched.
     */
    private String user_wallet_credit;
    private String user_wallet_to_add;
    private String loyalty_amount;
    /**
     * All amounts are strings and the class does no arithmetic. The caller must work out
     * totalprice, subtotal, actual_subtotal, taxAmount, deliverycharges and the discount fields,
     * and keep them consistent, before setting them.
     */
    private String totalprice;
    private String tax;
    private String ainstruction;
    private String userAddressText;
    private String deliveryEta;
    private String userAddressId;
    private String deliverycharges;
    private String subtotal;
    private String restId;
    private String restaurantBranchId;
    private String uniqueCode;
    private String payment_type;
    private String orderType;
    private String status;
    private String delivery_type;
    /**
     * preorder_deliveryTime and deliveryEta are both free strings; no format or range is enforced
     * here.
     */
    private String preorder_deliveryTime;
    private String taxAmount;
    /**
     * Unlike the list fields in the response models, this list is not created up front and stays
     * null until setOrderDetailsUpload runs. The setter keeps the caller's own list, so changing
     * that list afterwards changes what is sent.
     */
    private ArrayList<OrderDetailsUpload> orderDetailsUpload;
    private String actual_subtotal;
    private String card_discount;
    /**
     * card_num, card_discount, promo_code and promo_discount are independent setters; nothing here
     * ties a discount to the card or code it came from.
     */
    private String card_num;
    private String promo_code;
    private String promo_discount;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUser_wallet_credit(String user_wallet_credit) {
        this.user_wallet_credit = user_wallet_credit;
    }

    public void setUser_wallet_to_add(String user_wallet_to_add) {
        this.user_wallet_to_add = user_wallet_to_add;
    }

    public void setLoyalty_amount(String loyalty_amount) {
        this.loyalty_amount = loyalty_amount;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setAinstruction(String ainstruction) {
        this.ainstruction = ainstruction;
    }

    public void setUserAddressText(String userAddressText) {
        this.userAddressText = userAddressText;
    }

    public void setDeliveryEta(String deliveryEta) {
        this.deliveryEta = deliveryEta;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setDeliverycharges(String deliverycharges) {
        this.deliverycharges = deliverycharges;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public void setRestaurantBranchId(String restaurantBranchId) {
        this.restaurantBranchId = restaurantBranchId;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setPreorder_deliveryTime(String preorder_deliveryTime) {
        this.preorder_deliveryTime = preorder_deliveryTime;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setOrderDetailsUpload(ArrayList<OrderDetailsUpload> orderDetailsUpload) {
        this.orderDetailsUpload = orderDetailsUpload;
    }

    public void setActual_subtotal(String actual_subtotal) {
        this.actual_subtotal = actual_subtotal;
    }

    public void setCard_discount(String card_discount) {
        this.card_discount = card_discount;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setPromo_discount(String promo_discount) {
        this.promo_discount = promo_discount;
    }

    /**
     * One cart line for upload. price and actual_price are separate strings, as are descr and
     * details. selectedSubOptionsIds is a single string, so the caller must join any list of
     * sub-option ids before setting it.
     */
    public static class OrderDetailsUpload {
        private String quantity;
        private String apply_commission;
        private String price;
        private String dishId;
        private String descr;
        private String actual_price;
        private String selectedSubOptionsIds;
        private String details;

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setApply_commission(String apply_commission) {
            this.apply_commission = apply_commission;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public void setSelectedSubOptionsIds(String selectedSubOptionsIds) {
            this.selectedSubOptionsIds = selectedSubOptionsIds;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
