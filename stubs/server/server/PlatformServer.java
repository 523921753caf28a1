/*
 * A stand-in for the app's platform server (not the real server): a small HTTP server on loopback.
 * POST /app takes {"cmd", "params", "auth"} (or the older /app?q=CMD&key=value...) and answers {"result", "resultNote", "detail", ...};
 * POST /upload stores the files of a multipart (or raw) body, and /upload/<cmd> hands the form to a cmd; GET /download/<path> serves stored
 * files (typed by name), else the plain page the seed's "pages" names; a websocket at /ws is the relay of road view and remote live
 * ({"wsCmd", "params"}). Each area registers its cmds and wsCmds from its own class named *Cmds (found in this package when
 * the server starts); all data lives in one State.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
	public static final int NOT_SIGNED_IN = 401, BAD_REQUEST = 400, UNKNOWN_CMD = 404, SERVER_ERROR = 500;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** One cmd: answers a reply made with ok(...) or fail(...). */
	public interface Cmd {
		JsonObject run(Call c) throws Exception;
	}

	/** An area of cmds (AccountCmds, ...): a public class in this package named *Cmds. */
	public interface Area {
		void register(PlatformServer s);
	}

	/** One request as a cmd sees it. */
	public static final class Call {
		public final PlatformServer server;
		public final State state;
		public final JsonObject params, auth;
		/** the user the auth names and proves (password or loginToken), else null */
		public final JsonObject user;

		Call(PlatformServer server, JsonObject params, JsonObject auth, JsonObject user) {
			this.server = server;
			this.state = server.state;
			this.params = params;
			this.auth = auth;
			this.user = user;
		}

		/** a param as text, "" when absent */
		public String str(String key) {
			return State.str(params, key);
		}
	}

	public final State state;
	private final Map<String, Cmd> cmds = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Map<String, com.sun.net.httpserver.HttpHandler> contexts = new HashMap<>();
	private HttpServer http;
	private final Map<String, WsCmd> wsCmds = new HashMap<>();
	private WebSocketServer front;
	private int uploads;

	public PlatformServer(State state) {
		this.state = state;
	}

	/** a cmd only a signed-in user may send */
	public void cmd(String name, Cmd c) {
		cmds.put(name, c);
	}

	/** another path the server answers (an area's own HTTP API, e.g. the HUD server's /hud/) */
	public void context(String path, com.sun.net.httpserver.HttpHandler h) {
		contexts.put(path, h);
	}

	/** One message to the websocket relay at /ws (the app's SOCKET_ROOT_URL): {"wsCmd", "params"}. */
	public interface WsCmd {
		void run(WebSocketServer.Conn c, JsonObject params) throws Exception;
	}

	/** a message of the relay an area answers (it may answer later, from its own thread) */
	public void wsCmd(String name, WsCmd c) {
		wsCmds.put(name, c);
	}

	/** a cmd anyone may send (start-up, sign-in) */
	public void openCmd(String name, Cmd c) {
		cmds.put(name, c);
		open.add(name);
	}

	public static JsonObject ok(JsonElement detail) {
		return reply(0, "", detail);
	}

	public static JsonObject fail(int result, String note) {
		return reply(result, note, null);
	}

	/** {"result", "resultNote", "detail"}; "{root}" in any text becomes the server's root URL */
	public static JsonObject reply(int result, String note, JsonElement detail) {
		JsonObject r = new JsonObject();
		r.addProperty("result", result);
		r.addProperty("resultNote", note);
		if (detail != null)
			r.add("detail", detail);
		return r;
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the seed files of stubs/server. */
	public static PlatformServer start(int port) throws IOException {
		return start(port, State.load(Paths.get("stubs/server")));
	}

	public static PlatformServer start(int port, State state) throws IOException {
		PlatformServer s = new PlatformServer(state);
		s.registerAreas();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/app", s::app);
		s.http.createContext("/upload", s::upload);
		s.http.createContext("/download/", s::download);
		s.contexts.forEach(s.http::createContext);
		s.http.start();
		// one port for both: a websocket goes to the relay, everything else is piped to the HTTP server
		s.front = new WebSocketServer(port, new WebSocketServer.Handler() {
			public void onOpen(WebSocketServer.Conn c) {
			}

			public void onText(WebSocketServer.Conn c, String text) {
				JsonObject m = JsonParser.parseString(text).getAsJsonObject();
				WsCmd w = s.wsCmds.get(State.str(m, "wsCmd"));
				if (w != null)
					synchronized (s.state) {
						try {
							w.run(c, obj(m, "params"));
						} catch (Exception e) {
							c.close();
						}
					}
			}
		}, s.http.getAddress().getPort());
		return s;
	}

	public int port() {
		return front.port();
	}

	/** what the app's server_root setting must hold */
	public String root() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		front.stop();
		http.stop(0);
	}

	private void registerAreas() {
		try {
			File dir = new File(PlatformServer.class.getResource("PlatformServer.class").toURI()).getParentFile();
			String[] names = dir.list();
			Arrays.sort(names);
			for (String f : names)
				if (f.endsWith("Cmds.class"))
					((Area) Class.forName("server." + f.substring(0, f.length() - 6)).getDeclaredConstructor().newInstance()).register(this);
		} catch (Exception e) {
			throw new IllegalStateException("cannot register the cmd areas", e);
		}
	}

	private void app(HttpExchange ex) throws IOException {
		JsonObject reply;
		String q = ex.getRequestURI().getQuery();
		try {
			JsonObject req = q != null && q.startsWith("q=") ? queryRequest(q)
					: JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			reply = dispatch(State.str(req, "cmd"), obj(req, "params"), obj(req, "auth"));
		} catch (RuntimeException e) {
			reply = fail(BAD_REQUEST, "请求有误：" + e.getMessage());
		}
		String text;
		synchronized (state) {
			text = GSON.toJson(reply).replace("{root}", root());
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, 200, text.getBytes(StandardCharsets.UTF_8));
	}

	/** Answers one cmd as /app does ("{root}" is left in the reply). */
	public JsonObject dispatch(String name, JsonObject params, JsonObject auth) {
		Cmd c = cmds.get(name);
		if (c == null)
			return fail(UNKNOWN_CMD, "未知命令：" + name);
		synchronized (state) {
			JsonObject user = state.signedIn(auth);
			if (user == null && !open.contains(name))
				return fail(NOT_SIGNED_IN, "请先登录");
			try {
				return c.run(new Call(this, params, auth, user));
			} catch (Exception e) {
				return fail(SERVER_ERROR, "服务器错误：" + e);
			}
		}
	}

	/** the older form ?q=CMD&key=value...: the cmd and its params from the query */
	private static JsonObject queryRequest(String q) {
		JsonObject req = new JsonObject(), params = new JsonObject();
		for (String kv : q.split("&")) {
			String[] p = kv.split("=", 2);
			params.addProperty(p[0], p.length > 1 ? p[1] : "");
		}
		req.add("cmd", params.remove("q"));
		req.add("params", params);
		return req;
	}

	private static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** Stores each file part (or a raw body, named by ?name=) under /download/files/. */
	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		List<String> urls = new ArrayList<>();
		JsonObject fields = new JsonObject();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		synchronized (state) {
			if (b.find()) {
				byte[] d = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
				for (int i = indexOf(body, d, 0), next; i >= 0; i = next) {
					int start = i + d.length;
					next = indexOf(body, d, start);
					int h = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
					if (next < 0 || h < 0 || h > next)
						break;
					String partHead = new String(body, start, h - start, StandardCharsets.UTF_8);
					Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHead), fd = Pattern.compile("name=\"([^\"]*)\"").matcher(partHead);
					if (fn.find())
						urls.add(store(fn.group(1), Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2))));
					else if (fd.find())
						fields.addProperty(fd.group(1), new String(body, h + 4, Math.max(0, next - 2 - h - 4), StandardCharsets.UTF_8));
				}
			} else if (body.length > 0) {
				String q = ex.getRequestURI().getQuery();
				urls.add(store(q != null && q.startsWith("name=") ? q.substring(5) : "upload", body));
			}
		}
		// /upload/<cmd>: the form's fields, with the stored files' URLs as "files", go to that cmd
		String cmd = ex.getRequestURI().getPath().replaceFirst("^/upload/?", "");
		fields.add("files", GSON.toJsonTree(urls));
		JsonObject r = !cmd.isEmpty() ? dispatch(cmd, fields, new JsonObject())
				: urls.isEmpty() ? fail(BAD_REQUEST, "没有上传文件") : ok(GSON.toJsonTree(urls));
		if (cmd.isEmpty() && !urls.isEmpty()) {
			r.addProperty("fileUrl", urls.get(0));
			r.addProperty("thumbnailUrl", urls.get(0));
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, 200, GSON.toJson(r).replace("{root}", root()).getBytes(StandardCharsets.UTF_8));
	}

	private String store(String name, byte[] data) {
		String path = "files/" + (++uploads) + "-" + name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		state.files.put(path, data);
		return root() + "/download/" + path;
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer:
		for (int i = from; i <= a.length - p.length; i++) {
			for (int j = 0; j < p.length; j++)
				if (a[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private void download(HttpExchange ex) throws IOException {
		byte[] data;
		String path = ex.getRequestURI().getPath().substring("/download/".length());
		synchronized (state) {
			data = state.files.get(path);
		}
		if (data == null)
			page(ex);
		else
			sendFile(ex, path, data);
	}

	/** a stored file with the Content-Type its name implies (a page as UTF-8) */
	static void sendFile(HttpExchange ex, String name, byte[] data) throws IOException {
		String type = URLConnection.guessContentTypeFromName(name);
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type.equals("text/html") ? "text/html; charset=utf-8" : type);
		send(ex, 200, data);
	}

	/** a plain page of the seed's "pages" (its title by file name) with the values of its query */
	void page(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery(), title;
		synchronized (state) {
			title = State.str(state.obj("pages"), path.substring(path.lastIndexOf('/') + 1));
		}
		if (title.isEmpty()) {
			send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>");
		for (String kv : query == null ? new String[0] : query.split("&"))
			b.append("<p>").append(URLDecoder.decode(kv, StandardCharsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;").replaceFirst("=", "：")).append("</p>");
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		send(ex, 200, b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(data);
		}
	}

	/** PlatformServer [port [seed dir]]: runs until killed. */
	public static void main(String[] args) throws IOException {
		Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server");
		PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, State.load(seed));
		System.out.println("platform server stand-in at " + s.root() + " (seed " + seed + ")");
	}
}
