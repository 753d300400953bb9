// Stand-in for the Foster app server (test source): the friend area — friend/list, friend/info,
// friend/apply, friend/save and friend/updateRemarkName. Friends are between children: a request stays pending until
// the other child accepts or refuses, an accepted friendship holds both ways, each side keeps its own remark.
package com.zensaren.foster.server;

import static com.zensaren.foster.server.FosterServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Call;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.Wish;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FriendArea implements FosterServer.Area {

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.route("friend/list", call -> {
            Child child = own(state, call);
            JsonArray apply = new JsonArray();
            for (String id : state.requestsTo(child)) if (state.child(id) != null) apply.add(row(state.child(id), ""));
            List<Map.Entry<String, String>> friends = new ArrayList<>(state.friendsOf(child).entrySet());
            friends.removeIf(entry -> state.child(entry.getKey()) == null);
            friends.sort((a, b) -> state.child(b.getKey()).starCount - state.child(a.getKey()).starCount);
            JsonArray friend = new JsonArray();
            for (Map.Entry<String, String> entry : friends) friend.add(row(state.child(entry.getKey()), entry.getValue()));
            return obj("apply", apply, "friend", friend);
        });

        server.route("friend/info", call -> {
            Child child = own(state, call);
            Child other = other(call);
            String remark = state.friendsOf(child).get(other.id);
            JsonObject card = card(state, other);
            card.addProperty("remarkname", remark == null ? "" : remark);
            card.addProperty("friendship", remark == null ? 0 : 1);
            return card;
        });

        server.route("friend/apply", call -> {
            Child child = own(state, call);
            Child applicant = other(call);
            if (!state.requestsTo(child).contains(applicant.id)) throw new Refusal("没有该好友申请");
            String label = call.param("friend_label");
            if ("1".equals(label)) {
                state.befriend(child, applicant);
                call.message("已添加好友");
            } else if ("-1".equals(label)) {
                state.requestsTo(child).remove(applicant.id);
                call.message("已拒绝好友申请");
            } else {
                throw new Refusal("参数错误");
            }
            return null;
        });

        server.route("friend/save", call -> {
            Child child = own(state, call);
            Child other = other(call);
            String type = call.param("save_type");
            if ("0".equals(type)) {
                if (other == child) throw new Refusal("不能添加自己为好友");
                if (state.friendsOf(child).containsKey(other.id)) throw new Refusal("已是好友");
                if (state.requestsTo(other).contains(child.id)) throw new Refusal("已申请");
                if (state.requestsTo(child).contains(other.id)) {
                    state.befriend(child, other);
                    call.message("已添加好友");
                } else {
                    state.requestFriend(child, other);
                    call.message("好友申请已发送");
                }
            } else if ("-255".equals(type)) {
                if (!state.friendsOf(child).containsKey(other.id)) throw new Refusal("不是好友");
                state.friendsOf(child).remove(other.id);
                state.friendsOf(other).remove(child.id);
                call.message("已删除好友");
            } else {
                throw new Refusal("参数错误");
            }
            return null;
        });

        server.route("friend/updateRemarkName", call -> {
            Child child = own(state, call);
            Child other = other(call);
            if (!state.friendsOf(child).containsKey(other.id)) throw new Refusal("不是好友");
            String remark = call.param("remark_name").trim();
            if (remark.length() < 2 || remark.length() > 10) throw new Refusal("备注请输入2~10个字");
            state.friendsOf(child).put(other.id, remark);
            call.message("备注修改成功");
            return null;
        });
    }

    /** The caller's own child named by child_id. */
    static Child own(ServerState state, Call call) {
        Child child = state.child(call.param("child_id"));
        if (child == null || child.parent != call.user) throw new Refusal("孩子不存在");
        return child;
    }

    /** The other child named by friender_id. */
    private Child other(Call call) {
        Child other = state.child(call.param("friender_id").trim());
        if (other == null) throw new Refusal("用户不存在");
        return other;
    }

    /** A child's card (friend card, invitation card): profile, place, counters from its records, medals. */
    static JsonObject card(ServerState state, Child child) {
        JsonObject province = Seed.province(state.seed, child.provinceCode);
        JsonObject city = province == null ? null : Seed.city(province, child.cityCode);
        int wishes = 0;
        for (Wish wish : child.wishes) if (wish.status == 1) wishes++;
        JsonArray medals = new JsonArray();
        for (String medal : child.medals) medals.add(medal);
        return obj("child_id", child.id, "nickname", child.nickname, "headimgurl", child.headimgurl,
                "sex", child.sex, "age", age(child.birthday),
                "province_name", province == null ? "" : province.get("province_name").getAsString(),
                "city_name", city == null ? "" : city.get("city_name").getAsString(),
                "history_star_count", child.historyStarCount, "complete_habit_count", child.completeHabitCount,
                "complete_wish_count", wishes, "level_number", child.levelNumber, "medal", medals);
    }

    private static JsonObject row(Child child, String remark) {
        return obj("child_id", child.id, "nickname", child.nickname, "headimgurl", child.headimgurl,
                "remarkname", remark, "level_number", child.levelNumber, "star_count", child.starCount);
    }

    private static int age(String birthday) {
        try {
            String[] parts = birthday.split("-");
            LocalDate born = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
