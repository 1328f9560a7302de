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

public class ForumServer {

	static class User {
		int id;
		String nickname, password, accessKey, mobile;
	}

	static class Topic {
		int id;
		String board, title, author, time;
	}

	static final List<User> users = new ArrayList<>();
	static final List<Topic> topics = new ArrayList<>();
	static final Map<String, String> codes = new HashMap<>();
	static final Map<String, String> outbox = new HashMap<>();
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("user")) {
				addUser(f[1], f[2]);
			} else if (f[0].equals("topic")) {
				addTopic(f[1], f[2], f[3], f[4]);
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

	static synchronized Topic addTopic(String board, String title, String author, String time) {
		Topic t = new Topic();
		t.id = topics.size() + 1;
		t.board = board;
		t.title = title;
		t.author = author;
		t.time = time;
		topics.add(t);
		return t;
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
			parse(body.toString(StandardCharsets.UTF_8), p);
			String answer;
			synchronized (ForumServer.class) {
				answer = answer(uri.getPath(), p);
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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
		if (path.startsWith("/TopicList/")) {
			return topicList(path.substring("/TopicList/".length()), p);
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
		User user = byKey(p.getOrDefault("AccessKey", ""));
		if (path.startsWith("/User/") && user == null) {
			return result(2, "请先登录");
		}
		switch (path) {
		case "/User/UpdatePassword":
			if (!user.password.equals(p.get("OldPassword"))) {
				return result(1, "原密码错误");
			}
			user.password = p.get("NewPassword");
			user.accessKey = UUID.randomUUID().toString();
			return json("ResultCode", 0, "ResultDescripts", "修改成功", "Nickname", user.nickname, "AccessKey", user.accessKey);
		case "/User/SendMobileCode": {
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

	static String topicList(String board, Map<String, String> p) {
		int page = Integer.parseInt(p.getOrDefault("page", "0"));
		int size = Integer.parseInt(p.getOrDefault("pl", "20"));
		List<String> rows = new ArrayList<>();
		List<Topic> inBoard = new ArrayList<>();
		for (Topic t : topics) {
			if (t.board.equals(board)) {
				inBoard.add(0, t);
			}
		}
		for (int i = page * size; i < Math.min(inBoard.size(), (page + 1) * size); i++) {
			Topic t = inBoard.get(i);
			rows.add(json("Id", t.id, "Title", t.title, "CreatedBy", new Raw(json("Nickname", t.author)), "CreateTime", t.time));
		}
		return json("ResultCode", 0, "List", new Raw("[" + String.join(",", rows) + "]"));
	}

	static String result(int code, String text) {
		return json("ResultCode", code, "ResultDescripts", text);
	}

	/** A value written into the JSON as it is. */
	record Raw(String text) {
	}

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
				s.append('"').append(v.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
			}
		}
		return s.append('}').toString();
	}
}
