// Stand-in for the team calendar API server (API.SERVER), which can't be reached from here: a
// loopback server on a free port with the same routes, whose members come from members.json
// beside this class (with the seeds of links it e-mailed before). Point the app at it with
// API.init(API.getRetrofit().newBuilder().baseUrl(server.url()).build()).
package com.pelnenix.android.teamcalendar.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiServer implements Closeable {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer mServer = new MockWebServer();
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, String> mSeedEmails = new HashMap<>();
    private final Map<String, List<String>> mTokens = new HashMap<>();
    private final List<String> mAnswers = new ArrayList<>();
    private JsonArray mPartners;
    private JsonArray mMembers;
    private String mLastLink;
    private int mFailNext;

    /** Binds loopback on a free port and loads the members, their links pointing at this server. */
    public ApiServer start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        mServer.start(InetAddress.getLoopbackAddress(), 0);
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("members.json"), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        JsonObject data = GSON.fromJson(text.toString().replace("{server}", url()), JsonObject.class);
        mPartners = data.getAsJsonArray("partners");
        mMembers = data.getAsJsonArray("members");
        for (Map.Entry<String, JsonElement> seed : data.getAsJsonObject("seeds").entrySet()) {
            mSeedEmails.put(seed.getKey(), seed.getValue().getAsString());
        }
        return this;
    }

    /** The base url, ending with "/". */
    public String url() {
        return mServer.url("/").toString();
    }

    @Override
    public void close() throws IOException {
        mServer.shutdown();
    }

    /** The link in the last e-mail the server would have sent, or null. */
    public synchronized String lastLink() {
        return mLastLink;
    }

    public synchronized List<String> seedsFor(String email) {
        List<String> seeds = new ArrayList<>();
        for (Map.Entry<String, String> entry : mSeedEmails.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(email)) {
                seeds.add(entry.getKey());
            }
        }
        return seeds;
    }

    public synchronized List<String> tokensFor(String seed) {
        List<String> tokens = mTokens.get(seed);
        return tokens == null ? new ArrayList<String>() : new ArrayList<>(tokens);
    }

    /** Invitation answers received, each as path and query. */
    public synchronized List<String> answers() {
        return new ArrayList<>(mAnswers);
    }

    /** The next request, whatever it is, gets this status code and an error body. */
    public synchronized void failNext(int code) {
        mFailNext = code;
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (mFailNext != 0) {
            int code = mFailNext;
            mFailNext = 0;
            return status(code, "error", "failure");
        }
        if ("GET".equals(request.getMethod()) && path.startsWith("/pages/")) {
            return page(path.substring("/pages/".length()), url.queryParameter("member"));
        }
        if (!mPartners.contains(GSON.toJsonTree(String.valueOf(request.getHeader("partner"))))) {
            return status(403, "error", "partner");
        }
        if ("GET".equals(request.getMethod())) {
            mAnswers.add(path + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));
            return new MockResponse();
        }
        JsonObject body;
        try {
            body = GSON.fromJson(request.getBody().readUtf8(), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        if (!"POST".equals(request.getMethod()) || body == null) {
            return status(400, "error", "bad-request");
        }
        String seed = string(body, "seed");
        String seedEmail = seed == null ? null : mSeedEmails.get(seed);
        switch (path) {
            case "/parental/request":
                String email = string(body, "email");
                if (email == null || membersOf(email).size() == 0) {
                    return status(200, "error", "not-found");
                }
                byte[] bytes = new byte[16];
                mRandom.nextBytes(bytes);
                StringBuilder newSeed = new StringBuilder();
                for (byte b : bytes) {
                    newSeed.append(String.format(Locale.US, "%02x", b));
                }
                mSeedEmails.put(newSeed.toString(), email);
                mLastLink = "spl://pelnenix.com?seed=" + newSeed;
                System.out.println("ApiServer: e-mail to " + email + " with link " + mLastLink);
                return status(200, "success", null);
            case "/parental/verify":
                return seedEmail == null ? status(404, "error", "not-found") : json(200, membersOf(seedEmail));
            case "/parental/token":
                String token = string(body, "token");
                if (seedEmail == null || token == null) {
                    return status(200, "error", "not-found");
                }
                List<String> tokens = mTokens.get(seed);
                if (tokens == null) {
                    mTokens.put(seed, tokens = new ArrayList<>());
                }
                tokens.add(token);
                return status(200, "success", null);
            case "/parental/renewal":
                JsonElement id = body.get("id");
                for (JsonElement member : seedEmail == null ? new JsonArray() : membersOf(seedEmail)) {
                    if (id != null && member.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("status", "success");
                        answer.addProperty("renewalurl", url() + "pages/renewal?member=" + id);
                        return json(200, answer);
                    }
                }
                return status(200, "error", "not-found");
            default:
                return status(404, "error", "not-found");
        }
    }

    /** The members whose own or other contacts have this e-mail. */
    private JsonArray membersOf(String email) {
        JsonArray found = new JsonArray();
        for (JsonElement member : mMembers) {
            JsonObject contacts = member.getAsJsonObject().getAsJsonObject("contacts");
            JsonArray emails = new JsonArray();
            if (contacts.has("athlete")) {
                emails.add(contacts.getAsJsonObject("athlete"));
            }
            if (contacts.has("others")) {
                emails.addAll(contacts.getAsJsonArray("others"));
            }
            for (JsonElement contact : emails) {
                if (email.equalsIgnoreCase(string(contact.getAsJsonObject(), "email"))) {
                    found.add(member);
                    break;
                }
            }
        }
        return found;
    }

    private MockResponse page(String name, String memberId) {
        for (JsonElement element : mMembers) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("id").getAsString().equals(memberId)) {
                String title = name + ": " + string(member, "firstname") + " " + string(member, "lastname");
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static MockResponse status(int code, String status, String errorCode) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        if (errorCode != null) {
            body.addProperty("code", errorCode);
        }
        return json(code, body);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }
}
