// Stands in for the app's server, which cannot be had: a small HTTP server on this machine that
// answers the calls the app makes relative to AppConfig.baseUrl (the ad unit ids, register,
// notifications, remuneration, recharge, history, groups). Every answer is computed from a JSON
// data file (stubs/server-data.json ships with it), which is read for each request and written
// back after each change. Login and the task list (behind native-lib) are not served.
package com.valdevio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RewardsServer {

    /** The data file's content. */
    static final class Data {
        String comment;
        List<User> users = new ArrayList<>();
        List<String> notifications = new ArrayList<>();
        List<WithdrawRequest> withdrawRequests = new ArrayList<>();
        /** Package name -> the six ad unit ids the splash reads. */
        Map<String, Map<String, String>> adUnits = new LinkedHashMap<>();
    }

    static final class User {
        String uid;
        String mobile;
        String name;
        String password;
        String referralCode;
        /** The uid of the user whose referral code this user registered with, or null. */
        String referredBy;
        BigDecimal balance;
    }

    static final class WithdrawRequest {
        String uid;
        String mobile;
        BigDecimal amount;
        String date;
        /** False while pending; true once paid. */
        boolean paid;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Path dataFile;
    /** Prints each request and its status, when started from the command line. */
    private volatile boolean log;

    private RewardsServer(HttpServer http, Path dataFile) {
        this.http = http;
        this.dataFile = dataFile;
    }

    /**
     * Starts serving dataFile on 127.0.0.1:port (0 takes any free port).
     */
    public static RewardsServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        RewardsServer server = new RewardsServer(http, dataFile);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The address to give AppConfig.baseUrl, with its trailing "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: port (default 8080, 0 = any free port) and data file (default stubs/server-data.json). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server-data.json").toAbsolutePath();
        RewardsServer server = start(port, file);
        server.log = true;
        System.out.println("Serving " + file + " at " + server.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Data data = GSON.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Data.class);
            if (path.equals("notifications") && method.equals("GET")) {
                answer = notifications(data);
            } else if (!method.equals("POST")) {
                status = 404;
                answer = message("false", "No " + method + " " + path + " here");
            } else if (path.equals("rswsiywiodjzwkfykl")) {
                answer = adUnits(data, form(body).get("pkg_name"));
            } else if (path.equals("register")) {
                answer = register(data, form(body));
            } else if (path.equals("remuneration") || path.equals("recharge")
                    || path.equals("history") || path.equals("groups")) {
                JsonObject request = GSON.fromJson(body, JsonObject.class);
                User user = request != null && request.has("uid") && !request.get("uid").isJsonNull()
                        ? find(data, request.get("uid").getAsString()) : null;
                if (user == null) {
                    // the session is no longer valid: the app logs out
                    Map<String, Object> expired = message("false", "Your session has ended: please log in again");
                    expired.put("ex", "01");
                    answer = expired;
                } else if (path.equals("remuneration")) {
                    answer = remuneration(data, user);
                } else if (path.equals("recharge")) {
                    answer = recharge(data, user, request.has("enamt") && !request.get("enamt").isJsonNull()
                            ? request.get("enamt").getAsString() : "");
                } else if (path.equals("history")) {
                    answer = history(data, user);
                } else {
                    answer = groups(data, user);
                }
            } else {
                status = 404;
                answer = message("false", "No POST " + path + " here");
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable data file or request
            status = 500;
            answer = message("false", "Server error: " + e);
        }
        if (log) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> notifications(Data data) {
        List<Map<String, Object>> notes = new ArrayList<>();
        for (String note : data.notifications) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("note", note);
            notes.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("noteList", notes);
        return answer;
    }

    private Object adUnits(Data data, String packageName) {
        Map<String, String> ids = packageName == null ? null : data.adUnits.get(packageName);
        if (ids == null) {
            return message("false", "No ad units for package " + packageName);
        }
        return ids;
    }

    private Map<String, Object> register(Data data, Map<String, String> form) throws IOException {
        String name = form.getOrDefault("name", "").trim();
        String mobile = form.getOrDefault("mobile", "").trim();
        String password = form.getOrDefault("password", "");
        String code = form.getOrDefault("referral", "").trim();
        if (name.isEmpty() || !mobile.matches("[0-9]{10}") || password.isEmpty()) {
            return message("false", "Name, a 10-digit mobile number and a password are needed");
        }
        for (User user : data.users) {
            if (user.mobile.equals(mobile)) {
                return message("false", "The mobile number " + mobile + " is already registered");
            }
        }
        User referrer = null;
        if (!code.isEmpty()) {
            for (User user : data.users) {
                if (user.referralCode.equalsIgnoreCase(code)) {
                    referrer = user;
                }
            }
            if (referrer == null) {
                return message("false", "No user has the referral code " + code);
            }
        }
        long last = 1000;
        for (User user : data.users) {
            last = Math.max(last, Long.parseLong(user.uid));
        }
        User user = new User();
        user.uid = String.valueOf(last + 1);
        user.mobile = mobile;
        user.name = name;
        user.password = password;
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        user.referralCode = (letters.length() > 4 ? letters.substring(0, 4) : letters) + user.uid;
        user.referredBy = referrer == null ? null : referrer.uid;
        user.balance = BigDecimal.ZERO;
        data.users.add(user);
        save(data);
        return message("true", "Registered " + name + ": log in with " + mobile + ". Your referral code is "
                + user.referralCode);
    }

    private Map<String, Object> remuneration(Data data, User user) {
        int pending = 0;
        for (WithdrawRequest request : data.withdrawRequests) {
            if (request.uid.equals(user.uid) && !request.paid) {
                pending++;
            }
        }
        Map<String, Object> answer = message("true", "Enter an amount up to your balance of "
                + user.balance.toPlainString() + " Rs to ask for a withdrawal; it is paid to " + user.mobile
                + ". Pending requests: " + pending + ".");
        answer.put("totalEarn", user.balance.toPlainString());
        return answer;
    }

    private Map<String, Object> recharge(Data data, User user, String amountText) throws IOException {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim());
        } catch (NumberFormatException e) {
            return message("false", "Not an amount: " + amountText);
        }
        if (amount.signum() <= 0) {
            return message("false", "The amount must be more than 0");
        }
        if (amount.compareTo(user.balance) > 0) {
            return message("false", "Your balance of " + user.balance.toPlainString()
                    + " Rs does not cover " + amount.toPlainString() + " Rs");
        }
        WithdrawRequest request = new WithdrawRequest();
        request.uid = user.uid;
        request.mobile = user.mobile;
        request.amount = amount;
        request.date = LocalDate.now().toString();
        request.paid = false;
        data.withdrawRequests.add(request);
        user.balance = user.balance.subtract(amount);
        save(data);
        return message("true", "Withdraw request for " + amount.toPlainString() + " Rs to " + user.mobile
                + " recorded; it is pending. Balance left: " + user.balance.toPlainString() + " Rs");
    }

    private Map<String, Object> history(Data data, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (WithdrawRequest request : data.withdrawRequests) {
            if (request.uid.equals(user.uid)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("requestDate", request.date);
                row.put("isWithdraw", String.valueOf(request.paid));
                row.put("mobileNumber", request.mobile);
                row.put("withDrawAmt", request.amount.toPlainString());
                rows.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("wlist", rows);
        return answer;
    }

    private Map<String, Object> groups(Data data, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User child : data.users) {
            if (user.uid.equals(child.referredBy)) {
                int count = 0;
                for (User grandchild : data.users) {
                    if (child.uid.equals(grandchild.referredBy)) {
                        count++;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("childCount", String.valueOf(count));
                row.put("firstName", child.name);
                row.put("username", child.mobile);
                rows.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("child", rows);
        return answer;
    }

    private static User find(Data data, String uid) {
        for (User user : data.users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> message(String success, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("msg", msg);
        return answer;
    }

    /** Reads a form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Writes data back through a temporary file, so a failed write leaves the old file whole. */
    private void save(Data data) throws IOException {
        Path temp = dataFile.resolveSibling(dataFile.getFileName() + ".tmp");
        Files.writeString(temp, GSON.toJson(data) + "\n", StandardCharsets.UTF_8);
        Files.move(temp, dataFile, StandardCopyOption.REPLACE_EXISTING);
    }
}
