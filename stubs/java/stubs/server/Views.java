// Backend stand-in (stubs.server): base of the handler classes. It renders the shared JSON shapes
// the app's domain classes read (user, chef, food, order, address, opinion ...) from ServerState.
package stubs.server;

import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Endpoint;
import stubs.server.BackendServer.Req;
import stubs.server.ServerState.Address;
import stubs.server.ServerState.Dish;
import stubs.server.ServerState.Item;
import stubs.server.ServerState.Material;
import stubs.server.ServerState.Offering;
import stubs.server.ServerState.Opinion;
import stubs.server.ServerState.Order;
import stubs.server.ServerState.SeedKitchen;
import stubs.server.ServerState.Street;
import stubs.server.ServerState.Transport;
import stubs.server.ServerState.User;

import static stubs.server.BackendServer.act;
import static stubs.server.BackendServer.image;
import static stubs.server.BackendServer.obj;

abstract class Views {

    final BackendServer srv;
    final ServerState st;

    Views(BackendServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    abstract void register(Map<String, Endpoint> m);

    /** The plain text of a DES3Tool-encoded value, or null when it does not decode. */
    static String plain(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            return DES3Tool.decode(encoded);
        } catch (Exception e) {
            return null;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Where an uploaded file is served back. */
    String fileUrl(ServerState.Upload u) {
        String n = u.name == null || u.name.length() == 0 ? "file" : u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        return srv.base() + "/files/" + u.id + "/" + n;
    }

    // ---- users ----

    Map<String, Object> userImg(User u) {
        String h = u.headUrl;
        return image(h != null && h.startsWith("http") ? h : srv.img(h != null ? h : "user-" + u.id), "");
    }

    Map<String, Object> homeAct(Req r, User u) {
        return act("app.u.visitor.homepage", r.href("app.u.visitor.homepage", u.id), u.name, "");
    }

    /** The caller's own user, full, with the actions of the profile screens. */
    Map<String, Object> ownUser(Req r, User u) {
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.u.editUser", r.href("app.u.editUser"), "编辑资料", ""));
        actions.add(act("app.u.myFans", r.href("app.u.myFans", u.id), "粉丝", ""));
        actions.add(act("app.u.myFollow", r.href("app.u.myFollow", u.id), "关注", ""));
        actions.add(act("app.u.banlanceDetail", r.href("app.u.banlanceDetail"), "余额明细", ""));
        actions.add(act("app.u.banlanceRecharge", r.href("app.u.banlanceRecharge"), "充值", ""));
        actions.add(act("app.u.setBanlancePwd", r.href("app.u.setBanlancePwd"), "支付密码", ""));
        actions.add(act("app.u.checkOldPwd", r.href("app.u.checkOldPwd"), "验证支付密码", ""));
        Map<String, Object> m = obj("id", u.id, "name", u.name, "mobile", u.mobile, "sex", u.sex,
                "head_img", userImg(u), "loginType", u.loginType, "otherLogin", u.bindings.isEmpty() ? 0 : 1,
                "fans", st.fans(u), "follow", u.follows.size(),
                "totalBalance", round(u.able), "ableBalance", round(u.able),
                "unableBalance", 0.0, "unableInfo", "",
                "balance_status", u.payPwd != null ? "1" : "0");
        m.put("actions", actions);
        return m;
    }

    /** Toggle "the caller follows u". */
    String followHref(Req r, User u) {
        return r.href("app.u.follow", u.id);
    }

    Map<String, Object> friend(Req r, User me, User u) {
        boolean iFollow = me != null && me.follows.contains(u.id);
        boolean followsMe = me != null && u.follows.contains(me.id);
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.chef.collect", followHref(r, u), iFollow ? "取消关注" : "关注", ""));
        return obj("name", u.name, "head_img", userImg(u),
                "desc", "点评" + st.opinionsOf(u.id).size() + "条 · 粉丝" + st.fans(u),
                "type", iFollow && followsMe ? "互相关注" : followsMe ? "关注了你" : "",
                "collect_status", iFollow ? "1" : "0", "action", homeAct(r, u),
                "btn_action", act("app.u.follow", followHref(r, u), iFollow ? "取消关注" : "关注", ""),
                "actions", actions);
    }

    /** Actions of another user's home page; motion.up is the given page of their opinions. */
    List<Object> visitorActions(Req r, User u, int nextPage) {
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.u.myFans", r.href("app.u.myFans", u.id), "粉丝", ""));
        actions.add(act("app.u.myFollow", r.href("app.u.myFollow", u.id), "关注", ""));
        actions.add(act("app.u.visitor.collect", followHref(r, u), "关注", ""));
        actions.add(act("motion.up", r.href("app.u.visitor.opinions", u.id) + "/p/" + nextPage, "", ""));
        return actions;
    }

    // ---- kitchens ----

    Map<String, Object> chefAct(Req r, SeedKitchen k) {
        return act("app.chef.homepage", r.href("app.chef.homepage", k.id), k.name, "");
    }

    Map<String, Object> chefImg(SeedKitchen k) {
        return image(srv.img("chef-" + k.id), "");
    }

    /** Where the caller is: the device fix, else the chosen street; null when unknown. */
    double[] origin(Req r) {
        double lat = r.dev("lat");
        double lng = r.dev("lng");
        if (lat != 0 || lng != 0) {
            return new double[] {lat, lng};
        }
        Street s = st.streets.get((int) r.dev("streetId"));
        return s == null ? null : new double[] {s.lat, s.lng};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    double kmTo(Req r, SeedKitchen k) {
        double[] o = origin(r);
        return o == null ? -1 : km(o[0], o[1], k.lat, k.lng);
    }

    String distance(Req r, SeedKitchen k) {
        double d = kmTo(r, k);
        if (d < 0) {
            return "";
        }
        return d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d);
    }

    int booked(SeedKitchen k) {
        int n = 0;
        for (Dish d : k.foods) {
            for (Offering o : d.offerings) {
                n += o.sold;
            }
        }
        return n;
    }

    Map<String, Object> chefBrief(Req r, SeedKitchen k) {
        return obj("id", k.id, "name", k.name, "head_img", chefImg(k), "distance", distance(r, k),
                "star_level", k.star, "label_list", k.labels, "intro", k.intro,
                "tag", "已售" + booked(k) + "份", "action", chefAct(r, k));
    }

    List<Object> transportList(SeedKitchen k) {
        List<Object> list = new ArrayList<Object>();
        for (String id : k.transports) {
            list.add(transport(st.transports.get(id)));
        }
        return list;
    }

    static Map<String, Object> transport(Transport t) {
        return obj("id", t.id, "name", t.name, "price", t.price);
    }

    String scope(SeedKitchen k) {
        StringBuilder sb = new StringBuilder();
        for (int id : k.scope) {
            Street s = st.streets.get(id);
            if (s != null) {
                sb.append(sb.length() == 0 ? "" : "、").append(s.name);
            }
        }
        return "配送范围：" + sb;
    }

    List<Offering> kitchenOfferings(SeedKitchen k, int day) {
        List<Offering> list = new ArrayList<Offering>();
        for (Dish d : k.foods) {
            for (Offering o : d.offerings) {
                if (o.day == day) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    Map<String, Object> kitchen(Req r, SeedKitchen k) {
        User me = r.user();
        Map<String, Object> m = chefBrief(r, k);
        m.put("address", k.address);
        m.put("cart_num", st.cartNum(me));
        m.put("praise_status", me != null && k.praisedBy.contains(me.id) ? "1" : "0");
        m.put("praise_num", k.praisedBy.size());
        m.put("collect_status", me != null && k.collectedBy.contains(me.id) ? "1" : "0");
        m.put("opinion_num", st.opinionsOf(k).size());
        m.put("first_title", "今日菜单");
        m.put("second_title", "明日预订");
        m.put("first_food_list", foodRows(r, kitchenOfferings(k, 0), false));
        m.put("second_food_list", foodRows(r, kitchenOfferings(k, 1), false));
        m.put("scope", scope(k));
        m.put("transport_list", transportList(k));
        m.put("status_info", k.status_info == null ? "" : k.status_info);
        m.put("share", share(r, k.name, k.intro, r.href("app.chef.homepage", k.id), srv.img("chef-" + k.id)));
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.chef.praise", r.href("app.chef.praise", k.id), "赞", ""));
        actions.add(act("app.chef.collect", r.href("app.chef.collect", k.id), "收藏", ""));
        actions.add(act("app.chef.opinion", r.href("app.chef.opinion", k.id), "点评", ""));
        actions.add(act("user.praiseList", r.href("user.praiseList", k.id), "赞过的人", ""));
        m.put("actions", actions);
        List<Object> photos = new ArrayList<Object>();
        for (int i = 0; i < Math.max(1, k.photos); i++) {
            photos.add(image(srv.img("chef-" + k.id + "-" + i), ""));
        }
        m.put("img_list", photos);
        m.put("age", k.age);
        m.put("chefAge", k.chefAge);
        m.put("hometown", k.hometown);
        m.put("birthplace", k.hometown);
        m.put("editorIntro", k.editorIntro);
        return m;
    }

    static Map<String, Object> share(Req r, String title, String desc, String url, String pic) {
        return obj("title", title, "desc", desc, "url", url, "picUrl", pic);
    }

    // ---- foods ----

    String materialNames(Dish d) {
        StringBuilder sb = new StringBuilder();
        for (int id : d.materials) {
            Material m = st.materials.get(id);
            if (m != null) {
                sb.append(sb.length() == 0 ? "" : "、").append(m.name);
            }
        }
        return sb.toString();
    }

    Map<String, Object> foodImg(Offering o) {
        String label = o.stock <= 0 ? "已售罄" : o.day > 0 ? "预订" : "";
        return image(srv.img("food-" + o.dish.id), label);
    }

    Map<String, Object> foodAct(Req r, Offering o) {
        return act("app.food.homepage", r.href("app.food.homepage", o.id), o.dish.name, "");
    }

    /** A sellable row; its id is the cart item id (the offering). */
    Map<String, Object> foodRow(Req r, Offering o, boolean withChef) {
        Dish d = o.dish;
        Map<String, Object> m = obj("id", o.id, "name", d.name, "price", o.price, "img", foodImg(o),
                "type", d.type, "intro", d.intro, "material", materialNames(d), "tag", "" + o.sold,
                "total_booked", o.sold, "remain", o.stock, "book_no", st.cartQty(r.user(), o.id),
                "chef_name", d.kitchen.name, "action", foodAct(r, o));
        if (withChef) {
            m.put("chef", chefBrief(r, d.kitchen));
        }
        return m;
    }

    List<Object> foodRows(Req r, List<Offering> list, boolean withChef) {
        List<Object> rows = new ArrayList<Object>();
        for (Offering o : list) {
            rows.add(foodRow(r, o, withChef));
        }
        return rows;
    }

    /** The food detail page of one offering: the dish with its (up to two) offerings. */
    Map<String, Object> foodDetail(Req r, Offering o) {
        Dish d = o.dish;
        SeedKitchen k = d.kitchen;
        Map<String, Object> m = foodRow(r, o, false);
        List<Object> imgs = new ArrayList<Object>();
        for (int i = 0; i < Math.max(1, d.photos); i++) {
            imgs.add(image(srv.img("food-" + d.id + (i == 0 ? "" : "-" + i)), ""));
        }
        m.put("img_list", imgs);
        m.put("status_info", k.status_info == null ? "" : k.status_info);
        m.put("share", share(r, d.name, d.intro, r.href("app.food.homepage", o.id), srv.img("food-" + d.id)));
        m.put("cart_num", st.cartNum(r.user()));
        List<Object> subs = new ArrayList<Object>();
        List<Offering> sorted = new ArrayList<Offering>(d.offerings);
        sorted.sort((a, b) -> a.day - b.day);
        for (Offering s : sorted) {
            if (subs.size() < 2) {
                subs.add(obj("id", s.id, "inform", st.offeringInform(s), "book_no", st.cartQty(r.user(), s.id),
                        "remain", s.stock, "type", s.sold >= 20 ? "1" : "0"));
            }
        }
        m.put("food_list", subs);
        Map<String, Object> chef = chefBrief(r, k);
        List<String> names = new ArrayList<String>();
        for (String id : k.transports) {
            names.add(st.transports.get(id).name);
        }
        chef.put("transport", names);
        m.put("chef", chef);
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.food.material", r.href("app.food.material", d.id), "食材", ""));
        m.put("actions", actions);
        return m;
    }

    // ---- addresses, orders, opinions ----

    Map<String, Object> addr(Address a) {
        Street s = st.streets.get(a.streetId);
        return obj("address_id", a.id, "userName", a.userName, "mobile", a.mobile, "address", a.address,
                "status", a.isDefault ? "1" : "0", "street_id", "" + a.streetId,
                "street_name", s == null ? "" : s.name);
    }

    static String payName(int payType) {
        List<String> names = new ArrayList<String>();
        if ((payType & 512) != 0) {
            names.add("余额支付");
        }
        if ((payType & 8) != 0) {
            names.add("支付宝");
        }
        if ((payType & 1) != 0) {
            names.add("银联");
        }
        if ((payType & 64) != 0) {
            names.add("微信支付");
        }
        return String.join("+", names);
    }

    long secondsLeft(Order o) {
        return Math.max(0, ServerState.PAY_SECONDS - (System.currentTimeMillis() - o.created) / 1000);
    }

    double transportPrice(Order o) {
        return o.transport == null ? 0 : o.transport.price;
    }

    double payPrice(Order o) {
        return round(o.price + transportPrice(o));
    }

    Map<String, Object> orderRow(Req r, Order o) {
        String[] status = {"待付款", "待送餐", "已完成", "已取消"};
        String[] colors = {"#FF5152", "#FF9900", "#999999", "#999999"};
        List<Object> foods = new ArrayList<Object>();
        for (Item it : o.items) {
            Map<String, Object> f = obj("id", it.offering.id, "name", it.offering.dish.name,
                    "price", it.offering.price, "img", image(srv.img("food-" + it.offering.dish.id), ""),
                    "type", it.offering.dish.type, "book_no", it.qty, "action", foodAct(r, it.offering));
            foods.add(f);
        }
        Object btn = null;
        if (o.status == ServerState.ORDER_UNPAID) {
            btn = act("app.order.createPay", r.href("app.order.createPay", o.no), "去付款", "");
        } else if (o.status == ServerState.ORDER_PAID) {
            btn = act("app.order.toComment", r.href("app.order.toComment", o.no), "去点评", "味道怎么样？说说吧");
        }
        return obj("order_no", o.no, "pay_price", payPrice(o), "type", o.groupText,
                "order_status_text", obj("text", status[o.status], "color", colors[o.status]),
                "payType", o.payType, "payName", payName(o.payType), "food_list", foods, "btn_action", btn,
                "action", act("app.order.detail", r.href("app.order.detail", o.no), "订单详情", ""));
    }

    Map<String, Object> orderDetail(Req r, Order o) {
        Map<String, Object> m = orderRow(r, o);
        String[] info = {"请在" + (ServerState.PAY_SECONDS / 60) + "分钟内完成支付，超时订单将自动取消",
            "妈妈正在准备您的餐食", "订单已完成，感谢您的点评", "订单已取消"};
        m.put("hour_info", o.hourInfo);
        m.put("create_order_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(o.created)));
        m.put("timeLeft", o.status == ServerState.ORDER_UNPAID ? "" + secondsLeft(o) : "");
        m.put("order_price", round(o.price));
        m.put("transport_price", transportPrice(o));
        if (o.transport != null && o.transport.pickup) {
            m.put("foodAddress", obj("address", o.kitchen.address, "mobile", o.kitchen.mobile));
        }
        m.put("transport_info", o.transport == null ? "" : o.transport.name);
        m.put("chef_info", obj("name", o.kitchen.name, "address", o.kitchen.address, "head_img", chefImg(o.kitchen),
                "star_level", o.kitchen.star, "action", chefAct(r, o.kitchen)));
        m.put("address", addr(o.address));
        m.put("remark", o.remark);
        m.put("order_status_info", info[o.status]);
        List<Object> actions = new ArrayList<Object>();
        if (o.status == ServerState.ORDER_UNPAID || o.status == ServerState.ORDER_PAID) {
            Map<String, Object> cancel = act("app.order.cancelOrder", r.href("app.order.cancelOrder", o.no), "取消订单", "");
            m.put("cancel_action", cancel);
            actions.add(cancel);
        }
        m.put("actions", actions);
        return m;
    }

    Map<String, Object> opinion(Req r, Opinion o) {
        User u = st.users.get(o.userId);
        List<Object> imgs = new ArrayList<Object>();
        for (String url : o.imgUrls) {
            imgs.add(image(url, ""));
        }
        return obj("name", u.name, "head_img", userImg(u), "head_action", homeAct(r, u),
                "food_name", o.offering.dish.name, "food_img", image(srv.img("food-" + o.offering.dish.id), ""),
                "price", o.offering.price, "date", o.date, "content", o.content, "praise", o.grade,
                "img_list", imgs, "action", foodAct(r, o.offering));
    }

    List<Object> opinions(Req r, List<Opinion> list) {
        List<Object> rows = new ArrayList<Object>();
        for (Opinion o : BackendServer.page(list, r.page)) {
            rows.add(opinion(r, o));
        }
        return rows;
    }

    /** Answer of a payment request: the pay strings of the outside channels and the way back. */
    Map<String, Object> payString(Req r, String ref, String subject, double amount, int payType) {
        String nonce = Long.toHexString(st.random.nextLong());
        String ts = "" + System.currentTimeMillis() / 1000;
        Map<String, Object> m = obj("pay_string", "out_trade_no=" + ref + "&subject=" + subject
                + "&total_fee=" + money(amount) + "&pay_type=" + payType);
        if ((payType & 64) != 0) {
            // The sign here is the Java hashCode, in hex, of the reference, nonce, timestamp and
            // amount. The app and partner ids are fixed strings. WeChat Pay instead signs the
            // sorted request fields together with the merchant key, using MD5 or HMAC-SHA256.
            m.put("weixinPay", obj("appId", "standin-app", "partnerId", "standin-partner", "prepayId", "wx" + ref,
                    "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay",
                    "sign", Integer.toHexString((ref + nonce + ts + money(amount)).hashCode())));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.order.myOrder", r.href("app.order.myOrder"), "我的订单", ""));
        m.put("actions", actions);
        return m;
    }

    /** Kitchens of the caller's site, in data order. */
    List<SeedKitchen> siteKitchens(Req r) {
        List<SeedKitchen> list = new ArrayList<SeedKitchen>();
        for (SeedKitchen k : st.kitchens.values()) {
            if (k.site == r.site()) {
                list.add(k);
            }
        }
        return list;
    }

    List<Offering> siteOfferings(Req r, int day) {
        List<Offering> list = new ArrayList<Offering>();
        for (SeedKitchen k : siteKitchens(r)) {
            list.addAll(kitchenOfferings(k, day));
        }
        return list;
    }

    static Set<String> splitIds(String s) {
        Set<String> ids = new LinkedHashSet<String>();
        for (String p : s.split("[|,]")) {
            if (p.trim().length() > 0) {
                ids.add(p.trim());
            }
        }
        return ids;
    }
}
