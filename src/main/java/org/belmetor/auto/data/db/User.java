/*
 * Stores the user's name and the ids of their city and country in Realm, all three as strings.
 */
package org.belmetor.auto.data.db;

import io.realm.RealmObject;

public class User extends RealmObject{

    private String userName;
    private String cityId;
    private String countryId;

    /**
     * Fills all three fields at once for a new record.
     */
    public User(String userName, String cityId, String countryId) {
        this.userName = userName;
        this.cityId = cityId;
        this.countryId = countryId;
    }

    /**
     * Realm needs this no-argument constructor to create instances when reading; it leaves all
     * three fields null.
     */
    public User() {}

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
