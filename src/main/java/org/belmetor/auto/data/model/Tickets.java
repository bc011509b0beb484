/*
 * Holds a list of requests. Each Datum summarises one request: when it was created, the wanted
 * date, how many answers came out of how many, the car and the services. Car and service reuse
 * Order's nested shapes.
 */
package org.belmetor.auto.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The requests of one company type. type_id is set on the client from the request.
 */
public class Tickets {

    /**
     * Binds the JSON key type_id, so a reply that carries it fills the field without the setter.
     */
    @SerializedName("type_id")
    private Integer typeId;
    private List<Datum> data;

    public Integer getType_id() {
        return typeId;
    }

    public void setType_id(Integer typeId) {
        this.typeId = typeId;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        private String created;
        private String dateOrder;
        /**
         * Both answer counts are strings and must be parsed before they are compared or used for a
         * ratio.
         */
        private String countAnswer;
        private String totalAnswer;
        /**
         * A single car object here, whereas Order.Datum holds a list.
         */
        private Order.Car car;
        /**
         * Services reuse Order.Service, which carries only a name.
         */
        private List<Order.Service> services;

        public String getId() {
            return id;
        }

        public String getCreated() {
            return created;
        }

        public String getDateOrder() {
            return dateOrder;
        }

        public String getCountAnswer() {
            return countAnswer;
        }

        public String getTotalAnswer() {
            return totalAnswer;
        }

        public Order.Car getCar() {
            return car;
        }

        public List<Order.Service> getServices() {
            return services;
        }
    }
}
