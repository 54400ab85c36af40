// Backend stand-in (stubs.server): login, register, codes, passwords, mobile, logout, profile,
// user pages, fans and follows, messages, balance records, recharge and the pay password.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Endpoint;
import stubs.server.BackendServer.Reply;
import stubs.server.BackendServer.Req;
import stubs.server.ServerState.BalRec;
import stubs.server.ServerState.Code;
import stubs.server.ServerState.Msg;
import stubs.server.ServerState.Session;
import stubs.server.ServerState.Upload;
import stubs.server.ServerState.User;

import static stubs.server.BackendServer.act;
import static stubs.server.BackendServer.done;
import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.notLoggedIn;
import static stubs.server.BackendServer.obj;
import static stubs.server.BackendServer.ok;
import static stubs.server.BackendServer.page;

class AccountApi extends Views {

    AccountApi(BackendServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, Endpoint> m) {
        m.put("sys.u.login", this::login);
        m.put("sys.u.otherLogin", this::otherLogin);
        m.put("sys.u.getCode", this::getCode);
        m.put("sys.u.verifyCode", this::verifyCode);
        m.put("sys.u.register", this::registerUser);
        m.put("sys.u.setPwd", this::setPwd);
        m.put("sys.u.setMobile", this::setMobile);
        m.put("sys.u.logout", this::logout);
        m.put("app.u.editUser", this::editUser);
        m.put("app.home.profile", this::profile);
        m.put("app.u.myFans", this::fans);
        m.put("app.u.myFollow", this::follows);
        m.put("app.u.follow", this::toggleFollow);
        m.put("app.u.visitor.homepage", this::userHome);
        m.put("app.u.visitor.opinions", this::userOpinions);
        m.put("app.u.myMsg", this::msgs);
        m.put("app.u.myMsg.del", this::deleteMsgs);
        m.put("app.u.banlanceDetail", this::records);
        m.put("app.u.banlanceRecharge", this::recharge);
        m.put("app.u.setBanlancePwd", this::setPayPwd);
        m.put("app.u.checkOldPwd", this::checkPayPwd);
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** Binds the user to the caller's session and answers user + token. */
    Reply loggedIn(Req r, User u, String info) {
        Session s = r.session();
        s.userId = u.id;
        return ok(info, obj("user", ownUser(r, u), "token", s.token));
    }

    Reply login(Req r) {
        User u = st.userByMobile(r.p("mobile"));
        String pwd = plain(r.p("password"));
        if (u == null || u.pwd == null || pwd == null || !pwd.equals(u.pwd)) {
            return fail(0, "手机号或密码错误");
        }
        return loggedIn(r, u, "登录成功");
    }

    Reply otherLogin(Req r) {
        String type = r.p("loginType");
        String other = r.p("otherUserId");
        if (other.length() == 0) {
            return fail(0, "参数错误");
        }
        for (User u : st.users.values()) {
            if (other.equals(u.bindings.get(type))) {
                return loggedIn(r, u, "登录成功");
            }
        }
        return fail(2, "请绑定手机号");
    }

    Reply getCode(Req r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        User owner = st.userByMobile(mobile);
        User me = r.user();
        switch (type) {
            case "1":
                if (owner != null) {
                    return fail(0, "该手机号已注册");
                }
                break;
            case "2":
                if (owner == null) {
                    return fail(0, "该手机号未注册");
                }
                break;
            case "3":
                if (me == null) {
                    return notLoggedIn();
                }
                if (owner != null) {
                    return fail(0, "该手机号已被使用");
                }
                break;
            case "4":
                break;
            case "5":
            case "6":
            case "7":
                if (me == null) {
                    return notLoggedIn();
                }
                if (!mobile.equals(me.mobile)) {
                    return fail(0, "手机号与当前账号不符");
                }
                break;
            default:
                return fail(0, "参数错误");
        }
        st.issueCode(r.session(), mobile, type);
        return done("验证码已发送");
    }

    Reply verifyCode(Req r) {
        String mobile = r.p("mobile");
        Code c = st.matchCode(r.session(), mobile, r.p("type"), r.p("code"));
        if (c == null) {
            return fail(0, "验证码错误");
        }
        c.verified = true;
        if ("4".equals(r.p("type")) && st.userByMobile(mobile) != null) {
            return new Reply(5, "该手机号已注册，将绑定到该账号", new java.util.LinkedHashMap<String, Object>());
        }
        return done("验证成功");
    }

    /** Mobile registration after a verified type-1 code, or a third-party bind with a type-4 code. */
    Reply registerUser(Req r) {
        String mobile = r.p("mobile");
        Session s = r.session();
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        String other = r.p("otherUserId");
        if (other.length() > 0) {
            if (!st.verified(s, mobile, "4") && st.matchCode(s, mobile, "4", r.p("code")) == null) {
                return fail(0, "验证码错误");
            }
            User u = st.userByMobile(mobile);
            if (u == null) {
                u = st.newUser(mobile, r.p("name").length() > 0 ? r.p("name") : mobile);
                u.loginType = r.p("loginType");
                u.headUrl = r.p("headUrl").length() > 0 ? r.p("headUrl") : null;
            }
            u.bindings.put(r.p("loginType"), other);
            return loggedIn(r, u, "注册成功");
        }
        if (!st.verified(s, mobile, "1")) {
            return fail(0, "请先验证手机号");
        }
        if (st.userByMobile(mobile) != null) {
            return fail(0, "该手机号已注册");
        }
        String pwd = plain(r.p("pwd"));
        if (pwd == null || pwd.length() == 0) {
            return fail(0, "请设置密码");
        }
        if (r.p("name").length() == 0) {
            return fail(0, "请填写昵称");
        }
        User u = st.newUser(mobile, r.p("name"));
        u.pwd = pwd;
        return loggedIn(r, u, "注册成功");
    }

    Reply setPwd(Req r) {
        String pwd = plain(r.p("pwd"));
        if (pwd == null || pwd.length() == 0) {
            return fail(0, "请输入新密码");
        }
        if (r.p("oldPwd").length() > 0) {
            User u = r.user();
            if (u == null) {
                return notLoggedIn();
            }
            if (u.pwd == null || !u.pwd.equals(plain(r.p("oldPwd")))) {
                return fail(0, "原密码错误");
            }
            u.pwd = pwd;
            return done("修改成功");
        }
        User u = st.userByMobile(r.p("mobile"));
        if (u == null) {
            return fail(0, "该手机号未注册");
        }
        if (st.matchCode(r.session(), u.mobile, "2", r.p("code")) == null) {
            return fail(0, "验证码错误");
        }
        u.pwd = pwd;
        return done("密码已重新设置，请用新密码登录");
    }

    /** New mobile with its type-3 code, after the current mobile was verified with type 5. */
    Reply setMobile(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        if (st.userByMobile(mobile) != null) {
            return fail(0, "该手机号已被使用");
        }
        if (!st.verified(r.session(), u.mobile, "5")) {
            return fail(0, "请先验证原手机号");
        }
        if (st.matchCode(r.session(), mobile, "3", r.p("code")) == null) {
            return fail(0, "验证码错误");
        }
        u.mobile = mobile;
        return done("手机号修改成功");
    }

    Reply logout(Req r) {
        r.session().userId = null;
        return done("已退出登录");
    }

    Reply editUser(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (r.p("name").length() == 0) {
            return fail(0, "请填写昵称");
        }
        if (r.p("fileId").length() > 0) {
            Upload up = r.p("fileId").matches("\\d+") ? st.uploads.get(Integer.parseInt(r.p("fileId"))) : null;
            if (up == null) {
                return fail(0, "头像文件不存在");
            }
            u.headUrl = fileUrl(up);
        }
        u.name = r.p("name");
        return done("修改成功");
    }

    Reply profile(Req r) {
        User u = r.user();
        int unread = 0;
        if (u != null) {
            for (Msg m : u.msgs) {
                unread += m.read ? 0 : 1;
            }
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.u.myOpinion", r.href("app.u.myOpinion"), "我的点评", ""));
        actions.add(act("app.u.myMsg", r.href("app.u.myMsg"), "我的消息", ""));
        actions.add(act("sys.feedback", r.href("sys.feedback"), "意见反馈", ""));
        return ok(obj("login_status", u == null ? "0" : "1", "user", u == null ? null : ownUser(r, u),
                "msg_num", unread, "actions", actions, "helpline", st.seed.helpline));
    }

    User target(Req r) {
        return r.id == null ? null : st.users.get(r.id);
    }

    Reply fans(Req r) {
        User t = target(r);
        if (t == null) {
            return fail(0, "用户不存在");
        }
        List<Object> rows = new ArrayList<Object>();
        for (User o : st.users.values()) {
            if (o.follows.contains(t.id)) {
                rows.add(friend(r, r.user(), o));
            }
        }
        return ok(obj("fans_list", rows, "actions", new ArrayList<Object>()));
    }

    Reply follows(Req r) {
        User t = target(r);
        if (t == null) {
            return fail(0, "用户不存在");
        }
        List<Object> rows = new ArrayList<Object>();
        for (String id : t.follows) {
            rows.add(friend(r, r.user(), st.users.get(id)));
        }
        return ok(obj("fans_list", rows, "actions", new ArrayList<Object>()));
    }

    Reply toggleFollow(Req r) {
        User me = r.user();
        if (me == null) {
            return notLoggedIn();
        }
        User t = target(r);
        if (t == null) {
            return fail(0, "用户不存在");
        }
        if (t == me) {
            return fail(0, "不能关注自己");
        }
        if (me.follows.remove(t.id)) {
            return done("取消成功");
        }
        me.follows.add(t.id);
        return done("关注成功");
    }

    Reply userHome(Req r) {
        User t = target(r);
        if (t == null) {
            return fail(0, "用户不存在");
        }
        User me = r.user();
        Map<String, Object> m = obj("id", t.id, "name", t.name, "head_img", userImg(t), "sex", t.sex,
                "fans", st.fans(t), "follow", t.follows.size(),
                "follow_status", me != null && me.follows.contains(t.id) ? "1" : "0",
                "opinion_list", opinions(r, st.opinionsOf(t.id)), "actions", visitorActions(r, t, r.page + 1));
        return ok(m);
    }

    Reply userOpinions(Req r) {
        User t = target(r);
        if (t == null) {
            return fail(0, "用户不存在");
        }
        return ok(obj("opinion_list", opinions(r, st.opinionsOf(t.id)), "actions", visitorActions(r, t, r.page + 1)));
    }

    /** My messages, newest first; listing them marks them read. */
    Reply msgs(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<Object>();
        for (Msg m : page(u.msgs, r.page)) {
            m.read = true;
            rows.add(obj("id", m.id, "title", m.title, "date", m.date, "content", m.content));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(act("app.u.myMsg.del", r.href("app.u.myMsg.del"), "删除", ""));
        actions.add(srv.motionUp(r));
        return ok(obj("msg_list", rows, "actions", actions));
    }

    Reply deleteMsgs(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        Set<String> ids = splitIds(r.p("ids"));
        if (!u.msgs.removeIf(m -> ids.contains(m.id))) {
            return fail(0, "消息不存在");
        }
        return done("删除成功");
    }

    Reply records(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<Object>();
        for (BalRec b : page(u.records, r.page)) {
            rows.add(obj("date", b.date, "title", b.title, "money", b.money));
        }
        List<Object> actions = new ArrayList<Object>();
        actions.add(srv.motionUp(r));
        return ok(obj("banlance_list", rows, "actions", actions));
    }

    /** Answers the outside payment's strings; nothing is credited until that payment is made. */
    Reply recharge(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        int payType;
        int money;
        try {
            payType = Integer.parseInt(r.p("payType"));
            money = Integer.parseInt(r.p("money"));
        } catch (NumberFormatException e) {
            return fail(0, "参数错误");
        }
        if (payType != 8 && payType != 1 && payType != 64) {
            return fail(0, "请选择支付方式");
        }
        if (money < 10 || money > 1000) {
            return fail(0, "充值金额须在10-1000元之间");
        }
        return ok(payString(r, "R" + u.id + "_" + System.currentTimeMillis(), "余额充值", money, payType));
    }

    /** Set (mobile + type-7 code), find (mobile + type-6 code) or change (oldPwd) the pay password. */
    Reply setPayPwd(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        String pwd = plain(r.p("pwd"));
        if (pwd == null || !pwd.matches("\\d{6}")) {
            return fail(0, "支付密码须为6位数字");
        }
        boolean had = u.payPwd != null;
        if (r.p("oldPwd").length() > 0) {
            if (!had || !u.payPwd.equals(plain(r.p("oldPwd")))) {
                return fail(0, "原支付密码错误");
            }
        } else {
            String mobile = r.p("mobile");
            if (!mobile.equals(u.mobile)) {
                return fail(0, "手机号与当前账号不符");
            }
            Session s = r.session();
            if (st.matchCode(s, mobile, "7", r.p("code")) == null && st.matchCode(s, mobile, "6", r.p("code")) == null) {
                return fail(0, "验证码错误");
            }
        }
        u.payPwd = pwd;
        return done(had ? "支付密码修改成功" : "支付密码设置成功");
    }

    Reply checkPayPwd(Req r) {
        User u = r.user();
        if (u == null) {
            return notLoggedIn();
        }
        if (u.payPwd == null || !u.payPwd.equals(plain(r.p("oldPwd")))) {
            return fail(0, "支付密码错误,请重新输入");
        }
        return done("验证成功");
    }
}
