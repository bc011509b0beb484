/*
 * Wraps the app's REST API in static request methods that each start one asynchronous Retrofit
 * call and hand the outcome to the event bus instead of returning it. On a 2xx reply the parsed
 * body is posted. Otherwise an ErrorEvent goes out through sendErrorEvent, with a generic message
 * for a bad status and a network message for a failed call; register may instead forward the
 * server's own error text. All request methods share one lazily built ApiService whose OkHttp
 * client is picked by whether a session token is stored, so login and register reset it after
 * saving a cookie. A gzip interceptor for request bodies closes the class.
 */
package org.belmetor.auto.data.network;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.RegisterObject;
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
import org.belmetor.auto.utils.FileUtils;
import org.belmetor.auto.utils.preferences.MyPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Has only static members and no instance state, so the cached service and both clients are
 * process-wide. Callers never receive a value: each request posts an object of its reply type.
 * Several requests share a type (Login, CarwashList, Orders, CreateOrder, Tiket, Order, Service),
 * so one listener for that type receives all of them.
 */
public class ApiController {

    /**
     * Client for a session with no stored token. Its first interceptor copies the request without
     * adding anything, so requests go out exactly as ApiService builds them. The logging
     * interceptor comes after it and so sees the final request.
     */
    private static OkHttpClient defaultHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request().newBuilder().build();
                return chain.proceed(request);
            })
            .addInterceptor(getHttpLoggingInterceptor())
            .build();

    /**
     * Client for a logged-in session; it differs from defaultHttpClient only by the Cookie header
     * that its first interceptor adds ahead of logging.
     */
    private static OkHttpClient defaultWTokenHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                // The token is read from preferences on every request, not when the client is
                // built, so a cookie saved or cleared later is picked up by the next request
                // without rebuilding anything. With a value stored by login, a request goes out
                // with a header such as Cookie: sid=abc.
                Request request = chain.request().newBuilder().addHeader("Cookie", MyPreferences.getToken(MyApplication.getContext())).build();
                return chain.proceed(request);
            })
            .addInterceptor(getHttpLoggingInterceptor())
            .build();

    /**
     * Cached Retrofit proxy shared by every request method; null means the next getApiService call
     * builds a new one.
     */
    private static ApiService apiService;

    public static ApiService getApiService() {

        // Built lazily on first use and again after each recreateApiService. The client is chosen
        // only here, so once built the service keeps its client even if the token later turns
        // empty or non-empty.
        if (apiService == null) {

            OkHttpClient okHttpClient;
            // Picks the client from the token stored at build time: the plain client when there is
            // none, otherwise the one that adds Cookie. For example, after login saves sid=abc and
            // resets the cache, the next call here finds a non-empty token and takes
            // defaultWTokenHttpClient.
            if (MyPreferences.getToken(MyApplication.getContext()).isEmpty())
                okHttpClient = defaultHttpClient;
            else
                okHttpClient = defaultWTokenHttpClient;

            // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
            // single-quoted strings, so slightly malformed server replies still convert.
            Gson gson = new GsonBuilder().setLenient().create();
            // Relative paths declared in ApiService resolve against ApiConstants.BASE_URL.
            // Retrofit asks converter factories in the order they are added, so Gson is consulted
            // before the scalars converter.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            // Retrofit builds a runtime proxy of the ApiService interface; each of its methods
            // returns a new Call, which the request methods below run with enqueue.
            apiService = retrofit.create(ApiService.class);
        }

        return apiService;
    }

    /**
     * Drops the cached service, so the next request rebuilds it and re-chooses the client from the
     * current token. Calls already enqueued keep the client they were created with.
     */
    public static void recreateApiService() {
        apiService = null;
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // A new logging interceptor is made for each client, so the two clients never share one
        // instance.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request line only, so passwords and session cookies stay out of the log
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    /**
     * Requests the car wash list for a city and type and returns at once; the CarwashList arrives
     * later on the bus. Most request methods below repeat this callback shape: a 2xx reply posts
     * the body, any other status posts the generic error message, and onFailure posts the network
     * error message.
     */
    public static void getCarWashList(String city_id, String type_id) {
        Call<CarwashList> call = ApiController.getApiService().getListCarwash(city_id, type_id);

        // enqueue sends the request in the background, so this method returns before any reply and
        // the callbacks run later.
        call.enqueue(new Callback<CarwashList>() {
            @Override
            public void onResponse(Call<CarwashList> call, Response<CarwashList> response) {

                // isSuccessful is true only for status codes 200 to 299. A 404 or 500, for
                // example, takes the else branch, and the reply body is not read.
                if (response.isSuccessful()) {
                    final CarwashList object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<CarwashList> call, Throwable t) {

                // Retrofit calls onFailure when there is no usable reply: a network error, a
                // timeout, or a 2xx body Gson could not convert. Even a malformed reply is
                // therefore reported with the network message.
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Looks up one company by id. It posts the same CarwashList type as getCarWashList, so a
     * listener for that type receives the results of both requests.
     */
    public static void getCarWashById(String companyId) {
        Call<CarwashList> call = ApiController.getApiService().getCompanyByOd(companyId);

        call.enqueue(new Callback<CarwashList>() {
            @Override
            public void onResponse(Call<CarwashList> call, Response<CarwashList> response) {

                if (response.isSuccessful()) {
                    final CarwashList object = response.body();

                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<CarwashList> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));


            }
        });

    }

    /**
     * Ends the server session. On a 2xx reply it posts the Login body and then clears the stored
     * token. It does not reset the cached service, but the token client reads the token on each
     * request, so later requests read the cleared value.
     */
    public static void logaut() {
        Call<Login> call = ApiController.getApiService().logaut();

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                if (response.isSuccessful()) {
                    final Login object = response.body();
                    BusProvider.getInstance().post(object);
                    // Runs only after a 2xx reply; a failed logout leaves the stored token in
                    // place.
                    MyPreferences.setToken(MyApplication.getContext(),"");
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Signs in with a fixed third argument. On a 2xx reply it may store a session cookie, posts
     * the Login body and resets the cached service, so the next request picks its client from the
     * new token.
     */
    public static void login(String userName, String password) {
        Call<Login> call = ApiController.getApiService().login(userName, password, "1");

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                if (response.isSuccessful()) {
                    final Login object = response.body();
                    // A failed login may carry a session cookie too: only a successful one becomes
                    // the token.
                    if (object.getSuccess()) {
                        // OkHttp's Headers.get returns the last header with that name, so if the
                        // reply carries two Set-Cookie headers only the second is seen here.
                        String cookie = response.headers().get("Set-Cookie");
                        // Keeps only the name=value pair before the first ';' and drops the cookie
                        // attributes. For example, "sid=abc; Path=/; HttpOnly" is stored as
                        // "sid=abc", which is what the Cookie header on later requests expects; a
                        // cookie without attributes is kept whole, and without one none is stored.
                        if (cookie != null) {
                            cookie = cookie.split(";")[0];
                            MyPreferences.setToken(MyApplication.getContext(), cookie);
                        }
                    }
                    // Posted for every 2xx reply, including one whose getSuccess is false, so
                    // listeners must check that flag themselves.
                    BusProvider.getInstance().post(object);
                    // Reset after the token is stored, so the rebuild sees it. Done the other way
                    // round, a request made in between could rebuild the service with the plain
                    // client and keep it.
                    recreateApiService();
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches UserInfo and posts it; when the cached service uses the token client, the stored
     * cookie goes with the request.
     */
    public static void getUserInfo() {
        Call<UserInfo> call = ApiController.getApiService().userInfo();

        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

                if (response.isSuccessful()) {
                    final UserInfo object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches Times with no arguments and posts it.
     */
    public static void getTimes() {
        Call<Times> call = ApiController.getApiService().getTimes();

        call.enqueue(new Callback<Times>() {
            @Override
            public void onResponse(Call<Times> call, Response<Times> response) {

                if (response.isSuccessful()) {
                    final Times object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Times> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches the feedback for one company id and posts a FeedbacksList.
     */
    public static void getCarWFeedbacks(String company_id) {
        Call<FeedbacksList> call = ApiController.getApiService().getFeedbacksOfCarwash(company_id);

        call.enqueue(new Callback<FeedbacksList>() {
            @Override
            public void onResponse(Call<FeedbacksList> call, Response<FeedbacksList> response) {

                if (response.isSuccessful()) {
                    final FeedbacksList object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<FeedbacksList> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Books an order. The services list goes to ApiService.createOrder unchanged, and the reply is
     * posted as CreateOrder.
     */
    public static void createOrder(String company_id, String car_id, String date_order, String time_order_id, ArrayList<String> services) {
        Call<CreateOrder> call = ApiController.getApiService().createOrder(company_id,
                car_id,
                date_order,
                time_order_id,
                services);

        call.enqueue(new Callback<CreateOrder>() {
            @Override
            public void onResponse(Call<CreateOrder> call, Response<CreateOrder> response) {

                if (response.isSuccessful()) {
                    final CreateOrder object = response.body();

                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<CreateOrder> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });


    }

    /**
     * Sends a ticket with several company ids, services and photos. The reply uses the CreateOrder
     * type, the same as createOrder, so one listener for that type receives both results.
     */
    public static void createTicket(String typeId,
                                    ArrayList<String> companies,
                                    String car_id,
                                    String date_order,
                                    String time_order_id,
                                    ArrayList<String> services,
                                    ArrayList<String> photos,
                                    String vin,
                                    String comments

    ) {

        Call<CreateOrder> call = ApiController.getApiService().createTicket(typeId,
                companies,
                car_id,
                date_order,
                time_order_id,
                services,
                photos,
                vin,
                comments);

        call.enqueue(new Callback<CreateOrder>() {
            @Override
            public void onResponse(Call<CreateOrder> call, Response<CreateOrder> response) {

                if (response.isSuccessful()) {
                    final CreateOrder object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<CreateOrder> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });


    }

    /**
     * Fetches orders for a company type. company_type must be a decimal integer string such as
     * "2", because the reply is stamped with Integer.parseInt of it; a value like "car" throws
     * NumberFormatException inside onResponse.
     */
    public static void getOrders(String company_type) {
        Call<Orders> call = ApiController.getApiService().getOrders(company_type);

        call.enqueue(new Callback<Orders>() {
            @Override
            public void onResponse(Call<Orders> call, Response<Orders> response) {

                if (response.isSuccessful()) {
                    Orders object = response.body();
                    // Copies the request argument into the reply before posting: getOrders("2")
                    // posts Orders with type_id 2, which lets a listener tell apart lists fetched
                    // for different types.
                    object.setType_id(Integer.parseInt(company_type));
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Orders> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Fetches the cities for a country id and posts City.
     */
    public static void getCity(String countryID) {
        Call<City> call = ApiController.getApiService().getCity(countryID);

        call.enqueue(new Callback<City>() {
            @Override
            public void onResponse(Call<City> call, Response<City> response) {

                if (response.isSuccessful()) {
                    final City object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<City> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches Country with no arguments and posts it.
     */
    public static void getCountry() {
        Call<Country> call = ApiController.getApiService().getCountry();

        call.enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {

                if (response.isSuccessful()) {
                    final Country object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });

    }

    /**
     * Stamps the reply the same way getOrders does: company_type must parse as an integer, and
     * getTikets("1") posts Tickets with type_id 1.
     */
    public static void getTikets(String company_type) {
        Call<Tickets> call = ApiController.getApiService().getTickets(company_type);

        call.enqueue(new Callback<Tickets>() {
            @Override
            public void onResponse(Call<Tickets> call, Response<Tickets> response) {

                if (response.isSuccessful()) {
                    final Tickets object = response.body();
                    object.setType_id(Integer.parseInt(company_type));

                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Tickets> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Cancels one order and posts the reply as Orders, the type getOrders also posts, but without
     * setting type_id, so a listener reading type_id sees only what the JSON carried.
     */
    public static void orderCancel(String order_id) {
        Call<Orders> call = ApiController.getApiService().orderCAncel(order_id);

        call.enqueue(new Callback<Orders>() {
            @Override
            public void onResponse(Call<Orders> call, Response<Orders> response) {

                if (response.isSuccessful()) {

                    final Orders object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }

            }

            @Override
            public void onFailure(Call<Orders> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });

    }

    /**
     * Fetches one ticket by id and posts Tiket.
     */
    public static void getTiketById(String tiket_id) {
        Call<Tiket> call = ApiController.getApiService().getTicketById(tiket_id);
        call.enqueue(new Callback<Tiket>() {
            @Override
            public void onResponse(Call<Tiket> call, Response<Tiket> response) {

                if (response.isSuccessful()) {
                    final Tiket object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Tiket> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });
    }

    /**
     * Sends the city id and fullnama. The reply is parsed as Tiket, so it reaches the same
     * listeners as getTiketById.
     */
    public static void setSettings(String cityId, String fullnama) {
        Call<Tiket> call = ApiController.getApiService().setSettings(cityId, fullnama);
        call.enqueue(new Callback<Tiket>() {
            @Override
            public void onResponse(Call<Tiket> call, Response<Tiket> response) {

                if (response.isSuccessful()) {
                    final Tiket object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Tiket> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });
    }

    /**
     * Sends a mark and text for an order; the reply is posted as Orders without a type_id stamp.
     */
    public static void createReview(String order_id, String mark, String text) {
        Call<Orders> call = ApiController.getApiService().createReview(order_id, mark, text);

        call.enqueue(new Callback<Orders>() {
            @Override
            public void onResponse(Call<Orders> call, Response<Orders> response) {

                if (response.isSuccessful()) {

                    final Orders object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }

            }

            @Override
            public void onFailure(Call<Orders> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });


    }

    /**
     * Sends a new time id for an order; like createReview, it posts Orders without setting
     * type_id.
     */
    public static void createNewTimeOrder(String order_id, String time_id) {
        Call<Orders> call = ApiController.getApiService().createNewTimeOrder(order_id, time_id);

        call.enqueue(new Callback<Orders>() {
            @Override
            public void onResponse(Call<Orders> call, Response<Orders> response) {

                if (response.isSuccessful()) {

                    final Orders object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }


            }

            @Override
            public void onFailure(Call<Orders> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Fetches one order by id and posts Order.
     */
    public static void getOrderById(String order_id) {
        Call<Order> call = ApiController.getApiService().getOrderById(order_id);

        call.enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {

                if (response.isSuccessful()) {
                    final Order object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Sends an answer id; the reply is parsed as Order, the type getOrderById also posts.
     */
    public static void chooseAnswer(String answerId) {
        Call<Order> call = ApiController.getApiService().chooseAnswer(answerId);

        call.enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {

                if (response.isSuccessful()) {
                    final Order object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Fetches the services for one company id and posts Service.
     */
    public static void getServicesOfCarwash(String company_id) {
        Call<Service> call = ApiController.getApiService().getServicesOfCarwash(company_id);
        call.enqueue(new Callback<Service>() {
            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {

                if (response.isSuccessful()) {
                    final Service object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Service> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Fetches the services for a type id. It posts the same Service type as getServicesOfCarwash,
     * so one listener receives both.
     */
    public static void getServicesOfType(String type_id) {
        Call<Service> call = ApiController.getApiService().getServicesOfType(type_id);
        call.enqueue(new Callback<Service>() {
            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {

                if (response.isSuccessful()) {
                    final Service object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Service> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Every error path in this class goes through here: the message is wrapped in an ErrorEvent
     * and posted. The text is a string resource, or the server's own error when called from
     * register.
     */
    public static void sendErrorEvent(String message) {
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.setErrorMessage(message);
        BusProvider.getInstance().post(errorEvent);
    }

    /**
     * Fetches Brands with no arguments. getModels, getSeries and getModif each take the id of the
     * level above (brand, model, series), and addCar takes the modif id.
     */
    public static void getBrands() {
        Call<Brands> call = ApiController.getApiService().getBrands();

        call.enqueue(new Callback<Brands>() {
            @Override
            public void onResponse(Call<Brands> call, Response<Brands> response) {


                if (response.isSuccessful()) {
                    final Brands object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Brands> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Fetches the models for a brand id and posts Models.
     */
    public static void getModels(String brandId) {
        Call<Models> call = ApiController.getApiService().getModels(brandId);
        call.enqueue(new Callback<Models>() {
            @Override
            public void onResponse(Call<Models> call, Response<Models> response) {

                if (response.isSuccessful()) {
                    final Models object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }

            }

            @Override
            public void onFailure(Call<Models> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches the series for a model id and posts Series.
     */
    public static void getSeries(String modelId) {
        Call<Series> call = ApiController.getApiService().getSeries(modelId);
        call.enqueue(new Callback<Series>() {
            @Override
            public void onResponse(Call<Series> call, Response<Series> response) {

                if (response.isSuccessful()) {
                    final Series object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Series> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Fetches Modif for a series id and posts it.
     */
    public static void getModif(String seriesId) {

        Call<Modif> call = ApiController.getApiService().getModif(seriesId);
        call.enqueue(new Callback<Modif>() {
            @Override
            public void onResponse(Call<Modif> call, Response<Modif> response) {

                if (response.isSuccessful()) {
                    final Modif object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Modif> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Sends modifId, gosNomer, year and vin; the reply is parsed as the AddCar type and posted.
     */
    public static void addCar(String modifId, String gosNomer, String year, String vin) {
        Call<AddCar> call = ApiController.getApiService().addCar(modifId, gosNomer, year, vin);
        call.enqueue(new Callback<AddCar>() {
            @Override
            public void onResponse(Call<AddCar> call, Response<AddCar> response) {
                if (response.isSuccessful()) {
                    final AddCar object = response.body();
                    BusProvider.getInstance().post(object);
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<AddCar> call, Throwable t) {

                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));

            }
        });
    }

    /**
     * Sends the fields of RegisterObject in one request, prefixing the phone with "+", so a phone
     * of "123456789" is sent as "+123456789". On success it stores the cookie the same way login
     * does and resets the service.
     */
    public static void register(RegisterObject registerObject) {

        Call<Login> call = ApiController.getApiService().register("+"+registerObject.getPhone(),
                registerObject.getPass(),
                registerObject.getName(),
                registerObject.getEmail(),
                registerObject.getCityId(),
                registerObject.getModifId(),
                registerObject.getGosNomer(),
                registerObject.getYear(),
                registerObject.getVin());

        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                // Read before the status check because both the success branch and the
                // server-error branch use it.
                final Login object = response.body();

                // Stricter than login: a 2xx reply whose getSuccess is false, or one with no body,
                // is treated as an error instead of being posted.
                if (response.isSuccessful() && object != null && object.getSuccess()) {
                    String cookie = response.headers().get("Set-Cookie");
                    if (cookie != null) {
                        cookie = cookie.split(";")[0];
                        MyPreferences.setToken(MyApplication.getContext(), cookie);
                    }
                    BusProvider.getInstance().post(object);
                    recreateApiService();
                } else if (object != null) {
                    sendErrorEvent(object.getError());
                } else {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }

        });
    }

    /**
     * Uploads one image picked by Uri as multipart form data and posts the Photo reply. FileUtils
     * resolves the Uri to a File, and OkHttp reads that file when the request is written, not
     * here.
     */
    public static void uploadImage(Uri fileUri) {

        File file = FileUtils.getFile(MyApplication.getContext(), fileUri);
        // The file part is labelled with the multipart/form-data type, and its bytes are read from
        // the file as the request is sent.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Form field named photo[], with the file's own name as the filename in its
        // Content-Disposition header.
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo[]", file.getName(), requestFile);

        // add another part within the multipart request
        String descriptionString = "photo desc";
        // Second form part carrying a fixed description text; it is passed to upload ahead of the
        // photo part.
        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, descriptionString);

        // finally, execute the request
        Call<Photo> call = ApiController.getApiService().upload(description, body);
        call.enqueue(new Callback<Photo>() {
            @Override
            public void onResponse(Call<Photo> call, Response<Photo> response) {
                // Any non-2xx status stops here with the generic message, so the success log and
                // the post below run only for 2xx replies.
                if (!response.isSuccessful()) {
                    sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                    return;
                }
                Log.v("Upload", "success");
                Photo object = response.body();
                BusProvider.getInstance().post(object);
            }

            @Override
            public void onFailure(Call<Photo> call, Throwable t) {
                // Logged at error level, unlike the debug logs of the other callbacks, before the
                // same network message is posted.
                Log.e("Upload error:", t.getMessage());
                sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });

    }

    /**
     * Compresses each request body with gzip and marks it with Content-Encoding: gzip, so the
     * server must accept gzip-encoded bodies. As an interceptor it works on whatever body the
     * request already has.
     */
    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();

            // gzip runs first and reports an unknown length. forceContentLength then buffers the
            // compressed bytes, so the request goes out with a real Content-Length instead of
            // chunked encoding. header replaces any Content-Encoding already set, and the HTTP
            // method is kept.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                    .build();

            return chain.proceed(compressedRequest);
        }

        /**
         * Writes the whole body into memory once so its size is known before sending; the full
         * compressed body stays in memory for the life of the request.
         */
        private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return requestBody.contentType();
                }

                @Override
                public long contentLength() {
                    // Byte count of the buffered, already compressed body: for example, 1200 bytes
                    // of JSON that compress to 300 report 300.
                    return buffer.size();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // snapshot copies the bytes without draining the buffer, so writeTo can run
                    // again, for example on a retry, and still send the full body.
                    sink.write(buffer.snapshot());
                }
            };
        }

        /**
         * Wraps a body so its bytes are gzip-compressed as they are written; the content type
         * stays that of the original.
         */
        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // GzipSink writes the gzip header and compressed data into the given sink, and
                    // Okio.buffer adds buffering on top of it.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the stream: it flushes the buffered bytes and writes the
                    // gzip trailer with its checksum and length, without which the receiver sees a
                    // truncated stream. It also closes the sink passed in.
                    gzipSink.close();
                }
            };
        }
    }
}
