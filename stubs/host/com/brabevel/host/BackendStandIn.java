package com.brabevel.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Stand-in for the game's backend server (not the real service), for tests and the demo start.
 * Plain HTTP on 127.0.0.1 with in-memory state. Every request is the form field "request" holding
 * JSON encrypted with the SDK's RSA public key; every reply is {"data": Base64 of
 * {"code","message","data"} encrypted with the private half below}. SMS codes are recorded in
 * {@link #smsCodes} instead of being sent, and orders stay unpaid until a test calls
 * {@link #markPaid(String)} (or pays with platform currency that a test put on the account).
 */
public class BackendStandIn {
    /** Private half of the key whose public half is in com.brabevel.yysdk.utils.RSAUtils. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALWKsyHsYy/Mmm76N6TIGLELolWalPh1MRckwUkMa3fzuqZmsk50XV0Z/Yw2PXAtUEPANJjvGj7onMIom9cGVSJV/N37lwve1e29UfSZxwKiIk8gAMoWM//lrB2Xf7jplaM8EbEY607VABExmCKSY3A8YbaYSmvFRYDKZs9UzKi7AgMBAAECgYAMCeibJUvmjZDoLxulh8drZjQbrSaX212oBT30FCjESZtlEYZdgYX3eJPByo8Ec1zRQVu7kI+TAGX00jCTb84RXiFKpK6mSbJkBlbcotLqq6EhRkwn9CX1dxHzCjBlASyCA6B7rYO+1C8T+/Hs5ctojrvVnTkfktevt+GvlrwCIQJBAMUSnsuQIK4CHYS15YkgguJKQ5FrsJpd1N4w4gEx93pcFk8LGGPiYk2FGxUX05U10S+aLtdAS/8WLTSaAn25wkMCQQDr0zp6DZOjTFlO8PEo8gtwc7xsNzDKxis0SJF2SvnF1+8ryfcwxM9RDs1oI+Vyu+oWEDLASgw4RJ3yyWo1doQpAkEArI/zcDgSBYxgoJZOGVbYhKGWrL1pdKH5BV40Z+uC0ifUeP40KzJN9ac54axtXtgzBcWyglUQtpqKlubMi56e1QJAW16L2Z5JBYwfTiasSWD+baNp7cO0c9w0AR3cvihufekcEas+yvZ2HMHPc/n0fG+yUroT78zAz0xGpjrDm9M/gQJBAJ39CdPWW+98I6THsW05C8FDElSVNUVEOQEl6I/vMWQm3B8fAroDwp6z0TSH3O6dhBdfw7vZmBEUYijT/0r5wgE=";

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    public String base;

    /** Every request path in order, and every decrypted request by path (logs and reports included). */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();

    /** Accounts by name (name, password, uid, mobile, is_idcard, integral = platform currency). */
    public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** access_token -> account name. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** mobile -> last SMS code "sent". */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Carrier one-tap token -> mobile, and third-party (WeChat) code -> open id; a test registers them. */
    public final Map<String, String> authTokens = new ConcurrentHashMap<>();
    public final Map<String, String> oauthCodes = new ConcurrentHashMap<>();
    /** Pay orders and ad orders by order_id. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Object>> adOrders = new ConcurrentHashMap<>();

    /** Game configuration (game/config); popup_config, report and sdk_list are the maps/list below. */
    public final Map<String, Object> popupConfig = new LinkedHashMap<>();
    public final Map<String, Object> report = new LinkedHashMap<>(Map.of("report_result", "1"));
    public final List<Map<String, Object>> sdkList = new ArrayList<>();
    public final Map<String, Object> gameConfig = new LinkedHashMap<>();
    /** Heartbeat reply: a non-zero code is answered as code + message, else the welfare flags. */
    public int heartbeatCode = 0;
    public String heartbeatMessage = "";
    public final Map<String, Object> heartbeat = new LinkedHashMap<>(Map.of("is_welfare_ad_popup", 0, "is_welfare_ad", 0, "welfare_ad_url", ""));
    /** popup id -> page url; popup/check opens the first configured id it is asked about. */
    public final Map<String, String> popups = new ConcurrentHashMap<>();
    public boolean popupClosesGame = false;
    /** check-real-name reply for an account without real name. */
    public int realNameDisplay = 1;
    public int realNameForce = 0;
    /** Pay types of an order, split by their "type": url, qrcode, integral. */
    public final List<Map<String, Object>> payTypes = new ArrayList<>();
    public String discount = "无";
    /** channel-pay/config: 1 pays through the SDK's own channel, 0 through the channel SDK. */
    public int brabevelPay = 0;
    public int reportNum = 1;
    public int adReport = 0;
    public String adChannel = "";

    public BackendStandIn() {
        gameConfig.put("config", new LinkedHashMap<>(Map.of("wx_status", 0, "wx_appid", "")));
        gameConfig.put("popup_config", popupConfig);
        gameConfig.put("report", report);
        gameConfig.put("sdk_list", sdkList);
        gameConfig.put("topon_config", new LinkedHashMap<>(Map.of("topon_appid", "", "topon_appkey", "", "topon_ad_id", "")));
        gameConfig.put("is_topon", 0);
        gameConfig.put("is_privacy", 1);
        gameConfig.put("privacy", "隐私协议：本游戏按协议收集与使用必要的设备信息。");
        gameConfig.put("cancel_auth_agreement", "不同意隐私协议将无法进入游戏。");
        gameConfig.put("user_agreement", "");
        gameConfig.put("privacy_agreement", "");
        gameConfig.put("ad_privacy", "广告协议：观看广告可获得奖励。");
        gameConfig.put("is_update", 0);
        gameConfig.put("update_message", "");
        gameConfig.put("update_url", "");
        gameConfig.put("is_welfare", 0);
        gameConfig.put("welfare_url", "");
        gameConfig.put("share_url", "");
        gameConfig.put("brabevel_p", 0);
        gameConfig.put("oaid_pem", "");
        gameConfig.put("domain", "");
        gameConfig.put("debug", 1);
        payTypes.add(new LinkedHashMap<>(Map.of("name", "支付宝", "type", "url", "action", "alipay", "host", "", "pic", "")));
        payTypes.add(new LinkedHashMap<>(Map.of("name", "微信扫码", "type", "qrcode", "action", "wxpay", "host", "", "pic", "")));
        payTypes.add(new LinkedHashMap<>(Map.of("name", "平台币", "type", "integral", "action", "integral", "host", "", "pic", "")));
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL for BRABEVEL_DOMAIN. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: the order counts as paid from now on. */
    public void markPaid(String orderId) {
        orders.get(orderId).put("pay_status", 1);
    }

    public List<Map<String, Object>> received(String path) {
        return received.getOrDefault(path, List.of());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[backend] " + path);
        paths.add(path);
        byte[] reply;
        if ("GET".equals(exchange.getRequestMethod())) {
            // The web pay / QR pages the pay URLs point at.
            Map<String, Object> order = orders.get(form(exchange.getRequestURI().getRawQuery()).getOrDefault("order_id", ""));
            reply = ("<html><body>" + (order == null ? "订单不存在" : order.get("goods_name") + " " + order.get("amount") + "元 "
                    + (Objects.equals(order.get("pay_status"), 1) ? "已支付" : "待支付")) + "</body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String name = path.replaceFirst("^/api/mobile/v[12]/", "").replaceFirst("^(channel-pay/notify)/.*", "$1");
                Map<String, Object> q = new LinkedHashMap<>(form);
                if (form.containsKey("request")) {
                    q.remove("request");
                    Object parsed = gson.fromJson(new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(form.get("request")), 128), StandardCharsets.UTF_8), Object.class);
                    if (parsed instanceof Map) q.putAll((Map<String, Object>) parsed); else q.put("data", parsed);
                }
                received.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(q);
                Object data;
                synchronized (this) {
                    data = dispatch(name, q);
                }
                envelope.put("code", 0);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Refused e) {
                envelope.put("code", e.code);
                envelope.put("message", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                envelope.put("code", 500);
                envelope.put("message", String.valueOf(e));
            }
            try {
                String json = Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), 117));
                reply = gson.toJson(Map.of("data", json)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object dispatch(String path, Map<String, Object> q) {
        Map<String, Object> acc;
        Map<String, Object> order;
        switch (path) {
            case "game/config":
                return gameConfig;
            case "game/report":
                return Map.of("report", report);
            case "sms/send-sms":
                smsCodes.put(s(q, "mobile"), String.format("%06d", random.nextInt(1000000)));
                return Map.of();
            case "user/mobile-login":
                checkCode(s(q, "mobile"), s(q, "code"));
                return login(byMobile(s(q, "mobile"), true));
            case "user/login":
                acc = accounts.get(s(q, "name"));
                if (acc == null || !acc.get("password").equals(s(q, "password"))) throw new Refused(1002, "账号或密码错误");
                return login(acc);
            case "user/mobile-auth-login":
                if (!authTokens.containsKey(s(q, "token"))) throw new Refused(1004, "一键登录认证失败");
                return login(byMobile(authTokens.get(s(q, "token")), true));
            case "user/oauth-login":
                String openId = oauthCodes.remove(s(q, "code"));
                if (openId == null) throw new Refused(1004, "授权失败，请重试");
                return login(accountNamed(s(q, "oauth") + "_" + openId));
            case "channel-user/token-login":
                Map<?, ?> channelData = gson.fromJson(s(q, "data"), Map.class);
                if (channelData == null || s(channelData, "uid").isEmpty() || s(channelData, "session").isEmpty()) throw new Refused(1004, "渠道登录校验失败");
                return login(accountNamed("channel_" + s(q, "channel_id") + "_" + s(channelData, "uid")));
            case "user/token-login":
                if (!tokens.containsKey(s(q, "access_token"))) throw new Refused(1101, "登录已过期，请重新登录");
                return userData(account(q), s(q, "access_token"));
            case "user/reg":
                if (s(q, "name").isEmpty() || s(q, "password").isEmpty()) throw new Refused(1005, "账号或密码不能为空");
                if (accounts.containsKey(s(q, "name"))) throw new Refused(1005, "账号已存在");
                return login(newAccount(s(q, "name"), s(q, "password"), ""));
            case "user/rand-reg":
                String password = String.format("%08d", random.nextInt(100000000));
                Map<String, Object> user = login(newAccount("yy" + String.format("%08d", random.nextInt(100000000)), password, ""));
                user.put("password", password);
                return user;
            case "user/forget-password":
                checkCode(s(q, "mobile"), s(q, "code"));
                acc = byMobile(s(q, "mobile"), false);
                acc.put("password", s(q, "password"));
                return login(acc);
            case "user/change-password":
                account(q).put("password", s(q, "password"));
                return userData(account(q), s(q, "access_token"));
            case "user/real-name":
                if (s(q, "real_name").isEmpty() || s(q, "idcard").length() != 18) throw new Refused(1007, "身份信息有误");
                acc = account(q);
                acc.put("is_idcard", 1);
                acc.put("real_name", s(q, "real_name"));
                acc.put("idcard", s(q, "idcard"));
                return userData(acc, s(q, "access_token"));
            case "user/check-real-name":
                boolean done = Objects.equals(account(q).get("is_idcard"), 1);
                return Map.of("display", done ? 0 : realNameDisplay, "force", realNameForce);
            case "user/bind-mobile":
                acc = account(q);
                checkCode(s(q, "mobile"), s(q, "code"));
                acc.put("mobile", s(q, "mobile"));
                return userData(acc, s(q, "access_token"));
            case "user/unbind-mobile":
                acc = account(q);
                if (!s(acc, "mobile").equals(s(q, "mobile"))) throw new Refused(1008, "原手机号不正确");
                checkCode(s(q, "mobile"), s(q, "code"));
                acc.put("unique_code", Long.toHexString(random.nextLong()));
                return Map.of("unique_code", acc.get("unique_code"));
            case "user/retry-bind-mobile":
                acc = account(q);
                if (!s(q, "unique_code").equals(acc.get("unique_code"))) throw new Refused(1009, "请先验证原手机号");
                checkCode(s(q, "mobile"), s(q, "code"));
                acc.remove("unique_code");
                acc.put("mobile", s(q, "mobile"));
                return userData(acc, s(q, "access_token"));
            case "user/heartbeat":
                account(q);
                if (heartbeatCode != 0) throw new Refused(heartbeatCode, heartbeatMessage);
                return heartbeat;
            case "popup/check":
                for (Object id : (List<?>) q.getOrDefault("popup_id", List.of())) {
                    if (popups.containsKey(String.valueOf(id))) return Map.of("is_open", true, "open_url", popups.get(String.valueOf(id)), "is_close_game", popupClosesGame);
                }
                return Map.of("is_open", false);
            case "pay/create-order":
            case "channel-pay/create-order":
                acc = account(q);
                order = new LinkedHashMap<>(q);
                order.put("order_id", "YY" + System.currentTimeMillis() + orders.size());
                order.put("account", acc.get("name"));
                order.put("pay_status", 0);
                orders.put(s(order, "order_id"), order);
                Map<String, Object> reply = new LinkedHashMap<>(Map.of("order_id", order.get("order_id"), "goods_id", s(q, "goods_id"), "goods_name", s(q, "goods_name"),
                        "pay_amount", s(q, "amount"), "discount", discount, "productId", s(q, "goods_id")));
                reply.put("pay_type", types("url", acc));
                reply.put("pay_code_type", types("qrcode", acc));
                reply.put("integral_type", types("integral", acc));
                return reply;
            case "pay/pay":
            case "pay/pay-code":
                order = order(q);
                return Map.of("order_id", order.get("order_id"), "url", base + (path.equals("pay/pay") ? "/pay/web" : "/pay/qr") + "?order_id=" + order.get("order_id")
                        + "&pay_type=" + s(q, path.equals("pay/pay") ? "pay_type" : "pay_code_type"));
            case "pay/notify/default/IntegralPay":
                order = order(q);
                acc = account(q);
                double balance = ((Number) acc.get("integral")).doubleValue(), amount = Double.parseDouble(s(order, "amount"));
                if (balance < amount) throw new Refused(4001, "平台币余额不足");
                acc.put("integral", balance - amount);
                order.put("pay_status", 1);
                return Map.of("order_id", order.get("order_id"));
            case "pay/get-order-status":
                order = order(q);
                return Map.of("order_id", order.get("order_id"), "pay_status", order.get("pay_status"), "goods_id", s(order, "goods_id"), "goods_name", s(order, "goods_name"),
                        "report_num", reportNum, "report_amount", s(order, "amount"), "ad_report", adReport);
            case "channel-pay/config":
                account(q);
                return Map.of("brabevel_p", brabevelPay);
            case "channel-pay/notify":
                if (orders.containsKey(s(q, "order_id"))) orders.get(s(q, "order_id")).put("verification", s(q, "data"));
                return Map.of();
            case "ad-pay/get-order-id":
                acc = account(q);
                order = new LinkedHashMap<>(Map.of("order_id", "AD" + System.currentTimeMillis() + adOrders.size(), "account", acc.get("name")));
                adOrders.put(s(order, "order_id"), order);
                return Map.of("order_id", order.get("order_id"), "channel", adChannel);
            case "ad-pay/create-order":
            case "ad-pay/order-update-appid":
            case "ad-pay/sdk-notify":
                account(q);
                order = adOrders.get(s(q, "order_id"));
                if (order == null) throw new Refused(4003, "广告订单不存在");
                order.putAll(q);
                if (path.equals("ad-pay/sdk-notify")) order.put("notified", 1);
                return Map.of("order_id", order.get("order_id"));
            case "log/device-log":
            case "error/log":
            case "log/level-log":
            case "log/level-log-batch":
            case "log/login-role-log":
            case "user/offline":
            case "log/report":
                return Map.of();
            default:
                throw new Refused(404, "未知接口 " + path);
        }
    }

    private static String s(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private Map<String, Object> newAccount(String name, String password, String mobile) {
        Map<String, Object> acc = new ConcurrentHashMap<>(Map.of("name", name, "password", password, "mobile", mobile,
                "uid", String.valueOf(100000 + accounts.size()), "is_idcard", 0, "integral", 0));
        accounts.put(name, acc);
        return acc;
    }

    /** The account of that name, made on first sign-in (newAccount puts it into accounts itself). */
    private Map<String, Object> accountNamed(String name) {
        return accounts.containsKey(name) ? accounts.get(name) : newAccount(name, "", "");
    }

    /** The account of the request's access_token; an unknown token is refused. */
    private Map<String, Object> account(Map<String, Object> q) {
        String name = tokens.get(s(q, "access_token"));
        if (name == null) throw new Refused(1001, "登录已失效，请重新登录");
        return accounts.get(name);
    }

    private Map<String, Object> byMobile(String mobile, boolean create) {
        for (Map<String, Object> acc : accounts.values()) {
            if (mobile.equals(acc.get("mobile"))) return acc;
        }
        if (!create) throw new Refused(1006, "该手机号未绑定账号");
        return newAccount(mobile, "", mobile);
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Refused(1003, "验证码错误");
        smsCodes.remove(mobile);
    }

    private Map<String, Object> order(Map<String, Object> q) {
        Map<String, Object> order = orders.get(s(q, "order_id"));
        if (order == null) throw new Refused(4002, "订单不存在");
        return order;
    }

    /** Issues a new access token. */
    private Map<String, Object> login(Map<String, Object> acc) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, s(acc, "name"));
        return userData(acc, token);
    }

    private Map<String, Object> userData(Map<String, Object> acc, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"name", "uid", "mobile", "is_idcard"}) data.put(key, acc.get(key));
        data.put("access_token", token);
        data.put("oauth_token", Long.toHexString(random.nextLong()));
        return data;
    }

    private List<Map<String, Object>> types(String type, Map<String, Object> acc) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> payType : payTypes) {
            if (!type.equals(payType.get("type"))) continue;
            Map<String, Object> item = new LinkedHashMap<>(payType);
            if (type.equals("integral")) item.put("integral", acc.get("integral"));
            list.add(item);
        }
        return list;
    }

    private Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return map;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] rsa(int mode, byte[] input, int blockSize) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }

    /** A refusal: answered with a non-zero code and a message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
