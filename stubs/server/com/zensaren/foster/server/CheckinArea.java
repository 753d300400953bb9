// Stand-in for the Foster app server (test source): the check-in, lottery and medal area —
// checkin/get, checkin/add, lottery/getPrize, lottery/add, lottery/get, lottery/getAllWinner, lottery/updateAddress,
// medal/getDailyAchievement, medal/getGrowthTask. Check-ins, wins and medal marks are kept in ServerState; the 7-day
// cycle, the prizes and the medal conditions come from the seed; every reply is computed from them and the request.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Call;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Address;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.User;
import com.zensaren.foster.server.ServerState.Winner;

import java.time.LocalDate;
import java.util.ArrayList;

import static com.zensaren.foster.server.FosterServer.obj;

final class CheckinArea implements FosterServer.Area {

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.route("checkin/get", call -> {
            Child child = child(call, call.param("child_id"));
            String today = state.today();
            boolean signed = state.checkinStreak(child, today) > 0;
            int done = signed ? (state.checkinStreak(child, today) - 1) % 7 + 1 : state.checkinStreak(child, yesterday()) % 7;
            JsonArray list = new JsonArray();
            for (JsonElement element : cycle()) {
                JsonObject day = element.getAsJsonObject();
                int number = day.get("day_number").getAsInt();
                list.add(obj("day_number", number, "status", number <= done ? 1 : 0, "prize",
                        obj("star_count", day.get("star_count"), "coupon_count", day.get("coupon_count"))));
            }
            return obj("status", signed ? 1 : 0, "lottery_coupon_count", child.coupons, "list", list);
        });

        server.route("checkin/add", call -> {
            Child child = child(call, call.param("child_id"));
            String today = state.today();
            if (state.checkinStreak(child, today) > 0) throw new Refusal("今日已签到");
            JsonObject day = cycle().get(state.checkinStreak(child, yesterday()) % 7).getAsJsonObject();
            state.checkins.computeIfAbsent(child.id, id -> new ArrayList<>()).add(today);
            int stars = day.get("star_count").getAsInt();
            if (stars > 0) state.addStars(child, stars, "签到", checkinSeed().get("icon").getAsString());
            child.coupons += day.get("coupon_count").getAsInt();
            state.count(child, "checkin_day");
            call.message("签到成功");
            return obj("star_count", stars, "medal_data", state.medalEvents(child));
        });

        server.route("lottery/getPrize", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement prize : prizes()) list.add(prizeInfo(prize.getAsJsonObject()));
            return list;
        });

        server.route("lottery/add", call -> {
            Child child = child(call, call.param("child_id"));
            if (child.coupons <= 0) throw new Refusal("您没有更多的抽奖机会");
            child.coupons--;
            JsonObject prize = state.drawPrize();
            Winner winner = new Winner(state.nextId(), child, prize, state.now());
            state.winners.add(winner);
            int type = prize.get("type").getAsInt();
            if (type == 1 && prize.has("star_count")) {
                state.addStars(child, prize.get("star_count").getAsInt(), "抽奖", lotterySeed().get("icon").getAsString());
            }
            return obj("lottery_winner_id", winner.id, "prize_id", prize.get("prize_id"), "name", prize.get("name"),
                    "imgurl", prize.get("imgurl"), "type", type);
        });

        server.route("lottery/get", call -> {
            Child only = call.param("child_id").isEmpty() ? null : child(call, call.param("child_id"));
            JsonArray list = new JsonArray();
            for (int i = state.winners.size() - 1; i >= 0; i--) {
                Winner winner = state.winners.get(i);
                if (winner.child.parent != call.user || (only != null && winner.child != only)) continue;
                JsonObject row = prizeInfo(winner.prize);
                row.addProperty("child_id", winner.child.id);
                row.addProperty("created_at", winner.createdAt);
                list.add(row);
            }
            return list;
        });

        server.route("lottery/getAllWinner", call -> {
            JsonArray list = new JsonArray();
            for (int i = state.winners.size() - 1; i >= 0 && list.size() < 20; i--) {
                Winner winner = state.winners.get(i);
                User user = winner.child.parent;
                JsonObject row = prizeInfo(winner.prize);
                row.addProperty("user_id", user.id);
                row.addProperty("username", user.nickname.isEmpty() ? masked(user.mobile) : user.nickname);
                list.add(row);
            }
            if (list.size() == 0) {
                for (JsonElement element : lotterySeed().getAsJsonArray("fake_winners")) {
                    JsonObject fake = element.getAsJsonObject();
                    JsonObject row = prizeInfo(prize(fake.get("prize_id").getAsString()));
                    row.addProperty("user_id", "");
                    row.add("username", fake.get("username"));
                    list.add(row);
                }
            }
            return list;
        });

        server.route("lottery/updateAddress", call -> {
            Child child = child(call, call.param("child_id"));
            Winner winner = null;
            for (Winner w : state.winners) {
                if (w.id.equals(call.param("lottery_winner_id")) && w.child == child) winner = w;
            }
            if (winner == null || winner.prize.get("type").getAsInt() != 2) throw new Refusal("没有需要派送的奖品");
            String message = "请填写完整的收货信息";
            Address address = new Address();
            address.username = call.required("username", message);
            address.usertel = call.required("usertel", message);
            address.provinceCode = call.required("province_code", message);
            address.cityCode = call.required("city_code", message);
            address.address = call.required("address", message);
            if (!address.usertel.matches("\\d{11}")) throw new Refusal("手机号格式不正确");
            JsonObject province = Seed.province(state.seed, address.provinceCode);
            if (province == null || Seed.city(province, address.cityCode) == null) throw new Refusal("省市不正确");
            winner.address = address;
            call.user.address = address;
            call.message("地址保存成功");
            return null;
        });

        server.route("medal/getDailyAchievement",
                call -> state.dailyAchievements(child(call, call.param("child_id"))));

        server.route("medal/getGrowthTask", call -> state.growthTasks(child(call, call.param("child_id"))));
    }

    /** A child of the calling user, else errcode 1. */
    private Child child(Call call, String childId) {
        Child child = state.child(childId);
        if (child == null || child.parent != call.user) throw new Refusal("无权限");
        return child;
    }

    private String yesterday() {
        return LocalDate.parse(state.today()).minusDays(1).toString();
    }

    private JsonObject checkinSeed() {
        return state.seed.getAsJsonObject("checkin");
    }

    private JsonArray cycle() {
        return checkinSeed().getAsJsonArray("days");
    }

    private JsonObject lotterySeed() {
        return state.seed.getAsJsonObject("lottery");
    }

    private JsonArray prizes() {
        return lotterySeed().getAsJsonArray("prizes");
    }

    private JsonObject prize(String prizeId) {
        for (JsonElement prize : prizes()) {
            if (prize.getAsJsonObject().get("prize_id").getAsString().equals(prizeId)) return prize.getAsJsonObject();
        }
        throw new IllegalStateException("seed has no prize " + prizeId);
    }

    private static JsonObject prizeInfo(JsonObject prize) {
        return obj("prize_id", prize.get("prize_id"), "name", prize.get("name"), "desc", prize.get("desc"),
                "imgurl", prize.get("imgurl"));
    }

    private static String masked(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
