// Stand-in for the Foster app server (test source): the user area (the 15 user/* and sms/send paths)
// and socialite/add, socialite/get. Accounts, sms codes, passwords, tokens, bindings and the address are
// kept in ServerState; every reply is computed from it and the request.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Address;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.User;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.zensaren.foster.server.FosterServer.obj;

final class UserArea implements FosterServer.Area {

    private static final List<String> SMS_TEMPLATES = Arrays.asList("register", "login", "findpwd");
    private static final List<String> DRIVERS = Arrays.asList("wechat", "qq", "weibo");

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.publicRoute("sms/send", call -> {
            String mobile = mobile(call.param("mobile"));
            String tpl = call.param("tpl_id");
            if (!SMS_TEMPLATES.contains(tpl)) throw new Refusal("短信类型不正确");
            state.sendSms(mobile, tpl);
            call.message("验证码已发送");
            return null;
        });

        server.publicRoute("user/register", call -> {
            String mobile = mobile(call.param("mobile"));
            String code = call.param("vercode");
            if (!state.smsCodeMatches(mobile, "register", code)) throw new Refusal("验证码错误");
            if (state.userByMobile(mobile) != null) throw new Refusal("手机号已注册");
            String password = password(call.param("password"));
            state.dropSmsCode(mobile, "register");
            User user = state.addUser(mobile, password);
            call.message("注册成功");
            return account(state.login(user), user);
        });

        server.publicRoute("user/login", call -> {
            String mobile = call.param("username");
            String password = call.param("password");
            String type = call.param("user_type").isEmpty() ? "1" : call.param("user_type");
            User user = state.userByMobile(mobile);
            if ("1".equals(type)) {
                if (user == null) throw new Refusal("账号不存在");
                if (!state.checkPassword(user, password)) throw new Refusal("密码错误");
            } else if ("2".equals(type)) {
                mobile(mobile);
                if (!state.smsCodeMatches(mobile, "login", password)) throw new Refusal("验证码错误");
                state.dropSmsCode(mobile, "login");
                if (user == null) user = state.addUser(mobile, null);
            } else {
                throw new Refusal("登录方式不正确");
            }
            if (!call.param("user_token").isEmpty()) user.did = call.param("user_token");
            call.message("登录成功");
            return account(state.login(user), user);
        });

        server.publicRoute("user/findPwd", call -> {
            String mobile = mobile(call.param("mobile"));
            if (!state.smsCodeMatches(mobile, "findpwd", call.param("vercode"))) throw new Refusal("验证码错误");
            User user = state.userByMobile(mobile);
            if (user == null) throw new Refusal("账号不存在");
            String password = password(call.param("password"));
            state.dropSmsCode(mobile, "findpwd");
            state.setPassword(user, password);
            call.message("密码已重置");
            return null;
        });

        server.publicRoute("user/getBySocialite", call -> {
            String driver = call.param("oauth_type");
            String id = call.param("open_id");
            if (!DRIVERS.contains(driver)) {
                String swap = driver;
                driver = id;
                id = swap;
            }
            User user = id.isEmpty() ? null : state.socialiteOwner(driver, id);
            if (user == null) throw new Refusal("未绑定");
            call.message("登录成功");
            return account(state.login(user), user);
        });

        server.publicRoute("user/getProAndCity", call -> state.seed.getAsJsonArray("provinces").deepCopy());

        server.route("user/info", call -> {
            User user = call.user;
            JsonArray children = new JsonArray();
            for (Child child : user.children) {
                children.add(obj("child_id", child.id, "nickname", child.nickname,
                        "headimgurl", child.headimgurl, "star_count", child.starCount));
            }
            return obj("user_id", user.id, "nickname", user.nickname, "usertel", user.mobile,
                    "headimgurl", user.headimgurl, "created_at", user.createdAt,
                    "has_password", user.hasPassword() ? 1 : 0, "star_count", user.starCount,
                    "children", children);
        });

        server.route("user/updatePwd", call -> {
            if (!state.checkPassword(call.user, call.param("old_password"))) throw new Refusal("原密码错误");
            state.setPassword(call.user, password(call.param("password")));
            call.message("密码修改成功");
            return null;
        });

