// Stand-in for the app's REST backend, the server behind ApiConstants.BASE_URL (set the system property
// "belmetor.api.url" to baseUrl()). It serves every ApiService call with the same paths, form fields and
// queries, and answers JSON in the shape of the app's Gson models (data.model.*, data.db.AddCar). The state (users,
// sessions, catalogues, companies, orders, tickets, reviews, photos) lives in memory and starts from seed.json beside
// this class. The session is a "PHPSESSID" cookie that the app sends back in a Cookie header. Listens on 127.0.0.1.
// Start: BackendStub.start(port) (0 = any free port) or main(port); stop() ends it.
package org.belmetor.auto.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendStub {
    private static final String COOKIE = "PHPSESSID";
    private static final String NEED_LOGIN = "Необходимо войти в аккаунт";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();      // session id -> user id ("" = no user)
    private final Map<String, Object[]> photos = new HashMap<>();      // photo id -> {content type, bytes}
    private final Map<String, Object> db;
    private final HttpServer server;
    private int nextId = 1000;

    private BackendStub(int port) throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("seed.json")) {
            db = map(plain(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL to give the app as its base URL, with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------------

    /** One request: its parameters (query and body), session and reply headers. */
    private class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, Object[]> files = new HashMap<>();           // part name -> {content type, bytes}
        String sid;
        Map<String, Object> user;
        final HttpExchange ex;

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> list(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        void newSession(String userId) {
            byte[] b = new byte[8];
            random.nextBytes(b);
            StringBuilder s = new StringBuilder();
            for (byte x : b) s.append(String.format("%02x", x));
            sid = s.toString();
            sessions.put(sid, userId);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; path=/; HttpOnly");
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            parse(r.params, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parse(r.params, new String(body, StandardCharsets.UTF_8));
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) r.sid = kv[1];
                }
            }
            if (r.sid != null) r.user = byId("users", sessions.get(r.sid));
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("photos/") && photos.containsKey(path.substring(7))) {
                Object[] photo = photos.get(path.substring(7));
                type = (String) photo[0];
                out = (byte[]) photo[1];
            } else {
                Object answer = route(path, r);
                if (answer == null) {
                    code = 404;
                    answer = m("success", false, "error", "Нет такого метода: " + path);
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = gson.toJson(m("success", false, "error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Req r) {
        switch (path) {
            case "assets/components/app/connectors/connector.php":
                return "login".equals(r.p("pub_action")) ? login(r) : null;
            case "api/user/registration": return register(r);
            case "api/user/info": return userInfo(r);
            case "api/user/addcar": return addCar(r);
            case "api/user/setsettings": return setSettings(r);
            case "api/user/loadphoto": return loadPhoto(r);
            case "api/country/getlist": return idNames(rows("countries"), null, null);
            case "api/city/getlist": return idNames(rows("cities"), "countryId", r.p("country_id"));
            case "api/cars/getbrands": return idNames(rows("brands"), null, null);
            case "api/cars/getmodels": return idNames(rows("models"), "brandId", r.p("brand_id"));
            case "api/cars/getseries": return idNames(rows("series"), "modelId", r.p("model_id"));
            case "api/cars/getmodif": return idNames(rows("modifs"), "serieId", r.p("serie_id"));
            case "api/company/getlist": return companies(r);
            case "api/company/getservice": return companyServices(r.p("company_id"));
            case "api/service/getlist": return m("data", serviceList(r.p("type_id"), null));
            case "api/company/gettimes": return m("data", rows("times"));
            case "api/review/getlist": return "logaut".equals(r.p("service")) ? logout(r) : reviews(r.p("company_id"));
            case "api/review/create": return createReview(r);
            case "api/orders/create": return createOrder(r);
            case "api/orders/getlist": return r.p("order_id") != null ? orderById(r) : orders(r);
            case "api/orders/cancel": return changeOrder(r, "4", null);
            case "api/orders/newtime": return changeOrder(r, "3", r.p("time_id"));
            case "api/tikets/create": return createTicket(r);
            case "api/tikets/getlist": return tickets(r);
            case "api/tikets/getone": return ticketById(r);
            case "api/tikets/chooseanswer": return chooseAnswer(r);
            default: return null;
        }
    }

    // ---- users and sessions ----------------------------------------------------------------------------------------

    private Object login(Req r) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : rows("users")) {
            if (u.get("username").equals(r.p("username")) && u.get("password").equals(r.p("password"))) user = u;
        }
        // A session cookie is sent either way, as a session server does; only a good login binds it to a user.
        r.newSession(user == null ? "" : (String) user.get("id"));
        return user == null ? m("success", false, "message", "Неверный телефон или пароль")
                : m("success", true, "message", "Добро пожаловать, " + user.get("fullname"));
    }

    private Object register(Req r) {
        String username = r.p("username");
        if (username == null || username.length() < 5 || r.p("password") == null || r.p("fullname") == null)
            return m("success", false, "error", "Заполните телефон, пароль и имя");
        for (Map<String, Object> u : rows("users")) {
            if (u.get("username").equals(username))
                return m("success", false, "error", "Пользователь с таким телефоном уже зарегистрирован");
        }
        if (byId("cities", r.p("city_id")) == null) return m("success", false, "error", "Выберите город");
        if (byId("modifs", r.p("modif_id")) == null) return m("success", false, "error", "Выберите автомобиль");
        Map<String, Object> user = m("id", newId(), "username", username, "password", r.p("password"),
                "fullname", r.p("fullname"), "email", r.p("email"), "cityId", r.p("city_id"), "cars", new ArrayList<>());
        rows("users").add(user);
        newCar(user, r);
        r.newSession((String) user.get("id"));
        return m("success", true, "message", "Регистрация прошла успешно");
    }

    private Object logout(Req r) {
        if (r.sid != null) sessions.remove(r.sid);
        return m("success", true, "message", "Вы вышли из аккаунта");
    }

    private Object userInfo(Req r) {
        if (r.user == null) return m("success", false);
        List<Object> cars = new ArrayList<>();
        for (Map<String, Object> car : maps(r.user.get("cars"))) cars.add(carJson(car));
        String cityId = (String) r.user.get("cityId");
        return m("success", true, "data", m("cityId", cityId, "countryId", byId("cities", cityId).get("countryId"),
                "fullname", r.user.get("fullname"), "usercars", cars));
    }

    private Object addCar(Req r) {
        if (r.user == null) return m("success", false, "error", NEED_LOGIN);
        if (byId("modifs", r.p("modif_id")) == null) return m("success", false, "error", "Выберите модификацию");
        return m("success", true, "data", Arrays.asList(m("car", carJson(newCar(r.user, r)))));
    }

    private Map<String, Object> newCar(Map<String, Object> user, Req r) {
        Map<String, Object> car = m("id", newId(), "modifId", r.p("modif_id"), "gosNumber", r.p("gos_number"),
                "yaer", r.p("yaer"), "vin", r.p("vin"));
        maps(user.get("cars")).add(car);
        return car;
    }

    /** A car as UserInfo.Usercar / AddCar.Car read it; brand and model come from the modification's chain. */
    private Map<String, Object> carJson(Map<String, Object> car) {
        Map<String, Object> j = carNames(car);
        j.put("id", car.get("id"));
        j.put("yaer", car.get("yaer"));
        j.put("vin", car.get("vin"));
        return j;
    }

    /** brand, model, gos_number: the car shape of Order, Tickets and Tiket. */
    private Map<String, Object> carNames(Map<String, Object> car) {
        Map<String, Object> serie = byId("series", (String) byId("modifs", (String) car.get("modifId")).get("serieId"));
        Map<String, Object> model = byId("models", (String) serie.get("modelId"));
        return m("brand", byId("brands", (String) model.get("brandId")).get("name"), "model", model.get("name"),
                "gos_number", car.get("gosNumber"));
    }

    private Map<String, Object> userCar(Map<String, Object> user, String carId) {
        for (Map<String, Object> car : maps(user.get("cars"))) if (car.get("id").equals(carId)) return car;
        return null;
    }

    private Object setSettings(Req r) {
        // Answered as the app parses it (Tiket); the app reads no field of it. Without a session it is refused
        // with an HTTP error (500 here), as loadPhoto is.
        if (r.user == null) throw new IllegalStateException(NEED_LOGIN);
        if (byId("cities", r.p("city_id")) != null) r.user.put("cityId", r.p("city_id"));
        if (r.p("fullname") != null && !r.p("fullname").trim().isEmpty()) r.user.put("fullname", r.p("fullname"));
        return m("data", new ArrayList<>());
    }

    private Object loadPhoto(Req r) {
        // A refused upload is an HTTP error (500 here): the app reads a photo from every 2xx reply.
        if (r.user == null || r.files.isEmpty()) throw new IllegalStateException(r.user == null ? NEED_LOGIN : "Нет фото");
        List<Object> data = new ArrayList<>();
        for (Object[] file : r.files.values()) {
            String id = newId();
            photos.put(id, file);
            data.add(m("photoId", id, "photoUrl", baseUrl() + "photos/" + id));
        }
        return m("data", data);
    }

    // ---- catalogues, companies, services, reviews ------------------------------------------------------------------

    private Object idNames(List<Map<String, Object>> items, String key, String value) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> i : items) {
            if (key == null || i.get(key).equals(value)) data.add(m("id", i.get("id"), "name", i.get("name")));
        }
        return m("data", data);
    }

    private Object companies(Req r) {
        List<Object> data = new ArrayList<>();
        // Without a city the session user's city is meant (the app leaves city_id out for logged-in users).
        String city = r.p("city_id") != null ? r.p("city_id") : r.user != null ? (String) r.user.get("cityId") : null;
        for (Map<String, Object> c : rows("companies")) {
            boolean match = r.p("company_id") != null ? c.get("id").equals(r.p("company_id"))
                    : c.get("typeId").equals(r.p("type_id")) && (city == null || c.get("cityId").equals(city));
            if (match) data.add(companyJson(c));
        }
        return m("data", data);
    }

    private Map<String, Object> companyJson(Map<String, Object> c) {
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> s : offered(c)) {
            services.add(m("serviceId", s.get("id")));
            for (Map<String, Object> child : maps(s.get("childs"))) services.add(m("serviceId", child.get("id")));
        }
        double marks = 0;
        List<Map<String, Object>> reviews = companyReviews((String) c.get("id"));
        for (Map<String, Object> rv : reviews) marks += Double.parseDouble((String) rv.get("mark"));
        return m("id", c.get("id"), "title", c.get("title"), "address", c.get("address"), "balance", c.get("balance"),
                "latitude", c.get("latitude"), "longitude", c.get("longitude"), "workTime", c.get("workTime"),
                "price", c.get("price"), "promoCount", maps(c.get("promos")).size(),
                "revCount", String.valueOf(reviews.size()),
                "stars", String.format(Locale.US, "%.1f", reviews.isEmpty() ? 0 : marks / reviews.size()),
                "photos", c.get("photos"), "promos", c.get("promos"), "services", services);
    }

    private Object companyServices(String companyId) {
        Map<String, Object> c = byId("companies", companyId);
        return m("data", c == null ? new ArrayList<>() : offered(c));
    }

    /** The catalogue of the company's type, narrowed to what it prices, each with its (lowest) cost. */
    private List<Map<String, Object>> offered(Map<String, Object> c) {
        return serviceList((String) c.get("typeId"), map(c.get("prices")));
    }

    private List<Map<String, Object>> serviceList(String typeId, Map<String, Object> prices) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : rows("services")) {
            if (!s.get("typeId").equals(typeId)) continue;
            List<Object> childs = new ArrayList<>();
            Integer cost = prices == null ? null : (Integer) prices.get(s.get("id"));
            for (Map<String, Object> child : maps(s.get("childs"))) {
                Integer cc = prices == null ? null : (Integer) prices.get(child.get("id"));
                if (prices == null || cc != null) childs.add(m("id", child.get("id"), "name", child.get("name")));
                if (cc != null) cost = cost == null ? cc : Math.min(cost, cc);
            }
            if (prices != null && cost == null) continue;
            Map<String, Object> j = m("id", s.get("id"), "name", s.get("name"), "optional", s.get("optional"),
                    "childs", childs);
            if (cost != null) j.put("price", Arrays.asList(m("cost", cost)));
            data.add(j);
        }
        return data;
    }

    private List<Map<String, Object>> companyReviews(String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rv : rows("reviews")) if (rv.get("companyId").equals(companyId)) out.add(rv);
        return out;
    }

    private Object reviews(String companyId) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> rv : companyReviews(companyId)) {
            data.add(0, m("userName", rv.get("userName"), "addedDate", rv.get("addedDate"), "car", rv.get("car"),
                    "mark", rv.get("mark"), "text", rv.get("text"), "sevice", rv.get("sevice")));
        }
        return m("data", data);
    }

    private Object createReview(Req r) {
        Map<String, Object> order = userItem(r, "orders", r.p("order_id"));
        if (order == null || r.p("mark") == null) return m("data", new ArrayList<>());
        Map<String, Object> names = carNames(userCar(r.user, (String) order.get("carId")));
        rows("reviews").add(m("id", newId(), "companyId", order.get("companyId"), "orderId", order.get("id"),
                "userName", r.user.get("fullname"), "addedDate", now("yyyy-MM-dd HH:mm:ss"),
                "car", names.get("brand") + " " + names.get("model"),
                "mark", String.format(Locale.US, "%.1f", Double.parseDouble(r.p("mark"))),
                "text", r.p("text") == null ? "" : r.p("text"), "sevice", String.join(", ", serviceNames(order))));
        return m("data", Arrays.asList(orderJson(order)));
    }

    // ---- orders --------------------------------------------------------------------------------------------------

    private Object createOrder(Req r) {
        if (r.user == null) return m("success", false, "error", NEED_LOGIN);
        Map<String, Object> company = byId("companies", r.p("company_id"));
        if (company == null) return m("success", false, "error", "Сервис не найден");
        if (userCar(r.user, r.p("car_id")) == null) return m("success", false, "error", "Выберите автомобиль");
        if (r.p("date_order") == null || byId("times", r.p("time_order_id")) == null)
            return m("success", false, "error", "Выберите дату и время");
        if (r.list("services[]").isEmpty()) return m("success", false, "error", "Выберите услуги");
        Map<String, Object> order = m("id", newId(), "userId", r.user.get("id"), "companyId", company.get("id"),
                "carId", r.p("car_id"), "dateOrder", r.p("date_order"), "timeId", r.p("time_order_id"),
                "services", new ArrayList<>(r.list("services[]")), "statusId", "1");
        rows("orders").add(order);
        return m("success", true, "data", m("id", order.get("id")));
    }

    private Object orders(Req r) {
        List<Object> data = new ArrayList<>();
        if (r.user != null) {
            for (Map<String, Object> o : rows("orders")) {
                if (o.get("userId").equals(r.user.get("id"))
                        && byId("companies", (String) o.get("companyId")).get("typeId").equals(r.p("type_id")))
                    data.add(0, orderJson(o));
            }
        }
        return m("data", data);
    }

    private Object orderById(Req r) {
        Map<String, Object> order = userItem(r, "orders", r.p("order_id"));
        return m("data", order == null ? new ArrayList<>() : Arrays.asList(orderJson(order)));
    }

    /** Cancel (status "4") or take one of the offered times (status "3"); answers the changed order. */
    private Object changeOrder(Req r, String status, String timeId) {
        Map<String, Object> order = userItem(r, "orders", r.p("order_id"));
        if (order == null) return m("data", new ArrayList<>());
        if (timeId != null) {
            if (!strings(order.get("requestTime")).contains(timeId)) return m("data", new ArrayList<>());
            order.put("timeId", timeId);
            order.remove("requestTime");
        }
        order.put("statusId", status);
        return m("data", Arrays.asList(orderJson(order)));
    }

    private Map<String, Object> orderJson(Map<String, Object> o) {
        Map<String, Object> c = byId("companies", (String) o.get("companyId"));
        Map<String, Object> status = map(map(db.get("statuses")).get(o.get("statusId")));
        List<Object> services = new ArrayList<>();
        for (String name : serviceNames(o)) services.add(m("name", name));
        int sum = 0;
        for (String id : strings(o.get("services"))) {
            Object cost = map(c.get("prices")).get(id);
            if (cost != null) sum += (Integer) cost;
        }
        Map<String, Object> j = m("id", o.get("id"), "statusId", o.get("statusId"), "statusName", status.get("name"),
                "statusDescription", status.get("description"), "color", status.get("color"),
                "time", byId("times", (String) o.get("timeId")).get("time"), "dateOrder", o.get("dateOrder"),
                "companyId", c.get("id"), "title", c.get("title"), "address", c.get("address"),
                "workTime", c.get("workTime"), "services", services,
                "car", Arrays.asList(carNames(userCar(byId("users", (String) o.get("userId")), (String) o.get("carId")))),
                "sum", o.containsKey("sum") ? o.get("sum") : String.valueOf(sum));
        if (o.get("requestTime") != null) {
            List<Object> times = new ArrayList<>();
            for (String id : strings(o.get("requestTime")))
                times.add(m("timeId", id, "time", byId("times", id).get("time")));
            j.put("requestTime", times);
        }
        return j;
    }

    // ---- tickets ---------------------------------------------------------------------------------------------------

    private Object createTicket(Req r) {
        if (r.user == null) return m("success", false, "error", NEED_LOGIN);
        if (r.list("companies[]").isEmpty()) return m("success", false, "error", "Нет подходящих сервисов");
        if (userCar(r.user, r.p("car_id")) == null) return m("success", false, "error", "Выберите автомобиль");
        if (r.list("services[]").isEmpty()) return m("success", false, "error", "Выберите услуги");
        if (r.p("date_order") == null) return m("success", false, "error", "Выберите дату");
        Map<String, Object> t = m("id", newId(), "userId", r.user.get("id"), "typeId", r.p("type_id"),
                "companies", new ArrayList<>(r.list("companies[]")), "carId", r.p("car_id"),
                "dateOrder", r.p("date_order"), "timeId", r.p("time_order_id"),
                "services", new ArrayList<>(r.list("services[]")), "photos", new ArrayList<>(r.list("photos[]")),
                "vin", r.p("vin"), "comments", r.p("comments"), "created", now("yyyy-MM-dd HH:mm:ss"),
                "statusId", "1", "answers", new ArrayList<>());
        rows("tickets").add(t);
        return m("success", true, "data", m("id", t.get("id")));
    }

    private Object tickets(Req r) {
        List<Object> data = new ArrayList<>();
        if (r.user != null) {
            for (Map<String, Object> t : rows("tickets")) {
                if (!t.get("userId").equals(r.user.get("id")) || !t.get("typeId").equals(r.p("type_id"))) continue;
                Map<String, Object> j = ticketJson(t);
                j.put("id", t.get("id"));
                j.put("created", t.get("created"));
                j.remove("statusId");
                j.remove("time");
                j.remove("answers");
                data.add(0, j);
            }
        }
        return m("data", data);
    }

    private Object ticketById(Req r) {
        Map<String, Object> t = userItem(r, "tickets", r.p("tiket_id"));
        return m("data", t == null ? new ArrayList<>() : Arrays.asList(ticketJson(t)));
    }

    private Map<String, Object> ticketJson(Map<String, Object> t) {
        List<Object> services = new ArrayList<>();
        for (String name : serviceNames(t)) services.add(m("name", name));
        List<Object> answers = new ArrayList<>();
        for (Map<String, Object> a : maps(t.get("answers"))) {
            Map<String, Object> c = byId("companies", (String) a.get("companyId"));
            answers.add(m("id", a.get("id"), "companyId", c.get("id"), "title", c.get("title"),
                    "address", c.get("address"), "sum", a.get("sum"), "comments", a.get("comments")));
        }
        Map<String, Object> time = byId("times", (String) t.get("timeId"));
        return m("statusId", t.get("statusId"), "countAnswer", String.valueOf(answers.size()),
                "totalAnswer", String.valueOf(strings(t.get("companies")).size()), "dateOrder", t.get("dateOrder"),
                "time", time == null ? null : time.get("time"),
                "car", carNames(userCar(byId("users", (String) t.get("userId")), (String) t.get("carId"))),
                "services", services, "answers", answers);
    }

    /** Takes the company's answer: the ticket closes (status "2") and an accepted order (status "3") is made. */
    private Object chooseAnswer(Req r) {
        if (r.user == null) return m("data", new ArrayList<>());
        for (Map<String, Object> t : rows("tickets")) {
            for (Map<String, Object> a : maps(t.get("answers"))) {
                if (!a.get("id").equals(r.p("answer_id")) || !t.get("userId").equals(r.user.get("id"))) continue;
                Map<String, Object> order = m("id", newId(), "userId", t.get("userId"), "companyId", a.get("companyId"),
                        "carId", t.get("carId"), "dateOrder", t.get("dateOrder"),
                        // parts orders (type 6) come without a time: the company's opening time stands for it
                        "timeId", t.get("timeId") != null ? t.get("timeId") : openingSlot(a),
                        "services", t.get("services"), "statusId", "3", "sum", a.get("sum"), "tiketId", t.get("id"));
                rows("orders").add(order);
                t.put("statusId", "2");
                return m("data", Arrays.asList(orderJson(order)));
            }
        }
        return m("data", new ArrayList<>());
    }

    private String openingSlot(Map<String, Object> answer) {
        Map<String, Object> c = byId("companies", (String) answer.get("companyId"));
        String start = (String) maps(c.get("workTime")).get(0).get("startTime");
        for (Map<String, Object> time : rows("times")) if (((String) time.get("time")).compareTo(start) >= 0) return (String) time.get("id");
        return (String) rows("times").get(0).get("id");
    }

    /** Names of the catalogue services (groups or children) an order or ticket holds. */
    private List<String> serviceNames(Map<String, Object> item) {
        List<String> names = new ArrayList<>();
        for (String id : strings(item.get("services"))) {
            for (Map<String, Object> s : rows("services")) {
                if (s.get("id").equals(id)) names.add((String) s.get("name"));
                for (Map<String, Object> child : maps(s.get("childs")))
                    if (child.get("id").equals(id)) names.add((String) child.get("name"));
            }
        }
        return names;
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    /** An order or ticket of the session user, or null. */
    private Map<String, Object> userItem(Req r, String table, String id) {
        Map<String, Object> item = byId(table, id);
        return r.user == null || item == null || !item.get("userId").equals(r.user.get("id")) ? null : item;
    }

    private Map<String, Object> byId(String table, String id) {
        for (Map<String, Object> i : rows(table)) if (i.get("id").equals(id)) return i;
        return null;
    }

    private List<Map<String, Object>> rows(String table) {
        return maps(db.get(table));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object o) {
        return o == null ? new ArrayList<>() : (List<String>) o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** JSON tree to mutable maps, lists, strings, booleans and Integers (the seed has whole numbers only). */
    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) map.put(en.getKey(), plain(en.getValue()));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) list.add(plain(x));
            return list;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? (Object) p.getAsInt() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }

    private static void parse(Map<String, List<String>> params, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to params. */
    private static void multipart(Req r, byte[] body, String boundary) throws IOException {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;                 // after the boundary and its CRLF
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase(Locale.US).startsWith("content-type:")) type = line.substring(13).trim();
            if (filename != null && !type.startsWith("image/"))    // the app labels photos multipart/form-data
                type = URLConnection.guessContentTypeFromName(filename) != null ? URLConnection.guessContentTypeFromName(filename) : "image/jpeg";
            if (filename != null) r.files.put(name + "/" + filename, new Object[]{type, content});
            else r.params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        return i < 0 ? null : head.substring(i + name.length() + 4, head.indexOf('"', i + name.length() + 4));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
