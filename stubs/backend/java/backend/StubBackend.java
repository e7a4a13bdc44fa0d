/*
 * Stand-in for the app's server: a small HTTPS server on 127.0.0.1:443 that answers for every host
 * the app names (the JVM maps them here through stubs/backend/hosts). It serves the calls of Api,
 * ApiConnect, forgot.php and the images from stubs/backend/data.json, filters and pages by the
 * request, and keeps comments, favourites and messages in memory. Tests and StartApp start it
 * in-process with StubBackend.start(); stub_set.php changes a setting and stub_fail.php makes the
 * next call of a name fail.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubBackend {

    private static final String STARTED = "stub.backend.started";
    private static final String DATA = "stubs/backend/data.json";
    private static final String KEYSTORE = "target/stub-server.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String MEDIA = "https://media.example/";
    private static final int PAGE_SIZE = 6;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject settings;
    private final JsonArray categories;
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> genreNames = new HashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, List<Integer>> favorites = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private int lastCommentId;

    /** Starts the server once per JVM; returns quietly when it runs already or the port is taken. */
    public static synchronized void start() {
        // A property, not a field: Robolectric may load this class in more than one class loader.
        if (System.getProperty(STARTED) != null) return;
        try {
            StubBackend backend = new StubBackend(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread thread = new Thread(r, "stub-backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", backend::handle);
            server.start();
        } catch (BindException e) {
            // Another class loader or process serves the port already.
        } catch (Exception e) {
            throw new IllegalStateException("stub backend failed to start", e);
        }
        System.setProperty(STARTED, "true");
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        // The default provider: Robolectric puts Conscrypt first, and asking for SunJSSE breaks it.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    StubBackend(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            genreNames.put(c.remove("slug").getAsString(), c.get("category_name").getAsString());
            categories.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            addComment(c.get("film_id").getAsString(), c.get("user_id").getAsString(),
                    c.get("content").getAsString(), c.get("date_time").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            addMessage(m.get("user_id").getAsString(), m.get("role").getAsString(),
                    m.get("message_text").getAsString(), m.get("date_time").getAsString());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                send(exchange, 200, "image/png", image(name));
            } else if (name.equals("bonus.html")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head>"
                        + "<body><h1>Интересное</h1><p>Подборки фильмов недели.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (name.endsWith(".mp4")) {
                send(exchange, 200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } else if (name.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4});
            } else {
                Integer failure = failure(name);
                JsonElement answer = failure == null ? answer(name, params) : null;
                if (failure != null) {
                    send(exchange, failure, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
                } else if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A 64x64 solid PNG whose colour comes from the file name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The status that the next call of this name answers with, set by stub_fail.php; null: none. */
    private synchronized Integer failure(String name) {
        return failing.remove(name);
    }

    /** The JSON answer of an API call, or null for an unknown call or record (404). */
    private synchronized JsonElement answer(String name, Map<String, String> p) {
        switch (name) {
            case "api_settings.php": {
                JsonArray list = new JsonArray();
                list.add(settings);
                return status("settings", list);
            }
            case "api_categories.php":
                return status("categories", categories);
            case "films.php":
                return page(select(false, null, null), p);
            case "serials.php":
                return page(select(true, null, null), p);
            case "films_genre.php":
                return page(byGenre(false, p.get("genre")), p);
            case "serials_genre.php":
                return page(byGenre(true, p.get("genre")), p);
            case "filter.php":
                // The filter screen sends the genre's name, as the categories API gives it.
                return page(select("serials".equals(p.get("type")), slug(p.get("genre")), p.get("year")), p);
            case "search.php": {
                String q = p.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject v : videos) {
                    if (v.get("name_rus").getAsString().toLowerCase(Locale.ROOT).contains(q)) found.add(v);
                }
                return videoList(found, 1);
            }
            case "film_info.php":
            case "serial_info.php": {
                JsonObject v = video(p.get("name_id"), name.equals("serial_info.php"));
                return v == null ? null : info(v);
            }
            case "season_info.php":
                return season(video(p.get("name_id"), true), p.get("season"));
            case "link.php":
                return link(p.get("mobi_link_id"));
            case "comments.php": {
                JsonArray list = new JsonArray();
                for (JsonObject c : comments.values()) {
                    if (c.get("film_id").getAsString().equals(p.get("film_id"))) list.add(commentView(c));
                }
                JsonObject o = status("comments", list);
                o.addProperty("count", list.size());
                return o;
            }
            case "comment_send.php":
                return value(user(p.get("user_id")) != null && video(p.get("film_id")) != null
                        && addComment(p.get("film_id"), p.get("user_id"), p.get("content"), p.get("date_time")));
            case "comment_update.php": {
                JsonObject c = comments.get(p.get("comment_id"));
                if (c != null) {
                    c.addProperty("content", p.get("content"));
                    c.addProperty("date_time", p.get("date_time"));
                }
                return value(c != null);
            }
            case "comment_delete.php":
                return value(comments.remove(p.get("comment_id")) != null);
            case "favorite_add.php": {
                JsonObject v = video(p.get("film_id"));
                List<Integer> ids = favorites.computeIfAbsent(p.get("user_id"), k -> new ArrayList<>());
                if (v != null) {
                    ids.remove(Integer.valueOf(v.get("id").getAsInt()));
                    ids.add(0, v.get("id").getAsInt());
                }
                return value(v != null);
            }
            case "favorite_check.php":
                return value(favoriteIds(p.get("user_id")).contains(toInt(p.get("film_id"), -1)));
            case "favorite_del.php":
                return value(favoriteIds(p.get("user_id")).remove(Integer.valueOf(toInt(p.get("film_id"), -1))));
            case "favorites.php": {
                List<JsonObject> list = new ArrayList<>();
                for (int id : favoriteIds(p.get("user_id"))) list.add(video(String.valueOf(id)));
                return videoList(list, list.isEmpty() ? 0 : 1);
            }
            case "login.php": {
                JsonObject o = new JsonObject();
                for (JsonObject u : users) {
                    if (u.get("email").getAsString().equalsIgnoreCase(p.getOrDefault("email", "").trim())
                            && u.get("password").getAsString().equals(p.get("password"))) {
                        o.addProperty("value", "1");
                        o.addProperty("user_id", u.get("id").getAsString());
                        o.addProperty("message", "Добро пожаловать, " + u.get("name").getAsString());
                        return o;
                    }
                }
                o.addProperty("value", "0");
                o.addProperty("message", "Неверный email или пароль");
                return o;
            }
            case "forgot.php": {
                boolean known = false;
                for (JsonObject u : users) known |= u.get("email").getAsString().equalsIgnoreCase(p.getOrDefault("email", "").trim());
                JsonObject r = new JsonObject();
                r.addProperty("msg", known ? "Пароль отправлен на вашу почту" : "Пользователь с таким email не найден");
                r.addProperty("success", known ? 1 : 0);
                JsonArray list = new JsonArray();
                list.add(r);
                JsonObject o = new JsonObject();
                o.add("result", list);
                return o;
            }
            case "user_details.php": {
                JsonArray list = new JsonArray();
                JsonObject u = user(p.get("id"));
                if (u != null) list.add(u);
                return list;
            }
            case "messages.php": {
                JsonArray list = new JsonArray();
                for (JsonObject m : messages.getOrDefault(p.get("user_id"), new ArrayList<>())) list.add(m);
                return list;
            }
            case "message_send.php":
                return value(user(p.get("user_id")) != null && !p.getOrDefault("message_text", "").isEmpty()
                        && addMessage(p.get("user_id"), "user", p.get("message_text"), p.get("date_time")));
            case "stub_set.php": {
                String v = p.getOrDefault("value", "");
                if (v.equals("true") || v.equals("false")) {
                    settings.addProperty(p.get("key"), Boolean.parseBoolean(v));
                } else if (v.matches("-?\\d+")) {
                    settings.addProperty(p.get("key"), Long.parseLong(v));
                } else if (v.matches("-?\\d*\\.\\d+")) {
                    settings.addProperty(p.get("key"), Double.parseDouble(v));
                } else {
                    settings.addProperty(p.get("key"), v);
                }
                return value(true);
            }
            case "stub_fail.php": {
                // code 200 sends a body that is not JSON; code 0 clears the failure.
                int code = toInt(p.get("code"), 0);
                if (code == 0) failing.remove(p.get("name"));
                else failing.put(p.get("name"), code);
                return value(true);
            }
            default:
                return null;
        }
    }

    /** The slug of a genre name (a slug or an empty value stays as it is). */
    private String slug(String genre) {
        for (Map.Entry<String, String> e : genreNames.entrySet()) {
            if (e.getValue().equals(genre)) return e.getKey();
        }
        return genre;
    }

    /** Films or serials of a genre; none when the request names no genre. */
    private List<JsonObject> byGenre(boolean serial, String genre) {
        return genre == null || genre.isEmpty() ? new ArrayList<>() : select(serial, genre, null);
    }

    /** Films or serials; genre and year filter when given (null or empty: any). */
    private List<JsonObject> select(boolean serial, String genre, String year) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            if (v.get("serial").getAsBoolean() != serial) continue;
            if (genre != null && !genre.isEmpty() && !v.getAsJsonArray("genre").contains(new JsonPrimitive(genre))) continue;
            if (year != null && !year.isEmpty() && !v.get("year").getAsString().equals(year)) continue;
            list.add(v);
        }
        return list;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return videoList(all.subList(from, to), (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static JsonObject videoList(List<JsonObject> items, int pages) {
        JsonArray list = new JsonArray();
        for (JsonObject v : items) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "year", "name_id", "name_rus", "mobi_link_id", "serial"}) {
                item.add(key, v.get(key));
            }
            item.addProperty("cover", MEDIA + "images/" + v.get("name_id").getAsString() + ".png");
            list.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pages", pages);
        JsonObject o = new JsonObject();
        o.add("items", list);
        o.add("pagination", pagination);
        return o;
    }

    private JsonObject info(JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("description", v.get("description"));
        JsonArray actors = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("actors")) {
            JsonObject a = new JsonObject();
            a.add("name", e.getAsJsonArray().get(0));
            String image = e.getAsJsonArray().get(1).getAsString();
            a.addProperty("cover", image.isEmpty() ? null : MEDIA + "images/" + image + ".png");
            actors.add(a);
        }
        JsonObject persons = new JsonObject();
        persons.add("actors", actors);
        o.add("persons", persons);
        JsonObject runtime = new JsonObject();
        runtime.add("convert", v.get("runtime"));
        o.add("runtime", runtime);
        JsonArray r = v.getAsJsonArray("ratings");
        JsonObject ratings = new JsonObject();
        ratings.add("rating", r.get(0));
        ratings.add("rating_kinopoisk", r.get(1));
        ratings.add("rating_imdb", r.get(2));
        o.add("ratings", ratings);
        JsonArray countries = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("countries")) {
            JsonObject c = new JsonObject();
            c.add("country", e);
            countries.add(c);
        }
        o.add("country", countries);
        JsonArray genres = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("genre")) {
            JsonObject g = new JsonObject();
            g.addProperty("name", genreNames.getOrDefault(e.getAsString(), e.getAsString()));
            genres.add(g);
        }
        o.add("genres", genres);
        JsonObject backdrops = new JsonObject();
        backdrops.addProperty("screen", MEDIA + "images/" + v.get("name_id").getAsString() + "_screen.png");
        o.add("backdrops", backdrops);
        if (v.has("seasons")) o.addProperty("seasons_count", v.getAsJsonArray("seasons").size());
        return o;
    }

    private static JsonObject season(JsonObject serial, String seasonParam) {
        int season = toInt(seasonParam, 0);
        if (serial == null || season < 1 || season > serial.getAsJsonArray("seasons").size()) return null;
        JsonArray list = new JsonArray();
        JsonArray titles = serial.getAsJsonArray("seasons").get(season - 1).getAsJsonArray();
        for (int i = 0; i < titles.size(); i++) {
            JsonObject e = new JsonObject();
            e.addProperty("episode_key", String.valueOf(i + 1));
            e.add("title", titles.get(i));
            e.addProperty("mobi_link_id", episodeLink(serial, season, i + 1));
            list.add(e);
        }
        JsonObject episodes = new JsonObject();
        episodes.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("season_number", season);
        o.add("episodes", episodes);
        return o;
    }

    private static String episodeLink(JsonObject serial, int season, int episode) {
        return serial.get("mobi_link_id").getAsString() + "s" + season + "e" + episode;
    }

    /** Both qualities of a known video, only the low one where the video has "hd": false. */
    private JsonObject link(String id) {
        JsonObject o = new JsonObject();
        JsonObject known = null;
        for (JsonObject v : videos) {
            if (v.get("mobi_link_id").getAsString().equals(id)) known = v;
            if (v.has("seasons")) {
                JsonArray seasons = v.getAsJsonArray("seasons");
                for (int s = 1; s <= seasons.size(); s++) {
                    for (int e = 1; e <= seasons.get(s - 1).getAsJsonArray().size(); e++) {
                        if (episodeLink(v, s, e).equals(id)) known = v;
                    }
                }
            }
        }
        if (known != null) {
            if (!known.has("hd") || known.get("hd").getAsBoolean()) o.addProperty("link_mp4_hd", MEDIA + "video/" + id + "_hd.mp4");
            o.addProperty("link_mp4_lq", MEDIA + "video/" + id + "_lq.mp4");
        }
        return o;
    }

    private JsonObject video(String nameId, boolean serial) {
        for (JsonObject v : videos) {
            if (v.get("name_id").getAsString().equals(nameId) && v.get("serial").getAsBoolean() == serial) return v;
        }
        return null;
    }

    private JsonObject video(String id) {
        for (JsonObject v : videos) {
            if (v.get("id").getAsString().equals(id)) return v;
        }
        return null;
    }

    private JsonObject user(String id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsString().equals(id)) return u;
        }
        return null;
    }

    private List<Integer> favoriteIds(String userId) {
        return favorites.getOrDefault(userId, new ArrayList<>());
    }

    private boolean addComment(String filmId, String userId, String content, String dateTime) {
        JsonObject c = new JsonObject();
        String id = String.valueOf(++lastCommentId);
        c.addProperty("comment_id", id);
        c.addProperty("film_id", filmId);
        c.addProperty("user_id", userId);
        c.addProperty("content", content);
        c.addProperty("date_time", dateTime);
        comments.put(id, c);
        return true;
    }

    /** The comment as the app reads it: the author's name and image (null when none). */
    private JsonObject commentView(JsonObject c) {
        JsonObject u = user(c.get("user_id").getAsString());
        JsonObject o = new JsonObject();
        o.add("comment_id", c.get("comment_id"));
        o.add("user_id", c.get("user_id"));
        o.addProperty("name", u == null ? "" : u.get("name").getAsString());
        o.addProperty("image", imageOf(u));
        o.add("content", c.get("content"));
        o.add("date_time", c.get("date_time"));
        return o;
    }

    private boolean addMessage(String userId, String role, String text, String dateTime) {
        JsonObject u = user(userId);
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("name", role.equals("admin") ? "Администратор" : u.get("name").getAsString());
        m.addProperty("image", role.equals("admin") ? "admin.jpg" : imageOf(u));
        m.addProperty("message_text", text);
        m.addProperty("date_time", dateTime);
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(m);
        return true;
    }

    private static String imageOf(JsonObject user) {
        return user == null || user.get("imageName").getAsString().isEmpty() ? null : user.get("imageName").getAsString();
    }

    private static JsonObject status(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.add(key, list);
        return o;
    }

    private static JsonObject value(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("value", ok ? "1" : "0");
        return o;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
