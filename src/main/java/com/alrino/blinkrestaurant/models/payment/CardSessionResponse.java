/*
 * Holds the fields of the gateway's session reply. The class has getters but no setters or
 * constructor, so the fields stay null unless something fills them reflectively, as a JSON library
 * does.
 */
package com.alrino.blinkrestaurant.models.payment;

/**
 * The gateway's answer to a session request: result "SUCCESS" with the session, else an error.
 */
public class CardSessionResponse {
    private String result;
    private Session session;
    /**
     * Stays null when the reply carries no error, so check it before calling getExplanation.
     */
    private Error error;

    public String getResult() {
        return result;
    }

    public Session getSession() {
        return session;
    }

    public Error getError() {
        return error;
    }

    public static class Session {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class Error {
        private String explanation;

        public String getExplanation() {
            return explanation;
        }
    }
}
