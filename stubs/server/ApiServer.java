/*
 * ApiServer: a stand-in for the app's own HTTP API (talrivo/api.php and talrivo/admin_panel/pictures/
 * under Constant.ServerInformation.BASE_URL), which is not part of this project.
 *
 * JDK only. Start: java stubs/server/ApiServer.java [port]   (default 8765, loopback 127.0.0.1)
 * Tests: ApiServer.start(0) and read getAddress().getPort(); each started server has its own data.
 * Seed data: stubs/server/data.txt (system property talrivo.data), kept in memory and changed by requests.
 * Pictures: stubs/server/pictures/ (system property talrivo.pictures); uploaded profile pictures go to a
 * temporary folder, served alongside, so the tracked folder is never written.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final String API_PATH = "/talrivo/api.php";
    static final String PICTURE_PATH = "/talrivo/admin_panel/pictures/";

    //Records
    static class User {
        int id;
        String firstName, lastName, email, password, phone, picture, status;
    }

    record Category(String id, String title, String image) {}

    record Featured(String id, String title, String coverImage, List<String> wallpaperIds) {}

    record Wallpaper(String id, String title, String file, String categoryId, String type, String videos,
                     String tagline, String tags, boolean premium, boolean trending) {}

    record Favourite(String id, String userId, String wallpaperId) {}

    record Comment(String id, String userId, String wallpaperId, String date, String comment) {}

    //Data
    final List<User> users = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Featured> featured = new ArrayList<>();
    final List<Wallpaper> wallpapers = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Path pictures, uploads;
    int lastId;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getAddress().getPort() + API_PATH);
    }

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer(Paths.get(System.getProperty("talrivo.data", "stubs/server/data.txt")),
                Paths.get(System.getProperty("talrivo.pictures", "stubs/server/pictures")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(API_PATH, api::handleApi);
        server.createContext(PICTURE_PATH, api::handlePicture);
        server.start();
        return server;
    }

    ApiServer(Path data, Path pictures) throws IOException {
        this.pictures = pictures;
        this.uploads = Files.createTempDirectory("talrivo-uploads");
        uploads.toFile().deleteOnExit();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            lastId = Math.max(lastId, Integer.parseInt(f[1]));
            switch (f[0]) {
                case "user" -> {
                    User u = new User();
                    u.id = Integer.parseInt(f[1]);
                    u.firstName = f[2]; u.lastName = f[3]; u.email = f[4]; u.password = f[5];
                    u.phone = f[6]; u.picture = f[7]; u.status = f[8];
                    users.add(u);
                }
                case "category" -> categories.add(new Category(f[1], f[2], f[3]));
                case "featured" -> featured.add(new Featured(f[1], f[2], f[3], Arrays.asList(f[4].split(","))));
                case "wallpaper" -> wallpapers.add(new Wallpaper(f[1], f[2], f[3], f[4], f[5], f[6].isEmpty() ? null : f[6],
                        f[7], f[8], Boolean.parseBoolean(f[9]), Boolean.parseBoolean(f[10])));
                case "favourite" -> favourites.add(new Favourite(f[1], f[2], f[3]));
                case "comment" -> comments.add(new Comment(f[1], f[2], f[3], f[4], f[5]));
                default -> throw new IOException("Unknown record: " + line);
            }
        }
    }

    //HTTP
    synchronized void handleApi(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals(API_PATH) || !ex.getRequestMethod().equals("POST")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> answer;
        try {
            answer = answer(parseFlatObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            answer = error("Invalid request");
        }
        send(ex, 200, "application/json; charset=utf-8", toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    synchronized void handlePicture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PICTURE_PATH.length());
        Path file = null;
        if (ex.getRequestMethod().equals("GET") && !name.isEmpty() && !name.contains("/")
                && !name.contains("\\") && !name.contains("..")) {
            file = Files.isRegularFile(uploads.resolve(name)) ? uploads.resolve(name) : pictures.resolve(name);
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    //Functionalities
    Map<String, Object> answer(Map<String, String> r) throws IOException {
        String functionality = String.valueOf(r.get("functionality"));
        return switch (functionality) {
            case "all_categories" -> allCategories();
            case "home" -> home();
            case "category" -> category(r.get("wallpaper_title"));
            case "search" -> search(r.get("search_item"));
            case "favourites" -> favourites(r.get("user_id"));
            case "add_favourites" -> addFavourite(r.get("user_id"), r.get("article_id"));
            case "delete_favourites" -> favourites.removeIf(f -> f.id.equals(r.get("favourite_id")))
                    ? ok("Removed from favourites") : error("Favourite not found");
            case "comment" -> comments(r.get("article_id"));
            case "wallpaper_comment" -> addComment(r);
            case "user" -> login(r.get("email"), r.get("password"));
            case "register" -> register(r);
            case "forgot_password" -> findUserByEmail(r.get("email")) != null
                    ? ok("Password reset instructions sent to " + r.get("email")) : error("Email not found");
            case "update_profile" -> updateProfile(r);
            default -> error("Unknown functionality");
        };
    }

    Map<String, Object> allCategories() {
        List<Object> list = new ArrayList<>();
        for (Category c : categories) list.add(object("id", c.id, "title", c.title, "image", c.image));
        return ok("Success", "categories", list);
    }

    Map<String, Object> home() {
        List<Object> feature = new ArrayList<>(), premium = new ArrayList<>(), trending = new ArrayList<>();
        for (Featured f : featured) feature.add(object("id", f.id, "title", f.title, "cover_image", f.coverImage));
        for (Wallpaper w : wallpapers) {
            if (w.premium) premium.add(wallpaperJson(w));
            if (w.trending) trending.add(wallpaperJson(w));
        }
        return ok("Success", "feature", feature, "premium", premium, "trending", trending);
    }

    Map<String, Object> category(String title) {
        List<Object> list = new ArrayList<>();
        Category category = categories.stream().filter(c -> c.title.equalsIgnoreCase(String.valueOf(title)))
                .findFirst().orElse(null);
        if (category != null) {
            for (Wallpaper w : wallpapers) if (w.categoryId.equals(category.id)) list.add(wallpaperJson(w));
        } else {
            for (Featured f : featured) {
                if (!f.title.equalsIgnoreCase(String.valueOf(title))) continue;
                for (String id : f.wallpaperIds) if (findWallpaper(id) != null) list.add(wallpaperJson(findWallpaper(id)));
                break;
            }
        }
        return list.isEmpty() ? error("No wallpaper found") : ok("Success", "wallpaper", list);
    }

    Map<String, Object> search(String item) {
        String s = item == null ? "" : item.trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Wallpaper w : wallpapers) {
            if (!s.isEmpty() && (w.title.toLowerCase().contains(s) || w.tags.toLowerCase().contains(s)))
                list.add(wallpaperJson(w));
        }
        return list.isEmpty() ? error("No Result") : ok("Success", "wallpaper", list);
    }

    Map<String, Object> favourites(String userId) {
        List<Object> list = new ArrayList<>();
        for (Favourite f : favourites) {
            Wallpaper w = findWallpaper(f.wallpaperId);
            if (!f.userId.equals(userId) || w == null) continue;
            Map<String, Object> item = wallpaperJson(w);
            item.put("id", f.id);
            item.put("article_id", w.id);
            list.add(item);
        }
        return list.isEmpty() ? error("No favourites") : ok("Success", "favourites", list);
    }

    Map<String, Object> addFavourite(String userId, String articleId) {
        if (findWallpaper(articleId) == null) return error("No wallpaper found");
        for (Favourite f : favourites) {
            if (f.userId.equals(userId) && f.wallpaperId.equals(articleId)) return error("Already in favourites");
        }
        favourites.add(new Favourite(String.valueOf(++lastId), userId, articleId));
        return ok("Added to favourites");
    }

    Map<String, Object> comments(String articleId) {
        List<Object> list = new ArrayList<>();
        for (Comment c : comments) {
            if (!c.wallpaperId.equals(articleId)) continue;
            User u = findUser(c.userId);
            list.add(object("comment", c.comment, "date", c.date, "first_name", u == null ? null : u.firstName,
                    "last_name", u == null ? null : u.lastName));
        }
        return list.isEmpty() ? error("No comments") : ok("Success", "comment", list);
    }

    Map<String, Object> addComment(Map<String, String> r) {
        if (findWallpaper(r.get("article_id")) == null) return error("No wallpaper found");
        if (findUser(r.get("user_id")) == null) return error("User not found");
        String date = r.get("date") == null || r.get("date").isBlank()
                ? new SimpleDateFormat("dd/MM/yyyy hh:mm").format(new Date()) : r.get("date");
        comments.add(new Comment(String.valueOf(++lastId), r.get("user_id"), r.get("article_id"), date,
                String.valueOf(r.get("comment"))));
        return ok("Comment added");
    }

    Map<String, Object> login(String email, String password) {
        User u = findUserByEmail(email);
        if (u == null || !u.password.equals(password)) return error("Invalid email or password");
        return ok("Success", "user", List.of(userJson(u)));
    }

    Map<String, Object> register(Map<String, String> r) {
        if (findUserByEmail(r.get("email")) != null) return error("Email already registered");
        User u = new User();
        u.id = ++lastId;
        u.firstName = text(r.get("first_name")); u.lastName = text(r.get("last_name"));
        u.email = text(r.get("email")); u.phone = text(r.get("phone")); u.password = text(r.get("password"));
        u.picture = "user_default.png";
        u.status = r.get("status") == null ? "true" : r.get("status");
        users.add(u);
        return ok("Registered", "user", List.of(userJson(u)));
    }

    // Blank fields keep their old value; status stays the server's (a banned user stays banned).
    Map<String, Object> updateProfile(Map<String, String> r) throws IOException {
        User u = findUser(r.get("user_id"));
        if (u == null) return error("User not found");
        User other = findUserByEmail(r.get("email"));
        if (other != null && other != u) return error("Email already registered");
        String picture = r.get("picture");
        if (picture != null && !picture.isBlank() && !picture.equals("null")) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(picture);
            } catch (IllegalArgumentException e) {
                return error("Invalid picture");
            }
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            String name = "user_" + u.id + "_" + (++lastId) + (png ? ".png" : ".jpg");
            Path file = uploads.resolve(name);
            Files.write(file, bytes);
            file.toFile().deleteOnExit();
            u.picture = name;
        }
        if (notBlank(r.get("first_name"))) u.firstName = r.get("first_name");
        if (notBlank(r.get("last_name"))) u.lastName = r.get("last_name");
        if (notBlank(r.get("email"))) u.email = r.get("email");
        if (notBlank(r.get("phone"))) u.phone = r.get("phone");
        if (notBlank(r.get("password"))) u.password = r.get("password");
        return ok("Profile updated", "user", List.of(userJson(u)));
    }

    //Lookups
    Wallpaper findWallpaper(String id) {
        return wallpapers.stream().filter(w -> w.id.equals(id)).findFirst().orElse(null);
    }

    User findUser(String id) {
        return users.stream().filter(u -> String.valueOf(u.id).equals(id)).findFirst().orElse(null);
    }

    User findUserByEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    Map<String, Object> wallpaperJson(Wallpaper w) {
        String categoryTitle = categories.stream().filter(c -> c.id.equals(w.categoryId)).map(Category::title)
                .findFirst().orElse(null);
        int count = (int) comments.stream().filter(c -> c.wallpaperId.equals(w.id)).count();
        return object("id", w.id, "title", w.title, "wallpaper", w.file,
                "category_type", categoryTitle, "type", w.type,
                "videos", w.videos, "comments", count, "tagline", w.tagline, "tags", w.tags);
    }

    static Map<String, Object> userJson(User u) {
        return object("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "email", u.email,
                "password", u.password, "phone", u.phone, "picture", u.picture, "status", u.status);
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static boolean notBlank(String s) {
        return s != null && !s.isBlank();
    }

    //JSON answers
    static Map<String, Object> object(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object... data) {
        Map<String, Object> map = object("code", "202", "message", message);
        map.putAll(object(data));
        return map;
    }

    static Map<String, Object> error(String message) {
        return object("code", "206", "message", message);
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map<?, ?> map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> list) {
            sb.append('[');
            for (Object item : list) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                writeJson(sb, item);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    //JSON requests: one flat object; every value is kept as its text (null for JSON null)
    static Map<String, String> parseFlatObject(String json) {
        Map<String, String> map = new HashMap<>();
        int[] pos = {skipSpace(json, 0)};
        expect(json, pos, '{');
        if (peek(json, pos) == '}') return map;
        while (true) {
            String key = readString(json, pos);
            expect(json, pos, ':');
            char c = peek(json, pos);
            if (c == '"') {
                map.put(key, readString(json, pos));
            } else {
                int start = pos[0];
                while (pos[0] < json.length() && ",} \t\r\n".indexOf(json.charAt(pos[0])) < 0) pos[0]++;
                String literal = json.substring(start, pos[0]);
                if (literal.isEmpty() || c == '{' || c == '[') throw new IllegalArgumentException("Bad value");
                map.put(key, literal.equals("null") ? null : literal);
            }
            if (peek(json, pos) == ',') pos[0]++;
            else {
                expect(json, pos, '}');
                return map;
            }
        }
    }

    static String readString(String json, int[] pos) {
        expect(json, pos, '"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos[0] >= json.length()) throw new IllegalArgumentException("Unterminated string");
            char c = json.charAt(pos[0]++);
            if (c == '"') return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = json.charAt(pos[0]++);
            switch (e) {
                case 'n' -> sb.append('\n');
                case 'r' -> sb.append('\r');
                case 't' -> sb.append('\t');
                case 'b' -> sb.append('\b');
                case 'f' -> sb.append('\f');
                case 'u' -> {
                    sb.append((char) Integer.parseInt(json.substring(pos[0], pos[0] + 4), 16));
                    pos[0] += 4;
                }
                default -> sb.append(e);
            }
        }
    }

    static char peek(String json, int[] pos) {
        pos[0] = skipSpace(json, pos[0]);
        if (pos[0] >= json.length()) throw new IllegalArgumentException("Unexpected end");
        return json.charAt(pos[0]);
    }

    static void expect(String json, int[] pos, char c) {
        if (peek(json, pos) != c) throw new IllegalArgumentException("Expected " + c);
        pos[0]++;
    }

    static int skipSpace(String json, int i) {
        while (i < json.length() && Character.isWhitespace(json.charAt(i))) i++;
        return i;
    }
}
