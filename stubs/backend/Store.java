package backend;

import backend.Backend.Req;
import backend.Model.Address;
import backend.Model.Agent;
import backend.Model.Car;
import backend.Model.Entry;
import backend.Model.Seed;
import backend.Model.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's routing, shared helpers and account endpoints: users, the SMS gateway stand-in, profiles, cars,
 * addresses, messages, balance, commission, feedback, uploads and agents. Washers are in {@link Washers}, coupons and
 * diamond cards in {@link Cards}, goods, orders and payments in {@link Orders}.
 */
final class Store {
    interface Handler {
        Object run(Req r);
    }

    /** An error answer: {code, message}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();

    static Seed seed;
    static final Map<String, String> smsCodes = new HashMap<>();
    static final List<Car> cars = new ArrayList<>();
    static final List<Address> addresses = new ArrayList<>();
    static final List<Entry> messages = new ArrayList<>();
    static final List<Entry> balanceLog = new ArrayList<>();
    static final List<Entry> commissions = new ArrayList<>();
    static final List<Map<String, String>> feedback = new ArrayList<>();
    private static int uploads;
    private static int lastId;

    private Store() {
    }

    static synchronized void load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = Backend.GSON.fromJson(in, Seed.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend: /backend/seed.json missing from the class path", e);
        }
        for (User u : seed.users) {
            lastId = Math.max(lastId, u.id);
        }
        route("Register/getCode", Store::getCode);
        route("Register/register", Store::register);
        route("Register/WXregister", Store::wxRegister);
        route("Register/bangding", Store::bindPhone);
        route("Register/bangdingWx", Store::bindWx);
        route("Register/istelregister", Store::isRegistered);
        route("Register/forget", Store::forget);
        route("user/getUserLogin", Store::login);
        route("user/getUserInfo", Store::userInfo);
        route("user/getUserEdit", Store::editUser);
        route("user/appversion", Store::appVersion);
        route("user/feedBack", Store::feedBack);
        route("User/agentTel", Store::agentTel);
        route("user/agentInfo", Store::agentInfo);
        route("user/getUserCar", Store::userCars);
        route("user/getCarClass", Store::carClasses);
        route("user/addUserCar", Store::addCar);
        route("user/addressList", Store::addressList);
        route("user/editAddress", Store::editAddress);
        route("user/getDefaultAddress", Store::getDefaultAddress);
        route("user/getNewsNotice", Store::newsNotice);
        route("user/balance", Store::balance);
        route("user/hierarchy", Store::hierarchy);
        route("user/getXCCommission", Store::commissionList);
        Washers.register();
        Cards.register();
        Orders.register();
    }

    static void route(String path, Handler h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    static synchronized Object call(String route, Req r) {
        if (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        Handler h = ROUTES.get(route);
        if (h == null) {
            return null;
        }
        try {
            return h.run(r);
        } catch (Fail f) {
            return m("code", f.code, "message", f.getMessage());
        }
    }

    // ---- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> map = m("code", 1, "message", message);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    static Fail fail(String message) {
        return new Fail(0, message);
    }

    static void need(boolean condition, String message) {
        if (!condition) {
            throw fail(message);
        }
    }

    static int nextId() {
        return ++lastId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String s, String message) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            need(v.signum() >= 0, message);
            return v;
        } catch (NumberFormatException e) {
            throw fail(message);
        }
    }

    /** An uploaded or seeded path as an absolute URL (any of the hosts serves it). */
    static String url(String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? (path == null ? "" : path) : "https://service.example" + path;
    }

