package org.belmetor.auto.data.model;

import java.util.List;

/**
 * Reply of the service catalogue (data). The same class is the element of a company's service
 * list (CarwashList.Datum.getServices()), where only serviceId is set.
 */
public class Service {

    private List<Datum> data;
    private String serviceId;

    public List<Datum> getData() {
        return data;
    }

    public String getServiceId() {
        return serviceId;
    }

    public static class Datum {

        private String id;
        private String name;
        /**
         * Sort key of the group.
         */
        private String optional;
        private List<Price> price;
        private List<Child> childs;
        /**
         * Set on the client when the user picks the service.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOptional() {
            return optional;
        }

        public List<Price> getPrice() {
            return price;
        }

        public List<Child> getChilds() {
            return childs;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class Child {

        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class Price {

        private Integer cost;

        public Integer getCost() {
            return cost;
        }
    }
}
