// Stand-in for the Foster app server (test source): the children area — child/add, child/info,
// child/updateInfo, child/del and child/config. Children live in ServerState; profiles, regions and tags are
// checked against the seed (provinces, child_tags), and child/info reads the shared child state the other areas keep.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zensaren.foster.server.FosterServer.Call;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.Wish;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import static com.zensaren.foster.server.FosterServer.obj;

final class ChildArea implements FosterServer.Area {

    private static final int MAX_TAGS = 10;

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();

        server.route("child/config", call -> state.seed.getAsJsonArray("child_tags").deepCopy());

        server.route("child/add", call -> {
            int max = state.rule("max_children");
            if (call.user.children.size() >= max) throw new Refusal("最多添加" + max + "个孩子");
            String message = "请填写完整的孩子信息";
            String headimgurl = call.required("headimgurl", message);
            String nickname = call.required("nickname", message);
            int sex = sex(call.required("sex", message));
            String birthday = day(call.required("birthday", message));
            String provinceCode = call.required("province_code", message);
            String cityCode = call.required("city_code", message);
            region(provinceCode, cityCode);
            List<String> tags = tags(call.required("tag_ids", "请选择孩子当前状态"));
            Child child = state.addChild(call.user, nickname, sex, birthday);
            child.headimgurl = headimgurl;
            child.provinceCode = provinceCode;
            child.cityCode = cityCode;
            child.tagIds.addAll(tags);
            call.message("添加成功");
            return info(child);
        });

        server.route("child/info", call -> info(own(call)));

        server.route("child/updateInfo", call -> {
            Child child = own(call);
            JsonObject data;
            try {
                JsonElement parsed = JsonParser.parseString(call.param("data"));
                if (!parsed.isJsonObject() || parsed.getAsJsonObject().size() == 0) throw new Refusal("参数错误");
                data = parsed.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw new Refusal("参数错误");
            }
            if (data.has("nickname")) child.nickname = nonEmpty(data, "nickname", "昵称不能为空");
            if (data.has("sex")) child.sex = sex(text(data, "sex"));
            if (data.has("birthday")) child.birthday = day(text(data, "birthday"));
            if (data.has("headimgurl")) child.headimgurl = nonEmpty(data, "headimgurl", "头像不能为空");
            if (data.has("province_code") || data.has("city_code")) {
                String provinceCode = text(data, "province_code");
                String cityCode = text(data, "city_code");
                region(provinceCode, cityCode);
                child.provinceCode = provinceCode;
                child.cityCode = cityCode;
            }
            if (data.has("tag_id")) {
                List<String> tags = tags(text(data, "tag_id"));
                child.tagIds.clear();
                child.tagIds.addAll(tags);
            }
            call.message("修改成功");
            return null;
        });

        server.route("child/del", call -> {
            Child child = own(call);
            if (call.user.children.size() <= 1) throw new Refusal("不支持删除唯一子女");
            state.removeChild(child);
            call.message("删除成功");
            return null;
        });
    }

    /** The caller's own child named by child_id, else errcode 1. */
    private Child own(Call call) {
        Child child = state.child(call.param("child_id"));
        if (child == null || child.parent != call.user) throw new Refusal("无权限");
        return child;
    }

    private JsonObject info(Child child) {
        JsonObject province = Seed.province(state.seed, child.provinceCode);
        JsonObject city = province == null ? null : Seed.city(province, child.cityCode);
        Wish wish = state.currentWish(child);
        int completeWishCount = 0;
        for (Wish w : child.wishes) {
            if (w.status == 1) completeWishCount++;
        }
        JsonArray tags = new JsonArray();
        for (String tagId : child.tagIds) {
            tags.add(obj("tag_id", tagId, "name", tagName(tagId)));
        }
        LocalDate birthday = LocalDate.parse(child.birthday);
        return obj("child_id", child.id, "nickname", child.nickname, "sex", child.sex,
                "headimgurl", child.headimgurl, "birthday", child.birthday,
                "age", Math.max(0, Period.between(birthday, LocalDate.parse(state.today())).getYears()),
                "province_code", child.provinceCode,
                "province_name", province == null ? "" : province.get("province_name").getAsString(),
                "city_code", child.cityCode,
                "city_name", city == null ? "" : city.get("city_name").getAsString(),
                "star_count", child.starCount, "history_star_count", child.historyStarCount,
                "complete_habit_count", child.completeHabitCount, "complete_wish_count", completeWishCount,
                "level_number", child.levelNumber,
                "wish", wish == null ? null : obj("wish_id", wish.id, "name", wish.name, "star_count", wish.starCount),
                "tag", tags, "medal", new ArrayList<>(child.medals));
    }

    private void region(String provinceCode, String cityCode) {
        JsonObject province = provinceCode == null ? null : Seed.province(state.seed, provinceCode);
        if (province == null || cityCode == null || Seed.city(province, cityCode) == null) throw new Refusal("省市不正确");
    }

    /** The tag ids of "5,6,7," (trailing comma), each known to the seed, 1 to 10 of them. */
    private List<String> tags(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : (text == null ? "" : text).split(",")) {
            id = id.trim();
            if (id.isEmpty() || ids.contains(id)) continue;
            if (tagName(id) == null) throw new Refusal("状态标签不存在");
            ids.add(id);
        }
        if (ids.isEmpty()) throw new Refusal("请选择孩子当前状态");
        if (ids.size() > MAX_TAGS) throw new Refusal("最多选择" + MAX_TAGS + "项");
        return ids;
    }

    private String tagName(String tagId) {
        for (JsonElement category : state.seed.getAsJsonArray("child_tags")) {
            for (JsonElement tag : category.getAsJsonObject().getAsJsonArray("list")) {
                if (tag.getAsJsonObject().get("tag_id").getAsString().equals(tagId)) {
                    return tag.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    private static int sex(String text) {
        if ("1".equals(text)) return 1;
        if ("2".equals(text)) return 2;
        throw new Refusal("性别不正确");
    }

    /** A day sent as yyyy-M-d (padding optional), normalised to yyyy-MM-dd; not after today. */
    private String day(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        try {
            if (parts.length != 3) throw new NumberFormatException(text);
            LocalDate day = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            if (day.isAfter(LocalDate.parse(state.today()))) throw new Refusal("生日不能晚于今天");
            return day.toString();
        } catch (NumberFormatException | java.time.DateTimeException e) {
            throw new Refusal("生日格式不正确");
        }
    }

    /** A primitive member as text (numbers too), null when absent or null. */
    private static String text(JsonObject data, String key) {
        JsonElement value = data.get(key);
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) throw new Refusal("参数错误");
        return value.getAsString().trim();
    }

    private static String nonEmpty(JsonObject data, String key, String errmsg) {
        String value = text(data, key);
        if (value == null || value.isEmpty()) throw new Refusal(errmsg);
        return value;
    }
}
