/*
 * Holds a list reply of companies. Each Datum carries the server fields plus two client-side
 * values: distance is filled in through setDistance and price can be overwritten through setPrice.
 * Work times, photos, promos and services are nested lists. Their types are declared here, except
 * Service, which is shared with the service catalogue reply.
 */
package org.belmetor.auto.data.model;

import java.util.List;

/**
 * Companies of one type in one city (or a single company when asked by company_id).
 */
public class CarwashList {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        /**
         * The id is a string and is never parsed here.
         */
        private String id;
        private String title;
        private String address;
        /**
         * Only companies with a positive balance are shown.
         */
        private Integer balance;
        /**
         * Latitude and longitude are strings, so they must be parsed to numbers before any
         * distance is computed from them.
         */
        private String latitude;
        private String longitude;
        /**
         * Each entry holds one start and end pair; several entries can be present.
         */
        private List<WorkTime> workTime;
        /**
         * Price is one of the two fields with a setter, so the shown value may come from the
         * client rather than the reply.
         */
        private String price;
        /**
         * Kilometres from the user, computed on the client.
         */
        private double distance;
        /**
         * promoCount is a separate number from the server and is not derived from the size of
         * promos.
         */
        private int promoCount;
        /**
         * The review count and the star rating arrive as strings.
         */
        private String revCount;
        private String stars;
        private List<Photo> photos;
        private List<Promo> promos;
        /**
         * Elements use the shared Service type, not a class nested here.
         */
        private List<Service> services;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public Integer getBalance() {
            return balance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<WorkTime> getWorkTime() {
            return workTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getDistance() {
            return distance;
        }

        /**
         * distance stays 0.0 until this setter is called, so an unset company sorts as the nearest
         * one.
         */
        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getPromoCount() {
            return promoCount;
        }

        public String getRevCount() {
            return revCount;
        }

        public String getStars() {
            return stars;
        }

        public List<Photo> getPhotos() {
            return photos;
        }

        public List<Promo> getPromos() {
            return promos;
        }

        public List<Service> getServices() {
            return services;
        }
    }

    /**
     * One opening interval of a company.
     */
    public static class WorkTime {

        /**
         * "HH:mm"
         */
        private String startTime;
        /**
         * No format is enforced here; endTime is read as it arrives.
         */
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * Paths relative to the image host: min is the thumbnail, max the full picture.
     */
    public static class Photo {

        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }

    /**
     * A promotion with a title and a free-text description.
     */
    public static class Promo {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
