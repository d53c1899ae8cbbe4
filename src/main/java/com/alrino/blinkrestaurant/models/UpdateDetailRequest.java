package com.alrino.blinkrestaurant.models;

/**
 * Request body for changing email or phone: a login type, the new email or phone, and a code. It
 * has only setters.
 */
public class UpdateDetailRequest {
    private String login_type;
    private String email;
    private String phone;
    private String code;

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
