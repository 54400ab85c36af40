// Backend stand-in (stubs.server): launch document, version, token, cities and streets, file
// upload, feedback and the html5.* pages.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Endpoint;
import stubs.server.BackendServer.Part;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;
import stubs.server.ServerState.SeedSite;
import stubs.server.ServerState.Street;
import stubs.server.ServerState.Upload;

import static stubs.server.BackendServer.act;
import static stubs.server.BackendServer.done;
import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.ok;

class SysApi extends Views {

    /** Rels answered with an HTML page instead of JSON. */
    static final Set<String> PAGES = new HashSet<String>(Arrays.asList(
            "html5.terms", "html5.joinTerms", "html5.ad", "html5.error", "setting.intro", "user.joinMother"));

    /** Rels of the launch document's actions, each with its button text. */
    static final String[][] LAUNCH = {
        {"sys.getToken", ""}, {"sys.version", "检查更新"}, {"app.cityList", "城市"}, {"app.address.streetList", "街道"},
        {"app.address.addressList", "收货地址"}, {"app.order.myOrder", "我的订单"}, {"app.order.uploadCart", ""},
        {"app.order.gobalance", "去结算"}, {"app.order.balance", "去结算"}, {"app.order.createPay", "提交订单"},
        {"sys.u.login", "登录"}, {"sys.u.otherLogin", "第三方登录"}, {"sys.u.logout", "退出登录"},
        {"sys.u.register", "注册"}, {"sys.u.getCode", "获取验证码"}, {"sys.u.verifyCode", "验证"},
        {"sys.u.setPwd", "修改密码"}, {"sys.u.setMobile", "更换手机号码"}, {"sys.uploadFile", ""},
        {"app.search", "搜索"}, {"app.search.keyword", ""}, {"sys.feedback", "意见反馈"},
        {"html5.terms", "用户协议"}, {"html5.joinTerms", "入驻须知"}, {"html5.error", "网络错误"},
        {"html5.ad", "新用户福利"}, {"setting.intro", "功能介绍"}, {"user.joinMother", "成为厨房妈妈"},
    };

    static final String[][] MENU = {
        {"app.home.home", "首页"}, {"app.home.food", "订餐"}, {"app.home.chef", "找妈妈"},
        {"app.home.cart", "购物车"}, {"app.home.profile", "我的"},
    };

    SysApi(BackendServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Endpoint> m) {
        m.put("launch", this::launch);
        m.put("sys.version", this::version);
        m.put("sys.getToken", this::token);
        m.put("app.cityList", this::cities);
        m.put("app.address.streetList", this::streets);
        m.put("sys.uploadFile", this::upload);
        m.put("sys.feedback", this::feedback);
        m.put("user.joinMother", this::joinMother);
    }

    Reply launch(Req r) {
        List<Object> actions = new ArrayList<Object>();
        for (String[] a : LAUNCH) {
            actions.add(act(a[0], r.href(a[0]), a[1], ""));
        }
        List<Object> menu = new ArrayList<Object>();
        for (String[] a : MENU) {
            menu.add(act(a[0], r.href(a[0]), a[1], ""));
        }
        Map<String, String> sh = st.seed.share;
        return ok(obj("role", 0, "actions", actions, "menu", menu,
                "android_switch_info", st.seed.switches, "ios_switch_info", st.seed.switches,
                "globalShare", share(r, sh.get("title"), sh.get("desc"), r.href("html5.ad"), srv.img("logo"))));
    }

    Reply version(Req r) {
        ServerState.Version v = st.version;
        Map<String, Object> info = obj("href", srv.base() + "/files/apk/telvanex-" + v.verName + ".apk",
                "ver", v.ver, "verName", v.verName, "content", v.content, "forceUpdate", v.forceUpdate);
        return ok(obj("android_update_info", info, "ios_update_info", info));
    }

    Reply token(Req r) {
        ServerState.Session s = st.session(null);
        return ok(obj("token", s.token));
    }

