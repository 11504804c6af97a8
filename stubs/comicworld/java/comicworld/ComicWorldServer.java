// Stand-in for the ComicWorld API backend: a loopback HTTP server that answers from catalog.json.
package comicworld;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the six /api/v1/comicworld endpoints and placeholder images; every answer is computed
 * from the catalog, and unknown ids or languages answer 404. The root answers pings.
 */
public class ComicWorldServer {

    private static final String API = "/api/v1/comicworld/";

    /** Catalog file layout. */
    static class Catalog { int homeRowLimit; List<Cat> categories; }
    static class Cat { String id; String name; String language; List<Pub> publications; }
    static class Pub { String id; String name; List<Book> comics; }
    static class Book { String id; String name; int pages; }

    private final Gson gson = new Gson();
    private final Catalog catalog;
    private final byte[] placeholder;
    private final Map<String, Cat> cats = new HashMap<>();
    private final Map<String, Pub> pubs = new HashMap<>();
    private final Map<String, Cat> pubCat = new HashMap<>();
    private final Map<String, Book> books = new HashMap<>();
    private final Map<String, Pub> bookPub = new HashMap<>();
    private final HttpServer server;

    private ComicWorldServer(int port, Path catalogFile) throws IOException {
        catalog = gson.fromJson(Files.readString(catalogFile), Catalog.class);
        placeholder = Files.readAllBytes(catalogFile.resolveSibling("placeholder.png"));
        for (Cat c : catalog.categories) {
            cats.put(c.id, c);
            for (Pub p : c.publications) {
                pubs.put(p.id, p);
                pubCat.put(p.id, c);
                for (Book b : p.comics) {
                    books.put(b.id, b);
                    bookPub.put(b.id, p);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(API, this::handleApi);
        server.createContext("/images/", this::handleImage);
        // The root stands in for the outside site that the app pings to tell the internet is there.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders("/".equals(ex.getRequestURI().getPath()) ? 200 : 404, -1);
            ex.close();
        });
        server.start();
    }

    /**
     * Starts serving on 127.0.0.1 (port 0 picks a free port); placeholder.png must sit beside the
     * catalog file.
     */
    public static ComicWorldServer start(int port, Path catalogFile) {
        try {
            return new ComicWorldServer(port, catalogFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring(API.length()).split("/");
        boolean get = "GET".equals(ex.getRequestMethod());
        Object body = get && parts.length == 2 ? answer(parts[0], parts[1]) : null;
        String json = gson.toJson(body != null ? body : obj("error", "not found"));
        send(ex, body != null ? 200 : 404, "application/json; charset=utf-8",
                json.getBytes(StandardCharsets.UTF_8));
    }

    private void handleImage(HttpExchange ex) throws IOException {
        send(ex, 200, "image/png", placeholder);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Builds the response object for one endpoint, or null when the id is unknown. */
    private Object answer(String endpoint, String id) {
        switch (endpoint) {
            case "homepage": return homePage(id);
            case "homepage_v2":
            case "homepage_v3": return homePageV2(id);
            case "category": return cats.containsKey(id) ? categoryPage(cats.get(id)) : null;
            case "publication": return pubs.containsKey(id) ? publicationPage(pubs.get(id)) : null;
            case "comic": return books.containsKey(id) ? comicPage(books.get(id)) : null;
            default: return null;
        }
    }

    private List<Cat> byLanguage(String language) {
        List<Cat> list = new ArrayList<>();
        for (Cat c : catalog.categories) {
            if (c.language.equals(language)) list.add(c);
        }
        return list.isEmpty() ? null : list;
    }

    private Object homePage(String appId) {
        List<Cat> list = byLanguage(appId);
        if (list == null) return null;
        List<Object> categories = new ArrayList<>();
        for (Cat c : list) {
            categories.add(obj("categoryId", c.id, "categoryName", c.name,
                    "publications", publicationList(c), "language", c.language));
        }
        return obj("categories", categories);
    }

    /** Per category: a category row of its first publications, then one row per publication. */
    private Object homePageV2(String appId) {
        List<Cat> list = byLanguage(appId);
        if (list == null) return null;
        int limit = catalog.homeRowLimit;
        List<Object> items = new ArrayList<>();
        for (Cat c : list) {
            List<Object> subs = new ArrayList<>();
            for (Pub p : c.publications.subList(0, Math.min(limit, c.publications.size()))) {
                subs.add(obj("id", p.id, "type", "publication", "name", p.name, "thumbnailUrl", thumb(p.id)));
            }
            items.add(obj("id", c.id, "type", "category", "name", c.name,
                    "more", c.publications.size() > limit, "subItems", subs));
            for (Pub p : c.publications) {
                List<Object> comics = new ArrayList<>();
                for (Book b : p.comics.subList(0, Math.min(limit, p.comics.size()))) {
                    comics.add(obj("id", b.id, "type", "comic", "name", b.name, "thumbnailUrl", thumb(b.id)));
                }
                items.add(obj("id", p.id, "type", "publication", "name", p.name,
                        "more", p.comics.size() > limit, "subItems", comics));
            }
        }
        return obj("items", items);
    }

    private List<Object> publicationList(Cat c) {
        List<Object> list = new ArrayList<>();
        for (Pub p : c.publications) {
            list.add(obj("publicationName", p.name, "publicationId", p.id, "thumbnailUrl", thumb(p.id)));
        }
        return list;
    }

    private Object categoryPage(Cat c) {
        return obj("categoryName", c.name, "categoryId", c.id, "language", c.language,
                "publications", publicationList(c));
    }

    private Object publicationPage(Pub p) {
        List<Object> comics = new ArrayList<>();
        for (Book b : p.comics) {
            comics.add(obj("comicBookName", b.name, "comicBookId", b.id, "thumbnailUrl", thumb(b.id)));
        }
        return obj("publicationName", p.name, "publicationId", p.id, "thumbnailUrl", thumb(p.id),
                "language", pubCat.get(p.id).language, "comicList", comics);
    }

    private Object comicPage(Book b) {
        Pub p = bookPub.get(b.id);
        Cat c = pubCat.get(p.id);
        List<String> pages = new ArrayList<>();
        for (int n = 1; n <= b.pages; n++) {
            pages.add(baseUrl() + "/images/page/" + b.id + "/" + n + ".png");
        }
        return obj("categoryName", c.name, "categoryId", c.id, "publicationName", p.name,
                "publicationId", p.id, "bookName", b.name, "bookId", b.id, "thumbnailUrl", thumb(b.id),
                "language", c.language, "pages", pages);
    }

    /** Ordered JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String thumb(String id) {
        return baseUrl() + "/images/thumb/" + id + ".png";
    }

    /** Usage: ComicWorldServer [port] [catalog.json]; serves until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path catalog = Paths.get(args.length > 1 ? args[1] : "stubs/comicworld/catalog.json");
        System.out.println(start(port, catalog).baseUrl());
    }
}
