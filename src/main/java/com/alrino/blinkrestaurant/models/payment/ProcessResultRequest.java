/*
 * Request body with an operation name and a paRes string nested under the JSON key 3DSecure, which
 * the annotation maps because a Java field cannot begin with a digit.
 */
package com.alrino.blinkrestaurant.models.payment;

import com.google.gson.annotations.SerializedName;

public class ProcessResultRequest {
    private String apiOperation;
    @SerializedName("3DSecure")
    private DSecure threeDSecure;

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void set3DSecure(DSecure threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    public static class DSecure {
        private String paRes;

        public void setPaRes(String paRes) {
            this.paRes = paRes;
        }
    }
}
