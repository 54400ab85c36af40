// Backend stand-in (stubs.server): cart, checkout, order creation and payment, order menu, lists
// and detail, cancel, comment, and the address book.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Endpoint;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;
import stubs.server.ServerState.Address;
import stubs.server.ServerState.Hour;
import stubs.server.ServerState.Item;
import stubs.server.ServerState.Meal;
import stubs.server.ServerState.Offering;
import stubs.server.ServerState.Opinion;
import stubs.server.ServerState.Order;
import stubs.server.ServerState.SeedKitchen;
import stubs.server.ServerState.Transport;
import stubs.server.ServerState.Upload;
import stubs.server.ServerState.User;

import static stubs.server.BackendServer.act;
import static stubs.server.BackendServer.done;
import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.notLoggedIn;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.ok;
import static stubs.server.BackendServer.page;

class OrderApi extends Views {

    static final int PAY_BALANCE = 512;
    static final int PAY_OUTSIDE = 8 | 1 | 64;

    OrderApi(BackendServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Endpoint> m) {
        m.put("app.order.uploadCart", this::uploadCart);
        m.put("app.order.gobalance", this::checkout);
        m.put("app.order.balance", this::checkout);
        m.put("app.order.createPay", this::createPay);
        m.put("app.order.myOrder", this::menu);
        m.put("app.order.myOrderList", this::orderList);
        m.put("app.order.detail", this::detail);
        m.put("app.order.cancelOrder", this::cancel);
        m.put("app.order.toComment", this::comment);
        m.put("app.address.addressList", this::addresses);
        m.put("app.address.addAddress", this::addAddress);
        m.put("app.address.updateAddress", this::updateAddress);
        m.put("app.address.delAddress", this::deleteAddress);
    }

    /** "id,count|id,count" into an ordered map (counts of a repeated id add up); null when malformed. */
    static Map<Integer, Integer> pairs(String s) {
        Map<Integer, Integer> m = new LinkedHashMap<Integer, Integer>();
        for (String p : s.split("\\|")) {
            if (p.trim().length() == 0) {
                continue;
            }
            String[] f = p.split(",");
            try {
                int id = Integer.parseInt(f[0].trim());
                int n = Integer.parseInt(f[1].trim());
                m.put(id, (m.containsKey(id) ? m.get(id) : 0) + n);
            } catch (Exception e) {
                return null;
            }
        }
        return m;
    }