        server.route("user/checkPwd", call -> {
            if (!state.checkPassword(call.user, call.param("password"))) throw new Refusal("密码错误");
            call.message("验证通过");
            return null;
        });

        server.route("user/addPwd", call -> {
            if (call.user.hasPassword()) throw new Refusal("已设置密码");
            state.setPassword(call.user, password(call.param("password")));
            call.message("密码设置成功");
            return null;
        });

        server.route("user/updateDid", call -> {
            call.user.did = call.param("did");
            return account(call.token, call.user);
        });

        server.route("user/updateinfo", call -> {
            JsonObject data;
            try {
                JsonElement parsed = JsonParser.parseString(call.param("data"));
                if (!parsed.isJsonObject()) throw new Refusal("参数错误");
                data = parsed.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw new Refusal("参数错误");
            }
            String nickname = text(data, "nickname");
            String headimgurl = text(data, "headimgurl");
            if ("".equals(nickname)) throw new Refusal("昵称不能为空");
            if ("".equals(headimgurl)) throw new Refusal("头像不能为空");
            if (nickname != null) call.user.nickname = nickname;
            if (headimgurl != null) call.user.headimgurl = headimgurl;
            call.message("修改成功");
            return null;
        });

        server.route("user/feedback", call -> {
            String content = call.required("content", "请填写反馈内容");
            state.feedback.add(new ServerState.Feedback(call.user.id, call.param("contact"), content, state.now()));
            call.message("感谢您的反馈");
            return null;
        });

        server.route("user/getAddress", call -> {
            JsonArray list = new JsonArray();
            Address address = call.user.address;
            if (address != null) {
                JsonObject province = Seed.province(state.seed, address.provinceCode);
                JsonObject city = Seed.city(province, address.cityCode);
                list.add(obj("username", address.username, "usertel", address.usertel,
                        "province_code", address.provinceCode, "province_name", province.get("province_name"),
                        "city_code", address.cityCode, "city_name", city.get("city_name"),
                        "address", address.address));
            }
            return list;
        });

        server.route("user/addAddress", call -> {
            String message = "请填写完整的收货信息";
            String username = call.required("username", message);
            String usertel = call.required("usertel", message);
            String provinceCode = call.required("province_code", message);
            String cityCode = call.required("city_code", message);
            String text = call.required("address", message);
            if (!usertel.matches("\\d{11}")) throw new Refusal("手机号格式不正确");
            JsonObject province = Seed.province(state.seed, provinceCode);
            if (province == null || Seed.city(province, cityCode) == null) throw new Refusal("省市不正确");
            Address address = new Address();
            address.username = username;
            address.usertel = usertel;
            address.provinceCode = provinceCode;
            address.cityCode = cityCode;
            address.address = text;
            call.user.address = address;
            call.message("地址保存成功");
            return null;
        });

        server.route("socialite/add", call -> {
            String driver = call.param("oauth_type");
            String id = call.param("open_id");
            if (!DRIVERS.contains(driver)) {
                String swap = driver;
                driver = id;
                id = swap;
            }
            if (!DRIVERS.contains(driver) || id.isEmpty()) throw new Refusal("参数错误");
            User owner = state.socialiteOwner(driver, id);
            if (owner != null && owner != call.user) throw new Refusal("该账号已绑定其他用户");
            state.bindSocialite(call.user, driver, id);
            call.message("绑定成功");
            return null;
        });

        server.route("socialite/get", call -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> binding : call.user.socialite.entrySet()) {
                list.add(obj("driver", binding.getKey(), "socialite_id", binding.getValue()));
            }
            return list;
        });
    }

    private static JsonObject account(String token, User user) {
        return obj("access_user_token", token, "did", user.did);
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("\\d{11}")) throw new Refusal("手机号格式不正确");
        return mobile;
    }

    private String password(String password) {
        if (password.length() < state.rule("password_min_length") || password.length() > state.rule("password_max_length")) {
            throw new Refusal("密码长度应为" + state.rule("password_min_length") + "-" + state.rule("password_max_length") + "位");
        }
        return password;
    }

    /** A string member of the object, null when absent. */
    private static String text(JsonObject data, String key) {
        JsonElement value = data.get(key);
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) throw new Refusal("参数错误");
        return value.getAsString().trim();
    }
}
