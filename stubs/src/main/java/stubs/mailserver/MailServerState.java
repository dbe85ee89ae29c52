/*
 * Stand-in for the mail server that the endpoints call: an in-memory state that answers the REST
 * routes of the mail folders and conversation sync APIs, computing each answer from its state and
 * the request.
 */
package stubs.mailserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * One state for the whole process, shared by the HTTP servlet and the rest bus. A folder container
 * is made on first use, holding INBOX (the root), Trash, and a few messages in INBOX.
 */
public class MailServerState {

	private static final MailServerState INSTANCE = new MailServerState();

	/** A status and a JSON body. */
	public record Answer(int status, String body) {
	}

	private static final class Item {
		String uid;
		long id;
		long version;
		JsonObject value;
		boolean deleted;
	}

	private record Change(long version, String uid, long id, String type) {
	}

	private static final class Message {
		long id;
		long folderId;
		String subject;
		long date;
		boolean seen;
	}

	private static final class Container {
		final String uid;
		long version;
		long nextId = 1;
		final Map<String, Item> items = new LinkedHashMap<>();
		final List<Change> log = new ArrayList<>();
		final List<Message> messages = new ArrayList<>();

		Container(String uid) {
			this.uid = uid;
		}
	}

	private final Map<String, Container> containers = new HashMap<>();
	private long nextMessageId = 1;
	private long nextTaskId = 1;

	public static MailServerState get() {
		return INSTANCE;
	}

	/**
	 * Answers one call: path is the URL-encoded path below /api, params the decoded query
	 * parameters and body the JSON request body (null when there is none).
	 */
	public synchronized Answer handle(String method, String path, Map<String, String> params, String body) {
		List<String> s = new ArrayList<>();
		for (String segment : path.split("/")) {
			if (!segment.isEmpty()) {
				s.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
			}
		}
		JsonElement json = body == null || body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
		if (s.size() == 3 && s.get(0).equals("mail_conversation") && s.get(2).equals("_sync") && method.equals("POST")) {
			JsonObject task = new JsonObject();
			task.addProperty("id", "sync-" + s.get(1) + "-" + (json.isJsonPrimitive() && json.getAsBoolean() ? "full-" : "") + nextTaskId++);
			return ok(task);
		}
		Container c;
		List<String> rest;
		if (s.size() >= 3 && s.get(0).equals("mail_folders_owner")) {
			c = container("owner:" + s.get(1) + ":" + s.get(2));
			rest = s.subList(3, s.size());
		} else if (s.size() >= 2 && s.get(0).equals("mail_folders_container")) {
			c = container(s.get(1));
			rest = s.subList(2, s.size());
		} else {
			return notFound("no route " + path);
		}
		// "PUT id {}" for PUT .../id/7 with arg "7"; "GET {} complete" for GET .../uid/complete
		String route = method + " " + String.join(" ", rest);
		String arg = rest.size() != 2 ? null : isRouteName(rest.get(0)) ? rest.get(1) : rest.get(0);
		if (rest.size() == 2) {
			route = method + " " + (isRouteName(rest.get(0)) ? rest.get(0) + " {}" : "{} " + rest.get(1));
		}
		long since = params.containsKey("since") && !params.get("since").equals("null") ? Long.parseLong(params.get("since")) : 0;
		switch (route) {
		case "PUT ":
			return ok(identifier(create(c, null, json.getAsJsonObject())));
		case "GET _all":
			return ok(values(c, i -> true));
		case "GET _root":
			return ok(value(find(c, i -> "INBOX".equals(str(i.value, "fullName")))));
		case "GET _trash":
			return ok(value(find(c, i -> "Trash".equals(str(i.value, "fullName")))));
		case "GET _version":
			return ok(new JsonPrimitive(c.version));
		case "GET _changeset":
			return ok(changeset(c, since, i -> new JsonPrimitive(i.uid), i -> true));
		case "GET _changesetById":
			return ok(changeset(c, since, i -> new JsonPrimitive(i.id), i -> true));
		case "POST _filteredChangesetById":
			return ok(changeset(c, since, MailServerState::itemVersion, flagFilter(json)));
		case "POST _mgetById":
			return ok(values(c, i -> contains(json, i.id)));
		case "POST _counters":
			return ok(counters(c, json));
		case "POST _search":
			return ok(search(c, json.getAsJsonObject()));
		case "GET byName {}":
			return ok(value(find(c, i -> arg.equals(str(i.value, "fullName")))));
		case "GET childensof {}":
			return ok(values(c, i -> arg.equals(str(i.value, "parentUid"))));
		case "GET {} complete":
			return ok(value(c.items.get(arg)));
		case "GET {} completeById":
			return ok(value(byId(c, arg)));
		case "GET {} fullname": {
			Item i = c.items.get(arg);
			return ok(i == null || i.deleted ? JsonNull.INSTANCE : i.value.get("fullName"));
		}
		case "GET {} _itemchangelog":
			return ok(changelog(c, arg, json.isJsonNull() ? since : json.getAsLong()));
		case "PUT id {}":
			if (byId(c, arg) != null) {
				return new Answer(409, quote("id " + arg + " is taken"));
			}
			return ok(identifier(create(c, Long.parseLong(arg), json.getAsJsonObject())));
		default:
			return write(c, route, arg, json);
		}
	}

