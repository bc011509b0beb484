/*
 * Holds one company's reviews. Each Datum has the author, date, car, mark, free text and the
 * service reviewed. All values are strings, so mark and the date must be parsed before any
 * arithmetic or sorting.
 */
package org.belmetor.auto.data.model;

import java.util.List;

public class FeedbacksList {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String userName;
        /**
         * Date and time separated by a space, e.g. "2018-05-14 12:30:00".
         */
        private String addedDate;
        private String car;
        /**
         * The mark is a string, not a number.
         */
        private String mark;
        private String text;
        private String sevice;

        public String getUserName() {
            return userName;
        }

        public String getAddedDate() {
            return addedDate;
        }

        public String getCar() {
            return car;
        }

        public String getMark() {
            return mark;
        }

        public String getText() {
            return text;
        }

        public String getSevice() {
            return sevice;
        }
    }
}
