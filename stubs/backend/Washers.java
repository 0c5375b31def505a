package backend;

import static backend.Store.agent;
import static backend.Store.agentFor;
import static backend.Store.agentOf;
import static backend.Store.fail;
import static backend.Store.m;
import static backend.Store.need;
import static backend.Store.notice;
import static backend.Store.ok;
import static backend.Store.page;
import static backend.Store.route;
import static backend.Store.url;
import static backend.Store.user;

import backend.Backend.Req;
import backend.Model.Agent;
import backend.Model.Application;
import backend.Model.User;
import backend.Model.Washer;
import backend.Store.Fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The backend stand-in's washers: applications an agent accepts, the washer identity, positions and work status. */
final class Washers {
    static final List<Washer> washers = new ArrayList<>();
    static final List<Application> applications = new ArrayList<>();

    private Washers() {
    }

    static void register() {
        route("user/carWasher", Washers::applyWasher);
        route("user/getApplyLadList", Washers::applyList);
        route("user/getReceive", Washers::acceptWasher);
        route("user/fireLad", Washers::fireWasher);
        route("user/switchLaddie", Washers::switchWasher);
        route("user/updatePosition", Washers::updatePosition);
        route("user/getLadInfo", Washers::washerInfo);
        route("user/getChangeStatus", Washers::changeStatus);
        route("user/CanBerReceived", Washers::canReceive);
        route("user/getAgentLadList", Washers::agentWashers);
        route("user/getCityUserLaddie", Washers::cityWashers);
    }

    static Washer washer(int id) {
        for (Washer w : washers) {
            if (w.id == id) {
                return w;
            }
        }
        throw fail("洗车员不存在");
    }

    static Washer washerOfUser(int uid) {
        for (Washer w : washers) {
            if (w.uid == uid) {
                return w;
            }
        }
        return null;
    }

    private static Object applyWasher(Req r) {
        User u = user(r.i("userId"));
        Washer w = washerOfUser(u.id);
        need(w == null || w.fired, "您已经是洗车员");
        for (Application a : applications) {
            need(a.uid != u.id || a.done, "您的申请正在审核中");
        }
        need(!r.s("name").isEmpty() && !r.s("mobile").isEmpty(), "请填写姓名和手机号");
        Application a = new Application();
        a.uid = u.id;
        Agent agent = agentFor(r.s("area"), r.s("address") + r.s("place"));
        need(agent != null, "该地区暂无代理商");
        a.agid = agent.uid;
        a.form = new HashMap<>(r.p);
        applications.add(a);
        return ok("申请成功，等待审核", null);
    }

    private static Object applyList(Req r) {
        Agent agent = agent(r);
        List<Object> list = new ArrayList<>();
        for (Application a : applications) {
            if (a.agid == agent.uid && !a.done) {
                list.add(m("uid", a.uid, "agid", a.agid, "uname", a.form.get("name"), "tel", a.form.get("mobile"),
                        "pic", url(a.form.get("hidcard")), "status", 0, "address", a.form.get("address"), "place", a.form.get("place")));
            }
        }
        return ok("获取成功", list);
    }

    private static Object acceptWasher(Req r) {
        Agent agent = agent(r);
        Application app = null;
        for (Application a : applications) {
            if (a.uid == r.i("userId") && a.agid == agent.uid && !a.done) {
                app = a;
            }
        }
        need(app != null, "申请不存在");
        app.done = true;
        Washer w = washerOfUser(app.uid);
        if (w == null) {
            w = new Washer();
            w.id = washers.size() + 1;
            w.uid = app.uid;
            washers.add(w);
        }
        w.fired = false;
        w.agid = agent.uid;
        w.name = app.form.get("name");
        w.tel = app.form.get("mobile");
        w.address = app.form.get("address") + app.form.get("place");
        w.area = app.form.get("area");
        w.status = 1;
        notice(app.uid, "洗车员申请", "您的洗车员申请已通过，请切换到洗车员身份接单");
        return ok("已录用", null);
    }

    private static Object fireWasher(Req r) {
        Agent agent = agent(r);
        Washer w = washerOfUser(r.i("userId"));
        need(w != null && w.agid == agent.uid && !w.fired, "该员工不存在");
        w.fired = true;
        notice(w.uid, "洗车员身份", "您的洗车员身份已被解除");
        return ok("已解雇", null);
    }

    private static Object switchWasher(Req r) {
        User u = user(r.i("user_id"));
        Washer w = washerOfUser(u.id);
        if (w == null) {
            throw new Fail(1607, "没有该身份，请申请");
        }
        if (w.fired) {
            throw new Fail(1614, "该身份已被锁定，请联系代理商");
        }
        return ok("切换成功", m("id", w.id, "uid", w.uid));
    }

    private static Object updatePosition(Req r) {
        Washer w = washer(r.i("ladid"));
        need(!r.s("latitude").isEmpty() && !r.s("longitude").isEmpty(), "位置错误");
        w.latitude = r.d("latitude");
        w.longitude = r.d("longitude");
        return ok("位置已更新", null);
    }

    /** A washer's last reported position (0, 0 until the washer's app reports one). */
    private static Object washerInfo(Req r) {
        Washer w = washer(r.i("ladid"));
        need(w.latitude != 0 || w.longitude != 0, "洗车员暂未上报位置");
        return ok("获取成功", m("id", w.id, "uname", w.name, "latitude", w.latitude, "longitude", w.longitude));
    }

    private static Object changeStatus(Req r) {
        Washer w = washerOfUser(r.i("uid"));
        if (w == null) {
            throw new Fail(1607, "没有该身份，请申请");
        }
        need(!w.fired, "该身份已被锁定，请联系代理商");
        int status = r.i("status");
        need(status >= 1 && status <= 3, "状态错误");
        w.status = status;
        return ok(status == 1 ? "已切换为空闲" : status == 2 ? "已切换为工作中" : "已下班", null);
    }

    static List<Washer> washersOf(int agid) {
        List<Washer> list = new ArrayList<>();
        for (Washer w : washers) {
            if (w.agid == agid && !w.fired) {
                list.add(w);
            }
        }
        return list;
    }

    private static Object canReceive(Req r) {
        Agent agent = agent(r);
        List<Object> list = new ArrayList<>();
        for (Washer w : washersOf(agent.uid)) {
            if (w.status != 3) {
                list.add(m("id", w.id, "title", w.name, "latitude", w.latitude, "longitude", w.longitude));
            }
        }
        return ok("获取成功", list);
    }

    private static Object agentWashers(Req r) {
        Agent agent = agent(r);
        List<Object> list = new ArrayList<>();
        for (Washer w : washersOf(agent.uid)) {
            list.add(m("id", w.id, "uid", w.uid, "agid", w.agid, "uname", w.name, "tel", w.tel,
                    "pic", url(user(w.uid).headerurl), "status", w.status, "latitude", w.latitude, "longitude", w.longitude));
        }
        return ok("获取成功", list);
    }

    private static Object cityWashers(Req r) {
        String city = r.s("city");
        List<Object> list = new ArrayList<>();
        for (Washer w : washers) {
            Agent a = agentOf(w.agid);
            if (!w.fired && (w.address.contains(city) || (a != null && a.district.equals(city)))) {
                list.add(m("id", w.id, "uname", w.name));
            }
        }
        return ok("获取成功", page(list, r));
    }
}