	/** The writes to an existing folder, found by its internal id: 404 when there is none. */
	private Answer write(Container c, String route, String arg, JsonElement json) {
		if (!route.endsWith(" {}")) {
			return notFound("no route " + route);
		}
		Item folder = byId(c, arg);
		if (folder == null) {
			return notFound("no folder " + arg);
		}
		switch (route) {
		case "POST id {}": {
			folder.value = json.getAsJsonObject();
			change(c, folder, "updated");
			JsonObject ack = new JsonObject();
			ack.addProperty("version", folder.version);
			return ok(ack);
		}
		case "DELETE id {}":
			delete(c, folder);
			return ok(JsonNull.INSTANCE);
		case "DELETE deep {}":
			for (Item child : subtree(c, folder)) {
				delete(c, child);
			}
			return ok(JsonNull.INSTANCE);
		case "DELETE empty {}":
			List<Item> tree = subtree(c, folder);
			c.messages.removeIf(m -> tree.stream().anyMatch(i -> i.id == m.folderId));
			return ok(JsonNull.INSTANCE);
		case "DELETE removeMessages {}":
			c.messages.removeIf(m -> m.folderId == folder.id);
			return ok(JsonNull.INSTANCE);
		case "PUT markAsRead {}":
			c.messages.stream().filter(m -> m.folderId == folder.id).forEach(m -> m.seen = true);
			return ok(JsonNull.INSTANCE);
		case "PUT importItems {}":
			return ok(importItems(c, folder, json.getAsJsonObject()));
		default:
			return notFound("no route " + route);
		}
	}

	private static boolean isRouteName(String segment) {
		return Arrays.asList("byName", "childensof", "id", "deep", "empty", "removeMessages", "markAsRead",
				"importItems").contains(segment);
	}

	private Container container(String uid) {
		return containers.computeIfAbsent(uid, k -> {
			Container c = new Container(k);
			Item inbox = create(c, null, folder("INBOX", "INBOX", null));
			create(c, null, folder("Trash", "Trash", null));
			String[] subjects = { "Welcome", "Your new mailbox", "Getting started" };
			for (int n = 0; n < subjects.length; n++) {
				Message m = new Message();
				m.id = nextMessageId++;
				m.folderId = inbox.id;
				m.subject = subjects[n];
				m.date = 1_600_000_000_000L + n * 86_400_000L;
				m.seen = n == 0;
				c.messages.add(m);
			}
			return c;
		});
	}

	private static JsonObject folder(String name, String fullName, String parentUid) {
		JsonObject f = new JsonObject();
		f.addProperty("name", name);
		f.addProperty("fullName", fullName);
		f.addProperty("parentUid", parentUid);
		return f;
	}

	private static Item create(Container c, Long id, JsonObject value) {
		Item i = new Item();
		i.uid = UUID.randomUUID().toString();
		i.id = id != null ? id : c.nextId;
		c.nextId = Math.max(c.nextId, i.id + 1);
		i.value = value;
		c.items.put(i.uid, i);
		change(c, i, "created");
		return i;
	}

