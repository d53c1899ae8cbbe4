/*
 * Request body that asks for a stored card token from a session: the session id plus a
 * source-of-funds type. A nested object left unset is omitted by a default Gson rather than sent
 * as null.
 */
package com.alrino.blinkrestaurant.models.payment;

public class CreateTokenRequest {
    private Session session;
    private SourceOfFunds sourceOfFunds;

    public void setSession(Session session) {
        this.session = session;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class SourceOfFunds {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }
}
