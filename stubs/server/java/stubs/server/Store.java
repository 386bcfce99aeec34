/*
 * Stand-in for the app's own backend (see StubServer): its store. Each table is a list of JSON
 * objects, seeded on first use from the class path resource stubserver/<table>.json (a JSON array;
 * the files live in stubs/server/data), then read and written by the handlers. Tests read it to
 * see what the app sent.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** The rows of the table, in order (a copy). */
    public synchronized List<JsonObject> table(String name) {
        return new ArrayList<>(rows(name));
    }

    /** The rows whose field has this value (numbers compared as their text). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field has this value, or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Appends the row; a row without "id" gets the next free number. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = rows(table);
        if (!row.has("id")) {
            long next = 1;
            for (JsonObject other : rows) {
                try {
                    next = Math.max(next, other.get("id").getAsLong() + 1);
                } catch (RuntimeException notANumber) {
                    // rows without a numeric id do not count
                }
            }
            row.addProperty("id", next);
        }
        rows.add(row);
        return row;
    }

    /** Takes the row (this very object) out of the table; false when it was not there. */
    public synchronized boolean remove(String table, JsonObject row) {
        return rows(table).removeIf(other -> other == row);
    }

    /** The field as text, or null when it is absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name + ".json")) {
                if (in != null) {
                    Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                    JsonArray seed = JsonParser.parseReader(reader).getAsJsonArray();
                    for (JsonElement row : seed) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            tables.put(name, rows);
        }
        return rows;
    }
}
