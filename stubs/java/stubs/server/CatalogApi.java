// Backend stand-in (stubs.server): home tabs, search, food and kitchen pages, materials, kitchen
// praise / collect, kitchen and own opinions, the praise list.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Endpoint;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;
import stubs.server.ServerState.Dish;
import stubs.server.ServerState.Material;
import stubs.server.ServerState.Offering;
import stubs.server.ServerState.SeedKitchen;
import stubs.server.ServerState.User;

import static stubs.server.BackendServer.act;
import static stubs.server.BackendServer.done;
import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.image;
import static stubs.server.BackendServer.notLoggedIn;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.ok;
import static stubs.server.BackendServer.page;

class CatalogApi extends Views {

    CatalogApi(BackendServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Endpoint> m) {
        m.put("app.home.home", this::home);
        m.put("app.home.food", this::food);
        m.put("app.home.chef", this::chefs);
        m.put("app.home.cart", this::cart);
        m.put("app.search.keyword", this::keywords);
        m.put("app.search", this::search);
        m.put("app.food.homepage", this::foodDetail);
        m.put("redirect.share", this::share);
        m.put("app.food.material", this::material);
        m.put("app.chef.homepage", this::kitchen);
        m.put("app.chef.praise", this::praise);
        m.put("app.chef.collect", this::collect);
        m.put("app.chef.opinion", this::kitchenOpinions);
        m.put("app.u.myOpinion", this::myOpinions);
        m.put("user.praiseList", this::praiseList);
    }

    /** Rels of the pages the home banner promotes after the kitchens. */
    static final String[] PROMOTIONS = {"html5.ad", "user.joinMother"};

