/*
 * Describes an order. Datum holds the status, the company, the booked date and time, the services,
 * the car, the sum, and any new times the company offers. Car and Service are small nested shapes.
 * Tickets reuses them, and Tiket extends them, so changing their fields changes those replies too.
 */
package org.belmetor.auto.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order in detail (data holds one item). Orders lists the same items.
 */
public class Order {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        /**
         * "1" to "6".
         */
        private String statusId;
        private String statusName;
        private String statusDescription;
        /**
         * Hex colour without '#'.
         */
        private String color;
        private String time;
        private String dateOrder;
        private String companyId;
        private String title;
        private String address;
        /**
         * Uses the same WorkTime shape as the company list.
         */
        private List<CarwashList.WorkTime> workTime;
        private List<Service> services;
        /**
         * car is a list even though an order is for one vehicle, so a reader must take an element.
         */
        private List<Car> car;
        /**
         * The sum is a string.
         */
        private String sum;
        /**
         * Offered times come as id and time pairs. The timeId is what identifies a pick; the time
         * is only its label.
         */
        private List<RequestTime> requestTime;

        public String getId() {
            return id;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public String getColor() {
            return color;
        }

        public String getTime() {
            return time;
        }

        public String getDateOrder() {
            return dateOrder;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public List<CarwashList.WorkTime> getWorkTime() {
            return workTime;
        }

        public List<Service> getServices() {
            return services;
        }

        public List<Car> getCar() {
            return car;
        }

        public String getSum() {
            return sum;
        }

        public List<RequestTime> getRequestTime() {
            return requestTime;
        }
    }

    /**
     * Unlike the catalogue Service, this holds only a name.
     */
    public static class Service {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Tickets.Datum uses this type and Tiket.Car extends it, so its fields serve all three
     * replies.
     */
    public static class Car {

        private String brand;
        private String model;
        /**
         * Binds the JSON key gos_number to this field.
         */
        @SerializedName("gos_number")
        private String gosNumber;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getGosNumber() {
            return gosNumber;
        }
    }

    /**
     * A new time offered by the company.
     */
    public static class RequestTime {

        private String timeId;
        private String time;

        public String getTimeId() {
            return timeId;
        }

        public String getTime() {
            return time;
        }
    }
}
