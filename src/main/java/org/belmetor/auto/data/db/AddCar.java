package org.belmetor.auto.data.db;

import java.util.List;

import org.belmetor.auto.data.model.UserInfo;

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

    /**
     * The added car, in the shape of the user's cars.
     */
    public static class Car extends UserInfo.Usercar {
    }
}
