// Stand-in for the app's backend (https://app.backend.example/api/...): config, videos, users, products, orders,
// coupons, feedback, devices and ad settings, held in memory and loaded from config.json, videos.json and shop.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All replies are {code, msg, ...}; code "0" is success, "77" an unknown token, "1" any other refusal. */
final class Backend {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class User {
        String phone, token;
        LocalDateTime endDate;
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, JsonObject> functions = new HashMap<>();

        boolean vip() {
            return endDate != null && endDate.isAfter(LocalDateTime.now());
        }
    }

    private static final class Order {
        String outTradeNo, prepayid;
        User user;
        JsonObject product;
        LocalDateTime payTime;
    }

    private final JsonObject config, adsense, functions;
    private final Map<String, JsonArray> videos = new HashMap<>(), ext = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>(), devices = new LinkedHashMap<>();
    private final Map<String, String> couponsUsedBy = new LinkedHashMap<>();   // code -> token that used it, "" = unused
    private final Map<String, User> usersByPhone = new HashMap<>(), usersByToken = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int orderSeq, functionSeq;

    Backend(StubServer server) {
        JsonObject c = server.load("config.json").getAsJsonObject();
        config = c.getAsJsonObject("entries");
        adsense = c.getAsJsonObject("adsense");
        JsonObject v = server.load("videos.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject("categories").entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                row.getAsJsonObject().addProperty("categoryId", e.getKey());
            }
            videos.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject("ext").entrySet()) {
            ext.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        JsonObject shop = server.load("shop.json").getAsJsonObject();
        for (JsonElement p : shop.getAsJsonArray("products")) {
            products.put(str(p, "productId"), p.getAsJsonObject());
        }
        functions = shop.getAsJsonObject("functions");
        for (JsonElement e : shop.getAsJsonArray("coupons")) {
            couponsUsedBy.put(str(e, "code"), e.getAsJsonObject().get("used").getAsBoolean() ? "(data)" : "");
        }
        for (JsonElement e : shop.getAsJsonArray("users")) {
            user(str(e, "phone")).endDate = str(e, "endDate").isEmpty() ? null : LocalDateTime.parse(str(e, "endDate"), TIME);
        }
        for (JsonElement e : shop.getAsJsonArray("orders")) {
            newOrder(user(str(e, "phone")), products.get(str(e, "productId"))).payTime = LocalDateTime.parse(str(e, "payTime"), TIME);
        }
        for (JsonElement e : shop.getAsJsonArray("feedback")) {
            user(str(e, "phone")).feedback.add(0, e.getAsJsonObject().deepCopy());
        }
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    synchronized StubServer.Reply handle(String name, StubServer.Req req) {
        return StubServer.Reply.json(dispatch(name, req));
    }

    private JsonObject dispatch(String name, StubServer.Req req) {
        User user = usersByToken.get(req.get("token"));
        switch (name) {
            case "config/list":
                return ok("data", config.has(req.get("keyword")) ? config.get(req.get("keyword")).deepCopy() : new JsonArray());
            case "video/list":
                return list(videos.get(req.get("categoryId")), req.getInt("pageIndex", 1), Math.min(req.getInt("pageSize", 10), 100), "rows");
            case "video/ext":
                return list(ext.get(req.get("videoId")), 1, req.getInt("pageSize", 100), "rows");
            case "login":
                return req.get("phone").matches("1\\d{10}") ? ok("登录成功", "data", user(req.get("phone")).token) : fail("1", "手机号格式不正确");
            case "user/get": return user == null ? badToken() : ok("data", userInfo(user));
            case "user/function": return user == null ? badToken() : userFunction(user, req.get("productCode"));
            case "product/list": return productList(req.get("useType"));
            case "order/add": return user == null ? badToken() : orderAdd(user, req);
            case "order/notify": return orderNotify(req.get("prepayid"));
            case "order/succList": return list(paidOrders(), req.getInt("pageIndex", 1), req.getInt("pageSize", 20), "data");
            case "coupon/check": return couponCheck(req.get("coupon"), req.get("token"));
            case "feedback/add": return user == null ? badToken() : feedbackAdd(user, req);
            case "feedback/get": return user == null ? badToken() : ok("data", StubServer.GSON.toJsonTree(user.feedback));
            case "device/add": return deviceAdd(req);
            case "ad/codeList":
                return adsense.has(req.get("adType")) ? ok("data", adsense.get(req.get("adType")).deepCopy()) : fail("66", "未配置广告");
            case "video/playUrl":   // a play address made from the parameter
                return req.get("param").isEmpty() ? fail("1", "缺少参数")
                        : ok("data", "${base}/media/" + URLEncoder.encode(req.get("param"), StandardCharsets.UTF_8) + ".mp4");
            default: return fail("404", "unknown api: " + name);
        }
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Success with a msg and, when key is not null, one more member. */
    private static JsonObject ok(String msg, String key, Object value) {
        JsonObject o = fail("0", msg);
        if (key != null) {
            o.add(key, value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        }
        return o;
    }

    private static JsonObject ok(String key, Object value) {
        return ok("成功", key, value);
    }

    private static JsonObject badToken() {
        return fail("77", "登录已失效，请重新登录");
    }

    /** Page pageIndex (from 1) of pageSize rows under key, with total = all rows as a string. */
    private static JsonObject list(JsonArray all, int pageIndex, int pageSize, String key) {
        all = all == null ? new JsonArray() : all;
        int size = Math.max(pageSize, 1), from = (Math.max(pageIndex, 1) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            rows.add(all.get(i).deepCopy());
        }
        JsonObject o = ok("total", String.valueOf(all.size()));
        o.add(key, rows);
        return o;
    }

    /** The user of a phone, created with a fresh token on first sight. */
    private User user(String phone) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.token = Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
            usersByPhone.put(phone, u);
            usersByToken.put(u.token, u);
        }
        return u;
    }

    private static JsonObject userInfo(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userName", "用户" + u.phone.substring(7));
        d.addProperty("avatar", "${base}/files/avatar.png");
        d.addProperty("userType", u.vip() ? "1" : "0");
        d.addProperty("endDate", u.endDate == null ? "" : u.endDate.format(TIME));
        return d;
    }

    /** Uses of a function (e.g. "cube"): one record per user; maxNum from shop.json, higher for VIP users. */
    private JsonObject userFunction(User u, String code) {
        if (!functions.has(code)) {
            return fail("1", "功能不存在");
        }
        JsonObject f = u.functions.computeIfAbsent(code, k -> {
            JsonObject n = new JsonObject();
            n.addProperty("id", ++functionSeq);
            n.addProperty("useNum", 0);
            return n;
        }).deepCopy();
        f.addProperty("maxNum", functions.getAsJsonObject(code).get(u.vip() ? "vipMaxNum" : "maxNum").getAsInt());
        return ok("data", f);
    }

    private JsonObject productList(String useType) {
        JsonArray data = new JsonArray();
        for (JsonObject p : products.values()) {
            if (useType.isEmpty() || useType.equals(p.get("useType").getAsString())) {
                JsonObject q = p.deepCopy();
                q.remove("useType");
                q.remove("months");
                data.add(q);
            }
        }
        return ok("data", data);
    }

    private Order newOrder(User u, JsonObject product) {
        Order o = new Order();
        o.outTradeNo = "LZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderSeq);
        o.prepayid = "pre" + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
        o.user = u;
        o.product = product;
        orders.add(o);
        return o;
    }

    private JsonObject orderAdd(User u, StubServer.Req req) {
        JsonObject product = products.get(req.get("productId"));
        int payType = req.getInt("payType", 0);
        if (product == null) {
            return fail("1", "商品不存在");
        } else if (payType != 1 && payType != 2) {
            return fail("1", "不支持的支付方式");
        }
        Order o = newOrder(u, product);
        JsonObject d = new JsonObject();
        // WeChat (1) pays on the H5 page; Alipay (2) through its SDK, so without a page
        d.addProperty("mwebUrl", payType == 1 ? "${base}/pay/h5?outTradeNo=" + o.outTradeNo : "");
        d.addProperty("outTradeNo", o.outTradeNo);
        d.addProperty("payDomain", "${base}");
        d.addProperty("prepayid", o.prepayid);
        return ok("data", d);
    }

    /** Marks the order paid; its user is VIP for the product's months (default 1) from now, or from a running end date. */
    private JsonObject orderNotify(String prepayid) {
        for (Order o : orders) {
            if (o.prepayid.equals(prepayid)) {
                if (o.payTime != null) {
                    return ok("订单已支付", null, null);
                }
                o.payTime = LocalDateTime.now().withNano(0);
                int months = o.product.has("months") ? o.product.get("months").getAsInt() : 1;
                o.user.endDate = (o.user.vip() ? o.user.endDate : o.payTime).plusMonths(months);
                return ok("支付成功", null, null);
            }
        }
        return fail("1", "订单不存在");
    }

    /** Paid orders, newest first, phones masked. */
    private JsonArray paidOrders() {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders) {
            if (o.payTime != null) {
                paid.add(o);
            }
        }
        paid.sort((a, b) -> b.payTime.compareTo(a.payTime));
        JsonArray data = new JsonArray();
        for (Order o : paid) {
            JsonObject d = new JsonObject();
            d.addProperty("phone", o.user.phone.substring(0, 3) + "****" + o.user.phone.substring(7));
            d.addProperty("productName", o.product.get("name").getAsString());
            d.addProperty("payTime", o.payTime.format(TIME));
            data.add(d);
        }
        return data;
    }

