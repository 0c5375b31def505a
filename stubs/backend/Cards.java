package backend;

import static backend.Store.agent;
import static backend.Store.amount;
import static backend.Store.entry;
import static backend.Store.fail;
import static backend.Store.m;
import static backend.Store.money;
import static backend.Store.need;
import static backend.Store.notice;
import static backend.Store.now;
import static backend.Store.ok;
import static backend.Store.page;
import static backend.Store.route;
import static backend.Store.seed;
import static backend.Store.user;
import static backend.Store.userByTel;

import backend.Backend.Req;
import backend.Model.Agent;
import backend.Model.Campaign;
import backend.Model.Card;
import backend.Model.Coupon;
import backend.Model.Entry;
import backend.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend stand-in's agent coupon campaigns, the users' coupons, and diamond cards with their records. */
final class Cards {
    static final List<Campaign> campaigns = new ArrayList<>();
    static final List<Coupon> coupons = new ArrayList<>();
    static final List<Entry> cardRecords = new ArrayList<>();

    private Cards() {
    }

    static void register() {
        route("agent_activity/SetActivity", Cards::setActivity);
        route("agent_activity/SeeActivity", Cards::seeActivity);
        route("agent_activity/SeeActivityInfo", r -> ok("获取成功", campaignRow(campaign(r.i("id")))));
        route("agent_activity/ObtainActivity", Cards::obtainActivity);
        route("agent_activity/ReceiveActivity", Cards::receiveActivity);
        route("agent_activity/SeeYourse", Cards::seeYourse);
        route("user/memberCard", Cards::memberCard);
        route("user/addMemberCard", Cards::addMemberCard);
        route("user/receive", Cards::receiveCard);
        route("user/give", Cards::giveCard);
        route("user/recordList", Cards::recordList);
    }

    static Campaign campaign(int id) {
        for (Campaign c : campaigns) {
            if (c.id == id) {
                return c;
            }
        }
        throw fail("活动不存在");
    }

    static Map<String, Object> campaignRow(Campaign c) {
        return m("id", c.id, "name", c.name, "amount", c.amount, "end_time", String.valueOf(c.endTime),
                "count", c.claimedBy.size());
    }

    private static Object setActivity(Req r) {
        Agent agent = agent(r);
        need(!r.s("name").isEmpty(), "请输入活动名称");
        BigDecimal amount = amount(r.s("amount"), "请输入正确的金额");
        need(amount.signum() > 0, "请输入正确的金额");
        long end = (long) r.d("end_time");
        need(end * 1000 > System.currentTimeMillis(), "结束时间须晚于当前时间");
        Campaign c = new Campaign();
        c.id = campaigns.size() + 1;
        c.agid = agent.uid;
        c.name = r.s("name");
        c.amount = money(amount);
        c.endTime = end;
        campaigns.add(c);
        return ok("发布成功", m("id", c.id));
    }

    private static Object seeActivity(Req r) {
        Agent agent = agent(r);
        List<Object> list = new ArrayList<>();
        for (Campaign c : campaigns) {
            if (c.agid == agent.uid) {
                list.add(0, campaignRow(c));
            }
        }
        return ok("获取成功", list);
    }

    private static Object obtainActivity(Req r) {
        Agent agent = agent(r);
        long nowSeconds = System.currentTimeMillis() / 1000;
        for (int i = campaigns.size() - 1; i >= 0; i--) {
            Campaign c = campaigns.get(i);
            if (c.agid == agent.uid && c.endTime > nowSeconds && !c.claimedBy.contains(r.i("uid"))) {
                return ok("获取成功", campaignRow(c));
            }
        }
        throw fail("暂无可领取的优惠券");
    }

    private static Object receiveActivity(Req r) {
        User u = user(r.i("uid"));
        Campaign c = campaign(r.i("activity_id"));
        need(c.endTime > System.currentTimeMillis() / 1000, "活动已结束");
        need(!c.claimedBy.contains(u.id), "您已领取过该优惠券");
        c.claimedBy.add(u.id);
        Coupon k = new Coupon();
        k.id = coupons.size() + 1;
        k.uid = u.id;
        k.campaignId = c.id;
        k.name = c.name;
        k.amount = c.amount;
        k.endTime = c.endTime;
        coupons.add(k);
        return ok("领取成功", m("id", k.id, "amount", k.amount));
    }

    private static Object seeYourse(Req r) {
        User u = user(r.i("uid"));
        long nowSeconds = System.currentTimeMillis() / 1000;
        List<Object> usable = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (Coupon k : coupons) {
            if (k.uid == u.id) {
                boolean expired = k.endTime <= nowSeconds;
                String state = k.used ? "已使用" : expired ? "已过期" : "未使用";
                Map<String, Object> row = m("id", k.id, "amount", k.amount, "name", k.name,
                        "end_time", String.valueOf(k.endTime), "is_use", state);
                (k.used || expired ? rest : usable).add(0, row);
            }
        }
        usable.addAll(rest);
        return ok("获取成功", usable);
    }

