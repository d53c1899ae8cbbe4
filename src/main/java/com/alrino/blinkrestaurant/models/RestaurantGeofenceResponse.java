package com.alrino.blinkrestaurant.models;

import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Three levels of answer data: a status and message, then cities, then each city's areas. An area
 * holds a name, coordinates and a branch id as strings, plus a raw geofence string that
 * getGeoFence turns into points.
 */
public class RestaurantGeofenceResponse {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String status;
        private String msg;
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

    /**
     * Serializable, unlike the outer wrappers, so a city with its areas can be passed between
     * screens.
     */
    public static class Data implements Serializable {
        private String city;
        private int index;
        private ArrayList<Geofences> geofences = new ArrayList<>();

        public String getCity() {
            return city;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public ArrayList<Geofences> getGeofences() {
            return geofences;
        }
    }

    public static class Geofences implements Serializable {
        private String area_name;
        private String lat;
        private String lng;
        private String rest_brId;
        /**
         * Stored raw; the getter of the same name returns it parsed into a point list.
         */
        private String geoFence;
        private int index;

        public String getArea_name() {
            return area_name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getRest_brId() {
            return rest_brId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * A null or blank string, such as "   ", trims to empty and gives a new empty list without
         * parsing. Any other value goes to Utility.getGeoFenceList on every call, so callers
         * should keep the result.
         */
        public ArrayList<LatLng> getGeoFence() {
            if (geoFence == null || geoFence.trim().isEmpty()) {
                return new ArrayList<>();
            }
            return Utility.getGeoFenceList(geoFence);
        }
    }
}
