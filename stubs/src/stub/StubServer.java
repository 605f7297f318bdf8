// Stand-in for the app's server (the real one can't be had): serves the data of stubs/data.json
// and the files under stubs/upload/ over HTTP, with the protocol the app's tsou.lib.common.Async speaks.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private record Reply(int code, String type, byte[] body) {}

	private final Path upload;
	private final JsonArray channels, items, ads, users;
	private final Map<String, List<String>> carts = new HashMap<>();
	private final HttpServer server;

	public StubServer(File dir, int port) throws IOException {
		upload = dir.toPath().resolve("upload").toAbsolutePath();
		JsonObject data;
		try (Reader r = Files.newBufferedReader(dir.toPath().resolve("data.json"), UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		channels = data.getAsJsonArray("channels");
		items = data.getAsJsonArray("items");
		ads = data.getAsJsonArray("ads");
		users = data.getAsJsonArray("users");
		// "+3", "-3600": seconds from now
		LocalDateTime now = LocalDateTime.now();
		for (JsonElement e : items)
			for (String k : new String[] {"regtime", "endtime"}) {
				String v = str(e, k);
				if (v.matches("[+-]\\d+"))
					e.getAsJsonObject().addProperty(k, now.plusSeconds(Long.parseLong(v)).format(TIME));
			}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<String> cart(String uid) {
		return new ArrayList<>(carts.getOrDefault(uid, List.of()));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			Reply r = path.startsWith("upload/") ? file(path.substring("upload/".length())) : route(path, p);
			ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
			ex.getResponseBody().write(r.body);
		} finally {
			ex.close();
		}
	}

	private synchronized Reply route(String path, Map<String, String> p) {
		switch (path) {
		case "Login":
			for (JsonElement u : users)
				if (is(u, "username", p.get("username")) && is(u, "password", p.get("password")))
					return json(200, "登录成功", one(obj("id", str(u, "id"))));
			return json(403, "用户名或密码错误", null);
		case "Cart_Add": {
			if (find(users, "id", p.get("uid")) == null)
				return json(403, "请先登录", null);
			String gid = p.get("gid");
			JsonObject item = find(items, "gid", gid);
			if (item == null)
				item = find(items, "id", gid);
			if (item == null)
				return json(404, "商品不存在", null);
			carts.computeIfAbsent(p.get("uid"), k -> new ArrayList<>()).add(gid);
			return json(200, "已加入购物车", one(item));
		}
		case "BBS_Add": {
			String title = p.getOrDefault("title", ""), content = p.getOrDefault("content", "");
			if (title.isBlank() || content.isBlank())
				return json(400, "标题和内容不能为空", null);
			long max = 0;
			for (JsonElement e : items)
				if (str(e, "id").matches("\\d+"))
					max = Math.max(max, Long.parseLong(str(e, "id")));
			JsonObject item = obj("id", String.valueOf(max + 1), "chid", p.getOrDefault("chid", ""), "title", title,
					"des", content, "logo", "", "regtime", LocalDateTime.now().format(TIME), "uid", p.getOrDefault("uid", ""));
			items.asList().add(0, item); // first in its channel from now on
			return json(200, "发布成功", one(item));
		}
		case "Channel_List":
			return json(200, "Channel", page(select(channels, "chid1", p.get("chid")), p));
		case "AD_List":
			return json(200, "AD", select(ads, "chid", p.get("chid")));
		case "Recommend_List": {
			JsonArray list = new JsonArray();
			for (JsonElement e : items)
				if (is(e, "recommend", "true"))
					list.add(e);
			JsonObject ch = list.isEmpty() ? null : find(channels, "chid", str(list.get(0), "chid"));
			return json(200, ch == null ? "" : str(ch, "type"), list);
		}
		}
		int u = path.indexOf('_');
		String type = path.substring(0, Math.max(u, 0)), op = path.substring(u + 1);
		if (!type.matches("[A-Za-z]+"))
			return json(404, "not found", null);
		if (op.equals("List"))
			return json(200, type, page(select(items, "chid", p.get("chid")), p));
		if (op.equals("Content")) {
			JsonObject o = find(items, "id", p.get("id"));
			if (o == null)
				o = find(channels, "chid", p.get("id"));
			if (o == null)
				return json(404, "not found", null);
			String title = html(str(o, "title"));
			String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
					+ "<body><h1>" + title + "</h1>\n<p>" + html(str(o, "des")) + "</p></body></html>\n";
			return new Reply(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
		}
		return json(404, "not found", null);
	}

	// a file under upload/, never outside it
	private Reply file(String rest) {
		try {
			Path root = upload.toRealPath(), f = root.resolve(rest).toRealPath();
			if (f.startsWith(root) && Files.isRegularFile(f))
				return new Reply(200, f.toString().endsWith(".png") ? "image/png" : "application/octet-stream",
						Files.readAllBytes(f));
		} catch (IOException | InvalidPathException e) { // missing: 404
		}
		return json(404, "not found", null);
	}

	private static JsonArray select(JsonArray from, String key, String value) {
		JsonArray r = new JsonArray();
		for (JsonElement e : from)
			if (is(e, key, value))
				r.add(e);
		return r;
	}

	// page P of size N: entries (P-1)*N .. P*N-1; all without page
	private static JsonArray page(JsonArray a, Map<String, String> p) {
		if (!p.containsKey("page"))
			return a;
		int n = Integer.parseInt(p.getOrDefault("size", "10")), from = (Integer.parseInt(p.get("page")) - 1) * n;
		JsonArray r = new JsonArray();
		for (int i = Math.max(from, 0); i < Math.min(a.size(), from + n); i++)
			r.add(a.get(i));
		return r;
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		JsonArray r = select(a, key, value);
		return r.isEmpty() ? null : r.get(0).getAsJsonObject();
	}

	// has a field key equal to value (a missing field matches nothing)
	private static boolean is(JsonElement o, String key, String value) {
		JsonElement v = o.getAsJsonObject().get(key);
		return v != null && !v.isJsonNull() && v.getAsString().equals(value);
	}

	private static String str(JsonElement o, String key) {
		JsonElement v = o.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private static JsonArray one(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	private static Reply json(int code, String msg, JsonArray list) {
		JsonObject o = new JsonObject();
		o.addProperty("msg", msg);
		if (list != null)
			o.add("list", list);
		return new Reply(code, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String kv : s.split("&"))
				if (!kv.isEmpty()) {
					int i = kv.indexOf('=');
					m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
							i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
				}
		return m;
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
