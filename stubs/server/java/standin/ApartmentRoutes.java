// Part of the local stand-in for the app's server (see StandInServer): the APIS and TREVI hosts
// (also reached through the API Gateway endpoints): apartment complexes (danji), their area types,
// items, prices, real trades, agents, reviews, contact requests, reports and suggestions.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.ApiRoutes.intParam;
import static standin.ApiRoutes.page;
import static standin.StandInServer.inBounds;
import static standin.StandInServer.num;
import static standin.StandInServer.str;

final class ApartmentRoutes {
    private final StandInServer s;
    private final StandInServer.Data d;
    private final ApiRoutes api;

    ApartmentRoutes(StandInServer server, StandInServer.Data data) {
        this.s = server;
        this.d = data;
        this.api = new ApiRoutes(server, data);
    }

    void register() {
        // ---- APIS host (and the gateway endpoint api.example)
        s.route("GET", "/apis/property/apartments/location/v1", r -> split(r, this::location));
        s.route("GET", "/apis/property/apartments/location/local1/v1", r -> local(r, 1, false));
        s.route("GET", "/apis/property/apartments/location/local2/v1", r -> local(r, 2, false));
        s.route("GET", "/apis/property/apartments/location/local3/v1", r -> local(r, 3, false));
        s.route("GET", "/apis/property/apartments/location/radius/v1", r -> split(r, this::location));
        s.route("GET", "/apis/property/apartments/items/status/v1", this::itemStatus);
        s.route("GET", "/apis/property/apartments/items/{ids}/v1", this::itemsById);
        s.route("GET", "/apis/property/apartments/items/{id}/v3", r -> detailItem(item(intOf(r.path(1)))));
        s.route("GET", "/apis/property/apartments/items/c/{id}/v2", r -> detailItem(item(intOf(r.path(1)))));
        s.route("GET", "/apis/property/apartments/{id}/items/v6", this::detailItems);
        s.route("GET", "/apis/property/apartments/{id}/quota/v1", this::quota);
        s.route("POST", "/apis/property/apartments/{id}/items/request/v1", r -> {
            apt(r.path(1));
            api.user(r, true);
            JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            for (JsonObject c : ApiRoutes.snapshot(d.contacts)) { // the same complex, dong and ho asked before
                if ("register_request".equals(str(c, "kind")) && r.path(1).equals(str(c, "apartment"))
                        && String.valueOf(body.get("buildingId")).equals(String.valueOf(c.getAsJsonObject("body").get("buildingId")))
                        && String.valueOf(body.get("ho")).equals(String.valueOf(c.getAsJsonObject("body").get("ho")))) {
                    o.addProperty("status", "isExisted");
                    return o;
                }
            }
            JsonObject kept = (JsonObject) api.keep(d.contacts, r, "register_request");
            kept.addProperty("apartment", r.path(1));
            o.addProperty("id", String.valueOf(kept.get("id").getAsInt()));
            return o;
        });
        s.route("GET", "/apis/property/apartments/search", r -> {
            JsonObject o = (JsonObject) api.areaSearch(r);
            if ("true".equals(r.param("all_dong"))) {
                for (JsonElement e : o.getAsJsonArray("danjis")) withDongs(e.getAsJsonObject(), apt(str(e.getAsJsonObject(), "id")));
            }
            return o;
        });
        s.route("GET", "/apis/property/items/{id}/nudge/v1", this::nudge);
        s.route("POST", "/apis/property/items/message/v1", r -> {
            JsonObject body;
            try {
                body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "the body is not a message");
            }
            JsonObject room = body.has("itemId") ? d.room(body.get("itemId").getAsInt()) : null;
            if (room == null) throw new Fail(404, "no such item");
            boolean visit = false;
            for (JsonObject c : ApiRoutes.snapshot(d.contacts)) {
                if (String.valueOf(room.get("id").getAsInt()).equals(str(c, "item_id"))
                        && body.has("phone") && str(body, "phone") != null && str(body, "phone").equals(str(c, "phone"))) {
                    visit = true;
                }
            }
            JsonObject kept = body.deepCopy();
            kept.addProperty("id", d.ids.incrementAndGet());
            kept.addProperty("kind", "message");
            kept.addProperty("item_id", String.valueOf(room.get("id").getAsInt()));
            d.inquiries.add(kept);
            JsonObject o = new JsonObject();
            o.addProperty("reservation", visit);
            o.addProperty("message", str(room, "title") + ": 문의가 전달되었습니다");
            return o;
        });
        s.route("POST", "/apis/app/push/pong/v1", r -> { // the app reads a JSON string
            api.keep(d.reports, r, "push_pong");
            return StandInServer.string("ok");
        });
        s.route("POST", "/apis/app/push/event/v1", r -> { // the app reads a JSON string
            api.keep(d.reports, r, "push_event");
            return StandInServer.string("ok");
        });
        s.route("GET", "/static/location/apartments", this::local3Danji);
        s.route("GET", "/apis/property/apartments/{id}/v1", this::detail);
        s.route("GET", "/apis/property/apartments/{id}/areas/v1", this::areas);
        s.route("GET", "/apis/property/apartments/{id}/areas/size/v1", this::areaSizes);
        s.route("GET", "/apis/property/apartments/{id}/areas/{name}/v1", this::area);
        s.route("GET", "/apis/property/apartments/{id}/items/v1", this::itemsByArea);
        s.route("GET", "/apis/property/apartments/{id}/{type}/items/v1", this::itemsOfArea);
        s.route("GET", "/apis/property/apartments/{id}/price-per-area/v1", this::pricePerArea);
        s.route("GET", "/apis/property/apartments/{id}/transactions/v1", r -> transactions(apt(r.path(1))));
        s.route("GET", "/apis/property/apartments/{id}/reviews/v1", this::reviews);
        s.route("POST", "/apis/property/apartments/{id}/reviews/v1", this::postReview);
        s.route("GET", "/apis/property/agents/{no}/v1", this::agentProfile);
        s.route("GET", "/apis/property/search/{type}/v1", this::search);
        s.route("POST", "/apis/app/device/v1", r -> {
            String device = r.header("AltatecDeviceId");
            if (device == null || device.isEmpty()) throw new Fail(400, "missing AltatecDeviceId");
            JsonObject body;
            try {
                body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "the body is not a device");
            }
            JsonObject kept = d.devices.computeIfAbsent(device, k -> new JsonObject());
            if (!kept.has("id")) kept.addProperty("id", d.ids.incrementAndGet());
            kept.add("pushToken", body.get("id"));
            kept.addProperty("os", r.header("AltatecOsType"));
            JsonObject u = api.user(r, false);
            if (u != null) kept.add("user_no", u.get("user_no"));
            JsonObject o = new JsonObject();
            o.add("id", kept.get("id"));
            return o;
        });
        s.route("POST", "/api/v2/apartments/inquiry", r -> { // the screen shows the answer's text
            JsonObject[] found = item(intParam(r, "itemId"));
            api.keep(d.inquiries, r, "apartment");
            JsonObject area = area(found[0], found[1].get("roomTypeId").getAsInt());
            return Res.text(200, str(found[0], "name") + " " + (area == null ? "" : str(area, "areaName") + " ") + "매물에 문의를 보냈습니다");
        });
        s.route("POST", "/api/v2/apartments/danji/inquiry", r -> { // read as a JSON string
            JsonObject apt = apt(ApiRoutes.required(r, "danjiId"));
            api.keep(d.inquiries, r, "danji");
            return StandInServer.string(str(apt, "name") + "에 문의를 보냈습니다");
        });
        s.route("POST", "/apis/property/apartments/items/{id}/inquiry/v1", r -> {
            item(Integer.parseInt(r.path(1)));
            return api.keep(d.inquiries, r, "apartment_item");
        });
        s.route("POST", "/apis/property/apartments/items/{id}/report/v1", r -> {
            item(Integer.parseInt(r.path(1)));
            return api.keep(d.reports, r, "apartment_item");
        });

        // ---- messaging (APIS host): subscriptions to complexes and the feed
        s.route("GET", "/apis/messaging/subscriptions/{type}/v1", r -> {
            JsonArray items = new JsonArray();
            for (int id : subscriptions(r)) items.add(subscription(apt(String.valueOf(id))));
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("items", items);
            return o;
        });
        s.route("GET", "/apis/messaging/subscriptions/{type}/{id}/v1", r -> subscriptionResult(r, null));
        s.route("POST", "/apis/messaging/subscriptions/{type}/{id}/v1", r -> subscriptionResult(r, true));
        s.route("DELETE", "/apis/messaging/subscriptions/{type}/{id}/v1", r -> subscriptionResult(r, false));
        s.route("GET", "/apis/messaging/feed/read/v1", r -> {
            boolean unread = false;
            for (int id : subscriptions(r)) {
                for (JsonElement i : apt(String.valueOf(id)).getAsJsonArray("items")) {
                    if (num(i.getAsJsonObject(), "isNew") == 1) unread = true;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("hasUnread", unread);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("item", item);
            return o;
        });

        // ---- TREVI host (and the gateway endpoint gateway.example/property)
        s.route("GET", "/trevi/apartments/location", r -> split(r, this::marker));
        s.route("GET", "/trevi/apartments/location/radius", r -> split(r, this::marker));
        s.route("GET", "/trevi/apartments/location/local1", r -> local(r, 1, true));
        s.route("GET", "/trevi/apartments/location/local2", r -> local(r, 2, true));
        s.route("GET", "/trevi/apartments/location/local3", r -> local(r, 3, true));
        s.route("GET", "/trevi/apartments/items/{ids}", this::gatewayItems);
        s.route("GET", "/trevi/apartments/{id}", r -> {
            JsonObject o = new JsonObject();
            o.add("data", apt(r.path(1)));
            return o;
        });
        s.route("GET", "/trevi/apartments/{id}/items", this::gatewayAptItems);
        s.route("GET", "/trevi/apartments/{id}/item/agent", this::agentsOfApt);
        s.route("GET", "/trevi/apartments/{id}/item/agent/{agent}", this::agentOfApt);
        s.route("GET", "/trevi/apartments/{id}/area", r -> {
            JsonObject o = new JsonObject();
            o.add("filtered", apt(r.path(1)).getAsJsonArray("areas"));
            return o;
        });
        s.route("GET", "/trevi/apartments/{id}/area/{name}", r -> {
            JsonObject apt = apt(r.path(1));
            JsonArray data = new JsonArray();
            for (JsonElement a : apt.getAsJsonArray("areas")) {
                if (!r.path(2).equals(str(a.getAsJsonObject(), "areaName"))) continue;
                JsonObject item = areaItem(apt, a.getAsJsonObject());
                item.add("apartmentName", apt.get("name"));
                item.add("buildDate", apt.get("buildDate"));
                item.add("areaName", a.getAsJsonObject().get("areaName"));
                item.add("grossArea", a.getAsJsonObject().getAsJsonObject("grossArea").get("m2"));
                item.add("netArea", a.getAsJsonObject().getAsJsonObject("netArea").get("m2"));
                data.add(item);
            }
            if (data.size() == 0) throw new Fail(404, "no such area: " + r.path(2));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        s.route("GET", "/trevi/apartments/{id}/reviews/{ids}", r -> {
            apt(r.path(1));
            return new JsonObject();
        });
        s.route("POST", "/trevi/apartments/items/tempget", this::tempGet);
        s.route("POST", "/trevi/apartments/requests", r -> insert(d.contacts, r, "request"));
        s.route("POST", "/trevi/apartments/reports", r -> insert(d.reports, r, "report"));
        s.route("POST", "/trevi/apartments/{id}/suggestions", r -> {
            apt(r.path(1));
            return insert(d.suggestions, r, "suggestion");
        });
        s.route("POST", "/trevi/apartments/{id}/reviews", r -> {
            apt(r.path(1));
            return insert(d.reviews.computeIfAbsent(Integer.parseInt(r.path(1)), k -> new ArrayList<>()), r, "review");
        });
        s.route("GET", "/trevi/apartments/{id}/reviews", r -> reviews(r));
        s.route("POST", "/trevi/users/register", r -> new JsonObject());
        s.route("GET", "/trevi/users/{no}/agents", r -> {
            JsonArray data = new JsonArray();
            JsonObject agent = d.byId(d.agents, "user_no", Integer.parseInt(r.path(1)));
            if (agent != null) {
                JsonObject a = new JsonObject();
                a.add("id", agent.get("user_no"));
                a.add("name", agent.get("agent_name"));
                a.add("ceo", agent.get("user_name"));
                a.add("image", agent.get("profile_url"));
                data.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        s.route("GET", "/trevi/users/{no}/subscriptions", r -> {
            JsonObject o = new JsonObject();
            o.add("data", new JsonArray());
            return o;
        });
    }

    // ------------------------------------------------------------------ subscriptions

    private java.util.Set<Integer> subscriptions(Req r) {
        if (!"apartment".equals(r.path(1))) throw new Fail(400, "unknown subscription type: " + r.path(1));
        JsonObject u = api.user(r, true);
        return d.subscriptions.computeIfAbsent(u.get("user_no").getAsInt(), k -> StandInServer.linkedSet());
    }

    private static JsonObject subscription(JsonObject apt) {
        JsonObject danji = new JsonObject();
        danji.add("id", apt.get("id"));
        danji.add("name", apt.get("name"));
        danji.add("image", apt.get("image"));
        JsonObject o = new JsonObject();
        o.add("areaDanji", danji);
        return o;
    }

    /** on: true adds, false removes, null only looks; the answer's item is the subscription, if any. */
    private Object subscriptionResult(Req r, Boolean on) {
        java.util.Set<Integer> set = subscriptions(r);
        JsonObject apt = apt(r.path(2));
        int id = apt.get("id").getAsInt();
        if (Boolean.TRUE.equals(on)) set.add(id);
        if (Boolean.FALSE.equals(on)) set.remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("item", set.contains(id) ? subscription(apt) : null);
        return o;
    }

    // ------------------------------------------------------------------ lookups

    /**
     * Adds a complex's dongs (those its items name; the id is the dong's number) and is_occupied: "ok" when agents
     * hold items there, "nearby" when an agent's office is within 3 km, else "none".
     */
    private void withDongs(JsonObject o, JsonObject apt) {
        Map<Integer, String> dongs = new java.util.TreeMap<>();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            String name = str(e.getAsJsonObject(), "dong");
            if (name != null) dongs.put(intOf(name.replaceAll("\\D", "")), name);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> dong : dongs.entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("id", dong.getKey());
            x.addProperty("name", dong.getValue());
            list.add(x);
        }
        o.add("dong", list);
        String occupied = "none";
        for (JsonElement e : d.agents) {
            JsonObject agent = e.getAsJsonObject();
            if (!"isOk".equals(str(agent, "status"))) continue;
            for (JsonElement i : apt.getAsJsonArray("items")) {
                if (num(i.getAsJsonObject(), "agentId") == num(agent, "user_no")) occupied = "ok";
            }
            if (!"ok".equals(occupied) && StandInServer.km(num(apt, "lat"), num(apt, "lng"), num(agent, "lat"), num(agent, "lng")) <= 3) {
                occupied = "nearby";
            }
        }
        o.addProperty("is_occupied", occupied);
    }

    private JsonObject apt(String id) {
        try {
            JsonObject a = d.byId(d.danji, "id", Integer.parseInt(id));
            if (a != null) return a;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(404, "no such apartment: " + id);
    }

    /** The item and its complex: {apt, item}. */
    private JsonObject[] item(int itemId) {
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            for (JsonElement i : apt.getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("itemId").getAsInt() == itemId) {
                    return new JsonObject[]{apt, i.getAsJsonObject()};
                }
            }
        }
        throw new Fail(404, "no such item: " + itemId);
    }

    private static JsonObject area(JsonObject apt, int roomTypeId) {
        for (JsonElement a : apt.getAsJsonArray("areas")) {
            if (a.getAsJsonObject().get("roomTypeId").getAsInt() == roomTypeId) return a.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ the q filter

    /** The app's filter (q): sales_type, price/deposit/rent ranges, size ranges, age, households. */
    private static final class Q {
        final JsonObject q;

        Q(String text) {
            JsonObject parsed = new JsonObject();
            if (text != null && text.trim().startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "q is not a JSON object");
                }
            }
            q = parsed;
        }

        boolean rent() {
            return "rent".equals(str(q, "sales_type"));
        }

        boolean aptPasses(JsonObject apt) {
            if (q.has("built_year")) {
                int year = Integer.parseInt(str(apt, "buildDate").substring(0, 4));
                if (Calendar.getInstance().get(Calendar.YEAR) - year > q.get("built_year").getAsInt()) return false;
            }
            return !q.has("households") || num(apt, "households") >= q.get("households").getAsInt();
        }

        boolean itemPasses(JsonObject apt, JsonObject item) {
            String type = str(item, "type");
            if (q.has("sales_type")) {
                if (rent() ? "매매".equals(type) : !"매매".equals(type)) return false;
            }
            if (!range(item, "sales", "price")) return false;
            if (!range(item, "deposit", "deposit")) return false;
            if (!range(item, "rent", "rent")) return false;
            JsonObject area = area(apt, item.get("roomTypeId").getAsInt());
            if (q.has("area_names") && area != null) {
                boolean found = false;
                for (JsonElement n : q.getAsJsonArray("area_names")) {
                    if (n.getAsString().equals(str(area, "areaName"))) found = true;
                }
                if (!found) return false;
            }
            if (q.has("size") && area != null) {
                double m2 = num(area.getAsJsonObject("grossArea"), "m2");
                boolean found = false;
                for (JsonElement range : q.getAsJsonArray("size")) {
                    double from = range.getAsJsonArray().get(0).getAsDouble();
                    double to = range.getAsJsonArray().get(1).getAsDouble();
                    if (m2 >= from && (to == 0 || m2 < to)) found = true;
                }
                if (!found) return false;
            }
            return true;
        }

        private boolean range(JsonObject item, String field, String name) {
            if (!q.has(name + "_s") && !q.has(name + "_e")) return true;
            // an item with no monthly rent (전세) counts as rent 0, so 보증금만 (rent 0..0) finds it
            if ((item.get(field) == null || item.get(field).isJsonNull()) && !field.equals("rent")) return false;
            double v = num(item, field);
            return (!q.has(name + "_s") || v >= q.get(name + "_s").getAsDouble())
                    && (!q.has(name + "_e") || v <= q.get(name + "_e").getAsDouble());
        }
    }

    private List<JsonObject> matchingItems(JsonObject apt, Q q) {
        List<JsonObject> out = new ArrayList<>();
        if (!q.aptPasses(apt)) return out;
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("finish") || !item.get("finish").getAsBoolean()) {
                if (q.itemPasses(apt, item)) out.add(item);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ map

    interface Shape {
        JsonObject of(JsonObject apt, int itemCount);
    }

    /** Complexes in the bounds (n, s, w, e), split by whether any of their items passes q. */
    private JsonObject split(Req r, Shape shape) {
        Q q = new Q(r.param("q"));
        Double lat = r.number("lat");
        Double lng = r.number("lng");
        Double radius = r.number("radius");
        JsonArray filtered = new JsonArray();
        JsonArray unfiltered = new JsonArray();
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            if (lat != null && lng != null && radius != null) {
                if (StandInServer.km(lat, lng, num(apt, "lat"), num(apt, "lng")) > radius) continue;
            } else if (!inBounds(apt, r.number("s"), r.number("n"), r.number("w"), r.number("e"))) {
                continue;
            }
            int count = matchingItems(apt, q).size();
            (count > 0 ? filtered : unfiltered).add(shape.of(apt, count));
        }
        JsonObject o = new JsonObject();
        o.add("filtered", filtered);
        o.add("unfiltered", unfiltered);
        return o;
    }

    /** PropAptsLocation. */
    private JsonObject location(JsonObject apt, int count) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "image", "sido", "gugun", "dong", "buildDate", "households",
                "price", "floorArea", "lat", "lng", "score", "pricePerArea", "transactionCnt", "percentChange", "priceChange"}) {
            o.add(k, apt.get(k));
        }
        o.addProperty("itemCnt", count);
        JsonObject marker = new JsonObject();
        marker.add("base", markerUrl(apt, "base"));
        marker.add("selected", markerUrl(apt, "selected"));
        o.add("marker", marker);
        return o;
    }

    /** AptMarkerFilteredItem: the floor area as one number (m2). */
    private JsonObject marker(JsonObject apt, int count) {
        JsonObject o = location(apt, count);
        o.add("floorArea", apt.getAsJsonObject("floorArea").get("m2"));
        o.remove("marker");
        return o;
    }

    private JsonObject markerUrl(JsonObject apt, String kind) {
        JsonObject u = new JsonObject();
        u.addProperty("m2", "/image/v1/markers/" + kind + "/m2/" + (int) num(apt, "price") + ".png");
        u.addProperty("p", "/image/v1/markers/" + kind + "/p/" + (int) num(apt, "price") + ".png");
        return u;
    }

    /** Average prices by 시도 (level 1), 구군 (2) or 동 (3) of the complexes in the bounds. */
    private Object local(Req r, int level, boolean gateway) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            if (!inBounds(apt, r.number("s"), r.number("n"), r.number("w"), r.number("e"))) continue;
            String key = str(apt, "sido") + (level > 1 ? "|" + str(apt, "gugun") : "") + (level > 2 ? "|" + str(apt, "dong") : "");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(apt);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            double lat = 0, lng = 0, price = 0;
            for (JsonObject apt : g.getValue()) {
                lat += num(apt, "lat");
                lng += num(apt, "lng");
                price += num(apt, "price");
            }
            int n = g.getValue().size();
            JsonObject first = g.getValue().get(0);
            JsonObject o = new JsonObject();
            o.addProperty("lat", lat / n);
            o.addProperty("lng", lng / n);
            o.addProperty("price", Math.round(price / n));
            String[] names = g.getKey().split("\\|");
            if (gateway) {
                o.addProperty("id", g.getKey());
                o.addProperty("name", names[names.length - 1]);
                o.addProperty("count", n);
            } else {
                o.add("sido", first.get("sido"));
                if (level > 1) o.add("gugun", first.get("gugun"));
                if (level > 2) o.add("dong", first.get("dong"));
                JsonObject marker = new JsonObject();
                JsonObject url = new JsonObject();
                url.addProperty("m2", "/image/v1/markers/local/m2/" + Math.round(price / n) + ".png");
                url.addProperty("p", "/image/v1/markers/local/p/" + Math.round(price / n) + ".png");
                marker.add("default", url);
                o.add("marker", marker);
            }
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ complex

    private Object detail(Req r) {
        JsonObject apt = apt(r.path(1));
        Q q = new Q(r.param("q"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "address", "lat", "lng", "title", "desc", "buildDate",
                "households", "photos", "features", "vr360", "vr360Img", "units", "constructionFirm", "parkingNumber",
                "parkingNumberPerHouse", "heatingType", "heatingFuel", "floorAreaRatio", "buildingToLandRatio",
                "maxFloor", "minFloor", "controlOfficeTel"}) {
            o.add(k, apt.get(k));
        }
        o.add("introImg", apt.get("image"));
        o.addProperty("itemCnt", matchingItems(apt, q).size());
        o.addProperty("orgItemCnt", apt.getAsJsonArray("items").size());
        List<JsonObject> reviews = d.reviews.getOrDefault(apt.get("id").getAsInt(), new ArrayList<JsonObject>());
        o.addProperty("reviewCnt", reviews.size());
        o.addProperty("reviewScore", reviewScore(reviews, apt));
        JsonObject area = new JsonObject();
        area.add("sales", areaPrice(apt, "sales"));
        area.add("rent", areaPrice(apt, "rent"));
        o.add("area", area);
        JsonObject trade = transactions(apt);
        JsonObject recent = new JsonObject();
        recent.addProperty("salesPeriod", "최근 3개월");
        recent.addProperty("salesCnt", trade.getAsJsonArray("salesList").size());
        recent.add("salesList", trade.getAsJsonArray("salesList"));
        recent.addProperty("rentPeriod", "최근 3개월");
        recent.addProperty("rentCnt", trade.getAsJsonArray("rentList").size());
        recent.add("rentList", trade.getAsJsonArray("rentList"));
        o.add("recentlyTransaction", recent);
        o.add("pricePerSize", pricePerSize(apt));
        o.add("convenientFacilities", apt.has("convenientFacilities") ? apt.get("convenientFacilities") : new JsonArray());
        return o;
    }

    /** The latest month's prices per 3.3 m2 (만원) and their change from the month before. */
    private static JsonObject pricePerSize(JsonObject apt) {
        JsonArray monthly = apt.getAsJsonArray("monthly");
        double p = num(apt.getAsJsonObject("floorArea"), "p");
        JsonObject last = monthly.get(monthly.size() - 1).getAsJsonObject();
        JsonObject prev = monthly.get(Math.max(0, monthly.size() - 2)).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String kind : new String[]{"sales", "rent"}) {
            long now = Math.round(num(last, kind + "Price") / p), before = Math.round(num(prev, kind + "Price") / p);
            o.addProperty(kind + "Price", now);
            o.addProperty(kind + "PriceChange", now - before);
            o.addProperty(kind + "PercentChange", before == 0 ? 0 : Math.round((now - before) * 1000.0 / before) / 10.0);
        }
        o.addProperty("asOfDate", str(last, "date"));
        return o;
    }

    private static double reviewScore(List<JsonObject> reviews, JsonObject apt) {
        if (reviews.isEmpty()) return num(apt, "score");
        double sum = 0;
        for (JsonObject rv : reviews) sum += num(rv, "score");
        return Math.round(sum / reviews.size() * 10) / 10.0;
    }

    /** AreaPrice of the open items of one deal kind ("sales": 매매, "rent": 전세/월세 by deposit). */
    private static JsonObject areaPrice(JsonObject apt, String kind) {
        Integer min = null, max = null;
        JsonObject minArea = null, maxArea = null;
        int households = 0;
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean sales = "매매".equals(str(item, "type"));
            if (sales != "sales".equals(kind)) continue;
            int price = (int) num(item, sales ? "sales" : "deposit");
            min = min == null ? price : Math.min(min, price);
            max = max == null ? price : Math.max(max, price);
            JsonObject area = area(apt, item.get("roomTypeId").getAsInt());
            if (area == null) continue;
            if (!types.contains(item.get("roomTypeId").getAsInt())) {
                types.add(item.get("roomTypeId").getAsInt());
                households += (int) num(area, "households");
            }
            double m2 = num(area.getAsJsonObject("grossArea"), "m2");
            if (minArea == null || m2 < num(minArea, "m2")) minArea = area.getAsJsonObject("grossArea");
            if (maxArea == null || m2 > num(maxArea, "m2")) maxArea = area.getAsJsonObject("grossArea");
        }
        if (min == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("type", "sales".equals(kind) ? "매매" : "전세");
        o.addProperty("areaCount", types.size());
        o.addProperty("households", households);
        o.addProperty("minPrice", min);
        o.addProperty("maxPrice", max);
        o.add("minGrossArea", minArea);
        o.add("maxGrossArea", maxArea);
        return o;
    }

    private JsonObject areaItem(JsonObject apt, JsonObject area) {
        JsonObject o = new JsonObject();
        o.add("areaId", area.get("areaId"));
        o.add("roomTypeName", area.get("areaName"));
        for (String k : new String[]{"floorPlan", "netArea", "grossArea", "rooms", "bathRooms", "enterance", "households"}) {
            o.add(k, area.get(k));
        }
        Integer minS = null, maxS = null, minR = null, maxR = null;
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("roomTypeId").getAsInt() != area.get("roomTypeId").getAsInt()) continue;
            if ("매매".equals(str(item, "type"))) {
                int p = (int) num(item, "sales");
                minS = minS == null ? p : Math.min(minS, p);
                maxS = maxS == null ? p : Math.max(maxS, p);
            } else {
                int p = (int) num(item, "deposit");
                minR = minR == null ? p : Math.min(minR, p);
                maxR = maxR == null ? p : Math.max(maxR, p);
            }
        }
        o.addProperty("minSalesPrice", minS == null ? 0 : minS);
        o.addProperty("maxSalesPrice", maxS == null ? 0 : maxS);
        o.addProperty("minRentPrice", minR == null ? 0 : minR);
        o.addProperty("maxRentPrice", maxR == null ? 0 : maxR);
        return o;
    }

    private Object areas(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonArray list = new JsonArray();
        for (JsonElement a : apt.getAsJsonArray("areas")) list.add(areaItem(apt, a.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.add("name", apt.get("name"));
        data.addProperty("typeCnt", list.size());
        data.add("households", apt.get("households"));
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Object area(Req r) {
        JsonObject apt = apt(r.path(1));
        for (JsonElement a : apt.getAsJsonArray("areas")) {
            if (r.path(2).equals(str(a.getAsJsonObject(), "areaName"))) {
                JsonObject o = new JsonObject();
                o.add("data", areaItem(apt, a.getAsJsonObject()));
                return o;
            }
        }
        throw new Fail(404, "no such area: " + r.path(2));
    }

    private Object areaSizes(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonArray out = new JsonArray();
        for (JsonElement e : apt.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject name = new JsonObject();
            // plain numbers: the size menu writes the unit after them
            name.addProperty("m2", String.valueOf(Math.round(num(a.getAsJsonObject("grossArea"), "m2"))));
            name.addProperty("p", String.valueOf(Math.round(num(a.getAsJsonObject("grossArea"), "p"))));
            JsonObject o = new JsonObject();
            o.add("areaName", a.get("areaName"));
            o.add("grossAreaName", name);
            out.add(o);
        }
        return out;
    }

    /**
     * The complex's items grouped by area type: groups of the items passing q (filtered) and groups
     * of the others (unfiltered), with the number of items on each side.
     */
    private Object itemsByArea(Req r) {
        JsonObject apt = apt(r.path(1));
        List<JsonObject> passing = matchingItems(apt, new Q(r.param("q")));
        int limit = r.param("limit") == null ? Integer.MAX_VALUE : intParam(r, "limit");
        JsonArray filtered = new JsonArray();
        JsonArray unfiltered = new JsonArray();
        int filteredCount = 0;
        int unfilteredCount = 0;
        for (JsonElement e : apt.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            List<JsonObject> in = new ArrayList<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement i : apt.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("roomTypeId").getAsInt() != area.get("roomTypeId").getAsInt()) continue;
                if (item.has("finish") && item.get("finish").getAsBoolean()) continue;
                (passing.contains(item) ? in : out).add(item);
            }
            if (!in.isEmpty()) filtered.add(areaGroup(apt, area, in, limit));
            if (!out.isEmpty()) unfiltered.add(areaGroup(apt, area, out, limit));
            filteredCount += in.size();
            unfilteredCount += out.size();
        }
        JsonObject o = new JsonObject();
        o.add("filtered", filtered);
        o.add("unfiltered", unfiltered);
        o.addProperty("filteredTotalItemCount", filteredCount);
        o.addProperty("unfilteredTotalItemCount", unfilteredCount);
        return o;
    }

    private static JsonObject areaGroup(JsonObject apt, JsonObject area, List<JsonObject> items, int limit) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            if (list.size() < limit) list.add(aptItem(item));
        }
        JsonObject group = new JsonObject();
        group.add("apartmentId", apt.get("id"));
        group.add("roomTypeId", area.get("roomTypeId"));
        group.add("name", apt.get("name"));
        group.add("areaName", area.get("areaName"));
        group.add("floorPlan", area.get("floorPlan"));
        group.add("grossArea", area.get("grossArea"));
        group.add("netArea", area.get("netArea"));
        group.add("room", area.get("rooms"));
        group.add("bath", area.get("bathRooms"));
        group.add("enterance", area.get("enterance"));
        group.add("households", area.get("households"));
        group.addProperty("roomTypeItemCount", items.size());
        group.add("items", list);
        return group;
    }

    private static JsonObject aptItem(JsonObject item) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"itemId", "type", "sales", "deposit", "rent", "itemFloor", "aptFloor",
                "confirmDate", "isNew", "agentId"}) {
            o.add(k, item.get(k));
        }
        o.add("unitName", item.get("dong"));
        o.add("floor", item.get("itemFloor"));
        o.add("regDate", item.get("confirmDate"));
        return o;
    }

    /** PropAptsRoomTypeIdItemsResult: the area type and its items, split by q. */
    private Object itemsOfArea(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonObject area = area(apt, intOf(r.path(2)));
        if (area == null) throw new Fail(404, "no such area type: " + r.path(2));
        Q q = new Q(r.param("q"));
        List<JsonObject> passing = matchingItems(apt, q);
        JsonArray filtered = new JsonArray();
        JsonArray unfiltered = new JsonArray();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("roomTypeId").getAsInt() != area.get("roomTypeId").getAsInt()) continue;
            (passing.contains(item) ? filtered : unfiltered).add(aptItem(item));
        }
        JsonObject o = new JsonObject();
        o.add("filtered", page(filtered, r));
        o.add("unfiltered", page(unfiltered, r));
        o.add("apartmentId", apt.get("id"));
        o.add("apartmentName", apt.get("name"));
        o.add("roomTypeId", area.get("roomTypeId"));
        o.add("floorPlan", area.get("floorPlan"));
        o.add("areaName", area.get("areaName"));
        o.add("netArea", area.get("netArea"));
        o.add("grossArea", area.get("grossArea"));
        o.add("room", area.get("rooms"));
        o.add("bath", area.get("bathRooms"));
        o.add("enterance", area.get("enterance"));
        o.add("households", area.get("households"));
        return o;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number: " + s);
        }
    }

    /** The complex's monthly prices per m2 (만원/㎡, the charts' unit): its whole-flat prices over its floor area. */
    private Object pricePerArea(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonArray monthly = apt.getAsJsonArray("monthly");
        double m2 = num(apt.getAsJsonObject("floorArea"), "m2");
        int months = r.param("month") == null ? monthly.size() : intParam(r, "month");
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, monthly.size() - months); i < monthly.size(); i++) {
            JsonObject month = monthly.get(i).getAsJsonObject();
            JsonObject perM2 = new JsonObject();
            perM2.add("date", month.get("date"));
            for (String kind : new String[]{"salesPrice", "rentPrice"}) perM2.addProperty(kind, Math.round(num(month, kind) / m2));
            data.add(perM2);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private JsonObject transactions(JsonObject apt) {
        JsonArray sales = new JsonArray();
        JsonArray rent = new JsonArray();
        JsonObject trades = apt.getAsJsonObject("trades");
        for (JsonElement e : trades.getAsJsonArray("sales")) sales.add(trade(apt, e.getAsJsonObject()));
        for (JsonElement e : trades.getAsJsonArray("rent")) rent.add(trade(apt, e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.add("salesList", sales);
        o.add("rentList", rent);
        return o;
    }

    private static JsonObject trade(JsonObject apt, JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject area = area(apt, t.get("roomTypeId").getAsInt());
        if (area != null) {
            o.add("grossArea", area.get("grossArea"));
            o.add("netArea", area.get("netArea"));
        }
        return o;
    }

    // ------------------------------------------------------------------ reviews

    private Object reviews(Req r) {
        JsonObject apt = apt(r.path(1));
        List<JsonObject> list = new ArrayList<>(d.reviews.getOrDefault(apt.get("id").getAsInt(), new ArrayList<JsonObject>()));
        JsonObject summary = new JsonObject();
        summary.addProperty("score", reviewScore(list, apt));
        summary.addProperty("count", list.size());
        JsonArray data = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) data.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("summary", summary);
        o.add("data", page(data, r));
        return o;
    }

    /** A review (PropAptsIdReviewsRequest); its score is the mean of the given part scores. */
    private Object postReview(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonObject body;
        try {
            body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "the body is not a review");
        }
        double sum = 0;
        int n = 0;
        for (String k : new String[]{"recommendScore", "trafficScore", "aroundScore", "careScore", "residentScore"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                sum += body.get(k).getAsDouble();
                n++;
            }
        }
        if (n == 0) throw new Fail(400, "a review needs a score");
        int id = d.ids.incrementAndGet();
        JsonObject review = new JsonObject();
        review.addProperty("id", id);
        review.addProperty("score", Math.round(sum / n * 10) / 10.0);
        review.add("content", body.get("recommendDesc"));
        review.addProperty("date", java.time.LocalDate.now().toString());
        review.add("request", body);
        d.reviews.computeIfAbsent(apt.get("id").getAsInt(), k -> new ArrayList<>()).add(review);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    // ------------------------------------------------------------------ agents

    private Object agentProfile(Req r) {
        JsonObject agent = d.byId(d.agents, "user_no", intOf(r.path(1)));
        if (agent == null) throw new Fail(404, "no such agent");
        JsonObject o = agent.deepCopy();
        int count = 0;
        JsonArray itemList = new JsonArray(); // the agent's open rooms, as the page's list reads them
        for (JsonElement e : ApiRoutes.snapshot(d.rooms)) {
            JsonObject room = e.getAsJsonObject();
            if (num(room, "user_no") != agent.get("user_no").getAsInt() || !"open".equals(str(room, "status"))) continue;
            JsonObject simple = new JsonObject();
            simple.add("item_id", room.get("id"));
            JsonObject li = new JsonObject();
            li.add("simple_item", simple);
            li.addProperty("section_title", "매물");
            li.addProperty("position", count++);
            itemList.add(li);
        }
        o.add("itemList", itemList);
        int sales = 0, rent = 0;
        JsonArray apartments = new JsonArray();
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            boolean has = false;
            for (JsonElement i : apt.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (num(item, "agentId") != agent.get("user_no").getAsInt()) continue;
                has = true;
                if ("매매".equals(str(item, "type"))) sales++;
                else rent++;
            }
            if (has) {
                JsonObject a = new JsonObject();
                for (String k : new String[]{"id", "name", "image", "sido", "gugun", "dong", "buildDate", "households"}) {
                    a.add(k, apt.get(k));
                }
                apartments.add(a);
            }
        }
        o.addProperty("premium_item_count", count);
        o.addProperty("apart_sales_count", sales);
        o.addProperty("apart_rent_count", rent);
        o.add("apartmentList", apartments);
        return o;
    }

    private JsonObject agentSummary(JsonObject agent, int matched) {
        JsonObject a = new JsonObject();
        a.add("id", agent.get("user_no"));
        a.add("name", agent.get("agent_name"));
        a.add("ceo", agent.get("user_name"));
        a.add("image", agent.get("profile_url"));
        a.addProperty("matchedCount", matched);
        return a;
    }

    private Object agentsOfApt(Req r) {
        JsonObject apt = apt(r.path(1));
        List<JsonObject> passing = matchingItems(apt, new Q(r.param("q")));
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            counts.put((int) num(e.getAsJsonObject(), "agentId"), 0);
        }
        for (JsonObject item : passing) counts.merge((int) num(item, "agentId"), 1, Integer::sum);
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            JsonObject agent = d.byId(d.agents, "user_no", c.getKey());
            if (agent != null) data.add(agentSummary(agent, c.getValue()));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Object agentOfApt(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonObject agent = d.byId(d.agents, "user_no", intOf(r.path(2)));
        if (agent == null) throw new Fail(404, "no such agent");
        Q q = new Q(r.param("q"));
        JsonObject data = agentSummary(agent, 0);
        data.add("address", agent.get("address"));
        data.add("phone", agent.get("agent_phone"));
        data.add("tel", agent.get("agent_phone"));
        data.add("lat", agent.get("lat"));
        data.add("lng", agent.get("lng"));
        JsonObject items = new JsonObject();
        items.add("filtered", new JsonArray());
        items.add("unfiltered", new JsonArray());
        JsonObject others = new JsonObject();
        others.add("filtered", new JsonArray());
        others.add("unfiltered", new JsonArray());
        for (JsonElement e : d.danji) {
            JsonObject a = e.getAsJsonObject();
            List<JsonObject> passing = matchingItems(a, q);
            for (JsonElement i : a.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (num(item, "agentId") != agent.get("user_no").getAsInt()) continue;
                JsonObject target = a == apt ? items : others;
                target.getAsJsonArray(passing.contains(item) ? "filtered" : "unfiltered").add(agentItem(a, item));
            }
        }
        data.addProperty("matchedCount", items.getAsJsonArray("filtered").size());
        data.add("items", items);
        data.add("otherItems", others);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** AptIdItemAgentIdDataItemsFilteredItem / ResItemsDataFilteredItem. */
    private static JsonObject agentItem(JsonObject apt, JsonObject item) {
        JsonObject area = area(apt, item.get("roomTypeId").getAsInt());
        JsonObject o = new JsonObject();
        o.add("itemId", item.get("itemId"));
        o.add("name", apt.get("name"));
        o.add("apartmentId", apt.get("id"));
        o.add("unitName", item.get("dong"));
        o.add("type", item.get("type"));
        o.add("sales", item.get("sales"));
        o.add("deposit", item.get("deposit"));
        o.add("rent", item.get("rent"));
        o.addProperty("floor", String.valueOf(item.get("itemFloor")));
        o.add("agentId", item.get("agentId"));
        if (area != null) {
            o.add("floorPlan", area.get("floorPlan"));
            o.add("areaName", area.get("areaName"));
            o.add("netArea", area.getAsJsonObject("netArea").get("m2"));
            o.add("grossArea", area.getAsJsonObject("grossArea").get("m2"));
        }
        return o;
    }

    // ------------------------------------------------------------------ gateway items

    private Object gatewayItems(Req r) {
        JsonArray data = new JsonArray();
        for (String id : r.path(1).split(",")) {
            JsonObject[] found = item(intOf(id.trim()));
            JsonObject apt = found[0];
            JsonObject item = found[1];
            JsonObject o = agentItem(apt, item);
            o.remove("name");
            o.remove("type");
            o.addProperty("itemId", String.valueOf(item.get("itemId").getAsInt()));
            o.add("apartmentName", apt.get("name"));
            o.add("itemType", item.get("type"));
            o.addProperty("finish", item.has("finish") && item.get("finish").getAsBoolean());
            JsonObject agent = d.byId(d.agents, "user_no", (int) num(item, "agentId"));
            if (agent != null) {
                o.add("agentName", agent.get("agent_name"));
                o.add("agentCeo", agent.get("user_name"));
                o.add("agentTel", agent.get("agent_phone"));
                o.add("agentPhone", agent.get("agent_phone"));
            }
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Object gatewayAptItems(Req r) {
        JsonObject apt = apt(r.path(1));
        List<JsonObject> passing = matchingItems(apt, new Q(r.param("q")));
        JsonArray filtered = new JsonArray();
        JsonArray unfiltered = new JsonArray();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            (passing.contains(item) ? filtered : unfiltered).add(agentItem(apt, item));
        }
        JsonObject data = new JsonObject();
        data.add("filtered", filtered);
        data.add("unfiltered", unfiltered);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Keeps a JSON body (a request, report or suggestion) and answers ResInsert with its id. */
    private Object insert(List<JsonObject> list, Req r, String kind) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "the body is not a JSON object");
        }
        if (body.has("apartmentId") && !body.get("apartmentId").isJsonNull()) apt(body.get("apartmentId").getAsString());
        if (body.has("itemId") && !body.get("itemId").isJsonNull()) item(body.get("itemId").getAsInt());
        int id = d.ids.incrementAndGet();
        JsonObject kept = body.deepCopy();
        kept.addProperty("id", id);
        kept.addProperty("kind", kind);
        kept.addProperty("deviceId", r.header("Altatec-UserDeviceId"));
        if ("suggestion".equals(kind)) kept.addProperty("apartmentId", Integer.parseInt(r.path(1)));
        list.add(kept);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private Object search(Req r) {
        String q = ApiRoutes.required(r, "q");
        String type = r.path(1);
        JsonObject o = new JsonObject();
        JsonArray subways = new JsonArray();
        JsonArray officetels = new JsonArray();
        JsonArray addresses = new JsonArray();
        if ("all".equals(type) || "subway".equals(type)) {
            for (JsonElement e : d.subways) {
                JsonObject st = e.getAsJsonObject();
                if (!str(st, "name").contains(q)) continue;
                JsonObject x = new JsonObject();
                x.add("id", st.get("ad_id"));
                x.add("name", st.get("name"));
                x.add("line", st.getAsJsonArray("lines").get(0).getAsJsonObject().get("short_name"));
                x.add("lat", st.getAsJsonArray("location").get(0));
                x.add("lng", st.getAsJsonArray("location").get(1));
                subways.add(x);
            }
        }
        if ("all".equals(type) || "officetel".equals(type)) {
            for (JsonElement e : d.officetels) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "name").contains(q)) continue;
                JsonObject x = new JsonObject();
                x.add("id", b.get("building_id"));
                x.add("name", b.get("name"));
                x.add("address", b.get("address"));
                x.add("lat", b.get("lat"));
                x.add("lng", b.get("lng"));
                officetels.add(x);
            }
        }
        o.add("subways", subways);
        o.add("addresses", addresses);
        o.add("officetels", officetels);
        return o;
    }

    /** Open or closed, by item id (item_ids: comma separated). */
    private Object itemStatus(Req r) {
        JsonObject o = new JsonObject();
        for (String id : ApiRoutes.required(r, "item_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject item = item(intOf(id.trim()))[1];
            o.addProperty(id.trim(), item.has("finish") && item.get("finish").getAsBoolean() ? "close" : "open");
        }
        return o;
    }

    /** APTItemDataResult.AptDetailItem. */
    private static JsonObject detailItem(JsonObject[] found) {
        JsonObject apt = found[0];
        JsonObject item = found[1];
        JsonObject area = area(apt, item.get("roomTypeId").getAsInt());
        JsonObject o = new JsonObject();
        o.add("itemId", item.get("itemId"));
        o.add("type", item.get("type"));
        o.add("aptName", apt.get("name"));
        o.add("dong", item.get("dong"));
        o.add("roomTypeId", item.get("roomTypeId"));
        if (area != null) {
            JsonObject gross = new JsonObject();
            gross.addProperty("m2", String.valueOf(num(area.getAsJsonObject("grossArea"), "m2")));
            gross.addProperty("p", String.valueOf(num(area.getAsJsonObject("grossArea"), "p")));
            JsonObject net = new JsonObject();
            net.addProperty("m2", String.valueOf(num(area.getAsJsonObject("netArea"), "m2")));
            net.addProperty("p", String.valueOf(num(area.getAsJsonObject("netArea"), "p")));
            o.add("grossAreaName", gross);
            o.add("netArea", net);
            JsonArray images = new JsonArray();
            images.add(area.get("floorPlan"));
            o.add("itemImage", images);
            o.add("floorPlan", area.get("areaName"));
        }
        return o;
    }

    private Object detailItems(Req r) {
        JsonObject apt = apt(r.path(1));
        JsonArray items = new JsonArray();
        for (JsonObject item : matchingItems(apt, new Q(r.param("q")))) {
            items.add(detailItem(new JsonObject[]{apt, item}));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** Agents quoting the complex's items (q: the item ids, comma separated, or all). */
    private Object quota(Req r) {
        JsonObject apt = apt(r.path(1));
        List<String> ids = r.param("q") == null || r.param("q").isEmpty() ? null
                : java.util.Arrays.asList(r.param("q").split(","));
        Map<Integer, JsonObject> agents = new LinkedHashMap<>();
        for (JsonElement e : apt.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (ids != null && !ids.contains(item.get("itemId").getAsString())) continue;
            JsonObject agent = d.byId(d.agents, "user_no", (int) num(item, "agentId"));
            if (agent == null) continue;
            JsonObject a = new JsonObject();
            a.add("id", agent.get("user_no"));
            a.add("name", agent.get("agent_name"));
            a.add("phone", agent.get("agent_phone"));
            agents.put(agent.get("user_no").getAsInt(), a);
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : agents.values()) list.add(a);
        JsonObject o = new JsonObject();
        o.add("agents", list);
        return o;
    }

    /** The nudge is shown for an open room nobody has asked about yet. */
    private Object nudge(Req r) {
        int id = intOf(r.path(1));
        JsonObject room = d.room(id);
        if (room == null) throw new Fail(404, "no such item");
        boolean asked = false;
        for (JsonObject inquiry : ApiRoutes.snapshot(d.inquiries)) {
            if (String.valueOf(id).equals(str(inquiry, "item_id"))) asked = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("nudge", "open".equals(str(room, "status")) && !asked);
        data.addProperty("title", str(room, "title"));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Object tempGet(Req r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "the body is not a JSON object");
        }
        JsonArray data = new JsonArray();
        if (body.has("itemIds")) {
            for (JsonElement id : body.getAsJsonArray("itemIds")) data.add(aptItem(item(id.getAsInt())[1]));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** DanjiResult3: the complexes in the bounds (s, n, w, e) as the old map reads them. */
    private Object local3Danji(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.danji) {
            JsonObject apt = e.getAsJsonObject();
            if (!inBounds(apt, r.number("s"), r.number("n"), r.number("w"), r.number("e"))) continue;
            JsonObject o = new JsonObject();
            o.add("id", apt.get("id"));
            o.add("name", apt.get("name"));
            o.add("local2", apt.get("gugun"));
            o.add("local3", apt.get("dong"));
            o.addProperty("준공년월", Integer.parseInt(str(apt, "buildDate").replace("-", "")));
            o.addProperty("가격", String.valueOf((int) num(apt, "price")));
            o.add("아파트추천평균", apt.get("score"));
            o.addProperty("면적", (int) num(apt.getAsJsonObject("floorArea"), "m2"));
            o.add("총세대수", apt.get("households"));
            o.add("imageUrl", apt.get("image"));
            o.add("lat", apt.get("lat"));
            o.add("lng", apt.get("lng"));
            out.add(o);
        }
        return out;
    }

    private Object itemsById(Req r) {
        JsonArray data = new JsonArray();
        for (String id : r.path(1).split(",")) {
            data.add(aptItem(item(intOf(id.trim()))[1]));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
