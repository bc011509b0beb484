/*
 * Holds the backend base URL, which the belmetor.api.url system property can override, and integer
 * type codes; company codes and order codes reuse the same numbers.
 */
package org.belmetor.auto.data.network;

public class ApiConstants {
    public static final String BASE_URL = System.getProperty("belmetor.api.url", "https://backend.example/");
    public static final int TYPE_CARWASH = 1;
    public static final int TYPE_ORDER_CARWASH = 1;
    public static final int TYPE_ORDER_SHINA = 2;
    public static final int TYPE_ORDER_REMONT = 5;
    public static final int TYPE_ORDER_DETAL = 6;
    public static final int TYPE_CARSERVICE = 2;

}
