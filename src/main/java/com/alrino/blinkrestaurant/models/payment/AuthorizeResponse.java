/*
 * Maps the authorize reply: a result string, the card details under sourceOfFunds.provided.card,
 * and a transaction receipt. All fields are read-only, and each nested level is null if it was
 * never filled, so a chain such as
 * getSourceOfFunds().getProvided().getCard().getExpiry().getMonth() needs a check at every step.
 */
package com.alrino.blinkrestaurant.models.payment;

public class AuthorizeResponse {
    private String result;
    private SourceOfFunds sourceOfFunds;
    private Transaction transaction;

    public String getResult() {
        return result;
    }

    public SourceOfFunds getSourceOfFunds() {
        return sourceOfFunds;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public static class SourceOfFunds {
        private Provided provided;

        public Provided getProvided() {
            return provided;
        }
    }

    public static class Provided {
        private Card card;

        public Card getCard() {
            return card;
        }
    }

    /**
     * The expiry month and year sit in their own Expiry object rather than in one string, and
     * number is returned exactly as filled, with no formatting applied here.
     */
    public static class Card {
        private String brand;
        private String number;
        private String fundingMethod;
        private String issuer;
        private String scheme;
        private Expiry expiry;

        public String getBrand() {
            return brand;
        }

        public String getNumber() {
            return number;
        }

        public String getFundingMethod() {
            return fundingMethod;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getScheme() {
            return scheme;
        }

        public Expiry getExpiry() {
            return expiry;
        }
    }

    public static class Expiry {
        private String month;
        private String year;

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * receipt is the only transaction field kept.
     */
    public static class Transaction {
        private String receipt;

        public String getReceipt() {
            return receipt;
        }
    }
}