    static Map<String, Object> site(SeedSite s) {
        return obj("id", s.id, "name", s.name, "latitude", s.lat, "lontitude", s.lng);
    }

    /** Cities; the located one is the nearest within 100 km of the device fix. */
    Reply cities(Req r) {
        List<Object> list = new ArrayList<Object>();
        for (SeedSite s : st.sites.values()) {
            list.add(site(s));
        }
        double lat = r.dev("lat");
        double lng = r.dev("lng");
        SeedSite best = null;
        double bestKm = 100;
        if (lat != 0 || lng != 0) {
            for (SeedSite s : st.sites.values()) {
                double d = km(lat, lng, s.lat, s.lng);
                if (d < bestKm) {
                    bestKm = d;
                    best = s;
                }
            }
        }
        if (best != null) {
            return ok(obj("site_list", list, "site", site(best), "status", 0));
        }
        return ok("定位失败", obj("site_list", list, "status", 1));
    }

    Reply streets(Req r) {
        int siteId;
        try {
            siteId = Integer.parseInt(r.p("siteId"));
        } catch (NumberFormatException e) {
            siteId = r.site();
        }
        List<Street> found = new ArrayList<Street>();
        for (Street s : st.streets.values()) {
            if (s.site.id == siteId) {
                found.add(s);
            }
        }
        found.sort((a, b) -> a.pinyin.compareTo(b.pinyin));
        List<Object> list = new ArrayList<Object>();
        for (Street s : found) {
            list.add(obj("id", s.id, "name", s.name, "firstLetter", s.pinyin.substring(0, 1), "allLetter", s.pinyin));
        }
        return ok(obj("street_list", list));
    }

    /** Stores each file part (userfile0..n, in that order) and answers its id and URL. */
    Reply upload(Req r) {
        List<Part> parts = new ArrayList<Part>(r.files);
        parts.sort((a, b) -> order(a.name) - order(b.name));
        if (parts.isEmpty()) {
            return fail(0, "没有收到文件");
        }
        List<Object> list = new ArrayList<Object>();
        for (Part p : parts) {
            Upload u = new Upload();
            u.id = st.nextUploadId++;
            u.name = p.fileName;
            u.contentType = p.contentType != null ? p.contentType : "application/octet-stream";
            u.bytes = p.bytes;
            st.uploads.put(u.id, u);
            list.add(obj("file_id", u.id, "url", fileUrl(u)));
        }
        return ok("上传成功", obj("img_list", list));
    }

    private static int order(String name) {
        try {
            return Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    Reply feedback(Req r) {
        if (r.p("content").length() == 0) {
            return fail(0, "请填写反馈内容");
        }
        ServerState.User u = r.user();
        st.feedback.add(new String[] {u == null ? "" : u.id, r.p("content"), r.p("address"), ServerState.now()});
        return done("感谢您的反馈");
    }

    /** The application to become a kitchen mother, posted to user.joinMother (a GET shows its page). */
    Reply joinMother(Req r) {
        if (r.p("name").length() == 0) {
            return fail(0, "请填写姓名");
        }
        if (!r.p("mobile").matches("1\\d{10}")) {
            return fail(0, "请填写正确的手机号码");
        }
        if (r.p("address").length() == 0) {
            return fail(0, "请填写地址");
        }
        st.joinApplications.add(new String[] {r.p("name"), r.p("mobile"), r.p("address"), r.p("content")});
        return done("申请已提交，我们会在三个工作日内与您联系");
    }

    /** The HTML page of an html5.* rel, from the data file's pages. */
    static String page(BackendServer srv, Req r) {
        ServerState.Page p = srv.state().seed.pages.get(r.rel);
        String title = p == null ? r.rel : p.title;
        String body = p == null ? "" : p.body;
        if ("html5.error".equals(r.rel) && r.p("error_code").length() > 0) {
            body += "（错误代码：" + escape(r.p("error_code")) + "）";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
