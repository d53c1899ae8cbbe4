package com.alrino.blinkrestaurant.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * List of languages, each entry with a code, a name, a locally written name and an index. Both
 * levels are Serializable, so they can travel in an Intent or Bundle.
 */
public class LanguageModel implements Serializable {
    private ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String code;
        private String name;
        /**
         * The underscore mirrors the answer's key name; the getter keeps it.
         */
        private String name_local;
        private int index;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getName_local() {
            return name_local;
        }

        public int getIndex() {
            return index;
        }
    }
}