    /** A code of shop.json not yet used is accepted once; it grants no VIP. */
    private JsonObject couponCheck(String code, String token) {
        String usedBy = couponsUsedBy.get(code);
        if (code.isEmpty()) {
            return fail("1", "请输入兑换码");
        } else if (usedBy == null) {
            return fail("1", "兑换码无效");
        } else if (!usedBy.isEmpty()) {
            return fail("1", "兑换码已被使用");
        }
        couponsUsedBy.put(code, token.isEmpty() ? "(no token)" : token);
        return ok("兑换成功", null, null);
    }

    private JsonObject feedbackAdd(User u, StubServer.Req req) {
        if (req.get("opinion").isEmpty()) {
            return fail("1", "请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("phone", req.get("phone").isEmpty() ? u.phone : req.get("phone"));
        f.addProperty("opinion", req.get("opinion"));
        f.addProperty("reply", "");
        f.addProperty("createTime", LocalDateTime.now().format(TIME));
        u.feedback.add(0, f);
        return ok("提交成功", null, null);
    }

    private JsonObject deviceAdd(StubServer.Req req) {
        String no = req.get("deviceNo");
        if (no.isEmpty()) {
            return fail("1", "缺少设备号");
        }
        JsonObject d = devices.computeIfAbsent(no, k -> new JsonObject());
        if (!d.has("firstSeen")) {
            d.addProperty("deviceNo", no);
            d.addProperty("firstSeen", LocalDateTime.now().format(TIME));
        }
        d.addProperty("channelNumber", req.get("channelNumber"));
        d.addProperty("appId", req.get("appId"));
        d.addProperty("lastSeen", LocalDateTime.now().format(TIME));
        return ok("data", d.deepCopy());
    }

    /** The H5 pay page of an order: its button posts the order's prepayid to order/notify. */
    synchronized String payPage(String outTradeNo) {
        for (Order o : orders) {
            if (o.outTradeNo.equals(outTradeNo)) {
                return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>\n<h1>"
                        + News.esc(o.product.get("name").getAsString()) + "</h1>\n<p>订单 " + o.outTradeNo + "，金额 "
                        + o.product.get("salePrice").getAsString() + " 元，" + (o.payTime != null ? "已支付" : "待支付") + "</p>\n"
                        + "<form method=\"post\" action=\"/api/order/notify\"><input type=\"hidden\" name=\"prepayid\" value=\""
                        + o.prepayid + "\"><button type=\"submit\">确认支付</button></form>\n</body></html>\n";
            }
        }
        return null;
    }
}
