/*
 * Reply shape for the car brand list. data holds id and name pairs. No code here assigns it, so it
 * holds what deserialisation put there, or null.
 */
package org.belmetor.auto.data.model;

import java.util.List;

public class Brands {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
