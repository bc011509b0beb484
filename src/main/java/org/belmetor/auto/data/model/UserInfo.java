/*
 * Holds the user profile reply. success gives the outcome, and Data holds the location ids, the
 * full name and the user's cars. Usercar is also the shape of a newly added car, because
 * AddCar.Car extends it.
 */
package org.belmetor.auto.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String cityId;
        private String countryId;
        private String fullname;
        /**
         * The list may be empty or null for a user with no cars.
         */
        private List<Usercar> usercars;

        public String getCityId() {
            return cityId;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getFullname() {
            return fullname;
        }

        public List<Usercar> getUsercars() {
            return usercars;
        }
    }

    /**
     * AddCar.Car extends this type, so adding a field here also changes the add-car reply.
     */
    public static class Usercar {

        private String id;
        private String brand;
        private String model;
        private String yaer;
        /**
         * Binds the JSON key gos_number to this field.
         */
        @SerializedName("gos_number")
        private String gosNumber;
        private String vin;

        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getYaer() {
            return yaer;
        }

        public String getGosNumber() {
            return gosNumber;
        }

        public String getVin() {
            return vin;
        }
    }
}