    /**
     * Tab 1: today's foods of the caller's city, with a banner of its open kitchens followed by the
     * praise list of the most praised of them and the promoted pages; no open kitchen, no banner.
     */
    Reply home(Req r) {
        List<Offering> all = siteOfferings(r, 0);
        List<Object> banner = new ArrayList<Object>();
        SeedKitchen top = null;
        for (SeedKitchen k : siteKitchens(r)) {
            if (k.status_info == null || k.status_info.length() == 0) {
                banner.add(obj("img", chefImg(k), "src", srv.img("chef-" + k.id), "title", k.name, "action", chefAct(r, k)));
                top = top == null || k.praisedBy.size() > top.praisedBy.size() ? k : top;
            }
        }
        if (top != null) {
            String title = "好友赞过 · " + top.name;
            banner.add(obj("img", image(srv.img("praise-" + top.id), ""), "src", srv.img("praise-" + top.id),
                    "title", title, "action", act("user.praiseList", r.href("user.praiseList", top.id), title, "")));
            for (String rel : PROMOTIONS) {
                String name = st.seed.pages.get(rel).title;
                banner.add(obj("img", image(srv.img(rel), ""), "src", srv.img(rel), "title", name,
                        "action", act(rel, r.href(rel), name, "")));
            }
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        String city = st.sites.containsKey(r.site()) ? st.sites.get(r.site()).name : "";
        return ok(obj("food_list", foodRows(r, page(all, r.page), true),
                "inform", city + "今日共" + all.size() + "道家常菜", "banner", banner, "actions", actions));
    }

    /** Tab 2: today's and tomorrow's foods of the caller's city. */
    Reply food(Req r) {
        return ok(obj("first_food_list", foodRows(r, siteOfferings(r, 0), false),
                "second_food_list", foodRows(r, siteOfferings(r, 1), false),
                "first_titile", "今日菜单", "sencond_title", "明日预订"));
    }

    /** Tab 3: the city's kitchens, nearest first when the caller's place is known. */
    Reply chefs(Req r) {
        List<SeedKitchen> list = siteKitchens(r);
        list.sort((a, b) -> Double.compare(kmTo(r, a), kmTo(r, b)));
        List<Object> rows = new ArrayList<Object>();
        for (SeedKitchen k : page(list, r.page)) {
            rows.add(chefBrief(r, k));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        return ok(obj("chef_list", rows, "actions", actions));
    }

    /** Tab 4: the caller's cart grouped by kitchen. */
    Reply cart(Req r) {
        User u = r.user();
        List<Object> chefs = new ArrayList<Object>();
        if (u != null) {
            for (SeedKitchen k : st.kitchens.values()) {
                List<Offering> mine = new ArrayList<Offering>();
                for (int id : u.cart.keySet()) {
                    Offering o = st.offerings.get(id);
                    if (o.dish.kitchen == k) {
                        mine.add(o);
                    }
                }
                if (!mine.isEmpty()) {
                    chefs.add(obj("id", k.id, "name", k.name, "head_img", chefImg(k), "action", chefAct(r, k),
                            "food_list", foodRows(r, mine, false)));
                }
            }
        }
        int n = st.cartNum(u);
        return ok(obj("chef_list", chefs, "inform", n == 0 ? "购物车还是空的" : "购物车共" + n + "份餐食"));
    }

    Reply keywords(Req r) {
        String kw = r.p("keyword");
        Set<String> words = new LinkedHashSet<String>();
        for (SeedKitchen k : siteKitchens(r)) {
            if ("2".equals(r.p("type"))) {
                if (k.name.contains(kw)) {
                    words.add(k.name);
                }
            } else {
                for (Dish d : k.foods) {
                    if (d.name.contains(kw)) {
                        words.add(d.name);
                    }
                }
            }
        }
        return ok(obj("keyword_list", new ArrayList<String>(words)));
    }

    Reply search(Req r) {
        String kw = r.p("keyword");
        List<Object> foods = new ArrayList<Object>();
        List<Object> chefs = new ArrayList<Object>();
        for (SeedKitchen k : siteKitchens(r)) {
            if ("2".equals(r.p("type"))) {
                if (k.name.contains(kw)) {
                    chefs.add(chefBrief(r, k));
                }
            } else {
                for (Dish d : k.foods) {
                    if (d.name.contains(kw)) {
                        for (Offering o : d.offerings) {
                            foods.add(foodRow(r, o, false));
                        }
                    }
                }
            }
        }
        return ok(obj("food_list", foods, "chef_list", chefs));
    }

    Reply foodDetail(Req r) {
        Offering o = st.offerings.get(r.idInt());
        if (o == null) {
            return fail(0, "菜品不存在");
        }
        return ok(foodDetail(r, o));
    }

    /** The share of a food (path id) or, without one, the global share. */
    Reply share(Req r) {
        Offering o = st.offerings.get(r.idInt());
        if (o != null) {
            return ok(obj("share", foodDetail(r, o).get("share")));
        }
        Map<String, String> sh = st.seed.share;
        return ok(obj("share", share(r, sh.get("title"), sh.get("desc"), r.href("html5.ad"), srv.img("logo"))));
    }

    /** Materials of a dish (path id = dish id). */
    Reply material(Req r) {
        Dish d = st.dishes.get(r.idInt());
        if (d == null) {
            return fail(0, "菜品不存在");
        }
        List<Object> list = new ArrayList<Object>();
        for (int id : d.materials) {
            Material m = st.materials.get(id);
            list.add(obj("name", m.name, "brand", m.brand, "img", image(srv.img("material-" + m.id), ""),
                    "productionPlace", m.place, "procurementMode", m.mode));
        }
        return ok(obj("intro", d.name + "：" + d.intro, "material_list", list));
    }

    Reply kitchen(Req r) {
        SeedKitchen k = st.kitchens.get(r.idInt());
        if (k == null) {
            return fail(2, "暂无数据");
        }
        return ok(kitchen(r, k));
    }

    Reply praise(Req r) {
        SeedKitchen k = st.kitchens.get(r.idInt());
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (k == null) {
            return fail(0, "厨房不存在");
        }
        if (!k.praisedBy.add(u.id)) {
            return fail(0, "已赞过");
        }
        return done("点赞成功");
    }

    Reply collect(Req r) {
        SeedKitchen k = st.kitchens.get(r.idInt());
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (k == null) {
            return fail(0, "厨房不存在");
        }
        if (k.collectedBy.remove(u.id)) {
            return done("已取消收藏");
        }
        k.collectedBy.add(u.id);
        return done("收藏成功");
    }

    Reply kitchenOpinions(Req r) {
        SeedKitchen k = st.kitchens.get(r.idInt());
        if (k == null) {
            return fail(0, "厨房不存在");
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        return ok(obj("opinion_list", opinions(r, st.opinionsOf(k)), "actions", actions));
    }

    Reply myOpinions(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        return ok(obj("opinion_list", opinions(r, st.opinionsOf(u.id)), "actions", actions));
    }

    /** The users who praised a kitchen, each with a follow toggle. */
    Reply praiseList(Req r) {
        SeedKitchen k = st.kitchens.get(r.idInt());
        if (k == null) {
            return fail(0, "厨房不存在");
        }
        User me = r.user();
        List<Object> chefActions = new ArrayList<Object>();
        chefActions.add(act("app.chef.praise", r.href("app.chef.praise", k.id), "赞", ""));
        chefActions.add(homeAct(r, k.owner));
        Map<String, Object> chef = obj("id", k.id, "name", k.name, "head_img", chefImg(k), "star_level", k.star,
                "birthplace", k.hometown, "good_info", k.goodAt, "praise_num", k.praisedBy.size(),
                "praise_status", me != null && k.praisedBy.contains(me.id) ? "1" : "0", "actions", chefActions);
        List<Object> rows = new ArrayList<Object>();
        for (String uid : page(new ArrayList<String>(k.praisedBy), r.page)) {
            rows.add(friend(r, me, st.users.get(uid)));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        return ok(obj("chef", chef, "praise_list", rows, "actions", actions));
    }
}
