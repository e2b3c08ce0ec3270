// Stand-in for the news site (api.app.cifnews.com lists, www/m.cifnews.com article pages): article pages of ten,
// the column page and article HTML, built from articles.json, columns.json and pages.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

final class News {

    static final int PAGE_SIZE = 10;

    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final JsonObject columns;
    private final JsonObject pages;

    News(StubServer server) {
        for (JsonElement e : server.load("articles.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            articles.put(a.get("id").getAsString(), a);
        }
        columns = server.load("columns.json").getAsJsonObject();
        pages = server.load("pages.json").getAsJsonObject();
    }

    /** {count: all articles, data: [{article}...]} for page n (from 1); past the end data is empty. */
    JsonObject page(int n) {
        int from = (Math.max(n, 1) - 1) * PAGE_SIZE;
        JsonArray data = new JsonArray();
        int i = 0;
        for (JsonObject a : articles.values()) {
            if (i >= from && i < from + PAGE_SIZE) {
                JsonObject art = new JsonObject();
                art.addProperty("id", a.get("id").getAsLong());
                art.addProperty("title", a.get("title").getAsString());
                art.addProperty("linkUrl", "https://www.cifnews.com/article/" + a.get("id").getAsString());
                art.addProperty("imgUrl", a.get("imgUrl").getAsString());
                art.addProperty("zhaiyao", a.get("zhaiyao").getAsString());
                art.addProperty("publishTime", a.get("publishTime").getAsLong());
                JsonObject item = new JsonObject();
                item.add("article", art);
                data.add(item);
            }
            i++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", articles.size());
        o.add("data", data);
        return o;
    }

    JsonObject columns() {
        return columns.deepCopy();
    }

    /** The page of an article id (a lazy-loaded cover, an ordinary avatar image), or null for an unknown id. */
    String articleHtml(String id) {
        JsonObject a = articles.get(id);
        if (a == null) {
            return null;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"time\">").append(fmt.format(new Date(a.get("publishTime").getAsLong()))).append("</p>\n");
        body.append("<p class=\"summary\">").append(esc(a.get("zhaiyao").getAsString())).append("</p>\n");
        body.append("<img class=\"lazy\" src=\"data:,\" data-src=\"").append(esc(a.get("imgUrl").getAsString())).append("\" alt=\"\">\n");
        body.append("<img class=\"avatar\" src=\"${base}/files/avatar.png\" alt=\"\">\n");
        for (JsonElement p : a.getAsJsonArray("body")) {
            body.append("<p>").append(esc(p.getAsString())).append("</p>\n");
        }
        return html(a.get("title").getAsString(), body.toString());
    }

    /** A page of pages.json (privacy, protocol, faq, lazada, ...), or null. */
    String pageHtml(String name) {
        if (!pages.has(name)) {
            return null;
        }
        JsonObject pg = pages.getAsJsonObject(name);
        StringBuilder body = new StringBuilder();
        for (JsonElement p : pg.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(esc(p.getAsString())).append("</p>\n");
        }
        body.append("<img src=\"data:,\" data-src=\"${base}/files/cover1.png\" alt=\"\">\n");
        return html(pg.get("title").getAsString(), body.toString());
    }

    /** The site's layout: div.cifnews-layout around div.aux-wrap, which ends in .read-more and .customize-btn. */
    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n"
                + "<div class=\"header\"><a href=\"/\">cifnews</a></div>\n"
                + "<div class=\"cifnews-layout\">\n<div class=\"aux-wrap\">\n<h1>" + esc(title) + "</h1>\n" + body
                + "<div class=\"read-more\"><a href=\"/\">查看更多</a></div>\n"
                + "<div class=\"customize-btn\"><a href=\"/\">打开APP阅读</a></div>\n"
                + "</div>\n</div>\n<div class=\"footer\">© stand-in news site</div>\n</body></html>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