	private static void change(Container c, Item i, String type) {
		i.version = ++c.version;
		c.log.add(new Change(i.version, i.uid, i.id, type));
	}

	private static void delete(Container c, Item i) {
		i.deleted = true;
		change(c, i, "deleted");
		c.messages.removeIf(m -> m.folderId == i.id);
	}

	private static Item byId(Container c, String id) {
		return find(c, i -> String.valueOf(i.id).equals(id));
	}

	private static Item find(Container c, Predicate<Item> p) {
		return c.items.values().stream().filter(i -> !i.deleted && p.test(i)).findFirst().orElse(null);
	}

	/** The folder and all folders below it. */
	private static List<Item> subtree(Container c, Item root) {
		List<Item> ret = new ArrayList<>(List.of(root));
		for (int n = 0; n < ret.size(); n++) {
			String uid = ret.get(n).uid;
			c.items.values().stream().filter(i -> !i.deleted && uid.equals(str(i.value, "parentUid"))).forEach(ret::add);
		}
		return ret;
	}

	private static JsonElement value(Item i) {
		if (i == null || i.deleted) {
			return JsonNull.INSTANCE;
		}
		JsonObject v = new JsonObject();
		v.addProperty("uid", i.uid);
		v.addProperty("internalId", i.id);
		v.addProperty("version", i.version);
		v.add("value", i.value);
		return v;
	}

	private static JsonArray values(Container c, Predicate<Item> p) {
		JsonArray a = new JsonArray();
		c.items.values().stream().filter(i -> !i.deleted && p.test(i)).forEach(i -> a.add(value(i)));
		return a;
	}

	private static JsonObject identifier(Item i) {
		JsonObject v = new JsonObject();
		v.addProperty("uid", i.uid);
		v.addProperty("id", i.id);
		v.addProperty("version", i.version);
		return v;
	}

	private static JsonObject itemVersion(Item i) {
		JsonObject v = new JsonObject();
		v.addProperty("id", i.id);
		v.addProperty("version", i.version);
		return v;
	}

	/**
	 * What changed after since: an item made after since is created (left out if it is gone
	 * again), one made before is updated or deleted. filter picks the created and updated ones.
	 */
	private static JsonObject changeset(Container c, long since, Function<Item, JsonElement> name,
			Predicate<Item> filter) {
		JsonArray created = new JsonArray();
		JsonArray updated = new JsonArray();
		JsonArray deleted = new JsonArray();
		for (Item i : c.items.values()) {
			if (i.version <= since) {
				continue;
			}
			boolean isNew = c.log.stream().anyMatch(ch -> ch.uid.equals(i.uid) && ch.type.equals("created") && ch.version > since);
			if (i.deleted) {
				if (!isNew) {
					deleted.add(name.apply(i));
				}
			} else if (filter.test(i)) {
				(isNew ? created : updated).add(name.apply(i));
			}
		}
		JsonObject ret = new JsonObject();
		ret.add("created", created);
		ret.add("updated", updated);
		ret.add("deleted", deleted);
		ret.addProperty("version", c.version);
		return ret;
	}

	/** Folders carry no flags: they pass a filter that requires none. */
	private static Predicate<Item> flagFilter(JsonElement filter) {
		JsonElement must = filter.isJsonObject() ? filter.getAsJsonObject().get("must") : null;
		boolean requiresFlags = must != null && must.isJsonArray() && must.getAsJsonArray().size() > 0;
		return i -> !requiresFlags;
	}

	private static JsonObject changelog(Container c, String uid, long since) {
		JsonArray entries = new JsonArray();
		c.log.stream().filter(ch -> ch.uid.equals(uid) && ch.version > since).forEach(ch -> {
			JsonObject e = new JsonObject();
			e.addProperty("id", ch.id);
			e.addProperty("version", ch.version);
			entries.add(e);
		});
		JsonObject ret = new JsonObject();
		ret.add("entries", entries);
		return ret;
	}

