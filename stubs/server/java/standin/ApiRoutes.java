// Part of the local stand-in for the app's server (see StandInServer): the API, WWW, image, CEO
// and static hosts: rooms, officetels, accounts, zzims, rooms of one's own, reports, inquiries.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static standin.StandInServer.arrayOf;
import static standin.StandInServer.inBounds;
import static standin.StandInServer.json;
import static standin.StandInServer.km;
import static standin.StandInServer.num;
import static standin.StandInServer.roomTypeName;
import static standin.StandInServer.str;
import static standin.StandInServer.string;

final class ApiRoutes {
    private final StandInServer s;
    private final StandInServer.Data d;
    private final Random random = new Random();

    ApiRoutes(StandInServer server, StandInServer.Data data) {
        this.s = server;
        this.d = data;
    }

    void register() {
        // ---- app
        s.route("GET", "/api/v1/app/android", this::version);
        s.route("GET", "/api/v1/app/main", this::appMain);
        s.route("GET", "/api/v1/app/banner", r -> filter(d.banners, "location", r.param("location")));
        s.route("GET", "/api/v1/app/links", r -> filter(d.news, "location", r.param("location")));
        s.route("GET", "/api/v1/app/notices", r -> page(d.notices, r));
        s.route("GET", "/api/v1/app/templates/{name}", r -> {
            String t = d.template(r.path(1));
            if (t == null) throw new Fail(404, "no template " + r.path(1));
            return Res.text(200, t);
        });
        s.route("GET", "/static.example/app/review/settings.json", r -> d.reviewSettings);
        // the Firebase Remote Config stand-in fetches the project's parameters here
        s.route("GET", "/firebase/remoteconfig", r -> d.remoteConfig);

        // ---- rooms
        s.route("GET", "/api/v1/items", this::items);
        s.route("GET", "/api/v3/items", this::items);
        s.route("GET", "/api/v1/items/{id}/read", this::markRead);
        s.route("GET", "/api/v3/items2", r -> sectionList(rooms(r, bounds(r), null), r));
        s.route("GET", "/api/v3/search/getItemByRect", this::itemByRect);
        s.route("GET", "/api/v1/items2", this::items2);
        s.route("GET", "/api/v2/items", r -> sectionList(rooms(r, bounds(r), null), r));
        s.route("GET", "/api/v2/items/ad/{id}", r -> sectionList(near(r, Integer.parseInt(r.path(1))), r));
        s.route("GET", "/api/v3/items/ad/{id}", r -> sectionList(near(r, Integer.parseInt(r.path(1))), r));
        s.route("GET", "/api/v1/search/getItemByRect", this::itemByRect);
        s.route("GET", "/api/v1/search/subway", this::subwaySearch);
        s.route("GET", "/api/v3/officetels", this::officetels);
        s.route("GET", "/api/v2/officetels/items", r -> sectionList(officetelRooms(r, bounds(r), null), r));
        s.route("GET", "/api/v2/officetels/{id}", r -> sectionList(officetelRooms(r, null, Integer.parseInt(r.path(1))), r));
        s.route("GET", "/api/v1/users/{no}/items", r -> simpleRegion(byAgent(r, Integer.parseInt(r.path(1)), null)));
        s.route("GET", "/api/v1/users/{no}/items/ad/{ad}", r -> simpleRegion(byAgent(r, Integer.parseInt(r.path(1)), Integer.parseInt(r.path(2)))));
        s.route("GET", "/api/v1/users/me/items/zzim", r -> simpleRegion(zzimRooms(user(r, true))));
        s.route("POST", "/api/v1/items/{id}/zzim", this::zzim);
        s.route("GET", "/api/v1/users/me/items/read", this::readItems);
        s.route("GET", "/api/v1/json/agents", this::agentList);
        s.route("GET", "/api/v1/json/address/app", r -> d.regions);
        s.route("GET", "/api/v1/area/search", this::areaSearch);

        // ---- account
        s.route("POST", "/api/v1/account/sms", as500(this::sendSms));
        s.route("POST", "/api/v1/account/auth/sms", r -> r.param("phone") != null ? as500(this::sendSms).handle(r) : string(confirmedPhone(r)));
        s.route("POST", "/api/v1/account/register", as500(this::registerAccount));
        s.route("POST", "/api/v1/account/login1", this::loginByEmail);
        s.route("POST", "/api/v1/account/login2", as500(this::login));
        s.route("POST", "/api/v1/account/password", r -> {
            if (d.usersByEmail.get(lower(required(r, "email"))) == null) throw new Fail(404, "no such account");
            keep(d.reports, r, "password_reset");
            return string("ok");
        });
        s.route("POST", "/api/v1/account/auth/email", this::emailsByPhone);
        s.route("GET", "/api/v1/user/me", r -> user(r, true));
        s.route("POST", "/api/v1/user/me", as500(this::updateMe));
        s.route("POST", "/api/v1/user/me/photos", this::uploadPhoto);
        s.route("GET", "/image/photos/{n}", this::photo);
        s.route("GET", "/image/v1/items/{id}/images/{index}", r -> {
            JsonObject room = d.room(Integer.parseInt(r.path(1)));
            int index = Integer.parseInt(r.path(2));
            if (room == null || !room.has("images") || index < 1 || index > room.getAsJsonArray("images").size()) {
                throw new Fail(404, "no such image");
            }
            return image(room.getAsJsonArray("images").get(index - 1).getAsJsonObject().get("url").getAsString());
        });
        s.route("GET", "/image/v1/{kind}/{a}", r -> image(r.path));
        s.route("GET", "/image/v1/{kind}/{a}/{b}", r -> image(r.path));
        s.route("GET", "/image/v1/{kind}/{a}/{b}/{c}", r -> image(r.path));

        // ---- one's own rooms
        s.route("GET", "/api/v1/rooms", r -> myRooms(user(r, true)));
        s.route("GET", "/api/v1/rooms/{id}", r -> roomDetail(ownRoom(r.path(1), null)));
        s.route("GET", "/api/v1/rooms/copy/{id}", this::copyRoom);
        s.route("POST", "/api/v1/rooms/{id}", this::updateRoom);
        s.route("DELETE", "/api/v1/rooms/{id}", r -> {
            JsonObject room = ownRoom(r.path(1), user(r, true));
            d.rooms.remove(room);
            return new JsonObject();
        });
        s.route("GET", "/www/api/img_delprocess", this::deleteImage);

        // ---- reports, inquiries, contacts, patterns
        s.route("GET", "/api/v1/item/{id}/report", this::itemReport);
        s.route("GET", "/api/v1/report/count", r -> {
            JsonObject u = user(r, true);
            int count = 0;
            for (JsonObject rep : snapshot(d.reports)) {
                if (u.get("user_no").getAsInt() == num(rep, "user_no")) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("report_count", count);
            return o;
        });
        s.route("POST", "/api/v1/report/record", r -> keep(d.reports, r, "record"));
        s.route("POST", "/api/v2/contactus", r -> keep(d.reports, r, "contactus"));
        s.route("POST", "/api/v1/item/visit", r -> keep(d.contacts, r, "visit"));
        s.route("POST", "/api/v1/apartment/item/visit", r -> keep(d.contacts, r, "apartment_visit"));
        s.route("POST", "/api/v2/inquiry", r -> { // the screen shows the answer's text
            JsonObject room = d.room(intParam(r, "item_id"));
            if (room == null) throw new Fail(404, "no such item");
            keep(d.inquiries, r, "room");
            return Res.text(200, str(room, "title") + "에 문의를 보냈습니다");
        });
        s.route("POST", "/api/v2/pattern/{kind}", this::pattern);
        s.route("GET", "/www/api/addInqLog", r -> keep(d.contacts, r, "inquiry_log"));

        // ---- analytics collector (on the server root)
        s.route("POST", "/log", r -> {
            JsonObject event;
            try {
                event = com.google.gson.JsonParser.parseString(r.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "the body is not a JSON object");
            }
            if (!event.has("events") || !event.get("events").isJsonArray()) throw new Fail(400, "no events");
            d.events.add(event);
            return string("ok");
        });

        // ---- the tracker's collector (system property ntracker.collector): logs and heartbeats, deflated
        s.route("POST", "/app/v1/{site}", r -> tracked(r, "ntracker_log"));
        s.route("POST", "/app/v1/{site}/heartbeat", r -> tracked(r, "ntracker_heartbeat"));

        // ---- the beacon SDK's server (system property proximity.server): tags by code, events
        s.route("GET", "/tags/{code}", r -> {
            for (JsonElement e : d.tags) {
                if (r.path(1).equals(str(e.getAsJsonObject(), "tag_id"))) return e;
            }
            throw new Fail(404, "no such tag: " + r.path(1));
        });
        s.route("POST", "/events", r -> {
            JsonObject event;
            try {
                event = com.google.gson.JsonParser.parseString(r.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "the body is not an event");
            }
            if (!event.has("event_id") || !event.has("object_id")) throw new Fail(400, "missing event_id or object_id");
            event.addProperty("id", d.ids.incrementAndGet());
            event.addProperty("kind", "proximity_event");
            d.reports.add(event);
            JsonObject o = new JsonObject();
            o.add("id", event.get("id"));
            return o;
        });

        // ---- www
        s.route("GET", "/www/api/getUserByToken", r -> {
            JsonObject u = d.usersByToken.get(String.valueOf(r.param("user_token")));
            if (u == null) throw new Fail(401, "invalid token");
            return u;
        });
        s.route("GET", "/www/api/google/oauth/sign", this::googleSign);
        s.route("GET", "/www/home/quit", r -> {
            JsonObject u = d.usersByToken.remove(String.valueOf(r.param("secure_token")));
            if (u == null) throw new Fail(401, "invalid token");
            d.usersByEmail.remove(lower(str(u, "email")));
            return Res.text(200, "<html><body>탈퇴되었습니다</body></html>");
        });
        s.route("GET", "/www/banner/list_bottom", r -> Res.text(200, "<html><body></body></html>"));
        s.route("GET", "/www/event/{n}", this::linkPage);
        s.route("GET", "/www/news/{n}", this::linkPage);
        s.route("GET", "/ceo/sso", r -> {
            if (d.usersByToken.get(String.valueOf(r.param("token"))) == null) throw new Fail(401, "invalid token");
            return Res.text(200, "<html><body>ceo</body></html>");
        });
    }

    /** The page of a banner's or news item's link: its title and image, as its data has them. */
    private Object linkPage(Req r) {
        for (JsonArray list : new JsonArray[]{d.banners, d.news}) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (!r.path.equals(str(o, "link_url"))) continue;
                String title = o.has("title") ? "<h1>" + str(o, "title") + "</h1>" : "";
                String html = "<html><head><meta charset=\"utf-8\"></head><body>" + title + "<img src=\""
                        + str(o, o.has("image_url") ? "image_url" : "img_url") + "\"></body></html>";
                return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        throw new Fail(404, "no such page: " + r.path);
    }

    /** The account screens read a failure of these endpoints as 500, its body the message. */
    private static StandInServer.Handler as500(StandInServer.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                throw new Fail(500, f.getMessage());
            }
        };
    }

    // ------------------------------------------------------------------ app

    private Object version(Req r) {
        String given = r.param("current");
        JsonObject version = new JsonObject();
        version.addProperty("latest", str(d.appVersion, "latest"));
        version.addProperty("upgrade", given != null && compare(given, str(d.appVersion, "minimum")) < 0);
        JsonObject o = new JsonObject();
        o.add("version", version);
        return o;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The main screen's data: near the given location (1 km), the open rooms, nearest first, and
     * the area of the nearest as the title; the signed-in user's zzims.
     */
    private Object appMain(Req r) {
        JsonObject u = user(r, false);
        JsonObject o = new JsonObject();
        Double lat = r.number("lat");
        Double lng = r.number("lng");
        JsonArray items = new JsonArray();
        if (lat != null && lng != null) {
            List<JsonObject> near = rooms(r, null, null);
            near.removeIf(room -> km(lat, lng, num(room, "lat"), num(room, "lng")) > 1);
            near.sort((x, y) -> Double.compare(km(lat, lng, num(x, "lat"), num(x, "lng")), km(lat, lng, num(y, "lat"), num(y, "lng"))));
            if (!near.isEmpty()) o.addProperty("title", str(near.get(0), "local2") + " " + str(near.get(0), "local3"));
            for (JsonObject room : near) {
                JsonObject i = new JsonObject();
                for (String k : new String[]{"id", "status", "deposit", "rent", "local1", "local2", "local3"}) i.add(k, room.get(k));
                items.add(i);
            }
        }
        JsonArray zzims = new JsonArray();
        if (u != null) {
            for (JsonObject room : zzimRooms(u)) zzims.add(wrap(room, u));
        }
        o.add("zzims", zzims);
        o.add("items", items);
        return o;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (value == null || value.equals(str(e.getAsJsonObject(), key))) out.add(e);
        }
        return out;
    }

    /** offset and limit of a list, when given. */
    static JsonArray page(JsonArray list, Req r) {
        int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int limit = r.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("limit"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < list.size() && out.size() < limit; i++) out.add(list.get(i));
        return out;
    }

    // ------------------------------------------------------------------ rooms

    private Double[] bounds(Req r) {
        return new Double[]{r.number("lat_south"), r.number("lat_north"), r.number("lng_west"), r.number("lng_east")};
    }

    /** Rooms open for view that pass the request's filters, within bounds when given. */
    private List<JsonObject> rooms(Req r, Double[] b, Integer buildingId) {
        Integer depositS = intOrNull(r, "deposit_s");
        Integer depositE = intOrNull(r, "deposit_e");
        Integer rentS = intOrNull(r, "rent_s");
        Integer rentE = intOrNull(r, "rent_e");
        String roomKeys = r.param("room") != null ? r.param("room") : r.param("room_types");
        String buildings = r.param("room_gubuns") != null ? r.param("room_gubuns") : r.param("building");
        String salesType = r.param("sales_type");
        Set<String> typeNames = new HashSet<>();
        if (roomKeys != null && !roomKeys.isEmpty()) {
            for (String k : roomKeys.split("[;,]")) typeNames.add(roomTypeName(k.trim()));
        }
        Set<String> buildingTypes = new HashSet<>();
        if (buildings != null && !buildings.isEmpty()) buildingTypes.addAll(Arrays.asList(buildings.split("[;,]")));
        String l1 = r.param("local1");
        String l2 = r.param("local2");
        String l3 = r.param("local3");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : snapshot(d.rooms)) {
            JsonObject room = e.getAsJsonObject();
            if (!"open".equals(str(room, "status"))) continue;
            if (b != null && !inBounds(room, b[0], b[1], b[2], b[3])) continue;
            if (buildingId != null && (room.get("building_id") == null || room.get("building_id").getAsInt() != buildingId)) continue;
            double deposit = num(room, "deposit");
            double rent = num(room, "rent");
            if (depositS != null && depositS > 0 && deposit < depositS) continue;
            if (depositE != null && depositE >= 0 && deposit > depositE) continue;
            if (rentS != null && rentS > 0 && rent < rentS) continue;
            if (rentE != null && rentE >= 0 && rent > rentE) continue;
            if (!typeNames.isEmpty() && !typeNames.contains(str(room, "room_type"))) continue;
            if (!buildingTypes.isEmpty() && !buildingTypes.contains(str(room, "building_type"))) continue;
            if ("전세".equals(salesType) && rent != 0) continue;
            if ("월세".equals(salesType) && rent == 0) continue;
            if (l1 != null && !l1.equals(str(room, "local1"))) continue;
            if (l2 != null && !l2.equals(str(room, "local2"))) continue;
            if (l3 != null && !l3.equals(str(room, "local3"))) continue;
            out.add(room);
        }
        return out;
    }

    private List<JsonObject> officetelRooms(Req r, Double[] b, Integer buildingId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms(r, null, buildingId)) {
            if (room.get("building_id") == null) continue;
            JsonObject building = d.byId(d.officetels, "building_id", room.get("building_id").getAsInt());
            if (building == null) continue;
            if (b != null && !inBounds(building, b[0], b[1], b[2], b[3])) continue;
            out.add(room);
        }
        return out;
    }

    /** Rooms within radius km of the subway station ad_id. */
    private List<JsonObject> near(Req r, int adId) {
        JsonObject station = d.byId(d.subways, "ad_id", adId);
        if (station == null) throw new Fail(404, "no such station");
        double radius = r.number("radius") == null ? 1 : r.number("radius");
        JsonArray loc = station.getAsJsonArray("location");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms(r, null, null)) {
            if (km(loc.get(0).getAsDouble(), loc.get(1).getAsDouble(), num(room, "lat"), num(room, "lng")) <= radius) out.add(room);
        }
        return out;
    }

    private List<JsonObject> byAgent(Req r, int userNo, Integer adId) {
        List<JsonObject> base = adId == null ? rooms(r, null, null) : near(r, adId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : base) {
            if (num(room, "user_no") == userNo) out.add(room);
        }
        return out;
    }

    private Object items(Req r) {
        JsonObject u = user(r, false);
        List<Integer> ids = new ArrayList<>();
        for (String v : r.params("item_ids")) {
            for (String p : v.split(",")) {
                if (!p.trim().isEmpty()) ids.add(Integer.parseInt(p.trim()));
            }
        }
        JsonArray items = new JsonArray();
        int direct = 0;
        int agent = 0;
        for (int id : ids) {
            JsonObject room = d.room(id);
            if (room == null) continue;
            items.add(wrap(room, u));
            if (room.has("is_direct") && room.get("is_direct").getAsBoolean()) direct++;
            else agent++;
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("count_direct", direct);
        o.addProperty("count_agent", agent);
        o.addProperty("korea_local_time", java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Seoul")).toString());
        return o;
    }

    /** An ItemWrapper: the room as the app's Item, with the user's zzim. */
    private JsonObject wrap(JsonObject room, JsonObject user) {
        JsonObject item = room.deepCopy();
        item.addProperty("is_zzim", user != null && zzimSet(user).contains(room.get("id").getAsInt()));
        item.addProperty("images_count", room.has("images") ? room.getAsJsonArray("images").size() : 0);
        item.addProperty("is_status_open", "open".equals(str(room, "status")));
        item.addProperty("is_status_close", "close".equals(str(room, "status")));
        Random near = new Random(room.get("id").getAsInt()); // the same place near the room on every answer
        item.addProperty("random_location", (num(room, "lat") + (near.nextDouble() - 0.5) / 500) + ","
                + (num(room, "lng") + (near.nextDouble() - 0.5) / 500));
        JsonObject w = new JsonObject();
        w.add("item", item);
        w.addProperty("updated_at", System.currentTimeMillis());
        return w;
    }

    private Object items2(Req r) {
        return simpleRegion(rooms(r, null, null));
    }

    /** SimpleRegion: sections (agent, direct) and the ids of the rooms in each. */
    private JsonObject simpleRegion(List<JsonObject> rooms) {
        JsonArray sections = new JsonArray();
        sections.add(section("agent", "중개사 매물"));
        sections.add(section("direct", "직거래 매물"));
        JsonArray items = new JsonArray();
        for (JsonObject room : rooms) {
            JsonObject i = new JsonObject();
            i.addProperty("id", room.get("id").getAsInt());
            i.addProperty("section", room.has("is_direct") && room.get("is_direct").getAsBoolean() ? "direct" : "agent");
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("sections", sections);
        o.add("items", items);
        return o;
    }

    private static JsonObject section(String key, String title) {
        JsonObject s = new JsonObject();
        s.addProperty("section", key);
        s.addProperty("title", title);
        s.addProperty("icon_url", "/image/v1/icons/section/" + key + ".png");
        return s;
    }

    /** SectionListItemResponse: one section of all rooms, in the order given. */
    private JsonObject sectionList(List<JsonObject> rooms, Req r) {
        JsonObject section = new JsonObject();
        section.addProperty("section_title", "매물");
        section.addProperty("section_type", "item");
        section.addProperty("section_item_count", rooms.size());
        JsonArray list = new JsonArray();
        int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int limit = r.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("limit"));
        for (int i = offset; i < rooms.size() && list.size() < limit; i++) {
            JsonObject simple = new JsonObject();
            simple.addProperty("item_id", rooms.get(i).get("id").getAsInt());
            JsonObject li = new JsonObject();
            li.add("simple_item", simple);
            li.addProperty("section_title", "매물");
            li.addProperty("position", i);
            list.add(li);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", rooms.size());
        JsonArray sections = new JsonArray();
        sections.add(section);
        o.add("sections", sections);
        o.add("list_items", list);
        return o;
    }

    /**
     * The rooms in the rectangle: each room at zoom level 15 and above, else one cluster a dong
     * (result_type "dong") at the rooms' mean position with their count as view_count.
     */
    private Object itemByRect(Req r) {
        Double[] b = bounds(r);
        List<JsonObject> found = rooms(r, b, null);
        JsonArray mapItems = new JsonArray();
        boolean clusters = r.number("level") != null && r.number("level") < 15;
        if (clusters) {
            java.util.Map<String, List<JsonObject>> dongs = new java.util.LinkedHashMap<>();
            for (JsonObject room : found) {
                dongs.computeIfAbsent(str(room, "local2") + " " + str(room, "local3"), k -> new ArrayList<>()).add(room);
            }
            for (List<JsonObject> dong : dongs.values()) {
                double lat = 0, lng = 0;
                for (JsonObject room : dong) {
                    lat += num(room, "lat") / dong.size();
                    lng += num(room, "lng") / dong.size();
                }
                JsonObject i = new JsonObject();
                i.addProperty("result_type", "dong");
                i.addProperty("lat", lat);
                i.addProperty("lng", lng);
                i.addProperty("view_count", dong.size());
                mapItems.add(i);
            }
        }
        for (JsonObject room : clusters ? new ArrayList<JsonObject>() : found) {
            JsonObject i = new JsonObject();
            i.addProperty("result_type", "item");
            i.addProperty("status", str(room, "status"));
            i.addProperty("id", room.get("id").getAsInt());
            i.addProperty("lat", num(room, "lat"));
            i.addProperty("lng", num(room, "lng"));
            i.addProperty("deposit", (int) num(room, "deposit"));
            i.addProperty("rent", (int) num(room, "rent"));
            i.addProperty("view_count", (int) num(room, "view_count"));
            mapItems.add(i);
        }
        JsonArray ads = new JsonArray();
        if (!"false".equals(r.param("ad"))) {
            for (JsonElement e : d.subways) {
                JsonObject st = e.getAsJsonObject();
                JsonArray loc = st.getAsJsonArray("location");
                JsonObject at = new JsonObject();
                at.addProperty("lat", loc.get(0).getAsDouble());
                at.addProperty("lng", loc.get(1).getAsDouble());
                if (!inBounds(at, b[0], b[1], b[2], b[3])) continue;
                JsonObject ad = new JsonObject();
                ad.addProperty("id", st.get("ad_id").getAsInt());
                ad.addProperty("name", str(st, "name"));
                ad.addProperty("radius", 1.0);
                ad.add("lat", loc.get(0));
                ad.add("lng", loc.get(1));
                ads.add(ad);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count_all", found.size());
        o.add("mapItems", mapItems);
        o.add("ads", ads);
        return o;
    }

    private Object subwaySearch(Req r) {
        String q = required(r, "q");
        JsonArray out = new JsonArray();
        for (JsonElement e : d.subways) {
            if (str(e.getAsJsonObject(), "name").contains(q)) out.add(e);
        }
        return out;
    }

    private Object officetels(Req r) {
        Double[] b = bounds(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : d.officetels) {
            JsonObject building = e.getAsJsonObject();
            if (!inBounds(building, b[0], b[1], b[2], b[3])) continue;
            JsonObject o = building.deepCopy();
            o.addProperty("count", rooms(r, null, building.get("building_id").getAsInt()).size());
            out.add(o);
        }
        return out;
    }

    /** Lat and lng of the centre of a geohash cell, or null when the text is not a geohash. */
    static double[] geohash(String hash) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        if (hash == null || hash.isEmpty()) return null;
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        boolean even = true;
        for (char c : hash.toLowerCase(Locale.ROOT).toCharArray()) {
            int v = base32.indexOf(c);
            if (v < 0) return null;
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if (((v >> bit) & 1) == 1) range[0] = mid;
                else range[1] = mid;
                even = !even;
            }
        }
        return new double[]{(lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2};
    }

    /**
     * Agents: near the geohash location (within 5 km, nearest first), or those whose address holds
     * the location text.
     */
    private Object agentList(Req r) {
        String location = r.param("location");
        double[] at = geohash(location);
        List<JsonObject> agents = new ArrayList<>();
        for (JsonElement e : d.agents) agents.add(e.getAsJsonObject());
        if (at != null) {
            agents.removeIf(a -> km(at[0], at[1], num(a, "lat"), num(a, "lng")) > 5);
            agents.sort((x, y) -> Double.compare(km(at[0], at[1], num(x, "lat"), num(x, "lng")),
                    km(at[0], at[1], num(y, "lat"), num(y, "lng"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : agents) {
            if (at == null && location != null && !location.isEmpty() && !String.valueOf(str(a, "address")).contains(location)) continue;
            JsonObject u = new JsonObject();
            u.add("phone", a.get("agent_phone"));
            u.add("user_name", a.get("user_name"));
            u.add("email", a.get("email"));
            u.add("address1", a.get("address"));
            u.add("lat", a.get("lat"));
            u.add("lng", a.get("lng"));
            out.add(u);
        }
        return page(out, r);
    }

    Object areaSearch(Req r) {
        String q = required(r, "q");
        JsonArray addresses = new JsonArray();
        for (JsonElement e : d.regions) {
            JsonObject region = e.getAsJsonObject();
            for (JsonElement g : region.getAsJsonArray("items")) {
                for (JsonElement dong : g.getAsJsonObject().getAsJsonArray("items")) {
                    String name = str(dong.getAsJsonObject(), "name");
                    String full = str(region, "name") + " " + str(g.getAsJsonObject(), "name") + " " + name;
                    if (!full.contains(q)) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("local1", str(region, "name"));
                    a.addProperty("local2", str(g.getAsJsonObject(), "name"));
                    a.addProperty("local3", name);
                    a.addProperty("address", full);
                    addresses.add(a);
                }
            }
        }
        JsonArray danjis = new JsonArray();
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            if (!str(apt, "name").contains(q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", apt.get("id").getAsString());
            o.addProperty("category", "아파트");
            o.add("name", apt.get("name"));
            o.add("local1", apt.get("sido"));
            o.add("local2", apt.get("gugun"));
            o.add("local3", apt.get("dong"));
            o.add("address", apt.get("address"));
            o.add("lat", apt.get("lat"));
            o.add("lng", apt.get("lng"));
            danjis.add(o);
        }
        double[] at = geohash(r.param("location"));
        if (at != null) {
            List<JsonElement> sorted = new ArrayList<>();
            for (JsonElement e : danjis) sorted.add(e);
            sorted.sort((x, y) -> Double.compare(
                    km(at[0], at[1], num(x.getAsJsonObject(), "lat"), num(x.getAsJsonObject(), "lng")),
                    km(at[0], at[1], num(y.getAsJsonObject(), "lat"), num(y.getAsJsonObject(), "lng"))));
            danjis = arrayOf(sorted);
        }
        JsonObject o = new JsonObject();
        o.addProperty("searchWord", q);
        o.add("addresses", addresses);
        o.add("danjis", danjis);
        return o;
    }

    // ------------------------------------------------------------------ zzim and read items

    private Set<Integer> zzimSet(JsonObject user) {
        return d.zzims.computeIfAbsent(user.get("user_no").getAsInt(), k -> StandInServer.linkedSet());
    }

    private List<JsonObject> zzimRooms(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : new ArrayList<>(zzimSet(user))) {
            JsonObject room = d.room(id);
            if (room != null) out.add(room);
        }
        return out;
    }

    private Object zzim(Req r) {
        JsonObject u = user(r, true);
        int id = Integer.parseInt(r.path(1));
        if (d.room(id) == null) throw new Fail(404, "no such item");
        String status = required(r, "status");
        boolean on = "1".equals(status) || Boolean.parseBoolean(status);
        if (on) zzimSet(u).add(id);
        else zzimSet(u).remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("item_id", id);
        o.addProperty("zzim", on);
        return o;
    }

    private Object readItems(Req r) {
        String key = readKey(r);
        List<JsonObject> out = new ArrayList<>();
        for (int id : new ArrayList<>(d.reads.computeIfAbsent(key, k -> StandInServer.linkedSet()))) {
            JsonObject room = d.room(id);
            if (room != null) out.add(room);
        }
        return simpleRegion(out);
    }

    /** Read items are kept by device (uuid), or by user when no uuid is given. */
    private String readKey(Req r) {
        if (r.param("uuid") != null && !r.param("uuid").isEmpty()) return "uuid:" + r.param("uuid");
        JsonObject u = user(r, false);
        if (u == null) throw new Fail(400, "missing uuid");
        return "user:" + u.get("user_no").getAsInt();
    }

    private Object pattern(Req r) {
        String kind = r.path(1);
        JsonObject kept = (JsonObject) keep(d.patterns, r, kind);
        if ("item".equals(kind)) {
            int id = intParam(r, "item_no");
            if (d.room(id) == null) throw new Fail(404, "no such item");
            String key = readKey(r);
            Set<Integer> set = d.reads.computeIfAbsent(key, k -> StandInServer.linkedSet());
            set.remove(id);
            set.add(id);
        }
        return kept;
    }

    // ------------------------------------------------------------------ account

    private Object sendSms(Req r) {
        String phone = required(r, "phone").replaceAll("\\D", "");
        if (phone.length() < 10) throw new Fail(400, "휴대폰 번호를 확인해 주세요");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String token = UUID.randomUUID().toString();
        d.smsCodes.put(phone, code);
        d.smsTokens.put(token, new String[]{phone, code});
        // In this stub the six-digit code is only printed to standard output and no text message
        // goes to the phone. The token returned here, paired with that code, is what
        // confirmedPhone later checks.
        System.out.println("stand-in server: SMS code for " + phone + " is " + code);
        return string(token);
    }

    /** The phone of a confirmed SMS check (authtoken and code), or 400. */
    private String confirmedPhone(Req r) {
        String[] sent = d.smsTokens.get(String.valueOf(r.param("authtoken")));
        if (sent == null || !sent[1].equals(r.param("code"))) throw new Fail(400, "인증번호를 확인해 주세요");
        return sent[0];
    }

    private Object registerAccount(Req r) {
        String email = required(r, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "이메일 주소를 확인해 주세요");
        if (d.usersByEmail.containsKey(lower(email))) throw new Fail(409, "이미 가입된 이메일입니다");
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        String password = r.param("password1");
        u.addProperty("user_type", password != null ? 2 : 1);
        if (password != null) {
            if (!password.equals(r.param("password2"))) throw new Fail(400, "비밀번호가 일치하지 않습니다");
            u.addProperty("phone", confirmedPhone(r));
            u.addProperty("user_name", r.param("user_name"));
        }
        return d.addUser(u, password);
    }

    /**
     * Sign-in by e-mail alone: an account without a password is signed in (user_type 1 with its
     * token); one with a password answers user_type 0 and no token, so the password is asked.
     */
    private Object loginByEmail(Req r) {
        JsonObject u = d.usersByEmail.get(lower(required(r, "email")));
        if (u == null) throw new Fail(404, "no such account");
        if (!d.passwords.containsKey(lower(str(u, "email")))) return u;
        JsonObject o = new JsonObject();
        o.add("email", u.get("email"));
        o.addProperty("user_type", 0);
        return o;
    }

    private Object login(Req r) {
        String email = lower(required(r, "email"));
        JsonObject u = d.usersByEmail.get(email);
        String password = d.passwords.get(email);
        if (u == null || password == null || !password.equals(r.param("password"))) {
            throw new Fail(401, "이메일 또는 비밀번호를 확인해 주세요");
        }
        return u;
    }

    private Object emailsByPhone(Req r) {
        String phone = confirmedPhone(r);
        JsonArray out = new JsonArray();
        for (JsonObject u : new ArrayList<>(d.usersByEmail.values())) {
            if (phone.equals(str(u, "phone"))) {
                JsonObject e = new JsonObject();
                e.add("email", u.get("email"));
                e.add("register_date", u.get("register_date"));
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Changes of the signed-in user, by the fields given: old_password and password1/2 (password),
     * code and authtoken with user_name and password1/2 (the rest of a sign-up), code and authtoken
     * (phone), user_name (name).
     */
    private Object updateMe(Req r) {
        JsonObject u = user(r, true);
        String email = lower(str(u, "email"));
        if (r.param("old_password") != null) {
            String current = d.passwords.get(email);
            if (current != null && !current.equals(r.param("old_password"))) throw new Fail(400, "현재 비밀번호를 확인해 주세요");
            d.passwords.put(email, newPassword(r));
            return string("ok");
        }
        if (r.param("authtoken") != null) {
            String phone = confirmedPhone(r);
            if (r.param("password1") != null) {
                String password = newPassword(r);
                u.addProperty("user_name", required(r, "user_name"));
                d.passwords.put(email, password);
                u.addProperty("user_type", 2);
            }
            u.addProperty("phone", phone);
            return string(phone);
        }
        u.addProperty("user_name", required(r, "user_name"));
        return string("ok");
    }

    private static String newPassword(Req r) {
        String password = required(r, "password1");
        if (!password.equals(r.param("password2"))) throw new Fail(400, "비밀번호가 일치하지 않습니다");
        return password;
    }

    private Object markRead(Req r) {
        int id = Integer.parseInt(r.path(1));
        if (d.room(id) == null) throw new Fail(404, "no such item");
        String key = readKey(r);
        Set<Integer> set = d.reads.computeIfAbsent(key, k -> StandInServer.linkedSet());
        set.remove(id);
        set.add(id);
        return string("ok");
    }

    private Object googleSign(Req r) {
        String email = required(r, "email");
        if (r.param("id_token") == null || r.param("id_token").isEmpty()) throw new Fail(401, "no id token");
        JsonObject u = d.usersByEmail.get(lower(email));
        if (u == null) {
            u = new JsonObject();
            u.addProperty("email", email);
            u.addProperty("user_name", r.param("name"));
            u.addProperty("user_type", 1);
            u = d.addUser(u, null);
        }
        return string(str(u, "secure_token"));
    }

    /** The user of the request's token: header Altatec-UserToken (or AltatecUserToken, user_token). */
    JsonObject user(Req r, boolean required) {
        String token = r.header("Altatec-UserToken");
        if (token == null || token.isEmpty()) token = r.header("AltatecUserToken");
        if (token == null || token.isEmpty()) token = r.param("user_token");
        JsonObject u = token == null ? null : d.usersByToken.get(token);
        if (u == null && required) throw new Fail(401, "로그인이 필요합니다");
        return u;
    }

    // ------------------------------------------------------------------ photos and own rooms

    private Object uploadPhoto(Req r) {
        JsonObject u = user(r, true);
        byte[] file = r.parts.get("file");
        if (file == null || file.length == 0) throw new Fail(400, "no file");
        int n = d.ids.incrementAndGet();
        d.photos.put(n, file);
        String path = "/photos/" + n;
        u.addProperty("profile_url", "/image" + path);
        return Res.text(200, path);
    }

    /** An image of the data set: the file of that path under the data folder's images/, if there is one. */
    private Object image(String path) throws java.io.IOException {
        java.io.File root = new java.io.File(d.dir, "images").getCanonicalFile();
        // each map marker kind (base, selected, local) has one placeholder, whatever its price
        java.io.File f = new java.io.File(root, path.replaceFirst("^/image/v1/", "")
                .replaceFirst("^markers/([^/]+)/.*", "markers/$1.png")).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + java.io.File.separator) || !f.isFile()) throw new Fail(404, "no such image");
        byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
        return new Res(200, b.length > 1 && b[1] == 'P' ? "image/png" : "image/jpeg", b);
    }

    private Object photo(Req r) {
        byte[] b = d.photos.get(Integer.parseInt(r.path(1)));
        if (b == null) throw new Fail(404, "no such photo");
        return new Res(200, "image/jpeg", b);
    }

    private JsonObject ownRoom(String roomId, JsonObject user) {
        for (JsonElement e : snapshot(d.rooms)) {
            JsonObject room = e.getAsJsonObject();
            if (roomId.equals(str(room, "room_id")) || roomId.equals(room.get("id").getAsString())) {
                if (user != null && num(room, "owner_no") != user.get("user_no").getAsInt()) throw new Fail(403, "not your room");
                return room;
            }
        }
        throw new Fail(404, "no such room");
    }

    private Object myRooms(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : snapshot(d.rooms)) {
            JsonObject room = e.getAsJsonObject();
            if (num(room, "owner_no") != user.get("user_no").getAsInt()) continue;
            JsonObject o = new JsonObject();
            o.add("room_id", room.get("room_id"));
            o.add("type", room.get("type"));
            o.add("status", room.get("status"));
            o.add("address1", room.get("address1"));
            o.add("address2", room.get("address2"));
            o.add("address3", room.get("address3"));
            o.add("lat", room.get("lat"));
            o.add("lng", room.get("lng"));
            o.add("rent", room.get("rent"));
            o.add("deposit", room.get("deposit"));
            o.addProperty("view_count", (int) num(room, "view_count"));
            o.add("display_id", room.get("id"));
            JsonArray images = room.has("images") ? room.getAsJsonArray("images") : new JsonArray();
            if (images.size() > 0) o.add("images_thumbnail", images.get(0).getAsJsonObject().get("url"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject roomDetail(JsonObject room) {
        JsonObject o = room.deepCopy();
        o.addProperty("display_id", room.get("id").getAsInt());
        JsonArray urls = new JsonArray();
        if (room.has("images")) {
            for (JsonElement i : room.getAsJsonArray("images")) urls.add(i.getAsJsonObject().get("url"));
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement u : urls) {
            if (!u.getAsString().isEmpty()) addresses.add(u.getAsString().startsWith("/image/") ? u.getAsString() : "/image" + u.getAsString());
        }
        o.add("image_urls", addresses);
        o.addProperty("images_count", urls.size());
        o.addProperty("images", json(urls));
        o.remove("id");
        return o;
    }

    private Object copyRoom(Req r) {
        JsonObject u = user(r, true);
        JsonObject room = ownRoom(r.path(1), u).deepCopy();
        int id = d.ids.incrementAndGet();
        room.addProperty("id", id);
        room.addProperty("room_id", "r" + id);
        room.addProperty("type", "공실");
        room.addProperty("status", "검수대기");
        synchronized (d.rooms) {
            d.rooms.add(room);
        }
        return roomDetail(room);
    }

    /**
     * Posting to a room keeps every field given (an empty one clears it; images is a JSON array of
     * addresses, e.g. of uploaded photos); posting to an unknown room id registers a new room of the
     * user, a draft (임시저장).
     */
    private Object updateRoom(Req r) {
        JsonObject u = user(r, true);
        JsonObject room;
        try {
            room = ownRoom(r.path(1), u);
        } catch (Fail f) {
            if (f.status != 404) throw f;
            room = new JsonObject();
            int id = d.ids.incrementAndGet();
            room.addProperty("id", id);
            room.addProperty("room_id", r.path(1));
            room.addProperty("owner_no", u.get("user_no").getAsInt());
            room.addProperty("user_no", u.get("user_no").getAsInt());
            room.addProperty("is_direct", true);
            room.addProperty("status", "임시저장");
            room.add("images", new JsonArray());
            synchronized (d.rooms) {
                d.rooms.add(room);
            }
        }
        for (String field : r.params.keySet()) {
            if (field.equals("images") || field.equals("user_token")) continue;
            if (r.param(field).isEmpty()) room.remove(field);
            else room.addProperty(field, r.param(field));
        }
        if (r.param("images") != null) {
            JsonArray urls = com.google.gson.JsonParser.parseString(r.param("images")).getAsJsonArray();
            JsonArray images = new JsonArray();
            for (int i = 0; i < urls.size(); i++) {
                JsonObject img = new JsonObject();
                img.add("url", urls.get(i));
                img.addProperty("index", i);
                img.addProperty("count", urls.size());
                images.add(img);
            }
            room.add("images", images);
        }
        if (r.param("status") != null) return roomDetail(room);
        return string(str(room, "room_id"));
    }

    private Object deleteImage(Req r) {
        JsonObject room = d.room(intParam(r, "temp_item_id"));
        if (room == null || !room.has("images")) throw new Fail(404, "no such item");
        int position = intParam(r, "temp_position");
        JsonArray images = room.getAsJsonArray("images");
        if (position < 0 || position >= images.size()) throw new Fail(404, "no such image");
        images.remove(position);
        return new Res(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ reports etc.

    private Object itemReport(Req r) {
        int id = Integer.parseInt(r.path(1));
        if (d.room(id) == null) throw new Fail(404, "no such item");
        JsonObject kept = (JsonObject) keep(d.reports, r, "item");
        kept.addProperty("item_id", id);
        JsonObject u = d.usersByToken.get(String.valueOf(r.param("token")));
        if (u != null) kept.add("user_no", u.get("user_no"));
        return string("ok");
    }

    /** Keeps the request's values (and its user) in the list and answers them with an id. */
    Object keep(List<JsonObject> list, Req r, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.ids.incrementAndGet());
        o.addProperty("kind", kind);
        for (String k : r.params.keySet()) o.addProperty(k, r.param(k));
        for (String k : r.parts.keySet()) o.addProperty(k + "_bytes", r.parts.get(k).length);
        if (r.body.length > 0 && r.header("Content-Type") != null && r.header("Content-Type").startsWith("application/json")) {
            o.add("body", com.google.gson.JsonParser.parseString(r.bodyText()));
        }
        JsonObject u = user(r, false);
        if (u != null) o.add("user_no", u.get("user_no"));
        list.add(o);
        return o;
    }

    /** Keeps a tracker post with its site and its (inflated) body. */
    Object tracked(Req r, String kind) throws java.io.IOException {
        byte[] body = r.body;
        if (r.header("Content-Encoding") != null) {
            body = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", d.ids.incrementAndGet());
        o.addProperty("kind", kind);
        o.addProperty("site", r.path(1));
        o.addProperty("body", new String(body, StandardCharsets.UTF_8));
        d.reports.add(o);
        return new JsonObject();
    }

    static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    static List<JsonElement> snapshot(JsonArray array) {
        synchronized (array) {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : array) out.add(e);
            return out;
        }
    }

    static String required(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) throw new Fail(400, "missing " + name);
        return v;
    }

    static int intParam(Req r, String name) {
        try {
            return Integer.parseInt(required(r, name));
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number: " + name);
        }
    }

    private static Integer intOrNull(Req r, String name) {
        Double v = r.number(name);
        return v == null ? null : v.intValue();
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }
}
