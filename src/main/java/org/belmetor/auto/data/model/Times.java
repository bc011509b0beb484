/*
 * Holds a reply of free time slots. Each Datum pairs a slot id with its time text; the id is what
 * identifies a chosen slot.
 */
package org.belmetor.auto.data.model;

import java.util.List;

public class Times {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        /**
         * "HH:mm"
         */
        private String time;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }
    }
}
