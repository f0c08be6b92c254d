/*
 * Stand-in for the SDK's ML server (ML_URL, e.g. http://mlsdk.test:18080), its "gd" twin host
 * (gdmlsdk.test: /gameEvent/...) and the game-data address (R.string.counmtgamedata_url_api, /gamedata).
 * Started by the tests and the example, never by the app. Answers are computed from the request and
 * the server's state (users by sid, orders, real-name status); the app key and channel come from
 * src/main/assets/ml_developer_config.properties (read from the working directory).
 */
package mlstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MLServer {

	public static final int PORT = 18080;
	public static final String SETTINGS = "src/main/assets/ml_developer_config.properties";

	/** The X-App- header names the client signs, as it spells them (the server receives them lower-cased). */
	private static final String[] HEADER_NAMES = {"X-App-AdvId", "X-App-OAID", "X-App-AndroidId", "X-App-MAC",
			"X-App-DeviceId", "X-App-DeviceModel", "X-App-PackId", "X-App-OS", "X-App-Vists", "X-App-OSVersion",
			"X-App-NetType", "X-App-IMEI", "X-App-BId", "X-App-Time"};

	private static MLServer running;

	public static class Req {
		public final String method, host, path;
		public final Map<String, String> params, headers;
		public volatile String reply;

		Req(String method, String host, String path, Map<String, String> params, Map<String, String> headers) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.params = params;
			this.headers = headers;
		}

		public String toString() {
			return method + " " + host + " " + path + " " + new JSONObject(params);
		}
	}

	public static class User {
		public String sid, accountId, sdkUserId, token, accessToken;
		public boolean realNamed;
		public int age = -1;
	}

	public static class Order {
		public String orderId, accountId, amount;
		public Map<String, String> params;
	}

	public final String appKey, appId, channelId, bId;
	public final List<Req> requests = Collections.synchronizedList(new ArrayList<Req>());
	public final Map<String, User> users = new ConcurrentHashMap<String, User>();
	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();

	public volatile int initFailCode;
	public volatile String updateUrl;
	public volatile int flag;
	public volatile boolean requireRealName, requireBind;
	/** Sids /v2/Auth rejects with 401; "*" rejects every sid. */
	public final Set<String> rejectSids = ConcurrentHashMap.newKeySet();
	public volatile String pingMode;
	public volatile String noticeTitle, noticeMsg, redirectUrl, redirectTitle;
	public volatile boolean closeFlag;
	public volatile long nextPing;

	private final HttpServer server;
	private final ExecutorService executor;
	private final AtomicInteger seq = new AtomicInteger();

	private MLServer() throws Exception {
		Properties settings = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(SETTINGS), StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		appKey = settings.getProperty("ML_APPKEY", "");
		appId = settings.getProperty("ML_APPID", "");
		channelId = settings.getProperty("ML_Channel", "");
		bId = settings.getProperty("BId", "");
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ml-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1:18080, or resets and returns the one already running. */
	public static synchronized MLServer start() {
		if (running != null) {
			running.reset();
			return running;
		}
		try {
			running = new MLServer();
		} catch (Exception e) {
			throw new IllegalStateException("ML server did not start: " + e, e);
		}
		return running;
	}

	public void stop() {
		synchronized (MLServer.class) {
			if (running == this) {
				running = null;
			}
		}
		server.stop(0);
		executor.shutdownNow();
	}

	/** Forgets requests, users and orders and puts the state back to its defaults. */
	public void reset() {
		requests.clear();
		users.clear();
		orders.clear();
		rejectSids.clear();
		initFailCode = 0;
		updateUrl = null;
		flag = 0x200;
		requireRealName = false;
		requireBind = false;
		pingMode = "ok";
		noticeTitle = "Notice";
		noticeMsg = "Server notice";
		closeFlag = false;
		redirectUrl = null;
		redirectTitle = "Notice";
		nextPing = 180000;
	}

	/** The latest request whose path equals or starts with the given one, or null. */
	public Req last(String path) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				if (requests.get(i).path.startsWith(path)) {
					return requests.get(i);
				}
			}
		}
		return null;
	}

	/** Waits up to timeoutMs for a request matching last(path); null when none came. */
	public Req awaitRequest(String path, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (requests) {
			Req req;
			while ((req = last(path)) == null) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				requests.wait(left);
			}
			return req;
		}
	}

	public User userByAccessToken(String accessToken) {
		if (accessToken == null || accessToken.isEmpty()) {
			return null;
		}
		for (User user : users.values()) {
			if (accessToken.equals(user.accessToken)) {
				return user;
			}
		}
		return null;
	}

	private void handle(HttpExchange ex) {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			String hostHeader = ex.getRequestHeaders().getFirst("Host");
			if (hostHeader == null) {
				hostHeader = "127.0.0.1:" + PORT;
			}
			String host = hostHeader.replaceAll(":\\d+$", "");
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if ("POST".equals(method)) {
				parseForm(body, params);
			}
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().isEmpty() ? "" : h.getValue().get(0));
			}
			Req req = new Req(method, host, path, params, headers);

			String type = "application/json; charset=utf-8";
			byte[] out;
			if (path.startsWith("/download/")) {
				out = fakePackage(path.substring("/download/".length()));
				type = "application/vnd.android.package-archive";
				req.reply = out.length + " bytes";
			} else if (path.equals("/web/method") || path.startsWith("/kf/") || path.equals("/user/center")) {
				req.reply = page(path, params);
				type = "text/html; charset=utf-8";
				out = req.reply.getBytes(StandardCharsets.UTF_8);
			} else {
				req.reply = answer(req, "http://" + hostHeader);
				out = req.reply.getBytes(StandardCharsets.UTF_8);
			}
			int status = req.reply.startsWith("{") && new JSONObject(req.reply).optInt("result") == 404 ? 404 : 200;
			synchronized (requests) {
				requests.add(req);
				requests.notifyAll();
			}
			System.out.println("[ML server] " + req + " -> " + (req.reply.length() > 200 ? req.reply.substring(0, 200) + "..." : req.reply));
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			System.out.println("[ML server] failed: " + e);
			ex.close();
		}
	}

	private String answer(Req req, String base) throws Exception {
		Map<String, String> p = req.params;
		String path = req.path;
		boolean signed = path.equals("/v2/Init") || path.equals("/v2/Auth") || path.equals("/v2/RealName")
				|| path.equals("/v2/Order") || path.startsWith("/gameEvent/");
		if (signed && !sign(p, req.headers).equals(req.headers.get("x-app-sign"))) {
			return reply(403, "sign mismatch", null);
		}
		if (path.equals("/v2/Init")) {
			if (initFailCode != 0) {
				return reply(initFailCode, "init refused by server state", null);
			}
			if (updateUrl != null) {
				return reply(301, "new version", new JSONObject().put("url", updateUrl));
			}
			String ch = p.getOrDefault("channelId", "");
			JSONObject data = new JSONObject().put("time", System.currentTimeMillis())
					.put("publicKey", md5(ch + appKey))
					.put("extInfo", new JSONObject().put("channelId", ch).put("appId", appId).toString())
					.put("flag", flag)
					.put("gameUrl", base + "/kf/forum?channelId=" + ch);
			return reply(200, "ok", data);
		}
		if (path.startsWith("/v2/config/")) {
			String ch = path.substring("/v2/config/".length());
			if (!ch.equals(channelId)) {
				return "{}";
			}
			return new JSONObject().put("channelId", ch).put("appId", appId).put("bId", bId)
					.put("channelKind", ch.substring(ch.length() - 2)).put("mainUrl", base).toString();
		}
		if (path.equals("/v2/Auth")) {
			String sid = p.getOrDefault("sid", "");
			if (sid.isEmpty() || rejectSids.contains(sid) || rejectSids.contains("*")) {
				return reply(401, "login verification failed for sid '" + sid + "'", null);
			}
			User user = users.computeIfAbsent(sid, s -> {
				User u = new User();
				u.sid = s;
				u.accountId = "ml" + (10000 + seq.incrementAndGet());
				u.sdkUserId = "uc_" + Integer.toHexString(s.hashCode());
				return u;
			});
			user.token = md5(user.accountId + sid + appKey);
			user.accessToken = md5(user.accountId + System.nanoTime() + seq.incrementAndGet());
			JSONObject ext = new JSONObject().put("accountId", user.accountId)
					.put("realNameFlag", requireRealName && !user.realNamed ? 1 : 0)
					.put("bindUserFlag", requireBind);
			return reply(200, "ok", new JSONObject().put("userId", user.accountId).put("sdkUserId", user.sdkUserId)
					.put("token", user.token).put("accessToken", user.accessToken).put("extension", ext.toString()));
		}
		if (path.equals("/v2/RealName")) {
			User user = userByAccessToken(p.get("accessToken"));
			if (user == null) {
				return reply(401, "unknown accessToken", null);
			}
			String name = p.getOrDefault("name", "").trim();
			String idCard = p.getOrDefault("idCard", "").trim();
			if (name.isEmpty()) {
				return reply(400, "name is empty", null);
			}
			if (idCard.length() != 18) {
				return reply(400, "idCard must have 18 characters", null);
			}
			LocalDate birth;
			try {
				birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
			} catch (Exception e) {
				return reply(400, "idCard has no valid birth date", null);
			}
			int age = Period.between(birth, LocalDate.now()).getYears();
			user.realNamed = true;
			user.age = age;
			return reply(200, "ok", new JSONObject().put("age", age).put("isAdult", age >= 18));
		}
		if (path.equals("/v2/Order")) {
			User user = userByAccessToken(p.get("accessToken"));
			if (user == null) {
				return reply(401, "unknown accessToken", null);
			}
			int price;
			try {
				price = Integer.parseInt(p.getOrDefault("price", "0").trim());
			} catch (NumberFormatException e) {
				price = 0;
			}
			if (price <= 0) {
				return reply(400, "price must be above 0", null);
			}
			Order order = new Order();
			order.orderId = "MLO" + System.currentTimeMillis() + seq.incrementAndGet();
			order.accountId = user.accountId;
			order.amount = String.format(Locale.US, "%.2f", price / 100.0);
			order.params = new LinkedHashMap<String, String>(p);
			orders.put(order.orderId, order);
			JSONObject ext = new JSONObject().put("amount", order.amount)
					.put("sign", md5(order.orderId + order.amount + user.accountId + appKey))
					.put("cpExt", p.getOrDefault("extension", ""));
			return reply(200, "ok", new JSONObject().put("orderId", order.orderId).put("extension", ext.toString()));
		}
		if (path.equals("/gameEvent/Ping")) {
			if ("notice".equals(pingMode)) {
				return reply(302, noticeMsg, new JSONObject().put("title", noticeTitle).put("closeFlag", closeFlag));
			}
			if ("redirect".equals(pingMode)) {
				return reply(301, "redirect", new JSONObject().put("url", redirectUrl == null ? base + "/kf/notice" : redirectUrl)
						.put("title", redirectTitle));
			}
			return reply(200, "ok", new JSONObject().put("nextPing", nextPing));
		}
		if (path.startsWith("/gameEvent/")) {
			User user = userByAccessToken(p.get("accessToken"));
			if (user == null) {
				return reply(401, "unknown accessToken", null);
			}
			return reply(200, "ok", new JSONObject().put("eventName", path.substring("/gameEvent/".length()))
					.put("accountId", user.accountId).put("roleId", p.getOrDefault("roleId", "")));
		}
		if (path.equals("/test/notice")) {
			return reply(200, "ok", new JSONObject(p));
		}
		if (path.equals("/gamedata")) {
			return "{\"result\":200}";
		}
		return reply(404, "no such path: " + path, null);
	}

	/** MLHttpUtils.Sign's digest, over the received params and X-App- headers (names as the client spells them). */
	private String sign(Map<String, String> params, Map<String, String> headers) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		Map<String, String> signed = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey().startsWith("x-app-") && !e.getKey().equals("x-app-sign")) {
				String name = e.getKey();
				for (String known : HEADER_NAMES) {
					if (known.equalsIgnoreCase(name)) {
						name = known;
					}
				}
				signed.put(name, e.getValue());
			}
		}
		for (Map.Entry<String, String> e : signed.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		return md5(sb.append(appKey).toString());
	}

	private static String reply(int result, String msg, JSONObject data) throws Exception {
		JSONObject o = new JSONObject().put("result", result).put("msg", msg);
		if (data != null) {
			o.put("data", data);
		}
		return o.toString();
	}

	private static String page(String path, Map<String, String> params) {
		StringBuilder rows = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			rows.append("<li>").append(esc(e.getKey())).append(": ").append(esc(e.getValue())).append("</li>");
		}
		String title = path.equals("/web/method") ? "ML method" : path.equals("/user/center") ? "Account center"
				: "Customer service (" + esc(path.substring("/kf/".length())) + ")";
		String buttons = path.equals("/web/method")
				? "<button onclick='mlsdk.onSuccess(" + esc(JSONObject.quote(new JSONObject(params).toString())) + ")'>OK</button>"
				+ "<button onclick='mlsdk.onFail(\"cancelled\")'>Cancel</button>" : "";
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><ul>" + rows + "</ul>" + buttons + "</body></html>";
	}

	private static byte[] fakePackage(String name) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package='fake." + name.replaceAll("[^A-Za-z0-9]", "_") + "'/>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("assets/name.txt"));
			zip.write(name.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
