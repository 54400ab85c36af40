// Backend stand-in (stubs.server): the in-memory state of the replacement backend. It is seeded from
// /server-data.json on the classpath (stubs/data/server-data.json) and changed only by the requests
// the handlers serve. Tests read it in-process, e.g. lastCode(mobile) for the verification codes.
package stubs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ServerState {

    static final int ORDER_UNPAID = 0;
    static final int ORDER_PAID = 1;
    static final int ORDER_COMMENTED = 2;
    static final int ORDER_CANCELLED = 3;

    /** Seconds an unpaid order waits for its payment before it is cancelled. */
    static final int PAY_SECONDS = 15 * 60;
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    // ---- seed file shapes (read with Gson) ----
    static class Seed {
        Version version;
        Map<String, Integer> switches;
        Map<String, String> helpline;
        Map<String, String> share;
        Map<String, Page> pages;
        List<Meal> meals;
        List<Transport> transports;
        List<Material> materials;
        List<SeedSite> sites;
        List<SeedKitchen> kitchens;
        List<SeedUser> users;
    }

    static class Version {
        int ver;
        String verName;
        String content;
        int forceUpdate;
    }

    static class Page {
        String title;
        String body;
    }

    static class Meal {
        String id;
        String name;
        List<Hour> hours;
    }

    static class Hour {
        String id;
        String hour;
        transient Meal meal;
    }

    static class Transport {
        String id;
        String name;
        double price;
        boolean pickup;
    }

    static class Material {
        int id;
        String name;
        String brand;
        String place;
        String mode;
    }

    static class SeedSite {
        int id;
        String name;
        double lat;
        double lng;
        List<Street> streets;
    }

    static class Street {
        int id;
        String name;
        String pinyin;
        double lat;
        double lng;
        transient SeedSite site;
    }

    static class SeedKitchen {
        int id;
        String name;
        int site;
        double lat;
        double lng;
        String address;
        String mobile;
        int star;
        List<String> labels;
        String intro;
        int age;
        int chefAge;
        String hometown;
        String goodAt;
        String editorIntro;
        List<Integer> scope;
        List<String> transports;
        int photos;
        String status_info;
        List<Dish> foods;
        /** The kitchen's own account, whose home page the praise list links to. */
        transient User owner;
        transient Set<String> praisedBy = new LinkedHashSet<String>();
        transient Set<String> collectedBy = new LinkedHashSet<String>();
    }

    static class Dish {
        int id;
        String name;
        String type;
        String intro;
        List<Integer> materials;
        int photos;
        List<Offering> offerings;
        transient SeedKitchen kitchen;
    }

    static class Offering {
        int id;
        String meal;
        int day;
        double price;
        int stock;
        int sold;
        transient Dish dish;
    }

    static class SeedUser {
        String mobile;
        String name;
        String password;
        String payPassword;
        double balance;
        int sex;
    }

    // ---- live state ----
    static class User {
        String id;
        String mobile;
        String name;
        String pwd;
        String payPwd;
        String headUrl;
        int sex = 3;
        String loginType = "mobile";
        final Map<String, String> bindings = new LinkedHashMap<String, String>();
        double able;
        final Set<String> follows = new LinkedHashSet<String>();
        final List<Address> addresses = new ArrayList<Address>();
        /** Offering id to quantity. */
        final Map<Integer, Integer> cart = new LinkedHashMap<Integer, Integer>();
        final List<Msg> msgs = new ArrayList<Msg>();
        final List<BalRec> records = new ArrayList<BalRec>();
    }

    static class Address {
        String id;
        String userName;
        String mobile;
        String address;
        int streetId;
        boolean isDefault;

        Address copy() {
            Address a = new Address();
            a.id = id;
            a.userName = userName;
            a.mobile = mobile;
            a.address = address;
            a.streetId = streetId;
            a.isDefault = isDefault;
            return a;
        }
    }

    static class Msg {
        String id;
        String title;
        String content;
        String date;
        boolean read;
    }

    static class BalRec {
        String date;
        String title;
        String money;
    }

    static class Session {
        String token;
        String userId;
        final Map<String, Code> codes = new HashMap<String, Code>();
    }

    static class Code {
        String code;
        long expiry;
        boolean verified;
    }

    static class Order {
        String no;
        String userId;
        SeedKitchen kitchen;
        final List<Item> items = new ArrayList<Item>();
        Address address;
        Hour hour;
        String hourInfo;
        String groupText;
        Transport transport;
        String remark;
        int payType;
        int status;
        long created;
        double price;
        double balancePaid;
    }

    static class Item {
        Offering offering;
        int qty;
    }

    static class Opinion {
        String userId;
        SeedKitchen kitchen;
        Offering offering;
        String content;
        int grade;
        final List<String> imgUrls = new ArrayList<String>();
        String date;
    }

    static class Upload {
        int id;
        String name;
        String contentType;
        byte[] bytes;
    }

    // ---- everything the server knows ----
    final Gson gson = new Gson();
    Seed seed;
    Version version;
    final Map<Integer, SeedSite> sites = new LinkedHashMap<Integer, SeedSite>();
    final Map<Integer, Street> streets = new LinkedHashMap<Integer, Street>();
    final Map<String, Hour> hours = new LinkedHashMap<String, Hour>();
    final Map<String, Meal> meals = new LinkedHashMap<String, Meal>();
    final Map<String, Transport> transports = new LinkedHashMap<String, Transport>();
    final Map<Integer, Material> materials = new LinkedHashMap<Integer, Material>();
    final Map<Integer, SeedKitchen> kitchens = new LinkedHashMap<Integer, SeedKitchen>();
    final Map<Integer, Dish> dishes = new LinkedHashMap<Integer, Dish>();
    final Map<Integer, Offering> offerings = new LinkedHashMap<Integer, Offering>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final List<Opinion> opinions = new ArrayList<Opinion>();
    final Map<Integer, Upload> uploads = new HashMap<Integer, Upload>();
    final List<String[]> feedback = new ArrayList<String[]>();
    /** Applications to become a kitchen mother: name, mobile, address, introduction. */
    final List<String[]> joinApplications = new ArrayList<String[]>();
    final Map<String, String> lastCodes = new HashMap<String, String>();
    final Random random = new Random();
    int nextUserId = 1;
    int nextAddressId = 1;
    int nextMsgId = 1;
    int nextUploadId = 1;
    int nextOrderSeq = 1;

    ServerState() {
        Reader in = new InputStreamReader(ServerState.class.getResourceAsStream("/server-data.json"),
                StandardCharsets.UTF_8);
        seed = gson.fromJson(in, Seed.class);
        version = seed.version;
        for (Meal m : seed.meals) {
            meals.put(m.id, m);
            for (Hour h : m.hours) {
                h.meal = m;
                hours.put(h.id, h);
            }
        }
        for (Transport t : seed.transports) {
            transports.put(t.id, t);
        }
        for (Material m : seed.materials) {
            materials.put(m.id, m);
        }
        for (SeedSite s : seed.sites) {
            sites.put(s.id, s);
            for (Street st : s.streets) {
                st.site = s;
                streets.put(st.id, st);
            }
        }
        for (SeedKitchen k : seed.kitchens) {
            k.praisedBy = new LinkedHashSet<String>();
            k.collectedBy = new LinkedHashSet<String>();
            kitchens.put(k.id, k);
            for (Dish d : k.foods) {
                d.kitchen = k;
                dishes.put(d.id, d);
                for (Offering o : d.offerings) {
                    o.dish = d;
                    offerings.put(o.id, o);
                }
            }
        }
        for (SeedUser su : seed.users) {
            User u = newUser(su.mobile, su.name);
            u.pwd = su.password;
            u.payPwd = su.payPassword;
            u.sex = su.sex;
            if (su.balance > 0) {
                u.able = su.balance;
                addRecord(u, "开户余额", su.balance);
            }
        }
        for (SeedKitchen k : kitchens.values()) {
            User owner = newUser(null, k.name);
            owner.headUrl = "chef-" + k.id;
            k.owner = owner;
        }
    }

    // ---- public API for tests ----

    /** The last verification code issued for this mobile (any type), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /**
     * The apk that sys.version's href names for the published version (telvanex-<verName>.apk): a
     * small zip whose assets/version.txt holds ver, verName and content; null for any other name.
     */
    public synchronized byte[] apk(String fileName) {
        if (version == null || !("telvanex-" + version.verName + ".apk").equals(fileName)) {
            return null;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
            zip.write(("ver=" + version.ver + "\nverName=" + version.verName + "\ncontent=" + version.content + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Publishes a new app version: sys.version names it from now on. */
    public synchronized void publishVersion(int ver, String verName, String content, boolean force) {
        Version v = new Version();
        v.ver = ver;
        v.verName = verName;
        v.content = content;
        v.forceUpdate = force ? 1 : 0;
        version = v;
    }

    /** Adds a dish to a kitchen with one lunch offering for today (more rows for the home lists); returns its offering id. */
    public synchronized int addTodayDish(int kitchenId, String name, double price) {
        SeedKitchen k = kitchens.get(kitchenId);
        Dish d = new Dish();
        d.id = 1000 + dishes.size();
        d.name = name;
        d.type = "1";
        d.intro = "";
        d.materials = new ArrayList<Integer>();
        d.offerings = new ArrayList<Offering>();
        d.kitchen = k;
        Offering o = new Offering();
        o.id = d.id * 100 + 1;
        o.meal = "lunch";
        o.price = price;
        o.stock = 10;
        o.dish = d;
        d.offerings.add(o);
        k.foods.add(d);
        dishes.put(d.id, d);
        offerings.put(o.id, o);
        return o.id;
    }

    /** The user named who follows the user named whom (a kitchen's own account has the kitchen's name). */
    public synchronized void follow(String who, String whom) {
        userByName(who).follows.add(userByName(whom).id);
    }

    /** Whether the user named who follows the user named whom. */
    public synchronized boolean follows(String who, String whom) {
        return userByName(who).follows.contains(userByName(whom).id);
    }

    /** The titles of the messages of this mobile's user, newest first. */
    public synchronized List<String> messageTitles(String mobile) {
        List<String> titles = new ArrayList<String>();
        for (Msg m : userByMobile(mobile).msgs) {
            titles.add(m.title);
        }
        return titles;
    }

    /** A review by the user named who of an offering, as the order opinion leaves it. */
    public synchronized void addOpinion(String who, int offeringId, int grade, String content) {
        Opinion op = new Opinion();
        op.userId = userByName(who).id;
        op.offering = offerings.get(offeringId);
        op.kitchen = op.offering.dish.kitchen;
        op.grade = grade;
        op.content = content;
        op.date = now();
        opinions.add(op);
    }

    /** The feedback received, each as "content | contact". */
    public synchronized List<String> feedbackReceived() {
        List<String> list = new ArrayList<String>();
        for (String[] f : feedback) {
            list.add(f[1] + " | " + f[2]);
        }
        return list;
    }

    /** The names given in the applications to become a kitchen mother. */
    public synchronized List<String> joinApplicants() {
        List<String> names = new ArrayList<String>();
        for (String[] a : joinApplications) {
            names.add(a[0]);
        }
        return names;
    }

    private User userByName(String name) {
        for (User u : users.values()) {
            if (name.equals(u.name)) {
                return u;
            }
        }
        throw new IllegalArgumentException("no user named " + name);
    }

    /** Sets the cart quantity of an offering for this mobile's user, as the dish page's upload does. */
    public synchronized void putInCart(String mobile, int offeringId, int qty) {
        userByMobile(mobile).cart.put(offeringId, qty);
    }

    /** The cart quantity of an offering for this mobile's user (0 when not in the cart). */
    public synchronized int cartQty(String mobile, int offeringId) {
        return cartQty(userByMobile(mobile), offeringId);
    }

    /** Adds an address to this mobile's user (the first one becomes the default); returns its id. */
    public synchronized String addAddress(String mobile, String userName, String phone, String address,
            int streetId) {
        User u = userByMobile(mobile);
        Address a = new Address();
        a.id = "" + nextAddressId++;
        a.userName = userName;
        a.mobile = phone;
        a.address = address;
        a.streetId = streetId;
        a.isDefault = u.addresses.isEmpty();
        u.addresses.add(a);
        return a.id;
    }

    /** This mobile's user's addresses, each "userName mobile streetId address" plus " default". */
    public synchronized List<String> addresses(String mobile) {
        List<String> list = new ArrayList<String>();
        for (Address a : userByMobile(mobile).addresses) {
            list.add(a.userName + " " + a.mobile + " " + a.streetId + " " + a.address + (a.isDefault ? " default" : ""));
        }
        return list;
    }

    /** The available balance of this mobile's user. */
    public synchronized double balance(String mobile) {
        return userByMobile(mobile).able;
    }

    /** This mobile's user's orders, oldest first, each "payType status" (status 0 unpaid, 1 paid). */
    public synchronized List<String> orders(String mobile) {
        User u = userByMobile(mobile);
        List<String> list = new ArrayList<String>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id)) {
                list.add(o.payType + " " + o.status);
            }
        }
        return list;
    }

    /** The status of the order with this number (0 unpaid, 1 paid, 2 commented, 3 cancelled), -1 when none. */
    public synchronized int orderStatus(String no) {
        Order o = orders.get(no);
        return o == null ? -1 : o.status;
    }

    /** Tests only: an unpaid order becomes paid, as the outside payment service's notice would make it. */
    public synchronized void paidOutside(String no) {
        Order o = orders.get(no);
        if (o.status == ORDER_UNPAID) {
            o.status = ORDER_PAID;
        }
    }

    /** Tests only: other customers buy qty of an offering, as their orders would. */
    public synchronized void soldElsewhere(int offeringId, int qty) {
        Offering o = offerings.get(offeringId);
        o.stock -= qty;
        o.sold += qty;
    }

    /** The stock left of an offering. */
    public synchronized int stock(int offeringId) {
        return offerings.get(offeringId).stock;
    }

    /** The opinions on this offering, each "grade content imageCount". */
    public synchronized List<String> opinionsOn(int offeringId) {
        List<String> list = new ArrayList<String>();
        for (Opinion o : opinions) {
            if (o.offering.id == offeringId) {
                list.add(o.grade + " " + o.content + " " + o.imgUrls.size());
            }
        }
        return list;
    }

    /** Adds a balance record (title, signed amount) to this mobile's user, as the newest. */
    public synchronized void addBalanceRecord(String mobile, String title, double money) {
        addRecord(userByMobile(mobile), title, money);
    }

    /** The pay password of this mobile's user, null when none is set. */
    public synchronized String payPassword(String mobile) {
        return userByMobile(mobile).payPwd;
    }

    /** Drops the pay password of this mobile's user (a user who has not set one yet). */
    public synchronized void clearPayPassword(String mobile) {
        userByMobile(mobile).payPwd = null;
    }

    /** The name of this mobile's user, null when no user has this mobile. */
    public synchronized String userName(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? null : u.name;
    }

    /** The head image URL of this mobile's user (null until one is uploaded). */
    public synchronized String headUrl(String mobile) {
        return userByMobile(mobile).headUrl;
    }

    /** Whether the session of this token carries a user. */
    public synchronized boolean loggedIn(String token) {
        Session s = sessions.get(token);
        return s != null && s.userId != null;
    }

    // ---- helpers used by the handlers ----

    User newUser(String mobile, String name) {
        User u = new User();
        u.id = "" + nextUserId++;
        u.mobile = mobile;
        u.name = name;
        users.put(u.id, u);
        if (mobile != null) {
            addMsg(u, "欢迎加入", "欢迎来到妈妈的味道，附近妈妈做的家常菜等你来尝。");
        }
        return u;
    }

    User userByMobile(String mobile) {
        if (mobile == null || mobile.length() == 0) {
            return null;
        }
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    Session session(String token) {
        if (token == null || token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        Session s = sessions.get(token);
        if (s == null) {
            s = new Session();
            s.token = token;
            sessions.put(token, s);
        }
        return s;
    }

    String issueCode(Session s, String mobile, String type) {
        Code c = new Code();
        c.code = String.format("%05d", random.nextInt(100000));
        c.expiry = System.currentTimeMillis() + CODE_MILLIS;
        s.codes.put(mobile + "#" + type, c);
        lastCodes.put(mobile, c.code);
        System.out.println("[backend stand-in] verification code for " + mobile + " (type " + type + "): " + c.code);
        return c.code;
    }

    /** The unexpired code of (mobile, type) in this session when it equals code, else null. */
    Code matchCode(Session s, String mobile, String type, String code) {
        Code c = s.codes.get(mobile + "#" + type);
        if (c == null || code == null || !c.code.equals(code.trim()) || c.expiry < System.currentTimeMillis()) {
            return null;
        }
        return c;
    }

    boolean verified(Session s, String mobile, String type) {
        Code c = s.codes.get(mobile + "#" + type);
        return c != null && c.verified && c.expiry >= System.currentTimeMillis();
    }

    void addMsg(User u, String title, String content) {
        Msg m = new Msg();
        m.id = "" + nextMsgId++;
        m.title = title;
        m.content = content;
        m.date = now();
        u.msgs.add(0, m);
    }

    void addRecord(User u, String title, double money) {
        BalRec r = new BalRec();
        r.date = now();
        r.title = title;
        r.money = (money >= 0 ? "+" : "-") + String.format("%.2f", Math.abs(money));
        u.records.add(0, r);
    }

    int cartNum(User u) {
        int n = 0;
        if (u != null) {
            for (int q : u.cart.values()) {
                n += q;
            }
        }
        return n;
    }

    int cartQty(User u, int offeringId) {
        if (u == null) {
            return 0;
        }
        Integer q = u.cart.get(offeringId);
        return q == null ? 0 : q;
    }

    int fans(User u) {
        int n = 0;
        for (User o : users.values()) {
            if (o.follows.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    List<Opinion> opinionsOf(String userId) {
        List<Opinion> list = new ArrayList<Opinion>();
        for (Opinion o : opinions) {
            if (o.userId.equals(userId)) {
                list.add(0, o);
            }
        }
        return list;
    }

    List<Opinion> opinionsOf(SeedKitchen k) {
        List<Opinion> list = new ArrayList<Opinion>();
        for (Opinion o : opinions) {
            if (o.kitchen == k) {
                list.add(0, o);
            }
        }
        return list;
    }

    Address defaultAddress(User u) {
        for (Address a : u.addresses) {
            if (a.isDefault) {
                return a;
            }
        }
        return null;
    }

    String newOrderNo() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrderSeq++);
    }

    /** Cancels unpaid orders whose payment time is over. */
    void expireOrders() {
        long limit = System.currentTimeMillis() - PAY_SECONDS * 1000L;
        for (Order o : orders.values()) {
            if (o.status == ORDER_UNPAID && o.created < limit) {
                cancel(o, "订单超时未支付，已自动取消");
            }
        }
    }

    /** Cancels the order, gives back its stock and the balance part that was paid. */
    void cancel(Order o, String why) {
        o.status = ORDER_CANCELLED;
        for (Item it : o.items) {
            it.offering.stock += it.qty;
            it.offering.sold -= it.qty;
        }
        User u = users.get(o.userId);
        if (o.balancePaid > 0) {
            u.able += o.balancePaid;
            addRecord(u, "订单" + o.no + "取消退款", o.balancePaid);
        }
        addMsg(u, "订单已取消", "订单" + o.no + why + (o.balancePaid > 0
                ? "，" + String.format("%.2f", o.balancePaid) + "元已退回余额" : ""));
    }

    String offeringDate(Offering o) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, o.day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    String offeringInform(Offering o) {
        Meal m = meals.get(o.meal);
        return (o.day == 0 ? "今天" : o.day == 1 ? "明天" : offeringDate(o)) + (m == null ? "" : m.name);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
