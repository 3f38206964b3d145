/*
 * Backend stand-in, the logic behind BackendServer: data seeded from data.json, users, sessions, code
 * pools, bids, tasks, addresses and logs kept in memory; answers the CustomNetwork API with
 * {status, message, data}. OldApi answers the old NativeMgr calls from the same state.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

class Backend {
	static final String SECRET = "YYAPISECRET";
	final JSONObject d;
	final String base;
	final long t0 = System.currentTimeMillis();
	final Map<Integer, JSONObject> games = new LinkedHashMap<>(), units = new LinkedHashMap<>(), tasks = new LinkedHashMap<>(), products = new LinkedHashMap<>();
	final List<JSONObject> gifts = new ArrayList<>(), auctions = new ArrayList<>();
	final Map<String, LinkedList<String>> pools = new HashMap<>();
	final Map<Long, User> users = new HashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final Set<String> imageNames = new HashSet<>();
	final Map<String, String> sms = new HashMap<>();
	final Random rnd = new Random();
	int seq = 10000;

	static class Err extends RuntimeException {
		final int status;

		Err(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static class Req {
		final Map<String, String> p;
		final byte[] file;
		final String cookie;
		int status = 200;
		String msg = "成功";

		Req(Map<String, String> p, byte[] file, String cookie) {
			this.p = p;
			this.file = file;
			this.cookie = cookie;
		}

		String s(String k) {
			return p.get(k);
		}

		int i(String k, int def) {
			String v = p.get(k);
			if (v == null || v.trim().isEmpty()) return def;
			try {
				return Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				throw new Err(400, "参数错误：" + k);
			}
		}

		long l(String k) {
			try {
				return p.get(k) == null ? 0 : Long.parseLong(p.get(k).trim());
			} catch (NumberFormatException e) {
				throw new Err(400, "参数错误：" + k);
			}
		}

		int i(String k) {
			if (p.get(k) == null) throw new Err(400, "缺少参数：" + k);
			return i(k, 0);
		}
	}

	static class User {
		final long uid;
		String nick = "", avatar = "avatar.png", mobile, email = "", signDay;
		int points, coins, exp;
		final Set<Integer> follows = new LinkedHashSet<>(), notices = new LinkedHashSet<>(), read = new HashSet<>();
		final Map<Integer, JSONObject> codes = new LinkedHashMap<>();
		final Map<Integer, UTask> tasks = new LinkedHashMap<>();
		final Map<Integer, String[]> sms = new HashMap<>();
		final Map<Integer, Long> newsRead = new HashMap<>();
		final List<JSONObject> pointLog = new ArrayList<>(), coinLog = new ArrayList<>(), addresses = new ArrayList<>(),
				rewards = new ArrayList<>(), messages = new ArrayList<>(), exchanges = new ArrayList<>(), tao = new ArrayList<>();

		User(long uid) {
			this.uid = uid;
		}
	}

	static class UTask {
		final int id, taskId;
		int progress;
		boolean done;
		String code;

		UTask(int id, int taskId) {
			this.id = id;
			this.taskId = taskId;
		}
	}

	static class Session {
		final long uid, created = System.currentTimeMillis();
		final String mid;
		boolean out;

		Session(long uid, String mid) {
			this.uid = uid;
			this.mid = mid;
		}
	}

	Backend(InputStream in, String base) throws IOException {
		this.base = base;
		d = JSON.parseObject(new String(BackendServer.read(in), "UTF-8"));
		for (JSONObject g : list(d, "games")) games.put(g.getIntValue("id"), g);
		for (JSONObject g : list(d, "gifts")) {
			gifts.add(g);
			addUnit(g, g);
			for (JSONObject t : list(g, "tiers")) addUnit(t, g);
		}
		for (JSONObject t : list(d, "tasks")) {
			tasks.put(t.getIntValue("id"), t);
			pools.put("t" + t.getIntValue("id"), new LinkedList<>(strs(t, "codes")));
		}
		for (JSONObject p : list(d, "products")) {
			products.put(p.getIntValue("productId"), p);
			pools.put("p" + p.getIntValue("productId"), new LinkedList<>(strs(p, "codes")));
		}
		for (JSONObject a : list(d, "auctions")) {
			auctions.add(a);
			pools.put("a" + a.getIntValue("actId"), new LinkedList<>(strs(a, "codes")));
			for (JSONObject rd : list(a, "rounds")) {
				rd.put("_start", at(rd.getIntValue("start")));
				rd.put("_end", at(rd.getIntValue("end")));
				if (rd.getJSONArray("bids") == null) rd.put("bids", new JSONArray());
				for (JSONObject b : list(rd, "bids")) b.put("time", at(b.getIntValue("min")));
			}
		}
		collectImages(d);
		imageNames.add("avatar.png");
	}

	private void addUnit(JSONObject u, JSONObject root) {
		int id = u.containsKey("privId") ? u.getIntValue("privId") : u.getIntValue("id");
		u.put("_id", id);
		u.put("_root", root.getIntValue("id"));
		units.put(id, u);
		pools.put("g" + id, new LinkedList<>(strs(u, "codes")));
	}

	private void collectImages(Object o) {
		if (o instanceof JSONObject) {
			for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
				if (e.getKey().equals("image")) imageNames.add((String) e.getValue());
				collectImages(e.getValue());
			}
		} else if (o instanceof JSONArray) {
			for (Object x : (JSONArray) o) collectImages(x);
		}
	}

	// ---------------------------------------------------------------- helpers

	static List<JSONObject> list(JSONObject o, String k) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = o.getJSONArray(k);
		if (a != null) for (Object x : a) l.add((JSONObject) x);
		return l;
	}

	static List<String> strs(JSONObject o, String k) {
		List<String> l = new ArrayList<>();
		JSONArray a = o.getJSONArray(k);
		if (a != null) for (Object x : a) l.add(String.valueOf(x));
		return l;
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static String json(Object o) {
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
	}

	static <T> List<T> page(List<T> l, int from, int lim) {
		return from >= l.size() || from < 0 ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + lim)));
	}

	static <T> List<T> page(List<T> l, Req r, int limit) {
		int lim = Math.max(1, r.i("limit", limit));
		return page(l, Math.max(0, r.i("page", 0)) * lim, lim);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String fmt(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}

	static String fmt(long ms) {
		return fmt(ms, "yyyy-MM-dd HH:mm");
	}

	static long now() {
		return System.currentTimeMillis();
	}

	long at(int minutes) {
		return t0 + minutes * 60000L;
	}

	String img(String name) {
		return name == null ? "" : base + "img/" + name;
	}

	byte[] image(String name) {
		byte[] b = images.get(name);
		if (b == null && imageNames.contains(name)) {
			int[] px = new int[96 * 96];
			Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
			BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			im.setRGB(0, 0, 96, 96, px, 0, 96);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(im, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			images.put(name, b = out.toByteArray());
		}
		return b;
	}

	JSONObject game(int id) {
		JSONObject g = games.get(id);
		if (g == null) throw new Err(404, "游戏不存在");
		return g;
	}

	JSONObject unit(int id) {
		JSONObject u = units.get(id);
		if (u == null) throw new Err(404, "礼包不存在");
		return u;
	}

	JSONObject root(JSONObject unit) {
		return units.get(unit.getIntValue("_root"));
	}

	JSONObject task(int id) {
		JSONObject t = tasks.get(id);
		if (t == null) throw new Err(404, "任务不存在");
		return t;
	}

	/** Gift state: 1 sending, 2 taohao, 3 to come (book), 4 taohao countdown. */
	int status(JSONObject unit) {
		JSONObject g = root(unit);
		String s = g.getString("state");
		if ("taowait".equals(s)) return countdown(g) > 0 ? 4 : 2;
		return "taohao".equals(s) ? 2 : "todo".equals(s) ? 3 : 1;
	}

	String stateName(JSONObject unit) {
		int s = status(unit);
		return s == 1 ? "ing" : s == 2 ? "taohao" : "todo";
	}

	long countdown(JSONObject g) {
		return Math.max(0, g.getIntValue("countdown") - (now() - t0) / 1000);
	}

	int got(JSONObject g) {
		int n = g.getIntValue("got");
		for (JSONObject t : list(g, "tiers")) n += t.getIntValue("got");
		return n;
	}

	String gotCode(User u, JSONObject g) {
		if (u == null) return "";
		JSONObject c = u.codes.get(g.getIntValue("_id"));
		for (JSONObject t : list(g, "tiers")) if (c == null) c = u.codes.get(t.getIntValue("_id"));
		return c == null ? "" : c.getString("code");
	}

	JSONArray items(List<JSONObject> gs, User u) {
		JSONArray a = new JSONArray();
		for (JSONObject g : gs) {
			a.add(o("giftId", g.getIntValue("id"), "actType", g.getString("actType"), "giftType", g.getString("actType"), "name", g.getString("name"),
					"imageUrl", img(g.getString("image")), "label", g.getString("label"), "objType", 1, "externalUrl", "",
					"status", stateName(g), "got", gotCode(u, g)));
		}
		return a;
	}

	List<JSONObject> sorted(List<JSONObject> l, Comparator<JSONObject> c, int max) {
		List<JSONObject> s = new ArrayList<>(l);
		s.sort(c);
		return page(s, 0, max);
	}

	Comparator<JSONObject> newest() {
		return (a, b) -> b.getIntValue("min") - a.getIntValue("min");
	}

	Comparator<JSONObject> hottest() {
		return (a, b) -> b.getIntValue("hot") + got(b) - a.getIntValue("hot") - got(a);
	}

	List<JSONObject> giftsOf(String platform, int gameId) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : gifts) {
			JSONObject game = games.get(g.getIntValue("gameId"));
			if ((platform == null || platform.equals(game.getString("platform"))) && (gameId == 0 || gameId == game.getIntValue("id"))) l.add(g);
		}
		return l;
	}

	int fans(int gameId) {
		int n = game(gameId).getIntValue("fans");
		for (User u : users.values()) if (u.follows.contains(gameId)) n++;
		return n;
	}

	int grade(User u) {
		return u.exp / 100 + 1;
	}

	void earn(User u, boolean coins, int v, String why) {
		if (coins) u.coins += v;
		else u.points += v;
		if (!coins && v > 0) u.exp += v;
		(coins ? u.coinLog : u.pointLog).add(0, o("description", why, "amount", v, "time", fmt(now())));
	}

	void message(User u, String title, String content) {
		u.messages.add(0, o("messageId", ++seq, "title", title, "content", content, "time", fmt(now())));
	}

	JSONObject reward(User u, String name, String image, int value, String card, String type, JSONObject addr) {
		int id = ++seq;
		JSONObject w = o("userProdId", id, "imageUrl", img(image), "name", name, "value", value, "count", 1, "date", fmt(now()),
				"cardNum", card, "awardType", type, "address", addrCopy(addr, id));
		u.rewards.add(0, w);
		return w;
	}

	static JSONObject addrCopy(JSONObject a, int userProdId) {
		if (a == null) return null;
		JSONObject c = new JSONObject(new LinkedHashMap<>(a));
		c.put("userProdId", userProdId);
		return c;
	}

	// ---------------------------------------------------------------- sessions

	long udb(String t) {
		int dot = t == null ? -1 : t.indexOf('.');
		if (dot > 3 && t.startsWith("UDB")) {
			String id = t.substring(3, dot);
			if (id.matches("\\d{1,18}") && t.substring(dot + 1).equals(md5("udb-stand-in:" + id))) return Long.parseLong(id);
		}
		throw new Err(1050, "登录凭证无效");
	}

	User userOf(long uid) {
		User u = users.get(uid);
		if (u == null) {
			users.put(uid, u = new User(uid));
			JSONObject n = d.getJSONObject("newUser");
			u.points = n.getIntValue("points");
			u.coins = n.getIntValue("coins");
			u.pointLog.add(o("description", "新用户奖励", "amount", u.points, "time", fmt(now())));
			u.coinLog.add(o("description", "新用户奖励", "amount", u.coins, "time", fmt(now())));
		}
		return u;
	}

	String session(User u, Req r) {
		String token = md5(u.uid + ":" + now() + ":" + rnd.nextLong());
		sessions.put(token, new Session(u.uid, r.s("mid")));
		return token;
	}

	User user(Req r) {
		Session s = r.s("token") == null ? null : sessions.get(r.s("token"));
		if (s == null) throw new Err(401, "需要登录");
		if (s.out) throw new Err(432, "已退出登录，请重新登录");
		if (now() - s.created > d.getIntValue("sessionMinutes") * 60000L) throw new Err(431, "登录已过期");
		if (s.mid != null && !s.mid.equals(r.s("mid"))) throw new Err(433, "账号已在其他设备登录");
		return users.get(s.uid);
	}

	User opt(Req r) {
		try {
			return user(r);
		} catch (Err e) {
			return null;
		}
	}

	void verify(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (!e.getKey().equals("verify")) sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		String v = p.get("verify");
		if (v == null || !v.equalsIgnoreCase(md5(sb + SECRET))) throw new Err(403, "签名校验失败");
	}

	/** Settles ended auction rounds and sends due gift reminders. */
	void tick() {
		for (JSONObject a : auctions) {
			for (JSONObject rd : list(a, "rounds")) if (!rd.containsKey("_done") && now() >= rd.getLongValue("_end")) settle(a, rd);
		}
		for (User u : users.values()) {
			for (Iterator<Integer> it = u.notices.iterator(); it.hasNext(); ) {
				JSONObject g = units.get(it.next());
				int st = status(g);
				if (st == 1 || st == 2) {
					message(u, "开始提醒", "「" + g.getString("name") + "」已开始" + (st == 2 ? "淘号" : "发号"));
					it.remove();
				}
			}
		}
	}

	void settle(JSONObject a, JSONObject rd) {
		rd.put("_done", true);
		List<JSONObject> bids = list(rd, "bids");
		bids.sort((x, y) -> y.getIntValue("points") - x.getIntValue("points"));
		for (JSONObject b : bids) {
			User u = users.get(b.getLongValue("uid"));
			int pts = b.getIntValue("points");
			if (u != null) {
				if (u.points < pts) continue;
				earn(u, false, -pts, "竞拍获胜：" + a.getString("name"));
				reward(u, a.getString("name"), a.getString("image"), a.getIntValue("point"), pools.get("a" + a.getIntValue("actId")).poll(), "auction", null);
				message(u, "竞拍成功", "恭喜您以" + pts + "积分赢得「" + a.getString("name") + "」，请在我的奖品中查看。");
			}
			rd.put("_winner", b);
			a.put("left", Math.max(0, a.getIntValue("left") - 1));
			return;
		}
	}

	// ---------------------------------------------------------------- dispatch

	String handle(String path, Req r) {
		Object data;
		try {
			verify(r.p);
			tick();
			data = call(path, r);
		} catch (Err e) {
			r.status = e.status;
			r.msg = e.getMessage();
			data = null;
		}
		return json(o("status", r.status, "message", r.msg, "data", data));
	}

	Object call(String path, Req r) {
		switch (path) {
			case "home/homeList": return homeList(r);
			case "home/homeAds": return homeAds();
			case "gift/allGifts": return allGifts(r);
			case "gift/hotSearch": return hotSearch();
			case "gift/searchGameTips": return searchTips(r.s("keyword"));
			case "gift/searchGames": return page(searchGames(r.s("keyword")), r, 100);
			case "gift/gameDetail": return gameDetail(r);
			case "game/following": return following(r);
			case "gift/detail": return giftDetail(r);
			case "gift/relate": return relate(r);
			case "gift/getCode": return getCode(r);
			case "gift/taoCode": return taoCode(r);
			case "gift/order": return order(r);
			case "gift/notice": return notice(r);
			case "activity/list": return activities(r);
			case "activity/detail": return auctionDetail(r);
			case "activity/auction": return bid(r);
			case "activity/auctionRecord": return bidRecords(r);
			case "activity/winningRecord": return winners(r);
			case "task/list": return taskList(r);
			case "task/detail": return taskDetail(r);
			case "task/challenge": return o("challenge", challenge(user(r), task(r.i("taskId")).getIntValue("id")));
			case "validate/send": return sendSms(r);
			case "task/accept": return accept(r);
			case "task/reward": return taskReward(r);
			case "task/my": return myTasks(r);
			case "account/login": return o("token", session(userOf(udb(r.s("udbToken"))), r));
			case "account/logout": return logout(r);
			case "account/register": return register(r);
			case "profile/updateInfo": return updateInfo(r);
			case "profile/info": return info(user(r));
			case "profile/points": return o("points", user(r).points, "list", page(user(r).pointLog, r, 100));
			case "profile/coins": return o("coins", user(r).coins, "list", page(user(r).coinLog, r, 100));
			case "profile/gifts": return myGifts(r);
			case "profile/orders": return myBookings(r);
			case "profile/address": return page(user(r).addresses, r, 50);
			case "profile/addAddress": return addAddress(r);
			case "profile/updateAddress": return updateAddress(r);
			case "profile/deleteAddress": return deleteAddress(r);
			case "profile/defaultAddress": return defaultAddress(user(r));
			case "profile/rewards": return page(user(r).rewards, r, 100);
			case "profile/changeRewardAddress": return changeRewardAddress(r);
			case "profile/messages": return messages(r);
			case "profile/signIn": return signIn(user(r));
			case "product/list": return productList(r);
			case "product/exchange": return exchange(r);
			case "system/version": return version(r);
			default: throw new Err(404, "接口不存在：" + path);
		}
	}

	// ---------------------------------------------------------------- home, search, games

	Object homeList(Req r) {
		User u = opt(r);
		List<JSONObject> gs = new ArrayList<>();
		if (u != null) for (int id : u.follows) gs.add(games.get(id));
		if (gs.isEmpty()) gs = sorted(new ArrayList<>(games.values()), (a, b) -> b.getIntValue("hot") - a.getIntValue("hot"), 6);
		JSONArray ga = new JSONArray();
		for (JSONObject g : gs) ga.add(o("gameId", g.getIntValue("id"), "name", g.getString("name"), "imageUrl", img(g.getString("image"))));
		return o("games", ga, "latestGifts", items(sorted(gifts, newest(), 8), u),
				"mobileGameGifts", items(sorted(giftsOf("mobile", 0), hottest(), 6), u),
				"clientGameGifts", items(sorted(giftsOf("client", 0), hottest(), 6), u),
				"webGameGifts", items(sorted(giftsOf("web", 0), hottest(), 6), u));
	}

	Object homeAds() {
		JSONArray a = new JSONArray();
		for (JSONObject ad : list(d, "ads")) {
			a.add(o("objType", ad.getIntValue("objType"), "actId", ad.getIntValue("actId"), "giftType", ad.getString("giftType"),
					"taskType", ad.getIntValue("taskType"), "externalUrl", ad.containsKey("url") ? base + ad.getString("url") : "",
					"adImageUrl", img(ad.getString("image")), "adText", ad.getString("adText"), "pos", ad.getIntValue("pos")));
		}
		return a;
	}

	static String pick(String v, String... pairs) {
		for (int i = 0; v != null && i < pairs.length; i += 2) if (pairs[i].equals(v)) return pairs[i + 1];
		return v;
	}

	Object allGifts(Req r) {
		String plat = pick(r.s("gamePlatOpt"), "SELECT_GAMEPLAT_MOBILE", "mobile", "SELECT_GAMEPLAT_MMO", "client", "SELECT_GAMEPLAT_WEBGAME", "web");
		String label = pick(r.s("actTypeOpt"), "SELECT_ACTTYPE_JIHUOMA", "激活码", "SELECT_ACTTYPE_TREASURE", "珍惜",
				"SELECT_ACTTYPE_EXCLUSIVE", "独家", "SELECT_ACTTYPE_XINSHOUKA", "新手卡", "SELECT_ACTTYPE_TEQUAN", "特权");
		String send = pick(r.s("sendTypeOpt"), "SELECT_SENDTYPE_SEND", "1", "SELECT_SENDTYPE_BEFORE", "34", "SELECT_SENDTYPE_TAO", "2");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : giftsOf(plat, 0)) {
			if ((label == null || label.equals(g.getString("label"))) && (send == null || send.contains(String.valueOf(status(g))))) l.add(g);
		}
		String sort = r.s("sortOpt");
		Comparator<JSONObject> score = (a, b) -> Double.compare(games.get(a.getIntValue("gameId")).getDoubleValue("score"), games.get(b.getIntValue("gameId")).getDoubleValue("score"));
		l.sort("HOT".equals(sort) ? hottest() : "SCORE_DESC".equals(sort) ? score.reversed() : "SCORE_ASC".equals(sort) ? score : newest());
		return items(page(l, r, 10), opt(r));
	}

	Object hotSearch() {
		JSONObject w = d.getJSONObject("hotWords"), out = new JSONObject(true);
		for (String k : w.keySet()) {
			JSONArray a = new JSONArray();
			for (String s : strs(w, k)) a.add(o("name", s));
			out.put(k, a);
		}
		return out;
	}

	static boolean has(String text, String keyword) {
		return keyword != null && !keyword.trim().isEmpty() && text.toLowerCase().contains(keyword.trim().toLowerCase());
	}

	List<String> searchTips(String k) {
		List<String> l = new ArrayList<>();
		for (JSONObject g : games.values()) if (has(g.getString("name"), k)) l.add(g.getString("name"));
		return page(l, 0, 10);
	}

	List<JSONObject> searchGames(String k) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : games.values()) {
			boolean hit = has(g.getString("name"), k);
			for (JSONObject gift : giftsOf(null, g.getIntValue("id"))) hit |= has(gift.getString("name"), k);
			if (hit) l.add(o("gameId", g.getIntValue("id"), "gameName", g.getString("name"), "imageUrl", img(g.getString("image")), "intro", g.getString("intro")));
		}
		return l;
	}

	Object gameDetail(Req r) {
		JSONObject g = game(r.i("gameId"));
		User u = opt(r);
		int id = g.getIntValue("id");
		List<JSONObject> others = new ArrayList<>(gifts);
		others.removeAll(giftsOf(null, id));
		return o("gameDetail", o("imageUrl", img(g.getString("image")), "gameName", g.getString("name"), "intro", g.getString("intro"),
				"following", u != null && u.follows.contains(id) ? 1 : 0),
				"relateGifts", items(giftsOf(null, id), u), "latestGifts", items(sorted(others, newest(), 5), u));
	}

	void follow(User u, int gameId, boolean on) {
		game(gameId);
		if (on && u.follows.add(gameId)) event(u, "follow:" + gameId);
		if (!on) u.follows.remove(gameId);
	}

	Object following(Req r) {
		User u = user(r);
		String a = r.s("action");
		if (!"1".equals(a) && !"0".equals(a)) throw new Err(400, "参数错误：action");
		follow(u, r.i("gameId"), "1".equals(a));
		r.msg = "1".equals(a) ? "预定成功" : "已取消预订";
		return null;
	}

	// ---------------------------------------------------------------- gifts

	boolean met(User u, JSONObject unit) {
		JSONObject g = root(unit);
		String c = g.getString("condition");
		if (u == null) return "COMMON".equals(c) && !unit.containsKey("grade");
		if (unit.getIntValue("grade") > grade(u)) return false;
		return "TDOU".equals(c) ? u.points >= g.getIntValue("points") : !"SMS".equals(c) || u.mobile != null;
	}

	JSONObject unitData(User u, JSONObject unit) {
		JSONObject g = root(unit);
		JSONObject c = u == null ? null : u.codes.get(unit.getIntValue("_id"));
		return o("getCodeCondition", g.getString("condition"), "got", c == null ? "" : c.getString("code"), "gotCount", unit.getIntValue("got"),
				"left", pools.get("g" + unit.getIntValue("_id")).size(), "activationIntro", g.getString("intro"), "points", g.getIntValue("points"),
				"status", status(unit), "meetedCondition", met(u, unit) ? 1 : 0, "desc", unit.getString("desc"), "countdown", countdown(g));
	}

	Object giftDetail(Req r) {
		JSONObject g = root(unit(r.i("giftId")));
		User u = opt(r);
		JSONObject x = o("imageUrl", img(g.getString("image")), "giftName", g.getString("name"), "gameId", g.getIntValue("gameId"),
				"following", u != null && u.follows.contains(g.getIntValue("gameId")) ? 1 : 0, "activationIntro", g.getString("intro"));
		if (g.containsKey("tiers")) {
			JSONArray a = new JSONArray();
			for (JSONObject t : list(g, "tiers")) {
				JSONObject td = unitData(u, t);
				td.putAll(o("imageUrl", img(t.getString("image")), "name", t.getString("name"), "privId", t.getIntValue("privId"), "privType", t.getIntValue("privType")));
				a.add(td);
			}
			x.put("tqGifts", a);
		} else {
			x.put("fhGift", unitData(u, g));
		}
		return x;
	}

	Object relate(Req r) {
		JSONObject g = root(unit(r.i("giftId")));
		JSONObject game = game(g.getIntValue("gameId"));
		List<JSONObject> l = giftsOf(null, game.getIntValue("id"));
		for (JSONObject x : giftsOf(game.getString("platform"), 0)) if (!l.contains(x)) l.add(x);
		l.remove(g);
		return items(page(l, r, 50), opt(r));
	}

	/** Hands out one code of the unit's pool to the user (once per user). */
	String claim(User u, int id) {
		JSONObject unit = unit(id), g = root(unit);
		if (unit.containsKey("tiers")) throw new Err(400, "请选择特权档位");
		if (u.codes.containsKey(id)) throw new Err(1002, "您已经领取过该礼包");
		int st = status(unit);
		if (st != 1) throw new Err(1003, st == 2 ? "礼包已发完，请去淘号" : "礼包尚未开始发号");
		String c = g.getString("condition");
		if ("SMS".equals(c) && u.mobile == null) throw new Err(13, "需要绑定手机");
		if ("TDOU".equals(c) && u.points < g.getIntValue("points")) throw new Err(1004, "积分不足，需要" + g.getIntValue("points") + "积分");
		if (unit.getIntValue("grade") > grade(u)) throw new Err(1005, "等级不足，需要Lv" + unit.getIntValue("grade"));
		String code = pools.get("g" + id).poll();
		if (code == null) throw new Err(1006, "礼包已经领完了");
		if ("TDOU".equals(c)) earn(u, false, -g.getIntValue("points"), "领取礼包：" + g.getString("name"));
		unit.put("got", unit.getIntValue("got") + 1);
		String name = unit == g ? g.getString("name") : g.getString("name") + "-" + unit.getString("name");
		u.codes.put(id, o("code", code, "time", now(), "unit", id, "name", name));
		event(u, "getCode:" + g.getIntValue("id"));
		return code;
	}

	Object getCode(Req r) {
		String code = claim(user(r), r.i("giftId"));
		r.msg = "领取成功";
		return code;
	}

	Object taoCode(Req r) {
		User u = user(r);
		JSONObject unit = unit(r.i("giftId")), g = root(unit);
		if (status(unit) != 2) throw new Err(1007, "该礼包暂未开放淘号");
		List<String> a = page(strs(g, "tao"), r, 10);
		for (String code : a) {
			boolean seen = false;
			for (JSONObject t : u.tao) seen |= code.equals(t.getString("code"));
			if (!seen) u.tao.add(0, o("id", String.valueOf(g.getIntValue("id")), "name", g.getString("name"), "img", img(g.getString("image")), "code", code, "get_time", fmt(now())));
		}
		return a;
	}

	Object order(Req r) {
		follow(user(r), root(unit(r.i("giftId"))).getIntValue("gameId"), true);
		r.msg = "预定成功";
		return null;
	}

	Object notice(Req r) {
		User u = user(r);
		JSONObject unit = unit(r.i("giftId"));
		int st = status(unit);
		if (st != 3 && st != 4) throw new Err(1008, "该礼包无需提醒");
		r.msg = u.notices.add(unit.getIntValue("_id")) ? "设置成功，开始时将提醒您" : "已经设置过提醒";
		return null;
	}

	// ---------------------------------------------------------------- activities and auctions

	Object activities(Req r) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : list(d, "activities")) {
			if (at(a.getIntValue("endDay") * 1440) < now()) continue;
			l.add(o("imageUrl", img(a.getString("image")), "title", a.getString("title"), "startTime", fmt(at(a.getIntValue("startDay") * 1440), "yyyy.MM.dd"),
					"endTime", fmt(at(a.getIntValue("endDay") * 1440), "yyyy.MM.dd"), "actType", a.getIntValue("actType"), "giftId", a.getIntValue("giftId"),
					"giftType", a.getString("giftType"), "goodsId", a.getIntValue("goodsId"), "actUrl", a.containsKey("url") ? base + a.getString("url") : "",
					"taskType", a.getIntValue("taskType"), "actId", a.getIntValue("actId")));
		}
		return page(l, r, 50);
	}

	JSONObject auction(Req r) {
		String gift = r.s("giftId"), goods = r.s("goodsId") != null ? r.s("goodsId") : r.s("goodId"), act = r.s("actId");
		for (JSONObject a : auctions) {
			if (gift != null && gift.equals(a.getString("giftId")) || goods != null && goods.equals(a.getString("goodsId")) || act != null && act.equals(a.getString("actId"))) return a;
		}
		throw new Err(404, "活动不存在");
	}

	JSONObject round(JSONObject a, int id) {
		for (JSONObject rd : list(a, "rounds")) if (rd.getIntValue("roundId") == id) return rd;
		throw new Err(404, "场次不存在");
	}

	/** 0 ended, 1 running, 2 to come. */
	static int roundStatus(JSONObject rd) {
		return now() < rd.getLongValue("_start") ? 2 : now() < rd.getLongValue("_end") ? 1 : 0;
	}

	static int maxPrice(JSONObject rd, long uid, boolean last) {
		int max = 0;
		for (JSONObject b : list(rd, "bids")) {
			if (uid < 0 || b.getLongValue("uid") == uid) max = last ? b.getIntValue("points") : Math.max(max, b.getIntValue("points"));
		}
		return max;
	}

	Object auctionDetail(Req r) {
		JSONObject a = auction(r);
		User u = opt(r);
		long uid = u == null ? 0 : u.uid;
		JSONArray rs = new JSONArray();
		for (JSONObject rd : list(a, "rounds")) {
			int st = roundStatus(rd);
			long dur = st == 1 ? rd.getLongValue("_end") - now() : st == 2 ? rd.getLongValue("_start") - now() : 0;
			rs.add(o("roundId", rd.getIntValue("roundId"), "duration", dur / 1000, "status", st, "auctionInstr", rd.getString("instr"),
					"maxPrice", maxPrice(rd, -1, false), "startPrice", rd.getIntValue("startPrice"), "incriPrice", rd.getIntValue("incriPrice"),
					"myPrice", u == null ? 0 : maxPrice(rd, uid, true), "myMaxPrice", u == null ? 0 : maxPrice(rd, uid, false)));
		}
		boolean isGift = a.getIntValue("actType") == 3;
		JSONObject x = o("actId", a.getIntValue("actId"), isGift ? "giftId" : "goodsId", a.getIntValue(isGift ? "giftId" : "goodsId"), "actType", a.getIntValue("actType"),
				"imageUrl", img(a.getString("image")), "instr", a.getString("instr"), "name", a.getString("name"), "userPoints", u == null ? 0 : u.points,
				"descDetail", a.getString("desc"), "left", a.getIntValue("left"), "point", a.getIntValue("point"), "rounds", rs);
		return o(isGift ? "gift" : "goods", x);
	}

	Object bid(Req r) {
		User u = user(r);
		JSONObject a = auction(r), rd = round(a, r.i("roundId"));
		int pts = r.i("points"), st = roundStatus(rd), max = maxPrice(rd, -1, false);
		if (st != 1) throw new Err(1010, st == 2 ? "本场竞拍尚未开始" : "本场竞拍已结束");
		int min = max == 0 ? rd.getIntValue("startPrice") : max + rd.getIntValue("incriPrice");
		if (pts < min) throw new Err(1011, "出价不能低于" + min + "积分");
		if (pts > u.points) throw new Err(1012, "积分不足");
		rd.getJSONArray("bids").add(o("uid", u.uid, "nick", u.nick.isEmpty() ? String.valueOf(u.uid) : u.nick, "points", pts, "time", now()));
		event(u, "bid");
		r.msg = "出价成功";
		return null;
	}

	Object bidRecords(Req r) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject b : list(round(auction(r), r.i("roundId")), "bids")) {
			l.add(0, o("nickname", b.getString("nick"), "price", b.getIntValue("points"), "time", fmt(b.getLongValue("time"))));
		}
		return page(l, r, 100);
	}

	Object winners(Req r) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject rd : list(auction(r), "rounds")) {
			JSONObject w = rd.getJSONObject("_winner");
			if (w != null && (r.s("roundId") == null || r.i("roundId") == rd.getIntValue("roundId"))) {
				l.add(o("nickname", w.getString("nick"), "price", w.getIntValue("points"), "time", fmt(w.getLongValue("time")), "roundId", rd.getIntValue("roundId")));
			}
		}
		return page(l, r, 100);
	}

	// ---------------------------------------------------------------- tasks

	/** Counts a user's action towards every accepted task whose goal it matches. */
	void event(User u, String ev) {
		for (UTask ut : u.tasks.values()) {
			String goal = tasks.get(ut.taskId).getString("goal");
			if (!ut.done && goal != null && !goal.isEmpty() && (ev.equals(goal) || ev.startsWith(goal + ":"))) ut.progress++;
		}
	}

	List<Integer> children(JSONObject t) {
		List<Integer> l = new ArrayList<>();
		JSONArray a = t.getJSONArray("children");
		if (a != null) for (Object x : a) l.add((Integer) x);
		return l;
	}

	int max(JSONObject t) {
		return t.getIntValue("type") == 1 ? children(t).size() : Math.max(1, t.getIntValue("max"));
	}

	int progress(User u, JSONObject t) {
		UTask ut = u == null ? null : u.tasks.get(t.getIntValue("id"));
		if (ut == null) return 0;
		if (t.getIntValue("type") == 1) {
			int n = 0;
			for (int c : children(t)) n += status(u, tasks.get(c)) == 3 ? 1 : 0;
			return n;
		}
		String goal = t.getString("goal");
		return goal == null || goal.isEmpty() ? max(t) : Math.min(ut.progress, max(t));
	}

	long minutesLeft(JSONObject t) {
		return t.getIntValue("taskType") == 1 ? Math.max(0, (at(t.getIntValue("end")) - now()) / 60000) : 0;
	}

	/** 0 not accepted, 1 in progress, 2 reward to claim, 3 done, 4 expired. */
	int status(User u, JSONObject t) {
		UTask ut = u == null ? null : u.tasks.get(t.getIntValue("id"));
		if (ut != null && ut.done) return 3;
		if (t.getIntValue("taskType") == 1 && minutesLeft(t) <= 0) return 4;
		if (ut == null) return 0;
		return progress(u, t) >= max(t) ? 2 : 1;
	}

	static String rewardDesc(JSONObject t) {
		String s = (t.getIntValue("points") > 0 ? t.getIntValue("points") + "积分" : "") + (t.getIntValue("coins") > 0 ? t.getIntValue("coins") + "金币" : "");
		return "奖励：" + s + (t.containsKey("codes") ? "+激活码" : "");
	}

	JSONObject taskItem(User u, JSONObject t) {
		UTask ut = u == null ? null : u.tasks.get(t.getIntValue("id"));
		return o("taskId", t.getIntValue("id"), "type", t.getIntValue("type"), "name", t.getString("name"), "imageUrl", img(t.getString("image")),
				"rewardDescription", rewardDesc(t), "status", status(u, t), "taskcategory", t.getIntValue("category"), "taskType", t.getIntValue("taskType"),
				"currentProgress", progress(u, t), "maxProgress", max(t), "userTaskId", ut == null ? 0 : ut.id);
	}

	Object taskList(Req r) {
		User u = opt(r);
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject t : tasks.values()) {
			if (!t.containsKey("parent") && (r.s("taskcategory") == null || r.s("taskcategory").equals(t.getString("category")))) l.add(taskItem(u, t));
		}
		return page(l, r, 50);
	}

	Object taskDetail(Req r) {
		JSONObject t = task(r.i("taskId")), a = t.getJSONObject("action");
		User u = opt(r);
		UTask ut = u == null ? null : u.tasks.get(t.getIntValue("id"));
		JSONArray ch = new JSONArray();
		for (int c : children(t)) ch.add(o("taskId", c, "status", status(u, tasks.get(c)), "rewardDescription", rewardDesc(tasks.get(c))));
		return o("status", status(u, t), "needPhone", t.getIntValue("needPhone"), "taskType", t.getIntValue("taskType"), "time", minutesLeft(t),
				"currentProgress", progress(u, t), "maxProgress", max(t), "userTaskId", ut == null ? 0 : ut.id,
				"mainDescription", t.getString("main"), "rewardDescription", rewardDesc(t), "auditTime", "完成后即时发放",
				"otherDescription", t.getIntValue("type") == 1 ? "子任务需按顺序完成" : "", "activationDescription", t.getString("activation"),
				"activationCode", ut == null || ut.code == null ? "" : ut.code,
				"action", o("actionType", a.getIntValue("actionType"), "actionId", a.getIntValue("actionId"), "url", a.containsKey("url") ? base + a.getString("url") : ""),
				"child", ch);
	}

	String challenge(User u, int taskId) {
		String c = Long.toHexString(rnd.nextLong());
		u.sms.put(taskId, new String[]{null, null, c});
		return c;
	}

	Object sendSms(Req r) {
		User u = user(r);
		int id = task(r.i("taskId")).getIntValue("id");
		String m = r.s("mobile"), ch = r.s("challenge");
		if (m == null || !m.matches("1\\d{10}")) throw new Err(1025, "请输入正确的手机号");
		String[] s = u.sms.get(id);
		if (ch != null && s != null && s[2] != null && !ch.equals(s[2])) throw new Err(1026, "验证已失效，请重试");
		String code = String.format("%06d", rnd.nextInt(1000000));
		u.sms.put(id, new String[]{m, code, s == null ? null : s[2]});
		sms.put(m, code);
		System.out.println("[backend stand-in] SMS to " + m + ": " + code);
		r.msg = "短信发送成功";
		return null;
	}

	Object accept(Req r) {
		User u = user(r);
		JSONObject t = task(r.i("taskId"));
		int id = t.getIntValue("id"), st = status(u, t);
		if (st == 4) throw new Err(1020, "任务已过期");
		if (st != 0) throw new Err(1021, "任务已领取");
		if (t.containsKey("parent")) {
			JSONObject p = task(t.getIntValue("parent"));
			if (status(u, p) == 0) throw new Err(1022, "请先接受任务");
			int i = children(p).indexOf(id);
			if (i > 0 && status(u, tasks.get(children(p).get(i - 1))) != 3) throw new Err(1023, "请完成前置任务");
		}
		// smsCheck: the server asks an account without a verified phone for an SMS code (status 9)
		if (t.getIntValue("needPhone") == 1 || t.getIntValue("smsCheck") == 1 && u.mobile == null) {
			String code = r.s("enterCode");
			String[] s = u.sms.get(id);
			if (code == null) {
				r.status = 9;
				r.msg = "需要短信验证";
				return challenge(u, id);
			}
			if (s == null || s[1] == null || !s[1].equals(code.trim())) throw new Err(1024, "短信验证码错误");
			u.mobile = s[0];
			u.sms.remove(id);
		}
		UTask ut = new UTask(++seq, id);
		u.tasks.put(id, ut);
		startChild(u, t, 0);
		r.msg = "任务领取成功";
		return String.valueOf(ut.id);
	}

	/** A group's sub-tasks are taken one after another: accepting the group or finishing a sub-task starts the next. */
	void startChild(User u, JSONObject group, int i) {
		List<Integer> ch = children(group);
		if (i < ch.size() && !u.tasks.containsKey(ch.get(i))) u.tasks.put(ch.get(i), new UTask(++seq, ch.get(i)));
	}

	Object taskReward(Req r) {
		User u = user(r);
		int utid = r.i("userTaskId");
		UTask ut = null;
		for (UTask x : u.tasks.values()) if (x.id == utid) ut = x;
		if (ut == null) throw new Err(404, "任务不存在");
		JSONObject t = tasks.get(ut.taskId);
		int st = status(u, t), pts = t.getIntValue("points"), coins = t.getIntValue("coins");
		if (st == 3) throw new Err(1030, "奖励已领取");
		if (st != 2) throw new Err(1031, st == 4 ? "任务已过期" : "任务尚未完成");
		if (t.containsKey("codes") && (ut.code = pools.get("t" + t.getIntValue("id")).poll()) == null) throw new Err(1032, "激活码已发完");
		if (pts > 0) earn(u, false, pts, "任务奖励：" + t.getString("name"));
		if (coins > 0) earn(u, true, coins, "任务奖励：" + t.getString("name"));
		ut.done = true;
		if (t.containsKey("parent")) startChild(u, tasks.get(t.getIntValue("parent")), children(tasks.get(t.getIntValue("parent"))).indexOf(ut.taskId) + 1);
		String desc = "恭喜获得" + rewardDesc(t).substring(3).replace("激活码", "激活码 " + ut.code);
		r.msg = "领取成功";
		return o("code", 0, "desc", desc, "productType", ut.code != null ? "code" : pts > 0 ? "points" : "coins");
	}

	Object myTasks(Req r) {
		User u = user(r);
		List<JSONObject> l = new ArrayList<>();
		for (UTask ut : u.tasks.values()) l.add(0, taskItem(u, tasks.get(ut.taskId)));
		int lim = Math.max(1, r.i("limit", 100));
		return page(l, (Math.max(1, r.i("page", 1)) - 1) * lim, lim);
	}

	// ---------------------------------------------------------------- account and profile

	Object logout(Req r) {
		Session s = r.s("token") == null ? null : sessions.get(r.s("token"));
		if (s != null) s.out = true;
		r.msg = "已退出登录";
		return null;
	}

	void avatar(User u, byte[] file) {
		if (file == null || file.length == 0) return;
		u.avatar = "u" + u.uid + "_" + ++seq + ".jpg";
		images.put(u.avatar, file);
	}

	void nick(User u, String nick) {
		if (nick == null) return;
		if (nick.trim().isEmpty() || nick.trim().length() > 16) throw new Err(1070, "昵称需为1-16个字");
		u.nick = nick.trim();
	}

	Object register(Req r) {
		User u = userOf(udb(r.s("udbToken")));
		nick(u, r.s("nickName"));
		avatar(u, r.file);
		r.msg = "注册成功";
		return session(u, r);
	}

	Object updateInfo(Req r) {
		User u = user(r);
		nick(u, r.s("nickname"));
		avatar(u, r.file);
		r.msg = "修改成功";
		return o("avatarUrl", img(u.avatar));
	}

	int unread(User u) {
		int n = 0;
		for (JSONObject m : u.messages) n += u.read.contains(m.getIntValue("messageId")) ? 0 : 1;
		for (JSONObject m : list(d, "messages")) n += u.read.contains(m.getIntValue("id")) ? 0 : 1;
		return n;
	}

	Object info(User u) {
		int g = grade(u), cur = u.exp % 100;
		return o("nickname", u.nick, "avtarUrl", img(u.avatar), "yyno", String.valueOf(u.uid), "grade", g,
				"gradetips", "再获得" + (100 - cur) + "经验升到Lv" + (g + 1), "current", cur, "max", 100, "points", u.points, "gold", u.coins,
				"sign", fmt(now(), "yyyyMMdd").equals(u.signDay) ? 1 : 0, "messageCount", unread(u),
				"mobile", u.mobile == null ? "" : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), "email", u.email);
	}

	Object myGifts(Req r) {
		User u = user(r);
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : u.codes.values()) {
			JSONObject unit = units.get(c.getIntValue("unit")), g = root(unit);
			int days = g.getIntValue("expireDays");
			l.add(0, o("code", c.getString("code"), "imageUrl", img(unit.getString("image")), "name", c.getString("name"),
					"expireTime", days == 0 ? 0 : c.getLongValue("time") / 1000 + days * 86400L, "giftId", g.getIntValue("id"), "actType", g.getString("actType")));
		}
		return page(l, r, 50);
	}

	Object myBookings(Req r) {
		List<JSONObject> l = new ArrayList<>();
		for (int id : user(r).follows) {
			JSONObject g = games.get(id);
			l.add(o("name", g.getString("name"), "orderedCount", fans(id), "imageUrl", img(g.getString("image")), "gameId", id));
		}
		return page(l, r, 50);
	}

	JSONObject address(User u, String id) {
		for (JSONObject a : u.addresses) if (a.getString("addressId").equals(id)) return a;
		throw new Err(1040, "地址不存在");
	}

	void fillAddress(JSONObject a, Req r) {
		String name = r.s("realName"), phone = r.s("phone"), detail = r.s("detailAddress");
		if (name == null || name.trim().isEmpty()) throw new Err(1041, "请输入姓名");
		if (phone == null || !phone.matches("1\\d{10}")) throw new Err(1042, "请输入有效的手机号");
		if (detail == null || detail.trim().isEmpty()) throw new Err(1043, "请输入详细地址");
		int pid = r.i("provinceId", 0), cid = r.i("cityId", 0);
		String province = "", city = "";
		for (JSONObject p : list(d, "provinces")) {
			if (p.getIntValue("provinceId") != pid) continue;
			province = p.getString("name");
			for (JSONObject c : list(p, "cityList")) if (c.getIntValue("cityId") == cid) city = c.getString("name");
		}
		a.putAll(o("realName", name.trim(), "phone", phone, "detailAddress", detail.trim(), "proviceId", pid, "cityId", cid, "province", province, "city", city));
	}

	Object addAddress(Req r) {
		User u = user(r);
		JSONObject a = o("addressId", ++seq, "userProdId", 0, "defaultState", u.addresses.isEmpty() ? 1 : 0);
		fillAddress(a, r);
		u.addresses.add(a);
		r.msg = "添加成功";
		return a.getIntValue("addressId");
	}

	Object updateAddress(Req r) {
		User u = user(r);
		JSONObject a = address(u, r.s("addressId"));
		fillAddress(a, r);
		if ("1".equals(r.s("defaultState"))) for (JSONObject x : u.addresses) x.put("defaultState", x == a ? 1 : 0);
		r.msg = "修改成功";
		return null;
	}

	Object deleteAddress(Req r) {
		User u = user(r);
		JSONObject a = address(u, r.s("addressId"));
		u.addresses.remove(a);
		if (a.getIntValue("defaultState") == 1 && !u.addresses.isEmpty()) u.addresses.get(0).put("defaultState", 1);
		r.msg = "删除成功";
		return null;
	}

	Object defaultAddress(User u) {
		for (JSONObject a : u.addresses) if (a.getIntValue("defaultState") == 1) return a;
		return null;
	}

	Object changeRewardAddress(Req r) {
		User u = user(r);
		JSONObject a = address(u, r.s("addressId"));
		for (JSONObject w : u.rewards) {
			if (w.getString("userProdId").equals(r.s("userProdId"))) {
				w.put("address", addrCopy(a, w.getIntValue("userProdId")));
				r.msg = "修改成功";
				return null;
			}
		}
		throw new Err(404, "奖品不存在");
	}

	Object messages(Req r) {
		User u = user(r);
		List<JSONObject> all = new ArrayList<>(u.messages);
		for (JSONObject m : list(d, "messages")) {
			all.add(o("messageId", m.getIntValue("id"), "title", m.getString("title"), "content", m.getString("content"), "time", fmt(at(m.getIntValue("min")))));
		}
		all.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : page(all, r, 20)) {
			JSONObject c = new JSONObject(new LinkedHashMap<>(m));
			c.put("read", u.read.add(m.getIntValue("messageId")) ? 0 : 1);
			out.add(c);
		}
		return out;
	}

	Object signIn(User u) {
		String today = fmt(now(), "yyyyMMdd");
		if (today.equals(u.signDay)) throw new Err(1051, "今天已经签到过了");
		JSONObject s = d.getJSONObject("signIn");
		u.signDay = today;
		earn(u, false, s.getIntValue("points"), "每日签到");
		earn(u, true, s.getIntValue("coins"), "每日签到");
		event(u, "signIn");
		return o("points", u.points, "gold", u.coins, "gainMessage", "签到成功，获得" + s.getIntValue("points") + "积分、" + s.getIntValue("coins") + "金币");
	}

	// ---------------------------------------------------------------- shop and system

	JSONObject productData(JSONObject p, JSONObject addr) {
		return o("productId", p.getIntValue("productId"), "name", p.getString("name"), "count", p.getIntValue("count"), "point", p.getIntValue("point"),
				"vipPoint", p.getIntValue("vipPoint"), "smallImageUrl", img(p.getString("image")), "bigImageUrl", img(p.getString("image")),
				"tips", p.getString("tips"), "productType", p.getIntValue("productType"), "address", addr);
	}

	Object productList(Req r) {
		String et = r.s("exchangeType"), pt = r.s("productType");
		List<JSONObject> l = new ArrayList<>();
		if ("1".equals(et)) {
			for (JSONObject x : user(r).exchanges) if (pt == null || pt.equals(x.getString("productType"))) l.add(x);
		} else {
			String currency = "3".equals(et) ? "coins" : "points";
			for (JSONObject p : products.values()) {
				if (currency.equals(p.getString("currency")) && (pt == null || pt.equals(p.getString("productType")))) l.add(productData(p, null));
			}
		}
		return page(l, r, 50);
	}

	Object exchange(Req r) {
		User u = user(r);
		JSONObject p = products.get(r.i("productId"));
		if (p == null) throw new Err(404, "商品不存在");
		boolean coins = "coins".equals(p.getString("currency")), real = p.getIntValue("productType") == 1;
		int price = p.getIntValue("vipPoint");
		if (p.getIntValue("count") <= 0) throw new Err(1060, "库存不足");
		if (real && r.s("addressId") == null) throw new Err(1061, "请选择收货地址");
		JSONObject addr = real ? address(u, r.s("addressId")) : null;
		if ((coins ? u.coins : u.points) < price) throw new Err(1062, coins ? "金币不足" : "积分不足");
		String card = real ? null : pools.get("p" + p.getIntValue("productId")).poll();
		if (!real && card == null) throw new Err(1060, "库存不足");
		earn(u, coins, -price, "兑换：" + p.getString("name"));
		p.put("count", p.getIntValue("count") - 1);
		JSONObject w = reward(u, p.getString("name"), p.getString("image"), p.getIntValue("point"), card, "exchange", addr);
		JSONObject x = productData(p, w.getJSONObject("address"));
		x.put("count", 1);
		u.exchanges.add(0, x);
		event(u, "exchange");
		message(u, "兑换成功", "您已成功兑换「" + p.getString("name") + "」" + (card == null ? "，我们将尽快发货。" : "，卡密：" + card));
		r.msg = "兑换成功";
		return null;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	Object version(Req r) {
		// a release server answers with its latest release; the app compares the versions itself
		JSONObject v = d.getJSONObject("version");
		return o("version", v.getString("version"), "url", base + v.getString("url"), "content", v.getString("content"));
	}
}