	private static JsonArray counters(Container c, JsonElement ids) {
		JsonArray ret = new JsonArray();
		for (JsonElement id : ids.getAsJsonArray()) {
			Item folder = byId(c, id.getAsString());
			if (folder != null) {
				JsonObject counter = new JsonObject();
				counter.addProperty("folderId", folder.id);
				counter.addProperty("total", c.messages.stream().filter(m -> m.folderId == folder.id).count());
				counter.addProperty("unseen", c.messages.stream().filter(m -> m.folderId == folder.id && !m.seen).count());
				ret.add(counter);
			}
		}
		return ret;
	}

	/**
	 * Messages whose subject holds the query (any case), in the order of the sort criteria (date
	 * or subject), at most maxResults of them.
	 */
	private JsonObject search(Container c, JsonObject query) {
		String text = str(query, "query") == null ? "" : str(query, "query").toLowerCase();
		List<Message> found = new ArrayList<>(c.messages.stream().filter(m -> m.subject.toLowerCase().contains(text)).toList());
		JsonElement sort = query.get("sort");
		if (sort != null && sort.isJsonObject() && sort.getAsJsonObject().get("criteria").isJsonArray()) {
			Comparator<Message> order = (a, b) -> 0;
			for (JsonElement criteria : sort.getAsJsonObject().getAsJsonArray("criteria")) {
				Comparator<Message> by = "subject".equals(str(criteria.getAsJsonObject(), "field"))
						? Comparator.comparing((Message m) -> m.subject)
						: Comparator.comparingLong((Message m) -> m.date);
				order = order.thenComparing("DESC".equals(str(criteria.getAsJsonObject(), "order")) ? by.reversed() : by);
			}
			found.sort(order);
		}
		int max = query.has("maxResults") && !query.get("maxResults").isJsonNull() ? query.get("maxResults").getAsInt() : found.size();
		JsonArray results = new JsonArray();
		for (Message m : found.subList(0, Math.min(max, found.size()))) {
			JsonObject r = new JsonObject();
			r.addProperty("containerUid", c.uid);
			r.addProperty("itemId", m.id);
			r.addProperty("subject", m.subject);
			r.addProperty("date", m.date);
			r.addProperty("seen", m.seen);
			results.add(r);
		}
		JsonObject ret = new JsonObject();
		ret.add("results", results);
		ret.addProperty("totalResults", found.size());
		ret.addProperty("hasMoreResults", found.size() > max);
		return ret;
	}

	/** Copies (or, with deleteFromSource, moves) the named messages of the source folder. */
	private JsonObject importItems(Container c, Item destination, JsonObject set) {
		long source = set.get("mailboxFolderId").getAsLong();
		boolean move = set.has("deleteFromSource") && !set.get("deleteFromSource").isJsonNull() && set.get("deleteFromSource").getAsBoolean();
		JsonArray done = new JsonArray();
		JsonArray ids = set.getAsJsonArray("ids");
		for (JsonElement id : ids) {
			long messageId = id.getAsJsonObject().get("id").getAsLong();
			Message m = c.messages.stream().filter(x -> x.id == messageId && x.folderId == source).findFirst().orElse(null);
			if (m == null) {
				continue;
			}
			Message copy = new Message();
			copy.id = nextMessageId++;
			copy.folderId = destination.id;
			copy.subject = m.subject;
			copy.date = m.date;
			copy.seen = m.seen;
			c.messages.add(copy);
			if (move) {
				c.messages.remove(m);
			}
			JsonObject d = new JsonObject();
			d.addProperty("source", messageId);
			d.addProperty("destination", copy.id);
			done.add(d);
		}
		JsonObject ret = new JsonObject();
		ret.add("doneIds", done);
		ret.addProperty("status", done.size() == ids.size() ? "SUCCESS" : done.size() > 0 ? "PARTIAL" : "ERROR");
		return ret;
	}

	private static boolean contains(JsonElement ids, long id) {
		for (JsonElement e : ids.getAsJsonArray()) {
			if (e.getAsLong() == id) {
				return true;
			}
		}
		return false;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static Answer ok(JsonElement body) {
		return new Answer(200, body.toString());
	}

	private static Answer notFound(String message) {
		return new Answer(404, quote(message));
	}

	private static String quote(String message) {
		return new JsonPrimitive(message).toString();
	}

}
