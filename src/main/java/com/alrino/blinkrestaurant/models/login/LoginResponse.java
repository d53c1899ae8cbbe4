package com.alrino.blinkrestaurant.models.login;

import java.io.Serializable;

public class LoginResponse {

    public static class Data implements Serializable {
        private String token;
        private String fullname;
        private String image_url;
        private String phone;
        private String email;
        private String social_id;
        private String social_platform;

        public String getToken() {
            return token;
        }

        public String getFullname() {
            return fullname;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSocial_id() {
            return social_id;
        }

        public String getSocial_platform() {
            return social_platform;
        }
    }
}
