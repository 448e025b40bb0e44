// Stand-in for the streaming service's backend (a plain local stand-in, not the real service).
package com.gartaren.vortex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stands in for the streaming service's backend (REST API under api_base_url): a plain local
 * stand-in, not the real service. It listens on 127.0.0.1 only, keeps accounts, tokens,
 * favourites, mappings, layouts, feedback and game-session queues in memory, and serves the game
 * catalogue of stubs/server/catalogue.json. Purchases pass only for tokens a test registered;
 * streamer addresses always point at 127.0.0.1.
 */
public class BackendServer {

    /** One request as it arrived, for header checks in tests. */
    public static final class SeenRequest {
        public final String method;
        public final String path;
        public final String authorization;

        SeenRequest(String method, String path, String authorization) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
        }

        @Override
        public String toString() {
            return method + " " + path + " [" + authorization + "]";
        }
    }

    static final class Account {
        final String id;
        final String email;
        String password;
        final String publicToken;
        final String affiliateCode;
        String referral;
        boolean marketing;
        String type = "trial";
        boolean expired;
        long trialStart = System.currentTimeMillis();
        long paidSince;
        String subscribedVia;
        final Set<String> favourites = new LinkedHashSet<>();
        final LinkedList<String> lastPlayed = new LinkedList<>();
        final Map<String, String> mappings = new HashMap<>();
        final Map<String, String> layouts = new HashMap<>();
        final Set<String> purchases = new HashSet<>();

        Account(String id, String email, String password, String publicToken, String affiliateCode) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.publicToken = publicToken;
            this.affiliateCode = affiliateCode;
        }
    }

    static final class Session {
        final String token;
        final String gameId;
        final Account account;
        boolean ready;

        Session(String token, String gameId, Account account) {
            this.token = token;
            this.gameId = gameId;
            this.account = account;
        }
    }

    static final class Reply {
        final int code;
        final JsonElement json;
        byte[] raw;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    private static final Object WAITING = new Object();
    private static final int MIN_PASSWORD = 8;
    private static final int MAX_PASSWORD = 50;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Catalogue catalogue;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, LinkedList<Object>> queues = new HashMap<>();
    private final Map<String, Integer> hintIndex = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Set<String> registeredPurchaseTokens = new HashSet<>();
    private final List<SeenRequest> requests = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int queueLength = 1;
    private int streamerPort = 8193;
    private int nextUserId = 1;

    BackendServer(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer(Catalogue.load());
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        backend.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            backend.setStreamerPort(Integer.parseInt(args[1]));
        }
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- state for tests -------------------------------------------------------------------

    /** Creates the account (or takes the existing one with that password) and returns a fresh login token. */
    public synchronized String createAccount(String email, String password) {
        Account account = accountsByEmail.get(email.toLowerCase(Locale.US));
        if (account == null) {
            account = newAccount(email, password);
        } else if (!account.password.equals(password)) {
            throw new IllegalArgumentException("account exists with another password: " + email);
        }
        return issueToken(account);
    }

    public synchronized String userIdOf(String token) {
        Account account = tokens.get(token);
        return account == null ? null : account.id;
    }

    /** "trial" or "paid". */
    public synchronized void setAccountType(String email, String type) {
        Account account = account(email);
        account.type = type.toLowerCase(Locale.US);
        account.paidSince = System.currentTimeMillis();
    }

    /** Expires the account, or lifts the expiry and restarts its trial clock. */
    public synchronized void setExpired(String email, boolean expired) {
        Account account = account(email);
        account.expired = expired;
        if (!expired) {
            account.trialStart = System.currentTimeMillis();
        }
    }

    public synchronized List<String> getFavorites(String userId) {
        for (Account account : accountsByEmail.values()) {
            if (account.id.equals(userId)) {
                return new ArrayList<>(account.favourites);
            }
        }
        return Collections.emptyList();
    }

    public synchronized List<JsonObject> storedFeedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<String> passwordResetsSent() {
        return new ArrayList<>(passwordResets);
    }

    public synchronized void registerPurchaseToken(String purchaseToken) {
        registeredPurchaseTokens.add(purchaseToken);
    }

    /** How many others a game's first session request waits behind (for games with no queue yet). */
    public synchronized void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }

    public synchronized void setStreamerPort(int streamerPort) {
        this.streamerPort = streamerPort;
    }

    public synchronized List<SeenRequest> requests() {
        return new ArrayList<>(requests);
    }

    private Account account(String email) {
        Account account = accountsByEmail.get(email.toLowerCase(Locale.US));
        if (account == null) {
            throw new IllegalArgumentException("no account " + email);
        }
        return account;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.US);
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            synchronized (this) {
                requests.add(new SeenRequest(method, query == null ? path : path + "?" + query, authorization));
                try {
                    reply = route(method, path, parseQuery(query), body, authorization);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = failure(500, "unknown");
                }
            }
            byte[] bytes = reply.raw != null ? reply.raw : gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> query, String body, String authorization) {
        List<String> segs = new ArrayList<>();
        for (String seg : path.substring(1).split("/", -1)) {
            segs.add(URLDecoder.decode(seg, StandardCharsets.UTF_8));
        }
        if (segs.size() > 1 && segs.get(segs.size() - 1).isEmpty()) {
            segs.remove(segs.size() - 1);
        }
        String first = segs.get(0);
        int n = segs.size();
        JsonObject in = parseBody(body);
        Account user = authorised(authorization);

        if (first.equals("img") || first.equals("media")) {
            return method.equals("GET") ? media(first, path) : notAllowed();
        }
        if (first.equals("ping") && n == 1) {
            Reply reply = success();
            reply.headers.put("X-Region", catalogue.root.get("region").getAsString());
            return method.equals("GET") ? reply : notAllowed();
        }
        if (first.equals("auth") && n == 2) {
            if (!method.equals("POST")) {
                return notAllowed();
            }
            switch (segs.get(1)) {
                case "login": return login(in);
                case "register": return register(in);
                case "password-reset": return passwordReset(query.get("email"));
                case "oauth": return oauth(in);
                default: return notFound();
            }
        }
        if (first.equals("games") && n == 1) {
            return method.equals("GET") ? gamesList(query.get("category"), user) : notAllowed();
        }
        if (first.equals("games") && n == 2) {
            return method.equals("GET") ? gameDetails(segs.get(1), user) : notAllowed();
        }
        if (first.equals("dashboard") && n == 1) {
            return method.equals("GET") ? dashboard(user) : notAllowed();
        }
        if (first.equals("sessions") && n == 2 && segs.get(1).equals("hint")) {
            return method.equals("GET") ? hint(query.get("game_id")) : notAllowed();
        }

        // Everything below needs a signed-in account.
        boolean known = (first.equals("account") && n <= 3) || (first.equals("users") && (n == 3 || n == 4))
                || (first.equals("games") && n == 3) || (first.equals("sessions") && n <= 2)
                || (first.equals("feedback") && n == 1) || (first.equals("purchases") && n == 2);
        if (!known) {
            return notFound();
        }
        if (user == null && first.equals("sessions") && n == 1 && method.equals("POST")) {
            user = tokens.get(string(in, "auth_token"));
        }
        if (user == null) {
            return failure(401, "token_not_found");
        }
        if (first.equals("account")) {
            return account(method, segs, in, user);
        }
        if (first.equals("users")) {
            return favourites(method, segs, in, user);
        }
        if (first.equals("games")) {
            return perGameSetting(method, segs.get(1), segs.get(2), in, user);
        }
        if (first.equals("sessions")) {
            if (n == 1) {
                return method.equals("POST") ? startSession(in, user) : notAllowed();
            }
            return method.equals("GET") ? sessionStatus(segs.get(1), user) : notAllowed();
        }
        if (first.equals("feedback")) {
            return method.equals("POST") ? storeFeedback(in, user) : notAllowed();
        }
        if (segs.get(1).equals("google")) {
            return method.equals("POST") ? purchase(in, user) : notAllowed();
        }
        return notFound();
    }

    // ---- auth ------------------------------------------------------------------------------

    private Reply login(JsonObject in) {
        String email = string(in, "email");
        String pass = string(in, "pass");
        if (email == null || pass == null) {
            return failure(200, "bad_input");
        }
        if (!validEmail(email)) {
            return failure(200, "invalid_email");
        }
        Account account = accountsByEmail.get(email.toLowerCase(Locale.US));
        if (account == null) {
            return failure(200, "account_not_exists");
        }
        if (!account.password.equals(pass)) {
            return failure(200, "invalid_password");
        }
        return tokenReply(account, issueToken(account));
    }

    private Reply register(JsonObject in) {
        String email = string(in, "email");
        String pass = string(in, "pass");
        if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
            return failure(200, "json_data_empty");
        }
        if (!validEmail(email)) {
            return failure(200, "invalid_email");
        }
        if (pass.length() < MIN_PASSWORD || pass.length() > MAX_PASSWORD) {
            return failure(200, "invalid_password");
        }
        if (accountsByEmail.containsKey(email.toLowerCase(Locale.US))) {
            return failure(200, "account_already_exists");
        }
        Account account = newAccount(email, pass);
        account.referral = string(in, "referral");
        account.marketing = in.has("marketing") && in.get("marketing").getAsBoolean();
        return tokenReply(account, issueToken(account));
    }

    private Reply passwordReset(String email) {
        if (email == null || !validEmail(email)) {
            return failure(200, "invalid_email");
        }
        if (!accountsByEmail.containsKey(email.toLowerCase(Locale.US))) {
            return failure(200, "email_not_found");
        }
        passwordResets.add(email);
        return success();
    }

    /** Takes the e-mail from the id token's claims; signs in that account or creates it. */
    private Reply oauth(JsonObject in) {
        String accessToken = string(in, "access_token");
        String idToken = string(in, "id_token");
        if (accessToken == null || accessToken.isEmpty() || idToken == null || idToken.isEmpty()) {
            return failure(200, "json_data_empty");
        }
        String email = null;
        String[] parts = idToken.split("\\.");
        if (parts.length >= 2) {
            try {
                JsonObject claims = JsonParser.parseString(
                        new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                email = string(claims, "email");
            } catch (RuntimeException e) {
                email = null;
            }
        }
        if (email == null || !validEmail(email)) {
            return failure(200, "invalid_id_token");
        }
        Account account = accountsByEmail.get(email.toLowerCase(Locale.US));
        if (account == null) {
            account = newAccount(email, newToken());
        }
        Reply reply = tokenReply(account, issueToken(account));
        JsonObject json = reply.json.getAsJsonObject();
        json.addProperty("user_id", account.id);
        json.addProperty("is_product_booked", false);
        return reply;
    }

    private Reply tokenReply(Account account, String token) {
        JsonObject json = status("success");
        json.addProperty("token", token);
        json.addProperty("public_token", account.publicToken);
        return new Reply(200, json);
    }

    // ---- account ---------------------------------------------------------------------------

    private Reply account(String method, List<String> segs, JsonObject in, Account user) {
        String sub = segs.size() > 1 ? segs.get(1) : "";
        if (sub.isEmpty() && segs.size() == 1) {
            return method.equals("GET") ? accountInfo(user) : notAllowed();
        }
        if (sub.equals("affiliate") && segs.size() == 2) {
            if (!method.equals("GET")) {
                return notAllowed();
            }
            JsonObject json = status("success");
            json.addProperty("affiliate_code", user.affiliateCode);
            return new Reply(200, json);
        }
        if (sub.equals("password") && segs.size() == 2) {
            return method.equals("PUT") ? changePassword(in, user) : notAllowed();
        }
        if (sub.equals("last-played") && segs.size() == 2) {
            if (!method.equals("GET")) {
                return notAllowed();
            }
            JsonArray ids = new JsonArray();
            user.lastPlayed.forEach(ids::add);
            return new Reply(200, ids);
        }
        if (sub.equals("last-played") && segs.size() == 3) {
            if (!method.equals("POST")) {
                return notAllowed();
            }
            String gameId = segs.get(2);
            if (catalogue.game(gameId) == null) {
                return failure(404, "game_instance_not_found");
            }
            user.lastPlayed.remove(gameId);
            user.lastPlayed.addFirst(gameId);
            while (user.lastPlayed.size() > 10) {
                user.lastPlayed.removeLast();
            }
            return success();
        }
        return notFound();
    }

    private Reply accountInfo(Account user) {
        long now = System.currentTimeMillis();
        boolean paid = user.type.equals("paid");
        long trialEnd = user.trialStart + catalogue.root.get("trial_seconds").getAsLong() * 1000L;
        long paidEnd = user.paidSince + catalogue.root.get("paid_days").getAsLong() * 86_400_000L;
        long end = paid ? paidEnd : trialEnd;
        boolean expired = user.expired || now >= end;
        JsonObject json = status("success");
        json.addProperty("account_type", user.type);
        json.addProperty("is_expired", expired);
        json.addProperty("expire_date", date(end));
        json.addProperty("can_subscribe", !paid);
        json.addProperty("can_upgrade", false);
        json.addProperty("public_token", user.publicToken);
        if (user.subscribedVia != null) {
            json.addProperty("subscribed_via", user.subscribedVia);
        }
        json.addProperty("allow_marketing", user.marketing);
        json.addProperty("time_left", expired || paid ? 0 : (int) ((trialEnd - now) / 1000L));
        JsonObject subscription = catalogue.subscription(user.type).deepCopy();
        int available = 0;
        for (JsonObject game : catalogue.games) {
            if (!Catalogue.comingSoon(game) && Catalogue.availableTo(game, user.type)) {
                available++;
            }
        }
        subscription.addProperty("available_games", available);
        json.add("subscription_info", subscription);
        return new Reply(200, json);
    }

    private Reply changePassword(JsonObject in, Account user) {
        String oldPassword = string(in, "old_password");
        String newPassword = string(in, "new_password");
        if (oldPassword == null || newPassword == null) {
            return failure(200, "json_data_empty");
        }
        if (!user.password.equals(oldPassword)) {
            return failure(200, "invalid_pass_old");
        }
        if (newPassword.length() < MIN_PASSWORD || newPassword.length() > MAX_PASSWORD) {
            return failure(200, "invalid_pass_new");
        }
        user.password = newPassword;
        return success();
    }

    // ---- games -----------------------------------------------------------------------------

    private Reply gamesList(String category, Account user) {
        JsonArray list = new JsonArray();
        for (JsonObject game : catalogue.games) {
            if (category == null || Catalogue.inCategory(game, category)) {
                list.add(wireGame(game, user));
            }
        }
        JsonObject json = status("success");
        json.add("games_list", list);
        return new Reply(200, json);
    }

    private Reply gameDetails(String gameId, Account user) {
        JsonObject game = catalogue.game(gameId);
        if (game == null) {
            return failure(200, "game_instance_not_found");
        }
        JsonObject json = wireGame(game, user);
        json.addProperty("status", "success");
        return new Reply(200, json);
    }

    private Reply dashboard(Account user) {
        List<JsonObject> ready = new ArrayList<>();
        List<JsonObject> soon = new ArrayList<>();
        for (JsonObject game : catalogue.games) {
            (Catalogue.comingSoon(game) ? soon : ready).add(game);
        }
        List<JsonObject> popular = new ArrayList<>(ready);
        popular.sort(Comparator.comparingInt((JsonObject g) -> g.get("popularity").getAsInt()).reversed());
        List<JsonObject> recent = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>();
        List<JsonObject> premium = new ArrayList<>();
        for (JsonObject game : ready) {
            if (game.get("newly_added").getAsBoolean()) {
                recent.add(game);
            }
            if (game.get("hot").getAsBoolean()) {
                hot.add(game);
            }
            if (!Catalogue.availableTo(game, "trial")) {
                premium.add(game);
            }
        }
        recent.sort(Comparator.comparing((JsonObject g) -> g.get("added_date").getAsString()).reversed());
        JsonObject categories = new JsonObject();
        for (JsonElement category : catalogue.categories()) {
            String name = category.getAsJsonObject().get("name").getAsString();
            List<JsonObject> inCategory = new ArrayList<>();
            for (JsonObject game : ready) {
                if (Catalogue.inCategory(game, name)) {
                    inCategory.add(game);
                }
            }
            categories.add(name, wireGames(inCategory, user));
        }
        List<JsonObject> favourites = new ArrayList<>();
        List<JsonObject> lastPlayed = new ArrayList<>();
        if (user != null) {
            user.favourites.forEach(id -> favourites.add(catalogue.game(id)));
            user.lastPlayed.forEach(id -> lastPlayed.add(catalogue.game(id)));
        }
        JsonObject json = status("success");
        json.addProperty("terms_to_accept", false);
        json.add("favourites_games", wireGames(favourites, user));
        json.add("newest_games", wireGames(recent, user));
        json.add("categories_and_games", categories);
        json.add("popular_games", wireGames(popular, user));
        json.add("premium_games", wireGames(premium, user));
        json.add("last_played_games", wireGames(lastPlayed, user));
        json.add("comming_soon_games", wireGames(soon, user));
        json.add("hot_games", wireGames(hot, user));
        return new Reply(200, json);
    }

    private JsonArray wireGames(List<JsonObject> games, Account user) {
        JsonArray array = new JsonArray();
        games.forEach(game -> array.add(wireGame(game, user)));
        return array;
    }

    /** The catalogue entry as the app reads it: own keys dropped, per-user flags set, image paths made absolute. */
    private JsonObject wireGame(JsonObject game, Account user) {
        JsonObject json = game.deepCopy();
        json.remove("popularity");
        json.remove("added_date");
        json.remove("hints");
        json.remove("age_restricted");
        String id = game.get("instance_id").getAsString();
        json.addProperty("favourite", user != null && user.favourites.contains(id));
        JsonArray plans = new JsonArray();
        for (JsonElement type : game.getAsJsonArray("in_subscription_types")) {
            JsonObject plan = new JsonObject();
            plan.addProperty("name", catalogue.subscription(type.getAsString()).get("name").getAsString());
            plan.addProperty("type", type.getAsString());
            plans.add(plan);
        }
        json.add("available_in_subscription_types", plans);
        return (JsonObject) absolute(json);
    }

    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.startsWith("img/") || value.startsWith("media/")) {
                return new JsonPrimitive(baseUrl() + value);
            }
        }
        return element;
    }

    // ---- favourites, mappings, layouts -----------------------------------------------------

    /** The path's user id must be the signed-in user's id or public token; an empty one (a session with neither) means the signed-in user. */
    private Reply favourites(String method, List<String> segs, JsonObject in, Account user) {
        String userId = segs.get(1);
        if (!segs.get(2).equals("favourites")) {
            return notFound();
        }
        if (!userId.isEmpty() && !userId.equals(user.id) && !userId.equals(user.publicToken)) {
            return failure(403, "forbidden");
        }
        if (segs.size() == 3 && method.equals("GET")) {
            List<JsonObject> games = new ArrayList<>();
            user.favourites.forEach(id -> games.add(catalogue.game(id)));
            JsonObject json = status("success");
            json.add("games_list", wireGames(games, user));
            return new Reply(200, json);
        }
        if (segs.size() == 3 && method.equals("POST")) {
            String gameId = string(in, "game_instance_id");
            if (gameId == null || gameId.isEmpty()) {
                return failure(200, "json_data_empty");
            }
            if (catalogue.game(gameId) == null) {
                return failure(404, "game_instance_not_found");
            }
            user.favourites.add(gameId);
            return success();
        }
        if (segs.size() == 4 && method.equals("DELETE")) {
            String gameId = segs.get(3);
            if (catalogue.game(gameId) == null) {
                return failure(404, "game_instance_not_found");
            }
            user.favourites.remove(gameId);
            return success();
        }
        return notAllowed();
    }

    private Reply perGameSetting(String method, String gameId, String setting, JsonObject in, Account user) {
        boolean mapping = setting.equals("gamepad-mapping");
        if (!mapping && !setting.equals("touch-layout")) {
            return notFound();
        }
        if (catalogue.game(gameId) == null) {
            return failure(404, "game_instance_not_found");
        }
        Map<String, String> stored = mapping ? user.mappings : user.layouts;
        String key = mapping ? "gamepad_mapping" : "touch_layout";
        switch (method) {
            case "PUT":
                String value;
                if (mapping) {
                    if (in.size() == 0) {
                        return failure(400, "json_data_empty");
                    }
                    value = gson.toJson(in);
                } else {
                    value = string(in, "touch_layout");
                    try {
                        JsonParser.parseString(value).getAsJsonArray();
                    } catch (RuntimeException e) {
                        return failure(400, "invalid_touch_layout");
                    }
                }
                stored.put(gameId, value);
                return success();
            case "DELETE":
                stored.remove(gameId);
                // fall through: answer the default now in force
            case "GET":
                String current = stored.get(gameId);
                if (current == null) {
                    current = gson.toJson(catalogue.root.get(mapping ? "default_gamepad_mapping" : "default_touch_layout"));
                }
                JsonObject json = status("success");
                json.addProperty(key, current);
                return new Reply(200, json);
            default:
                return notAllowed();
        }
    }

    // ---- sessions --------------------------------------------------------------------------

    private Reply startSession(JsonObject in, Account user) {
        String gameId = string(in, "game_instance_id");
        if (gameId == null || gameId.isEmpty()) {
            return failure(200, "json_data_empty");
        }
        JsonObject game = catalogue.game(gameId);
        if (game == null || Catalogue.comingSoon(game)) {
            return failure(200, "game_instance_not_found");
        }
        if (user.expired || accountInfo(user).json.getAsJsonObject().get("is_expired").getAsBoolean()) {
            return failure(200, "account_expired");
        }
        if (!Catalogue.availableTo(game, user.type)) {
            return failure(200, "game_unavailable_in_subscription_plan");
        }
        if (Catalogue.ageRestricted(game)) {
            // No age is ever verified here: an age-restricted game asks for it on every start.
            JsonObject json = status("failure");
            JsonObject action = new JsonObject();
            action.addProperty("type", "age_verification");
            json.add("action_required", action);
            return new Reply(200, json);
        }
        LinkedList<Object> queue = queues.get(gameId);
        if (queue == null) {
            queue = new LinkedList<>();
            for (int i = 0; i < queueLength; i++) {
                queue.add(WAITING);
            }
            queues.put(gameId, queue);
        }
        Session session = new Session(newToken(), gameId, user);
        sessions.put(session.token, session);
        queue.add(session);
        return sessionReply(session);
    }

    /** Each status poll moves the game's queue on by one. */
    private Reply sessionStatus(String token, Account user) {
        Session session = sessions.get(token);
        if (session == null || session.account != user) {
            return failure(200, "game_session_token_not_found");
        }
        LinkedList<Object> queue = queues.get(session.gameId);
        if (!session.ready && !queue.isEmpty()) {
            Object head = queue.removeFirst();
            if (head instanceof Session) {
                ((Session) head).ready = true;
            }
        }
        return sessionReply(session);
    }

    private Reply sessionReply(Session session) {
        LinkedList<Object> queue = queues.get(session.gameId);
        if (!session.ready && queue.indexOf(session) == 0) {
            queue.removeFirst();
            session.ready = true;
        }
        JsonObject json = status(session.ready ? "success" : "preparing");
        json.addProperty("token", session.token);
        if (session.ready) {
            json.addProperty("game_ip", "127.0.0.1");
            json.addProperty("game_port", String.valueOf(streamerPort));
        } else {
            json.addProperty("position_in_queue", queue.indexOf(session));
        }
        return new Reply(200, json);
    }

    /** Hints of the game in turn, one per request. */
    private Reply hint(String gameId) {
        List<String> hints = gameId == null ? Collections.emptyList() : catalogue.hints(gameId);
        if (hints.isEmpty()) {
            return failure(200, "game_instance_not_found");
        }
        int index = hintIndex.merge(gameId, 1, Integer::sum) - 1;
        JsonObject hint = new JsonObject();
        hint.addProperty("text", hints.get(index % hints.size()));
        JsonObject json = status("success");
        json.add("hint", hint);
        return new Reply(200, json);
    }

    // ---- feedback, purchases ---------------------------------------------------------------

    private Reply storeFeedback(JsonObject in, Account user) {
        if (!in.has("rating") || !in.get("rating").isJsonPrimitive()) {
            return failure(400, "json_data_empty");
        }
        int rating = in.get("rating").getAsInt();
        if (rating < 1 || rating > 5) {
            return failure(400, "invalid_rating");
        }
        JsonObject stored = in.deepCopy();
        stored.addProperty("user_id", user.id);
        feedback.add(stored);
        return success();
    }

    /** Unpaid unless the purchase token was registered by the test; then the account becomes paid. */
    private Reply purchase(JsonObject in, Account user) {
        String purchaseToken = string(in, "purchase_token");
        if (purchaseToken == null || !registeredPurchaseTokens.contains(purchaseToken)) {
            return failure(402, "purchase_not_verified");
        }
        if (!user.purchases.add(purchaseToken)) {
            return new Reply(200, status("already_added"));
        }
        user.type = "paid";
        user.expired = false;
        user.paidSince = System.currentTimeMillis();
        user.subscribedVia = "Android";
        return success();
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Reply media(String kind, String path) {
        Reply reply = new Reply(200, null);
        if (kind.equals("media")) {
            reply.raw = new byte[0];
            reply.contentType = "video/mp4";
            return reply;
        }
        reply.raw = images.computeIfAbsent(path, BackendServer::png);
        reply.contentType = "image/png";
        return reply;
    }

    /** A small one-colour PNG whose colour follows the path. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.6f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Account authorised(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(authorization.substring("Bearer ".length()).trim());
    }

    private Account newAccount(String email, String password) {
        Account account = new Account("u" + nextUserId, email, password, newToken(), "AFF" + (1000 + nextUserId));
        nextUserId++;
        accountsByEmail.put(email.toLowerCase(Locale.US), account);
        return account;
    }

    private String issueToken(Account account) {
        String token = newToken();
        tokens.put(token, account);
        return token;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.', at) > at + 1 && !email.endsWith(".");
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject parseBody(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject status(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return json;
    }

    private static Reply success() {
        return new Reply(200, status("success"));
    }

    private static Reply failure(int code, String reason) {
        JsonObject json = status("failure");
        json.addProperty("reason", reason);
        return new Reply(code, json);
    }

    private static Reply notFound() {
        return failure(404, "not_found");
    }

    private static Reply notAllowed() {
        return failure(405, "method_not_allowed");
    }
}
