package org.belmetor.auto.data.bus.event;

/**
 * Registration data gathered over the three register steps (AddCarActivity reuses it for the car
 * part). Each step posts it on the bus, BusProvider keeps the last one, and ApiController.register
 * sends it. Every value stays null until its step sets it.
 */
public class RegisterObject {

    private String name;
    private String phone;
    private String email;
    private String pass;
    private String countrId;
    private String cityId;
    private String year;
    private String modifId;
    private String gosNomer;
    private String vin;

    public RegisterObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The digits without "+"; ApiController adds it when sending.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getCountrId() {
        return countrId;
    }

    public void setCountrId(String countrId) {
        this.countrId = countrId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getModifId() {
        return modifId;
    }

    public void setModifId(String modifId) {
        this.modifId = modifId;
    }

    public String getGosNomer() {
        return gosNomer;
    }

    public void setGosNomer(String gosNomer) {
        this.gosNomer = gosNomer;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
