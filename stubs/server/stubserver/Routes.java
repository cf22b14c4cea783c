// Stands in for the app's backend: the answers of every live API path (see ../shared/API.md),
// computed from the request and the in-memory state of StubServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubserver.StubServer.Call;
import stubserver.StubServer.Comic;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Order;
import stubserver.StubServer.User;

import static stubserver.StubServer.m;
import static stubserver.StubServer.now;
import static stubserver.StubServer.record;

final class Routes {
    private final StubServer s;
    private final Map<String, Function<Call, Object>> r = new HashMap<>();

    static Map<String, Function<Call, Object>> of(StubServer s) {
        return new Routes(s).r;
    }

    private Routes(StubServer s) {
        this.s = s;
        // startup, settings
        r.put("/service/check-setting", c -> {
            JsonObject set = s.seed.getAsJsonObject("settings").deepCopy();
            set.getAsJsonObject("red_packet").addProperty("need_pop", c.user == null ? 1 : 0);   // the red packet invites guests to sign up
            // the start-page ad shows from a device's second start on (push reports are no start)
            long starts = s.calls("/service/check-setting").stream().filter(x -> c.s("udid").equals(x.get("udid")) && !x.containsKey("push_id")).count();
            if (starts > 1) ads(c, "start_page").stream().findFirst().ifPresent(a -> set.add("start_page", a));
            return set;
        });
        r.put("/service/about", c -> s.seed.get("about"));
        r.put("/user/sync-device", c -> m("udid", c.s("udid")));
        r.put("/user/auto-sub", c -> {
            User u = c.user();
            u.autoSub = 1 - u.autoSub;
            return m("auto_sub", u.autoSub);
        });
        // login and account
        r.put("/user/device-login", c -> signIn("udid", c.s("udid")));
        r.put("/message/send", c -> {
            if (!c.s("mobile").matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
            s.codes.put(c.s("mobile"), String.format("%06d", s.random.nextInt(1000000)));
            return m("mobile", c.s("mobile"));
        });
        r.put("/user/mobile-login", c -> signIn("mobile", checkCode(c)));
        r.put("/user/bind-mobile", c -> bind(c, "mobile", checkCode(c)));
        r.put("/user/auth-mobile-login", c -> {
            throw new Fail(1, "一键登录暂不可用，请使用验证码登录");
        });
        r.put("/user/app-login-wechat", c -> signIn("wechat", c.s("code")));
        r.put("/user/app-bind-wechat", c -> bind(c, "wechat", c.s("code")));
        r.put("/user/qq-login", c -> signIn("qq", c.s("access_token")));
        r.put("/user/bind-qq", c -> bind(c, "qq", c.s("access_token")));
        r.put("/user/center", this::center);
        r.put("/user/data", c -> m("list", profileRows(c.user())));
        r.put("/user/set-nickname", c -> {
            if (c.s("nickname").isEmpty()) throw new Fail(1, "昵称不能为空");
            c.user().nickname = c.s("nickname");
            c.user().nicknameSet = true;
            return m("nickname", c.user().nickname);
        });
        r.put("/user/set-gender", c -> {
            c.user().gender = c.i("gender", 0);
            return m("gender", c.user().gender);
        });
        r.put("/upload/image", c -> {
            if (c.s("file").isEmpty()) throw new Fail(1, "请选择图片");
            return m("img", c.s("file"), "show_img", s.host + "/uploads/" + c.s("file"));
        });
        r.put("/user/set-avatar", c -> {
            c.user().avatar = s.host + "/uploads/" + c.s("avatar");
            return m("avatar", c.user().avatar);
        });
        r.put("/user/delete-status", this::deleteStatus);
        r.put("/user/delete-apply", c -> {
            if (c.user().deleteStatus == 1) throw new Fail(1, "已提交注销申请");
            c.user().deleteStatus = 1;
            c.user().deleteAt = LocalDateTime.now();
            return deleteStatus(c);
        });
        r.put("/user/delete-cancel", c -> {
            if (c.user().deleteStatus != 1) throw new Fail(1, "没有待处理的注销申请");
            c.user().deleteStatus = 0;
            c.user().deleteAt = null;
            return deleteStatus(c);
        });
        // store and lists
        r.put("/comic/home-stock", c -> {
            Map<String, Object> p = page(labels(s.arr("labels")), c.i("page_num", 1), c.i("page_size", 3));
            p.put("label", p.remove("list"));
            p.put("banner", banners(c));
            return p;
        });
        r.put("/user/vip-center", c -> m("banner", s.arr("vip_banners"), "privilege", s.arr("vip_privilege"),
                "label", Arrays.asList(m("style", 1, "label", "会员专享", "can_more", false, "recommend_id", 0,
                        "list", cards(comics(x -> x.is_vip == 1)))), "current_page", 1, "total_page", 1));
        r.put("/comic/hot", c -> list(c, comics(x -> true), Comparator.comparingLong((Comic x) -> -x.views), true));
        r.put("/comic/free", c -> list(c, comics(x -> x.price == 0), null, true));
        r.put("/comic/free-time", c -> list(c, comics(x -> x.price == 0), Comparator.comparing((Comic x) -> x.updated).reversed(), false));
        r.put("/comic/finish", c -> list(c, comics(x -> x.finished), null, false));
        r.put("/comic/fresh", c -> list(c, comics(x -> true), Comparator.comparing((Comic x) -> x.updated).reversed(), false));
        r.put("/comic/list", c -> category(c, comics(x -> true)));
        r.put("/comic/baoyue-list", c -> category(c, comics(x -> x.is_vip == 1)));
        r.put("/comic/recommend", c -> {
            List<Comic> in = comics(x -> true);
            for (JsonElement l : s.arr("labels"))
                if (l.getAsJsonObject().get("recommend_id").getAsInt() == c.i("recommend_id", 0)) in = ids(l.getAsJsonObject().getAsJsonArray("ids"));
            return m("list", list(c, in, null, false));
        });
        r.put("/adole-model/list", c -> cards(ids(s.arr("teen"))));
        r.put("/user/start-recommend", c -> m("comic", cards(ids(s.arr("guide")))));
        r.put("/novel/shelf-recommend", c -> m("comic", ids(s.arr("shelf_recommend")).stream().map(x -> shelfRow(x, c.user, true)).collect(Collectors.toList())));
        r.put("/comic/search-index", c -> m("list", cards(ids(s.arr("search_list"))), "hot_word", s.arr("hot_words")));
        r.put("/comic/search", c -> {
            String k = c.s("keyword");
            List<Comic> found = comics(x -> !k.isEmpty() && (x.name.contains(k) || x.author.contains(k) || x.tags.contains(k) || x.description.contains(k)));
            return page(cards(found), c.i("page", 1), 10);
        });
        r.put("/rank/comic-index", c -> m("rank_tab", s.arr("rank_tabs"), "list", rank(c, "hot")));
        r.put("/rank/comic-list", c -> rank(c, c.s("rank_type")));
        // one comic
        r.put("/comic/info", c -> {
            Comic x = comic(c);
            List<Map<String, Object>> catalog = new ArrayList<>();
            for (int i = 0; i < x.chapters.size(); i++) catalog.add(chapter(x, i, c.user));
            return m("comic", card(x), "catalog", catalog, "label", Arrays.asList(m("style", 1, "label", "看了又看", "can_more", false,
                    "recommend_id", 0, "list", cards(comics(o -> o != x)))), "advert", ads(c, "comic_info").stream().findFirst().orElse(null));
        });
        r.put("/comic/catalog", c -> {
            Comic x = comic(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < x.chapters.size(); i++) list.add(chapter(x, i, c.user));
            return m("ad_comic", false, "chapter_list", list);
        });
        r.put("/comic/chapter", c -> {
            Comic x = comic(c);
            int i = order(x, c.l("chapter_id"));
            if (c.user != null && c.user.autoSub == 1 && locked(c.user, x, i) && c.user.coins >= x.price) buy(c.user, x, List.of(i));
            return item(x, i, c.user);
        });
        r.put("/comic/down", c -> {
            Comic x = comic(c);
            return idList(c.s("chapter_id")).stream().map(id -> item(x, order(x, id), c.user)).collect(Collectors.toList());
        });
        r.put("/comic/read-recommend", c -> {
            Comic x = comic(c);
            int urge = x.finished ? 0 : s.urged.contains(x.comic_id + ":" + c.who()) ? 2 : 1;
            return m("urge_update", urge, "label", Arrays.asList(m("style", 6, "label", "猜你喜欢", "can_more", false,
                    "recommend_id", 0, "list", cards(comics(o -> o != x && (o.theme.equals(x.theme) || o.tags.stream().anyMatch(x.tags::contains)))))));
        });
        r.put("/comic/urge-update", c -> {
            Comic x = comic(c);
            if (x.finished) throw new Fail(1, "作品已完结");
            return m("tips", s.urged.add(x.comic_id + ":" + c.who()) ? "催更成功，作者已收到" : "今天已经催更过了");
        });
        r.put("/comic/rating-info", c -> rate(comic(c), c.who()));
        r.put("/comic/rate", c -> {
            Comic x = comic(c);
            s.stars.put(x.comic_id + ":" + c.who(), Math.max(0, Math.min(5, c.i("star", 5))));
            return rate(x, c.who());
        });
        // shelf and history
        r.put("/fav/index", c -> {
            List<Map<String, Object>> list = new ArrayList<>(), rec = new ArrayList<>();
            if (c.user != null) for (long id : StubServer.newestFirst(c.user.favs)) list.add(shelfRow(s.comics.get(id), c.user, false));
            for (Comic x : ids(s.arr("shelf_recommend")))
                if (c.user == null || !c.user.favs.contains(x.comic_id)) rec.add(shelfRow(x, c.user, true));
            return m("list", list, "recommend_list", rec, "tips", "书架上有###" + list.size() + "###部漫画");
        });
        r.put("/fav/add", c -> {
            for (long id : idList(c.s("comic_id"))) {
                if (!s.comics.containsKey(id)) continue;
                c.user().favs.remove(id);
                c.user().favs.add(id);
            }
            return m("total", c.user().favs.size());
        });
        r.put("/fav/del", c -> {
            c.user().favs.removeAll(idList(c.s("comic_id")));
            return m("total", c.user().favs.size());
        });
        r.put("/user/add-comic-read-log", c -> {
            Comic x = comic(c);
            order(x, c.l("chapter_id"));
            c.user().reads.remove(x.comic_id);
            c.user().reads.put(x.comic_id, new long[]{c.l("chapter_id"), ++s.seq});
            return m("log_id", String.valueOf(s.seq));
        });
        r.put("/user/comic-read-log", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (long id : StubServer.newestFirst(c.user().reads.keySet())) rows.add(shelfRow(s.comics.get(id), c.user, false));
            return page(rows, c.i("page_num", 1), 10);
        });
        r.put("/user/del-comic-read-log", c -> {
            if (c.s("log_id").equals("all")) c.user().reads.clear();
            else c.user().reads.values().removeIf(v -> idList(c.s("log_id")).contains(v[1]));
            return m("total", c.user().reads.size());
        });
        r.put("/user/task-read", c -> {
            User u = c.user();
            if (!LocalDate.now().equals(u.readDay)) u.readSeconds = 0;
            u.readDay = LocalDate.now();
            u.readSeconds += 300;   // the app pings once per comic it moves on to: counted as 5 minutes
            for (JsonElement e : s.seed.getAsJsonObject("read_task").getAsJsonArray("tiers")) {
                int min = e.getAsJsonObject().get("min").getAsInt(), award = e.getAsJsonObject().get("award").getAsInt();
                if (u.readSeconds / 60 >= min && u.done.add("read" + min + "@" + u.readDay)) {
                    u.coins += award;
                    u.gold.add(0, record("阅读" + min + "分钟", "+" + award + s.unit));
                }
            }
            return m("read_min", u.readSeconds / 60);
        });
        // buying chapters
        r.put("/comic-chapter/buy-index", c -> {
            Comic x = comic(c);
            int from = order(x, c.l("chapter_id"));
            List<Map<String, Object>> options = new ArrayList<>();
            int left = lockedFrom(c.user, x, from).size();
            if (left > 0) options.add(m("label", "购买本话", "total_price", x.price, "buy_num", 1));
            if (left > 1) options.add(m("label", "购买后" + left + "话", "total_price", x.price * left, "buy_num", left));
            return m("base_info", m("remain", c.user == null ? 0 : c.user.coins, "unit", s.unit, "auto_sub", c.user == null ? 0 : c.user.autoSub),
                    "buy_option", options, "pop_option", new ArrayList<>(), "tips", "");
        });
        r.put("/comic-chapter/buy", c -> {
            Comic x = comic(c);
            List<Integer> want = lockedFrom(c.user(), x, order(x, c.l("chapter_id")));
            want = want.subList(0, Math.min(want.size(), Math.max(1, c.i("num", 1))));
            if (!c.s("auto_sub").isEmpty()) c.user().autoSub = c.i("auto_sub", 0);
            return m("chapter_ids", buy(c.user(), x, want), "remain", c.user().coins);
        });
        r.put("/comic-chapter/down-index", c -> {
            Comic x = comic(c);
            int cost = x.price * downLocked(c.user, x, c.s("chapter_id")).size();
            int remain = c.user == null ? 0 : c.user.coins;
            return m("base_info", m("remain", remain, "unit", s.unit, "remain_label", remain + s.unit,
                    "button", remain < cost ? "余额不足，去充值" : "购买并下载", "no_enough_type", remain < cost ? 1 : 0),
                    "buy_option", Arrays.asList(m("buy_num", downLocked(c.user, x, c.s("chapter_id")).size(), "gold_cost", cost,
                            "total_price", cost, "price_label", cost + " " + s.unit, "label", "下载所选章节")));
        });
        r.put("/comic-chapter/down-buy", c -> {
            Comic x = comic(c);
            return m("chapter_ids", buy(c.user(), x, downLocked(c.user(), x, c.s("chapter_id"))), "remain", c.user().coins);
        });
        // pay and VIP
        r.put("/pay/center", c -> m("remain", c.user == null ? 0 : c.user.coins, "unit_tag", m("currencyUnit", s.unit, "subUnit", ""),
                "items", goods("goods"), "about", s.arr("pay_about")));
        r.put("/pay/baoyue-center", c -> m("user", m("avatar", c.user == null ? s.img("avatar") : c.user.avatar,
                        "baoyue_status", c.user != null && c.user.vip() ? 1 : 0, "display_date", vipDate(c.user)),
                "privilege", s.arr("vip_privilege"), "list", goods("vip_goods"), "about", s.arr("vip_about")));
        // Unlike WeChat Pay, whose APP payment needs a prepayid issued by its unified-order API
        // and a sign computed with the merchant key, this stub answers the local order id as
        // prepayid and the fixed text "stub" as partnerid and sign, so these fields cannot start a
        // real WeChat payment; the order is only recorded in StubServer's memory.
        r.put("/pay/wxpay", c -> {
            Order o = s.newOrder(c.user(), c.s("goods_id"));
            return m("order_id", o.id, "partnerid", "stub", "prepayid", o.id, "noncestr", Long.toHexString(s.random.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub");
        });
        r.put("/pay/alipay", c -> {
            Order o = s.newOrder(c.user(), c.s("goods_id"));
            // The order string carries the fixed text "stub" as app_id and sign, and out_trade_no
            // and total_amount as plain top-level fields. Alipay's SDK expects an order string
            // signed for a real app, so it would not accept this as a real signed order.
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + o.goods.get("price").getAsString() + "&sign=stub";
        });
        r.put("/pay/gold-detail", c -> records(c, c.user().gold));
        r.put("/user/recharge-log", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : s.orders.values())
                if (o.user == c.user() && o.paid) rows.add(0, m("title", o.goods.get("title").getAsString(), "desc", "¥" + o.goods.get("price").getAsString(), "time", o.at));
            return records(c, rows);
        });
        r.put("/reward/gift-log", c -> records(c, c.user().gifts));
        r.put("/reward/gift-option", c -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (JsonElement e : s.arr("gifts")) {
                JsonObject g = e.getAsJsonObject();
                gifts.add(m("gift_id", g.get("gift_id").getAsInt(), "title", g.get("title").getAsString(), "icon", g.get("icon").getAsString(),
                        "gift_price", g.get("price").getAsInt() + s.unit, "flag", ""));
            }
            return m("user", m("remain", String.valueOf(c.user == null ? 0 : c.user.coins)),
                    "broadcast_list", s.giftNews.getOrDefault(c.l("book_id"), new ArrayList<>()), "gift_option", gifts);
        });
        r.put("/reward/gift-send", c -> {
            User u = c.user();
            Comic x = s.comics.get(c.l("book_id"));
            JsonObject g = null;
            for (JsonElement e : s.arr("gifts")) if (e.getAsJsonObject().get("gift_id").getAsInt() == c.i("gift_id", 0)) g = e.getAsJsonObject();
            if (x == null || g == null) throw new Fail(1, "请选择礼物");
            int price = g.get("price").getAsInt();
            if (u.coins < price) throw new Fail(802, s.unit + "余额不足，请充值");
            u.coins -= price;
            u.gold.add(0, record("打赏《" + x.name + "》", "-" + price + s.unit));
            u.gifts.add(0, record("《" + x.name + "》" + g.get("title").getAsString(), price + s.unit));
            s.giftNews.computeIfAbsent(x.comic_id, k -> new ArrayList<>()).add(0, u.nickname + " 打赏了" + g.get("title").getAsString());
            return m("remain", u.coins);
        });
        r.put("/preferential/popup", c -> {
            // first recharge: a user who has paid no order, for limit_hours after sign-up
            JsonObject g = offer("first_recharge");
            long left = c.user == null ? 0 : g.get("limit_hours").getAsLong() * 3600 - java.time.Duration.between(c.user.created, LocalDateTime.now()).getSeconds();
            if (left <= 0 || paidAny(c.user)) return m();
            g.addProperty("limit_time", left);
            g.addProperty("large_popup", true);
            g.addProperty("package_img", s.img("first_recharge"));
            g.addProperty("mini_package_img", s.img("first_recharge_mini"));
            return g;
        });
        r.put("/preferential/channel-discount", c -> {
            // pop_type 1 channel discount (signed-in users; guests are asked again later), 2 gift bag; each until bought
            JsonObject g = offer(c.i("pop_type", 1) == 2 ? "gift_bag" : "channel_discount");
            if (c.user == null) return m("need_retry", c.i("pop_type", 1) == 1);
            if (s.orders.values().stream().anyMatch(o -> o.user == c.user && o.paid && o.goods.get("goods_id").equals(g.get("goods_id"))))
                return m("need_retry", false);
            return m("need_retry", false, "preferential_info", g);
        });
        // welfare, ads, share
        r.put("/welfare/center", this::welfare);
        r.put("/welfare/up-read-time", c -> m("read_time", c.i("read_time", 0)));
        r.put("/welfare/sign", c -> {
            User u = c.user();
            if (!u.signs.add(LocalDate.now())) throw new Fail(1, "今日已签到");
            int award = s.seed.getAsJsonObject("rewards").get("sign").getAsInt();
            u.coins += award;
            u.gold.add(0, record("每日签到", "+" + award + s.unit));
            return m("award", award);
        });
        r.put("/advert/index", c -> ads(c, "position").stream().filter(a -> a.remove("position").getAsInt() == c.i("position", -1)
                && a.get("ad_type").getAsInt() == c.i("type", 0)).findFirst().<Object>map(a -> a).orElse(m()));
        r.put("/advert/callback", c -> m("title", reward(c.user(), "advert", "观看视频")));
        r.put("/user/share-reward", c -> m("tip", reward(c.user(), "share", "分享作品")));
        r.put("/user/app-share", c -> {
            JsonObject share = s.seed.getAsJsonObject("share");
            String code = c.user == null ? "" : "DM" + c.user.uid;
            return m("title", share.get("title").getAsString(), "desc", share.get("desc").getAsString(), "imgUrl", share.get("imgUrl").getAsString(),
                    "link", s.host + "/site/share?code=" + code, "qr_code", s.img("qr_" + code), "my_code", code);
        });
        r.put("/novel/share-novel", c -> {
            Comic x = s.comics.get(c.l("novel_id"));
            if (x == null) throw new Fail(1, "漫画不存在");
            return m("title", x.name, "desc", x.description, "imgUrl", s.img("cover_" + x.comic_id),
                    "link", s.host + "/site/share?comic_id=" + x.comic_id, "qr_code", s.img("qr_" + x.comic_id), "my_code", c.user == null ? "" : "DM" + c.user.uid);
        });
        // messages, feedback, error reports
        r.put("/user/message", c -> {
            int group = c.i("group", 2);
            boolean newSystem = false;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : s.arr("messages")) {
                JsonObject o = e.getAsJsonObject();
                boolean read = s.readMsgs.getOrDefault(c.who(), Set.of()).contains(o.get("message_id").getAsString());
                if (o.get("group").getAsInt() == 1 && !read) newSystem = true;
                if (o.get("group").getAsInt() != group) continue;
                Map<String, Object> row = m("message_id", o.get("message_id").getAsString(), "title", o.get("title").getAsString(),
                        "content", o.get("content").getAsString(), "date", o.get("date").getAsString(), "is_read", read,
                        "skip_type", o.get("skip_type").getAsInt(), "skip_content", o.get("skip_content").getAsString(), "content_type", o.get("content_type").getAsInt());
                if (o.has("comic_id")) row.put("comic", card(s.comics.get(o.get("comic_id").getAsLong())));
                rows.add(0, row);
            }
            Map<String, Object> p = page(rows, c.i("page_num", 1), 10);
            p.put("new_system_msg", newSystem);
            return p;
        });
        r.put("/user/read-message", c -> {
            s.readMsgs.computeIfAbsent(c.who(), k -> new LinkedHashSet<>()).add(c.s("message_id"));
            return m("message_id", c.s("message_id"));
        });
        r.put("/user/clear-message", c -> {
            for (JsonElement e : s.arr("messages"))
                s.readMsgs.computeIfAbsent(c.who(), k -> new LinkedHashSet<>()).add(e.getAsJsonObject().get("message_id").getAsString());
            return m("cleared", true);
        });
        r.put("/answer/post-feedback", c -> {
            if (c.s("content").isEmpty()) throw new Fail(1, "请填写反馈内容");
            List<String> images = new ArrayList<>();
            for (String img : c.s("imgs").split("\\|\\|")) if (!img.isEmpty()) images.add(s.host + "/uploads/" + img);
            s.feedback.add(0, m("who", c.who(), "content", c.s("content"), "contact", c.s("contact"), "created_at", now(), "images", images, "reply", ""));
            return m("total", s.feedback.size());
        });
        r.put("/answer/feedback-list", c -> m("list", s.feedback.stream().filter(f -> f.get("who").equals(c.who())).collect(Collectors.toList())));
        r.put("/novel/error-list", c -> s.arr("error_types"));
        r.put("/novel/post-error", c -> m("tips", "感谢反馈，我们会尽快处理"));
    }

    // ---- comics ----

    List<Comic> comics(java.util.function.Predicate<Comic> keep) {
        return s.comics.values().stream().filter(keep).collect(Collectors.toList());
    }

    List<Comic> ids(com.google.gson.JsonArray ids) {
        List<Comic> l = new ArrayList<>();
        for (JsonElement e : ids) if (s.comics.containsKey(e.getAsLong())) l.add(s.comics.get(e.getAsLong()));
        return l;
    }

    Comic comic(Call c) {
        Comic x = s.comics.get(c.l("comic_id"));
        if (x == null) throw new Fail(1, "漫画不存在");
        return x;
    }

    static List<Long> idList(String csv) {
        List<Long> l = new ArrayList<>();
        for (String v : csv.split(","))
            if (v.trim().matches("\\d+")) l.add(Long.parseLong(v.trim()));
        return l;
    }

    static String count(long n) {
        return n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n);
    }

    List<Map<String, Object>> cards(List<Comic> list) {
        return list.stream().map(this::card).collect(Collectors.toList());
    }

    Map<String, Object> card(Comic x) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : x.tags) tags.add(m("tab", t, "color", "#FF6E8A", "bg_color", "#FFF0F3"));
        return m("comic_id", x.comic_id, "name", x.name, "author", x.author, "description", x.description,
                "vertical_cover", s.img("cover_" + x.comic_id), "horizontal_cover", s.img("hcover_" + x.comic_id),
                "flag", flag(x), "rating", rating(x), "rating_count", String.valueOf(ratingCount(x)), "total_views", count(x.views), "hot_num", count(x.views),
                "total_favors", count(x.favors), "favors", count(x.favors), "is_vip", x.is_vip, "tag", tags, "sorts_title", x.tags,
                "finished", x.finished ? "已完结" : "连载中", "total_chapters", x.chapters.size(),
                "last_chapter_title", x.chapters.get(x.chapters.size() - 1), "ad_type", 0);
    }

    String flag(Comic x) {
        return x.finished ? "已完结 共" + x.chapters.size() + "话" : "更新至第" + x.chapters.size() + "话";
    }

    /** A shelf / history row (model Comic). */
    Map<String, Object> shelfRow(Comic x, User u, boolean recommend) {
        Map<String, Object> row = card(x);
        long[] read = u == null ? null : u.reads.get(x.comic_id);
        int at = read == null ? 0 : order(x, read[0]);
        row.putAll(m("is_collect", 1, "isRecommend", recommend, "last_chapter_time", x.updated,
                "last_chapter_id", x.chapterId(x.chapters.size() - 1), "current_display_order", at,
                "current_chapter_id", x.chapterId(at), "current_chapter_name", x.chapters.get(at)));
        if (read != null) row.putAll(m("log_id", String.valueOf(read[1]), "chapter_id", read[0], "chapter_index", at));
        return row;
    }

    int order(Comic x, long chapterId) {
        int i = (int) (chapterId - x.comic_id * 1000 - 1);
        if (i < 0 || i >= x.chapters.size()) throw new Fail(1, "章节不存在");
        return i;
    }

    /** Paid chapters stay locked until bought; VIP members read a VIP comic's paid chapters free. */
    boolean locked(User u, Comic x, int i) {
        if (x.price == 0 || i < x.paid_from) return false;
        return u == null || !(u.bought.contains(x.chapterId(i)) || (x.is_vip == 1 && u.vip()));
    }

    List<Integer> lockedFrom(User u, Comic x, int from) {
        List<Integer> l = new ArrayList<>();
        for (int i = from; i < x.chapters.size(); i++) if (locked(u, x, i)) l.add(i);
        return l;
    }

    List<Integer> downLocked(User u, Comic x, String csv) {
        List<Integer> l = new ArrayList<>();
        for (long id : idList(csv)) if (locked(u, x, order(x, id)) && !l.contains(order(x, id))) l.add(order(x, id));
        return l;
    }

    /** Deducts the price of these chapters (802 when short) and unlocks them; answers their ids. */
    List<Long> buy(User u, Comic x, List<Integer> orders) {
        if (orders.isEmpty()) throw new Fail(1, "所选章节无需购买");
        int cost = x.price * orders.size();
        if (u.coins < cost) throw new Fail(802, s.unit + "余额不足，请充值");
        u.coins -= cost;
        List<Long> ids = new ArrayList<>();
        for (int i : orders) ids.add(x.chapterId(i));
        u.bought.addAll(ids);
        u.gold.add(0, record("购买《" + x.name + "》" + orders.size() + "话", "-" + cost + s.unit));
        return ids;
    }

    Map<String, Object> chapter(Comic x, int i, User u) {
        boolean locked = locked(u, x, i);
        return m("chapter_id", x.chapterId(i), "comic_id", x.comic_id, "chapter_title", "第" + (i + 1) + "话 " + x.chapters.get(i),
                "subtitle", x.chapters.get(i), "small_cover", s.img("thumb_" + x.chapterId(i)), "display_order", i,
                "is_vip", x.is_vip == 1 && i >= x.paid_from && x.price > 0 ? 1 : 0, "is_preview", locked ? 1 : 0, "can_read", locked ? 0 : 1,
                "updated_at", x.updated, "last_chapter", i > 0 ? x.chapterId(i - 1) : 0, "next_chapter", i + 1 < x.chapters.size() ? x.chapterId(i + 1) : 0,
                "display_label", x.price > 0 && i >= x.paid_from ? (x.is_vip == 1 ? "VIP" : x.price + s.unit) : "免费");
    }

    /** A chapter with its pages; a locked chapter shows only its first page. */
    Map<String, Object> item(Comic x, int i, User u) {
        Map<String, Object> ch = chapter(x, i, u);
        List<Map<String, Object>> pages = new ArrayList<>();
        int n = locked(u, x, i) ? 1 : 3;
        for (int p = 1; p <= n; p++)
            pages.add(m("image_id", x.chapterId(i) * 10 + p, "image", s.img("page_" + x.chapterId(i) + "_" + p), "width", 360, "height", 520));
        return m("chapter_id", ch.get("chapter_id"), "comic_id", x.comic_id, "chapter_title", ch.get("chapter_title"), "display_order", i,
                "is_preview", ch.get("is_preview"), "last_chapter", ch.get("last_chapter"), "next_chapter", ch.get("next_chapter"), "image_list", pages);
    }

    List<Map<String, Object>> labels(com.google.gson.JsonArray labels) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : labels) {
            JsonObject o = e.getAsJsonObject();
            l.add(m("style", o.get("style").getAsInt(), "label", o.get("label").getAsString(), "can_more", o.get("can_more").getAsBoolean(),
                    "recommend_id", o.get("recommend_id").getAsInt(), "list", cards(ids(o.getAsJsonArray("ids")))));
        }
        return l;
    }

    /** The seed's ads of one slot; VIP members read without ads. */
    List<JsonObject> ads(Call c, String slot) {
        List<JsonObject> l = new ArrayList<>();
        if (c.user != null && c.user.vip()) return l;
        for (JsonElement e : s.arr("adverts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (a.remove("slot").getAsString().equals(slot)) l.add(a);
        }
        return l;
    }

    /** The store banners with the banner ads put in at their index. */
    List<Object> banners(Call c) {
        List<Object> b = new ArrayList<>();
        s.arr("banners").forEach(b::add);
        for (JsonObject a : ads(c, "store_banner")) b.add(Math.min(b.size(), a.remove("index").getAsInt()), a);
        return b;
    }

    static Map<String, Object> page(List<?> all, int pageNum, int size) {
        int total = Math.max(1, (all.size() + size - 1) / size), from = Math.min(all.size(), (Math.max(1, pageNum) - 1) * size);
        return m("current_page", Math.max(1, pageNum), "total_page", total, "total_count", all.size(), "page_size", size,
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    Map<String, Object> list(Call c, List<Comic> in, Comparator<Comic> order, boolean banner) {
        if (order != null) in.sort(order);
        Map<String, Object> p = page(cards(in), c.i("page_num", 1), c.i("page_size", 10));
        if (banner) p.put("banner", banners(c));
        return p;
    }

    /** A filtered list: each search_box group filters by the value sent under its field ("all" = any). */
    Map<String, Object> category(Call c, List<Comic> in) {
        List<Map<String, Object>> box = new ArrayList<>();
        for (JsonElement e : s.arr("search_box")) {
            JsonObject g = e.getAsJsonObject();
            String field = g.get("field").getAsString(), sent = c.s(field).isEmpty() ? "all" : c.s(field);
            List<Map<String, Object>> values = new ArrayList<>();
            for (JsonElement v : g.getAsJsonArray("list")) {
                String value = v.getAsJsonObject().get("value").getAsString();
                values.add(m("display", v.getAsJsonObject().get("display").getAsString(), "value", value, "checked", value.equals(sent) ? 1 : 0));
            }
            box.add(m("label", g.get("label").getAsString(), "field", field, "list", values));
            if (sent.equals("all")) continue;
            in.removeIf(x -> !(field.equals("theme") ? x.theme.equals(sent) || x.tags.contains(sent)
                    : field.equals("finished") ? x.finished == sent.equals("end")
                    : field.equals("pay") ? (x.price == 0) == sent.equals("free") : true));
        }
        return m("search_box", box, "list", list(c, in, null, false));
    }

    Map<String, Object> rank(Call c, String type) {
        Comparator<Comic> by = type.equals("rating") ? Comparator.comparingDouble((Comic x) -> -rating(x))
                : type.equals("new") ? Comparator.comparing((Comic x) -> x.updated).reversed()
                : type.equals("favor") ? Comparator.comparingLong((Comic x) -> -x.favors)
                : Comparator.comparingLong((Comic x) -> -x.views);
        return list(c, comics(x -> true), by, false);
    }

    // ---- rating: seed average (out of 10) joined with the stars given here (star * 2) ----

    List<Integer> stars(Comic x) {
        return s.stars.entrySet().stream().filter(e -> e.getKey().startsWith(x.comic_id + ":")).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    int ratingCount(Comic x) {
        return x.rating_count + stars(x).size();
    }

    float rating(Comic x) {
        double sum = x.rating * x.rating_count;
        for (int star : stars(x)) sum += star * 2;
        return Math.round(sum / Math.max(1, ratingCount(x)) * 10) / 10f;
    }

    Map<String, Object> rate(Comic x, String who) {
        Integer star = s.stars.get(x.comic_id + ":" + who);
        return m("comic_id", x.comic_id, "rating", rating(x), "rating_count", ratingCount(x), "is_rated", star != null,
                "user_rating", star == null ? 0 : star * 2, "user_star", star == null ? 0 : star, "tips", s.seed.get("rate_tips").getAsString());
    }

    // ---- users ----

    /** The account with this mobile / wechat / qq / udid, made on first sight. */
    User byId(String kind, String value) {
        if (value.isEmpty()) throw new Fail(1, "登录失败，请重试");
        for (User u : s.users) if (value.equals(u.ids.get(kind))) return u;
        User u = s.newUser();
        u.ids.put(kind, value);
        return u;
    }

    /** A login's answer: an account signing in again within limit_days of sign-up, with no paid order, gets the seven-day package. */
    Map<String, Object> signIn(String kind, String value) {
        boolean returning = s.users.stream().anyMatch(u -> value.equals(u.ids.get(kind)));
        User u = byId(kind, value);
        Map<String, Object> d = login(u);
        JsonObject g = offer("seven_day");
        long left = java.time.Duration.between(LocalDateTime.now(), u.created.plusDays(g.get("limit_days").getAsLong())).getSeconds();
        g.addProperty("valid_time", left);
        if (returning && left > 0 && !paidAny(u)) d.put("preferential_package", g);
        return d;
    }

    /** Whether the user has paid any order (the new-user offers end with the first payment). */
    boolean paidAny(User u) {
        return s.orders.values().stream().anyMatch(o -> o.user == u && o.paid);
    }

    String checkCode(Call c) {
        String mobile = c.s("mobile");
        if (c.s("code").isEmpty() || !c.s("code").equals(s.codes.get(mobile))) throw new Fail(1, "验证码错误");
        s.codes.remove(mobile);
        return mobile;
    }

    Object bind(Call c, String kind, String value) {
        if (value.isEmpty()) throw new Fail(1, "绑定失败，请重试");
        for (User o : s.users) if (o != c.user() && value.equals(o.ids.get(kind))) throw new Fail(1, "该账号已绑定其他用户");
        c.user().ids.put(kind, value);
        return login(c.user());
    }

    String vipDate(User u) {
        return u != null && u.vip() ? u.vipUntil + " 到期" : "未开通";
    }

    Map<String, Object> login(User u) {
        return m("user_token", u.token, "uid", u.uid, "mobile", u.ids.getOrDefault("mobile", ""), "nickname", u.nickname, "avatar", u.avatar,
                "gender", u.gender, "is_vip", u.vip() ? 1 : 0, "baoyue_status", u.vip() ? 1 : 0, "auto_sub", u.autoSub,
                "set_nickname", u.nicknameSet ? 0 : 1, "remain", String.valueOf(u.coins), "goldRemain", u.coins,
                "display_date", vipDate(u), "expiry_date", u.vip() ? u.vipUntil.toString() : "", "vip_desc", u.vip() ? "尊贵会员" : "开通会员畅读VIP漫画",
                "is_super_vip", false);
    }

    Object center(Call c) {
        Map<String, Object> d = c.user == null ? m("uid", "", "nickname", "", "avatar", "", "is_vip", 0) : login(c.user);
        d.remove("user_token");
        d.put("vip_info", m("desc", c.user != null && c.user.vip() ? vipDate(c.user) : "开通会员畅读VIP漫画"));
        d.put("list", s.arr("mine_grid"));
        return d;
    }

    /** /user/data rows: [0] only carries the avatar, the last one is never shown. */
    List<Map<String, Object>> profileRows(User u) {
        String[] genders = {"未设置", "女", "男"};
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(m("title", "头像", "desc", u.avatar, "skip_type", 30, "is_click", 1));
        rows.add(m("title", "昵称", "desc", u.nickname, "skip_type", 31, "skip_content", u.nickname, "is_click", 1));
        rows.add(m("title", "UID", "desc", u.uid, "action", "uid", "is_click", 0));
        rows.add(m("title", "性别", "desc", genders[Math.max(0, Math.min(2, u.gender))], "skip_type", 32, "is_click", 1));
        String[][] binds = {{"mobile", "手机号", "33"}, {"wechat", "微信", "34"}, {"qq", "QQ", "35"}};
        for (String[] b : binds) {
            String v = u.ids.get(b[0]);
            rows.add(m("title", b[1], "desc", v == null ? "未绑定" : b[0].equals("mobile") ? v.substring(0, 3) + "****" + v.substring(7) : "已绑定",
                    "skip_type", Integer.parseInt(b[2]), "is_click", v == null ? 1 : 0));
        }
        rows.add(m("title", "注销账号", "desc", "", "skip_type", 36, "is_click", 1));
        rows.add(m("title", "", "desc", ""));
        return rows;
    }

    Object deleteStatus(Call c) {
        User u = c.user();
        List<Map<String, Object>> bound = new ArrayList<>();
        String[] kinds = {"mobile", "wechat", "qq"}, names = {"手机号", "微信", "QQ"};
        for (int i = 0; i < kinds.length; i++) if (u.ids.containsKey(kinds[i])) bound.add(m("type", i, "name", names[i]));
        long left = u.deleteAt == null ? 0 : Math.max(0, java.time.Duration.between(LocalDateTime.now(), u.deleteAt.plusDays(7)).getSeconds());
        return m("delete_tips", s.seed.get("delete_tips").getAsString(), "avatar", u.avatar, "uid", u.uid, "nickname", u.nickname, "bound_list", bound,
                "delete_info", m("status", u.deleteStatus, "can_apply", u.deleteStatus != 1, "can_cancel", u.deleteStatus == 1,
                        "request_time", u.deleteAt == null ? "" : u.deleteAt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                        "remaining_seconds", String.valueOf(left)));
    }

    // ---- pay, records, welfare ----

    List<JsonObject> goods(String list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.arr(list)) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.remove("days");
            g.addProperty("fat_price", "¥" + g.get("price").getAsString());
            g.add("pal_channel", s.arr("channels"));
            l.add(g);
        }
        return l;
    }

    JsonObject offer(String kind) {
        for (JsonObject g : goods("offer_goods")) if (g.get("offer").getAsString().equals(kind)) return g;
        throw new Fail(1, "活动已结束");
    }

    Map<String, Object> records(Call c, List<Map<String, Object>> rows) {
        Map<String, Object> p = page(rows, c.i("page_num", 1), 20);
        p.put("ticket_rule", "");
        return p;
    }

    /** Credits a daily task's coins once a day; answers the toast text. */
    String reward(User u, String task, String title) {
        int award = s.seed.getAsJsonObject("rewards").get(task).getAsInt();
        if (!u.done.add(task + "@" + LocalDate.now())) return "今日" + title + "奖励已领取";
        u.coins += award;
        u.gold.add(0, record(title, "+" + award + s.unit));
        return title + "成功，获得" + award + s.unit;
    }

    Object welfare(Call c) {
        User u = c.user;
        LocalDate today = LocalDate.now();
        boolean signed = u != null && u.signs.contains(today);
        int streak = 0;
        for (LocalDate d = signed ? today : today.minusDays(1); u != null && u.signs.contains(d); d = d.minusDays(1)) streak++;
        int shown = streak == 0 ? 0 : (streak - 1) % 7 + 1;
        if (!signed && shown == 7) shown = 0;
        int award = s.seed.getAsJsonObject("rewards").get("sign").getAsInt();
        List<Map<String, Object>> calendar = new ArrayList<>();
        for (int i = 0; i < 7; i++) calendar.add(m("sign_title", "第" + (i + 1) + "天", "award", "+" + award, "sign_status", i < shown ? 1 : 0));
        JsonObject read = s.seed.getAsJsonObject("read_task");
        int readMin = u != null && today.equals(u.readDay) ? u.readSeconds / 60 : 0;
        List<Map<String, Object>> tiers = new ArrayList<>();
        for (JsonElement e : read.getAsJsonArray("tiers")) {
            int min = e.getAsJsonObject().get("min").getAsInt();
            tiers.add(m("title", min + "分钟", "required_min", min, "award_desc", e.getAsJsonObject().get("award").getAsInt() + s.unit,
                    "completed", readMin >= min ? 1 : 0));
        }
        List<Object> tasks = new ArrayList<>();
        tasks.add(m("type", 2, "title", read.get("title").getAsString(), "read_min", readMin, "list", tiers));
        for (JsonElement e : s.arr("tasks")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement o : group.getAsJsonArray("list")) {
                JsonObject t = o.getAsJsonObject();
                String key = t.remove("key").getAsString();
                boolean done = u != null && u.done.contains(key + "@" + today);
                t.addProperty("completed", done ? 1 : 0);
                t.addProperty("award_desc", "+" + s.seed.getAsJsonObject("rewards").get(key).getAsInt() + s.unit);
                if (done) t.addProperty("button", "已完成");
            }
            tasks.add(group);
        }
        return m("sign_info", m("sign_status", signed ? 1 : 0, "sign_word", signed ? "今日已签到" : "签到领" + award + s.unit,
                        "sign_tips", "已连续签到" + streak + "天"),
                "user", m("remain", String.valueOf(u == null ? 0 : u.coins)), "sign_calendar", calendar,
                "sign_rules", s.arr("sign_rules"), "tasks", tasks);
    }
}
