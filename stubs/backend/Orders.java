package backend;

import static backend.Store.amount;
import static backend.Store.fail;
import static backend.Store.m;
import static backend.Store.money;
import static backend.Store.need;
import static backend.Store.notice;
import static backend.Store.now;
import static backend.Store.ok;
import static backend.Store.route;
import static backend.Store.seed;
import static backend.Store.url;
import static backend.Store.user;

import backend.Backend.Req;
import backend.Model.Address;
import backend.Model.Agent;
import backend.Model.Car;
import backend.Model.CartRow;
import backend.Model.Coupon;
import backend.Model.Group;
import backend.Model.Item;
import backend.Model.Line;
import backend.Model.Order;
import backend.Model.User;
import backend.Model.Washer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's shop and orders: wash services, goods, the cart, wash and goods orders with their states,
 * balance payments, the WeChat-pay stand-in (prepay data only: nothing ever reports a WeChat payment), dispatch,
 * washer order lists, agent statistics, members and commission.
 */
final class Orders {
    static final List<Order> orders = new ArrayList<>();
    static final List<CartRow> cart = new ArrayList<>();

    private Orders() {
    }

    static void register() {
        route("goods/getItem", r -> ok("获取成功", rows(seed.services)));
        route("goods/getSubcoItem", Orders::serviceGroups);
        route("goods/getItemInfo", r -> ok("获取成功", row(find(seed.services, r.i("id")))));
        route("goods/getGoodsInfo", r -> ok("获取成功", row(find(seed.goods, r.i("id")))));
        route("goods/getGoodsCarGoods", r -> ok("获取成功", rows(seed.goods)));
        route("goods/getCouponList", r -> ok("获取成功", rows(seed.couponGoods)));
        route("goods/getGoodsCart", Orders::addToCart);
        route("goods/getAnGoodsCartList", Orders::cartList);
        route("goods/getGoodsCartDel", Orders::removeFromCart);
        route("wash/appointmentCarWash", Orders::bookWash);
        route("wash/diamondOrder", Orders::diamondOrder);
        route("Order/SetOrderEidatePay", Orders::goodsOrder);
        route("order/orderList", Orders::orderList);
        route("wash/changeWashState", Orders::changeState);
        route("order/assignBrother", Orders::assign);
        route("order/getCarWasherOrder", Orders::washerOrders);
        route("order/getAgentOrderList", Orders::agentOrders);
        route("order/Statistics", Orders::statistics);
        route("order/Washcomment", Orders::comment);
        route("order/Receipt", Orders::receipt);
        route("user/followList", Orders::followList);
        route("Wechat/WxpayWash", Orders::prepay);
        route("Wechat/WxConfig", Orders::prepay);
        route("Wechat/SetYueXicheMoney", r -> balancePay(r, false));
        route("Wechat/SetYueShangpinMoney", r -> balancePay(r, true));
    }

    // ---- services and goods

    static Item find(List<Item> items, int id) {
        for (Item it : items) {
            if (it.id == id) {
                return it;
            }
        }
        throw fail("商品不存在");
    }

    private static Map<String, Object> row(Item it) {
        return m("id", it.id, "coid", it.coid, "title", it.title, "img", url(it.img), "val", it.val, "sellnum", it.sellnum);
    }

    private static List<Object> rows(List<Item> items) {
        List<Object> list = new ArrayList<>();
        for (Item it : items) {
            list.add(row(it));
        }
        return list;
    }

    private static Object serviceGroups(Req r) {
        List<Object> groups = new ArrayList<>();
        for (Group g : seed.serviceGroups) {
            List<Item> items = new ArrayList<>();
            for (Item it : seed.services) {
                if (it.coid == g.coid) {
                    items.add(it);
                }
            }
            groups.add(m("coid", g.coid, "title", g.title, "item", rows(items)));
        }
        return ok("获取成功", groups);
    }

    /** A cart or order id: goods first (their coid is 0), then wash services. */
    private static Item goodsOrService(int id) {
        for (Item it : seed.goods) {
            if (it.id == id) {
                return it;
            }
        }
        return find(seed.services, id);
    }

