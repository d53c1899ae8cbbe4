/*
 * Collects sign-up fields, including password, code, udid and the social fields, through setters
 * only. With no getters, the private values can be read only reflectively, when the object is
 * serialized. Any setter that is not called leaves its field null.
 */
package com.alrino.blinkrestaurant.models.login;

public class RegistrationRequest {
    private String fullname;
    private String email;
    private String phone;
    private String password;
    private String code;
    private String udid;
    private String social_id;
    private String social_platform;

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * social_id and social_platform are set independently; nothing here checks that both are
     * given, or that neither is.
     */
    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public void setSocial_platform(String social_platform) {
        this.social_platform = social_platform;
    }
}
