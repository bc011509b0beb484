package org.belmetor.auto.data.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/user/addcar (a network model, not a Realm one). data holds the added car.
 */
public class AddCar {

    private boolean success;
    private String error;
    private List<Datum> data;

    public boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private Car car;

        public Car getCar() {
            return car;
        }
    }

    public static class Car {

        private String id;
        private String brand;
        private String model;
        private String yaer;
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
