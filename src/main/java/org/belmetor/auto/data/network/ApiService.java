/*
 * Declares the backend HTTP calls as a Retrofit interface. Each method maps to one relative path
 * and returns a Call that sends nothing until it is executed or enqueued, with the reply converted
 * into the named model type. Form-encoded POSTs send each @Field as a key/value pair, and list
 * parameters such as services[] repeat that key once per element. Lookups chain through ids:
 * brands give brand_id for getModels, models give model_id for getSeries, series give serie_id for
 * getModif, and the chosen modif_id feeds addCar and register; countries give country_id for
 * getCity, whose city_id feeds register, setSettings and getListCarwash.
 */
package org.belmetor.auto.data.network;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.belmetor.auto.data.db.AddCar;
import org.belmetor.auto.data.model.Brands;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.data.model.City;
import org.belmetor.auto.data.model.Country;
import org.belmetor.auto.data.model.CreateOrder;
import org.belmetor.auto.data.model.FeedbacksList;
import org.belmetor.auto.data.model.Login;
import org.belmetor.auto.data.model.Models;
import org.belmetor.auto.data.model.Modif;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.model.Photo;
import org.belmetor.auto.data.model.Series;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.data.model.Tickets;
import org.belmetor.auto.data.model.Tiket;
import org.belmetor.auto.data.model.Times;
import org.belmetor.auto.data.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Adds a car to the account using a modif_id from getModif; the year is sent under the form
     * key yaer.
     */
    @POST("api/user/addcar")
    @FormUrlEncoded
    Call<AddCar> addCar(@Field("modif_id") String modif_id, @Field("gos_number") String gos_number, @Field("yaer") String yaer, @Field("vin") String vin);

    @GET("api/user/info")
    Call<UserInfo> userInfo();

    /**
     * Lists orders of one type, for example a TYPE_ORDER_* code from ApiConstants passed as a
     * string.
     */
    @POST("api/orders/getlist")
    @FormUrlEncoded
    Call<Orders> getOrders(@Field("type_id") String id);

    @POST("api/tikets/getlist")
    @FormUrlEncoded
    Call<Tickets> getTickets(@Field("type_id") String id);

    /**
     * Uses the same api/orders/getlist path as getOrders, but sends order_id instead of type_id
     * and parses the reply as a single Order.
     */
    @POST("api/orders/getlist")
    @FormUrlEncoded
    Call<Order> getOrderById(@Field("order_id") String id);

    @POST("api/orders/cancel")
    @FormUrlEncoded
    Call<Orders> orderCAncel(@Field("order_id") String order_id);

    /**
     * Books one company for one car at a date and time slot; every service id becomes its own
     * services[] entry, so a list of two ids sends the key twice.
     */
    @POST("api/orders/create")
    @FormUrlEncoded
    Call<CreateOrder> createOrder(@Field("company_id") String company_id, @Field("car_id") String car_id, @Field("date_order") String date_order, @Field("time_order_id") String time_order_id, @Field("services[]") ArrayList<String> services);

    /**
     * Unlike createOrder, a ticket goes to several companies at once through companies[] and also
     * carries photos, vin and a free-text comment; an empty list sends no entries for its key.
     */
    @POST("api/tikets/create")
    @FormUrlEncoded
    Call<CreateOrder> createTicket(@Field("type_id") String type_id, @Field("companies[]") ArrayList<String> companies, @Field("car_id") String car_id, @Field("date_order") String date_order, @Field("time_order_id") String time_order_id, @Field("services[]") ArrayList<String> services, @Field("photos[]") ArrayList<String> photos, @Field("vin") String vin, @Field("comments") String comments);

    @POST("api/orders/newtime")
    @FormUrlEncoded
    Call<Orders> createNewTimeOrder(@Field("order_id") String order_id, @Field("time_id") String time_id);

    /**
     * Accepts one answer of a ticket by the answer's id and replies with an Order.
     */
    @POST("api/tikets/chooseanswer")
    @FormUrlEncoded
    Call<Order> chooseAnswer(@Field("answer_id") String answerId);

    @POST("api/review/create")
    @FormUrlEncoded
    Call<Orders> createReview(@Field("order_id") String order_id, @Field("mark") String mark, @Field("text") String text);

    @POST("api/user/setsettings")
    @FormUrlEncoded
    Call<Tiket> setSettings(@Field("city_id") String cityId, @Field("fullname") String fullName);

    @GET("api/review/getlist")
    Call<FeedbacksList> getFeedbacksOfCarwash(@Query("company_id") String companyId);

    /**
     * Sends a multipart body made of a description part and a prebuilt file part, whose own name
     * and filename go out as given.
     */
    @Multipart
    @POST("api/user/loadphoto")
    Call<Photo> upload(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    @Multipart
    @POST("api/user/loadphoto")
    Call<ResponseBody> upload2(@Part("description") RequestBody description, @Part("photo[]") MultipartBody.Part file);
    @POST("api/tikets/getone")

    @FormUrlEncoded
    Call<Tiket> getTicketById(@Field("tiket_id") String id);

    //Carwash
    @GET("api/company/getlist")
    Call<CarwashList> getListCarwash(@Query("city_id") String cityId, @Query("type_id") String typeId);

    /**
     * Uses the same path as getListCarwash but filters by company_id; the shown caller takes the
     * first entry of the returned list as the company.
     */
    @GET("api/company/getlist")
    Call<CarwashList> getCompanyByOd(@Query("company_id") String companyId);

    /**
     * Returns the services of one company, while getServicesOfType below returns the services of a
     * type.
     */
    @GET("api/company/getservice")
    Call<Service> getServicesOfCarwash(@Query("company_id") String companyId);

    @GET("api/service/getlist")
    Call<Service> getServicesOfType(@Query("type_id") String typeId);

    @GET("api/review/getlist?service=logaut")
    Call<Login> logaut();

    //Auth
    @POST("assets/components/app/connectors/connector.php?pub_action=login")
    @FormUrlEncoded
    Call<Login> login(@Field("username") String userName, @Field("password") String password, @Field("rememberme") String rememberMe);

    /**
     * Creates the account and its first car in one request, with the same car fields as addCar and
     * a city_id from getCity.
     */
    @POST("api/user/registration")
    @FormUrlEncoded
    Call<Login> register(@Field("username") String username, @Field("password") String password, @Field("fullname") String fullname, @Field("email") String email, @Field("city_id") String city_id, @Field("modif_id") String modif_id, @Field("gos_number") String gos_number, @Field("yaer") String yaer, @Field("vin") String vin);

    @GET("api/company/gettimes")
    Call<Times> getTimes();

    @GET("api/country/getlist")
    Call<Country> getCountry();

    /**
     * Unlike the other list lookups, cities are fetched with a form POST that carries the
     * country_id.
     */
    @POST("api/city/getlist")
    @FormUrlEncoded
    Call<City> getCity(@Field("country_id") String id);

    @GET("api/cars/getbrands")
    Call<Brands> getBrands();

    @POST("api/cars/getmodels")
    @FormUrlEncoded
    Call<Models> getModels(@Field("brand_id") String id);

    @POST("api/cars/getseries")
    @FormUrlEncoded
    Call<Series> getSeries(@Field("model_id") String id);

    @POST("api/cars/getmodif")
    @FormUrlEncoded
    Call<Modif> getModif(@Field("serie_id") String id);


}
