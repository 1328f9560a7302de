/*
 * Stand-in for the forum's and the portal's servers (api.bbs.example, www.portal.example,
 * tq.portal.example): one small in-memory HTTP server on this machine. The app reaches it through the
 * JVM's http proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so it sees the whole
 * url. Every answer is computed from what it stores: the seed file beside it, then what clients send.
 * It also stands in for the SMS gateway: codes it "sends" can be read at /sms/outbox?mobile=N.
 *
 * Run: java stubs/server/ForumServer.java PORT stubs/server/seed.txt
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads the seed file into the static lists, then serves every request through handle. handle
 * merges the query and the form body into one map and, under the class lock, either returns a
 * stored upload, stores a raw upload, or lets answer route by path. All state lives only in memory
 * and is lost when the process stops. Ids are list positions counted from 1, and nothing is ever
 * removed, so an id keeps pointing at the same entry.
 */
public class ForumServer {

	static class User {
		int id, gender = 1;
		String nickname, password, accessKey, mobile, email = "", avatar = "", openId;
		boolean checkedIn;
		final List<String> boards = new ArrayList<>();
		final java.util.Set<Integer> readSystemMessages = new java.util.HashSet<>();
	}

	static class Topic {
		int id, authorId, views, typeId;
		String board, title, time, body = "";
		List<String> images = new ArrayList<>();
		final List<Integer> repliedBy = new ArrayList<>();
		final Map<Integer, Boolean> votes = new HashMap<>();
		final List<Comment> comments = new ArrayList<>();
	}

	static class Comment {
		int id, authorId, replyTo, reports;
		String body, time;
		List<String> images;
	}

	static class Message {
		int id, from, to;
		String title, body, url, time;
		boolean read;
	}