    /** Null when every item exists, is open and has stock for its count; else the failure. */
    Reply checkItems(Map<Integer, Integer> items) {
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Offering o = st.offerings.get(e.getKey());
            if (o == null) {
                return fail(0, "菜品不存在");
            }
            String closed = o.dish.kitchen.status_info;
            if (closed != null && closed.length() > 0) {
                return fail(0, closed);
            }
            if (e.getValue() < 0) {
                return fail(0, "数量错误");
            }
            if (e.getValue() > o.stock) {
                return fail(0, o.dish.name + "餐食份数不足");
            }
        }
        return null;
    }

    /** Sets absolute cart quantities; 0 removes the item. */
    Reply uploadCart(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<Integer, Integer> items = pairs(r.p("foods"));
        if (items == null || items.isEmpty()) {
            return fail(0, "参数错误");
        }
        Reply bad = checkItems(items);
        if (bad != null) {
            return bad;
        }
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            if (e.getValue() == 0) {
                u.cart.remove(e.getKey());
            } else {
                u.cart.put(e.getKey(), e.getValue());
            }
        }
        return ok(obj("cart_num", st.cartNum(u)));
    }

    /** Checkout preview of the given items, or of the whole cart when none are given. */
    Reply checkout(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        Map<Integer, Integer> items = r.p("foods").length() > 0 ? pairs(r.p("foods"))
                : new LinkedHashMap<Integer, Integer>(u.cart);
        if (items == null) {
            return fail(0, "参数错误");
        }
        items.values().removeIf(n -> n == 0);
        if (items.isEmpty()) {
            return fail(0, "购物车是空的");
        }
        Reply bad = checkItems(items);
        if (bad != null) {
            return bad;
        }
        Map<SeedKitchen, List<Object>> byKitchen = new LinkedHashMap<SeedKitchen, List<Object>>();
        double price = 0;
        Offering first = null;
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Offering o = st.offerings.get(e.getKey());
            first = first == null ? o : first;
            price += o.price * e.getValue();
            Map<String, Object> row = foodRow(r, o, false);
            row.put("book_no", e.getValue());
            byKitchen.computeIfAbsent(o.dish.kitchen, k -> new ArrayList<Object>()).add(row);
        }
        List<Object> chefs = new ArrayList<Object>();
        for (Map.Entry<SeedKitchen, List<Object>> e : byKitchen.entrySet()) {
            SeedKitchen k = e.getKey();
            Transport t = st.transports.get(k.transports.get(0));
            chefs.add(obj("id", k.id, "name", k.name, "head_img", chefImg(k), "address", k.address,
                    "star_level", k.star, "food_list", e.getValue(), "transport_list", transportList(k),
                    "transport_info", t.name, "transportDomain", transport(t)));
        }
        Meal meal = st.meals.get(first.meal);
        List<Object> hours = new ArrayList<Object>();
        for (Hour h : meal.hours) {
            hours.add(obj("id", h.id, "hour", h.hour));
        }
        Address a = st.defaultAddress(u);
        return ok(obj("order_price", round(price), "available_Balance", round(u.able),
                "delivery", obj("date", st.offeringDate(first), "food_type", meal.name, "hour_list", hours),
                "address", a == null ? null : addr(a), "chef_list", chefs));
    }

    /** New order (no path id), pay of one order (path id) or of several (order_no="a,b"). */
    Reply createPay(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (r.id != null) {
            return payExisting(r, u, new String[] {r.id});
        }
        if (r.p("order_no").length() > 0) {
            return payExisting(r, u, r.p("order_no").split(","));
        }
        return newOrder(r, u);
    }

    Reply payExisting(Req r, User u, String[] nos) {
        double amount = 0;
        int payType = 0;
        for (String no : nos) {
            Order o = st.orders.get(no.trim());
            if (o == null || !o.userId.equals(u.id)) {
                return fail(0, "订单不存在");
            }
            if (o.status != ServerState.ORDER_UNPAID) {
                return fail(0, "订单" + o.no + "无需支付");
            }
            amount += payPrice(o) - o.balancePaid;
            payType = o.payType & PAY_OUTSIDE;
        }
        if (payType == 0) {
            return fail(0, "支付方式错误");
        }
        return ok(payString(r, String.join("_", nos), "订单支付", round(amount), payType));
    }

    Reply newOrder(Req r, User u) {
        Address address = null;
        for (Address a : u.addresses) {
            if (a.id.equals(r.p("addressId"))) {
                address = a;
            }
        }
        if (address == null) {
            return fail(0, "请填写送餐地址");
        }
        Hour hour = st.hours.get(r.p("hourId"));
        if (hour == null) {
            return fail(0, "用餐时间还未选择");
        }
        int payType;
        try {
            payType = Integer.parseInt(r.p("payType"));
        } catch (NumberFormatException e) {
            payType = 0;
        }
        int outside = payType & PAY_OUTSIDE;
        if (payType == 0 || (payType & ~(PAY_BALANCE | PAY_OUTSIDE)) != 0 || Integer.bitCount(outside) > 1) {
            return fail(0, "支付方式还未选择");
        }
        // items: offeringId,transportId,qty|...
        Map<SeedKitchen, Order> byKitchen = new LinkedHashMap<SeedKitchen, Order>();
        Map<Integer, Integer> qtys = new LinkedHashMap<Integer, Integer>();
        for (String p : r.p("transportIds").split("\\|")) {
            String[] f = p.split(",");
            if (f.length < 3) {
                continue;
            }
            Offering o;
            Transport t;
            int qty;
            try {
                o = st.offerings.get(Integer.parseInt(f[0].trim()));
                t = st.transports.get(f[1].trim());
                qty = Integer.parseInt(f[2].trim());
            } catch (NumberFormatException e) {
                return fail(0, "参数错误");
            }
            if (o == null) {
                return fail(0, "菜品不存在");
            }
            SeedKitchen k = o.dish.kitchen;
            if (t == null || !k.transports.contains(t.id)) {
                return fail(0, "取餐方式还未选择");
            }
            if (qty <= 0) {
                return fail(0, "数量错误");
            }
            Order order = byKitchen.get(k);
            if (order == null) {
                order = new Order();
                order.kitchen = k;
                order.transport = t;
                byKitchen.put(k, order);
            }
            Item it = new Item();
            it.offering = o;
            it.qty = qty;
            order.items.add(it);
            order.price += o.price * qty;
            qtys.put(o.id, (qtys.containsKey(o.id) ? qtys.get(o.id) : 0) + qty);
        }
        if (byKitchen.isEmpty()) {
            return fail(0, "取餐方式还未选择");
        }
        Reply bad = checkItems(qtys);
        if (bad != null) {
            return bad;
        }
        double total = 0;
        for (Order o : byKitchen.values()) {
            if (!o.transport.pickup && !o.kitchen.scope.contains(address.streetId)) {
                return fail(2, o.kitchen.name + "不在您的送餐地址配送范围内，请选择自取或更换地址");
            }
            total += payPrice(o);
        }
        total = round(total);
        double balanceLeft = 0;
        if ((payType & PAY_BALANCE) != 0) {
            if (u.payPwd == null) {
                return fail(0, "请先设置支付密码");
            }
            String pwd = plain(r.p("balancePwd"));
            if (pwd == null) {
                return fail(3, "请输入支付密码");
            }
            if (!pwd.equals(u.payPwd)) {
                return fail(3, "支付密码错误");
            }
            if (outside == 0 && u.able < total) {
                return fail(4, "余额不足，请选择其他支付方式");
            }
            balanceLeft = Math.min(u.able, total);
        }
        double balanceUsed = balanceLeft;
        List<String> nos = new ArrayList<String>();
        boolean allPaid = true;
        for (Order o : byKitchen.values()) {
            o.no = st.newOrderNo();
            o.userId = u.id;
            o.address = address.copy();
            o.hour = hour;
            Offering first = o.items.get(0).offering;
            o.hourInfo = st.offeringInform(first) + " " + hour.hour;
            o.groupText = st.offeringDate(first) + " " + hour.meal.name;
            o.remark = r.p("remark");
            o.payType = payType;
            o.created = System.currentTimeMillis();
            double pay = payPrice(o);
            o.balancePaid = round(Math.min(balanceLeft, pay));
            balanceLeft = round(balanceLeft - o.balancePaid);
            o.status = o.balancePaid >= pay ? ServerState.ORDER_PAID : ServerState.ORDER_UNPAID;
            allPaid &= o.status == ServerState.ORDER_PAID;
            for (Item it : o.items) {
                it.offering.stock -= it.qty;
                it.offering.sold += it.qty;
                int left = st.cartQty(u, it.offering.id) - it.qty;
                if (left > 0) {
                    u.cart.put(it.offering.id, left);
                } else {
                    u.cart.remove(it.offering.id);
                }
            }
            st.orders.put(o.no, o);
            nos.add(o.no);
            st.addMsg(u, "下单成功", "订单" + o.no + "（" + o.kitchen.name + "）已提交，"
                    + (o.status == ServerState.ORDER_PAID ? "已用余额支付" : "请尽快完成支付"));
        }
        if (balanceUsed > 0) {
            u.able = round(u.able - balanceUsed);
            st.addRecord(u, "订单支付 " + String.join(",", nos), -balanceUsed);
        }
        return ok(allPaid ? "支付成功" : "下单成功",
                payString(r, String.join("_", nos), "妈妈的味道订单", round(total - balanceUsed), outside));
    }

    Reply menu(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        int unpaid = 0;
        int toComment = 0;
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id)) {
                unpaid += o.status == ServerState.ORDER_UNPAID ? 1 : 0;
                toComment += o.status == ServerState.ORDER_PAID ? 1 : 0;
            }
        }
        List<Object> menu = new ArrayList<Object>();
        menu.add(act("app.order.myOrderList.all", r.href("app.order.myOrderList", "all"), "全部", ""));
        menu.add(act("app.order.myOrderList.unpaid", r.href("app.order.myOrderList", "unpaid"), "待付款",
                unpaid > 0 ? "" + unpaid : ""));
        menu.add(act("app.order.myOrderList.comment", r.href("app.order.myOrderList", "comment"), "待点评",
                toComment > 0 ? "" + toComment : ""));
        return ok(obj("menu", menu));
    }

    /** One tab of my orders (path id all / unpaid / comment), newest first. */
    Reply orderList(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Order> mine = new ArrayList<Order>();
        for (Order o : st.orders.values()) {
            boolean in = "unpaid".equals(r.id) ? o.status == ServerState.ORDER_UNPAID
                    : "comment".equals(r.id) ? o.status == ServerState.ORDER_PAID : true;
            if (o.userId.equals(u.id) && in) {
                mine.add(0, o);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Order o : page(mine, r.page)) {
            rows.add(orderRow(r, o));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        actions.add(act("app.order.createPay", r.href("app.order.createPay"), "批量付款", ""));
        return ok(obj("order_list", rows, "actions", actions));
    }

    Order mine(Req r) {
        User u = r.user();
        Order o = r.id == null ? null : st.orders.get(r.id);
        return o != null && u != null && o.userId.equals(u.id) ? o : null;
    }

    Reply detail(Req r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        Order o = mine(r);
        return o == null ? fail(0, "订单不存在") : ok(orderDetail(r, o));
    }

    Reply cancel(Req r) {
        if (r.user() == null) {
            return notLoggedIn();
        }
        Order o = mine(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (o.status != ServerState.ORDER_UNPAID && o.status != ServerState.ORDER_PAID) {
            return fail(0, "订单不能取消");
        }
        st.cancel(o, "已取消");
        return done("订单已取消");
    }

    /** data = [{foodId, content, grade, img_ids:"fid,fid"}, ...]: one opinion per food. */
    Reply comment(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        Order o = mine(r);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (o.status != ServerState.ORDER_PAID) {
            return fail(0, "该订单不能点评");
        }
        JsonArray list;
        try {
            list = JsonParser.parseString(r.p("data")).getAsJsonArray();
        } catch (Exception e) {
            return fail(0, "参数错误");
        }
        List<Opinion> made = new ArrayList<Opinion>();
        for (JsonElement el : list) {
            JsonObject j = el.getAsJsonObject();
            int foodId = j.has("foodId") ? j.get("foodId").getAsInt() : 0;
            Offering off = null;
            for (Item it : o.items) {
                if (it.offering.id == foodId) {
                    off = it.offering;
                }
            }
            if (off == null) {
                return fail(0, "点评的菜品不在订单中");
            }
            Opinion op = new Opinion();
            op.userId = u.id;
            op.kitchen = o.kitchen;
            op.offering = off;
            op.content = j.has("content") && !j.get("content").isJsonNull() ? j.get("content").getAsString() : "";
            op.grade = j.has("grade") ? Math.max(1, Math.min(5, j.get("grade").getAsInt())) : 5;
            op.date = ServerState.now();
            if (j.has("img_ids") && !j.get("img_ids").isJsonNull()) {
                for (String fid : splitIds(j.get("img_ids").getAsString())) {
                    Upload up = fid.matches("\\d+") ? st.uploads.get(Integer.parseInt(fid)) : null;
                    if (up == null) {
                        return fail(0, "图片不存在");
                    }
                    op.imgUrls.add(fileUrl(up));
                }
            }
            made.add(op);
        }
        if (made.isEmpty()) {
            return fail(0, "请填写点评");
        }
        st.opinions.addAll(made);
        o.status = ServerState.ORDER_COMMENTED;
        return done("点评成功");
    }

    // ---- addresses ----

    Reply addresses(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (Address a : u.addresses) {
            list.add(addr(a));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.address.addAddress", r.href("app.address.addAddress"), "新增地址", ""));
        actions.add(act("app.address.updateAddress", r.href("app.address.updateAddress"), "修改地址", ""));
        actions.add(act("app.address.delAddress", r.href("app.address.delAddress"), "删除地址", ""));
        return ok(obj("address_list", list, "actions", actions, "street_list", new ArrayList<Object>()));
    }

    Reply addAddress(Req r) {
        return saveAddress(r, false);
    }

    Reply updateAddress(Req r) {
        return saveAddress(r, true);
    }

    Reply saveAddress(Req r, boolean update) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        Address a = null;
        if (update) {
            for (Address x : u.addresses) {
                if (x.id.equals(r.p("id"))) {
                    a = x;
                }
            }
            if (a == null) {
                return fail(0, "地址不存在");
            }
        }
        if (r.p("userName").length() == 0 || r.p("mobile").length() == 0 || r.p("address").length() == 0) {
            return fail(0, "请填写完整的收货信息");
        }
        int streetId;
        try {
            streetId = Integer.parseInt(r.p("street_id"));
        } catch (NumberFormatException e) {
            streetId = -1;
        }
        if (!st.streets.containsKey(streetId)) {
            return fail(0, "请选择街道");
        }
        if (a == null) {
            a = new Address();
            a.id = "" + st.nextAddressId++;
            u.addresses.add(a);
        }
        a.userName = r.p("userName");
        a.mobile = r.p("mobile");
        a.address = r.p("address");
        a.streetId = streetId;
        if ("1".equals(r.p("status")) || u.addresses.size() == 1) {
            for (Address x : u.addresses) {
                x.isDefault = x == a;
            }
        } else if (a.isDefault) {
            // the default moves to another address, so there is still exactly one
            a.isDefault = false;
            for (Address x : u.addresses) {
                if (x != a) {
                    x.isDefault = true;
                    break;
                }
            }
        }
        return done("保存成功");
    }

    Reply deleteAddress(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        int before = u.addresses.size();
        u.addresses.removeIf(a -> splitIds(r.p("ids")).contains(a.id));
        if (u.addresses.size() == before) {
            return fail(0, "地址不存在");
        }
        if (!u.addresses.isEmpty() && st.defaultAddress(u) == null) {
            u.addresses.get(0).isDefault = true;
        }
        return done("删除成功");
    }
}
