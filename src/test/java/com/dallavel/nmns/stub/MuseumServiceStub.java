package com.dallavel.nmns.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the museum's web service (not the real service): a small HTTP server on 127.0.0.1
 * that answers the endpoints the app calls. The app reaches it when the setting
 * NMNS_SERVICE_URL (ServiceAddress) holds the base address this returns from start(): a URL
 * https://host/api/get_news then arrives here as /host/api/get_news.
 * Content (buildings, floors with their POIs, news, banners, info, guides ...) comes from the JSON
 * files in stubs/museum-service, filtered by the parameters sent; what the app sends (sign-ins,
 * groups and their members' places, push events, records) is kept, so later answers are computed
 * from it. Map tiles and images are plain one-colour squares (a member card's code picture is its
 * QR code), routes go from the sent place to the POI asked.
 */
public final class MuseumServiceStub {

    private final Path dataDir;
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Every request received: endpoint name and parameters, in order; copy-on-write, so a test streams it while the server adds. */
    public final List<Map<String, String>> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** login token -> account. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** group key -> group (info and members by device id). */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final List<JsonObject> pushEvents = new ArrayList<>();
    public final List<Map<String, String>> records = new ArrayList<>();
    /** device id -> the custom guide it set last. */
    public final Map<String, JsonObject> customGuides = new LinkedHashMap<>();
    /** mission id / user id of the rewards collected. */
    private final java.util.Set<String> rewards = new java.util.HashSet<>();
    private int counter = 1000;
    /** Study sign-ins: the sign-in codes issued (code -> session), the visitors' own codes (code -> account), the sign-ins made, the certificate data sent. */
    private final Map<String, String> signCodes = new LinkedHashMap<>();
    private final Map<String, String> signCodeUsers = new LinkedHashMap<>();
    private final List<JsonObject> signIns = new ArrayList<>();
    private final Map<String, String> certData = new LinkedHashMap<>();
    /** Puzzle logs posted (finished puzzles). */
    private final List<JsonObject> puzzleLogs = new ArrayList<>();
    /** E-mails of the accounts the service refuses to sign in (closed accounts): their logins are answered false. */
    public final java.util.Set<String> refused = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    /** Answers held back, as a service still weighing them: a request to an endpoint named here waits until its latch is counted down. */
    public final Map<String, java.util.concurrent.CountDownLatch> held = new java.util.concurrent.ConcurrentHashMap<>();

    public MuseumServiceStub() {
        this(Paths.get("stubs", "museum-service"));
    }

    public MuseumServiceStub(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** A copy of the service's data (stubs/museum-service) that a test may change, to serve with {@link #MuseumServiceStub(Path)}. */
    public static Path copyOfTheData() throws IOException {
        Path data = Files.createTempDirectory("museum-service");
        try (java.util.stream.Stream<Path> files = Files.walk(Paths.get("stubs", "museum-service"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(Paths.get("stubs", "museum-service").relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        return data;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address to put in NMNS_SERVICE_URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(text, params);
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/ar_models/") || path.contains("/wtc/")) {
                // The AR experiences' model files and the AR guides' recognition files, from the
                // data folder's ar_models and wtc.
                Path file = dataDir.resolve(path.substring(path.indexOf(path.contains("/wtc/") ? "/wtc/" : "/ar_models/") + 1));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            if (path.contains("/card_code/")) {
                // A member card's code as a picture: the QR code of the code its file is named after.
                send(exchange, 200, "image/png", cardCode(path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "")));
                return;
            }
            if (path.contains("/map/tile/") || path.matches("(?i).*\\.(png|jpe?g)$")) {
                send(exchange, 200, "image/png", tile(path));
                return;
            }
            if (path.matches("(?i).*\\.(mp3|wav)$")) {
                // Audio guides are a plain second of silence (8 kHz 16-bit mono PCM in a WAV file).
                javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[16000]), format, 8000),
                        javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
                send(exchange, 200, "audio/wav", out.toByteArray());
                return;
            }
            Map<String, String> entry = new LinkedHashMap<>(params);
            entry.put("endpoint", endpoint);
            received.add(entry);
            java.util.concurrent.CountDownLatch hold = held.get(endpoint);
            if (hold != null) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            JsonElement answer;
            synchronized (this) {
                answer = answer(endpoint, params);
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String endpoint, Map<String, String> p) throws IOException {
        String cid = first(p, "c_id", "cid", "");
        switch (endpoint) {
            case "get_building":
                return ok(load("buildings"));
            case "get_floor":
                // The app's floor loader names the branch (c_id) under a blank key.
                return ok(withKeyword(floors(p.containsKey("") ? buildingOfBranch(p.get(""))
                        : first(p, "b_id", "building_id", "c_id", "b")), p.get("keyword"), p.get("lat"), p.get("lng")));
            case "get_news":
                return ok(filter(load("news"), "c_id", cid));
            case "get_banner":
                JsonObject banner = reply(filter(section("banner", "data"), "c_id", cid));
                banner.add("notice", filter(section("banner", "notice"), "c_id", cid));
                banner.add("open", filter(section("banner", "open"), "c_id", cid));
                return banner;
            case "get_info":
                return ok(loadObject("info"));
            case "get_quick_button":
                // The home page's quick buttons of the site asked.
                return ok(filter(load("quick_button"), "c_id", cid));
            case "get_parking_info":
                // The car parks' free places: what each holds less the cars parked in it.
                JsonArray parks = new JsonArray();
                for (JsonElement e : load("parking")) {
                    JsonObject park = e.getAsJsonObject().deepCopy();
                    park.addProperty("p_available", park.remove("p_total").getAsInt() - park.remove("p_parked").getAsInt());
                    parks.add(park);
                }
                return ok(parks);
            case "get_navi_route_xy":
            case "get_navi_xytopoi":
                return route(p);
            case "login":
            case "fb_login":
            case "google_login":
                return login(p);
            case "check_login":
                return accounts.containsKey(p.get("login_token")) ? ok(arrayOf(accounts.get(p.get("login_token"))))
                        : fail("login expired");
            case "get_user_cards":
                // The signed-in account's cards from user_cards.json, by account name.
                JsonObject holder = accounts.get(p.get("login_token"));
                if (holder == null) {
                    return fail("login expired");
                }
                JsonElement cards = loadObject("user_cards").get(str(holder, "name"));
                return ok(cards == null ? new JsonObject() : cards);
            case "get_login_token_for_web":
                // Staff accounts (names starting with SA) get the staff flag.
                JsonObject user = accounts.get(p.get("login_token"));
                if (user == null) {
                    return fail("login expired");
                }
                JsonObject staff = new JsonObject();
                staff.addProperty("sa", str(user, "name").startsWith("SA") ? 1 : 0);
                return ok(staff);
            case "get_sign_list":
                // A staff account's day: the same activity echelons that visitors sign in to.
                return ok(load("sign_date"));
            case "get_sign_date":
            case "request_sign_qr":
            case "request_sign_qr_user":
            case "submit_sign_qr":
            case "sign_qr_user":
            case "get_signed_user_list":
            case "set_cert_param_data":
            case "get_echelon_log":
                return sign(endpoint, p);
            case "get_frame":
                // The frames of the puzzle asked (every puzzle's without one).
                return ok(filter(load("frame"), "pz_id", first(p, "pz_id", "pzid", "")));
            case "post_log":
            case "get_puzzle_log":
                return puzzleLog(endpoint, p);
            case "logout":
                return accounts.remove(p.get("login_token")) != null ? ok(new JsonArray()) : fail("not signed in");
            case "add_group":
                return addGroup(p);
            case "join_group":
                return joinGroup(p);
            case "leave_group":
                return leaveGroup(p);
            case "update_group":
                return updateGroup(p);
            case "send_user_location":
                return sendLocation(p);
            case "set_user_push_event":
                JsonObject event = toJson(p);
                event.addProperty("id", ++counter);
                pushEvents.add(event);
                return ok(event);
            case "get_user_push_event":
                JsonArray mine = new JsonArray();
                for (JsonObject e : pushEvents) {
                    if (String.valueOf(p.get("login_token")).equals(str(e, "login_token"))) {
                        mine.add(e);
                    }
                }
                return ok(mine);
            case "record":
            case "send_user_records":
            case "send_user_custom_records":
            case "send_exh_mail":
            case "set_beacon":
            case "_doc":
                p.put("received_at", String.valueOf(System.currentTimeMillis() / 1000));
                if ("app_open".equals(p.get("type"))) {
                    // The app-open record, no visit, is answered with the store's version of the app (app_version.json).
                    JsonObject opened = toJson(p);
                    opened.add("version_code", loadObject("app_version").get("version_code"));
                    return ok(opened);
                }
                records.add(p);
                if (p.containsKey("m_id")) {
                    // A mission's grid passed: the records of the mission count as the user's progress.
                    JsonObject passed = new JsonObject();
                    passed.addProperty("status", "Complete");
                    return ok(passed);
                }
                if ("record".equals(endpoint)) {
                    JsonArray kept = new JsonArray();
                    kept.add(toJson(p));
                    return ok(kept);
                }
                return ok(records.size());
            case "get_mission":
                JsonArray missions = filter(load("mission"), "c_id", cid);
                if (!"reward".equals(p.get("type"))) {
                    return ok(missions);
                }
                // The rewards of the branch's missions, each marked finished once this user took it.
                JsonArray rewardList = new JsonArray();
                for (JsonElement m : missions) {
                    rewardList.add(reward(m.getAsJsonObject(), first(p, "u_id", "user_id", "")));
                }
                return ok(rewardList);
            case "get_ar_pattern":
                // The AR guides' patterns, with the address of their recognition file.
                JsonObject patterns = loadObject("ar_pattern");
                JsonObject patternAnswer = reply(patterns.get("data"));
                patternAnswer.add("wtc", patterns.get("wtc"));
                return patternAnswer;
            case "get_nine_grid":
                // The mission's nine grids from the data file; the user's progress is the grids answered.
                JsonObject grid = new JsonObject();
                JsonElement grids = loadObject("nine_grid").get(String.valueOf(p.get("m_id")));
                grid.add("nine_grid", grids == null ? new JsonArray() : grids);
                int answered = 0;
                for (Map<String, String> r : records) {
                    if (String.valueOf(p.get("m_id")).equals(r.get("m_id")) && String.valueOf(p.get("u_id")).equals(r.get("u_id"))) {
                        answered++;
                    }
                }
                grid.addProperty("grid_now", String.valueOf(answered));
                grid.addProperty("Is_finish", String.valueOf(grids != null && answered >= grids.getAsJsonArray().size()));
                return ok(grid);
            case "get_mission_state":
                // The user's answers so far in the mission, and where they stand.
                JsonObject state = new JsonObject();
                int done = 0;
                for (Map<String, String> r : records) {
                    if (String.valueOf(p.get("m_id")).equals(r.get("m_id")) && String.valueOf(p.get("u_id")).equals(r.get("u_id"))) {
                        done++;
                    }
                }
                state.addProperty("m_id", p.get("m_id"));
                state.addProperty("grid_now", String.valueOf(done));
                state.addProperty("lat", p.get("lat"));
                state.addProperty("lng", p.get("lng"));
                state.addProperty("floor", p.get("floor"));
                return ok(state);
            case "get_secret_mission_reward":
                for (JsonElement m : load("mission")) {
                    if (String.valueOf(p.get("m_id")).equals(str(m.getAsJsonObject(), "m_id"))) {
                        return ok(reward(m.getAsJsonObject(), String.valueOf(p.get("u_id"))));
                    }
                }
                return fail("no such mission");
            case "get_mission_with_code":
                // The branch's mission whose secret code was entered.
                for (JsonElement m : filter(load("mission"), "c_id", cid)) {
                    if (String.valueOf(p.get("code")).equalsIgnoreCase(str(m.getAsJsonObject(), "random_code"))) {
                        return ok(m);
                    }
                }
                return fail("no mission with code " + p.get("code"));
            case "get_user_level":
                // One level per mission the user finished (prize drawn or reward collected).
                String levelUser = String.valueOf(p.get("u_id"));
                long finished = rewards.stream().filter(r -> r.endsWith("/" + levelUser)).count();
                JsonObject level = new JsonObject();
                level.addProperty("level_state", String.valueOf(1 + finished));
                level.addProperty("level_name", "Explorer " + (1 + finished));
                level.addProperty("level_en_name", "Explorer " + (1 + finished));
                level.addProperty("complete_num", String.valueOf(finished));
                return ok(level);
            case "get_mission_probability":
                // One draw per user; a prize while the mission's rewards last.
                for (JsonElement m : load("mission")) {
                    if (String.valueOf(p.get("mission_id")).equals(str(m.getAsJsonObject(), "m_id"))) {
                        long won = rewards.stream().filter(r -> r.startsWith("draw/" + p.get("mission_id") + "/")).count();
                        JsonObject draw = new JsonObject();
                        draw.addProperty("bingo", won < Integer.parseInt(str(m.getAsJsonObject(), "rw_remainng"))
                                && rewards.add("draw/" + p.get("mission_id") + "/" + p.get("user_id")));
                        return ok(draw);
                    }
                }
                return fail("no such mission");
            case "get_mission_reward":
                // A mission's reward is collected once per user.
                return rewards.add(p.get("m_id") + "/" + p.get("u_id")) ? ok(p.get("m_id")) : fail("reward already collected");
            case "get_timetable":
                // The day's programme of the museum asked (c_id): the timetable file's lists, dated
                // with the day asked, less the items whose dates (start or begin to end) leave that day out.
                JsonObject day = reply(new JsonArray());
                String asked = first(p, "sdate", "date", "");
                for (Map.Entry<String, JsonElement> e : loadObject("timetable").entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        JsonArray items = new JsonArray();
                        for (JsonElement item : filter(e.getValue().getAsJsonArray(), "c_id", cid)) {
                            JsonObject o = item.getAsJsonObject();
                            String from = o.has("start_date") ? str(o, "start_date") : o.has("begin_date") ? str(o, "begin_date") : "";
                            String to = o.has("end_date") ? str(o, "end_date") : "9999";
                            if (from.compareTo(asked) <= 0 && to.compareTo(asked) >= 0) {
                                items.add(item);
                            }
                        }
                        day.add(e.getKey(), items);
                    } else {
                        day.add(e.getKey(), e.getValue());
                    }
                }
                day.addProperty("date", asked);
                return day;
            case "get_activity":
            case "content":
                // The details of one programme item (the theatre page's api/theater/content too),
                // found by id in the timetable file.
                JsonArray found = new JsonArray();
                for (Map.Entry<String, JsonElement> e : loadObject("timetable").entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        found.addAll(filter(e.getValue().getAsJsonArray(), "id", first(p, "id", "a_id", "")));
                    }
                }
                return ok(found);
            case "api_list":
                return apiList();
            case "json":
                return directions(p);
            case "get_user_records":
                // The device's opened visits grouped by day, an exhibit's with its texts from the
                // exhibit list, each with the seconds until its "close" record; a visit recorded
                // only when it ended (a guide, when its map is left) counts from its "close" record.
                Map<String, JsonArray> visitDays = new java.util.TreeMap<>(Collections.reverseOrder());
                for (Map<String, String> r : records) {
                    if (!String.valueOf(p.get("device_id")).equals(r.get("device_id")) || "close".equals(r.get("status"))
                            && records.stream().anyMatch(o -> "open".equals(o.get("status")) && String.valueOf(r.get("type")).equals(o.get("type"))
                            && String.valueOf(r.get("id")).equals(o.get("id")))) {
                        continue;
                    }
                    JsonObject visit = new JsonObject();
                    for (JsonElement e : "exhibit".equals(r.get("type")) ? filter(load("exh"), "e_id", r.get("id")) : new JsonArray()) {
                        visit = e.getAsJsonObject().deepCopy();
                    }
                    visit.addProperty("id", r.get("id"));
                    visit.addProperty("type", r.get("type"));
                    visit.addProperty("timestamp", r.get("received_at"));
                    long stay = 0;
                    for (Map<String, String> c : records) {
                        if ("close".equals(c.get("status")) && r.get("type").equals(c.get("type")) && String.valueOf(r.get("id")).equals(c.get("id"))) {
                            stay = Long.parseLong(c.get("received_at")) - Long.parseLong(r.get("received_at"));
                        }
                    }
                    visit.addProperty("stay_time", String.valueOf(stay));
                    String visitDay = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(r.get("received_at")) * 1000));
                    visitDays.computeIfAbsent(visitDay, key -> new JsonArray()).add(visit);
                }
                JsonArray visits = new JsonArray();
                for (Map.Entry<String, JsonArray> d : visitDays.entrySet()) {
                    JsonObject dayVisits = new JsonObject();
                    dayVisits.addProperty("date", d.getKey());
                    dayVisits.add("data", d.getValue());
                    visits.add(dayVisits);
                }
                return ok(visits);
            case "submit":
                // api/exh_group/submit: the exhibit group asked for (exh_group.json), its exhibits'
                // ids, titles and pictures taken from the exhibit list.
                JsonArray exhGroups = new JsonArray();
                for (JsonElement g : filter(filter(load("exh_group"), "egr_id", first(p, "egr_id", "id", "")), "c_id", cid)) {
                    JsonObject group = g.getAsJsonObject().deepCopy();
                    JsonArray exh = new JsonArray();
                    for (JsonElement id : group.remove("e_ids").getAsJsonArray()) {
                        for (JsonElement e : filter(load("exh"), "e_id", id.getAsString())) {
                            JsonObject item = new JsonObject();
                            item.addProperty("e_id", str(e.getAsJsonObject(), "e_id"));
                            item.addProperty("e_title_zh", str(e.getAsJsonObject(), "title_zh"));
                            item.addProperty("e_image", str(e.getAsJsonObject(), "image"));
                            exh.add(item);
                        }
                    }
                    group.add("exh", exh);
                    exhGroups.add(group);
                }
                return ok(exhGroups);
            case "set_custom_guide":
                // The custom guide of the exhibits sent (ids joined by commas, in the visitor's
                // order), kept under the device; the answer holds its route of exhibits.
                JsonObject route = new JsonObject();
                JsonArray eids = new JsonArray();
                JsonArray routeExhibits = new JsonArray();
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    for (JsonElement e : filter(load("exh"), "e_id", id.trim())) {
                        eids.add(e.getAsJsonObject().get("e_id"));
                        routeExhibits.add(e);
                    }
                }
                route.add("e_ids", eids);
                route.add("es", routeExhibits);
                JsonObject customGuide = new JsonObject();
                customGuide.add("result", route);
                customGuide.addProperty("create_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                customGuides.put(String.valueOf(p.get("device_id")), customGuide);
                return ok(arrayOf(customGuide));
            case "get_custom_category":
                // The branch's floors, halls and areas with the exhibits whose titles (or whose
                // hall's or area's title) hold the keyword; parts left empty are dropped.
                JsonArray floorsFound = new JsonArray();
                for (JsonElement floor : filter(load("custom_category"), "c_id", cid)) {
                    JsonArray halls = new JsonArray();
                    for (JsonElement hall : floor.getAsJsonObject().getAsJsonArray("hall")) {
                        JsonArray areas = new JsonArray();
                        for (JsonElement area : hall.getAsJsonObject().getAsJsonArray("area")) {
                            JsonArray exhibits = new JsonArray();
                            for (JsonElement e : area.getAsJsonObject().getAsJsonArray("exh")) {
                                if (holds(e, p.get("keyword")) || holds(area, p.get("keyword")) || holds(hall, p.get("keyword"))) {
                                    exhibits.add(e);
                                }
                            }
                            if (exhibits.size() > 0) {
                                JsonObject a = area.getAsJsonObject().deepCopy();
                                a.add("exh", exhibits);
                                areas.add(a);
                            }
                        }
                        if (areas.size() > 0) {
                            JsonObject h = hall.getAsJsonObject().deepCopy();
                            h.add("area", areas);
                            halls.add(h);
                        }
                    }
                    if (halls.size() > 0) {
                        JsonObject f = floor.getAsJsonObject().deepCopy();
                        f.add("hall", halls);
                        floorsFound.add(f);
                    }
                }
                return ok(floorsFound);
            default:
                // Lists kept in a data file named after the endpoint, filtered by branch.
                JsonElement data = loadOrNull(endpoint);
                if (data == null) {
                    return ok(new JsonArray());
                }
                return ok(data.isJsonArray() ? filter(data.getAsJsonArray(), "c_id", cid) : data);
        }
    }

    /**
     * Study sign-in (sign_date.json: the activity echelons with their sessions, each echelon's
     * printed sign-in code acte_sign_qr and the sign-ins made before): sign-in codes issued per
     * session for five minutes, sign-ins by a code (once a session; a staff's scan of a visitor's
     * own code signs in that visitor), the signed users of an echelon, certificate data kept per
     * account, and the account's log of echelons signed.
     */
    private JsonElement sign(String endpoint, Map<String, String> p) throws IOException {
        JsonObject user = accounts.get(p.get("login_token"));
        if (user == null) {
            return fail("login expired");
        }
        String name = "sign_qr_user".equals(endpoint) ? signCodeUsers.get(String.valueOf(p.get("acte_sign_qr"))) : str(user, "name");
        if (name == null) {
            return fail("unknown sign-in code");
        }
        JsonArray echelons = load("sign_date");
        for (JsonElement e : echelons) {
            JsonObject echelon = e.getAsJsonObject();
            String acteId = str(echelon, "acte_id");
            for (JsonElement s : echelon.getAsJsonArray("activity_sign")) {
                for (JsonObject in : signIns) {
                    if (name.equals(str(in, "u_name")) && str(in, "acts_id").equals(str(s.getAsJsonObject(), "acts_id"))) {
                        s.getAsJsonObject().addProperty("signed", 1);
                    }
                }
            }
            if (certData.containsKey(name + "/" + acteId)) {
                echelon.add("certificate_param_data", JsonParser.parseString(certData.get(name + "/" + acteId)));
                echelon.addProperty("missing_certificate_param_data", 0);
            }
        }
        switch (endpoint) {
            case "request_sign_qr":
            case "request_sign_qr_user": {
                String code = "SIGN-" + p.get("acts_id") + "-" + (++counter);
                signCodes.put(code, p.get("acts_id"));
                if ("request_sign_qr_user".equals(endpoint)) {
                    signCodeUsers.put(code, name);
                }
                JsonObject qr = new JsonObject();
                qr.addProperty("qr", "https://sign.museum.example/sign?actsqr_id=" + p.get("acts_id") + "&acte_sign_qr=" + code);
                qr.addProperty("expired_unix_timestamp", System.currentTimeMillis() / 1000 + 300);
                return ok(qr);
            }
            case "submit_sign_qr":
            case "sign_qr_user":
                for (JsonElement e : echelons) {
                    for (JsonElement s : e.getAsJsonObject().getAsJsonArray("activity_sign")) {
                        String actsId = str(s.getAsJsonObject(), "acts_id");
                        String code = String.valueOf(p.get("acte_sign_qr"));
                        if (actsId.equals(p.get("actsqr_id")) && (code.equals(str(e.getAsJsonObject(), "acte_sign_qr")) || actsId.equals(signCodes.get(code)))) {
                            if (s.getAsJsonObject().get("signed").getAsInt() == 1) {
                                return fail("already signed in");
                            }
                            JsonObject in = new JsonObject();
                            in.addProperty("actsl_id", ++counter);
                            in.addProperty("u_name", name);
                            in.addProperty("acts_id", actsId);
                            in.addProperty("acts_time", str(s.getAsJsonObject(), "acts_time"));
                            in.addProperty("actsl_sign_timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                            signIns.add(in);
                            return ok(in);
                        }
                    }
                }
                return fail("unknown sign-in code");
            case "get_signed_user_list":
                for (JsonElement e : echelons) {
                    if (str(e.getAsJsonObject(), "acte_id").equals(p.get("acte_id"))) {
                        JsonArray users = e.getAsJsonObject().has("signed_users") ? e.getAsJsonObject().getAsJsonArray("signed_users") : new JsonArray();
                        for (JsonElement s : e.getAsJsonObject().getAsJsonArray("activity_sign")) {
                            for (JsonObject in : signIns) {
                                if (str(in, "acts_id").equals(str(s.getAsJsonObject(), "acts_id"))) {
                                    users.add(in);
                                }
                            }
                        }
                        return ok(users);
                    }
                }
                return fail("no such echelon");
            case "set_cert_param_data":
                certData.put(name + "/" + p.get("acte_id"), String.valueOf(p.get("certificate_param_data")));
                return ok(new JsonArray());
            case "get_echelon_log": {
                JsonArray list = new JsonArray();
                for (JsonElement e : echelons) {
                    for (JsonElement s : e.getAsJsonObject().getAsJsonArray("activity_sign")) {
                        if (s.getAsJsonObject().get("signed").getAsInt() == 1) {
                            list.add(e);
                            break;
                        }
                    }
                }
                JsonObject aggregate = new JsonObject();
                aggregate.addProperty("activity_ability_chart_url", "https://chart.museum.example/ability?u_name=" + name);
                aggregate.addProperty("activity_attainment_chart_url", "https://chart.museum.example/attainment?u_name=" + name);
                JsonObject log = new JsonObject();
                log.add("aggregate", aggregate);
                log.add("list", list);
                return ok(log);
            }
            default:
                return ok(echelons);
        }
    }

    /**
     * Puzzles (puzzle_log.json: the puzzles each account finished before): a finished puzzle's log
     * (pzl_id, pz_id, spend_time) is kept once a log id, stamped with the time it arrived; the
     * account's finished puzzles come back as fetch_by_cid's puzzles with their finish time and
     * time spent.
     */
    private JsonElement puzzleLog(String endpoint, Map<String, String> p) throws IOException {
        JsonObject user = accounts.get(p.get("login_token"));
        if (user == null) {
            return fail("INVALID_USER");
        }
        String name = str(user, "name");
        List<JsonObject> logs = new ArrayList<>(puzzleLogs);
        for (JsonElement e : load("puzzle_log")) {
            logs.add(e.getAsJsonObject());
        }
        if ("post_log".equals(endpoint)) {
            for (JsonObject log : logs) {
                if (String.valueOf(p.get("pzl_id")).equals(str(log, "pzl_id"))) {
                    return fail("puzzle log already exists");
                }
            }
            JsonObject log = new JsonObject();
            log.addProperty("u_name", name);
            log.addProperty("pzl_id", p.get("pzl_id"));
            log.addProperty("pz_id", p.get("pz_id"));
            log.addProperty("pzl_spend_time", p.get("spend_time"));
            log.addProperty("pzl_create_timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            puzzleLogs.add(log);
            return ok(new JsonArray());
        }
        JsonArray finished = new JsonArray();
        for (JsonObject log : logs) {
            for (JsonElement e : name.equals(str(log, "u_name")) ? filter(load("fetch_by_cid"), "pz_id", String.valueOf(str(log, "pz_id"))) : new JsonArray()) {
                JsonObject puzzle = e.getAsJsonObject().deepCopy();
                puzzle.add("pzl_spend_time", log.get("pzl_spend_time"));
                puzzle.add("pzl_create_timestamp", log.get("pzl_create_timestamp"));
                finished.add(puzzle);
            }
        }
        return ok(finished);
    }

    /** Whether one of the item's title fields holds the keyword (any item for no keyword). */
    private static boolean holds(JsonElement item, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
            if (e.getKey().startsWith("title") && e.getValue().isJsonPrimitive()
                    && e.getValue().getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private JsonArray floors(String building) throws IOException {
        JsonObject all = loadObject("floors");
        if (building.isEmpty()) {
            JsonArray every = new JsonArray();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                every.addAll(e.getValue().getAsJsonArray());
            }
            return every;
        }
        for (JsonElement b : load("buildings")) {
            JsonObject o = b.getAsJsonObject();
            if (building.equals(str(o, "id")) || building.equals(str(o, "c_id"))) {
                JsonElement floors = all.get(str(o, "id"));
                return floors == null ? new JsonArray() : floors.getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    /** The id of the branch's building; the key itself where it names no branch (a building id). */
    private String buildingOfBranch(String cid) throws IOException {
        for (JsonElement b : load("buildings")) {
            if (cid.equals(str(b.getAsJsonObject(), "c_id"))) {
                return str(b.getAsJsonObject(), "id");
            }
        }
        return cid;
    }

    /**
     * The floors with only the POIs whose name (any language) holds the keyword (all without one),
     * each with its distance in metres from the sent place ("" without one).
     */
    private static JsonArray withKeyword(JsonArray floors, String keyword, String lat, String lng) {
        String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        boolean place = lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty();
        JsonArray found = new JsonArray();
        for (JsonElement f : floors) {
            JsonObject floor = f.getAsJsonObject().deepCopy();
            JsonArray pois = new JsonArray();
            for (JsonElement e : floor.getAsJsonArray("pois")) {
                JsonObject poi = e.getAsJsonObject();
                String names = str(poi, "name") + "\n" + str(poi, "name_en");
                if (names.toLowerCase(Locale.ROOT).contains(word)) {
                    double north = (Double.parseDouble(str(poi, "lat")) - (place ? Double.parseDouble(lat) : 0)) * 111320;
                    double east = (Double.parseDouble(str(poi, "lng")) - (place ? Double.parseDouble(lng) : 0)) * 111320
                            * Math.cos(Math.toRadians(Double.parseDouble(str(poi, "lat"))));
                    poi.addProperty("distance", place ? String.valueOf((int) Math.hypot(north, east)) : "");
                    pois.add(poi);
                }
            }
            floor.add("pois", pois);
            found.add(floor);
        }
        return found;
    }

    /** From the sent place (p, lat, lng) to the POI asked (f): the floor change, if any, then the POI. */
    private JsonElement route(Map<String, String> p) throws IOException {
        String target = first(p, "f", "poi_id", "");
        JsonObject destination = null;
        JsonObject destinationFloor = null;
        String startFloorNumber = null;
        for (JsonElement f : floors("")) {
            JsonObject floor = f.getAsJsonObject();
            if (String.valueOf(p.get("p")).equals(str(floor, "plan_id"))) {
                startFloorNumber = str(floor, "number");
            }
            for (JsonElement poi : floor.getAsJsonArray("pois")) {
                String id = str(poi.getAsJsonObject(), "id");
                // The hall maps name the POI first (p) and the visitor's floor number last (f).
                boolean poiFirst = String.valueOf(p.get("p")).equals(id);
                if (target.equals(id) || poiFirst) {
                    destination = poi.getAsJsonObject();
                    destinationFloor = floor;
                    startFloorNumber = poiFirst ? p.get("f") : startFloorNumber;
                }
            }
        }
        if (destination == null || p.get("lat") == null || p.get("lng") == null) {
            return fail("no route");
        }
        JsonArray path = new JsonArray();
        path.add(point("start", startFloorNumber, p.get("lat"), p.get("lng")));
        String endFloor = str(destinationFloor, "number");
        if (startFloorNumber != null && !startFloorNumber.equals(endFloor)) {
            // The stairs: under the destination on the start floor, up to the end floor where the walk goes on.
            path.add(point("floor_change", startFloorNumber, str(destination, "lat"), str(destination, "lng")));
            path.add(point("floor_change", endFloor, p.get("lat"), p.get("lng")));
        }
        path.add(point(str(destination, "id"), endFloor, str(destination, "lat"), str(destination, "lng")));
        return ok(path);
    }

    /** A mission's reward as the app reads it, finished when the user already collected it. */
    private JsonObject reward(JsonObject mission, String user) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"m_id", "ap_id", "m_title", "m_title_en", "m_title_jp", "m_img", "rws_enabled", "rw_num", "rw_remainng", "grid_now"}) {
            if (mission.has(f)) {
                r.add(f, mission.get(f));
            }
        }
        r.addProperty("rw_id", str(mission, "m_id"));
        r.addProperty("rw_title", str(mission, "m_reward_desc"));
        r.addProperty("rw_title_en", str(mission, "m_reward_desc_en"));
        // Finished once the user drew the mission's prize; "Done" once the reward was collected.
        boolean collected = rewards.contains(str(mission, "m_id") + "/" + user);
        r.addProperty("Is_finish", String.valueOf(collected || rewards.contains("draw/" + str(mission, "m_id") + "/" + user)));
        if (collected) {
            r.addProperty("rws_enabled", "Done");
        }
        return r;
    }

    /**
     * The version list the app compares with its cache: for each branch ("1" to "4") every API
     * with the time its data file last changed (the data folder's time when it has none).
     */
    private JsonObject apiList() throws IOException {
        String[][] apis = {{"get_info", "info"}, {"get_link", "link"}, {"get_exhhall", "exhhall"}, {"get_exh", "exh"},
                {"get_theme_guide", "theme_guide"}, {"get_time_guide", "time_guide"}, {"get_audio_guide", "audio_guide"},
                {"get_custom_category", "custom_category"}, {"get_geofence", "geofence"}, {"get_beacon", "beacon"},
                {"get_survey", "survey"}, {"get_news", "news"}, {"get_banner", "banner"}, {"get_floor", "floors"}};
        JsonObject answer = new JsonObject();
        for (int branch = 1; branch <= 4; branch++) {
            JsonArray list = new JsonArray();
            for (String[] api : apis) {
                Path file = dataDir.resolve(api[1] + ".json");
                Path source = Files.exists(file) ? file : dataDir;
                JsonObject entry = new JsonObject();
                entry.addProperty("title", api[0]);
                entry.addProperty("timestamp", Files.getLastModifiedTime(source).toMillis() / 1000);
                list.add(entry);
            }
            answer.add(String.valueOf(branch), list);
        }
        return answer;
    }

    /** The outdoor leg of a route (the directions service): straight from origin to destination. */
    private JsonObject directions(Map<String, String> p) {
        String[] from = String.valueOf(p.get("origin")).split(",");
        String[] to = String.valueOf(p.get("destination")).split(",");
        JsonObject answer = new JsonObject();
        if (from.length != 2 || to.length != 2) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        JsonArray path = new JsonArray();
        path.add(point("origin", null, from[0].trim(), from[1].trim()));
        path.add(point("destination", null, to[0].trim(), to[1].trim()));
        JsonObject route = new JsonObject();
        route.add("data", path);
        answer.addProperty("status", "OK");
        answer.add("navigation_route", route);
        return answer;
    }

    private JsonObject point(String id, String floor, String lat, String lng) {
        JsonObject o = new JsonObject();
        o.addProperty("puid", id);
        o.addProperty("buid", id);
        o.addProperty("floor_number", floor);
        o.addProperty("pois_type", "route");
        o.addProperty("lat", lat);
        o.addProperty("lon", lng);
        return o;
    }

    private JsonElement login(Map<String, String> p) throws IOException {
        // A Google sign-in names its account by the account's id only.
        String name = first(p, "account", "email", "", "name", "id");
        if (name.isEmpty() || (p.containsKey("password") && p.get("password").isEmpty())) {
            return fail("account and password are required");
        }
        if (refused.contains(p.get("email"))) {
            return fail("account closed");
        }
        // An account sign-in needs the account and its password from members.json.
        JsonElement password = p.containsKey("password") ? loadObject("members").get(name) : null;
        if (p.containsKey("password") && (password == null || !password.getAsString().equals(p.get("password")))) {
            return fail("INCORRECT ACCOUNT OR PASSWORD");
        }
        JsonObject account = toJson(p);
        account.remove("password");
        account.addProperty("u_id", "u" + (++counter));
        account.addProperty("sys_id", "s" + counter);
        account.addProperty("name", name);
        account.addProperty("login_token", "token-" + counter);
        accounts.put("token-" + counter, account);
        return ok(account);
    }

    private JsonElement addGroup(Map<String, String> p) {
        String key = String.valueOf(++counter);
        JsonObject info = toJson(p);
        info.addProperty("id", String.valueOf(counter));
        info.addProperty("key", key);
        info.addProperty("creater", p.get("device_id"));
        // The group ends the hours it is made for (hour) from now.
        if (first(p, "hour", "hour", "").matches("\\d+")) {
            info.addProperty("end_timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new java.util.Date(System.currentTimeMillis() + Long.parseLong(p.get("hour")) * 3_600_000L)));
        }
        JsonObject group = new JsonObject();
        group.add("group_info", info);
        group.add("members", new JsonObject());
        groups.put(key, group);
        addMember(group, p, "admin");
        return ok(arrayOf(info));
    }

    private JsonElement joinGroup(Map<String, String> p) {
        JsonObject group = groups.get(first(p, "key", "group_key", ""));
        if (group == null) {
            return fail("group not found");
        }
        addMember(group, p, "member");
        return ok(str(group.getAsJsonObject("group_info"), "key"));
    }

    private JsonElement leaveGroup(Map<String, String> p) {
        JsonObject group = groups.get(first(p, "key", "group_key", ""));
        if (group == null || group.getAsJsonObject("members").remove(String.valueOf(p.get("device_id"))) == null) {
            return fail("not in group");
        }
        if (group.getAsJsonObject("members").size() == 0) {
            groups.remove(str(group.getAsJsonObject("group_info"), "key"));
        }
        return ok(new JsonArray());
    }

    private JsonElement updateGroup(Map<String, String> p) {
        JsonObject group = groups.get(first(p, "key", "group_key", ""));
        if (group == null) {
            return fail("group not found");
        }
        JsonObject info = group.getAsJsonObject("group_info");
        for (Map.Entry<String, String> e : p.entrySet()) {
            // The meeting editor sends the literal "false" for a field it leaves unset: the field is cleared.
            if ("false".equals(e.getValue())) {
                info.remove(e.getKey());
            } else if (!e.getKey().equals("key") && !e.getKey().equals("device_id")) {
                info.addProperty(e.getKey(), e.getValue());
            }
        }
        return ok(str(info, "key"));
    }

    /** Stores the device's place in each of its groups and answers those groups with all members. */
    private JsonElement sendLocation(Map<String, String> p) throws IOException {
        String device = String.valueOf(p.get("device_id"));
        JsonArray mine = new JsonArray();
        for (JsonObject group : groups.values()) {
            JsonObject members = group.getAsJsonObject("members");
            if (!members.has(device)) {
                continue;
            }
            JsonObject me = members.getAsJsonObject(device);
            for (String k : new String[] {"lat", "lng"}) {
                if (p.get(k) != null) {
                    me.addProperty(k, p.get(k));
                }
            }
            // The app sends its floor's number (floor); the plan is that floor's in the branch sent.
            if (p.get("floor") != null) {
                me.addProperty("floor_number", p.get("floor"));
                for (JsonElement f : floors(buildingOfBranch(first(p, "c_id", "cid", "")))) {
                    if (p.get("floor").equals(str(f.getAsJsonObject(), "number"))) {
                        me.addProperty("floor_plan_id", str(f.getAsJsonObject(), "plan_id"));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("group_info", arrayOf(group.getAsJsonObject("group_info")));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> m : members.entrySet()) {
                list.add(m.getValue());
            }
            data.add("group_member", list);
            mine.add(data);
        }
        return ok(mine);
    }

    private void addMember(JsonObject group, Map<String, String> p, String role) {
        JsonObject member = new JsonObject();
        member.addProperty("device_id", p.get("device_id"));
        member.addProperty("name", first(p, "name", "nickname", "visitor"));
        member.addProperty("role", role);
        // No place sent yet: no floor plan.
        member.addProperty("floor_plan_id", "");
        group.getAsJsonObject("members").add(String.valueOf(p.get("device_id")), member);
    }

    /** A 256-pixel picture of the QR code holding the text, black on white. */
    private static byte[] cardCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /**
     * A plain 256-pixel tile, its colour taken from the floor in the tile path; a puzzle's frame is
     * only its edge, clear inside, for the picture it goes over.
     */
    private static byte[] tile(String path) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.15f, 0.95f)));
        g.fillRect(0, 0, 256, 256);
        if (path.contains("/frame/")) {
            g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
            g.fillRect(0, 0, 256, 256);
            g.setComposite(java.awt.AlphaComposite.Clear);
            g.fillRect(24, 24, 208, 208);
            g.setComposite(java.awt.AlphaComposite.SrcOver);
        }
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonArray filter(JsonArray items, String field, String value) {
        if (value.isEmpty()) {
            return items;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has(field) || value.equals(str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray section(String file, String name) throws IOException {
        JsonElement e = loadObject(file).get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonArray load(String name) throws IOException {
        JsonElement e = loadOrNull(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonObject loadObject(String name) throws IOException {
        JsonElement e = loadOrNull(name);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    private JsonElement loadOrNull(String name) throws IOException {
        Path file = dataDir.resolve(name.replaceFirst("^get_", "") + ".json");
        return Files.exists(file) ? JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)) : null;
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "true");
        o.addProperty("error_message", "");
        o.add("data", data);
        return o;
    }

    private JsonElement ok(Object data) {
        return reply(data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "false");
        o.addProperty("error_message", message);
        return o;
    }

    private static JsonArray arrayOf(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject toJson(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String first(Map<String, String> p, String a, String b, String fallback, String... more) {
        for (String k : concat(a, b, more)) {
            if (p.get(k) != null) {
                return p.get(k);
            }
        }
        return fallback;
    }

    private static List<String> concat(String a, String b, String... more) {
        List<String> keys = new ArrayList<>();
        keys.add(a);
        keys.add(b);
        Collections.addAll(keys, more);
        return keys;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
