/*
 * Declares a getter and a setter for each of the six string fields of a stored car (brand,
 * gosNomer, id, model, vin, year), using Realm's realmGet$/realmSet$ accessor names.
 */
package io.realm;

public interface CarRealmProxyInterface {
    public String realmGet$brand();
    public String realmGet$gosNomer();
    public String realmGet$id();
    public String realmGet$model();
    public String realmGet$vin();
    public String realmGet$year();
    public void realmSet$brand(String value);
    public void realmSet$gosNomer(String value);
    public void realmSet$id(String value);
    public void realmSet$model(String value);
    public void realmSet$vin(String value);
    public void realmSet$year(String value);
}
