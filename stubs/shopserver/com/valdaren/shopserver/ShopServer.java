/*
 * Stand-in for the shop's HTTP JSON server, which the app's Retrofit service
 * (src/main/java/com/valdaren/appretrofitapiinstance/RetrofitApiInstance.java) talks to.
 *
 * A small working server for tests and local runs: it loads a made-up shop from shop-data.json
 * (next to this class) and keeps every token's carts, buy-now carts, wish list and orders in
 * memory. Every answer is computed from that data and from what earlier requests did. All numbers
 * in answers are JSON strings; errors are a non-2xx status with {"error":{"message":"..."}}.
 */
package com.valdaren.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** The loaded shop data; read afresh on every request, so a test may change it. */
    public final JsonObject data;

    private static final List<String> GETS = Arrays.asList("api/home", "api/cart", "api/shop");
    private static final List<String> POSTS = Arrays.asList("api/register", "api/categories",
            "api/category/details", "api/products", "api/product/details", "api/cart/add", "api/cart/buynow",
            "api/cart/buynow/details", "api/cart/coupon", "api/order/save", "api/orders", "api/order/details",
            "api/wishlist", "api/wishlist/add", "api/wishlist/remove", "api/payment/hash");
    private static final int PAGE = 10;

    private final int requestedPort;
    private volatile HttpServer http;
    private final Object lock = new Object();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Tok> tokens = new HashMap<>();
    private int cartSeq, buyNowSeq, orderSeq, wishSeq;

    private static final class Cart {
        final String id;
        final LinkedHashMap<String, Integer> lines = new LinkedHashMap<>(); // size id -> qty, in order added
        String coupon; // code of the applied coupon, or null
        Cart(String id) { this.id = id; }
    }

    private static final class Order {
        String id, number, date, address, phone, status, total, payment, subtotal, delivery, couponMsg;
        JsonArray items, extras;
    }

    private static final class Tok {
        Cart plain;
        final LinkedHashMap<String, Cart> buyNow = new LinkedHashMap<>();
        final List<String[]> wish = new ArrayList<>(); // {size id, wishlist id}, newest first
        final List<Order> orders = new ArrayList<>(); // oldest first
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    public ShopServer(int port) {
        requestedPort = port;
        data = load();
    }

    private static JsonObject load() {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            if (in == null) throw new IllegalStateException("shop-data.json not found next to ShopServer");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ShopServer start() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
            s.createContext("/", this::handle);
            s.start();
            http = s;
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        HttpServer s = http;
        if (s != null) s.stop(0);
        http = null;
    }

    public int port() {
        HttpServer s = http;
        return s != null ? s.getAddress().getPort() : requestedPort;
    }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public static void main(String[] args) {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (lock) { out = route(ex, new String(raw, StandardCharsets.UTF_8)); }
        } catch (Fail f) {
            code = f.code;
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = error("Server error: " + e);
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static JsonObject error(String message) { return obj("error", obj("message", message)); }

    private JsonObject route(HttpExchange ex, String raw) {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean isGet = GETS.contains(path);
        if (!isGet && !POSTS.contains(path)) throw new Fail(404, "No such call: /" + path);
        if (!ex.getRequestMethod().equals(isGet ? "GET" : "POST"))
            throw new Fail(405, "/" + path + " needs " + (isGet ? "GET" : "POST"));
        JsonObject b = isGet ? new JsonObject() : body(raw);
        if (path.equals("api/register")) return register(b);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Tok t = auth == null ? null : tokens.get(auth.trim());
        if (t == null) throw new Fail(401, "Missing or unknown token");
        switch (path) {
            case "api/home": return home(t);
            case "api/categories": return categories();
            case "api/category/details": return categoryDetails(b);
            case "api/products": return products(t, b);
            case "api/product/details": return productDetails(t, b);
            case "api/cart/add": return cartAdd(t, b);
            case "api/cart/buynow": return buyNow(t, b);
            case "api/cart": return cartResponse(t, t.plain, "", null);
            case "api/cart/buynow/details": return cartResponse(t, cartOf(t, str(b, "buynow_key")), "", null);
            case "api/cart/coupon": return coupon(t, b);
            case "api/order/save": return saveOrder(t, b);
            case "api/orders": return orders(t, b);
            case "api/order/details": return orderDetails(t, b);
            case "api/wishlist": return wishList(t, b);
            case "api/wishlist/add": return wish(t, b, true);
            case "api/wishlist/remove": return wish(t, b, false);
            case "api/payment/hash": return paymentHash(b);
            case "api/shop": return obj("details", data.get("shop").deepCopy());
            default: throw new Fail(404, "No such call: /" + path);
        }
    }

    private static JsonObject body(String raw) {
        if (raw.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (!e.isJsonObject()) throw new Fail(400, "The body must be a JSON object");
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Fail(400, "The body is not valid JSON");
        }
    }

    /** A string field of the request: null when absent or null; 400 when not a plain value. */
    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new Fail(400, key + " must be a plain value");
        return e.getAsString();
    }

    private static String nz(String s) { return s == null ? "" : s.trim(); }

    private static String need(JsonObject b, String key) {
        String s = nz(str(b, key));
        if (s.isEmpty()) throw new Fail(400, key + " is missing");
        return s;
    }

    private static int start(JsonObject b) {
        String s = nz(str(b, "start"));
        if (s.isEmpty()) return 0;
        try {
            int n = Integer.parseInt(s);
            if (n >= 0) return n;
        } catch (NumberFormatException ignored) {
            // falls through to 400
        }
        throw new Fail(400, "start must be a whole number from 0");
    }

    private static Boolean bool(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() || e.getAsString().matches("true|false")))
            return Boolean.valueOf(e.getAsString());
        throw new Fail(400, key + " must be true or false");
    }

    private static <T> List<T> page(List<T> all, int start) {
        return start >= all.size() ? new ArrayList<>() : all.subList(start, Math.min(all.size(), start + PAGE));
    }

    /** Builds an object from key/value pairs; every value that is not JSON or a Boolean becomes a string. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    // ---------------------------------------------------------------- data

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal num(String s) { return new BigDecimal(s.trim()); }

    private static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray images(JsonElement names) {
        JsonArray out = new JsonArray();
        if (names != null && names.isJsonArray())
            for (JsonElement e : names.getAsJsonArray()) out.add(obj("image", e.getAsString()));
        return out;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : list(key)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private static JsonObject first(JsonObject p) { return p.getAsJsonArray("sizes").get(0).getAsJsonObject(); }

    /** {product, size} of a size id, or null. */
    private JsonObject[] size(String sizeId) {
        for (JsonObject p : list("products"))
            for (JsonElement e : p.getAsJsonArray("sizes"))
                if (s(e.getAsJsonObject(), "id").equals(sizeId)) return new JsonObject[] {p, e.getAsJsonObject()};
        return null;
    }

    private JsonObject[] needSize(String sizeId) {
        JsonObject[] ps = size(sizeId);
        if (ps == null) throw new Fail(404, "No such size: " + sizeId);
        return ps;
    }

    private static String offerPrice(JsonObject size) {
        BigDecimal keep = BigDecimal.valueOf(100).subtract(num(s(size, "offer")));
        return num(s(size, "price")).multiply(keep).movePointLeft(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean hasOffer(JsonObject p) { return num(s(first(p), "offer")).signum() != 0; }

    /** A product row: its first size's prices, and (when t is given) that size's qty in t's plain cart. */
    private static JsonObject row(JsonObject p, Tok t) {
        JsonObject f = first(p);
        JsonObject r = obj("id", s(p, "id"), "name", s(p, "name"), "image1", s(p, "image1"),
                "price", s(f, "price"), "offer", s(f, "offer"), "offerprice", offerPrice(f));
        if (t != null) r.addProperty("qty", String.valueOf(t.plain.lines.getOrDefault(s(f, "id"), 0)));
        return r;
    }

    private JsonObject categoryHead(JsonObject c) {
        String best = "0";
        for (JsonObject p : list("products"))
            if (s(p, "catid").equals(s(c, "id")) && num(s(first(p), "offer")).compareTo(num(best)) > 0)
                best = s(first(p), "offer");
        return obj("id", s(c, "id"), "name", s(c, "name"), "image", s(c, "image"), "offerpercentage", best);
    }

    private static boolean wished(Tok t, String sizeId) {
        for (String[] w : t.wish) if (w[0].equals(sizeId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- calls

    private JsonObject register(JsonObject b) {
        str(b, "imei");
        str(b, "version");
        byte[] r = new byte[16];
        random.nextBytes(r);
        String token = hex(r);
        Tok t = new Tok();
        t.plain = new Cart("C" + (++cartSeq));
        tokens.put(token, t);
        return obj("token", token);
    }

    private JsonObject home(Tok t) {
        JsonArray cats = new JsonArray(), offers = new JsonArray(), latest = new JsonArray();
        for (JsonObject c : list("categories")) {
            JsonObject o = categoryHead(c);
            o.add("subcategory", c.get("subcategory").deepCopy());
            cats.add(o);
        }
        List<JsonObject> products = list("products");
        for (JsonObject p : products) if (hasOffer(p)) offers.add(row(p, t));
        for (int i = products.size() - 1; i >= Math.max(0, products.size() - 6); i--) latest.add(row(products.get(i), t));
        return obj("banners", images(data.get("banners")), "categories", cats, "product_with_offers", offers,
                "latest_products", latest, "cartcount", t.plain.lines.size(), "wishcount", t.wish.size(),
                "grid_view_status", true, "brands", data.get("brands").deepCopy(), "ads", images(data.get("ads")),
                "currentversion", s(data, "currentversion"), "update_url", s(data, "update_url"));
    }

    private JsonObject categories() {
        JsonArray cats = new JsonArray();
        for (JsonObject c : list("categories")) cats.add(categoryHead(c));
        return obj("categories", cats);
    }

    private JsonObject categoryDetails(JsonObject b) {
        String id = need(b, "catid");
        JsonObject c = find("categories", id);
        if (c == null) throw new Fail(404, "No such category: " + id);
        JsonObject d = categoryHead(c);
        d.add("subcategory", c.get("subcategory").deepCopy());
        JsonArray brands = new JsonArray(), offers = new JsonArray();
        List<JsonObject> products = list("products");
        for (JsonObject br : list("brands"))
            for (JsonObject p : products)
                if (s(p, "catid").equals(id) && s(p, "brandid").equals(s(br, "id"))) { brands.add(br.deepCopy()); break; }
        for (JsonObject p : products) if (s(p, "catid").equals(id) && hasOffer(p)) offers.add(row(p, null));
        d.add("brands", brands);
        d.add("offerpdts", offers);
        return obj("details", d);
    }

    private JsonObject products(Tok t, JsonObject b) {
        String cat = nz(str(b, "catid")), sub = nz(str(b, "subcatid")), brand = nz(str(b, "brand"));
        String name = nz(str(b, "productname")).toLowerCase();
        int start = start(b);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : list("products"))
            if (matches(cat, s(p, "catid")) && matches(sub, s(p, "subcatid")) && matches(brand, s(p, "brandid"))
                    && s(p, "name").toLowerCase().contains(name)) hits.add(p);
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(hits, start)) rows.add(row(p, t));
        return obj("products", rows, "productsCount", hits.size());
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    private JsonObject productDetails(Tok t, JsonObject b) {
        String id = need(b, "id");
        JsonObject p = find("products", id);
        if (p == null) throw new Fail(404, "No such product: " + id);
        JsonObject r = row(p, null);
        StringBuilder tax = new StringBuilder();
        for (JsonObject x : list("taxes"))
            tax.append(tax.length() == 0 ? "Prices exclude " : " and ").append(s(x, "name")).append(' ')
                    .append(s(x, "percentage")).append('%');
        JsonArray sizes = new JsonArray(), related = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("sizes")) {
            JsonObject z = e.getAsJsonObject();
            sizes.add(obj("id", s(z, "id"), "name", s(z, "name"), "price", s(z, "price"), "offer", s(z, "offer"),
                    "offerprice", offerPrice(z), "stock", s(z, "stock"), "wish_list_status", wished(t, s(z, "id")),
                    "cart_satus", t.plain.lines.containsKey(s(z, "id"))));
        }
        for (JsonObject q : list("products"))
            if (related.size() < 6 && !s(q, "id").equals(id) && s(q, "subcatid").equals(s(p, "subcatid")))
                related.add(row(q, null));
        String firstId = s(first(p), "id");
        r.addProperty("description", s(p, "description"));
        r.addProperty("tax_message", tax.toString());
        r.add("images", images(p.get("images")));
        r.add("sizes", sizes);
        r.add("related_pdts", related);
        r.addProperty("cartcount", String.valueOf(t.plain.lines.size()));
        r.addProperty("wishcount", String.valueOf(t.wish.size()));
        r.addProperty("wishlist_status", wished(t, firstId));
        r.addProperty("cart_status", t.plain.lines.containsKey(firstId));
        return obj("product", r);
    }

    /** The plain cart for null/"" or its id, else that buy-now cart of t; 404 when unknown. */
    private static Cart cartOf(Tok t, String id) {
        id = nz(id);
        if (id.isEmpty() || id.equals(t.plain.id)) return t.plain;
        Cart c = t.buyNow.get(id);
        if (c == null) throw new Fail(404, "No such cart: " + id);
        return c;
    }

    private JsonObject coupon(String code) {
        for (JsonObject c : list("coupons")) if (s(c, "code").equalsIgnoreCase(code)) return c;
        return null;
    }

    /**
     * The cart response of c. Drops c's coupon when the subtotal has fallen below its minimum.
     * note is the coupon message to give when no coupon is applied (null for none).
     */
    private JsonObject cartResponse(Tok t, Cart c, String message, String note) {
        JsonArray items = new JsonArray(), extras = new JsonArray();
        BigDecimal sub = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : c.lines.entrySet()) {
            JsonObject[] ps = size(e.getKey());
            if (ps == null) continue; // the size left the data
            String op = offerPrice(ps[1]);
            BigDecimal line = num(op).multiply(BigDecimal.valueOf(e.getValue()));
            sub = sub.add(line);
            items.add(obj("id", e.getKey(), "name", s(ps[0], "name"), "size", s(ps[1], "name"),
                    "image1", s(ps[0], "image1"), "price", s(ps[1], "price"), "offer", s(ps[1], "offer"),
                    "offerprice", op, "qty", e.getValue(), "producttotal", money(line)));
        }
        BigDecimal total = sub;
        for (JsonObject x : list("taxes")) {
            BigDecimal amount = sub.multiply(num(s(x, "percentage"))).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
            total = total.add(amount);
            extras.add(obj("name", s(x, "name"), "percentage", s(x, "percentage"), "amount", money(amount)));
        }
        JsonObject d = data.getAsJsonObject("delivery");
        String delivery = items.size() == 0 || sub.compareTo(num(s(d, "free_from"))) >= 0 ? "0" : s(d, "charge");
        total = total.add(num(delivery));
        boolean applied = false;
        String couponMsg = note == null ? "" : note;
        if (c.coupon != null) {
            JsonObject cp = coupon(c.coupon);
            if (cp == null) {
                couponMsg = "Coupon " + c.coupon + " is no longer offered";
                c.coupon = null;
            } else if (sub.compareTo(num(s(cp, "minimum"))) < 0) {
                couponMsg = "Coupon " + s(cp, "code") + " needs a subtotal of " + s(cp, "minimum");
                c.coupon = null;
            } else {
                boolean percent = !s(cp, "percent").isEmpty();
                BigDecimal off = percent
                        ? sub.multiply(num(s(cp, "percent"))).movePointLeft(2).setScale(2, RoundingMode.HALF_UP)
                        : num(s(cp, "flat")).min(sub);
                total = total.subtract(off);
                applied = true;
                couponMsg = "Coupon " + s(cp, "code") + " applied, you save " + money(off);
                extras.add(obj("name", "Coupon " + s(cp, "code"), "percentage", percent ? s(cp, "percent") : "0",
                        "amount", "-" + money(off)));
            }
        }
        JsonObject cart = obj("id", c.id, "cartItems", items, "subtotal", money(sub), "extras", extras,
                "deliverycharge", delivery, "total", money(total));
        return obj("cart", cart, "cartcount", t.plain.lines.size(), "message", message,
                "coupon_applied_status", applied, "coupon_request_message", couponMsg,
                "extra_options", data.get("extra_options").deepCopy(), "merchant_upi_id", s(data, "merchant_upi_id"));
    }

    private JsonObject cartAdd(Tok t, JsonObject b) {
        String sizeId = need(b, "sizeid"), inc = need(b, "increment_status");
        if (!inc.equals("0") && !inc.equals("1")) throw new Fail(400, "increment_status must be \"0\" or \"1\"");
        Cart c = cartOf(t, str(b, "buy_now_id"));
        needSize(sizeId);
        if (inc.equals("1")) c.lines.merge(sizeId, 1, Integer::sum);
        else if (c.lines.containsKey(sizeId)) {
            int q = c.lines.get(sizeId) - 1;
            if (q > 0) c.lines.put(sizeId, q);
            else c.lines.remove(sizeId);
        }
        return cartResponse(t, c, "Cart updated", null);
    }

    private JsonObject buyNow(Tok t, JsonObject b) {
        String sizeId = need(b, "sizeid");
        str(b, "increment_status");
        needSize(sizeId);
        Cart c = new Cart("B" + (++buyNowSeq));
        c.lines.put(sizeId, 1);
        t.buyNow.put(c.id, c);
        return cartResponse(t, c, "Ready to buy", null);
    }

    private JsonObject coupon(Tok t, JsonObject b) {
        Cart c = cartOf(t, str(b, "cartid"));
        String code = nz(str(b, "couponnumber"));
        JsonObject cp = code.isEmpty() ? null : coupon(code);
        c.coupon = cp == null ? null : s(cp, "code"); // a failed try leaves the cart without a coupon
        String note = code.isEmpty() ? "Enter a coupon code" : cp == null ? "Invalid coupon code" : null;
        JsonObject r = cartResponse(t, c, "", note);
        r.add("message", r.get("coupon_request_message"));
        return r;
    }

    private JsonObject saveOrder(Tok t, JsonObject b) {
        Cart c = cartOf(t, str(b, "cartid"));
        String address = nz(str(b, "address")), landmark = nz(str(b, "landmark")), phone = nz(str(b, "phone"));
        String upi = nz(str(b, "upi_payment_id")), paymentId = nz(str(b, "paymentid"));
        str(b, "addressid");
        str(b, "payuresponse");
        Boolean cod = bool(b, "cash_on_delivery_status");
        if (c.lines.isEmpty()) throw new Fail(400, "The cart is empty");
        JsonObject r = cartResponse(t, c, "", null), cart = r.getAsJsonObject("cart");
        Order o = new Order();
        o.id = String.valueOf(++orderSeq);
        o.number = "ORD" + (1000 + orderSeq);
        o.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        o.address = landmark.isEmpty() ? address : address + ", " + landmark;
        o.phone = phone;
        o.status = "Order placed";
        o.payment = Boolean.TRUE.equals(cod) ? "Cash on delivery"
                : !upi.isEmpty() ? "UPI, ref " + upi : "Online payment, id " + paymentId;
        o.items = cart.getAsJsonArray("cartItems");
        o.extras = cart.getAsJsonArray("extras");
        o.subtotal = s(cart, "subtotal");
        o.delivery = s(cart, "deliverycharge");
        o.total = s(cart, "total");
        o.couponMsg = r.get("coupon_applied_status").getAsBoolean() ? s(r, "coupon_request_message") : "";
        t.orders.add(o);
        if (c == t.plain) {
            c.lines.clear();
            c.coupon = null;
        } else {
            t.buyNow.remove(c.id);
        }
        return obj("message", "Your order " + o.number + " has been placed", "cartcount", t.plain.lines.size());
    }

    private JsonObject orders(Tok t, JsonObject b) {
        int start = start(b);
        String q = nz(str(b, "orderid")).toLowerCase();
        List<Order> hits = new ArrayList<>();
        for (int i = t.orders.size() - 1; i >= 0; i--)
            if (t.orders.get(i).number.toLowerCase().contains(q)) hits.add(t.orders.get(i));
        JsonArray rows = new JsonArray();
        for (Order o : page(hits, start))
            rows.add(obj("id", o.id, "ordernumber", o.number, "date", o.date, "address", o.address,
                    "order_status", o.status, "phone", o.phone, "total", o.total, "payment_method", o.payment));
        return obj("ordercount", hits.size(), "orderlist", rows);
    }

    private JsonObject orderDetails(Tok t, JsonObject b) {
        String id = need(b, "id");
        for (Order o : t.orders) {
            if (!o.id.equals(id) && !o.number.equalsIgnoreCase(id)) continue;
            JsonObject cart = obj("id", o.id, "cartItems", o.items.deepCopy(), "subtotal", o.subtotal,
                    "extras", o.extras.deepCopy(), "deliverycharge", o.delivery, "total", o.total,
                    "payment_method", o.payment, "address", o.address, "phone", o.phone);
            return obj("cart", cart, "cartcount", t.plain.lines.size(),
                    "message", "Order " + o.number + ": " + o.status + " on " + o.date,
                    "coupon_applied_status", !o.couponMsg.isEmpty(), "coupon_request_message", o.couponMsg,
                    "extra_options", data.get("extra_options").deepCopy(), "merchant_upi_id", s(data, "merchant_upi_id"));
        }
        throw new Fail(404, "No such order: " + id);
    }

    private JsonObject wishList(Tok t, JsonObject b) {
        int start = start(b);
        JsonArray rows = new JsonArray();
        for (String[] w : page(t.wish, start)) {
            JsonObject[] ps = size(w[0]);
            if (ps == null) continue; // the size left the data
            rows.add(obj("id", w[0], "wishlist_id", w[1], "name", s(ps[0], "name"), "image1", s(ps[0], "image1"),
                    "size", s(ps[1], "name"), "price", s(ps[1], "price"), "offer", s(ps[1], "offer"),
                    "offerprice", offerPrice(ps[1])));
        }
        return obj("count", t.wish.size(), "cartcount", t.plain.lines.size(), "wishlist", rows);
    }

    private JsonObject wish(Tok t, JsonObject b, boolean add) {
        String sizeId = need(b, "sizeid");
        needSize(sizeId);
        if (add && !wished(t, sizeId)) t.wish.add(0, new String[] {sizeId, String.valueOf(++wishSeq)});
        if (!add) t.wish.removeIf(w -> w[0].equals(sizeId));
        return obj("status", "1", "message", add ? "Added to your wish list" : "Removed from your wish list",
                "wishcount", t.wish.size());
    }

    private JsonObject paymentHash(JsonObject b) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[] {"key", "txnid", "amount", "productinfo", "firstname", "email",
                "udf1", "udf2", "udf3", "udf4", "udf5"})
            sb.append(str(b, k) == null ? "" : str(b, k)).append('|');
        sb.append("|||||").append(s(data, "salt"));
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            return obj("result", hex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
