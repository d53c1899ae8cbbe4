package com.alrino.blinkrestaurant.models;

/**
 * Wallet answer: a status plus a single data object holding the balance.
 */
public class WalletResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private Data data;

        public String getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        /**
         * Kept as a string, so arithmetic needs parsing first.
         */
        private String wallet_balance;

        public String getWallet_balance() {
            return wallet_balance;
        }
    }
}
