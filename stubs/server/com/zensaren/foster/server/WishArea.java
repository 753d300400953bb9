// Stand-in for the Foster app server (test source): the stars and wishes area (star/list, wish/*).
// The child's star ledger (written through ServerState.addStars by every area that moves stars), its wishes in
// order, and exchanges that need enough stars and take them; suggestions and the wish ledger icon come from the seed.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.StarEntry;
import com.zensaren.foster.server.ServerState.Wish;

import java.util.ArrayList;
import java.util.List;

import static com.zensaren.foster.server.FosterServer.obj;

final class WishArea implements FosterServer.Area {

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.route("star/list", call -> {
            Child child = child(call);
            JsonArray income = new JsonArray();
            JsonArray expenditure = new JsonArray();
            int earned = 0;
            int spent = 0;
            for (int i = child.ledger.size() - 1; i >= 0; i--) {
                StarEntry entry = child.ledger.get(i);
                int stars = Math.abs(entry.starCount);
                (entry.starCount > 0 ? income : expenditure).add(obj("name", entry.name, "icon", entry.icon,
                        "created_at", entry.createdAt, "star_count", stars));
                if (entry.starCount > 0) earned += stars;
                else spent += stars;
            }
            return obj("star_count", child.starCount, "history_star_count", earned, "expenditure_count", spent,
                    "income", income, "expenditure", expenditure);
        });

        server.route("wish/config", call -> wishSeed().getAsJsonArray("suggestions").deepCopy());

        server.route("wish/add", call -> {
            Child child = child(call);
            String name = call.required("name", "请填写心愿名称");
            int stars = call.intParam("star_count", 0);
            if (stars <= 0) throw new Refusal("兑换的星星数量要大于0");
            int max = wishSeed().get("max_wishes").getAsInt();
            if (pending(child).size() >= max) throw new Refusal("最多" + max + "个心愿");
            Wish wish = new Wish(state.nextId(), state.now());
            wish.name = name;
            wish.starCount = stars;
            wish.icon = call.param("icon");
            child.wishes.add(wish);
            call.message("心愿添加成功");
            return null;
        });

        server.route("wish/list", call -> {
            Child child = child(call);
            JsonArray wishes = new JsonArray();
            for (Wish wish : pending(child)) {
                wishes.add(obj("wish_id", wish.id, "name", wish.name, "star_count", wish.starCount));
            }
            JsonArray exchanged = new JsonArray();
            for (int i = state.exchangedWishes.size() - 1; i >= 0; i--) {
                Wish wish = state.exchangedWishes.get(i);
                if (!child.wishes.contains(wish)) continue;
                exchanged.add(obj("wish_id", wish.id, "name", wish.name, "star_count", wish.starCount,
                        "updated_at", wish.exchangedAt));
            }
            return obj("wish", wishes, "exchanged", exchanged);
        });

        server.route("wish/del", call -> {
            Child child = child(call);
            child.wishes.remove(pendingWish(child, call.param("wish_id")));
            call.message("心愿已删除");
            return null;
        });

        server.route("wish/exchange", call -> {
            Child child = child(call);
            Wish wish = pendingWish(child, call.param("wish_id"));
            if (child.starCount < wish.starCount) throw new Refusal("星星不足");
            String icon = wish.icon.isEmpty() ? wishSeed().get("icon").getAsString() : wish.icon;
            state.addStars(child, -wish.starCount, wish.name, icon);
            wish.status = 1;
            wish.exchangedAt = state.now();
            state.exchangedWishes.add(wish);
            state.count(child, "wish_exchanged");
            call.message("心愿兑换成功");
            return obj("medal_data", state.medalEvents(child));
        });
    }

    /** The child named by child_id, if it is the caller's. */
    private static Child child(FosterServer.Call call) {
        for (Child child : call.user.children) {
            if (child.id.equals(call.param("child_id"))) return child;
        }
        throw new Refusal("无权限");
    }

    private static List<Wish> pending(Child child) {
        List<Wish> pending = new ArrayList<>();
        for (Wish wish : child.wishes) {
            if (wish.status == 0) pending.add(wish);
        }
        return pending;
    }

    private static Wish pendingWish(Child child, String wishId) {
        for (Wish wish : pending(child)) {
            if (wish.id.equals(wishId)) return wish;
        }
        throw new Refusal("心愿不存在");
    }

    private JsonObject wishSeed() {
        return state.seed.getAsJsonObject("wish");
    }
}
