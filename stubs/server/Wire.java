package server;

/* The replacement server's request and reply plumbing: reading a request's parameters and files, and writing its JSON reply. */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transport of the replacement server: reads what a request carries (query string, form body,
 * JSON body or multipart body, all merged into one set of named parameters) and writes replies.
 */
final class Wire {

	private Wire() {
	}

	/** A file part of a multipart body. */
	static final class Upload {
		final String name, fileName, contentType;
		final byte[] data;

		Upload(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	/** One request: method, path, the sessionId header, the base URL it was sent to, parameters, files. */
	static final class Req {
		String method, path, sessionId, base;
		final JsonObject params = new JsonObject();
		final List<Upload> files = new ArrayList<>();

		/** A parameter as text (nested values as their JSON), or null when absent. */
		String str(String key) {
			JsonElement e = params.get(key);
			if (e == null || e.isJsonNull()) return null;
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		String str(String key, String def) {
			String s = str(key);
			return s == null ? def : s;
		}

		long lng(String key, long def) {
			String s = str(key);
			if (s == null || s.trim().isEmpty()) return def;
			try {
				return (long) Double.parseDouble(s.trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int num(String key, int def) {
			return (int) lng(key, def);
		}

		boolean has(String key) {
			JsonElement e = params.get(key);
			return e != null && !e.isJsonNull();
		}

		/** A structured parameter: sent nested in a JSON body, or as a JSON string in a form field. */
		JsonElement json(String key) {
			JsonElement e = params.get(key);
			if (e == null || e.isJsonNull()) return null;
			if (e.isJsonPrimitive()) {
				String s = e.getAsString().trim();
				if (s.startsWith("{") || s.startsWith("[")) {
					try {
						return JsonParser.parseString(s);
					} catch (RuntimeException ignored) {
						return e;
					}
				}
			}
			return e;
		}

		/** A list parameter: a JSON array, repeated form fields, or comma-separated text. */
		List<String> list(String key) {
			List<String> out = new ArrayList<>();
			JsonElement e = json(key);
			if (e == null) return out;
			if (e.isJsonArray()) {
				for (JsonElement x : e.getAsJsonArray()) {
					if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
				}
			} else if (e.isJsonPrimitive()) {
				for (String s : e.getAsString().split(",")) {
					if (!s.trim().isEmpty()) out.add(s.trim());
				}
			}
			return out;
		}

		Upload file(String name) {
			for (Upload u : files) {
				if (name.equals(u.name)) return u;
			}
			return files.isEmpty() ? null : files.get(0);
		}
	}

	static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getPath();
		r.sessionId = ex.getRequestHeaders().getFirst("sessionId");
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
		}
		r.base = "http://" + host;
		merge(r.params, parseForm(ex.getRequestURI().getRawQuery()));

		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		if (type.toLowerCase().startsWith("multipart/")) {
			readMultipart(r, body, boundary(type));
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (type.toLowerCase().contains("json") || text.startsWith("{")) {
				JsonElement e = JsonParser.parseString(text.isEmpty() ? "{}" : text);
				if (e.isJsonObject()) merge(r.params, e.getAsJsonObject());
			} else {
				merge(r.params, parseForm(text));
			}
		}
		return r;
	}

	/** Later sources replace earlier ones key by key (the Apache path sends the same fields twice). */
	private static void merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			into.add(e.getKey(), e.getValue());
		}
	}

	/** application/x-www-form-urlencoded text; a key given more than once becomes an array. */
	private static JsonObject parseForm(String raw) {
		JsonObject out = new JsonObject();
		if (raw == null || raw.isEmpty()) return out;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			add(out, k, v);
		}
		return out;
	}

	private static void add(JsonObject obj, String key, String value) {
		JsonElement old = obj.get(key);
		if (old == null) {
			obj.addProperty(key, value);
		} else if (old.isJsonArray()) {
			old.getAsJsonArray().add(value);
		} else {
			JsonArray arr = new JsonArray();
			arr.add(old);
			arr.add(new JsonPrimitive(value));
			obj.add(key, arr);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring(9);
				return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		return null;
	}

	/** Text parts become parameters, parts with a file name become uploads. */
	private static void readMultipart(Req r, byte[] body, String boundary) {
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		JsonObject fields = new JsonObject();
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) break;
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
			byte[] data = new byte[dataEnd - dataStart];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			String partType = null;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
			}
			if (fileName != null) {
				r.files.add(new Upload(name, fileName, partType, data));
			} else if (name != null) {
				add(fields, name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
		merge(r.params, fields);
	}

	private static String headerParam(String headers, String key) {
		String lower = headers.toLowerCase();
		int i = lower.indexOf("; " + key + "=\"");
		if (i < 0) i = lower.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int s = headers.indexOf('"', i) + 1;
		int e = headers.indexOf('"', s);
		return e < 0 ? null : headers.substring(s, e);
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) out.write(data);
		}
	}
}