    /** An unused, unexpired coupon of the user, or an error. */
    static Coupon usableCoupon(int uid, int id) {
        for (Coupon k : coupons) {
            if (k.id == id && k.uid == uid && !k.used && k.endTime > System.currentTimeMillis() / 1000) {
                return k;
            }
        }
        throw fail("优惠券不可用");
    }

    static Coupon coupon(int id) {
        for (Coupon k : coupons) {
            if (k.id == id) {
                return k;
            }
        }
        return null;
    }

    // ---- diamond cards

    private static boolean canClaim(Card c) {
        return c.surplus_num > 0 && (c.lastMillis == 0 || System.currentTimeMillis() >= c.lastMillis + c.interval * 86400000L);
    }

    private static Object memberCard(Req r) {
        User u = user(r.i("userId"));
        List<Object> list = new ArrayList<>();
        for (Card c : seed.diamondCards) {
            if (c.uid == u.id) {
                list.add(m("id", c.id, "uid", c.uid, "status", 1, "start_time", c.start_time, "end_time", c.end_time,
                        "interval", c.interval, "get_num", c.get_num, "last_time", c.last_time, "how_much", c.how_much,
                        "pid", c.pid, "is_geng", 0, "surplus_num", c.surplus_num, "pname", c.pname, "whether", canClaim(c) ? 0 : 1));
            }
        }
        Map<String, Object> answer = m("code", 1, "message", "获取成功");
        answer.put("diamondsList", page(list, r));
        return answer;
    }

    /** No app screen sells cards: the operator gives a user a card like the seed's first (a year of monthly claims). */
    private static Object addMemberCard(Req r) {
        User u = user(r.i("user_id"));
        Card t = seed.diamondCards.get(0);
        Card c = new Card();
        c.id = seed.diamondCards.get(seed.diamondCards.size() - 1).id + 1;
        c.uid = u.id;
        c.pid = t.pid;
        c.pname = t.pname;
        c.how_much = t.how_much;
        c.interval = t.interval;
        c.get_num = t.get_num;
        c.surplus_num = t.get_num * 12;
        c.start_time = t.start_time;
        c.end_time = t.end_time;
        seed.diamondCards.add(c);
        return ok("添加成功", m("id", c.id));
    }

    private static Object receiveCard(Req r) {
        User u = user(r.i("user_id"));
        Card card = null;
        for (Card c : seed.diamondCards) {
            if (c.id == r.i("id") && c.uid == u.id) {
                card = c;
            }
        }
        need(card != null, "钻石卡不存在");
        need(canClaim(card), "暂不可领取");
        int n = Math.min(card.get_num, card.surplus_num);
        card.surplus_num -= n;
        card.lastMillis = System.currentTimeMillis();
        card.last_time = now();
        u.surplus_num += n;
        entry(cardRecords, u.id, n, "", "领取" + card.pname + "洗车券", "");
        return ok("领取成功", m("num", n, "surplus_num", u.surplus_num));
    }

    private static Object giveCard(Req r) {
        User u = user(r.i("user_id"));
        User to = userByTel(r.s("mobile"));
        need(to != null, "该用户不存在");
        need(to != u, "不能赠送给自己");
        int n = r.i("num");
        need(n > 0, "请输入正确的赠送数量");
        need(u.surplus_num >= n, "钻石卡券不足");
        u.surplus_num -= n;
        to.surplus_num += n;
        entry(cardRecords, u.id, -n, "", "转赠给" + to.tel, "");
        entry(cardRecords, to.id, n, "", "收到" + u.tel + "的转赠", "");
        notice(to.id, "钻石卡券", "您收到" + u.tel + "转赠的" + n + "张洗车券");
        return ok("赠送成功", null);
    }

    /** Coupons of the user's diamond cards spent by a diamond-card order. */
    static void spendCardCoupons(User u, int n, String orderid) {
        need(u.surplus_num >= n, "钻石卡券不足");
        u.surplus_num -= n;
        entry(cardRecords, u.id, -n, "", "钻石卡订单" + orderid, "");
    }

    private static Object recordList(Req r) {
        User u = user(r.i("user_id"));
        List<Object> list = new ArrayList<>();
        for (Entry e : cardRecords) {
            if (e.uid == u.id) {
                list.add(m("contents", e.text, "num", e.item, "event_time", e.time));
            }
        }
        Map<String, Object> answer = m("code", 1, "message", "获取成功");
        answer.put("info", page(list, r));
        return answer;
    }
}