	static final List<User> users = new ArrayList<>();
	static final List<Topic> topics = new ArrayList<>();
	static final Map<String, String> boards = new HashMap<>();
	static final Map<String, List<String[]>> postTypes = new HashMap<>();
	static final List<Comment> comments = new ArrayList<>();
	static final List<Message> privateMessages = new ArrayList<>();
	static final List<Message> systemMessages = new ArrayList<>();
	static final List<byte[]> uploads = new ArrayList<>();
	static final Map<String, String> codes = new HashMap<>();
	static final List<String> banners = new ArrayList<>();
	static String ad;
	static final Map<String, String> outbox = new HashMap<>();
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			switch (f[0]) {
			// Any fourth column, whatever it holds, marks the seeded user as already checked in.
			case "user" -> addUser(f[1], f[2]).checkedIn = f.length > 3;
			case "board" -> boards.put(f[1], f[2]);
			case "join" -> byNickname(f[1]).boards.add(f[2]);
			case "topic" -> {
				Topic t = addTopic(f[1], f[2], byNickname(f[3]).id, f[4]);
				t.body = f[5];
				t.typeId = f.length > 6 ? Integer.parseInt(f[6]) : 0;
			}
			case "file" -> uploads.add(Files.readAllBytes(Paths.get(args[1]).resolveSibling(f[1])));
			case "banner" -> banners.add(json("title", f[1], "image", f[2], "type", Integer.parseInt(f[3]), "url", f[4]));
			case "ad" -> ad = json("image", f[1], "type", Integer.parseInt(f[2]), "url", f[3]);
			case "type" -> postTypes.computeIfAbsent(f[1], b -> new ArrayList<>()).add(new String[] { f[2], f[3] });
			case "reply" -> addComment(topics.get(Integer.parseInt(f[1]) - 1), byNickname(f[2]).id, f[3], List.of(), 0);
			case "pm" -> addMessage(privateMessages, byNickname(f[1]).id, byNickname(f[2]).id, null, f[3], null);
			case "sys" -> addMessage(systemMessages, 0, 0, f[1], f[2], f.length > 3 ? f[3] : null);
			default -> { }
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ForumServer::handle);
		server.start();
		System.out.println("ForumServer listening on 127.0.0.1:" + args[0]);
	}

	static synchronized User addUser(String nickname, String password) {
		User u = new User();
		u.id = users.size() + 1;
		u.nickname = nickname;
		u.password = password;
		u.accessKey = UUID.randomUUID().toString();
		users.add(u);
		return u;
	}

	static synchronized Topic addTopic(String board, String title, int authorId, String time) {
		Topic t = new Topic();
		t.id = topics.size() + 1;
		t.board = board;
		t.title = title;
		t.authorId = authorId;
		t.time = time;
		topics.add(t);
		return t;
	}

	static Comment addComment(Topic t, int authorId, String body, List<String> images, int replyTo) {
		Comment c = new Comment();
		c.id = comments.size() + 1;
		c.authorId = authorId;
		c.body = body;
		c.images = images;
		c.replyTo = replyTo;
		c.time = java.time.LocalDateTime.now().withNano(0).toString();
		comments.add(c);
		t.comments.add(c);
		t.repliedBy.add(authorId);
		return c;
	}

	static Topic topic(String id) {
		// A missing id or one that is not all digits becomes 0 and so gives null; for example "3"
		// gives topics.get(2), while "0" or "x" gives null.
		int n = id == null || !id.matches("\\d+") ? 0 : Integer.parseInt(id);
		return n >= 1 && n <= topics.size() ? topics.get(n - 1) : null;
	}

	static String author(int id) {
		User u = byId(id);
		return json("Id", id, "Nickname", u.nickname, "Avatar", u.avatar);
	}

	static List<String> imageUrls(String ids) {
		List<String> urls = new ArrayList<>();
		for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
			if (Integer.parseInt(id) < 1 || Integer.parseInt(id) > uploads.size()) {
				return null;
			}
			urls.add("http://api.bbs.example/upload/" + id);
		}
		return urls;
	}

	static String strings(List<String> values) {
		List<String> quoted = new ArrayList<>();
		for (String v : values) {
			quoted.add(quote(v));
		}
		return "[" + String.join(",", quoted) + "]";
	}

	static String quote(String v) {
		return '"' + v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
	}

	static void addMessage(List<Message> list, int from, int to, String title, String body, String url) {
		Message m = new Message();
		m.id = list.size() + 1;
		m.from = from;
		m.to = to;
		m.title = title;
		m.body = body;
		m.url = url;
		m.time = java.time.LocalDateTime.now().withNano(0).toString();
		list.add(m);
	}

	static User byId(int id) {
		return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
	}

	static User byKey(String key) {
		for (User u : users) {
			if (u.accessKey.equals(key)) {
				return u;
			}
		}
		return null;
	}

	static User byNickname(String nickname) {
		for (User u : users) {
			if (u.nickname.equals(nickname)) {
				return u;
			}
		}
		return null;
	}

	static void handle(HttpExchange exchange) {
		try {
			URI uri = exchange.getRequestURI();
			Map<String, String> p = new HashMap<>();
			parse(uri.getRawQuery(), p);
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			boolean raw = uri.getPath().equals("/User/UploadAvatar") || uri.getPath().equals("/Upload/Image");
			if (!raw) {
				parse(body.toString(StandardCharsets.UTF_8), p);
			}
			String answer;
			byte[] bytes;
			synchronized (ForumServer.class) {
				if (uri.getPath().startsWith("/upload/")) {
					// A number outside 1..uploads.size() throws here, and the catch below closes
					// the exchange without any response.
					bytes = uploads.get(Integer.parseInt(uri.getPath().substring(8)) - 1);
					answer = "{}";
				} else {
					answer = raw ? upload(uri.getPath(), p, body.toByteArray()) : answer(uri.getPath(), p);
					bytes = answer.getBytes(StandardCharsets.UTF_8);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// An answer that does not start with { or [ (such as "no such topic" or "not found:
			// ...") goes out as a 404 carrying that plain text, though the header above still says
			// JSON.
			exchange.sendResponseHeaders(answer.startsWith("{") || answer.startsWith("[") ? 200 : 404, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	static String answer(String path, Map<String, String> p) {
		if (path.equals("/sms/outbox")) {
			return json("Mobile", p.get("mobile"), "Text", outbox.get(p.get("mobile")));
		}
		User user = byKey(p.getOrDefault("AccessKey", ""));
		if (path.equals("/api/gg/index/")) {
			return json("banners", new Raw("[" + String.join(",", banners) + "]"), "ad", ad == null ? null : new Raw(ad));
		}
		if (path.startsWith("/TopicList/")) {
			return topicList(path.substring("/TopicList/".length()), p, user);
		}
		Topic topic = topic(p.containsKey("TopicId") ? p.get("TopicId") : p.get("Id"));
		if (path.equals("/Topic/Info")) {
			if (topic == null) {
				return "no such topic";
			}
			topic.views++;
			Boolean vote = user == null ? null : topic.votes.get(user.id);
			return json("ResultCode", 0, "Id", topic.id, "Title", topic.title, "ViewCount", topic.views,
					"ReplyCount", topic.comments.size(), "CanReply", new Raw("" + (user != null)), "CreateTime", topic.time,
					"CreatedBy", new Raw(author(topic.authorId)),
					"MainPost", new Raw(json("Id", "" + topic.id, "Author", new Raw(author(topic.authorId)), "Body", topic.body,
							"Images", new Raw(strings(topic.images)), "VoteGoodCount", votes(topic, true), "VoteBadCount", votes(topic, false),
							"UserVoteGood", new Raw("" + Boolean.TRUE.equals(vote)), "UserVoteBad", new Raw("" + Boolean.FALSE.equals(vote)))),
					"ShareInfo", new Raw(json("Title", topic.title, "Url", "http://api.bbs.example/topic/" + topic.id)));
		}
		if (path.equals("/commentService") && topic != null) {
			List<String> rows = new ArrayList<>();
			for (Comment c : topic.comments) {
				rows.add(json("Id", c.id, "TopicId", "" + topic.id, "Author", new Raw(author(c.authorId)), "Body", c.body,
						"Images", new Raw(strings(c.images)), "CreateTime", c.time));
			}
			return json("ResultCode", 0, "List", new Raw("[" + String.join(",", page(rows, p)) + "]"));
		}
		if (path.equals("/Comment/Count") && topic != null) {
			return json("ResultCode", 0, "Count", topic.comments.size());
		}
		if (path.equals("/User/Register")) {
			String nickname = p.getOrDefault("Nickname", "").trim();
			if (nickname.isEmpty() || p.getOrDefault("Password", "").isEmpty()) {
				return result(1, "昵称和密码不能为空");
			}
			if (byNickname(nickname) != null) {
				return result(1, "该昵称已被注册");
			}
			User u = addUser(nickname, p.get("Password"));
			return json("ResultCode", 0, "ResultDescripts", "注册成功", "Nickname", u.nickname, "AccessKey", u.accessKey);
		}
		if (path.equals("/User/Login")) {
			User u = byNickname(p.getOrDefault("Nickname", ""));
			if (u == null || !u.password.equals(p.get("Password"))) {
				return result(1, "昵称或密码错误");
			}
			return signedIn(u, "登录成功");
		}
		if (path.equals("/User/OpenLogin")) {
			String openId = p.get("Channel") + ":" + p.get("ChannelId");
			User u = null;
			for (User each : users) {
				u = openId.equals(each.openId) ? each : u;
			}
			if (p.getOrDefault("ChannelId", "").isEmpty() || p.getOrDefault("Token1", "").isEmpty()) {
				return result(1, "授权失败");
			}
			if (u == null) {
				u = addUser(p.get("Channel") + "用户" + (users.size() + 1), UUID.randomUUID().toString());
				u.openId = openId;
			}
			return signedIn(u, "登录成功");
		}
		// Every case below that reads user falls under one of these prefixes, so user is non-null
		// wherever it is used there.
		if (path.matches("/(User|Message|Comment|Topic)/.*") && user == null) {
			return result(2, "请先登录");
		}
		int userId = Integer.parseInt(p.getOrDefault("UserId", "0"));
		User subject = userId == 0 ? user : byId(userId);
		switch (path) {
		case "/User/Info": {
			int unreadSystem = 0;
			for (Message m : systemMessages) {
				unreadSystem += user.readSystemMessages.contains(m.id) ? 0 : 1;
			}
			int unreadPrivate = 0;
			for (Message m : privateMessages) {
				unreadPrivate += m.to == user.id && !m.read ? 1 : 0;
			}
			return json("ResultCode", 0, "Id", user.id, "Nickname", user.nickname,
					"Profile", new Raw(json("Nickname", user.nickname, "Gender", user.gender, "Avatar", user.avatar, "Email", user.email)),
					"UnreadPrivateMessageCount", unreadPrivate, "UnreadSystemMessageCount", unreadSystem, "HasCheckin", new Raw("" + user.checkedIn));
		}
		case "/User/UpdateInfo":
			if (p.containsKey("Nickname")) {
				User other = byNickname(p.get("Nickname").trim());
				if (p.get("Nickname").trim().isEmpty() || other != null && other != user) {
					return result(1, "该昵称已被使用");
				}
				user.nickname = p.get("Nickname").trim();
			}
			user.email = p.getOrDefault("Email", user.email);
			user.gender = Integer.parseInt(p.getOrDefault("Gender", "" + user.gender));
			return json("ResultCode", 0, "ResultDescripts", "修改成功", "Nickname", user.nickname);
		case "/User/Articles":
		case "/User/Comments": {
			List<String> rows = new ArrayList<>();
			for (Topic t : topics) {
				if (subject != null && (path.endsWith("Articles") ? t.authorId == subject.id : t.repliedBy.contains(subject.id))) {
					rows.add(topicJson(t));
				}
			}
			return json("ResultCode", 0, "List", new Raw("[" + String.join(",", page(rows, p)) + "]"));
		}
		case "/User/Forums": {
			List<String> rows = new ArrayList<>();
			for (String board : subject == null ? List.<String>of() : subject.boards) {
				rows.add(json("Id", board, "Name", boards.get(board)));
			}
			return json("ResultCode", 0, "List", new Raw("[" + String.join(",", page(rows, p)) + "]"));
		}
		case "/Message/Private": {
			List<String> rows = new ArrayList<>();
			for (Message m : privateMessages) {
				if (m.from == user.id && m.to == userId || m.from == userId && m.to == user.id) {
					rows.add(json("FromUserId", m.from, "Content", m.body, "CreateTime", m.time));
					m.read |= m.to == user.id;
				}
			}
			return json("ResultCode", 0, "Data", new Raw("[" + String.join(",", rows) + "]"));
		}
		case "/Message/System": {
			List<String> rows = new ArrayList<>();
			for (Message m : systemMessages) {
				rows.add(json("Id", m.id, "Title", m.title, "Body", m.body, "Url", m.url, "HasRead", "" + user.readSystemMessages.contains(m.id)));
			}
			return json("ResultCode", 0, "List", new Raw("[" + String.join(",", rows) + "]"));
		}
		case "/Comment/Reply": {
			List<String> images = imageUrls(p.get("ImageIds"));
			if (topic == null || images == null) {
				return result(1, "帖子或图片不存在");
			}
			if (p.getOrDefault("Content", "").trim().isEmpty() && images.isEmpty()) {
				return result(1, "回复内容不能为空");
			}
			addComment(topic, user.id, p.get("Content"), images, Integer.parseInt(p.getOrDefault("ReplyTo", "0")));
			return result(0, "回复成功");
		}
		case "/Comment/Report": {
			int id = Integer.parseInt(p.getOrDefault("Id", "0"));
			if (id < 1 || id > comments.size()) {
				return result(1, "评论不存在");
			}
			comments.get(id - 1).reports++;
			return result(0, "举报成功");
		}
		case "/Topic/Vote": {
			if (topic == null) {
				return result(1, "帖子不存在");
			}
			if (topic.votes.containsKey(user.id)) {
				return result(1, "您已经投过票了");
			}
			topic.votes.put(user.id, Boolean.parseBoolean(p.get("Good")));
			return json("ResultCode", 0, "VoteGoodCount", votes(topic, true), "VoteBadCount", votes(topic, false));
		}
		case "/Topic/Publish": {
			String board = p.getOrDefault("BoardId", "");
			boolean allowed = false;
			for (String[] type : postTypes.getOrDefault(board, List.of())) {
				allowed |= type[0].equals(p.get("TypeId"));
			}
			List<String> images = imageUrls(p.get("ImageIds"));
			if (!allowed || images == null) {
				return result(1, "您没有权限在此板块发帖");
			}
			if (p.getOrDefault("Title", "").trim().length() < 5) {
				return result(1, "标题太短，不要少于5个字");
			}
			Topic t = addTopic(board, p.get("Title").trim(), user.id, java.time.LocalDateTime.now().withNano(0).toString());
			t.body = p.getOrDefault("Content", "");
			t.images = images;
			t.typeId = Integer.parseInt(p.get("TypeId"));
			return json("ResultCode", 0, "ResultDescripts", "发布成功", "Id", t.id);
		}
		case "/Message/MarkRead": {
			int id = Integer.parseInt(p.getOrDefault("Id", "0"));
			if (id < 1 || id > systemMessages.size()) {
				return result(1, "消息不存在");
			}
			user.readSystemMessages.add(id);
			return result(0, "已读");
		}
		case "/User/UpdatePassword":
			if (!user.password.equals(p.get("OldPassword"))) {
				return result(1, "原密码错误");
			}
			user.password = p.get("NewPassword");
			user.accessKey = UUID.randomUUID().toString();
			return json("ResultCode", 0, "ResultDescripts", "修改成功", "Nickname", user.nickname, "AccessKey", user.accessKey);
		case "/User/SendMobileCode": {
			// Codes are keyed by user and mobile, so a second request replaces the first code, and
			// the outbox keeps only the latest text for each mobile.
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(user.id + ":" + p.get("Mobile"), code);
			outbox.put(p.get("Mobile"), "您的验证码是" + code);
			return result(0, "验证码已发送至" + p.get("Mobile"));
		}
		case "/User/UpdateMobile": {
			String key = user.id + ":" + p.get("Mobile");
			if (p.get("Code") == null || !p.get("Code").equals(codes.get(key))) {
				return result(1, "验证码错误");
			}
			codes.remove(key);
			user.mobile = p.get("Mobile");
			return result(0, "手机号码修改成功");
		}
		default:
			return "not found: " + path;
		}
	}

	static String signedIn(User u, String text) {
		// Each sign-in makes a new AccessKey, so the key from an earlier sign-in of the same user
		// no longer matches in byKey.
		u.accessKey = UUID.randomUUID().toString();
		return json("ResultCode", 0, "ResultDescripts", text, "Nickname", u.nickname, "AccessKey", u.accessKey);
	}

	static String upload(String path, Map<String, String> p, byte[] image) {
		User user = byKey(p.getOrDefault("AccessKey", ""));
		if (user == null) {
			return result(2, "请先登录");
		}
		uploads.add(image);
		String url = "http://api.bbs.example/upload/" + uploads.size();
		if (path.equals("/User/UploadAvatar")) {
			user.avatar = url;
		}
		return json("ResultCode", 0, "ResultDescripts", "上传成功", "Id", uploads.size(), "Url", url);
	}

	/** The rows of the asked page ("page" from 0, "pl" rows a page, 20 by default). */
	static List<String> page(List<String> rows, Map<String, String> p) {
		int page = Integer.parseInt(p.getOrDefault("page", "0"));
		int size = Integer.parseInt(p.getOrDefault("pl", "20"));
		// For example, page=1 and pl=20 on 25 rows give subList(20, 25), the last five rows; a
		// page past the end gives an empty list instead of throwing.
		return rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
	}

	static String topicJson(Topic t) {
		return json("Id", t.id, "Title", t.title, "CreatedBy", new Raw(json("Nickname", byId(t.authorId).nickname)), "CreateTime", t.time);
	}

	static int votes(Topic t, boolean good) {
		int n = 0;
		for (boolean v : t.votes.values()) {
			n += v == good ? 1 : 0;
		}
		return n;
	}

	static String topicList(String board, Map<String, String> p, User user) {
		List<String> rows = new ArrayList<>();
		for (Topic t : topics) {
			if (t.board.equals(board) && (!p.containsKey("type") || p.get("type").equals("" + t.typeId))) {
				// Inserting at the front lists the newest topics, those with the highest ids,
				// first.
				rows.add(0, topicJson(t));
			}
		}
		List<String> types = new ArrayList<>();
		for (String[] type : user == null ? List.<String[]>of() : postTypes.getOrDefault(board, List.of())) {
			types.add(json("Id", Integer.parseInt(type[0]), "Name", type[1]));
		}
		return json("ResultCode", 0, "List", new Raw("[" + String.join(",", page(rows, p)) + "]"),
				"UserStatu", new Raw(json("TypesCanPost", new Raw("[" + String.join(",", types) + "]"))));
	}

	static String result(int code, String text) {
		return json("ResultCode", code, "ResultDescripts", text);
	}

	/** A value written into the JSON as it is. */
	record Raw(String text) {
	}

	/**
	 * Keys go in without escaping. Numbers and null are written bare, Raw as it is, and anything
	 * else through quote, so a boolean passed as a String comes out quoted unless it is wrapped in
	 * Raw.
	 */
	static String json(Object... keysAndValues) {
		StringBuilder s = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			s.append(i > 0 ? "," : "").append('"').append(keysAndValues[i]).append("\":");
			if (v == null || v instanceof Number) {
				s.append(v);
			} else if (v instanceof Raw) {
				s.append(((Raw) v).text());
			} else {
				s.append(quote(v.toString()));
			}
		}
		return s.append('}').toString();
	}
}
