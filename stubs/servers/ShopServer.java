// Stand-in for the shop server that TkReqHelper calls: listens on 127.0.0.1 and computes every answer from shop-catalogue.json beside it.
package servers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Answers {"code":0,"data":...}, or {"code":1,"msg":...} for an unknown id; a page past the end is
 * an empty array. Pictures are /img/NAME.png, a small solid PNG whose colour comes from the name.
 * Video and shop links point at this server too, so nothing leaves the machine.
 */
public class ShopServer {

    /** The port TkReqHelper.BASE_URL points at by default. */
    public static final int PORT = 18630;
    private static final int VIDEO_PAGE = 4;

    private static HttpServer server;
    private static JSONObject data;
    private static String base;
    /** subcategory id -> its category (cid, cname) and its name */
    private static final Map<String, JSONObject> catOfSub = new HashMap<>();
    private static final Map<String, String> subName = new HashMap<>();

    /** Starts once (later calls return the running port); port 0 takes a free port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            try (InputStream in = ShopServer.class.getResourceAsStream("shop-catalogue.json")) {
                data = JSON.parseObject(in, JSONObject.class);
            }
            for (JSONObject cat : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
                for (JSONObject sub : cat.getJSONArray("subs").toJavaList(JSONObject.class)) {
                    catOfSub.put(sub.getString("id"), cat);
                    subName.put(sub.getString("id"), sub.getString("name"));
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ShopServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
            return;
        }
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        JSONObject answer = new JSONObject();
        try {
            Object result = answer(path, q);
            if (result == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer.put("code", 0);
            answer.put("data", result);
        } catch (IllegalArgumentException e) {
            answer.put("code", 1);
            answer.put("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/cats":
                return cats();
            case "/goods":
                return goodsList(q.get("keyword"), q.get("cid"), num(q, "otype"), num(q, "page"), num(q, "size"));
            case "/detail":
                return detail(goods(q.get("id")));
            case "/same":
                return same(goods(q.get("id")), num(q, "page"), num(q, "size"));
            case "/convert":
                return convert(goods(q.get("id")));
            case "/material":
                return material(q.get("mid"), num(q, "page"), num(q, "size"));
            case "/videos":
                return videos(goods(q.get("id")).getString("id"), num(q, "page"));
            case "/suggest":
                return suggest(q.get("keyword"));
        }
        return null;
    }

    /** A missing or bad number throws NumberFormatException, answered as an error. */
    private static int num(Map<String, String> q, String name) {
        return Integer.parseInt(q.get(name));
    }

    private static JSONArray cats() {
        JSONArray out = new JSONArray();
        for (JSONObject cat : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
            JSONArray subs = new JSONArray();
            for (JSONObject sub : cat.getJSONArray("subs").toJavaList(JSONObject.class)) {
                subs.add(new JSONObject().fluentPut("subcid", sub.getString("id"))
                        .fluentPut("subcname", sub.getString("name")).fluentPut("scpic", img("c" + sub.getString("id"))));
            }
            out.add(new JSONObject().fluentPut("cid", cat.getString("cid"))
                    .fluentPut("cname", cat.getString("cname")).fluentPut("subcategories", subs));
        }
        return out;
    }

    private static List<JSONObject> allGoods() {
        return data.getJSONArray("goods").toJavaList(JSONObject.class);
    }

    private static JSONObject goods(String id) {
        for (JSONObject g : allGoods()) {
            if (g.getString("id").equals(id)) return g;
        }
        throw new IllegalArgumentException("no such item: " + id);
    }

    private static String cidOf(JSONObject g) {
        return catOfSub.get(g.getString("sub")).getString("cid");
    }

    private static BigDecimal actual(JSONObject g) {
        return g.getBigDecimal("price").subtract(g.getBigDecimal("coupon"));
    }

