/*
 * Holds one request's details. Datum carries the status, the answer counts, the wanted date and
 * time, the car, the services and each company's answer. Car and Service subclass Order's shapes
 * without adding fields, so they read the same keys as an order.
 */
package org.belmetor.auto.data.model;

import java.util.List;

/**
 * One request in detail (data holds one item) with the companies' answers.
 */
public class Tiket {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        /**
         * "2" means closed.
         */
        private String statusId;
        /**
         * Both counts are strings, as in the request list.
         */
        private String countAnswer;
        private String totalAnswer;
        private String dateOrder;
        private String time;
        /**
         * One Tiket.Car, which has the same fields as Order.Car.
         */
        private Car car;
        private List<Service> services;
        /**
         * One Answer per company that replied. The list may hold fewer entries than the total
         * count.
         */
        private List<Answer> answers;

        public String getStatusId() {
            return statusId;
        }

        public String getCountAnswer() {
            return countAnswer;
        }

        public String getTotalAnswer() {
            return totalAnswer;
        }

        public String getDateOrder() {
            return dateOrder;
        }

        public String getTime() {
            return time;
        }

        public Car getCar() {
            return car;
        }

        public List<Service> getServices() {
            return services;
        }

        public List<Answer> getAnswers() {
            return answers;
        }
    }

    /**
     * One company's offer.
     */
    public static class Answer {

        /**
         * The id names the answer itself. companyId names the company that gave it.
         */
        private String id;
        private String companyId;
        private String title;
        private String address;
        /**
         * The offered sum is a string.
         */
        private String sum;
        private String comments;

        public String getId() {
            return id;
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

        public String getSum() {
            return sum;
        }

        public String getComments() {
            return comments;
        }
    }

    /**
     * The car and services of a request have the shape of an order's.
     */
    public static class Car extends Order.Car {
    }

    /**
     * Adds nothing to Order.Service, so only a name is read.
     */
    public static class Service extends Order.Service {
    }
}
