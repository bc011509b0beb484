/*
 * Stores a user's car in Realm as six string fields: brand, model, gosNomer, vin, year and id.
 * Because it extends RealmObject, Realm persists instances and manages their fields.
 */
package org.belmetor.auto.data.db;

import io.realm.RealmObject;

public class Car extends RealmObject{
    private String brand;
    private String model;
    private String gosNomer;
    private String vin;
    /**
     * Year is held as text, so no numeric range is checked here.
     */
    private String year;

    /**
     * Carries no primary-key annotation, so Realm does not enforce unique ids; callers own that
     * rule.
     */
    private String id;

    /**
     * Realm needs a public no-argument constructor to create instances when reading them back.
     */
    public Car() {}

    /**
     * Sets only id, brand, model and gosNomer; vin and year stay null until their setters run.
     */
    public Car(String id, String brand, String model, String gosNomer) {
        this.id = id;
        this.brand = brand;
        this.model = model;
        this.gosNomer = gosNomer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGosNomer() {
        return gosNomer;
    }

    public void setGosNomer(String gosNomer) {
        this.gosNomer = gosNomer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
