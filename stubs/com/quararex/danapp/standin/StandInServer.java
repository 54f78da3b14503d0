/*
 * Stands in for the app's API server (http://server.example:18088/SelectEggs/app/): a program of its
 * own, in-memory, on a loopback port. Runs point the JVM proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>) at it, so requests arrive in proxy form and are routed on the URI's path.
 * Every answer is computed from what the app sent.
 */
package com.quararex.danapp.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class StandInServer implements HttpHandler {

	static final String BASE = "http://server.example:18088/SelectEggs/app/";

	static class User { int id; String phone, xgToken, catgory; int sex = 2; }

	static class Sel {
		long id; User author; String title, aval, bval, ajpg, bjpg, adress, time;
		int type, a, b, talk, totle; boolean shown = true;
		byte[][] pics = new byte[2][];
		Map<Integer, Integer> votes = new HashMap<Integer, Integer>();
	}

	static class Msg { long id; Sel sel; User user; String content, time, toMid; int level, yes; Set<Integer> likes = new HashSet<Integer>(); }

	static class Push { long id; User to; Sel sel; int type, state; String title, content, time; }

	private final HttpServer server;
	// Each list is indexed by id - 1.
	private final List<User> users = new ArrayList<User>();
	private final List<Sel> selects = new ArrayList<Sel>();
	private final List<Msg> msgs = new ArrayList<Msg>();
	private final List<Push> pushes = new ArrayList<Push>();

	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in listening on 127.0.0.1:" + s.port());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			// "", "SelectEggs", "app", group, name, ..., userId, channel
			String[] p = ex.getRequestURI().getPath().split("/");
			if (p.length < 6 || !"SelectEggs".equals(p[1]) || !"app".equals(p[2])) {
				send(ex, 404, null, null);
			} else if ("pic".equals(p[3]) || "smallpic".equals(p[3])) {
				byte[] png = picture(p[p.length - 2], p[p.length - 1]);
				send(ex, png == null ? 404 : 200, "image/png", png);
			} else {
				String endpoint = p[3] + "/" + p[4];
				Object body;
				if ("select/submit".equals(endpoint)) {
					body = new ObjectInputStream(ex.getRequestBody()).readObject();
				} else {
					body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				}
				JSONObject answer;
				synchronized (this) {
					answer = answer(endpoint, p.length > 6 ? user(p[5]) : null, body);
				}
				if (answer == null) {
					send(ex, 404, null, null);
				} else {
					send(ex, 200, "application/json;charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	@SuppressWarnings("unchecked")
	private JSONObject answer(String endpoint, User me, Object body) {
		if ("user/login".equals(endpoint)) {
			return login((Map<String, String>) body);
		}
		boolean browsing = "select/list".equals(endpoint) || "select/info".equals(endpoint) || "recommend/first".equals(endpoint);
		if (me == null && !browsing) {
			return refuse("请先登录");
		}
		if ("select/submit".equals(endpoint)) {
			return submit(me, (SelectSumbitRequest) body);
		}
		Map<String, String> f = (Map<String, String>) body;
		JSONObject r = ok(null);
		switch (endpoint) {
		case "user/info":
			r.put("user", json(me));
			return r;
		case "user/edit":
			if (f.get("a_sex") != null) {
				me.sex = Integer.parseInt(f.get("a_sex"));
			}
			if (f.get("a_catgory") != null) {
				me.catgory = f.get("a_catgory");
			}
			r = ok("修改成功");
			r.put("user", json(me));
			return r;
		case "select/list": return list(me, f);
		case "select/info": return info(me, f);
		case "select/action": return action(me, f);
		case "select/delselect": {
			Sel s = select(f.get("s_id"));
			if (s == null) {
				return refuse("该选择不存在");
			}
			if (s.author != me) {
				return refuse("只能删除自己发布的选择");
			}
			s.shown = false;
			return ok("删除成功");
		}
		case "select/mylist": {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			int type = num(f, "type", 0);
			for (int i = pushes.size() - 1; i >= 0; i--) {
				Push push = pushes.get(i);
				if (push.to == me && push.type == type) {
					mine.add(json(push));
				}
			}
			r.put("pushs", page(mine, f));
			r.put("total", mine.size());
			return r;
		}
		case "select/readmsg": {
			long pid = num(f, "p_id", 0);
			Push push = pid > 0 && pid <= pushes.size() ? pushes.get((int) pid - 1) : null;
			if (push != null && push.to == me) {
				push.state = 1;
			} else {
				r.put("state", 0);
			}
			return r;
		}
		case "select/msgsize": {
			int size = 0;
			for (Push push : pushes) {
				if (push.to == me && push.type == 1 && push.state == 0) {
					size++;
				}
			}
			r.put("size", size);
			return r;
		}
		case "recommend/first": {
			List<Sel> shown = new ArrayList<Sel>();
			for (int i = selects.size() - 1; i >= 0; i--) {
				if (selects.get(i).shown) {
					shown.add(selects.get(i));
				}
			}
			shown.sort((x, y) -> y.totle - x.totle);
			JSONArray recommends = new JSONArray();
			for (Sel s : shown.subList(0, Math.min(3, shown.size()))) {
				JSONObject o = new JSONObject();
				o.put("s_id", s.id);
				o.put("jpg_url", s.pics[0] != null ? s.ajpg : s.pics[1] != null ? s.bjpg : null);
				o.put("show", 1);
				recommends.add(o);
			}
			r.put("recommends", recommends);
			return r;
		}
		default:
			return null;
		}
	}

	private JSONObject login(Map<String, String> f) {
		String phone = f.get("phone");
		if (phone == null || phone.isEmpty()) {
			return refuse("缺少手机号");
		}
		User u = null;
		for (User each : users) {
			if (phone.equals(each.phone)) {
				u = each;
			}
		}
		if (u == null) {
			u = new User();
			u.id = users.size() + 1;
			u.phone = phone;
			users.add(u);
		}
		u.xgToken = f.get("xg_token");
		JSONObject r = ok(null);
		r.put("user", json(u));
		return r;
	}

	private JSONObject submit(User me, SelectSumbitRequest req) {
		Sel s = new Sel();
		s.id = selects.size() + 1;
		s.author = me;
		s.title = req.getS_title();
		s.type = req.getS_type();
		s.aval = req.getS_aval();
		s.bval = req.getS_bval();
		s.pics[0] = png(req.getS_a());
		s.pics[1] = png(req.getS_b());
		// A side without a picture gets one of the app's default backgrounds (0..6).
		s.ajpg = s.pics[0] != null ? BASE + "pic/" + s.id + "/A" : String.valueOf(s.id % 7);
		s.bjpg = s.pics[1] != null ? BASE + "pic/" + s.id + "/B" : String.valueOf((s.id + 1) % 7);
		s.adress = req.getCtiy();
		s.time = now();
		selects.add(s);
		JSONObject r = ok("发布成功");
		r.put("select", json(s, me));
		return r;
	}

	private JSONObject list(User me, Map<String, String> f) {
		int type = num(f, "type", 0);
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (int i = selects.size() - 1; i >= 0; i--) {
			Sel s = selects.get(i);
			boolean in = type == 0 || me != null && (type == 1 ? s.author == me
					: type == 2 ? s.votes.containsKey(me.id) : type == 3 && mysize(s, me) > 0);
			if (s.shown && in) {
				hits.add(json(s, me));
			}
		}
		JSONObject r = ok(null);
		r.put("selects", page(hits, f));
		r.put("total", hits.size());
		return r;
	}

	private JSONObject info(User me, Map<String, String> f) {
		Sel s = select(f.get("s_id"));
		if (s == null) {
			return refuse("该选择不存在");
		}
		List<JSONObject> floor = new ArrayList<JSONObject>();
		for (Msg m : msgs) {
			if (m.sel == s && s.shown) {
				floor.add(json(m, me));
			}
		}
		JSONObject r = ok(null);
		r.put("select", json(s, me));
		r.put("select_msgs", page(floor, f));
		r.put("total", floor.size());
		return r;
	}

	private JSONObject action(User me, Map<String, String> f) {
		int type = num(f, "type", -1);
		if (type == 3 || type == 5) {
			long mid = num(f, "m_id", 0);
			Msg m = mid > 0 && mid <= msgs.size() ? msgs.get((int) mid - 1) : null;
			if (m == null || !m.sel.shown) {
				return refuse("该评论不存在");
			}
			boolean like = type == 3;
			if (m.likes.contains(me.id) == like) {
				return refuse(like ? "已经赞过了" : "还没有赞过");
			}
			int step = like ? 1 : -1;
			if (like) {
				m.likes.add(me.id);
			} else {
				m.likes.remove(me.id);
			}
			m.yes += step;
			m.sel.totle += step;
			return ok(like ? "赞成功" : "已取消赞");
		}
		Sel s = select(f.get("s_id"));
		if (s == null || !s.shown) {
			return refuse("该选择不存在");
		}
		if (type == 0 || type == 1) {
			if (s.votes.containsKey(me.id)) {
				return refuse("已经选过了");
			}
			if (s.type == 0 && !s.votes.isEmpty()) {
				return refuse("已经有人选过了");
			}
			s.votes.put(me.id, type);
			if (type == 0) {
				s.a++;
			} else {
				s.b++;
			}
			s.totle++;
			push(me, s.author, 0, s, "有人选择了: " + (type == 0 ? s.aval : s.bval));
			return ok("选择成功");
		}
		if (type == 2) {
			String content = f.get("m_content");
			if (content == null || content.trim().isEmpty()) {
				return refuse("评论不能为空");
			}
			long mid = num(f, "m_id", 0);
			Msg to = mid > 0 && mid <= msgs.size() && msgs.get((int) mid - 1).sel == s ? msgs.get((int) mid - 1) : null;
			Msg m = new Msg();
			m.id = msgs.size() + 1;
			m.sel = s;
			m.user = me;
			m.content = content;
			m.time = now();
			m.level = ++s.talk;
			m.toMid = to == null ? null : "回复" + to.level + "楼";
			msgs.add(m);
			push(me, s.author, 1, s, "评论: " + content);
			if (to != null && to.user != s.author) {
				push(me, to.user, 1, s, "回复: " + content);
			}
			return ok("评论成功");
		}
		return refuse("未知操作");
	}

	private void push(User from, User to, int type, Sel s, String content) {
		if (to == from) {
			return;
		}
		Push p = new Push();
		p.id = pushes.size() + 1;
		p.to = to;
		p.sel = s;
		p.type = type;
		p.title = s.title;
		p.content = content;
		p.time = now();
		pushes.add(p);
	}

	private synchronized byte[] picture(String sid, String side) {
		Sel s = select(sid);
		return s == null ? null : "A".equals(side) ? s.pics[0] : "B".equals(side) ? s.pics[1] : null;
	}

	private JSONObject json(User u) {
		JSONObject o = new JSONObject();
		o.put("u_id", u.id);
		o.put("u_phone", u.phone);
		o.put("u_sex", u.sex);
		o.put("u_url", null);
		o.put("u_catgory", u.catgory);
		return o;
	}

	private JSONObject json(Sel s, User me) {
		JSONObject o = new JSONObject();
		o.put("s_id", s.id);
		o.put("s_title", s.title);
		o.put("s_type", s.type);
		o.put("s_aval", s.aval);
		o.put("s_bval", s.bval);
		o.put("s_ajpg", s.ajpg);
		o.put("s_bjpg", s.bjpg);
		o.put("s_a", s.a);
		o.put("s_b", s.b);
		o.put("s_totle", s.totle);
		o.put("s_talk", s.talk);
		o.put("s_adress", s.adress);
		o.put("s_time", s.time);
		o.put("user", json(s.author));
		o.put("show", s.shown ? 1 : 0);
		o.put("showmsg", s.shown ? null : "该选择已被删除");
		Integer choice = me == null ? null : s.votes.get(me.id);
		o.put("mychoose", choice == null ? -1 : choice);
		o.put("mysize", mysize(s, me));
		return o;
	}

	private JSONObject json(Msg m, User me) {
		JSONObject o = new JSONObject();
		o.put("id", m.id);
		o.put("m_content", m.content);
		o.put("m_level", m.level);
		o.put("m_time", m.time);
		o.put("m_yes", m.yes);
		o.put("user", json(m.user));
		o.put("flag", me != null && m.likes.contains(me.id) ? 0 : 1);
		o.put("to_mid", m.toMid);
		return o;
	}

	private JSONObject json(Push p) {
		JSONObject o = new JSONObject();
		o.put("p_id", p.id);
		o.put("p_title", p.title);
		o.put("p_content", p.content);
		o.put("p_time", p.time);
		o.put("state", p.state);
		o.put("s_id", p.sel.id);
		o.put("show", p.sel.shown ? 1 : 0);
		o.put("showmsg", p.sel.shown ? null : "该选择已被删除");
		return o;
	}

	private int mysize(Sel s, User me) {
		int n = 0;
		for (Msg m : msgs) {
			if (m.sel == s && me != null && m.user == me) {
				n++;
			}
		}
		return n;
	}

	private User user(String id) {
		int uid = (int) parse(id, 0);
		return uid > 0 && uid <= users.size() ? users.get(uid - 1) : null;
	}

	private Sel select(String id) {
		long sid = parse(id, 0);
		return sid > 0 && sid <= selects.size() ? selects.get((int) sid - 1) : null;
	}

	/** Page "no" (from 1) of "number" items (10 when not sent). */
	private static JSONArray page(List<JSONObject> all, Map<String, String> f) {
		int no = Math.max(1, num(f, "no", 1)), number = Math.max(1, num(f, "number", 10));
		int from = Math.min(all.size(), (no - 1) * number);
		return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + number))));
	}

	private static JSONObject ok(String msg) {
		JSONObject r = new JSONObject();
		r.put("datastate", "1");
		r.put("msg", msg == null ? "成功" : msg);
		r.put("state", 1);
		return r;
	}

	private static JSONObject refuse(String msg) {
		JSONObject r = new JSONObject();
		r.put("datastate", "0");
		r.put("msg", msg);
		r.put("state", 0);
		return r;
	}

	private static byte[] png(String base64) {
		return base64 == null || base64.isEmpty() ? null : Base64.getMimeDecoder().decode(base64);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static int num(Map<String, String> f, String name, int dflt) {
		return (int) parse(f.get(name), dflt);
	}

	private static long parse(String s, long dflt) {
		try {
			return s == null ? dflt : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> f = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
		ex.close();
	}
}