    /** Keyword matches the title, category name or subcategory name; cid "0" or empty means any. */
    private static List<JSONObject> goodsList(String keyword, String cid, int otype, int page, int size) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : allGoods()) {
            boolean kw = keyword == null || keyword.isEmpty() || g.getString("title").contains(keyword)
                    || catOfSub.get(g.getString("sub")).getString("cname").contains(keyword)
                    || subName.get(g.getString("sub")).contains(keyword);
            if (kw && (cid == null || cid.isEmpty() || cid.equals("0") || cid.equals(cidOf(g)))) list.add(g);
        }
        // otype =0综合（目录顺序），1：价格从低到高，2：价格从高到低，4：销量
        if (otype == 1) list.sort(Comparator.comparing(ShopServer::actual));
        if (otype == 2) list.sort(Comparator.comparing(ShopServer::actual).reversed());
        if (otype == 4) list.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("sales")).reversed());
        return items(page(list, page, size));
    }

    /** page counts from 1; a page past the end is empty. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || size < 1 || from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(from + size, list.size()));
    }

    private static List<JSONObject> items(List<JSONObject> goods) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods) {
            JSONObject shop = data.getJSONObject("shops").getJSONObject(g.getString("shop"));
            out.add(new JSONObject().fluentPut("goodsId", g.getString("id")).fluentPut("title", g.getString("title"))
                    .fluentPut("mainPic", img(g.getString("id") + "_0"))
                    .fluentPut("whitePic", g.getBooleanValue("white") ? img("w" + g.getString("id")) : "")
                    .fluentPut("originalPrice", g.getBigDecimal("price")).fluentPut("actualPrice", actual(g))
                    .fluentPut("couponPrice", g.getBigDecimal("coupon")).fluentPut("monthSales", g.getIntValue("sales"))
                    .fluentPut("shopType", shop.getIntValue("type")).fluentPut("shopName", shop.getString("name"))
                    .fluentPut("fcode", g.getIntValue("fcode")));
        }
        return out;
    }

    private static JSONObject detail(JSONObject g) {
        String id = g.getString("id");
        JSONObject shop = data.getJSONObject("shops").getJSONObject(g.getString("shop"));
        JSONArray images = new JSONArray();
        for (int i = 0; i < g.getIntValue("pics"); i++) images.add(img(id + "_" + i));
        JSONArray tags = g.getJSONArray("tags");
        return new JSONObject().fluentPut("id", id).fluentPut("goodsId", id).fluentPut("title", g.getString("title"))
                .fluentPut("dtitle", g.getString("title").split(" ")[0])
                .fluentPut("mainPic", img(id + "_0")).fluentPut("images", images)
                .fluentPut("specialText", tags == null ? new JSONArray() : tags)
                .fluentPut("originalPrice", g.getBigDecimal("price")).fluentPut("actualPrice", actual(g))
                .fluentPut("couponPrice", g.getBigDecimal("coupon"))
                .fluentPut("couponStartTime", data.getString("couponStart")).fluentPut("couponEndTime", data.getString("couponEnd"))
                .fluentPut("couponLink", base + "/coupon/" + id).fluentPut("monthSales", g.getIntValue("sales"))
                .fluentPut("shopType", shop.getIntValue("type")).fluentPut("shopName", shop.getString("name"))
                .fluentPut("shopLogo", shop.getBooleanValue("logo") ? img("shop_" + g.getString("shop")) : "")
                .fluentPut("shopLevel", shop.getString("level")).fluentPut("dsrScore", shop.getString("dsr"))
                .fluentPut("shipScore", shop.getString("ship")).fluentPut("serviceScore", shop.getString("service"))
                .fluentPut("freeShipmentText", shop.getString("post")).fluentPut("provcity", shop.getString("prov"))
                .fluentPut("douYinData", videos(id, 1));
    }

    /** Other goods of the item's category, in catalogue order. */
    private static List<JSONObject> same(JSONObject item, int page, int size) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : allGoods()) {
            if (g != item && cidOf(g).equals(cidOf(item))) list.add(g);
        }
        return items(page(list, page, size));
    }

    private static JSONObject convert(JSONObject g) {
        String id = g.getString("id");
        return new JSONObject()
                .fluentPut("coupon_click_url", g.getIntValue("coupon") > 0 ? base + "/buy/" + id + "?coupon=" + g.getString("coupon") : "")
                .fluentPut("item_url", base + "/item/" + id);
    }

    private static List<JSONObject> material(String mid, int page, int size) {
        JSONArray ids = data.getJSONObject("materials").getJSONArray(mid);
        if (ids == null) throw new IllegalArgumentException("no such material: " + mid);
        List<JSONObject> out = new ArrayList<>();
        for (Object id : page(ids, page, size)) {
            JSONObject g = goods((String) id);
            out.add(new JSONObject().fluentPut("item_id", id).fluentPut("title", g.getString("title"))
                    .fluentPut("pict_url", img(id + "_0"))
                    .fluentPut("user_type", data.getJSONObject("shops").getJSONObject(g.getString("shop")).getIntValue("type"))
                    .fluentPut("zk_final_price", g.getBigDecimal("price")).fluentPut("coupon_amount", g.getBigDecimal("coupon"))
                    .fluentPut("volume", g.getIntValue("sales")).fluentPut("fcode", g.getIntValue("fcode")));
        }
        return out;
    }

    private static List<JSONObject> videos(String goodsId, int page) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> all = data.getJSONArray("videos").toJavaList(JSONObject.class);
        for (int i = 0; i < all.size(); i++) {
            JSONObject v = all.get(i);
            if (v.getString("goods").equals(goodsId)) {
                list.add(new JSONObject().fluentPut("firstFrame", img("v" + i)).fluentPut("videoUrl", base + "/video/v" + i + ".mp4")
                        .fluentPut("itemidTitle", v.getString("title")).fluentPut("videoLikeCount", v.getString("likes")));
            }
        }
        return page(list, page, VIDEO_PAGE);
    }

    /** Category, subcategory and goods names that start with the keyword, at most 10. */
    private static Set<String> suggest(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (JSONObject cat : data.getJSONArray("categories").toJavaList(JSONObject.class)) words.add(cat.getString("cname"));
        words.addAll(subName.values());
        for (JSONObject g : allGoods()) words.add(g.getString("title"));
        Set<String> out = new LinkedHashSet<>();
        for (String w : words) {
            if (keyword != null && !keyword.isEmpty() && w.startsWith(keyword) && out.size() < 10) out.add(w);
        }
        return out;
    }

    private static String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) im.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
