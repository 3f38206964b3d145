/*
 * Backend stand-in, old generation: answers NativeMgr's form posts (flag=app&...) to the fixed
 * gift-api / mobile-store / news-feed URLs, and the old nickname/avatar/version URLs, by path, from
 * Backend's data and state, in the shapes the nativefunc beans read ({code, msg, result} mostly).
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.Backend.o;

class OldApi {
	private final Backend b;
	private final Backend.User guest = new Backend.User(0);

	OldApi(Backend b) {
		this.b = b;
	}

	String handle(String path, Backend.Req r) {
		Object out;
		try {
			b.tick();
			out = call(path, r, user(r));
		} catch (Backend.Err e) {
			out = o("code", e.status, "msg", e.getMessage(), "status", e.status, "message", e.getMessage());
		}
		return Backend.json(out);
	}

	/** The session named by the "oauthCookie" cookie (the login token), else the user named by yyuid, else an anonymous guest. */
	private Backend.User user(Backend.Req r) {
		if (r.cookie != null) {
			for (String c : r.cookie.split(";\\s*")) {
				Backend.Session s = c.startsWith("oauthCookie=") ? b.sessions.get(c.substring(12)) : null;
				if (s != null && !s.out) return b.users.get(s.uid);
			}
		}
		Backend.User u = b.users.get(r.l("yyuid"));
		return u == null ? guest : u;
	}

	private static Backend.User need(Backend.User u) {
		if (u.uid == 0) throw new Backend.Err(401, "请先登录");
		return u;
	}

	private static JSONObject ok(Object result) {
		return o("code", 0, "msg", "", "result", result);
	}

	private static int tailId(String path) {
		return Backend.num(path.substring(path.lastIndexOf('/') + 1));
	}

	private Object call(String path, Backend.Req r, Backend.User u) {
		if (path.startsWith("tqappApi/tq/view/")) return ok(viewGift(u, tailId(path)));
		if (path.startsWith("tqappApi/tq/game/")) return ok(viewGame(u, tailId(path)));
		switch (path) {
			case "tqappApi/indexGameList": return indexGameList(r, u);
			case "tqappApi/indexAd2InfoPlan": return ok(ads(r.s("adSubType"), u));
			case "tqappApi/indexGiftHomeGifts": return ok(b.items(b.sorted(b.gifts, b.hottest(), 8), u.uid == 0 ? null : u));
			case "tq/get": return o("code", 0, "msg", b.claim(need(u), r.i("id")));
			case "tqappApi/searchGifts": return searchGifts(r.s("keyword"), u);
			case "tqappApi/searchGames": return searchGames(r, u);
			case "tqappApi/concernGame":
				b.follow(u, r.i("gameId"), r.i("type") == 1);
				return o("code", 0, "msg", r.i("type") == 1 ? "关注成功" : "已取消关注");
			case "tqappApi/listConcernGame": return ok(o("list", concerned(u)));
			case "tqappApi/my": return myGifts(need(u));
			case "tq/myorder": return ok(o("list", bookings(u)));
			case "my/cancelbooking":
				b.follow(u, r.i("gameId"), false);
				return o("code", 0, "msg", "已取消预订");
			case "tqappApi/searchGameTips": return ok(b.searchTips(r.s("keyword")));
			case "tqappApi/listHotSearchKeys": return ok(hotKeys());
			case "tqappApi/listTaoGifts": return ok(o("list", need(u).tao));
			case "index.php": return news(r.i("game_id", 0));
			case "tqappApi/logGameNewsReadTime":
				u.newsRead.put(r.i("gameId"), r.l("readTime"));
				return o("code", 0, "msg", "");
			case "tqappApi/latestActivity": return o("status", 200, "message", "", "data", activities());
			case "tqappApi/updateNickName":
				b.nick(need(u), r.s("nickName"));
				return o("status", 200, "message", "修改成功");
			case "tqappApi/updateAvatar":
				b.avatar(need(u), r.file);
				return o("status", 200, "message", "修改成功", "avatarUrl", b.img(u.avatar));
			case "tqappApi/getNewestTqappVersion":
				JSONObject v = b.d.getJSONObject("version");
				return o("version", v.getString("version"), "url", b.base + v.getString("url"), "content", v.getString("content"));
			default: throw new Backend.Err(404, "接口不存在：" + path);
		}
	}

	private JSONArray giftInfos(List<JSONObject> gifts, Backend.User u) {
		JSONArray a = new JSONArray();
		for (JSONObject g : gifts) {
			JSONObject game = b.games.get(g.getIntValue("gameId"));
			a.add(o("id", String.valueOf(g.getIntValue("id")), "name", g.getString("name"), "img", b.img(g.getString("image")), "used", b.got(g),
					"got", b.gotCode(u, g), "status", b.stateName(g), "act_type", g.getString("actType"), "type", g.getString("label"),
					"game", game.getString("name"), "platform_name", game.getString("platform"), "ordered_count", b.fans(game.getIntValue("id"))));
		}
		return a;
	}

	private Object indexGameList(Backend.Req r, Backend.User u) {
		List<JSONObject> all = new ArrayList<>();
		// code gifts only: the old rows carry no act type and the app opens them as ACT_KA
		for (JSONObject g : b.sorted(b.gifts, b.newest(), b.gifts.size())) if ("ACT_KA".equals(g.getString("actType"))) all.add(g);
		int page = Math.max(1, r.i("p", 1));
		JSONArray list = new JSONArray();
		for (JSONObject g : Backend.page(all, (page - 1) * 10, 10)) {
			list.add(o("id", String.valueOf(g.getIntValue("id")), "gameName", b.games.get(g.getIntValue("gameId")).getString("name"),
					"showText", g.getString("name"), "showCount", b.got(g), "img", b.img(g.getString("image")), "status", b.stateName(g)));
		}
		return ok(o("page", String.valueOf(page), "page_total", (all.size() + 9) / 10, "list", list));
	}

	private JSONObject adInfo(JSONObject g) {
		return o("adText", g.getString("name"), "adImgUrl", b.img(g.getString("image")), "actId", g.getIntValue("id"),
				"reasonDetail", g.getString("reason"), "duowanNetGameId", g.getIntValue("id"));
	}

	/** topPage / topGift ads name a gift: the banners open its detail. */
	private JSONObject giftAd(JSONObject g) {
		return o("adText", g.getString("name"), "adImgUrl", b.img(g.getString("image")), "actId", g.getIntValue("id"),
				"duowanNetGameId", g.getIntValue("gameId"));
	}

	private JSONArray ads(String type, Backend.User u) {
		JSONArray a = new JSONArray();
		JSONArray ids = b.d.getJSONObject("oldAds").getJSONArray(type);
		if (ids == null) throw new Backend.Err(400, "参数错误：adSubType");
		for (Object id : ids) {
			if (!"gameConcern".equals(type)) a.add(giftAd(b.root(b.unit((Integer) id))));
			else if (!u.follows.contains(id)) a.add(adInfo(b.game((Integer) id)));
		}
		return a;
	}

	private JSONArray concerned(Backend.User u) {
		JSONArray a = new JSONArray();
		for (int id : u.follows) {
			JSONObject x = adInfo(b.game(id));
			Long read = u.newsRead.get(id);
			int unread = 0;
			for (JSONObject n : Backend.list(b.d, "news")) {
				if (n.getIntValue("gameId") == id && b.at(n.getIntValue("min")) > (read == null ? 0 : read)) unread++;
			}
			x.put("notReadGameNewsSize", unread);
			a.add(x);
		}
		return a;
	}

	private JSONObject viewGift(Backend.User u, int id) {
		JSONObject g = b.root(b.unit(id)), game = b.game(g.getIntValue("gameId"));
		List<JSONObject> rel = b.giftsOf(null, game.getIntValue("id"));
		rel.remove(g);
		Backend.User user = u.uid == 0 ? null : u;
		return o("shuazi_channel_id", 0, "img", b.img(g.getString("image")), "name", g.getString("name"), "got", b.gotCode(user, g),
				"game_id", game.getIntValue("id"), "begin_time", Backend.fmt(b.at(g.getIntValue("min"))), "detail", g.getString("desc"),
				"condition", g.getString("condition"), "get_condition", g.getString("condition"), "status", b.stateName(g), "instr", g.getString("intro"),
				"ordered", u.follows.contains(game.getIntValue("id")) ? 1 : 0, "user_tdou", u.points, "draw_left", b.pools.get("g" + id).size(),
				"book_count", b.fans(game.getIntValue("id")), "got_count", b.got(g),
				"expire_time", Backend.fmt(b.at(g.getIntValue("min")) + g.getIntValue("expireDays") * 86400000L), "app_store_link", "", "apk_link", "",
				"need_tdou", g.getIntValue("points"), "relate", o("page", 1, "page_total", 1, "total", rel.size(), "list", giftInfos(rel, user)));
	}

	private JSONObject viewGame(Backend.User u, int id) {
		JSONObject game = b.game(id);
		return o("image", b.img(game.getString("image")), "game", game.getString("name"), "intro", game.getString("intro"),
				"list", o("list", giftInfos(b.giftsOf(null, id), u.uid == 0 ? null : u)));
	}

	private Object searchGifts(String k, Backend.User u) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : b.gifts) if (Backend.has(g.getString("name"), k) || Backend.has(b.games.get(g.getIntValue("gameId")).getString("name"), k)) l.add(g);
		return ok(o("page", 1, "page_total", 1, "total", l.size(), "list", giftInfos(l, u.uid == 0 ? null : u)));
	}

	private Object searchGames(Backend.Req r, Backend.User u) {
		List<JSONObject> games = new ArrayList<>();
		if (r.s("gamePlat") != null) {
			String plat = Backend.pick(r.s("gamePlat"), "1", "client", "2", "mobile", "3", "web");
			for (JSONObject g : b.games.values()) if (plat.equals(g.getString("platform"))) games.add(g);
		} else {
			for (JSONObject x : b.searchGames(r.s("keyword"))) games.add(b.games.get(x.getIntValue("gameId")));
		}
		int page = Math.max(1, r.i("page", 1));
		JSONArray list = new JSONArray();
		for (JSONObject g : Backend.page(games, (page - 1) * 10, 10)) {
			list.add(o("id", String.valueOf(g.getIntValue("id")), "game", g.getString("name"), "image", b.img(g.getString("image")),
					"concerned", u.follows.contains(g.getIntValue("id")) ? 1 : 0));
		}
		return ok(o("page", page, "page_total", (games.size() + 9) / 10, "list", list));
	}

	private Object myGifts(Backend.User u) {
		JSONArray list = new JSONArray();
		for (JSONObject c : u.codes.values()) {
			JSONObject unit = b.units.get(c.getIntValue("unit"));
			list.add(o(String.valueOf(c.getIntValue("unit")), o("id", String.valueOf(b.root(unit).getIntValue("id")), "name", c.getString("name"),
					"img", b.img(unit.getString("image")), "code", c.getString("code"), "get_time", Backend.fmt(c.getLongValue("time")))));
		}
		return o("code", 0, "msg", "", "result", o("total", list.size(), "page_total", 1, "page", 1, "list", list));
	}

	private JSONArray bookings(Backend.User u) {
		JSONArray a = new JSONArray();
		for (int id : u.follows) {
			JSONObject g = b.games.get(id);
			a.add(o("id", String.valueOf(id), "game", g.getString("name"), "image", b.img(g.getString("image")), "ordered_count", b.fans(id)));
		}
		return a;
	}

	private List<String> hotKeys() {
		List<String> l = new ArrayList<>();
		JSONObject w = b.d.getJSONObject("hotWords");
		for (String k : w.keySet()) l.addAll(Backend.strs(w, k));
		return l;
	}

	private Object news(int gameId) {
		b.game(gameId);
		JSONArray list = new JSONArray();
		for (JSONObject n : Backend.list(b.d, "news")) {
			if (n.getIntValue("gameId") == gameId) {
				list.add(o("article_title", n.getString("title"), "create_time", b.at(n.getIntValue("min")) / 1000, "source_url", b.base + "page/news" + n.getIntValue("id")));
			}
		}
		return o("code", 1, "msg", "", "list", list);
	}

	private JSONArray activities() {
		JSONArray a = new JSONArray();
		for (JSONObject x : Backend.list(b.d, "activities")) {
			String url = x.containsKey("url") ? x.getString("url") : "page/activity" + x.getIntValue("id");
			a.add(o("image", b.img(x.getString("image")), "name", x.getString("title"), "startTime", b.at(x.getIntValue("startDay") * 1440) / 1000,
					"endTime", b.at(x.getIntValue("endDay") * 1440) / 1000, "url", b.base + url));
		}
		return a;
	}
}