    // ---- cart

    private static Object addToCart(Req r) {
        User u = user(r.i("userId"));
        Item it = goodsOrService(r.i("gid"));
        int n = Math.max(1, r.i("type"));
        for (CartRow row : cart) {
            if (row.uid == u.id && row.gid == it.id) {
                row.num += n;
                return ok("添加成功", null);
            }
        }
        CartRow row = new CartRow();
        row.id = cart.isEmpty() ? 1 : cart.get(cart.size() - 1).id + 1;
        row.uid = u.id;
        row.gid = it.id;
        row.num = n;
        cart.add(row);
        return ok("添加成功", null);
    }

    private static Object cartList(Req r) {
        User u = user(r.i("userId"));
        Map<Integer, List<Object>> byCoid = new LinkedHashMap<>();
        byCoid.put(0, new ArrayList<>());
        for (Group g : seed.serviceGroups) {
            byCoid.put(g.coid, new ArrayList<>());
        }
        for (CartRow row : cart) {
            if (row.uid == u.id) {
                Item it = goodsOrService(row.gid);
                byCoid.computeIfAbsent(it.coid, k -> new ArrayList<>()).add(m("id", row.id, "gid", it.id, "coid", it.coid,
                        "title", it.title, "img", url(it.img), "val", Double.parseDouble(it.val), "num", row.num, "checked", "0"));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byCoid.entrySet()) {
            if (!e.getValue().isEmpty()) {
                groups.add(m("coid", e.getKey(), "title", groupTitle(e.getKey()), "goods", e.getValue()));
            }
        }
        return ok("获取成功", groups);
    }

    private static String groupTitle(int coid) {
        for (Group g : seed.serviceGroups) {
            if (g.coid == coid) {
                return g.title;
            }
        }
        return "商城";
    }

    private static Object removeFromCart(Req r) {
        User u = user(r.i("userId"));
        for (CartRow row : cart) {
            if (row.id == r.i("gid") && row.uid == u.id) {
                cart.remove(row);
                return ok("删除成功", null);
            }
        }
        throw fail("购物车中没有该商品");
    }

    private static void leaveCart(int uid, List<Line> lines) {
        for (Line l : lines) {
            cart.removeIf(row -> row.uid == uid && row.gid == l.gid);
        }
    }

    private static int cartNum(int uid, int gid) {
        for (CartRow row : cart) {
            if (row.uid == uid && row.gid == gid) {
                return row.num;
            }
        }
        return 1;
    }

    // ---- orders

    private static Line line(Item it, int num) {
        Line l = new Line();
        l.gid = it.id;
        l.title = it.title;
        l.img = it.img;
        l.val = it.val;
        l.num = num;
        return l;
    }

    /** Item ids sent as "items=1,2" or as items[0], items[1], ... */
    private static List<Line> lines(Req r, List<Item> from) {
        List<String> ids = new ArrayList<>();
        for (String s : r.s("items").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        for (int i = 0; r.p.containsKey("items[" + i + "]"); i++) {
            ids.add(r.s("items[" + i + "]"));
        }
        need(!ids.isEmpty(), "请选择服务项目");
        List<Line> lines = new ArrayList<>();
        for (String id : ids) {
            try {
                lines.add(line(find(from, Integer.parseInt(id)), 1));
            } catch (NumberFormatException e) {
                throw fail("服务项目不存在");
            }
        }
        return lines;
    }

    private static BigDecimal total(List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : lines) {
            sum = sum.add(new BigDecimal(l.val).multiply(BigDecimal.valueOf(l.num)));
        }
        return sum;
    }

    private static Order newOrder(User u, boolean goods, int status, List<Line> lines) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.id);
        o.goods = goods;
        o.uid = u.id;
        o.status = status;
        o.lines = lines;
        o.logTime = now();
        o.soname = u.uname;
        o.sotel = u.tel;
        Address a = Store.defaultAddress(u.id);
        o.area = a != null ? a.address : u.address1;
        o.address = a != null ? a.addxx : u.address;
        o.agid = Store.agentIdFor(u);
        orders.add(o);
        return o;
    }

    private static void wanted(Order o, Req r, User u) {
        if (!r.s("soname").isEmpty()) {
            o.soname = r.s("soname");
        }
        if (!r.s("sotel").isEmpty()) {
            o.sotel = r.s("sotel");
        }
        o.latitude = r.d("latitude");
        o.longitude = r.d("longitude");
        Car c = Store.car(r.i("car_id"));
        if (c != null && c.uid == u.id) {
            o.platenum = c.platenum;
        }
    }

    private static Map<String, Object> withOrderid(String message, Order o) {
        Map<String, Object> answer = ok(message, m("id", o.id, "orderid", o.orderid, "sum_money", money(o.sum)));
        answer.put("orderid", o.orderid);
        return answer;
    }

    private static Object bookWash(Req r) {
        User u = user(r.i("userId"));
        List<Line> lines = lines(r, seed.services);
        Washer w = null;
        if (r.i("laddieid") > 0) {
            w = Washers.washer(r.i("laddieid"));
            need(!w.fired, "该洗车员不可预约");
        }
        Coupon k = "1".equals(r.s("coupon")) ? Cards.usableCoupon(u.id, r.i("aa_id")) : null;
        BigDecimal price = r.s("price").isEmpty() ? total(lines) : amount(r.s("price"), "价格错误");
        Order o = newOrder(u, false, 5, lines);
        o.type = r.i("type") > 0 ? r.i("type") : 3;
        o.timer = r.s("timer");
        o.sum = price;
        wanted(o, r, u);
        if (w != null) {
            o.ladid = w.id;
            o.agid = w.agid;
        }
        if (k != null) {
            k.used = true;
            o.couponId = k.id;
        }
        leaveCart(u.id, lines);
        notice(u.id, "订单提醒", "您的洗车订单" + o.orderid + "已提交，请尽快支付");
        return withOrderid("下单成功", o);
    }

    private static Object diamondOrder(Req r) {
        User u = user(r.i("userId"));
        List<Line> lines = lines(r, seed.couponGoods);
        BigDecimal price = r.s("price").isEmpty() ? total(lines) : amount(r.s("price"), "价格错误");
        int n = Math.max(1, (int) r.d("num"));
        need(u.surplus_num >= n, "钻石卡券不足");
        Order o = newOrder(u, false, 6, lines);
        Cards.spendCardCoupons(u, n, o.orderid);
        o.type = 6;
        o.sum = price;
        o.paid = price;
        o.payTime = now();
        wanted(o, r, u);
        notice(u.id, "订单提醒", "您的钻石卡订单" + o.orderid + "已提交，等待派单");
        return withOrderid("下单成功，等待派单", o);
    }

    private static Object goodsOrder(Req r) {
        User u = user(r.i("userId"));
        List<Line> lines = new ArrayList<>();
        for (String s : r.s("gid").split(",")) {
            if (!s.trim().isEmpty()) {
                int gid;
                try {
                    gid = Integer.parseInt(s.trim());
                } catch (NumberFormatException e) {
                    throw fail("商品不存在");
                }
                lines.add(line(find(seed.goods, gid), cartNum(u.id, gid)));
            }
        }
        need(!lines.isEmpty(), "请选择商品");
        BigDecimal freight = r.s("yunfei").isEmpty() ? BigDecimal.ZERO : amount(r.s("yunfei"), "运费错误");
        Address a = null;
        for (Address x : Store.addresses) {
            if (x.id == r.i("address_id") && x.uid == u.id) {
                a = x;
            }
        }
        Order o = newOrder(u, true, 10, lines);
        if (a != null) {
            o.area = a.address;
            o.address = a.addxx;
        }
        a = a != null ? a : Store.defaultAddress(u.id);
        if (a != null) {
            o.soname = a.soname;
            o.sotel = a.sotel;
        }
        o.sum = total(lines).add(freight);
        leaveCart(u.id, lines);
        notice(u.id, "订单提醒", "您的商品订单" + o.orderid + "已提交，请尽快支付");
        return withOrderid("下单成功", o);
    }

    static Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    static Order orderByNo(String orderid) {
        for (Order o : orders) {
            if (o.orderid.equals(orderid)) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private static boolean open(Order o) {
        return o.status == 5 || o.status == 6 || o.status == 7 || o.status == 8 || o.status == 10;
    }

    private static String label(Order o, int status) {
        if (o.goods) {
            return status == 10 ? "待付款" : status == 11 ? "已付款" : status == 8 ? "退款中" : status == 13 ? "已收货" : "已关闭";
        }
        switch (status) {
            case 4: return "已取消";
            case 5: return "待支付";
            case 6: return "已支付";
            case 7: return "已派单";
            case 8: return "洗车员已接单";
            case 9: return "已完成";
            case 10: return "洗车完成，待确认";
            case 11: return "已评价";
            default: return "已关闭";
        }
    }

    private static void setStatus(Order o, int status) {
        o.status = status;
        notice(o.uid, "订单状态", "您的订单" + o.orderid + (o.goods ? "" : "（洗车）") + "：" + label(o, status));
    }

    private static Map<String, Object> washRow(Order o) {
        List<Object> goods = new ArrayList<>();
        for (Line l : o.lines) {
            goods.add(m("title", l.title, "img", url(l.img), "val", l.val, "num", l.num));
        }
        String ladname = "";
        for (Washer w : Washers.washers) {
            if (w.id == o.ladid) {
                ladname = w.name;
            }
        }
        return m("id", o.id, "orderid", o.orderid, "uid", o.uid, "agid", o.agid, "ladid", o.ladid, "ladname", ladname,
                "type", o.type, "status", o.status, "is_pay", open(o) ? 0 : 1, "sum_money", money(o.sum),
                "user_money", money(o.paid), "soname", o.soname, "sotel", o.sotel, "area", o.area, "address", o.address,
                "platenum", o.platenum, "car", m("platenum", o.platenum), "log_time", o.logTime, "start_time", o.timer,
                "end_time", "", "assigntime", o.assignTime, "arrivetime", o.arriveTime, "latitude", o.latitude,
                "longitude", o.longitude, "score", o.score, "goods", goods);
    }

    private static Map<String, Object> goodsRow(Order o) {
        List<Object> goods = new ArrayList<>();
        for (Line l : o.lines) {
            goods.add(m("gid", l.gid, "title", l.title, "img", url(l.img), "num", l.num, "val", l.val));
        }
        return m("id", o.id, "orderid", o.orderid, "sum_money", money(o.sum), "o_status", label(o, o.status),
                "status", o.status, "log_time", o.logTime, "soname", o.soname, "sotel", o.sotel,
                "address", o.area + o.address, "goods", goods);
    }

    private static Object orderList(Req r) {
        User u = user(r.i("uid"));
        boolean goods = "goods".equalsIgnoreCase(r.s("type"));
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid == u.id && o.goods == goods && (r.i("status") == 0 || o.status == r.i("status")
                    || (r.i("status") == 3 && o.refunded))
                    && o.orderid.contains(r.s("orderid"))) {
                list.add(goods ? goodsRow(o) : washRow(o));
            }
        }
        return ok("获取成功", Store.page(list, r));
    }

    private static Object changeState(Req r) {
        Order o = order(r.i("order_id"));
        int status = r.i("status");
        need(o.goods == "goods".equalsIgnoreCase(r.s("type")), "订单不存在");
        if (o.goods) {
            need(status == 8 && o.uid == r.i("uid"), "操作失败");
            need(o.status == 11, "该订单不能申请退款");
            setStatus(o, 8);
            return ok("退款申请已提交", null);
        }
        switch (status) {
            case 4:
                need(o.uid == r.i("uid"), "订单不存在");
                need(o.type != 6, "钻石卡订单不能取消");
                need(o.status == 5 || o.status == 6, "订单已派单，不能取消");
                if (o.paid.signum() > 0) {
                    Store.credit(user(o.uid), o.paid, "订单" + o.orderid + "取消退款");
                    o.paid = BigDecimal.ZERO;
                    o.refunded = true;
                }
                if (o.couponId > 0) {
                    Cards.coupon(o.couponId).used = false;
                }
                o.cancelcause = r.s("cancelcause");
                setStatus(o, 4);
                return ok("订单已取消", null);
            case 8:
                need(o.status == 7, "该订单不能接单");
                need(r.s("ladid").isEmpty() || r.i("ladid") == o.ladid, "该订单已派给其他洗车员");
                o.arriveTime = now();
                setStatus(o, 8);
                return ok("接单成功", null);
            case 10:
                need(o.status == 8, "订单状态错误");
                setStatus(o, 10);
                return ok("已完成，等待车主确认", null);
            case 9:
                need(o.uid == r.i("uid"), "订单不存在");
                need(o.status == 10, "洗车员尚未完成");
                setStatus(o, 9);
                for (Washer w : Washers.washers) {
                    if (w.id == o.ladid) {
                        Store.commission(w.uid, 1, o.sum.multiply(seed.commission.washer), "洗车佣金 订单" + o.orderid);
                    }
                }
                Store.commission(o.agid, 4, o.sum.multiply(seed.commission.agent), "代理佣金 订单" + o.orderid);
                return ok("订单已完成", null);
            default:
                throw fail("状态错误");
        }
    }

    private static Object assign(Req r) {
        Order o = order(r.i("id"));
        need(!o.goods && (r.s("uid").isEmpty() || o.uid == r.i("uid")), "订单不存在");
        need(o.status == 6 || o.status == 7 || (o.status == 5 && o.sum.signum() > 0 && o.paid.compareTo(o.sum) >= 0),
                "订单未支付或已接单，不能派单");
        Washer w = Washers.washer(r.i("ladid"));
        need(!w.fired, "该洗车员不可派单");
        o.ladid = w.id;
        o.assignTime = now();
        setStatus(o, 7);
        notice(w.uid, "新订单", "您有新的洗车订单" + o.orderid + "，请及时接单");
        return ok("派单成功", null);
    }

    private static Object washerOrders(Req r) {
        Washer w = Washers.washer(r.i("ladid"));
        int status = r.i("status");
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.goods && o.ladid == w.id && (o.status == status || (status == 9 && o.status == 11))) {
                list.add(washRow(o));
            }
        }
        return ok("获取成功", Store.page(list, r));
    }

    private static List<Order> agentWashOrders(int agid) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.goods && o.agid == agid) {
                list.add(o);
            }
        }
        return list;
    }

    private static Object agentOrders(Req r) {
        Agent a = Store.agent(r);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        BigDecimal money = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        List<Order> all = agentWashOrders(a.uid);
        for (Order o : all) {
            list.add(washRow(o));
            if (o.payTime.startsWith(yesterday) && o.status != 4) {
                money = money.add(o.sum);
            }
        }
        Map<String, Object> answer = ok("获取成功", Store.page(list, r));
        answer.put("count", all.size());
        answer.put("money", money(money));
        answer.put("ladcount", Washers.washersOf(a.uid).size());
        return answer;
    }

    private static Object statistics(Req r) {
        Agent a = Store.agent(r);
        int[] n = new int[12];
        BigDecimal money = BigDecimal.ZERO;
        List<Order> all = agentWashOrders(a.uid);
        for (Order o : all) {
            n[o.status]++;
            if (o.status != 4 && o.status != 5) {
                money = money.add(o.sum);
            }
        }
        return ok("获取成功", m("count", all.size(), "wait_pay", n[5], "paid", n[6], "dispatched", n[7], "taken", n[8],
                "washed", n[10], "finished", n[9] + n[11], "cancelled", n[4], "money", money(money)));
    }

    private static Object comment(Req r) {
        Order o = order(r.i("order_id"));
        need(!o.goods && o.uid == r.i("uid"), "订单不存在");
        need(o.status == 9, "订单未完成，不能评价");
        int score = r.i("score");
        need(score >= 1 && score <= 5, "请选择评分");
        o.score = score;
        o.comment = r.s("content");
        setStatus(o, 11);
        return ok("评价成功", null);
    }

    private static Object receipt(Req r) {
        Order o = order(r.i("order_id"));
        need(o.goods && o.uid == r.i("uid"), "订单不存在");
        need(o.status == 11, "订单未支付或已收货");
        setStatus(o, 13);
        return ok("已确认收货", null);
    }

    /** The users who belong to an agent (the agent aside), newest first, with their order counts (0 for none). */
    static Map<Integer, Integer> members(int agid) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int i = seed.users.size() - 1; i >= 0; i--) {
            User u = seed.users.get(i);
            if (u.id != agid && Store.agentIdFor(u) == agid) {
                counts.put(u.id, 0);
            }
        }
        for (Order o : orders) {
            if (counts.containsKey(o.uid)) {
                counts.merge(o.uid, 1, Integer::sum);
            }
        }
        return counts;
    }

    private static Object followList(Req r) {
        Agent a = Store.agent(r);
        Map<Integer, Integer> counts = members(a.uid);
        List<Object> list = new ArrayList<>();
        int ordering = 0;
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            User u = user(e.getKey());
            if (e.getValue() > 0) {
                ordering++;
            }
            list.add(m("uid", u.id, "wxnickname", u.uname, "tel", u.tel, "ocount", e.getValue(), "headico", url(u.headerurl)));
        }
        Map<String, Object> answer = ok("获取成功", Store.page(list, r));
        answer.put("orderCount", ordering);
        answer.put("count", counts.size());
        return answer;
    }

    // ---- payments

    private static boolean unpaid(Order o) {
        return o.status == (o.goods ? 10 : 5);
    }

    /** The WeChat-pay stand-in: prepay data for the order. */
    private static Object prepay(Req r) {
        Order o = orderByNo(r.s("orderid"));
        need(unpaid(o), "订单已支付或已取消");
        String nonce = new BigInteger(64, Store.RANDOM).toString(16);
        String prepayid = "wx" + o.orderid;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign;
        try {
            // The prepayid here is made from the order number, and the MD5 sign covers only
            // noncestr, package, prepayid and timestamp with no key appended. WeChat Pay's APP
            // payment differs: its prepayid comes from WeChat's unified order call, and its sign
            // also covers appid and partnerid and appends the merchant's API key before hashing.
            byte[] d = MessageDigest.getInstance("MD5").digest(("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayid
                    + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8));
            sign = String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw fail("签名失败");
        }
        return ok("获取成功", m("noncestr", nonce, "prepayid", prepayid, "timestamp", timestamp, "sign", sign,
                "package", "Sign=WXPay", "total_fee", money(o.sum.subtract(o.paid))));
    }

    /** Balance payment: PayUserMoney is taken from the balance; the order is paid only when PayMoney (left for WeChat) is 0. */
    private static Object balancePay(Req r, boolean goods) {
        Order o = orderByNo(r.s("orderid"));
        need(o.goods == goods, "订单不存在");
        need(unpaid(o), "订单已支付或已取消");
        User u = user(o.uid);
        BigDecimal use = amount(r.s("PayUserMoney").isEmpty() ? "0" : r.s("PayUserMoney"), "支付金额错误");
        BigDecimal rest = amount(r.s("PayMoney").isEmpty() ? "0" : r.s("PayMoney"), "支付金额错误");
        need(use.compareTo(u.money) <= 0, "余额不足");
        need(use.signum() > 0 || o.paid.signum() > 0 || o.sum.signum() == 0, "支付金额错误");
        if (use.signum() > 0) {
            Store.credit(u, use.negate(), "订单" + o.orderid + "余额支付");
            o.paid = o.paid.add(use);
        }
        if (rest.signum() > 0) {
            Map<String, Object> answer = m("code", 1, "message", "余额已支付" + money(use) + "元，剩余" + money(rest) + "元请使用微信支付");
            answer.put("type", 2);
            return answer;
        }
        o.payTime = now();
        setStatus(o, goods ? 11 : 6);
        if (goods) {
            for (Line l : o.lines) {
                find(seed.goods, l.gid).sellnum += l.num;
            }
            Store.commission(o.agid, 4, o.sum.multiply(seed.commission.agent), "商品佣金 订单" + o.orderid);
        }
        Map<String, Object> answer = m("code", 1, "message", "支付成功");
        answer.put("type", 1);
        return answer;
    }
}
