/*
 * Stand-in for the app's own backend (see StubServer): one request as the handlers see it. Its
 * parameters are those of the query, of a form body, of a multipart body's fields (its files
 * kept apart, by field and by file name), or of a 3DES body once StubServer has decrypted it
 * ("a=1&b=2" inside, as the app's models write it).
 */
package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    private final String method;
    private final String path;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, byte[]> namedFiles = new LinkedHashMap<>();
    /** The 3DES key the body was sealed with, the answer is sealed with it too; null for plain requests. */
    String key;

    Request(String method, String path, String query, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        params.putAll(parse(query, true));
        if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8), true));
        } else if (this.contentType.startsWith("multipart/form-data")) {
            parts(this.contentType.substring(this.contentType.indexOf("boundary=") + 9));
        }
    }

    /** Splits a multipart body: fields become parameters, parts with a file name become files. */
    private void parts(String boundary) {
        // ISO-8859-1 keeps every byte as one char, so a file's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find() || name.start() > headEnd) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                files.put(name.group(1), bytes);
                namedFiles.put(fileName.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Takes the parameters of a decrypted body: the app joins them unescaped, so they are taken as they stand. */
    void open(String key, String plainBody) {
        this.key = key;
        params.putAll(parse(plainBody, false));
    }

    private static Map<String, String> parse(String text, boolean escaped) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (escaped) {
                name = URLDecoder.decode(name, StandardCharsets.UTF_8);
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
            map.put(name, value);
        }
        return map;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The files of a multipart body's file parts by their file names, in order. */
    public Map<String, byte[]> namedFiles() {
        return Collections.unmodifiableMap(namedFiles);
    }

    /** The multipart body's file of this field, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String key() {
        return key;
    }
}
