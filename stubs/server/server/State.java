/*
 * A stand-in for the platform server's data (not the real server's): all it holds, in memory, seeded
 * from every *.json file in the seed folder (stubs/server). Top-level arrays of several files are
 * joined ("users", "cars", ...), other top-level values are taken as they are ("init", ...).
 * Licence, purchase and update state starts closed; only a test's own call (the methods under
 * "for tests") changes it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class State {
	/** the named lists and objects: "users", "cars", "init", "loading", ... */
	public final JsonObject data = new JsonObject();
	/** the files served at /download/<path>, by path */
	public final Map<String, byte[]> files = new HashMap<>();
	/** the app update on offer, null when none */
	private JsonObject update;

	public static State load(Path dir) throws IOException {
		State s = new State();
		List<Path> seeds;
		try (Stream<Path> ps = Files.list(dir)) {
			seeds = ps.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
		}
		for (Path p : seeds)
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(p)).getAsJsonObject().entrySet()) {
				JsonElement old = s.data.get(e.getKey());
				if (old != null && old.isJsonArray() && e.getValue().isJsonArray())
					old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
				else
					s.data.add(e.getKey(), e.getValue());
			}
		return s;
	}

	/** the named list, made empty when absent */
	public synchronized JsonArray list(String name) {
		if (!data.has(name))
			data.add(name, new JsonArray());
		return data.getAsJsonArray(name);
	}

	/** the named object, made empty when absent */
	public synchronized JsonObject obj(String name) {
		if (!data.has(name))
			data.add(name, new JsonObject());
		return data.getAsJsonObject(name);
	}

	/** the first object in the named list whose key holds the value, else null */
	public synchronized JsonObject find(String list, String key, String value) {
		for (JsonElement e : list(list))
			if (str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	/** the user of that name, else the user of that phone number (phone sign-in) */
	public JsonObject user(String userName) {
		JsonObject u = find("users", "userName", userName);
		return u != null || userName.isEmpty() ? u : find("users", "mobile", userName);
	}

	/** the user an auth block names, when its password or current loginToken matches; else null */
	synchronized JsonObject signedIn(JsonObject auth) {
		JsonObject u = user(str(auth, "userName"));
		if (u == null)
			return null;
		String pass = str(auth, "password"), token = str(auth, "loginToken");
		boolean ok = !pass.isEmpty() && pass.equals(str(u, "password")) || !token.isEmpty() && token.equals(str(u, "loginToken"));
		return ok ? u : null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** {"latestVersion", "isForce", "filePath"} of the update on offer, or null */
	public synchronized JsonObject update() {
		return update;
	}

	// ---- for tests ----

	/** Offers an app update: init and checkUpdate answer 511, the APK is served at its filePath. */
	public synchronized void offerUpdate(String version, int isForce, byte[] apk) {
		String path = "app/vmaster-" + version + ".apk";
		files.put(path, apk);
		update = new JsonObject();
		update.addProperty("latestVersion", version);
		update.addProperty("isForce", isForce);
		update.addProperty("filePath", "{root}/download/" + path);
	}

	public synchronized void withdrawUpdate() {
		update = null;
	}
}
