package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend stand-in's records (seed.json fills the operator's part, the app's requests the rest). */
final class Model {
    private Model() {
    }

    static class User {
        int id;
        String tel = "";
        String password = "";
        String uname = "";
        String headerurl = "";
        String area = "";
        String address1 = "";
        String address = "";
        String openid = "";
        BigDecimal money = BigDecimal.ZERO;
        int surplus_num;
        int bangdingWx;
        boolean hierarchy;
    }

    /** An agent (dealer): a user who runs a district. */
    static class Agent {
        int uid;
        String coname = "";
        String district = "";
        String area = "";
    }

    /** A wash service (coid = its group) or a goods item (coid 0). */
    static class Item {
        int id;
        int coid;
        String title = "";
        String img = "";
        String val = "0";
        int sellnum;
    }

    static class Group {
        int coid;
        String title = "";
    }

    static class CarClass {
        int id;
        String title = "";
        String icon = "";
    }

    static class Card {
        int id;
        int uid;
        int pid;
        String pname = "";
        String how_much = "0.00";
        int interval;
        int get_num;
        int surplus_num;
        String start_time = "";
        String end_time = "";
        String last_time = "";
        long lastMillis;
    }

    static class Rates {
        BigDecimal washer = BigDecimal.ZERO;
        BigDecimal agent = BigDecimal.ZERO;
    }

    /** The latest release of the app: the version it answers user/appversion with. */
    static class Release {
        String name = "";
        String apkUrl = "";
        String description = "";
        int force;
    }

    /** seed.json */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Agent> agents = new ArrayList<>();
        List<Group> serviceGroups = new ArrayList<>();
        List<Item> services = new ArrayList<>();
        List<Item> goods = new ArrayList<>();
        List<Item> couponGoods = new ArrayList<>();
        List<CarClass> carClasses = new ArrayList<>();
        List<Card> diamondCards = new ArrayList<>();
        Rates commission = new Rates();
        Release version = new Release();
    }

    static class Car {
        int id;
        int uid;
        String carSeries;
        String platenum;
        String car_color;
        String car_type;
        String car_icon;
        boolean def;
    }

    static class Address {
        int id;
        int uid;
        String soname;
        String sotel;
        String address;
        String addxx;
        String area;
        boolean def;
    }

    static class Washer {
        int id;
        int uid;
        int agid;
        String name;
        String tel;
        String address;
        String area;
        int status = 1;
        double latitude;
        double longitude;
        boolean fired;
    }

    static class Application {
        int uid;
        int agid;
        boolean done;
        Map<String, String> form;
    }

    /** A line of an order: a service or goods item with its quantity. */
    static class Line {
        int gid;
        String title;
        String img;
        String val;
        int num;
    }

    static class Order {
        int id;
        String orderid;
        boolean goods;
        int uid;
        int agid;
        int ladid;
        int type;
        int status;
        String platenum = "";
        String soname = "";
        String sotel = "";
        String area = "";
        String address = "";
        String timer = "";
        double latitude;
        double longitude;
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        List<Line> lines = new ArrayList<>();
        String logTime = "";
        String payTime = "";
        String assignTime = "";
        String arriveTime = "";
        int couponId;
        int score;
        String comment = "";
        String cancelcause = "";
        boolean refunded;
    }

    static class Campaign {
        int id;
        int agid;
        String name;
        String amount;
        long endTime;
        List<Integer> claimedBy = new ArrayList<>();
    }

    static class Coupon {
        int id;
        int uid;
        int campaignId;
        String name;
        String amount;
        long endTime;
        boolean used;
    }

    static class CartRow {
        int id;
        int uid;
        int gid;
        int num;
    }

    /** A dated row of a user's list: messages, balance changes, commission, diamond-card records. */
    static class Entry {
        int id;
        int uid;
        int item;
        String title;
        String text;
        String amount;
        String time;
    }
}
