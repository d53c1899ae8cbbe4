/*
 * Maps a menu reply: a status, a message and a list of Data, each a named group of DishSubSections
 * that in turn hold Dishes. Only Data is Serializable, so a group can be passed on without its
 * wrapper.
 */
package com.alrino.blinkrestaurant.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;
        /**
         * This list and dishSubSections both start empty and are returned live, not copied.
         */
        private ArrayList<Data> data = new ArrayList<>();

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<Data> getData() {
            return data;
        }
    }

    public static class Data implements Serializable {
        private String name;
        private ArrayList<DishSubSection> dishSubSections = new ArrayList<>();

        public String getName() {
            return name;
        }

        public ArrayList<DishSubSection> getDishSubSections() {
            return dishSubSections;
        }
    }
}
