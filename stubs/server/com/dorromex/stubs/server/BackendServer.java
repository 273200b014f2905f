/*
 * Stand-in for the backend server, which can't be had here. It serves, on one address of this
 * machine, the calls the library makes: application and consumer registration, trigger and beacon
 * network sync. Each answer is computed from the request and from its data file (the known
 * application names, the triggers with the time each last changed, the beacon networks). Like the
 * backend, it answers its errors with HTTP 200 and an "error" key, and 401 to a request whose
 * TP-AUTH does not match a token it issued.
 */
package com.dorromex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final String DEFAULT_DATA_FILE = "stubs/server/backend.json";

    private static final Pattern TP_AUTH = Pattern.compile(
            "appid=\"([^\"]*)\", time=\"([^\"]*)\", un=\"([^\"]*)\", authtoken=\"([^\"]*)\", version=\"1\"");

    private final HttpServer mServer;
    private final List<String> mApplicationNames = new ArrayList<>();
    private final List<JSONObject> mTriggers = new ArrayList<>();
    private final JSONArray mNetworks;
    private final Map<String, String> mTokens = new HashMap<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom mRandom = new SecureRandom();
    private long mLastTime;
    private long mLastCurrentTime;

    /**
     * Starts serving on address (host:port) with the data of dataFile.
     */
    public static BackendServer start(String address, File dataFile) throws IOException, JSONException {
        String[] hostPort = address.split(":");
        BackendServer server = new BackendServer(
                new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])),
                new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
        server.mServer.start();
        return server;
    }

    private BackendServer(InetSocketAddress address, JSONObject data) throws IOException, JSONException {
        JSONArray applications = data.getJSONArray("applications");
        for (int i = 0; i < applications.length(); i++) {
            mApplicationNames.add(applications.getString(i));
        }
        JSONArray triggers = data.getJSONArray("triggers");
        for (int i = 0; i < triggers.length(); i++) {
            JSONObject trigger = triggers.getJSONObject(i);
            mTriggers.add(trigger);
            mLastTime = Math.max(mLastTime, trigger.getLong("updated_at"));
        }
        mNetworks = data.getJSONArray("networks");
        mServer = HttpServer.create(address, 0);
        mServer.createContext("/", this::handle);
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The requests served so far, each "METHOD path?query appid", with the application id of its
     * TP-AUTH header or "-" where it had none.
     */
    public List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /**
     * The current_time of the last triggers.json answer.
     */
    public synchronized long getLastCurrentTime() {
        return mLastCurrentTime;
    }

    /**
     * Changes a trigger's status ("live" or "deleted"); it counts as changed now.
     */
    public synchronized void setTriggerStatus(String triggerId, String status) throws JSONException {
        for (JSONObject trigger : mTriggers) {
            if (trigger.getString("id").equals(triggerId)) {
                trigger.put("status", status);
                trigger.put("updated_at", changeTime());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appId = authorisedApplication(exchange.getRequestHeaders().getFirst("TP-AUTH"));
        mRequests.add(method + " " + path + (query == null ? "" : "?" + query) + " " + (appId == null ? "-" : appId));

        int status = 200;
        String answer;
        try {
            if ("POST".equals(method) && "/api/connect/v1/apps/register.json".equals(path)) {
                answer = registerApplication(parseForm(body));
            } else if (appId == null) {
                status = 401;
                answer = new JSONObject().put("error", "Unauthorised").toString();
            } else if ("POST".equals(method) && "/api/connect/v2/consumers/register.json".equals(path)) {
                answer = new JSONObject().put("data", new JSONObject().put("id", UUID.randomUUID().toString())).toString();
            } else if ("GET".equals(method) && "/api/reward/v1/triggers.json".equals(path)) {
                answer = triggersChangedAfter(Long.parseLong(parseForm(query).get("updated_after")));
            } else if ("GET".equals(method) && "/api/reward/v1/networks.json".equals(path)) {
                answer = new JSONObject().put("networks", mNetworks).toString();
            } else {
                status = 404;
                answer = new JSONObject().put("error", "Not found").toString();
            }
        } catch (JSONException | RuntimeException e) {
            answer = "{\"error\":" + JSONObject.quote("Bad request: " + e.getMessage()) + "}";
        }

        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    private synchronized String registerApplication(Map<String, String> form) throws JSONException {
        if (!mApplicationNames.contains(form.get("name"))) {
            return new JSONObject().put("error", "Application or variant does not exist").toString();
        }
        String applicationId = UUID.randomUUID().toString();
        String token = new BigInteger(256, mRandom).toString(16);
        mTokens.put(applicationId, token);
        return new JSONObject().put("data", new JSONObject()
                .put("application_id", applicationId)
                .put("application_token", token)).toString();
    }

    private synchronized String triggersChangedAfter(long updatedAfter) throws JSONException {
        JSONArray changed = new JSONArray();
        for (JSONObject trigger : mTriggers) {
            if (trigger.getLong("updated_at") > updatedAfter) {
                JSONObject answer = new JSONObject(trigger.toString());
                answer.remove("updated_at");
                changed.put(answer);
            }
        }
        mLastTime = Math.max(mLastTime, System.currentTimeMillis() / 1000);
        mLastCurrentTime = mLastTime;
        return new JSONObject().put("current_time", mLastTime).put("triggers", changed).toString();
    }

    /**
     * A change is later than any current_time already answered, so the next sync sees it.
     */
    private long changeTime() {
        mLastTime = Math.max(mLastTime + 1, System.currentTimeMillis() / 1000);
        return mLastTime;
    }

    /**
     * The application id of a TP-AUTH header whose authtoken is the SHA-256 of time, application
     * id, nonce and the token issued to that application; null for any other header.
     */
    private synchronized String authorisedApplication(String header) {
        Matcher matcher = header == null ? null : TP_AUTH.matcher(header);
        if (matcher == null || !matcher.matches() || !mTokens.containsKey(matcher.group(1))) {
            return null;
        }
        try {
            String appId = matcher.group(1);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (matcher.group(2) + appId + matcher.group(3) + mTokens.get(appId)).getBytes(StandardCharsets.UTF_8));
            String expected = String.format("%064x", new BigInteger(1, digest));
            return expected.equals(matcher.group(4)) ? appId : null;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