    static <T> List<T> page(List<T> all, Req r) {
        int limit = r.i("limit") > 0 ? r.i("limit") : 20;
        int from = (Math.max(r.i("page"), 1) - 1) * limit;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static User user(int id) {
        for (User u : seed.users) {
            if (u.id == id) {
                return u;
            }
        }
        throw fail("用户不存在");
    }

    static User userByTel(String tel) {
        for (User u : seed.users) {
            if (!tel.isEmpty() && u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    static Agent agentOf(int uid) {
        for (Agent a : seed.agents) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    /** The agent of a district: by its code (third part of "p,c,d"), else by its name in a text; else the first agent. */
    static Agent agentFor(String area, String text) {
        String[] codes = area == null ? new String[0] : area.split(",");
        for (Agent a : seed.agents) {
            String[] own = a.area.split(",");
            if (codes.length == 3 && own.length == 3 && codes[2].trim().equals(own[2].trim())) {
                return a;
            }
        }
        for (Agent a : seed.agents) {
            if (text != null && !a.district.isEmpty() && text.contains(a.district)) {
                return a;
            }
        }
        return seed.agents.isEmpty() ? null : seed.agents.get(0);
    }

    static int agentIdFor(User u) {
        Agent a = agentOf(u.id);
        if (a == null) {
            a = agentFor(u.area, u.address1);
        }
        return a == null ? 0 : a.uid;
    }


    static Entry entry(List<Entry> list, int uid, int item, String title, String text, String amount) {
        Entry e = new Entry();
        e.id = list.size() + 1;
        e.uid = uid;
        e.item = item;
        e.title = title;
        e.text = text;
        e.amount = amount;
        e.time = now();
        list.add(0, e);
        return e;
    }

    static void notice(int uid, String title, String content) {
        entry(messages, uid, 1, title, content, "");
    }

    /** Money in or out of a user's balance, logged for user/balance. */
    static void credit(User u, BigDecimal delta, String remark) {
        u.money = u.money.add(delta);
        entry(balanceLog, u.id, 0, remark, remark, (delta.signum() > 0 ? "+" : "") + money(delta));
    }

    static void commission(int uid, int item, BigDecimal amount, String remark) {
        if (uid == 0 || amount.signum() <= 0) {
            return;
        }
        entry(commissions, uid, item, remark, remark, money(amount));
        credit(user(uid), amount, remark);
    }

    // ---- SMS gateway stand-in and accounts

    private static Object getCode(Req r) {
        String tel = r.s("tel");
        need(tel.matches("1\\d{10}"), "请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(tel, code);
        // Instead of sending a text message, as an SMS gateway does, this writes the six-digit
        // code to sms/<tel>.txt under Backend.dir. Nothing reaches the phone, so the code has to
        // be read from that file.
        File f = new File(Backend.dir, "sms/" + tel + ".txt");
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw fail("短信发送失败");
        }
        return ok("验证码已发送", null);
    }

    private static void checkCode(String tel, String code) {
        need(!code.isEmpty() && code.equals(smsCodes.get(tel)), "验证码错误");
        smsCodes.remove(tel);
    }

    private static Object register(Req r) {
        String tel = r.s("tel");
        need(userByTel(tel) == null, "该手机号已注册");
        need(!r.s("password").isEmpty(), "请输入密码");
        checkCode(tel, r.s("code"));
        User u = new User();
        u.id = nextId();
        u.tel = tel;
        u.password = r.s("password");
        u.uname = "用户" + tel.substring(Math.max(0, tel.length() - 4));
        seed.users.add(u);
        Map<String, Object> answer = ok("注册成功", m("user_id", u.id));
        answer.put("user_id", u.id);
        return answer;
    }

    private static Object wxRegister(Req r) {
        need(!r.s("code").isEmpty() || !r.s("openid").isEmpty(), "微信授权失败");
        // A real WeChat login exchanges the authorization code with WeChat for the openid; here
        // nothing is contacted. The openid is just "wx_" plus the code, so the same code always
        // lands on the same account.
        String openid = r.s("openid").isEmpty() ? "wx_" + r.s("code") : r.s("openid");
        User found = null;
        for (User u : seed.users) {
            if (u.openid.equals(openid)) {
                found = u;
            }
        }
        if (found == null) {
            found = new User();
            found.id = nextId();
            found.openid = openid;
            found.bangdingWx = 1;
            found.uname = "微信用户" + found.id;
            seed.users.add(found);
        }
        Map<String, Object> answer = ok("登录成功", m("user_id", found.id));
        answer.put("user_id", found.id);
        return answer;
    }

    private static Object bindPhone(Req r) {
        User u = user(r.i("uid"));
        String tel = r.s("tel");
        User other = userByTel(tel);
        need(other == null || other == u, "该手机号已被绑定");
        checkCode(tel, r.s("code"));
        u.tel = tel;
        return ok("绑定成功", null);
    }

    private static Object bindWx(Req r) {
        User u = user(r.i("uid"));
        need(!r.s("code").isEmpty(), "微信授权失败");
        // As in wxRegister, the openid is built locally from the code rather than obtained from
        // WeChat.
        u.openid = "wx_" + r.s("code");
        u.bangdingWx = 1;
        return ok("绑定成功", null);
    }

    private static Object isRegistered(Req r) {
        User u = userByTel(r.s("tel"));
        need(u != null, "该手机号未注册");
        return ok("该手机号已注册", u.id);
    }

    private static Object forget(Req r) {
        User u = userByTel(r.s("tel"));
        need(u != null, "该手机号未注册");
        need(r.s("uid").isEmpty() || r.i("uid") == u.id, "用户不存在");
        need(!r.s("password").isEmpty(), "请输入新密码");
        checkCode(u.tel, r.s("code"));
        u.password = r.s("password");
        return m("code", 1017, "message", "密码重置成功");
    }

    private static Object login(Req r) {
        User u = userByTel(r.s("tel"));
        if (u == null) {
            throw new Fail(1023, "该手机号未注册");
        }
        if (!u.password.equals(r.s("password"))) {
            throw new Fail(1012, "密码错误");
        }
        Map<String, Object> answer = m("code", 1, "message", "登录成功", "user_id", u.id);
        answer.put("data", m("user_id", u.id));
        return answer;
    }

    private static Object userInfo(Req r) {
        User u = user(r.i("user_id"));
        int members = 0;
        if (agentOf(u.id) != null) {
            members = Orders.members(u.id).size();
        }
        BigDecimal today = BigDecimal.ZERO;
        String day = now().substring(0, 10);
        for (Entry e : commissions) {
            if (e.uid == u.id && e.time.startsWith(day)) {
                today = today.add(new BigDecimal(e.amount));
            }
        }
        return ok("获取成功", m("uid", u.id, "id", agentIdFor(u), "uname", u.uname, "tel", u.tel,
                "headerurl", url(u.headerurl), "money", money(u.money), "surplus_num", u.surplus_num,
                "qrcode", url("/qrcode/" + u.id + ".png"), "ercode", url("/qrcode/" + u.id + ".png"), "invitation", 0, "profit", money(today), "consumer", members, "agnet", 0,
                "bangdingWx", u.bangdingWx, "address1", u.address1, "address", u.address, "area", u.area));
    }

    /** The latest release (seed.json's version) when the app's version is lower, else isUpdate 0. */
    private static Object appVersion(Req r) {
        Model.Release latest = seed.version;
        if (compareVersions(r.s("version"), latest.name) >= 0) {
            return ok("已是最新版本", m("isUpdate", 0, "forceUpdate", 0, "apkUrl", "", "updateDescription", ""));
        }
        return ok("有新版本", m("isUpdate", 1, "forceUpdate", latest.force, "apkUrl", url(latest.apkUrl),
                "updateDescription", latest.description));
    }

    /** Compares dotted version names part by part as numbers ("1.10" is above "1.9"; a missing part counts as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(i < x.length ? x[i] : ""), number(i < y.length ? y[i] : ""));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The user's invitation as a QR code: "invite:" and the inviting user's id. */
    static byte[] qrCode(String path) throws IOException {
        String id = new File(path).getName().replace(".png", "");
        try {
            BitMatrix matrix = new QRCodeWriter().encode("invite:" + Integer.parseInt(id),
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | NumberFormatException e) {
            return null;
        }
    }

    private static Object editUser(Req r) {
        User u = user(r.i("user_id"));
        String tel = r.s("tel");
        need(tel.isEmpty() || tel.matches("1\\d{10}"), "请输入正确的手机号");
        User other = userByTel(tel);
        need(other == null || other == u, "该手机号已被使用");
        need(!r.s("password").isEmpty(), "请输入密码");
        u.uname = r.s("uname");
        if (!tel.isEmpty()) {
            u.tel = tel;
        }
        u.password = r.s("password");
        // the app sends the detail address as address1 and reads it back as address; address1 is the area's text
        u.address = r.s("address1");
        if (!r.s("area").equals(u.area)) {
            u.area = r.s("area");
            u.address1 = areaText(u.area);
        }
        if (!r.s("headerurl").isEmpty()) {
            u.headerurl = r.s("headerurl");
        }
        return ok("修改成功", null);
    }

    /** "河北省秦皇岛市海港区" for "130000,130300,130302", from the region table the app ships too (region.json). */
    private static String areaText(String area) {
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/region.json"), StandardCharsets.UTF_8)) {
            JsonArray level = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("region");
            for (String code : area.split(",")) {
                JsonArray next = null;
                for (JsonElement e : level) {
                    JsonObject region = e.getAsJsonObject();
                    if (region.get("code").getAsString().equals(code.trim())) {
                        text.append(region.get("name").getAsString());
                        next = region.has("children") ? region.getAsJsonArray("children") : new JsonArray();
                    }
                }
                if (next == null) {
                    break;
                }
                level = next;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }

    private static Object feedBack(Req r) {
        user(r.i("uid"));
        need(!r.s("text").isEmpty(), "请输入反馈内容");
        feedback.add(new HashMap<>(r.p));
        return m("code", 1, "message", "反馈成功，我们会抓紧处理");
    }

    /** user/uploadImage: stores the part `file` and answers its name (plain text). */
    static synchronized String upload(Req r) {
        if (r.file == null) {
            return null;
        }
        String original = r.fileName == null ? "" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + (++uploads)
                + (original.isEmpty() ? ".png" : "_" + original);
        File f = new File(Backend.dir, "upload/feedback/" + name);
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), r.file);
        } catch (IOException e) {
            return null;
        }
        return name;
    }

    /** The operator's goods and service pictures: a plain colour tile per name. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- agents

    private static Object agentTel(Req r) {
        for (Agent a : seed.agents) {
            if (!r.s("area").isEmpty() && a.district.equals(r.s("area"))) {
                return ok("获取成功", m("phone", user(a.uid).tel));
            }
        }
        throw fail("该地区暂无代理商");
    }

    private static Object agentInfo(Req r) {
        Agent a = agentOf(r.i("user_id"));
        need(a != null, "您还不是代理商，请线下申请");
        return ok("获取成功", m("uid", a.uid, "coname", a.coname));
    }

    static Agent agent(Req r) {
        Agent a = agentOf(r.i("agid"));
        need(a != null, "代理商不存在");
        return a;
    }

    // ---- cars and addresses

    private static Object userCars(Req r) {
        user(r.i("uid"));
        List<Object> list = new ArrayList<>();
        for (Car c : cars) {
            if (c.uid == r.i("uid")) {
                list.add(m("id", c.id, "carSeries", c.carSeries, "platenum", c.platenum, "car_color", c.car_color,
                        "car_type", c.car_type, "car_icon", c.car_icon, "is_default", c.def ? "1" : "0"));
            }
        }
        return ok("获取成功", list);
    }

    private static Object carClasses(Req r) {
        List<Object> list = new ArrayList<>();
        for (Model.CarClass c : seed.carClasses) {
            list.add(m("id", c.id, "title", c.title, "icon", url(c.icon)));
        }
        return ok("获取成功", list);
    }

    static Car car(int id) {
        for (Car c : cars) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static Object addCar(Req r) {
        User u = user(r.i("uid"));
        need(!r.s("platenum").isEmpty(), "请输入车牌号");
        Car c = new Car();
        c.id = cars.size() + 1;
        c.uid = u.id;
        c.carSeries = r.s("carSeries");
        c.platenum = r.s("platenum");
        c.car_color = r.s("car_color");
        c.car_type = r.s("car_type");
        c.car_icon = r.s("car_icon");
        c.def = true;
        for (Car other : cars) {
            if (other.uid == u.id) {
                c.def = false;
            }
        }
        cars.add(c);
        return ok("添加成功", m("id", c.id));
    }

    private static Map<String, Object> addressRow(Address a) {
        return m("id", a.id, "soname", a.soname, "sotel", a.sotel, "address", a.address, "addxx", a.addxx,
                "area", a.area, "flag", a.def ? "1" : "0");
    }

    private static Object addressList(Req r) {
        user(r.i("uid"));
        List<Object> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.uid == r.i("uid")) {
                list.add(addressRow(a));
            }
        }
        return ok("获取成功", list);
    }

    static Address defaultAddress(int uid) {
        Address first = null;
        for (Address a : addresses) {
            if (a.uid == uid && (a.def || first == null)) {
                first = a;
            }
        }
        return first;
    }

    private static Object editAddress(Req r) {
        User u = user(r.i("uid"));
        need(!r.s("soname").isEmpty(), "请输入联系人");
        need(!r.s("sotel").isEmpty(), "请输入联系电话");
        need(!r.s("addxx").isEmpty(), "请输入详细地址");
        Address a = null;
        boolean first = true;
        for (Address x : addresses) {
            if (x.uid == u.id) {
                first = false;
                if (x.id == r.i("id")) {
                    a = x;
                }
            }
        }
        if (a == null) {
            need(r.i("id") == 0, "地址不存在");
            a = new Address();
            a.id = addresses.size() + 1;
            a.uid = u.id;
            addresses.add(a);
        }
        a.soname = r.s("soname");
        a.sotel = r.s("sotel");
        a.address = r.s("address");
        a.addxx = r.s("addxx");
        a.area = r.s("area");
        a.def = first || "1".equals(r.s("flag"));
        if (a.def) {
            for (Address x : addresses) {
                if (x.uid == u.id && x != a) {
                    x.def = false;
                }
            }
        }
        return ok("保存成功", m("id", a.id));
    }

    private static Object getDefaultAddress(Req r) {
        user(r.i("uid"));
        Address a = defaultAddress(r.i("uid"));
        need(a != null, "暂无收货地址");
        return ok("获取成功", addressRow(a));
    }

    // ---- messages, balance, commission

    private static Object newsNotice(Req r) {
        int uid = r.i("userId");
        user(uid);
        String type = r.s("type[0]");
        List<Object> list = new ArrayList<>();
        for (Entry e : messages) {
            if (e.uid == uid && (type.isEmpty() || String.valueOf(e.item).equals(type))) {
                list.add(m("id", e.id, "title", e.title, "content", e.text, "ctime", e.time, "type", e.item));
            }
        }
        return ok("获取成功", page(list, r));
    }

    private static Object balance(Req r) {
        User u = user(r.i("uid"));
        List<Object> list = new ArrayList<>();
        for (Entry e : balanceLog) {
            if (e.uid == u.id) {
                list.add(m("remark", e.text, "price", e.amount, "ctime", e.time));
            }
        }
        return ok("获取成功", m("money", money(u.money), "list", list));
    }

    private static Object hierarchy(Req r) {
        User u = user(r.i("uid"));
        need(!u.hierarchy, "您已提交过申请");
        u.hierarchy = true;
        return ok("申请已提交", null);
    }

    private static Object commissionList(Req r) {
        int uid = r.i("userid");
        user(uid);
        List<Object> list = new ArrayList<>();
        for (Entry e : commissions) {
            if (e.uid == uid && (r.i("item") == 3 || e.item == r.i("item"))) {
                list.add(m("remark", e.text, "ctime", e.time, "price", e.amount));
            }
        }
        return ok("获取成功", page(list, r));
    }
}
