// Stand-in for the streaming service's backend (a plain local stand-in, not the real service).
package com.gartaren.vortex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Game catalogue of the backend stand-in (BackendServer), read from stubs/server/catalogue.json.
 * Keys the stand-in keeps to itself (popularity, added_date, hints, age_restricted) never go out on the wire.
 */
final class Catalogue {

    static final String FILE = "stubs/server/catalogue.json";

    final JsonObject root;
    final List<JsonObject> games = new ArrayList<>();

    Catalogue(JsonObject root) {
        this.root = root;
        for (JsonElement game : root.getAsJsonArray("games")) {
            games.add(game.getAsJsonObject());
        }
    }

    /** Working directory first (Maven runs from the repo root), then the class path, then up from the compiled classes. */
    static Catalogue load() {
        try {
            Path path = Paths.get(FILE);
            if (!Files.exists(path)) {
                InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json");
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        return new Catalogue(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
                Path dir = Paths.get(Catalogue.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                while (dir != null && !Files.exists(dir.resolve(FILE))) {
                    dir = dir.getParent();
                }
                if (dir == null) {
                    throw new IllegalStateException("catalogue not found: " + FILE);
                }
                path = dir.resolve(FILE);
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return new Catalogue(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read " + FILE, e);
        }
    }

    JsonObject game(String id) {
        for (JsonObject game : games) {
            if (game.get("instance_id").getAsString().equals(id)) {
                return game;
            }
        }
        return null;
    }

    static boolean inCategory(JsonObject game, String category) {
        for (JsonElement name : game.getAsJsonArray("categories_list")) {
            if (name.getAsString().toLowerCase(Locale.US).equals(category.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    static boolean availableTo(JsonObject game, String accountType) {
        for (JsonElement type : game.getAsJsonArray("in_subscription_types")) {
            if (type.getAsString().equals(accountType)) {
                return true;
            }
        }
        return false;
    }

    static boolean comingSoon(JsonObject game) {
        return game.get("state").getAsInt() == 1;
    }

    static boolean ageRestricted(JsonObject game) {
        return game.has("age_restricted") && game.get("age_restricted").getAsBoolean();
    }

    JsonArray categories() {
        return root.getAsJsonArray("categories");
    }

    JsonObject subscription(String accountType) {
        return root.getAsJsonObject("subscriptions").getAsJsonObject(accountType);
    }

    List<String> hints(String gameId) {
        List<String> hints = new ArrayList<>();
        JsonObject game = game(gameId);
        if (game != null) {
            for (JsonElement hint : game.getAsJsonArray("hints")) {
                hints.add(hint.getAsString());
            }
        }
        return hints;
    }
}
