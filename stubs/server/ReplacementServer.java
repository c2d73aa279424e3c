package server;

/*
 * ReplacementServer stands in for the app's backend, which can't be had. It answers every path the
 * app calls (ApiClient, the statistics agent, the upload and download plumbing) from what it stores
 * in memory: accounts and sessions, profiles, photos and voice files, follows, blocks, reports,
 * visits, likes, greetings, messages and their message boxes, notices, gifts, diamonds, red
 * packets, call channels and orders. A few other users to browse, and the customer service
 * account "1" (help and feedback), come from a seed file.
 *
 * Envelope: POST <path>.do with the header "sessionId"; parameters are read
 * from the query string, a form body, a JSON body or a multipart body (files in the part "file").
 * Success is HTTP 200 with the bare JSON object of the app's response class. An error the app's
 * network layer acts on is a non-2xx status with the body {"errorCode":<int>,"msg":"..."}: -99 for a
 * session that is unknown, logged out or replaced by another login; -40/-21/-6 for greeting
 * intercepts (no avatar, identity or phone not verified); -15/-16/-18 for phone verification.
 * Media URLs are absolute http URLs on this server.
 *
 * Nothing here pays an order: the web checkouts are billing services that answer unpaid, and a
 * store purchase counts as paid only when it carries the store's signature (SHA1withRSA over the
 * purchase JSON) under a store key the server trusts (trustStore); none is trusted by default, so
 * a new order stays unpaid and nobody becomes VIP or gets diamonds through it.
 *
 * Pushes: what the server would send through the push service (call invitations, cancels,
 * refusals, hang-ups) waits in an outbox per user, as the JSON the app's push receivers hand to
 * PushDispatcher (pushes(uid) takes them).
 *
 * Run: java -cp <classes>:<gson.jar> server.ReplacementServer [--port=8480] [--host=127.0.0.1]
 *      [--seed=stubs/server/seed.json]   (or -Dreplacement.port / .host / .seed)
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ReplacementServer {

	// ---- Rules: answered by /setting/getConfigInfo and enforced by the endpoints below ----
	/** Greetings a day for a user who is not VIP (popupCfg.maxSayHelloCount). */
	static final int FREE_GREETINGS_PER_DAY = 5;
	/** Messages a user who is not VIP may send in one conversation (payMaleCfg.msgDialogNum). */
	static final int FREE_MESSAGES_PER_CHAT = 3;
	/** Diamonds per started minute of a video and of a voice call. */
	static final int VIDEO_PRICE = 20, VOICE_PRICE = 10;
	/** Seconds a call rings before it times out. */
	static final int CALL_TIMEOUT = 30;
	/** Least received-gift diamonds that can be withdrawn. */
	static final int MIN_WITHDRAW = 100;
	/** Discount of the one welcome red packet each account can claim. */
	static final double RED_PACKET = 2.0;
	/** Diamonds that unlock a private photo a seed user shares in a chat. */
	static final int PRIVATE_PHOTO_PRICE = 30;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
			.withZone(ZoneId.systemDefault());
	private static final String[] STATES = {"calling", "talking", "refused", "cancelled", "ended"};

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private final ExecutorService pool;
	private final Path seedDir;
	private final Map<String, Endpoint> api = new HashMap<>();

	// ---- State, all in memory; every endpoint runs under the lock of this object ----
	private final Map<String, Account> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>();      // every session id issued -> user id
	private final Map<String, String> smsCodes = new HashMap<>();      // mobile -> pending code
	private final List<Msg> msgs = new ArrayList<>();
	private final Map<String, Map<String, Box>> boxes = new HashMap<>(); // owner -> other -> box
	private final Set<String> hidden = new HashSet<>();                 // "viewer:msgId" deleted by viewer
	private final Set<String> unlocked = new HashSet<>();               // "viewer:msgId" private photos paid for
	private final List<Notice> notices = new ArrayList<>();
	private final List<GiftLog> giftLog = new ArrayList<>();
	private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
	private final List<JsonObject> questions = new ArrayList<>(), products = new ArrayList<>(), tiers = new ArrayList<>();
	private final JsonObject pages = new JsonObject();
	private final Map<String, Trend> trends = new LinkedHashMap<>();
	private final Map<String, Set<String>> videoPraises = new HashMap<>();
	private final Map<String, Channel> channels = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, List<String>> outbox = new HashMap<>();    // user id -> push payloads not taken yet
	private java.security.PublicKey storeKey;                           // signs paid store purchases; null: none verify
	private final Map<String, Integer> chatGiftsPaid = new HashMap<>(); // "from|to|giftId" -> count
	private final Map<String, Wire.Upload> files = new HashMap<>();
	private final List<JsonObject> reports = new ArrayList<>(), withdrawals = new ArrayList<>();
	private int events, activations;
	private String releaseVersion;                                       // the newest published app version
	private boolean releaseForced;                                       // whether older versions must update
	private String releaseNotes;                                         // what the new version brings
	private long seq = 10000, tick;

	// ---- Starting and stopping ----

	/** Starts on 127.0.0.1; port 0 takes a free port. The seed file comes from the settings. */
	public static ReplacementServer start(int port) throws IOException {
		return start(System.getProperty("replacement.host", "127.0.0.1"), port,
				Paths.get(System.getProperty("replacement.seed", "stubs/server/seed.json")));
	}

	public static ReplacementServer start(String host, int port, Path seedFile) throws IOException {
		return new ReplacementServer(host, port, seedFile);
	}

	public static void main(String[] args) throws IOException {
		String host = System.getProperty("replacement.host", "127.0.0.1");
		int port = Integer.getInteger("replacement.port", 8480);
		String seed = System.getProperty("replacement.seed", "stubs/server/seed.json");
		for (String a : args) {
			if (a.startsWith("--port=")) port = Integer.parseInt(a.substring(7));
			else if (a.startsWith("--host=")) host = a.substring(7);
			else if (a.startsWith("--seed=")) seed = a.substring(7);
			else if (a.matches("\\d+")) port = Integer.parseInt(a);
		}
		ReplacementServer s = start(host, port, Paths.get(seed));
		log("replacement server listening on " + s.baseUrl() + " (" + s.users.size() + " seed users)");
	}

	private ReplacementServer(String host, int port, Path seedFile) throws IOException {
		clockAhead = 0;
		seedDir = seedFile.toAbsolutePath().getParent();
		loadSeed(seedFile);
		routes();
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		pool = Executors.newFixedThreadPool(8);
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://" + http.getAddress().getHostString() + ":" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Publishes a new app version: its apk is served under /files/ and checkVersion offers it. */
	public synchronized void publishRelease(String version, boolean forced, String notes, byte[] apk) {
		files.put("app-" + version + ".apk", new Wire.Upload("apk", "app-" + version + ".apk", "application/vnd.android.package-archive", apk));
		releaseNotes = notes;
		releaseVersion = version;
		releaseForced = forced;
	}

	/** The code last sent to a number; the server log shows the same, since no SMS can be sent. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Trusts purchases signed with the private half of this key as paid by the store. */
	public synchronized void trustStore(java.security.PublicKey key) {
		storeKey = key;
	}

	/** A user's orders, oldest first, as "productId state" (state: unpaid or paid). */
	public synchronized List<String> orders(String uid) {
		return orders.values().stream().filter(o -> o.uid().equals(uid)).map(o -> str(o.product(), "productId") + " " + o.state()).toList();
	}

	/** Lets time pass on the server's clock (now(): memberships run towards their end) while the machine's stays. */
	public synchronized void passTime(java.time.Duration d) {
		clockAhead += d.toMillis();
	}

	/** The ids of the users a user has greeted. */
	public synchronized Set<String> greeted(String uid) {
		Account a = users.get(uid);
		return a == null ? Set.of() : new HashSet<>(a.greeted);
	}

	/** A chat as the viewer's list holds it, oldest first: "sender kind text", a voice as "sender voice Ns, B bytes". */
	public synchronized List<String> chat(String viewer, String other) {
		String[] kinds = {"", "text", "voice", "image", "gift", "private"};
		return conversation(viewer, other).stream().map(m -> m.from() + " " + kinds[m.kind()] + " " + (m.kind() == VOICE
				? m.audioTime() + "s, " + files.get(m.url().substring("/files/".length())).data.length + " bytes" : m.text())).toList();
	}

	/** Takes the pushes waiting for a user (oldest first), as the push service would deliver them. */
	public synchronized List<String> pushes(String uid) {
		List<String> l = outbox.remove(uid);
		return l == null ? new ArrayList<>() : l;
	}

	private static void log(String s) {
		System.out.println("[server] " + s);
	}

	// ---- Transport ----

	interface Endpoint {
		Object call(Ctx c) throws IOException;
	}

	/** An error reply: non-2xx status, body {"errorCode":code,"msg":msg}. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status, code;

		Fail(int status, int code, String msg) {
			super(msg);
			this.status = status;
			this.code = code;
		}
	}

	/** One call: its request, and the account of its session (checked when asked for). */
	final class Ctx {
		final Wire.Req r;
		private Account me;

		Ctx(Wire.Req r) {
			this.r = r;
		}

		Account me() {
			if (me == null) me = sessionUser(r.sessionId);
			return me;
		}

		Account meOrNull() {
			try {
				return me();
			} catch (Fail f) {
				return null;
			}
		}

		int pageNum() { return Math.max(1, r.num("pageNum", 1)); }
		int pageSize() { return r.num("pageSize", 20) <= 0 ? 20 : r.num("pageSize", 20); }

		/** The requested page (pageNum from 1) of a list. */
		<T> List<T> page(List<T> all) {
			int from = (pageNum() - 1) * pageSize();
			return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
		}

		/** The user named by a parameter; an unknown id is an error reply. */
		Account user(String key) {
			Account u = users.get(r.str(key, ""));
			if (u == null) throw new Fail(404, 404, "No such user");
			return u;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Wire.Req r = Wire.read(ex);
			String path = r.path.replaceFirst("^/\\([^)]*\\)", ""); // "/(<sessionId>)/page" of help pages
			if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
				serveGet(ex, r, path);
				return;
			}
			if (path.endsWith(".do")) path = path.substring(0, path.length() - 3);
			Endpoint e = api.get(path);
			if (e == null) throw new Fail(404, 404, "No such path: " + path);
			JsonElement body;
			synchronized (this) {
				body = gson.toJsonTree(e.call(new Ctx(r)));
			}
			absolutize(body, r.base);
			Wire.send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
		} catch (Fail f) {
			JsonObject err = o("errorCode", f.code, "msg", f.getMessage());
			Wire.send(ex, f.status, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			log("error on " + ex.getRequestURI() + ": " + e);
			JsonObject err = o("errorCode", 500, "msg", "Server error");
			Wire.send(ex, 500, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Stored media paths ("/files/..", "/page/..") go out as absolute URLs on the host the client used. */
	private static void absolutize(JsonElement e, String base) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				if (isLocal(en.getValue())) en.setValue(new JsonPrimitive(base + en.getValue().getAsString()));
				else absolutize(en.getValue(), base);
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				if (isLocal(a.get(i))) a.set(i, new JsonPrimitive(base + a.get(i).getAsString()));
				else absolutize(a.get(i), base);
			}
		}
	}

	private static boolean isLocal(JsonElement v) {
		if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return false;
		String s = v.getAsString();
		return s.startsWith("/files/") || s.startsWith("/page/");
	}

	/** GET: stored and seed files, and the plain web pages the app opens. */
	private void serveGet(HttpExchange ex, Wire.Req r, String path) throws IOException {
		if (path.startsWith("/files/")) {
			String name = path.substring(7);
			Wire.Upload up;
			synchronized (this) {
				up = files.get(name);
			}
			if (up != null) {
				Wire.send(ex, 200, up.contentType, up.data);
				return;
			}
			Path f = seedDir.resolve(name.replace('/', '-')).normalize();
			if (f.startsWith(seedDir) && Files.isRegularFile(f)) {
				Wire.send(ex, 200, typeOf(f.toString()), Files.readAllBytes(f));
				return;
			}
		} else if (path.startsWith("/page/") || path.equals("/setting/categoryList.do")) {
			String text;
			synchronized (this) {
				text = page(path, r);
			}
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(path) + "</title></head><body>"
					+ "<p>" + esc(text) + "</p>" + (path.equals("/page/meet") ? meetLinks() : "") + "</body></html>";
			Wire.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Wire.send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	private String page(String path, Wire.Req r) {
		if (path.startsWith("/page/checkout")) {
			Order ord = orders.get(r.str("orderId", ""));
			if (ord == null) return "No such order.";
			return "Order " + ord.id() + " (" + ord.product().get("serviceDesc").getAsString() + ", " + ord.product().get("amount")
					+ "): the payment service is not available here, so the order stays " + ord.state() + ".";
		}
		return pages.has(path) ? str(pages, path) : "This page has no content here.";
	}

	/** The links of the "meet people" page: they call the app's JavaScript bridge ("beyond"). */
	private synchronized String meetLinks() {
		StringBuilder b = new StringBuilder("<ul>");
		users.values().stream().filter(u -> u.seed && !u.staff).limit(3).forEach(u -> b.append("<li><a href=\"javascript:beyond.sayHello('")
				.append(u.id).append("')\">Say hello to ").append(esc(u.nick())).append("</a></li>"));
		return b.append("<li><a href=\"javascript:beyond.uploadImg(2)\">Add a photo to your album</a></li>")
				.append("<li><a href=\"javascript:beyond.uploadUserPortrait()\">Change your profile photo</a></li>")
				.append("<li><a href=\"javascript:beyond.recordVoice()\">Record a voice greeting</a></li></ul>").toString();
	}

	/** Compares dotted version numbers ("1.10" after "1.9"); parts that are not numbers count as 0. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (c != 0) return c;
		}
		return 0;
	}

	private static int num(String s) {
		return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String typeOf(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".webp")) return "image/webp";
		if (n.endsWith(".amr")) return "audio/amr";
		if (n.endsWith(".mp3")) return "audio/mpeg";
		if (n.endsWith(".mp4")) return "video/mp4";
		return "application/octet-stream";
	}

	/** Keeps an uploaded file and gives its path under /files/. */
	private String store(Wire.Upload up) {
		String ext = "";
		int dot = up.fileName == null ? -1 : up.fileName.lastIndexOf('.');
		if (dot >= 0) ext = up.fileName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
		String name = "u" + (++seq) + ext;
		String type = up.contentType == null || up.contentType.startsWith("application/octet") ? typeOf(name) : up.contentType;
		files.put(name, new Wire.Upload(up.name, name, type, up.data));
		return "/files/" + name;
	}

	// ---- Model ----

	static final class Account {
		final String id;
		String account, password, mobile, fbToken, session, regTime, clientId, pushToken, greetDay = "";
		boolean seed, staff, idVerified, redPacketClaimed; // staff: the customer service account "1", not shown among users
		int diamonds, giftDiamonds, greetsToday;
		long vipUntil, lastActive;
		double lat = Double.NaN, lng = Double.NaN;
		JsonElement source;
		/** Public profile, keyed as the app's UserBase/User fields. */
		final JsonObject p = new JsonObject();
		/** Do-not-disturb filters, keyed as DisturbCfg. */
		final JsonObject disturb = new JsonObject();
		final Map<String, Long> follows = new LinkedHashMap<>(), likes = new LinkedHashMap<>(), visitors = new LinkedHashMap<>();
		final Set<String> blocks = new LinkedHashSet<>(), greeted = new HashSet<>();
		final Map<String, List<String[]>> qa = new HashMap<>(); // other -> [question, answer, time]
		final List<JsonObject> redPackets = new ArrayList<>();

		Account(String id) {
			this.id = id;
		}

		boolean vip() { return vipUntil > now(); }
		String nick() { return str(p, "nickName"); }
		int gender() { return p.has("gender") ? p.get("gender").getAsInt() : 0; }
		int age() { return p.has("age") ? p.get("age").getAsInt() : 0; }
		String avatar() { return str(p.getAsJsonObject("image"), "imageUrl"); }
		boolean hasAvatar() { return !avatar().contains("/default/"); }
		int flag(String key) { return disturb.has(key) ? disturb.get(key).getAsInt() : 0; }
		String province() { return p.has("area") ? str(p.getAsJsonObject("area"), "provinceName") : ""; }
		String provinceId() { return p.has("area") ? str(p.getAsJsonObject("area"), "provinceId") : ""; }
	}

	/** A message; kind is one of TEXT, VOICE, IMAGE, GIFT. */
	record Msg(long id, String from, String to, int kind, String text, String url, long audioTime, boolean greeting, long at) {
	}

	static final int TEXT = 1, VOICE = 2, IMAGE = 3, GIFT = 4, PRIVATE = 5;

	/** One side of a conversation; type 1 chat, 2 unanswered greeting, 13 last message a gift. */
	static final class Box {
		final String id, owner, other;
		long tick;
		int unread, type = 1;
		Msg last;

		Box(String id, String owner, String other) {
			this.id = id;
			this.owner = owner;
			this.other = other;
		}
	}

	static final class Notice {
		final int id, type;
		final String uid, content;
		final long at = now();
		boolean read;

		Notice(int id, String uid, int type, String content) {
			this.id = id;
			this.uid = uid;
			this.type = type;
			this.content = content;
		}
	}

	record GiftLog(String from, String to, String giftId, String channel, long at) {
	}

	record Trend(String id, String owner, String text, String image, long at, Set<String> praises, List<JsonObject> comments) {
	}

	/** A call: type 1 video, 2 voice; state is an index into STATES. */
	static final class Channel {
		final String id, caller, callee;
		final int type;
		final long created = now();
		int state, cost, score;
		long accepted, talkTime, talked; // talked: seconds counted before the app's last talk-time grant
		JsonElement tags;

		Channel(String id, String caller, String callee, int type) {
			this.id = id;
			this.caller = caller;
			this.callee = callee;
			this.type = type;
		}

		int price() { return type == 2 ? VOICE_PRICE : VIDEO_PRICE; }
	}

	record Order(String id, String uid, String via, JsonObject product, long at, String state) {
	}

	// ---- Helpers ----

	private JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
		}
		return j;
	}

	private JsonObject ok(String msg) {
		return o("isSucceed", 1, "msg", msg);
	}

	private JsonObject no(String msg) {
		return o("isSucceed", 0, "msg", msg);
	}

	/** A refusal of a greeting or message that the app shows as text (errType 0). */
	private JsonObject refused(String msg) {
		return o("isSucceed", 0, "errType", 0, "msg", msg);
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** How far the server's clock runs ahead of the machine's (passTime). */
	private static volatile long clockAhead;

	private static long now() {
		return System.currentTimeMillis() + clockAhead;
	}

	private static String time(long ms) {
		return TIME.format(Instant.ofEpochMilli(ms));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private long nextTick() {
		tick = Math.max(now(), tick + 1);
		return tick;
	}

	private Account sessionUser(String sid) {
		if (blank(sid)) throw new Fail(401, -99, "Please log in");
		Account a = users.get(sessions.get(sid));
		if (a == null) throw new Fail(401, -99, "Your session has expired, please log in again");
		if (!sid.equals(a.session)) throw new Fail(401, -99, "Your account was logged in on another device");
		a.lastActive = now();
		return a;
	}

	private String newSession(Account a) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		a.session = sb.toString(); // the previous session of this account now answers -99
		sessions.put(a.session, a.id);
		a.lastActive = now();
		return a.session;
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	private JsonObject image(String id, String url, int isMain) {
		return o("id", id, "imageUrl", url, "thumbnailUrl", url, "isMain", isMain, "state", 1);
	}

	private static String defaultAvatar(int gender) {
		return gender == 1 ? "/files/default/woman.png" : "/files/default/man.png";
	}

	private Account newAccount(int gender, int age) {
		Account a = new Account(String.valueOf(++seq));
		a.regTime = time(now());
		a.p.addProperty("id", a.id);
		a.p.addProperty("nickName", (gender == 1 ? "Miss " : "Mr ") + a.id);
		a.p.addProperty("gender", gender);
		setAge(a, age > 0 ? age : 25);
		a.p.add("image", image("0", defaultAvatar(gender), 0));
		a.p.add("listImage", new JsonArray());
		a.p.add("tags", new JsonArray());
		a.p.addProperty("height", "0"); // "0": not given yet, as the profile screens read it
		a.p.addProperty("weight", "0");
		a.p.add("matcherInfo", new JsonObject()); // no search criteria chosen yet
		a.p.addProperty("level", 0);
		users.put(a.id, a);
		return a;
	}

	private static void setAge(Account a, int age) {
		a.p.addProperty("age", age);
		a.p.addProperty("birthday", (LocalDate.now().getYear() - age) + "-01-01");
	}

	private void location(Account a, JsonElement loc) {
		if (loc == null || !loc.isJsonObject()) return;
		JsonObject l = loc.getAsJsonObject();
		for (String[] k : new String[][]{{"latitude", "longitude"}, {"lat", "lng"}, {"lat", "lon"}}) {
			if (l.has(k[0]) && l.has(k[1])) {
				a.lat = l.get(k[0]).getAsDouble();
				a.lng = l.get(k[1]).getAsDouble();
			}
		}
	}

	/** Another user as the viewer sees them (UserBase/User keys), without private fields. */
	private JsonObject view(Account u, Account viewer) {
		JsonObject j = u.p.deepCopy();
		if (!j.has("iLikeType")) j.addProperty("iLikeType", "0"); // religion, "0" when not given
		if (!j.has("area")) j.add("area", new JsonObject()); // the app reads the area of every user; empty until set
		j.addProperty("isVipUser", u.vip() ? 1 : 0);
		j.addProperty("vipStatus", u.vip() ? 1 : 0);
		j.addProperty("onlineState", u.seed || now() - u.lastActive < 10 * 60_000 ? 1 : 0);
		j.addProperty("followNum", u.follows.size());
		j.addProperty("followMeNum", followers(u).size());
		j.addProperty("isVerifyIdentity", u.idVerified ? 1 : 0);
		j.addProperty("isVerifyMobile", u.mobile != null ? 1 : 0);
		j.addProperty("loginTime", time(Math.max(u.lastActive, 1)));
		if (viewer != null && viewer != u) {
			j.addProperty("isFollow", viewer.follows.containsKey(u.id) ? 1 : 0);
			j.addProperty("isBlackList", viewer.blocks.contains(u.id) ? 1 : 0);
			j.addProperty("isSayHello", viewer.greeted.contains(u.id));
			j.addProperty("distance", distance(viewer, u));
		}
		return j;
	}

	/** A user view with its first video as videoView too, the one a player plays. */
	private JsonObject withVideo(JsonObject v) {
		if (v.has("videoViews") && v.getAsJsonArray("videoViews").size() > 0) v.add("videoView", v.getAsJsonArray("videoViews").get(0).deepCopy());
		return v;
	}

	/** The session's own user, with the fields only the owner sees. */
	private JsonObject self(Account a) {
		JsonObject j = view(a, a);
		j.addProperty("account", a.account);
		j.addProperty("password", a.password);
		j.addProperty("mobile", a.mobile);
		j.addProperty("diamondCount", a.diamonds);
		j.addProperty("beanCurrencyCount", a.giftDiamonds);
		List<JsonObject> seeMe = new ArrayList<>();
		for (String v : recentFirst(a.visitors)) {
			if (seeMe.size() < 3 && users.containsKey(v)) seeMe.add(seeMe(a, users.get(v)));
		}
		j.add("listSeeMe", gson.toJsonTree(seeMe));
		return j;
	}

	private JsonObject seeMe(Account me, Account v) {
		return o("userBase", view(v, me), "isSayHello", me.greeted.contains(v.id) ? 1 : 0,
				"listLabel", v.p.get("tags"), "time", time(me.visitors.get(v.id)));
	}

	private JsonObject search(Account me, Account u) {
		return o("isFollow", me.follows.containsKey(u.id) ? 1 : 0, "isSayHello", me.greeted.contains(u.id) ? 1 : 0,
				"isRecUser", 0, "imgCount", u.p.getAsJsonArray("listImage").size(), "userBase", view(u, me), "listLabel", u.p.get("tags"));
	}

	private static List<String> recentFirst(Map<String, Long> m) {
		return m.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue()))
				.map(Map.Entry::getKey).toList();
	}

	/** Kilometres between two users, NaN when either has no location. */
	private static double km(Account a, Account b) {
		if (Double.isNaN(a.lat) || Double.isNaN(b.lat)) return Double.NaN;
		double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static String distance(Account a, Account b) {
		double d = km(a, b);
		return Double.isNaN(d) ? "" : String.format(Locale.ROOT, "%.1fkm", d);
	}

	private List<Account> followers(Account u) {
		return users.values().stream().filter(x -> x.follows.containsKey(u.id)).collect(Collectors.toList());
	}

	private boolean blocked(Account a, Account b) {
		return a.blocks.contains(b.id) || b.blocks.contains(a.id);
	}

	/** Other users to show me: not me, not blocked either way; the other gender first, then the most recently active. */
	private List<Account> others(Account me, Predicate<Account> filter) {
		return users.values().stream().filter(u -> u != me && !u.staff && !blocked(me, u) && filter.test(u))
				.sorted(Comparator.comparingInt((Account u) -> u.gender() == me.gender() ? 1 : 0)
						.thenComparing((Account u) -> -(u.seed ? Long.MAX_VALUE : u.lastActive))
						.thenComparing(u -> u.id))
				.collect(Collectors.toList());
	}

	private int charm(Account u, long since) {
		int score = 0;
		for (Account x : users.values()) {
			Long f = x.follows.get(u.id), l = x.likes.get(u.id);
			if (f != null && f >= since) score += 10;
			if (l != null && l >= since) score += 5;
		}
		for (GiftLog g : giftLog) {
			if (g.to().equals(u.id) && g.at() >= since) score += gifts.get(g.giftId()).get("cost").getAsInt();
		}
		return score;
	}

	private void notice(Account to, int type, String content) {
		notices.add(new Notice((int) ++seq, to.id, type, content));
	}

	// ---- Messages ----

	private Box box(String owner, String other) {
		return boxes.computeIfAbsent(owner, k -> new LinkedHashMap<>())
				.computeIfAbsent(other, k -> new Box(String.valueOf(++seq), owner, other));
	}

	/** Stores a message and updates both message boxes; a seed user answers it. */
	private Msg deliver(Account from, Account to, int kind, String text, String url, long audioTime, boolean greeting) {
		Msg m = new Msg(++seq, from.id, to.id, kind, text, url, audioTime, greeting, now());
		msgs.add(m);
		Box mine = box(from.id, to.id);
		mine.last = m;
		mine.tick = nextTick();
		if (mine.type == 2) mine.type = 1; // answering a greeting turns it into a conversation
		if (!to.blocks.contains(from.id)) {
			Box theirs = box(to.id, from.id);
			boolean fresh = theirs.last == null;
			theirs.last = m;
			theirs.tick = nextTick();
			theirs.type = kind == GIFT ? 13 : greeting && (fresh || theirs.type == 2) ? 2 : 1;
			if (!filtered(to, from)) theirs.unread++;
			if (to.seed && !from.seed) seedReply(to, from, m);
			if (!to.seed) push(to, o("appPushType", 1, "msgType", msgType(m, to.id), "pushMsgId", String.valueOf(m.id()), "sendUserId", from.id,
					"sendUser", view(from, to), "nickName", from.nick(), "title", from.nick(), "pushContent", preview(m), "vibrationFlag", 1));
		}
		return m;
	}

	/** The recipient's do-not-disturb filters that match the sender: such messages arrive already read. */
	private boolean filtered(Account to, Account from) {
		return to.flag("noHeadImg") == 1 && !from.hasAvatar()
				|| to.flag("noVerifyIdentity") == 1 && !from.idVerified
				|| to.flag("diffProvinces") == 1 && !to.province().equals(from.province())
				|| to.flag("noConformAge") == 1 && !ageConforms(to, from);
	}

	private boolean ageConforms(Account me, Account u) {
		JsonElement mi = me.p.get("matcherInfo");
		if (mi == null || !mi.isJsonObject()) return true;
		JsonObject m = mi.getAsJsonObject();
		int age = u.age();
		return !(m.has("minAge") && age < m.get("minAge").getAsInt()) && !(m.has("maxAge") && age > m.get("maxAge").getAsInt());
	}

	/** A seed user's reply, computed from the message it answers. */
	private void seedReply(Account seed, Account to, Msg m) {
		String text;
		if (seed.staff) { // customer service acknowledges every message
			text = "Thank you, " + to.nick() + ". Customer service received your message and answers here within a day.";
		} else if (m.greeting()) {
			text = "Hi " + to.nick() + "! Thanks for saying hello. I'm " + seed.nick() + ", " + seed.age()
					+ (blank(str(seed.p, "monologue")) ? "." : ". " + str(seed.p, "monologue"));
		} else if (m.kind() == VOICE) {
			text = "I listened to your " + m.audioTime() + "s voice message, " + to.nick() + ". Nice voice!";
		} else if (m.kind() == IMAGE) {
			text = "Thanks for the picture, " + to.nick() + "!";
		} else if (m.kind() == GIFT) {
			text = "Thank you for the " + m.text() + ", " + to.nick() + "!";
		} else {
			String t = m.text().trim();
			String quote = t.length() > 40 ? t.substring(0, 40) + "..." : t;
			text = t.endsWith("?") ? "You asked \"" + quote + "\" - let me think about it, " + to.nick() + "."
					: "You wrote \"" + quote + "\" (" + t.split("\\s+").length + " words). Tell me more, " + to.nick() + "!";
		}
		deliver(seed, to, TEXT, text, null, 0, false);
		// The first message a user writes to a seed user is answered with a private photo too, unlocked with diamonds.
		if (!seed.staff && m.kind() == TEXT && !m.greeting() && sent(to, seed.id) == 1 && seed.p.getAsJsonArray("listImage").size() > 0) {
			deliver(seed, to, PRIVATE, "Private photo", str(seed.p.getAsJsonArray("listImage").get(0).getAsJsonObject(), "imageUrl"), 0, false);
		}
	}

	/** Message type as the viewer sees it (the chat adapter's view types). */
	private int msgType(Msg m, String viewer) {
		boolean in = !m.from().equals(viewer);
		switch (m.kind()) {
			case VOICE: return in ? 2 : 4;
			case IMAGE: return in ? 18 : 36;
			case GIFT: return in ? 27 : 35;
			case PRIVATE: return !in ? 36 : unlocked.contains(viewer + ":" + m.id()) ? 21 : 66;
			default: return in ? 1 : 3;
		}
	}

	private JsonObject message(Msg m, String viewer) {
		String other = m.from().equals(viewer) ? m.to() : m.from();
		return o("id", String.valueOf(m.id()), "uid", other, "content", m.text(), "createDate", time(m.at()),
				"msgType", msgType(m, viewer), "sendType", m.from().equals(viewer) ? 1 : 0, "isSayHelloMsg", m.greeting() ? 1 : 0,
				"imageUrl", m.kind() == IMAGE || m.kind() == GIFT || m.kind() == PRIVATE && unlocked.contains(viewer + ":" + m.id()) ? m.url() : null,
				"thumbnailUrl", m.kind() == IMAGE || m.kind() == PRIVATE ? m.url() : null,
				"messageDesc", m.kind() == PRIVATE ? String.valueOf(PRIVATE_PHOTO_PRICE) : null,
				"audioUrl", m.kind() == VOICE ? m.url() : null, "audioTime", m.audioTime());
	}

	private String preview(Msg m) {
		switch (m.kind()) {
			case VOICE: return "[Voice]";
			case IMAGE: return "[Photo]";
			case GIFT: return "[Gift] " + m.text();
			case PRIVATE: return "[Private photo]";
			default: return m.text();
		}
	}

	private JsonObject msgBox(Box b) {
		Account me = users.get(b.owner), u = users.get(b.other);
		return o("id", b.id, "uid", b.other, "ownedUid", b.owner, "msg", b.last == null ? "" : preview(b.last),
				"time", time(b.last == null ? b.tick : b.last.at()), "isRead", b.unread == 0 ? 1 : 0, "unReadCount", b.unread,
				"type", b.type, "msgType", b.last == null ? 1 : msgType(b.last, b.owner),
				"giftIconUrl", b.last != null && b.last.kind() == GIFT ? b.last.url() : null,
				"isFollow", me.follows.containsKey(u.id) ? 1 : 0, "isBlackList", me.blocks.contains(u.id) ? 1 : 0,
				"replyType", replyType(me, u), "userBase", view(u, me),
				"noHeadImg", u.hasAvatar() ? 0 : 1, "noVerifyIdentity", u.idVerified ? 0 : 1,
				"diffProvinces", me.province().equals(u.province()) ? 0 : 1, "noConformAge", ageConforms(me, u) ? 0 : 1);
	}

	private List<Box> myBoxes(Account me) {
		return boxes.getOrDefault(me.id, new LinkedHashMap<>()).values().stream()
				.filter(b -> b.last != null).sorted((x, y) -> Long.compare(y.tick, x.tick)).toList();
	}

	private boolean visible(Msg m, String viewer) {
		return !hidden.contains(viewer + ":" + m.id()) && (m.from().equals(viewer) || !users.get(m.to()).blocks.contains(m.from()));
	}

	private List<Msg> conversation(String a, String b) {
		return msgs.stream().filter(m -> (m.from().equals(a) && m.to().equals(b) || m.from().equals(b) && m.to().equals(a)) && visible(m, a))
				.toList();
	}

	private long sent(Account me, String to) {
		return msgs.stream().filter(m -> m.from().equals(me.id) && !m.greeting() && (to == null || m.to().equals(to))).count();
	}

	/** 1: the chat's input box; 2: the reply button that leads to buying membership. */
	private int replyType(Account me, Account u) {
		return me.vip() || u.staff || sent(me, u.id) < FREE_MESSAGES_PER_CHAT ? 1 : 2; // customer service is free
	}

	/** The checks before a message; null when it may be sent, else the reply to give (phoneErr: the
	 * errType that asks for a verified phone, -1 for a text, 9 for a voice message). */
	private JsonObject messageBlocked(Account me, Account u, int phoneErr) {
		if (blocked(me, u)) return refused("You can't message this user");
		if (u.flag("vipMsg") == 1 && !me.vip()) return refused(u.nick() + " only accepts messages from members");
		if (!me.vip() && !u.staff && me.mobile == null && sent(me, null) >= FREE_MESSAGES_PER_CHAT) {
			return o("isSucceed", 0, "errType", phoneErr, "msg", "Verify your phone number to keep sending messages");
		}
		if (replyType(me, u) == 2) {
			return refused("Become a member to keep chatting with " + u.nick());
		}
		return null;
	}

	private String greetingText(Account me) {
		return "Hi, I'm " + me.nick() + ". Nice to meet you!";
	}

	/** Greeting rules; null when the greeting may go, else the reply. Intercepts are error replies. */
	private JsonObject greetBlocked(Account me, Account u) {
		if (blocked(me, u)) return refused("You can't greet this user");
		if (me.greeted.contains(u.id)) return refused("You already greeted " + u.nick());
		if (u.flag("noHeadImg") == 1 && !me.hasAvatar()) {
			throw new Fail(403, -40, u.nick() + " only accepts greetings from people with a profile photo");
		}
		if (u.flag("noVerifyIdentity") == 1 && !me.idVerified) {
			throw new Fail(403, -21, u.nick() + " only accepts greetings from verified people");
		}
		if (u.flag("noVerifyMobile") == 1 && me.mobile == null) { // a seed user's filter; the app's filters have no such switch
			throw new Fail(403, -6, u.nick() + " only accepts greetings from people with a verified phone number");
		}
		if (u.flag("helloLetter") == 1) return refused(u.nick() + " does not accept greetings");
		String today = LocalDate.now().toString();
		if (!today.equals(me.greetDay)) {
			me.greetDay = today;
			me.greetsToday = 0;
		}
		if (!me.vip() && me.greetsToday >= FREE_GREETINGS_PER_DAY) {
			return o("isSucceed", 3, "errType", 0, "msg", "You used your " + FREE_GREETINGS_PER_DAY + " greetings for today");
		}
		return null;
	}

	private void greet(Account me, Account u) {
		me.greeted.add(u.id);
		me.greetsToday++;
		deliver(me, u, TEXT, greetingText(me), null, 0, true);
	}

	// ---- Seed data ----

	private void loadSeed(Path file) throws IOException {
		if (!Files.isRegularFile(file)) {
			log("no seed file at " + file.toAbsolutePath() + "; starting without seed users");
			return;
		}
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
		long hour = 3600_000L, now = now();
		int n = 0;
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject s = e.getAsJsonObject();
			Account a = new Account(s.get("id").getAsString());
			a.seed = true;
			a.staff = s.has("staff") && s.get("staff").getAsBoolean();
			a.regTime = time(now);
			a.lastActive = now;
			for (String k : new String[]{"nickName", "gender", "height", "weight", "monologue", "area", "work", "income", "tags",
					"listHobby", "answerViews", "iLikeType"}) {
				if (s.has(k)) a.p.add(k, s.get(k));
			}
			if (s.has("video")) { // a profile video, its first frame being the photo
				a.p.add("videoViews", gson.toJsonTree(List.of(o("videoUrl", "/files/" + s.get("video").getAsString(),
						"videoImgUrl", "/files/" + s.get("photo").getAsString()))));
			}
			a.p.addProperty("id", a.id);
			setAge(a, s.get("age").getAsInt());
			String photo = "/files/" + s.get("photo").getAsString();
			a.p.add("image", image(a.id + "0", photo, 1));
			JsonArray album = new JsonArray();
			album.add(image(a.id + "1", photo, 0));
			a.p.add("listImage", album);
			if (s.has("lat")) {
				a.lat = s.get("lat").getAsDouble();
				a.lng = s.get("lng").getAsDouble();
			}
			if (s.has("disturb")) {
				for (Map.Entry<String, JsonElement> d : s.getAsJsonObject("disturb").entrySet()) a.disturb.add(d.getKey(), d.getValue());
			}
			users.put(a.id, a);
			if (s.has("trend")) {
				String tid = String.valueOf(1000 + (++n));
				trends.put(tid, new Trend(tid, a.id, s.get("trend").getAsString(), photo, now - n * hour, new LinkedHashSet<>(), new ArrayList<>()));
			}
		}
		for (JsonElement e : seed.getAsJsonArray("gifts")) {
			JsonObject g = e.getAsJsonObject().deepCopy();
			g.addProperty("imageUrl", "/files/" + g.get("imageUrl").getAsString());
			gifts.put(g.get("id").getAsString(), g);
		}
		for (JsonElement e : seed.getAsJsonArray("questions")) questions.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("products")) products.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("withdrawTiers")) tiers.add(e.getAsJsonObject());
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) pages.add(e.getKey(), e.getValue());
	}

	/** What the server sells (seed file): membership is serviceType 1, diamonds serviceType 2. */
	private List<JsonObject> products(int serviceType) {
		return products.stream().filter(p -> serviceType == 0 || p.get("serviceType").getAsInt() == serviceType).toList();
	}

	private JsonObject product(String key, String value) {
		return products.stream().filter(p -> value != null && value.equals(str(p, key))).findFirst().orElse(null);
	}

	// ---- Endpoints ----

	private void on(String path, Endpoint e) {
		api.put(path, e);
	}

	private void routes() {
		// A. config, init, device registration, statistics
		on("/sys/initApp", c -> o("isSucceed", 1, "msg", "", "fbLoginFlag", 1, "isHasMobileReg", 1));
		on("/setting/getConfigInfo", this::config);
		on("/setting/checkVersion", c -> {
			JsonElement pi = c.r.json("platformInfo");
			String v = pi != null && pi.isJsonObject() ? str(pi.getAsJsonObject(), "version") : c.r.str("version", "");
			if (releaseVersion == null || compareVersions(releaseVersion, v) <= 0)
				return o("isUpdate", 0, "type", 0, "newVersionCode", v, "releaseDate", "", "updateInfo", "This is the latest version", "url", null);
			return o("isUpdate", 1, "type", releaseForced ? 1 : 0, "newVersionCode", releaseVersion, "releaseDate", "",
					"updateInfo", releaseNotes, "url", "/files/app-" + releaseVersion + ".apk");
		});
		on("/sys/uploadClientId", c -> remember(c, me -> me.clientId = c.r.str("clientId")));
		on("/user/uploadToken", c -> remember(c, me -> me.pushToken = c.r.str("token")));
		on("/sys/uploadUserSource", c -> remember(c, me -> me.source = c.r.json("channelSource")));
		on("/sys/activate", c -> {
			activations++;
			return ok("activated");
		});
		on("/ums/postEvent", c -> {
			JsonElement ev = c.r.json("events");
			events += ev != null && ev.isJsonArray() ? ev.getAsJsonArray().size() : 1;
			return o("flag", 1, "msg", "ok", "received", events);
		});

		// B. accounts and sessions
		on("/user/register", c -> {
			Account a = newAccount(c.r.num("gender", 0), c.r.num("age", 25));
			a.account = "u" + a.id;
			a.password = digits(6);
			location(a, c.r.json("locationInfo"));
			a.source = c.r.json("channelSource");
			if (!blank(c.r.str("centerNumber"))) a.p.addProperty("centerNumber", c.r.str("centerNumber"));
			return loginReply(a, newSession(a));
		});
		on("/user/login", c -> {
			String acc = c.r.str("account", "");
			Account a = users.values().stream().filter(u -> acc.equals(u.account)).findFirst().orElse(null);
			// an error reply (not isSucceed 0): LoginActivity shows the message of a failure only
			if (a == null || !c.r.str("password", "").equals(a.password)) throw new Fail(401, -1, "Wrong account or password");
			return loginReply(a, newSession(a));
		});
		on("/user/fbLogin", c -> {
			String token = c.r.str("access_token");
			if (blank(token)) return no("Facebook sign-in failed");
			Account a = users.values().stream().filter(u -> token.equals(u.fbToken)).findFirst().orElse(null);
			if (a == null) {
				a = newAccount(0, 25);
				a.fbToken = token;
				a.account = "fb" + a.id;
				a.password = digits(6);
			}
			location(a, c.r.json("locationInfo"));
			return loginReply(a, newSession(a));
		});
		on("/user/bgLogin", c -> {
			// Sent by every screen's onStart, also before any login: no session is not a lost one (-99)
			if (blank(c.r.sessionId)) throw new Fail(401, -1, "Please log in");
			return loginReply(c.me(), c.me().session);
		});
		on("/sms/sendMobileLoginSmsCode", c -> sendCode(c.r.str("mobile", c.r.str("phone", ""))));
		on("/user/mobileLogin", c -> {
			String mobile = c.r.str("mobile", "");
			if (blank(mobile) || !c.r.str("smsCode", "").equals(smsCodes.get(mobile))) return no("Wrong verification code");
			Account a = users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
			// An unknown number goes on to registration (-116); its code stays valid for that.
			if (a == null) return o("isSucceed", -116, "msg", "This number has no account yet");
			smsCodes.remove(mobile);
			location(a, c.r.json("locationInfo"));
			return loginReply(a, newSession(a));
		});
		on("/user/logout", c -> {
			Account me = c.me();
			sessions.remove(me.session);
			me.session = null;
			return ok("Logged out");
		});
		on("/user/getPwd", c -> o("isSucceed", 1, "user", o("id", c.me().id, "account", c.me().account, "password", c.me().password)));
		on("/setting/modifyPwd", c -> {
			Account me = c.me();
			String np = c.r.str("newPwd", "");
			if (!c.r.str("oldPwd", "").equals(me.password)) return no("The old password is wrong");
			if (np.length() < 6 || np.length() > 20) return no("The new password needs 6 to 20 characters");
			me.password = np;
			return ok("Password changed");
		});
		on("/setting/getVerifyCode", c -> {
			c.me();
			return sendCode(c.r.str("phone", ""));
		});
		on("/setting/verifyPhone", c -> {
			Account me = c.me();
			String phone = c.r.str("phone", "");
			if (!phone.matches("\\d{6,15}")) throw new Fail(400, -18, "That is not a phone number");
			if (!c.r.str("verifyCode", "").equals(smsCodes.get(phone))) throw new Fail(400, -15, "Wrong verification code");
			List<Account> bound = users.values().stream().filter(u -> u != me && phone.equals(u.mobile)).toList();
			if (!bound.isEmpty() && c.r.num("cmd", 0) != 1) throw new Fail(409, -16, "This number is bound to another account");
			for (Account u : bound) u.mobile = null;
			smsCodes.remove(phone);
			me.mobile = phone;
			return ok("Phone number verified");
		});
		on("/setting/findBindNum", c -> {
			Account me = c.me();
			String phone = c.r.str("phone", "");
			long n = users.values().stream().filter(u -> u != me && phone.equals(u.mobile)).count();
			return n == 0 ? no("This number is not bound to any account")
					: ok("This number is bound to " + n + " other account(s); verify it again to move it to this account");
		});
		on("/setting/verifyIdCard", c -> {
			Account me = c.me();
			if (blank(c.r.str("name")) || !c.r.str("idCard", "").matches("[0-9A-Za-z]{15,18}")) return no("Check your name and ID number");
			me.idVerified = true;
			notice(me, 1, "Your identity was verified");
			return ok("Identity verified");
		});

		// C. profile and relations
		on("/space/myInfo", c -> {
			Account me = c.me();
			return o("user", self(me), "receiveGiftNum", giftLog.stream().filter(g -> g.to().equals(me.id)).count(),
					"likeMeNum", users.values().stream().filter(u -> u.likes.containsKey(me.id)).count(),
					"vistMeNum", me.visitors.size(), "uploadIconFlag", me.hasAvatar() ? 1 : 0,
					"unreadNoticeCount", notices.stream().filter(n -> n.uid.equals(me.id) && !n.read).count(), "advert", null);
		});
		on("/space/userInfo", c -> {
			Account me = c.me(), u = c.user("uid");
			if (u != me) { // every profile view is a visit (the app always sends isRecord 0)
				u.visitors.remove(me.id);
				u.visitors.put(me.id, now());
			}
			// albumFlag: 1 when the viewer may open the album (their own, or as a member); else it shows locked
			return o("user", u == me ? self(me) : view(u, me), "albumFlag", u == me || me.vip() ? 1 : 0);
		});
		on("/setting/uploadMyInfo", c -> {
			Account me = c.me();
			editProfile(me, c.r);
			return o("isSucceed", 1, "msg", "Profile saved", "user", self(me));
		});
		on("/setting/uploadVoice", c -> {
			Account me = c.me();
			Wire.Upload f = c.r.file("file");
			if (f == null || f.data.length == 0) return no("No voice file");
			String url = store(f);
			me.p.addProperty("audioUrl", url);
			me.p.addProperty("audioTime", c.r.lng("time", 0));
			me.p.add("voiceIntro", o("voiceUrl", url, "voiceTime", String.valueOf(c.r.lng("time", 0))));
			return o("isSucceed", 1, "msg", "Voice saved", "voiceUrl", url);
		});
		on("/setting/setDisturbState", c -> {
			String[] keys = {"", "helloLetter", "noHeadImg", "diffProvinces", "noConformAge", "noVerifyIdentity", "vipMsg"};
			int type = c.r.num("type", 0);
			if (type < 1 || type >= keys.length) return no("Unknown filter");
			c.me().disturb.addProperty(keys[type], c.r.num("isOpen", 0) == 1 ? 1 : 0);
			return ok("Saved");
		});
		on("/space/follow", c -> {
			Account me = c.me(), u = c.user("uid");
			if (u == me || blocked(me, u)) return no("You can't follow this user");
			if (me.follows.putIfAbsent(u.id, now()) == null) notice(u, 1, me.nick() + " followed you");
			return ok("Followed");
		});
		on("/space/canFollow", c -> {
			c.me().follows.remove(c.user("uid").id);
			return ok("Unfollowed");
		});
		on("/space/getFollowList", c -> {
			Account me = c.me();
			List<Account> all = followers(me);
			all.sort((x, y) -> Long.compare(x.follows.get(me.id), y.follows.get(me.id)) * -1);
			List<JsonObject> list = c.page(all).stream()
					.map(u -> search(me, u)).toList();
			return o("listFollow", list, "pageNum", c.pageNum(), "pageSize", c.pageSize(), "totalCount", all.size());
		});
		on("/space/getSeeMeList", c -> {
			Account me = c.me();
			List<String> all = recentFirst(me.visitors);
			List<JsonObject> list = c.page(all).stream()
					.map(v -> seeMe(me, users.get(v))).toList();
			return o("listSeeMe", list, "totalCount", all.size());
		});
		on("/msg/sendChatMsg", c -> { // the "recently visited by / chatted with" popup
			Account me = c.me();
			String skip = c.r.str("visitorKey", "");
			List<String> ids = c.r.num("type", 1) == 1 ? recentFirst(me.visitors)
					: myBoxes(me).stream().filter(b -> b.last.to().equals(me.id)).map(b -> b.other).toList();
			String id = ids.stream().filter(x -> !x.equals(skip) && !blocked(me, users.get(x))).findFirst().orElse(null);
			return id == null ? o("isSucceed", 0) : o("isSucceed", 1, "userBase", view(users.get(id), me));
		});
		on("/space/dragBlackList", c -> {
			Account me = c.me(), u = c.user("uid");
			me.blocks.add(u.id);
			me.follows.remove(u.id);
			return ok("Blocked");
		});
		on("/space/cancelBlackList", c -> {
			c.me().blocks.remove(c.user("uid").id);
			return ok("Unblocked");
		});
		on("/space/report", c -> {
			Account me = c.me(), u = c.user("uid");
			reports.add(o("from", me.id, "uid", u.id, "contentId", c.r.num("contentId", 0), "content", c.r.str("content", ""),
					"time", time(now())));
			return ok("Thanks, we received your report");
		});
		on("/userLike/getUserLikeMeList", c -> {
			Account me = c.me();
			List<Account> all = users.values().stream().filter(u -> u.likes.containsKey(me.id))
					.sorted((x, y) -> Long.compare(y.likes.get(me.id), x.likes.get(me.id))).toList();
			List<JsonObject> list = new ArrayList<>();
			for (Account u : c.page(all)) { // only members see who
				list.add(o("likeMeUserId", me.vip() ? Long.parseLong(u.id) : 0, "nickName", me.vip() ? u.nick() : "***",
						"age", u.age(), "gender", u.gender(), "iconUrl", u.avatar(), "label", str(u.p, "monologue"),
						"addTime", time(u.likes.get(me.id))));
			}
			return o("isLookLikeMe", me.vip() ? 1 : 0, "userLikeMeViews", list, "pageNum", c.pageNum(),
					"pageSize", c.pageSize());
		});
		on("/match/matchImmediately", c -> {
			Account me = c.me(), u = c.user("uid");
			if (u == me || blocked(me, u)) return no("You can't like this user");
			me.likes.putIfAbsent(u.id, now());
			if (u.likes.containsKey(me.id)) {
				notice(u, 3, "You and " + me.nick() + " like each other");
				notice(me, 3, "You and " + u.nick() + " like each other");
				return ok("It's a match!");
			}
			return ok("Liked");
		});
		on("/charm/getCharmList", c -> {
			Account me = c.me();
			int sex = c.r.num("sex", 1);
			long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			List<Account> ranked = users.values().stream().filter(u -> u.gender() == sex && !u.staff)
					.sorted(Comparator.comparingInt((Account u) -> -charm(u, 0)).thenComparing(u -> u.id)).toList();
			List<JsonObject> views = new ArrayList<>();
			for (int i = 0; i < Math.min(50, ranked.size()); i++) {
				Account u = ranked.get(i);
				views.add(o("sort", i + 1, "userId", Long.parseLong(u.id), "nickName", u.nick(), "age", u.age(), "iconUrl", u.avatar(),
						"charmScore", charm(u, 0), "isHighCredit", u.idVerified ? 1 : 0,
						"provinceName", u.province()));
			}
			return o("isSucceed", 1, "msg", "", "charmViews", views, "mySort", ranked.indexOf(me) + 1,
					"todayAddScore", charm(me, today), "isShowVipTip", me.vip() ? 0 : 1);
		});

		// D. photos
		on("/photo/uploadImg", c -> {
			Account me = c.me();
			Wire.Upload f = c.r.file("file");
			if (f == null || f.data.length == 0) return no("No image file");
			String url = store(f);
			String id = String.valueOf(++seq);
			if (c.r.num("isMain", 2) == 3) {
				me.p.add("image", image(id, url, 1));
				return o("isSucceed", 1, "msg", "Profile photo saved", "image", image(id, url, 1));
			}
			me.p.getAsJsonArray("listImage").add(image(id, url, 0));
			return o("isSucceed", 1, "msg", "Photo saved", "image", image(id, url, 0));
		});
		on("/photo/deleteImg", c -> {
			Account me = c.me();
			String id = c.r.str("imageId", "");
			JsonArray album = me.p.getAsJsonArray("listImage");
			for (int i = 0; i < album.size(); i++) {
				if (id.equals(str(album.get(i).getAsJsonObject(), "id"))) {
					album.remove(i);
					return ok("Photo deleted");
				}
			}
			if (id.equals(str(me.p.getAsJsonObject("image"), "id")) && me.hasAvatar()) {
				me.p.add("image", image("0", defaultAvatar(me.gender()), 0));
				return ok("Photo deleted");
			}
			return no("No such photo");
		});
		on("/msg/payPhoto", c -> {
			Account me = c.me();
			long id = c.r.lng("msgId", -1);
			Msg m = msgs.stream().filter(x -> x.id() == id && x.to().equals(me.id) && x.kind() == PRIVATE).findFirst().orElse(null);
			if (m == null) return o("isSucceed", 0, "msg", "No such photo");
			if (!unlocked.contains(me.id + ":" + m.id())) {
				if (me.diamonds < PRIVATE_PHOTO_PRICE) return o("isSucceed", 2, "msg", "Not enough diamonds: the photo costs " + PRIVATE_PHOTO_PRICE);
				me.diamonds -= PRIVATE_PHOTO_PRICE;
				unlocked.add(me.id + ":" + m.id());
			}
			return o("isSucceed", 1, "msgId", String.valueOf(m.id()), "imageUrl", m.url());
		});

		// E. messages, greetings, Q&A, polling, notices
		on("/msg/getMsgBoxList", c -> {
			Account me = c.me();
			int category = c.r.num("category", 0);
			List<Box> all = myBoxes(me);
			List<Box> shown = all.stream().filter(b -> category == 2 ? false
					: category == 1 ? me.likes.containsKey(b.other) && users.get(b.other).likes.containsKey(me.id) : true)
					.toList();
			Box newest = all.isEmpty() ? null : all.get(0);
			long likeMe = users.values().stream().filter(u -> u.likes.containsKey(me.id)).count();
			List<JsonObject> callers = channels.values().stream().filter(ch -> ch.callee.equals(me.id) && ch.accepted > 0)
					.map(ch -> ch.caller).distinct().map(id -> view(users.get(id), me)).toList();
			return o("listMsgBox", c.page(shown).stream().map(this::msgBox).toList(),
					"lastMsgBoxId", newest == null ? "0" : newest.id, "lastTime", newest == null ? "0" : String.valueOf(newest.tick),
					"pageNum", c.pageNum(), "pageSize", c.pageSize(), "totalCount", shown.size(),
					"friendMsgUnreadNum", all.stream().mapToInt(b -> b.unread).sum(), "likeMeCount", likeMe,
					"voiceChatUsers", callers, "matchHelperContent", likeMe == 0 ? "Nobody likes you yet" : likeMe + " people like you");
		});
		on("/msg/getMsgList", c -> {
			if ("2".equals(c.r.str("uid", ""))) { // the app's matching assistant (uid 2) tells of the user's matches
				Account me = c.me();
				return o("listMsg", myNotices(me).stream().filter(n -> n.type == 3)
						.map(n -> message(new Msg(n.id, "2", me.id, TEXT, n.content, null, 0, false, n.at), me.id)).toList());
			}
			Account me = c.me(), u = c.user("uid");
			long after = c.r.num("type", 0) == 1 ? 0 : c.r.lng("lastMsgId", 0);
			List<Msg> list = conversation(me.id, u.id).stream().filter(m -> m.id() > after).toList();
			Box b = boxes.getOrDefault(me.id, new HashMap<>()).get(u.id);
			if (b != null) b.unread = 0;
			return o("listMsg", list.stream().map(m -> message(m, me.id)).toList(),
					"lastMsgId", list.isEmpty() ? c.r.str("lastMsgId", "") : String.valueOf(list.get(list.size() - 1).id),
					"replyType", blocked(me, u) ? 0 : replyType(me, u), "showGiftBtn", 1, "showVoiceBtn", 1, "showVideoBtn", 1,
					"inputting", 0, "giftShuffList", giftLines(u));
		});
		on("/msg/sendMsg", c -> {
			Account me = c.me(), u = c.user("uid");
			String text = c.r.str("content", "");
			if (blank(text)) return refused("Write something first");
			JsonObject stop = messageBlocked(me, u, -1);
			if (stop != null) return stop;
			deliver(me, u, TEXT, text, null, 0, false);
			return o("isSucceed", 1, "errType", 0, "msg", "");
		});
		on("/msg/sendVoiceMsg", c -> {
			Account me = c.me(), u = c.user("uid");
			Wire.Upload f = c.r.file("file");
			if (f == null || f.data.length == 0) return refused("No voice file");
			JsonObject stop = messageBlocked(me, u, 9);
			if (stop != null) return stop;
			String url = store(f);
			deliver(me, u, VOICE, "", url, c.r.lng("time", 0), false);
			return o("isSucceed", 1, "errType", 0, "msg", "", "url", url);
		});
		on("/msg/deleteMsg", c -> {
			Account me = c.me();
			if ("1".equals(c.r.str("type"))) {
				Account u = c.user("uid");
				for (Msg m : conversation(me.id, u.id)) hidden.add(me.id + ":" + m.id());
				boxes.getOrDefault(me.id, new HashMap<>()).remove(u.id);
				return ok("Conversation deleted");
			}
			long id = c.r.lng("msgId", -1);
			boolean mine = msgs.stream().anyMatch(m -> m.id() == id && (m.from().equals(me.id) || m.to().equals(me.id)));
			if (!mine) return no("No such message");
			hidden.add(me.id + ":" + id);
			return ok("Message deleted");
		});
		on("/msg/sayHello", c -> {
			Account me = c.me(), u = c.user("uid");
			JsonObject stop = greetBlocked(me, u);
			if (stop != null) return stop;
			greet(me, u);
			return o("isSucceed", 1, "errType", 0, "msg", "You greeted " + u.nick());
		});
		on("/msg/batchSayHello", c -> {
			Account me = c.me();
			int done = 0;
			JsonObject last = null;
			for (String id : c.r.list("listUid")) {
				Account u = users.get(id);
				if (u == null || u == me) continue;
				JsonObject stop;
				try {
					stop = greetBlocked(me, u);
				} catch (Fail f) {
					stop = refused(f.getMessage());
				}
				if (stop == null) {
					greet(me, u);
					done++;
				} else {
					last = stop;
				}
			}
			if (done == 0 && last != null) return refused(str(last, "msg"));
			return o("isSucceed", 1, "errType", 0, "msg", "You greeted " + done + " people");
		});
		on("/msg/getMsgQA", c -> {
			Account me = c.me(), u = c.user("uid");
			List<String[]> done = me.qa.getOrDefault(u.id, new ArrayList<>());
			List<JsonObject> list = new ArrayList<>();
			for (String[] qa : done) {
				list.add(o("userBase", view(u, me), "type", 1, "msg", qa[0], "time", qa[2]));
				list.add(o("userBase", view(me, me), "type", 2, "msg", qa[1], "time", qa[2]));
			}
			JsonObject next = done.size() < questions.size() ? questions.get(done.size()) : null;
			if (next != null) list.add(o("userBase", view(u, me), "type", 1, "msg", str(next, "question"), "qHit", "Pick an answer"));
			return o("listQaMsg", list, "listAnswer", next == null ? new JsonArray() : next.get("answers"),
					"isReply", next == null ? 1 : 0, "replyHint", next == null ? "" : "Pick an answer",
					"waitHit", next == null ? "You answered all of " + u.nick() + "'s questions" : "",
					"writeCardCount", 0, "btnType", 0, "payUrl", null, "distance", distance(me, u));
		});
		on("/msg/sendMsgAnswer", c -> {
			Account me = c.me(), u = c.user("uid");
			List<String[]> done = me.qa.computeIfAbsent(u.id, k -> new ArrayList<>());
			if (done.size() >= questions.size()) return no("There is no open question");
			JsonObject q = questions.get(done.size());
			String answer = c.r.str("answer", "");
			boolean valid = false;
			for (JsonElement a : q.getAsJsonArray("answers")) valid |= a.getAsString().equals(answer);
			if (!valid) return no("Pick one of the answers");
			done.add(new String[]{str(q, "question"), answer, time(now())});
			return o("isSucceed", 1, "msg", "", "content", answer, "waitReplyHint", "Your answer was sent to " + u.nick());
		});
		on("/msg/getLoopMsg", c -> {
			Account me = c.me();
			long since = c.r.lng("lastTime", 0);
			List<Box> fresh = myBoxes(me).stream().filter(b -> b.tick > since).toList();
			JsonObject reply = o("type", c.r.num("type", 0), "code", fresh.isEmpty() ? 0 : 1, "msgType", 1,
					"listMsgBox", fresh.stream().map(this::msgBox).toList(),
					"lastMsgBoxId", fresh.isEmpty() ? c.r.str("lastMsgBoxId", "0") : fresh.get(0).id,
					"lastTime", fresh.isEmpty() ? String.valueOf(since) : String.valueOf(fresh.get(0).tick),
					"friendMsgUnreadNum", myBoxes(me).stream().mapToInt(b -> b.unread).sum(), "tweetMsgUnreadNum", 0);
			Box in = fresh.stream().filter(b -> b.last.to().equals(me.id)).findFirst().orElse(null);
			if (in != null) {
				Account from = users.get(in.other);
				reply.add("userBase", view(from, me));
				reply.add("newReplyMsg", o("id", in.last.id(), "uid", from.id, "userBase", view(from, me), "time", time(in.last.at()),
						"msg", preview(in.last), "isNewMsg", true));
				reply.addProperty("title", from.nick());
				reply.addProperty("text", preview(in.last));
				reply.addProperty("iconUrl", from.avatar());
			}
			return reply;
		});
		on("/msg/filterUnread", c -> {
			Account me = c.me();
			int type = c.r.num("type", 6);
			for (Box b : myBoxes(me)) {
				Account u = users.get(b.other);
				boolean match = type == 6 || type == 1 && b.type == 2 || type == 2 && !u.hasAvatar()
						|| type == 3 && !me.province().equals(u.province()) || type == 4 && !ageConforms(me, u)
						|| type == 5 && !u.idVerified;
				if (match) b.unread = 0;
			}
			return ok("");
		});
		on("/msg/getMsgNotice", c -> {
			Account me = c.me();
			List<Notice> all = myNotices(me);
			List<JsonObject> list = c.page(all).stream().map(n -> {
				n.read = true;
				return o("id", String.valueOf(n.id), "content", n.content, "time", time(n.at), "type", n.type);
			}).toList();
			return o("isSucceed", 1, "listNotice", list, "totalCount", all.size());
		});
		on("/msg/delNotice", c -> {
			Account me = c.me();
			String id = c.r.str("noticeId", "");
			return notices.removeIf(n -> n.uid.equals(me.id) && id.equals(String.valueOf(n.id))) ? ok("Deleted") : no("No such notice");
		});
		on("/notice/getNotoceList", c -> {
			Account me = c.me();
			List<JsonObject> list = c.page(myNotices(me)).stream()
					.map(n -> o("noticeId", n.id, "noticeType", n.type, "content", n.content, "time", time(n.at)))
					.toList();
			return o("isSuccess", 1, "msg", "", "noticeViews", list);
		});
		on("/notice/updatePayFailureNotice", c -> {
			Account me = c.me();
			String id = c.r.str("noticeId", "");
			for (Notice n : myNotices(me)) {
				if (id.equals(String.valueOf(n.id))) {
					n.read = true;
					return ok("");
				}
			}
			return no("No such notice");
		});
		on("/msg/getGiftLoopMsg", c -> {
			Account me = c.me();
			GiftLog g = giftLog.isEmpty() ? null : giftLog.get(giftLog.size() - 1);
			return o("intervalTime", 10_000, "user", g == null ? null : view(users.get(g.from()), me));
		});

		// F. discovery and feeds
		on("/nearby/getNearbyUser", c -> {
			Account me = c.me();
			location(me, c.r.json("locationInfo"));
			List<Account> all = others(me, u -> true);
			all.sort(Comparator.comparingDouble(u -> Double.isNaN(km(me, u)) ? Double.MAX_VALUE : km(me, u)));
			List<JsonObject> list = c.page(all).stream().map(u -> o(
					"userBase", view(u, me), "distance", distance(me, u), "listLabel", u.p.get("tags"),
					"isFollow", me.follows.containsKey(u.id) ? 1 : 0, "imgCount", u.p.getAsJsonArray("listImage").size(),
					"isSayHello", me.greeted.contains(u.id) ? 1 : 0, "type", 0)).toList();
			return o("listUser", list, "mapUrl", null);
		});
		on("/search/getCityPopularUser", c -> {
			Account me = c.me();
			JsonElement area = c.r.json("area");
			String province = area != null && area.isJsonObject() ? str(area.getAsJsonObject(), "provinceId") : "";
			List<Account> all = others(me, u -> u.gender() != me.gender());
			all.sort(Comparator.comparingInt((Account u) -> !province.isEmpty() && province.equals(u.provinceId()) ? 0 : 1)
					.thenComparingInt(u -> -charm(u, 0)));
			int pageNum = c.pageNum();
			List<JsonObject> list = c.page(all).stream()
					.map(u -> o("isRecUser", 0, "isSayHello", me.greeted.contains(u.id) ? 1 : 0, "userBase", view(u, me)))
					.toList();
			List<JsonObject> hot = pageNum > 1 ? new ArrayList<>() : all.stream().sorted(Comparator.comparingInt(u -> -charm(u, 0)))
					.limit(3).map(u -> view(u, me)).toList();
			return o("listYuanfen", list, "hotDriverViewList", hot, "pageNum", pageNum, "pageSize", c.pageSize(),
					"totalCount", all.size());
		});
		on("/search/searchUser", c -> {
			Account me = c.me();
			JsonElement mi = c.r.json("matcherInfo");
			JsonObject m = mi != null && mi.isJsonObject() ? mi.getAsJsonObject() : new JsonObject();
			List<Account> all = others(me, u -> matches(u, m));
			List<JsonObject> list = c.page(all).stream().map(u -> search(me, u))
					.toList();
			return o("isSucceed", 1, "msg", "", "listSearch", list, "pageNum", c.pageNum(), "totalCount", all.size());
		});
		on("/search/getVideoUserList", c -> {
			Account me = c.me();
			List<Account> all = others(me, u -> u.gender() != me.gender());
			return o("userViewList", c.page(all).stream().map(u -> withVideo(view(u, me))).toList(), "totalCount", all.size(), "pageNum", c.pageNum(), "pageSize", c.pageSize());
		});
		on("/recommend/sayHiPopupData", c -> {
			Account me = c.me();
			return o("type", 1, "listUser", others(me, u -> u.gender() != me.gender() && !me.greeted.contains(u.id)).stream()
					.limit(4).map(u -> view(u, me)).toList());
		});
		on("/trends/getTrendsList", c -> {
			Account me = c.me();
			List<Trend> all = trends.values().stream().filter(t -> !blocked(me, users.get(t.owner())))
					.sorted((x, y) -> Long.compare(y.at, x.at())).toList();
			return o("isSucceed", 1, "msg", "", "trendsViewList", c.page(all).stream()
					.map(t -> trend(t, me)).toList(), "pageNum", c.pageNum(), "pageSize", c.pageSize());
		});
		on("/trends/getTrendsById", c -> {
			Account me = c.me();
			Trend t = trends.get(c.r.str("trendsId", ""));
			if (t == null) throw new Fail(404, 404, "No such post");
			List<JsonObject> all = new ArrayList<>(t.comments());
			java.util.Collections.reverse(all);
			return o("trendsView", trend(t, me), "trendsCommentList", c.page(all),
					"myTrendsCommentList", all.stream().filter(x -> me.id.equals(str(x, "commentUserId"))).toList());
		});
		on("/trends/praiseTrends", c -> {
			Trend t = trends.get(c.r.str("trendsId", ""));
			if (t == null) return no("No such post");
			return t.praises().add(c.me().id) ? ok("Liked") : no("You already liked this");
		});
		on("/trends/commentTrends", c -> {
			Account me = c.me();
			Trend t = trends.get(c.r.str("trendsId", ""));
			String text = c.r.str("comment", "");
			if (t == null || blank(text)) return no(t == null ? "No such post" : "Write a comment first");
			t.comments().add(o("id", String.valueOf(++seq), "trendsId", t.id(), "publishUserId", t.owner(), "commentUserId", me.id,
					"comment", text, "userView", view(me, me), "addTime", time(now())));
			return ok("Comment posted");
		});
		on("/trends/getPrivateVideoList", c -> {
			Account me = c.me();
			List<JsonObject> list = others(me, u -> u.p.has("videoViews") && u.p.getAsJsonArray("videoViews").size() > 0).stream()
					.map(u -> o("userView", withVideo(view(u, me)), "layerFlag", me.vip() ? 1 : 0, // 1: open (no layer over it)
							"praiseCount", videoPraises.getOrDefault(u.id, new HashSet<>()).size(),
							"isPraise", videoPraises.getOrDefault(u.id, new HashSet<>()).contains(me.id) ? 1 : 0))
					.toList();
			return o("isSucceed", "1", "msg", "", "privateVideoViewList", c.page(list),
					"totalCount", list.size(), "pageNum", c.pageNum(), "pageSize", c.pageSize());
		});
		on("/trends/praisePrivateVideo", c -> {
			Account me = c.me(), u = c.user("id");
			Set<String> likes = videoPraises.computeIfAbsent(u.id, k -> new HashSet<>());
			if (likes.add(me.id)) return ok("Liked");
			likes.remove(me.id); // a second tap takes the like back
			return o("isSucceed", 2, "msg", "Like taken back");
		});

		// G. gifts, red packets, withdrawals
		on("/gift/getGifts", c -> o("diamondCount", c.me().diamonds, "list", new ArrayList<>(gifts.values())));
		on("/gift/sendGift", c -> {
			Account me = c.me(), u = c.user("uid");
			JsonObject g = gifts.get(c.r.str("giftId", ""));
			if (g == null || u == me) return o("isSucceed", "0", "msg", "No such gift");
			if (blocked(me, u)) return o("isSucceed", "0", "msg", "You can't send gifts to this user");
			int cost = g.get("cost").getAsInt();
			if (me.diamonds < cost) return o("isSucceed", "0", "msg", "Not enough diamonds: " + str(g, "giftName") + " costs " + cost);
			me.diamonds -= cost;
			giveGift(me, u, g, null);
			return o("isSucceed", "1", "msg", "Gift sent", "info1", str(g, "giftName"), "info2", me.diamonds + " diamonds left",
					"writeCardCount", 0);
		});
		on("/gift/getReceiveGifts", c -> {
			Account me = c.me();
			List<GiftLog> got = giftLog.stream().filter(g -> g.to().equals(me.id)).toList();
			return o("count", got.size(), "diamondAmount", me.giftDiamonds, "withDraw", me.giftDiamonds >= MIN_WITHDRAW ? 1 : 0,
					"withDrawCost", MIN_WITHDRAW, "list", giftGroups(got));
		});
		on("/gift/getSendGifts", c -> {
			Account me = c.me();
			List<GiftLog> sentGifts = giftLog.stream().filter(g -> g.from().equals(me.id)).toList();
			return o("count", sentGifts.size(), "list", giftGroups(sentGifts));
		});
		on("/gift/findGiftWithDrawConfigs", c -> o("giftWithDrawConfigs", tiers, "withDrawDesc", "Withdraw the diamonds your gifts earned",
				"minDiamondCount", MIN_WITHDRAW, "maxDiamondCount", c.me().giftDiamonds));
		on("/gift/withDrawDeposit", c -> withdraw(c.me(), c.r.num("withDrawCost", 0), null));
		on("/gift/withDrawDepositForWoman", c -> {
			Account me = c.me();
			if (blank(c.r.str("mobile"))) return o("code", 0, "msg", "Give the phone number to pay out to");
			for (JsonObject t : tiers) {
				if (str(t, "fuid").equals(c.r.str("withDrawConfigId"))) return withdraw(me, t.get("minDiamondCount").getAsInt(), c.r.str("mobile"));
			}
			return o("code", 0, "msg", "No such withdrawal option");
		});
		on("/gift/costDiamondForGift", c -> {
			Account me = c.me(), u = c.user("uid");
			JsonObject g = gifts.get(c.r.str("giftId", ""));
			if (g == null) return no("No such gift");
			int cost = g.get("cost").getAsInt();
			if (me.diamonds < cost) return no("Not enough diamonds");
			me.diamonds -= cost;
			chatGiftsPaid.merge(me.id + "|" + u.id + "|" + str(g, "id"), 1, Integer::sum);
			Channel ch = liveChannel(me, u);
			return o("isSucceed", 1, "msg", "", "giftCostTime", cost * 60 / (ch == null ? VIDEO_PRICE : ch.price()));
		});
		on("/gift/sendGiftForChat", c -> {
			Account me = c.me(), u = c.user("uid");
			JsonObject g = gifts.get(c.r.str("giftId", ""));
			String key = me.id + "|" + u.id + "|" + c.r.str("giftId", "");
			if (g == null || chatGiftsPaid.getOrDefault(key, 0) == 0) return no("This gift is not paid for");
			chatGiftsPaid.merge(key, -1, Integer::sum);
			Channel ch = liveChannel(me, u);
			giveGift(me, u, g, ch == null ? null : ch.id);
			return ok("Gift sent");
		});
		on("/redpacket/myRedPacket", c -> o("isSucceed", 1, "msg", "", "redWrapList", c.me().redPackets));
		on("/redpacket/rechargeRedPacket", c -> {
			Account me = c.me();
			if (me.redPacketClaimed) return no("You already have your red packet");
			me.redPacketClaimed = true;
			String desc = "Takes " + RED_PACKET + " off your next purchase";
			me.redPackets.add(o("amount", RED_PACKET, "desc", desc, "useFlag", 0, "source", c.r.str("uid", "")));
			return o("isSucceed", 1, "msg", "", "amount", RED_PACKET, "desc", desc);
		});

		// H. payments: orders are opened here and stay unpaid
		on("/pay/getServiceConfig", c -> {
			Account me = c.me();
			return o("isSucceed", 1, "msg", "", "configViews", products(c.r.num("serviceType", 1)), "isVip", me.vip() ? 1 : 0,
					"usableCount", me.diamonds);
		});
		on("/pay/paySelect", c -> {
			Account me = c.me();
			if (product("serviceId", c.r.str("serviceId")) == null) return no("No such product");
			double cut = me.redPackets.stream().filter(r -> r.get("useFlag").getAsInt() == 0)
					.mapToDouble(r -> r.get("amount").getAsDouble()).max().orElse(0);
			return o("isSucceed", 1, "msg", "", "defaultPayType", 1, "redWrapCutPrice", cut);
		});
		on("/pay/createGooglePayOrder", c -> {
			JsonObject p = product("productId", c.r.str("productId"));
			if (p == null) return no("No such product");
			Order ord = order(c.me(), "store", p);
			return o("isSucceed", 1, "msg", "", "orderId", ord.id(), "productId", str(p, "productId"));
		});
		on("/pay/checkGooglePayOrder", c -> {
			Account me = c.me();
			Order ord = orders.get(c.r.str("orderId", ""));
			if (ord == null || !ord.uid().equals(me.id)) return no("No such order");
			if (ord.state().equals("paid")) return ok("Order " + ord.id() + " is already paid");
			if (!storePaid(ord, c.r.str("originalJson", ""), c.r.str("signature", ""))) {
				notice(me, 2, "Payment for order " + ord.id() + " (" + str(ord.product(), "serviceDesc") + ") was not confirmed");
				return no("The payment was not confirmed; order " + ord.id() + " stays " + ord.state());
			}
			orders.put(ord.id(), new Order(ord.id(), ord.uid(), ord.via(), ord.product(), ord.at(), "paid"));
			JsonObject p = ord.product();
			if (p.get("serviceType").getAsInt() == 2) me.diamonds += p.get("diamondCount").getAsInt();
			else me.vipUntil = Math.max(me.vipUntil, now()) + p.get("dayCount").getAsLong() * 86_400_000L;
			notice(me, 2, "Payment for order " + ord.id() + " (" + str(p, "serviceDesc") + ") was confirmed");
			return ok("Thank you: " + str(p, "serviceDesc") + " is yours");
		});
		on("/pay/submitPayermax", c -> checkout(c, "payermax"));
		on("/pay/submitDokyPay", c -> checkout(c, "dokypay"));
		on("/pay/submitCodapay", c -> checkout(c, "codapay"));
		on("/user/isPay", c -> o("isMsgPayment", c.me().vip() ? 1 : 0, "isLifeLongPayment", 0));

		// I. call signalling (the media path is the RTC SDK's)
		on("/msg/sendVideoChat", c -> {
			Account me = c.me();
			Account u = users.get(c.r.str("receiUserId", ""));
			int type = c.r.num("type", 1) == 2 ? 2 : 1;
			int price = type == 2 ? VOICE_PRICE : VIDEO_PRICE;
			if (u == null || u == me) return o("respCode", 2, "msg", "No such user");
			if (blocked(me, u)) return o("respCode", 3, "msg", u.nick() + " can't be called");
			if (busy(u) || busy(me)) return o("respCode", 4, "msg", u.nick() + " is in another call");
			if (!me.vip()) return o("respCode", -1, "msg", "Calls are for members");
			if (me.diamonds < price) return o("respCode", 0, "msg", "A call costs " + price + " diamonds a minute");
			Channel ch = new Channel("ch" + (++seq), me.id, u.id, type);
			channels.put(ch.id, ch);
			if (u.vip()) { // the invitation; a callee who is not a member is shown a members-only call screen instead
				callPush(u, ch, 1, me);
			} else {
				push(u, o("appPushType", 1, "msgType", type == 2 ? 33 : 32, "sendUser", view(me, u), "sendUserId", me.id,
						"pushContent", me.nick() + " is calling you"));
			}
			return o("respCode", 1, "msg", "", "channelId", ch.id, "canTalkTime", me.diamonds / price * 60, "timeout", CALL_TIMEOUT);
		});
		on("/msg/cancelVideoChat", c -> {
			Channel ch = channel(c, true);
			if (ch.state != 0) return no("The call is " + STATES[ch.state]);
			ch.state = 3;
			callPush(users.get(ch.callee), ch, 2, c.me());
			return ok("Call cancelled");
		});
		on("/msg/acceptVideoChat", c -> {
			Channel ch = channel(c, false);
			if (!ch.callee.equals(c.me().id) || ch.state != 0) return no("The call is " + STATES[ch.state]);
			if (!c.me().vip()) return no("Answering calls is for members");
			ch.state = 1;
			ch.accepted = now();
			Account caller = users.get(ch.caller);
			return o("isSucceed", 1, "msg", "", "channelId", ch.id, "canTalkTime", caller.diamonds / ch.price() * 60);
		});
		on("/msg/refuseVideoChat", c -> {
			Channel ch = channel(c, false);
			if (!ch.callee.equals(c.me().id) || ch.state != 0) return no("The call is " + STATES[ch.state]);
			ch.state = 2;
			callPush(users.get(ch.caller), ch, 4, c.me());
			return ok("Call refused");
		});
		on("/msg/endVideoChat", c -> {
			Channel ch = channel(c, false);
			Account caller = users.get(ch.caller), callee = users.get(ch.callee);
			if (ch.state != 4) { // ending it again (the other side's hang-up push, its leaving) answers what was recorded
				ch.talkTime = ch.state == 1 ? ch.talked + Math.max(0, c.r.lng("talkTime", 0)) : 0;
				ch.cost = (int) Math.min(caller.diamonds, (ch.talkTime + 59) / 60 * ch.price());
				caller.diamonds -= ch.cost;
				callee.giftDiamonds += ch.cost;
				ch.state = 4;
				callPush(c.me() == caller ? callee : caller, ch, 6, c.me());
			}
			List<JsonObject> got = giftLog.stream().filter(g -> ch.id.equals(g.channel())).map(g -> gifts.get(g.giftId()))
					.toList();
			return o("isSucceed", 1, "msg", "", "diamondCost", ch.cost, "talkTime", String.valueOf(ch.talkTime), "gifts", got,
					"voiceTags", new String[]{"Friendly", "Funny", "Good listener", "Shy"});
		});
		on("/msg/getCanTalkTime", c -> {
			Channel ch = channel(c, false);
			Account caller = users.get(ch.caller);
			long used = ch.talked + Math.max(0, c.r.lng("talkTime", 0)), left = caller.diamonds / ch.price() * 60L - used;
			if (left > 0) ch.talked = used; // the app counts a new grant from 0
			return o("isSucceed", 1, "msg", Math.max(0, left) + " seconds of talk time left", "canTalkTime", Math.max(0, left));
		});
		on("/msg/commentVoiceChat", c -> {
			Channel ch = channel(c, false);
			if (ch.state != 4) return no("The call has not ended");
			Account me = c.me(), u = users.get(me.id.equals(ch.caller) ? ch.callee : ch.caller);
			JsonObject g = gifts.get(c.r.str("giftId", ""));
			if (g != null && me.diamonds < g.get("cost").getAsInt()) return o("isSucceed", -1, "msg", "Not enough diamonds");
			if (g != null) {
				me.diamonds -= g.get("cost").getAsInt();
				giveGift(me, u, g, ch.id);
			}
			ch.score = c.r.num("score", 0);
			ch.tags = c.r.json("tags");
			return ok("Thanks for rating the call");
		});
		on("/msg/sendCancelVideoReplyMsg", c -> cancelledCallMessage(c, "2".equals(c.r.str("type")) ? "voice" : "video"));
		on("/msg/sendCancelVoiceReplyMsg", c -> cancelledCallMessage(c, "voice"));
	}

	/** Fire-and-forget device data: kept when the session is valid, ignored otherwise. */
	private JsonObject remember(Ctx c, java.util.function.Consumer<Account> keep) {
		Account me = c.meOrNull();
		if (me != null) keep.accept(me);
		return ok("");
	}

	private JsonObject loginReply(Account a, String session) {
		a.lastActive = now();
		List<JsonObject> online = others(a, u -> u.gender() != a.gender() && !a.greeted.contains(u.id)).stream()
				.limit(8).map(u -> view(u, a)).toList();
		return o("isSucceed", 1, "msg", "", "sessionId", session, "regTime", a.regTime, "user", self(a),
				"auditReleaseFlag", 0, "powerRecommendFlag", 2, "exposureBetweenTime", 0, "showTabFlag", 0,
				"whoLikeRemindContent", "See who likes you", "whoLikeDialogContent", "Members see who likes them",
				"isShowNearByTab", 1, "nearByTabFlag", 1, "isOnlineTabFlag", 1, "floatRedWrap", a.redPacketClaimed ? 0 : 1,
				"listUser", online);
	}

	private JsonObject sendCode(String mobile) {
		if (!mobile.matches("\\d{6,15}")) return no("That is not a phone number");
		String code = digits(6);
		smsCodes.put(mobile, code);
		log("SMS code for " + mobile + ": " + code + " (no SMS can be sent from here)");
		return ok("A verification code was sent to " + mobile);
	}

	private JsonObject config(Ctx c) {
		Account me = c.me();
		JsonObject disturb = o("helloLetter", 0, "vipMsg", 0, "noHeadImg", 0, "noConformAge", 0, "noVerifyIdentity", 0, "diffProvinces", 0);
		for (Map.Entry<String, JsonElement> e : me.disturb.entrySet()) disturb.add(e.getKey(), e.getValue());
		return o("aboutCfg", o("helpAnswer", "/page/help", "securityCenter", "/page/security"),
				"disturbCfg", disturb,
				"otherCfg", o("verifyQQUrl", "/page/freeVip", "vipRenewFlag", me.vip() && me.vipUntil - now() < 7 * 86_400_000L ? 1 : 0, "backAppFlag", me.greeted.isEmpty() ? 1 : 0, "posterDiamondList", new JsonArray(),
						"voicePriceDes", VOICE_PRICE + " diamonds a minute"),
				"payMaleCfg", o("msgDialogNum", FREE_MESSAGES_PER_CHAT, "moreMsgDialogCfg", o("title", "Keep chatting",
						"text", "Members send as many messages as they like", "btnText", "Become a member")),
				"payShuffList", giftLines(null),
				"payUrlCfg", o("showServiceDesc", 1, "simpleInfoUrl", "/page/service", "hasPtmPay", 0, "hasPayermax", 1, "hasCodapay", 1),
				"pushCfg", o("isOpen", 0, "isOpenGT", 0, "loopTime", 15, "bgLoopTime", 900, "videoLoopTime", 30),
				"replyCfg", o("photoVoice", 0, "noImgUploadVoice", 0, "sendMessageVoice", 0, "voiceUrl", me.p.get("audioUrl")),
				"sayHelloCfg", o("content", greetingText(me)),
				"popupCfg", o("maxSayHelloCount", FREE_GREETINGS_PER_DAY, "showPopupInterval", 120, "isShowSayHelloDialog", 1),
				"diamondConfig", products(2).stream().map(p -> o("serviceId", p.get("serviceId"), "serviceType", 2,
						"diamondCount", p.get("diamondCount"), "amount", p.get("amount"), "serviceDesc", p.get("serviceDesc")))
						.toList());
	}

	/** uploadMyInfo: each field given replaces the stored one; option ids are kept as text like the app reads them. */
	private void editProfile(Account me, Wire.Req r) {
		java.util.regex.Matcher b = java.util.regex.Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(r.str("birthday", ""));
		if (b.find()) {
			try {
				LocalDate born = LocalDate.of(Integer.parseInt(b.group(1)), Integer.parseInt(b.group(2)), Integer.parseInt(b.group(3)));
				me.p.addProperty("age", java.time.Period.between(born, LocalDate.now()).getYears());
			} catch (java.time.DateTimeException e) {
				throw new Fail(400, 400, "That is not a date: " + r.str("birthday"));
			}
		}
		for (String k : new String[]{"nickName", "birthday", "height", "weight", "monologue"}) {
			if (!blank(r.str(k))) me.p.addProperty(k, r.str(k).trim());
		}
		String[][] ids = {{"diploma", "diploma"}, {"constellationId", "constellation"}, {"houseStatus", "houseStatus"},
				{"maritalStatus", "maritalStatus"}, {"childStatus", "childStatus"}, {"work", "work"}, {"premaritalSex", "premaritalSex"},
				{"parentsLiveWith", "parentsLiveWith"}, {"iLikeType", "iLikeType"}, {"yiDiLian", "yiDiLian"}, {"charm", "charm"},
				{"income", "income"}, {"role", "role"}};
		for (String[] k : ids) {
			if (r.has(k[0])) me.p.addProperty(k[1], String.valueOf(r.lng(k[0], 0)));
		}
		if (r.has("bloodType")) me.p.addProperty("bloodType", r.num("bloodType", 0));
		for (String k : new String[]{"area", "nativePlace", "careAbout", "matcherInfo"}) {
			JsonElement e = r.json(k);
			if (e != null && e.isJsonObject()) me.p.add(k, e);
		}
		for (String k : new String[]{"listHobby", "listDisposition"}) {
			if (r.has(k)) me.p.add(k, gson.toJsonTree(r.list(k).stream().map(s -> s.replaceAll("\\.0$", "")).toList()));
		}
	}

	private boolean matches(Account u, JsonObject m) {
		int age = u.age();
		int height = (int) parse(str(u.p, "height"));
		if (m.has("minAge") && age < m.get("minAge").getAsInt() || m.has("maxAge") && age > m.get("maxAge").getAsInt()) return false;
		if (m.has("minHeight") && height < m.get("minHeight").getAsInt() || m.has("maxHeight") && height > m.get("maxHeight").getAsInt()) return false;
		if (m.has("income") && parse(str(u.p, "income")) < m.get("income").getAsInt()) return false;
		if (m.has("minimumDiploma") && parse(str(u.p, "diploma")) < m.get("minimumDiploma").getAsInt()) return false;
		if (m.has("area") && m.get("area").isJsonObject()) {
			String prov = str(m.getAsJsonObject("area"), "provinceId");
			if (!prov.isEmpty() && !prov.equals("0") && !prov.equals(u.provinceId())) return false;
		}
		return true;
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private List<Notice> myNotices(Account me) {
		List<Notice> l = notices.stream().filter(n -> n.uid.equals(me.id)).collect(Collectors.toList());
		java.util.Collections.reverse(l);
		return l;
	}

	private JsonObject trend(Trend t, Account me) {
		Account u = users.get(t.owner());
		List<JsonObject> last = t.comments().subList(Math.max(0, t.comments().size() - 3), t.comments().size());
		return o("id", t.id(), "trendsName", t.text(), "publishTime", time(t.at()), "userView", view(u, me), "userType", 0, "trendsType", 1,
				"isPraise", t.praises().contains(me.id) ? 1 : 0, "praiseCount", t.praises().size(), "commentCount", t.comments().size(),
				"provinceName", u.province(), "scoreInt", charm(u, 0),
				"callRate", "", "tags", u.p.get("tags"), "trendsCommentViews", last,
				"trendsMediaViews", new JsonObject[]{o("type", 1, "imageUrl", t.image(), "mediaId", t.id())});
	}

	private void giveGift(Account me, Account u, JsonObject g, String channel) {
		giftLog.add(new GiftLog(me.id, u.id, str(g, "id"), channel, now()));
		u.giftDiamonds += g.get("cost").getAsInt();
		notice(u, 4, me.nick() + " sent you a " + str(g, "giftName"));
		deliver(me, u, GIFT, str(g, "giftName"), str(g, "imageUrl"), 0, false);
	}

	private List<JsonObject> giftGroups(List<GiftLog> logs) {
		Map<String, Integer> n = new LinkedHashMap<>();
		for (GiftLog g : logs) n.merge(g.giftId(), 1, Integer::sum);
		List<JsonObject> out = new ArrayList<>();
		for (Map.Entry<String, Integer> e : n.entrySet()) {
			JsonObject g = gifts.get(e.getKey());
			out.add(o("giftId", e.getKey(), "giftName", g.get("giftName"), "imageUrl", g.get("imageUrl"), "num", e.getValue()));
		}
		return out;
	}

	/** The latest gifts as marquee lines, all of them or those to one user. */
	private List<String> giftLines(Account to) {
		List<String> lines = new ArrayList<>();
		for (int i = giftLog.size() - 1; i >= 0 && lines.size() < 10; i--) {
			GiftLog g = giftLog.get(i);
			if (to == null || g.to().equals(to.id)) {
				lines.add(users.get(g.from()).nick() + " sent " + users.get(g.to()).nick() + " a " + str(gifts.get(g.giftId()), "giftName"));
			}
		}
		return lines;
	}

	private JsonObject withdraw(Account me, int cost, String mobile) {
		if (cost < MIN_WITHDRAW) return o("code", 0, "msg", "The least you can withdraw is " + MIN_WITHDRAW + " diamonds");
		if (cost > me.giftDiamonds) return o("code", 0, "msg", "You have " + me.giftDiamonds + " diamonds from gifts");
		me.giftDiamonds -= cost;
		withdrawals.add(o("uid", me.id, "diamonds", cost, "mobile", mobile, "time", time(now())));
		notice(me, 5, "Your withdrawal of " + cost + " diamonds was recorded");
		return o("code", 1, "msg", "Withdrawal of " + cost + " diamonds recorded");
	}

	private Order order(Account me, String via, JsonObject product) {
		Order ord = new Order("o" + (++seq), me.id, via, product, now(), "unpaid");
		orders.put(ord.id(), ord);
		return ord;
	}

	private JsonObject checkout(Ctx c, String via) {
		JsonObject p = product("serviceId", c.r.str("serviceId"));
		if (p == null) return no("No such product");
		Order ord = order(c.me(), via, p);
		return o("isSucceed", 1, "msg", "", "orderid", ord.id(), "payUrl", "/page/checkout?orderId=" + ord.id(), "openType", 1,
				"txnToken", digits(12), "mid", via);
	}

	/** A call push (VideoChatPushMsg: 1 invitation, 2 cancelled, 4 refused, 6 hung up) to one side of the call. */
	private void callPush(Account to, Channel ch, int pushType, Account from) {
		Account caller = users.get(ch.caller);
		push(to, o("appPushType", 2, "videoMsg", o("channelId", ch.id, "pushType", pushType, "type", ch.type, "timeout", CALL_TIMEOUT,
				"canTalkTime", caller.diamonds / ch.price() * 60, "sendUser", view(from, to))));
	}

	private void push(Account to, JsonObject payload) {
		payload.addProperty("receiUserId", to.id);
		absolutize(payload, baseUrl());
		outbox.computeIfAbsent(to.id, k -> new ArrayList<>()).add(gson.toJson(payload));
	}

	/** Whether the store signed this purchase of the order: its JSON names the order and product, signed with the store's key. */
	private boolean storePaid(Order ord, String json, String signature) {
		if (storeKey == null || blank(json) || blank(signature)) return false;
		try {
			java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
			sig.initVerify(storeKey);
			sig.update(json.getBytes(StandardCharsets.UTF_8));
			if (!sig.verify(java.util.Base64.getDecoder().decode(signature))) return false;
			JsonObject p = JsonParser.parseString(json).getAsJsonObject();
			return ord.id().equals(str(p, "developerPayload")) && str(ord.product(), "productId").equals(str(p, "productId"))
					&& "0".equals(str(p, "purchaseState"));
		} catch (Exception e) {
			return false;
		}
	}

	private boolean busy(Account u) {
		return channels.values().stream().anyMatch(ch -> ch.state <= 1 && (ch.caller.equals(u.id) || ch.callee.equals(u.id))
				&& !(ch.state == 0 && now() - ch.created > CALL_TIMEOUT * 1000L));
	}

	private Channel liveChannel(Account a, Account b) {
		return channels.values().stream().filter(ch -> ch.state == 1 && (ch.caller.equals(a.id) && ch.callee.equals(b.id)
				|| ch.caller.equals(b.id) && ch.callee.equals(a.id))).findFirst().orElse(null);
	}

	/** The channel named by the request; the caller (or, unless callerOnly, the callee) must be the session's user. */
	private Channel channel(Ctx c, boolean callerOnly) {
		Account me = c.me();
		Channel ch = channels.get(c.r.str("channelId", ""));
		if (ch == null || !(ch.caller.equals(me.id) || !callerOnly && ch.callee.equals(me.id))) throw new Fail(404, 404, "No such call");
		return ch;
	}

	private JsonObject cancelledCallMessage(Ctx c, String kind) {
		Account me = c.me(), u = c.user("womanId");
		if (blocked(me, u)) return no("You can't message this user");
		for (Channel ch : channels.values()) { // a call from u still ringing here is refused
			if (ch.state == 0 && ch.caller.equals(u.id) && ch.callee.equals(me.id)) {
				ch.state = 2;
				callPush(u, ch, 4, me);
			}
		}
		deliver(me, u, TEXT, "[Missed " + kind + " call]", null, 0, false);
		return ok("");
	}
}
