package org.belmetor.auto.data.model;

/**
 * Reply of orders/create and tikets/create. data holds the id of the created order or request.
 */
public class CreateOrder {

    private boolean success;
    private String error;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String id;

        public String getId() {
            return id;
        }
    }
}
