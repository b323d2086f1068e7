// Stand-in for the app's web APIs (the food database search, nutrient detail and barcode look-up,
// the recipe search and detail, the food platform's signed search/autocomplete/detail/barcode
// requests and the product-by-barcode look-up), which can't be had here: one small HTTP server on
// this machine answering in the same JSON forms, from the foods and recipes in foods.json and
// recipes.json next to this file. The app reaches it through ApiConstants.BASEURL (the system
// property "diety.api.base", by default http://127.0.0.1:8089/).
package localapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FoodApiServer {
    private static final String OWL = "http://www.edamam.com/ontologies/edamam.owl#";
    private static final int PAGE = 20;
    /** Edamam nutrient codes: label and unit. */
    private static final String[][] NUTRIENTS = {
            {"ENERC_KCAL", "Energy", "kcal"}, {"FAT", "Fat", "g"}, {"FASAT", "Saturated", "g"}, {"CHOCDF", "Carbs", "g"},
            {"FIBTG", "Fiber", "g"}, {"SUGAR", "Sugars", "g"}, {"PROCNT", "Protein", "g"}, {"CHOLE", "Cholesterol", "mg"},
            {"NA", "Sodium", "mg"}, {"CA", "Calcium", "mg"}, {"K", "Potassium", "mg"}, {"FE", "Iron", "mg"},
            {"VITA_RAE", "Vitamin A", "µg"}, {"VITC", "Vitamin C", "mg"}, {"VITD", "Vitamin D (D2 + D3)", "µg"}};

    private static final Map<Integer, FoodApiServer> RUNNING = new LinkedHashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String base;
    private final List<JsonObject> foods = new ArrayList<>();
    private final List<JsonObject> recipes = new ArrayList<>();

    /**
     * Starts the server on 127.0.0.1:port with the data files of the directory named by the system
     * property "diety.api.data" (default stubs/localapi). A port already served in this process
     * (for instance by an earlier test) is left as it is.
     */
    public static synchronized void start(int port) throws IOException {
        if (RUNNING.containsKey(port)) return;
        FoodApiServer s = new FoodApiServer(port, Paths.get(System.getProperty("diety.api.data", "stubs/localapi")));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", s::handle);
            server.start();
        } catch (BindException e) {
            // served already by another copy of this class in the same process
        }
        RUNNING.put(port, s);
    }

    private FoodApiServer(int port, Path dataDir) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        for (JsonElement e : read(dataDir.resolve("foods.json"))) foods.add(e.getAsJsonObject());
        for (JsonElement e : read(dataDir.resolve("recipes.json"))) recipes.add(recipe(e.getAsJsonObject()));
    }

    private static JsonArray read(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonArray();
        }
    }

    /**
     * Credentials, signatures and the recipe service's type parameter are never read, so every
     * request is answered. The real services reject calls without valid credentials.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        JsonObject out;
        try {
            if (path.equals("/api/food-database/v2/parser")) {
                out = parser(q);
                if (out == null) {
                    status = 404;
                    out = error("not_found", "Food with the given code was not found");
                }
            } else if (path.equals("/api/food-database/v2/nutrients") && "POST".equals(ex.getRequestMethod())) {
                try (InputStream in = ex.getRequestBody()) {
                    out = nutrients(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } else if (path.equals("/api/recipes/v2")) {
                out = recipeSearch(q);
            } else if (path.startsWith("/api/recipes/v2/")) {
                JsonObject r = recipeById(path.substring("/api/recipes/v2/".length()));
                if (r == null) {
                    status = 404;
                    out = error("not_found", "Recipe not found");
                } else {
                    out = new JsonObject();
                    out.add("recipe", r);
                }
            } else if (path.startsWith("/api/v0/product/")) {
                out = product(path.substring("/api/v0/product/".length()).replace(".json", ""));
            } else if (path.equals("/rest/server.api")) {
                out = platform(q);
            } else {
                status = 404;
                out = error("not_found", "No such resource: " + path);
            }
        } catch (RuntimeException e) {
            status = 400;
            out = error("bad_request", String.valueOf(e.getMessage()));
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- food database: search by text or UPC, next pages, nutrients of measured ingredients

    private JsonObject parser(Map<String, List<String>> q) {
        String upc = first(q, "upc");
        List<JsonObject> found = new ArrayList<>();
        if (upc != null) {
            JsonObject f = byBarcode(upc);
            if (f == null) return null;
            found.add(f);
        } else {
            // A food matches when every query word occurs in its label plus brand, and results
            // keep the order of foods.json. The real food database matches more loosely and orders
            // its hints itself.
            for (JsonObject f : foods) if (matches(first(q, "ingr"), name(f))) found.add(f);
        }
        // Here session is a plain offset into the matches (0, 20, 40…), so a next link built by
        // this server only works against it. The real next link carries the service's own session
        // value.
        int from = intParam(first(q, "session"), 0);
        JsonObject out = new JsonObject();
        out.addProperty("text", upc != null ? "upc:" + upc : first(q, "ingr"));
        JsonArray hints = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) hints.add(hint(found.get(i)));
        // parsed stays empty even for a barcode or an exact name match, whereas the real food
        // database puts its best match there.
        out.add("parsed", new JsonArray());
        out.add("hints", hints);
        if (from + PAGE < found.size()) {
            Map<String, List<String>> next = new LinkedHashMap<>(q);
            next.put("session", List.of(String.valueOf(from + PAGE)));
            out.add("_links", next(base + "api/food-database/v2/parser?" + encode(next)));
        }
        return out;
    }

    private JsonObject hint(JsonObject f) {
        JsonObject food = new JsonObject();
        food.addProperty("foodId", f.get("foodId").getAsString());
        food.addProperty("label", f.get("label").getAsString());
        food.addProperty("knownAs", f.get("label").getAsString().toLowerCase(Locale.ROOT));
        JsonObject n = new JsonObject();
        for (String code : new String[]{"ENERC_KCAL", "PROCNT", "FAT", "CHOCDF", "FIBTG"}) n.addProperty(code, per100(f, code));
        food.add("nutrients", n);
        if (f.has("brand")) food.addProperty("brand", f.get("brand").getAsString());
        food.addProperty("category", f.get("category").getAsString());
        food.addProperty("categoryLabel", f.get("categoryLabel").getAsString());
        food.addProperty("image", image(f.get("foodId").getAsString()));
        JsonArray measures = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("measures")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject mo = new JsonObject();
            mo.addProperty("uri", measureUri(m));
            mo.addProperty("label", m.get("label").getAsString());
            mo.addProperty("weight", m.get("weight").getAsDouble());
            measures.add(mo);
        }
        JsonObject h = new JsonObject();
        h.add("food", food);
        h.add("measures", measures);
        return h;
    }

    /** Sums the nutrients of each ingredient: quantity x the weight of its measure, from the food's values per 100 g. */
    private JsonObject nutrients(JsonObject body) {
        double[] totals = new double[NUTRIENTS.length];
        double weight = 0;
        JsonArray ingredients = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("ingredients")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject f = byFoodId(in.get("foodId").getAsString());
            if (f == null) throw new IllegalArgumentException("Unknown foodId " + in.get("foodId").getAsString());
            JsonObject m = measureByUri(f, in.has("measureURI") ? in.get("measureURI").getAsString() : null);
            double qty = in.has("quantity") ? in.get("quantity").getAsDouble() : 1;
            double grams = qty * m.get("weight").getAsDouble();
            weight += grams;
            for (int i = 0; i < NUTRIENTS.length; i++) totals[i] += per100(f, NUTRIENTS[i][0]) * grams / 100.0;
            JsonObject parsed = new JsonObject();
            parsed.addProperty("quantity", qty);
            parsed.addProperty("measure", m.get("label").getAsString().toLowerCase(Locale.ROOT));
            parsed.addProperty("foodMatch", f.get("label").getAsString().toLowerCase(Locale.ROOT));
            parsed.addProperty("food", f.get("label").getAsString().toLowerCase(Locale.ROOT));
            parsed.addProperty("foodId", f.get("foodId").getAsString());
            parsed.addProperty("weight", grams);
            parsed.addProperty("retainedWeight", grams);
            parsed.addProperty("measureURI", measureUri(m));
            parsed.addProperty("status", "OK");
            JsonArray pa = new JsonArray();
            pa.add(parsed);
            JsonObject io = new JsonObject();
            io.add("parsed", pa);
            ingredients.add(io);
        }
        JsonObject out = new JsonObject();
        out.addProperty("uri", OWL + "nutrients_" + Integer.toHexString(body.toString().hashCode()));
        out.addProperty("yield", body.has("yield") ? body.get("yield").getAsDouble() : 1.0);
        out.addProperty("calories", Math.round(totals[0]));
        out.addProperty("totalWeight", weight);
        // Diet labels, health labels and cautions are always empty, and no daily-value block is
        // given. The real nutrients answer computes these from the ingredients.
        out.add("dietLabels", new JsonArray());
        out.add("healthLabels", new JsonArray());
        out.add("cautions", new JsonArray());
        out.add("totalNutrients", nutrientMap(totals));
        out.add("ingredients", ingredients);
        return out;
    }

    /** The product-by-barcode look-up: status 1 with the product, or status 0 when no food has that code. */
    private JsonObject product(String code) {
        JsonObject f = byBarcode(code);
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("status", f == null ? 0 : 1);
        out.addProperty("status_verbose", f == null ? "product not found" : "product found");
        if (f == null) return out;
        JsonObject m = servingMeasure(f);
        double serving = m.get("weight").getAsDouble();
        JsonObject n = new JsonObject();
        String[][] keys = {{"energy-kcal", "ENERC_KCAL"}, {"proteins", "PROCNT"}, {"carbohydrates", "CHOCDF"}, {"fat", "FAT"},
                {"saturated-fat", "FASAT"}, {"sugars", "SUGAR"}, {"fiber", "FIBTG"}};
        for (String[] k : keys) {
            n.addProperty(k[0] + "_100g", per100(f, k[1]));
            n.addProperty(k[0] + "_serving", round(per100(f, k[1]) * serving / 100.0));
        }
        n.addProperty("energy-kj_100g", round(per100(f, "ENERC_KCAL") * 4.184));
        n.addProperty("energy-kj_serving", round(per100(f, "ENERC_KCAL") * 4.184 * serving / 100.0));
        n.addProperty("energy_serving", round(per100(f, "ENERC_KCAL") * 4.184 * serving / 100.0));
        n.addProperty("energy_unit", "kcal");
        n.addProperty("sodium_100g", round(per100(f, "NA") / 1000.0));
        n.addProperty("sodium_serving", round(per100(f, "NA") / 1000.0 * serving / 100.0));
        n.addProperty("salt_serving", round(per100(f, "NA") / 1000.0 * 2.5 * serving / 100.0));
        // The product holds only name, brand, image, serving size and the nutriments above. The
        // real product record has many more fields, so an app reading any other field finds it
        // missing here.
        JsonObject p = new JsonObject();
        p.addProperty("product_name", f.get("label").getAsString());
        if (f.has("brand")) p.addProperty("brands", f.get("brand").getAsString());
        p.addProperty("image_url", image(f.get("foodId").getAsString()));
        p.addProperty("serving_size", fmt(serving) + " g");
        p.add("nutriments", n);
        out.add("product", p);
        return out;
    }

    // ---- recipes: search with filters and pages, detail by id

    private JsonObject recipeSearch(Map<String, List<String>> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : recipes) {
            String text = r.get("label").getAsString() + " " + String.join(" ", strings(r.getAsJsonArray("ingredientLines")));
            if (!matches(first(q, "q"), text)) continue;
            if (!anyOf(values(q, "mealType"), r.getAsJsonArray("mealType"))) continue;
            if (!allOf(values(q, "diet"), r.getAsJsonArray("dietLabels"))) continue;
            if (!allOf(values(q, "health"), r.getAsJsonArray("healthLabels"))) continue;
            if (!anyOf(values(q, "cuisineType"), r.getAsJsonArray("cuisineType"))) continue;
            if (!anyOf(values(q, "dishType"), r.getAsJsonArray("dishType"))) continue;
            if (!inRange(first(q, "calories"), r.get("calories").getAsDouble() / r.get("yield").getAsDouble())) continue;
            if (!inRange(first(q, "time"), r.get("totalTime").getAsDouble())) continue;
            found.add(r);
        }
        // _cont is a plain offset into the matches here, while the real recipe service's next link
        // carries its own opaque value.
        int from = intParam(first(q, "from"), intParam(first(q, "_cont"), 0));
        int to = Math.min(found.size(), intParam(first(q, "to"), from + PAGE));
        JsonObject out = new JsonObject();
        out.addProperty("q", first(q, "q") == null ? "" : first(q, "q"));
        out.addProperty("from", from);
        out.addProperty("to", to);
        out.addProperty("count", found.size());
        JsonArray hits = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject hit = new JsonObject();
            hit.add("recipe", found.get(i));
            JsonObject self = new JsonObject();
            JsonObject href = new JsonObject();
            href.addProperty("href", base + "api/recipes/v2/" + id(found.get(i)) + "?type=public");
            href.addProperty("title", "Self");
            self.add("self", href);
            hit.add("_links", self);
            hits.add(hit);
        }
        out.add("hits", hits);
        if (to < found.size()) {
            Map<String, List<String>> next = new LinkedHashMap<>(q);
            next.remove("from");
            next.remove("to");
            next.put("_cont", List.of(String.valueOf(to)));
            out.add("_links", next(base + "api/recipes/v2?" + encode(next)));
        }
        return out;
    }

    private JsonObject recipeById(String id) {
        for (JsonObject r : recipes) if (id(r).equals(id)) return r;
        return null;
    }

    /** A recipe in the API's form, its nutrients and weight summed from its ingredients' foods. */
    private JsonObject recipe(JsonObject src) {
        String id = src.get("id").getAsString();
        double[] totals = new double[NUTRIENTS.length];
        double weight = 0;
        JsonArray lines = new JsonArray();
        JsonArray ingredients = new JsonArray();
        for (JsonElement e : src.getAsJsonArray("ingredients")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject f = byFoodId(in.get("food").getAsString());
            double grams = in.get("grams").getAsDouble();
            weight += grams;
            for (int i = 0; i < NUTRIENTS.length; i++) totals[i] += per100(f, NUTRIENTS[i][0]) * grams / 100.0;
            lines.add(in.get("text").getAsString());
            JsonObject io = new JsonObject();
            io.addProperty("text", in.get("text").getAsString());
            io.addProperty("quantity", grams);
            io.addProperty("measure", "gram");
            io.addProperty("food", f.get("label").getAsString().toLowerCase(Locale.ROOT));
            io.addProperty("weight", grams);
            io.addProperty("foodCategory", f.get("category").getAsString());
            io.addProperty("foodId", f.get("foodId").getAsString());
            io.addProperty("image", image(f.get("foodId").getAsString()));
            ingredients.add(io);
        }
        JsonObject r = new JsonObject();
        r.addProperty("uri", OWL + "recipe_" + id);
        r.addProperty("label", src.get("label").getAsString());
        r.addProperty("image", image(id));
        JsonObject images = new JsonObject();
        for (String[] size : new String[][]{{"THUMBNAIL", "100"}, {"SMALL", "200"}, {"REGULAR", "300"}}) {
            JsonObject img = new JsonObject();
            img.addProperty("url", image(id));
            img.addProperty("width", Integer.parseInt(size[1]));
            img.addProperty("height", Integer.parseInt(size[1]));
            images.add(size[0], img);
        }
        r.add("images", images);
        r.addProperty("source", "Diety Kitchen");
        r.addProperty("url", base + "recipes/" + id);
        r.addProperty("yield", src.get("yield").getAsDouble());
        r.add("dietLabels", src.get("dietLabels"));
        r.add("healthLabels", src.get("healthLabels"));
        r.add("cautions", new JsonArray());
        r.add("ingredientLines", lines);
        r.add("ingredients", ingredients);
        r.addProperty("calories", round(totals[0]));
        r.addProperty("totalWeight", weight);
        r.addProperty("totalTime", src.get("totalTime").getAsDouble());
        r.add("cuisineType", src.get("cuisineType"));
        r.add("mealType", src.get("mealType"));
        r.add("dishType", src.get("dishType"));
        // totalNutrients holds only the fifteen codes of NUTRIENTS, and there is no totalDaily or
        // digest block, which the real recipe answer also carries.
        r.add("totalNutrients", nutrientMap(totals));
        return r;
    }

    // ---- the food platform (signed GET rest/server.api?method=...): search, autocomplete, detail, barcode

    private JsonObject platform(Map<String, List<String>> q) {
        String method = first(q, "method");
        if (method == null) method = "";
        JsonObject out = new JsonObject();
        switch (method) {
            case "foods.search":
            case "foods.search.v2":
            case "foods.search.v3": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject f : foods) if (matches(first(q, "search_expression"), name(f))) found.add(f);
                int max = intParam(first(q, "max_results"), 20);
                int page = intParam(first(q, "page_number"), 0);
                // The app reads this answer in both forms (some screens as "foods" with summaries,
                // others as "foods_search" with servings), so both are given.
                JsonArray summaries = new JsonArray();
                JsonArray full = new JsonArray();
                for (int i = page * max; i < Math.min(found.size(), (page + 1) * max); i++) {
                    summaries.add(platformSummary(found.get(i)));
                    full.add(platformFood(found.get(i)));
                }
                JsonObject foodsPage = pageOf(max, found.size(), page);
                foodsPage.add("food", summaries);
                out.add("foods", foodsPage);
                if (!method.equals("foods.search")) {
                    JsonObject food = new JsonObject();
                    food.add("food", full);
                    JsonObject foodsSearchPage = pageOf(max, found.size(), page);
                    foodsSearchPage.add("results", food);
                    out.add("foods_search", foodsSearchPage);
                }
                return out;
            }
            case "foods.autocomplete":
            case "foods.autocomplete.v2": {
                String expr = first(q, "expression");
                int max = intParam(first(q, "max_results"), 4);
                JsonArray list = new JsonArray();
                for (JsonObject f : foods) {
                    String label = f.get("label").getAsString().toLowerCase(Locale.ROOT);
                    boolean starts = expr != null && !expr.isEmpty()
                            && (" " + label).contains(" " + expr.toLowerCase(Locale.ROOT));
                    if (list.size() < max && starts) list.add(label);
                }
                JsonObject s = new JsonObject();
                s.add("suggestion", list);
                out.add("suggestions", s);
                return out;
            }
            case "food.get":
            case "food.get.v2":
            case "food.get.v3":
            case "food.get.v4": {
                JsonObject f = byPlatformId(first(q, "food_id"));
                if (f == null) return platformError(106, "Invalid ID: food_id '" + first(q, "food_id") + "' does not exist");
                out.add("food", platformFood(f));
                return out;
            }
            case "food.find_id_for_barcode": {
                JsonObject f = byBarcode(first(q, "barcode"));
                JsonObject id = new JsonObject();
                id.addProperty("value", f == null ? "0" : f.get("fsId").getAsString());
                out.add("food_id", id);
                return out;
            }
            default:
                return platformError(3, "Unknown method: " + method);
        }
    }

    private static JsonObject pageOf(int max, int total, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("max_results", String.valueOf(max));
        o.addProperty("total_results", String.valueOf(total));
        o.addProperty("page_number", String.valueOf(page));
        return o;
    }

    private JsonObject platformSummary(JsonObject f) {
        JsonObject o = platformHead(f);
        o.addProperty("food_description", "Per 100g - Calories: " + fmt(per100(f, "ENERC_KCAL")) + "kcal | Fat: "
                + fmt(per100(f, "FAT")) + "g | Carbs: " + fmt(per100(f, "CHOCDF")) + "g | Protein: " + fmt(per100(f, "PROCNT")) + "g");
        return o;
    }

    private JsonObject platformHead(JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("food_id", f.get("fsId").getAsString());
        o.addProperty("food_name", f.get("label").getAsString());
        o.addProperty("food_type", f.has("brand") ? "Brand" : "Generic");
        if (f.has("brand")) o.addProperty("brand_name", f.get("brand").getAsString());
        o.addProperty("food_url", base + "foods/" + f.get("fsId").getAsString());
        return o;
    }

    /** A food with one serving per measure, the nutrients of each computed for its weight. */
    private JsonObject platformFood(JsonObject f) {
        JsonObject o = platformHead(f);
        JsonArray servings = new JsonArray();
        int n = 0;
        for (JsonElement e : f.getAsJsonArray("measures")) {
            JsonObject m = e.getAsJsonObject();
            double g = m.get("weight").getAsDouble();
            String label = m.get("label").getAsString().toLowerCase(Locale.ROOT);
            boolean gram = label.equals("gram");
            double units = gram ? 100 : 1;
            double grams = gram ? 100 : g;
            JsonObject s = new JsonObject();
            s.addProperty("serving_id", f.get("fsId").getAsString() + (n++));
            s.addProperty("serving_description", gram ? "100 g" : "1 " + label);
            s.addProperty("serving_url", base + "foods/" + f.get("fsId").getAsString() + "?serving=" + label);
            s.addProperty("metric_serving_amount", String.format(Locale.US, "%.3f", grams));
            s.addProperty("metric_serving_unit", "g");
            s.addProperty("number_of_units", String.format(Locale.US, "%.3f", units));
            s.addProperty("measurement_description", gram ? "g" : label);
            if (n == 1) s.addProperty("is_default", "1");
            String[][] keys = {{"calories", "ENERC_KCAL"}, {"carbohydrate", "CHOCDF"}, {"protein", "PROCNT"}, {"fat", "FAT"},
                    {"saturated_fat", "FASAT"}, {"cholesterol", "CHOLE"}, {"sodium", "NA"}, {"potassium", "K"}, {"fiber", "FIBTG"},
                    {"sugar", "SUGAR"}, {"vitamin_a", "VITA_RAE"}, {"vitamin_c", "VITC"}, {"vitamin_d", "VITD"}, {"calcium", "CA"}, {"iron", "FE"}};
            for (String[] k : keys) s.addProperty(k[0], fmt(per100(f, k[1]) * grams / 100.0));
            // calories come as a whole number, as the app reads them (Integer.parseInt)
            s.addProperty("calories", String.valueOf(Math.round(per100(f, "ENERC_KCAL") * grams / 100.0)));
            servings.add(s);
        }
        JsonObject sv = new JsonObject();
        sv.add("serving", servings);
        o.add("servings", sv);
        return o;
    }

    private JsonObject platformError(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return out;
    }

    // ---- helpers

    private JsonObject byFoodId(String id) {
        for (JsonObject f : foods) if (f.get("foodId").getAsString().equals(id)) return f;
        return null;
    }

    private JsonObject byPlatformId(String id) {
        for (JsonObject f : foods) if (f.get("fsId").getAsString().equals(id)) return f;
        return null;
    }

    /** Codes compare as numbers, so a 12-digit UPC matches its 13-digit EAN form with a leading 0. */
    private JsonObject byBarcode(String code) {
        if (code == null || code.replaceAll("\\D", "").isEmpty()) return null;
        String c = code.replaceAll("\\D", "").replaceFirst("^0+", "");
        for (JsonObject f : foods) {
            if (f.has("barcode") && f.get("barcode").getAsString().replaceFirst("^0+", "").equals(c)) return f;
        }
        return null;
    }

    private static String name(JsonObject f) {
        return f.get("label").getAsString() + (f.has("brand") ? " " + f.get("brand").getAsString() : "");
    }

    private static String id(JsonObject recipe) {
        String uri = recipe.get("uri").getAsString();
        return uri.substring(uri.indexOf("#recipe_") + "#recipe_".length());
    }

    /** Every word of the query occurs in the text (an empty query matches everything). */
    private static boolean matches(String query, String text) {
        if (query == null || query.trim().isEmpty()) return true;
        String t = text.toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    private static boolean anyOf(List<String> wanted, JsonArray have) {
        if (wanted.isEmpty()) return true;
        for (String w : wanted) for (String h : strings(have)) if (norm(h).equals(norm(w))) return true;
        return false;
    }

    private static boolean allOf(List<String> wanted, JsonArray have) {
        for (String w : wanted) if (!anyOf(List.of(w), have)) return false;
        return true;
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replace('-', ' ').trim();
    }

    /** "MIN-MAX", "MIN+" or "MAX". */
    private static boolean inRange(String range, double v) {
        if (range == null || range.isEmpty()) return true;
        if (range.endsWith("+")) return v >= Double.parseDouble(range.substring(0, range.length() - 1));
        String[] p = range.split("-");
        if (p.length == 2) return v >= Double.parseDouble(p[0]) && v <= Double.parseDouble(p[1]);
        return v <= Double.parseDouble(p[0]);
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static double per100(JsonObject f, String code) {
        JsonObject n = f.getAsJsonObject("nutrients");
        return n.has(code) ? n.get(code).getAsDouble() : 0;
    }

    private JsonObject nutrientMap(double[] totals) {
        JsonObject tn = new JsonObject();
        for (int i = 0; i < NUTRIENTS.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("label", NUTRIENTS[i][1]);
            n.addProperty("quantity", round(totals[i]));
            n.addProperty("unit", NUTRIENTS[i][2]);
            tn.add(NUTRIENTS[i][0], n);
        }
        return tn;
    }

    private static JsonObject measureByUri(JsonObject f, String uri) {
        JsonObject gram = null;
        for (JsonElement e : f.getAsJsonArray("measures")) {
            JsonObject m = e.getAsJsonObject();
            if (measureUri(m).equalsIgnoreCase(uri == null ? "" : uri)) return m;
            if (m.get("label").getAsString().equals("Gram")) gram = m;
        }
        if (gram == null) throw new IllegalArgumentException("Unknown measure " + uri);
        return gram;
    }

    /** The first measure that is not grams: the food's usual serving. */
    private static JsonObject servingMeasure(JsonObject f) {
        for (JsonElement e : f.getAsJsonArray("measures")) {
            if (!e.getAsJsonObject().get("label").getAsString().equals("Gram")) return e.getAsJsonObject();
        }
        return f.getAsJsonArray("measures").get(0).getAsJsonObject();
    }

    private static String measureUri(JsonObject m) {
        return OWL + "Measure_" + m.get("label").getAsString().toLowerCase(Locale.ROOT);
    }

    /**
     * Image, food-page and recipe-page URLs point back at this server, which has no route for
     * them. Fetching one gets the 404 JSON error, not the picture or page the real services
     * return.
     */
    private String image(String id) {
        return base + "images/" + id + ".png";
    }

    private static JsonObject next(String href) {
        JsonObject n = new JsonObject();
        n.addProperty("href", href);
        n.addProperty("title", "Next page");
        JsonObject links = new JsonObject();
        links.add("next", n);
        return links;
    }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", code);
        e.addProperty("message", message);
        return e;
    }

    private static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v).replaceAll("\\.?0+$", "");
    }

    private static int intParam(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = values(q, key);
        return v.isEmpty() ? null : v.get(0);
    }

    /**
     * The values of key. A value may itself hold more values as "a&key=b" (the app joins
     * repeated filters into one parameter), which are split out here.
     */
    private static List<String> values(Map<String, List<String>> q, String key) {
        List<String> out = new ArrayList<>();
        for (String v : q.getOrDefault(key, List.of())) {
            for (String part : v.split("&" + key + "=")) {
                String p = part.startsWith(key + "=") ? part.substring(key.length() + 1) : part;
                if (!p.isEmpty()) out.add(p);
            }
        }
        return out;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static String encode(Map<String, List<String>> q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            for (String v : e.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
