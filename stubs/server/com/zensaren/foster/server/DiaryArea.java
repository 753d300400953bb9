// Stand-in for the Foster app server (test source): the diary area (the 8 diary/* paths). Diaries, likes
// and privacy are kept in ServerState; the sticker pack is a zip built here from the seed's sticker config, one small
// GIF per config path, served under res/ at the absolute URL diary/resource gives.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.Diary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.zensaren.foster.server.FosterServer.obj;

final class DiaryArea implements FosterServer.Area {

    private ServerState state;

    @Override
    public void install(FosterServer server) {
        state = server.state();
        JsonObject seed = state.seed.getAsJsonObject("diary");
        String pack = stickerPack(seed.getAsJsonArray("config"));

        server.route("diary/resource", call -> obj("resource", server.resourceUrl() + pack,
                "config", seed.getAsJsonArray("config").deepCopy()));

        server.route("diary/save", call -> {
            Child child = ownChild(call);
            String mood = call.required("mood", "需要填写心情");
            if (!moods(seed).contains(mood)) throw new Refusal("心情不存在");
            String imgurl = call.required("imgurl", "需要日记图片");
            JsonObject province = Seed.province(state.seed, call.required("province_code", "需要选择城市"));
            JsonObject city = province == null ? null : Seed.city(province, call.required("city_code", "需要选择城市"));
            if (city == null) throw new Refusal("城市不存在");
            Diary diary = state.addDiary(child, mood, call.intParam("privacy", 0) == 1 ? 1 : 0);
            diary.content = call.param("content");
            diary.sound = call.param("sound");
            diary.weather = call.param("weather");
            diary.imgurl = imgurl;
            diary.cityName = city.get("city_name").getAsString();
            state.commitSystemTask(child, 2, null);
            call.message("日记发布成功");
            return obj("diary_id", diary.id, "medal_data", state.medalEvents(child));
        });

        server.route("diary/timeLine", call -> {
            Child child = ownChild(call);
            JsonArray list = new JsonArray();
            long before = start(call);
            for (int i = state.diaries.size() - 1; i >= 0; i--) {
                Diary diary = state.diaries.get(i);
                boolean shown = diary.child == child || diary.privacy == 0 && state.diaryFriends(child, diary.child);
                if (shown) page(seed, list, before, diary, child);
            }
            return obj("today_diary_count", todayCount(child), "list", list);
        });

        server.route("diary/getList", call -> {
            Child child = ownChild(call);
            Child owner = state.child(call.param("friend_id"));
            if (owner == null) throw new Refusal("孩子不存在");
            JsonArray list = new JsonArray();
            long before = start(call);
            for (int i = state.diaries.size() - 1; i >= 0; i--) {
                Diary diary = state.diaries.get(i);
                if (diary.child == owner && visible(call, diary)) page(seed, list, before, diary, child);
            }
            return obj("today_diary_count", todayCount(child), "list", list);
        });

        server.route("diary/zan", call -> {
            Child child = ownChild(call);
            Diary diary = visibleDiary(call);
            if (diary.child == child) throw new Refusal("不能给自己点赞");
            if (!diary.zans.add(child.id)) throw new Refusal("已点赞");
            return null;
        });

        server.route("diary/del", call -> {
            state.diaries.remove(ownDiary(call));
            call.message("日记已删除");
            return null;
        });

        server.route("diary/privacy", call -> {
            Diary diary = ownDiary(call);
            int privacy = call.intParam("privacy", -1);
            if (privacy != 0 && privacy != 1) throw new Refusal("参数错误");
            diary.privacy = privacy;
            return null;
        });

        server.route("diary/get", call -> {
            Child child = ownChild(call);
            Diary diary = visibleDiary(call);
            return obj("diary_id", diary.id, "child_id", diary.child.id, "content", diary.content,
                    "day", diary.day, "weather", diary.weather, "mood", diary.mood, "sound", diary.sound,
                    "city_name", diary.cityName, "privacy", diary.privacy,
                    "is_zan", diary.zans.contains(child.id) ? 1 : 0, "zan_count", diary.zans.size());
        });
    }

    /** The request's child_id, which must be a child of the signed-in user. */
    private Child ownChild(FosterServer.Call call) {
        Child child = state.child(call.param("child_id"));
        if (child == null || child.parent != call.user) throw new Refusal("孩子不存在");
        return child;
    }

    private boolean visible(FosterServer.Call call, Diary diary) {
        return diary.privacy == 0 || diary.child.parent == call.user;
    }

    private Diary visibleDiary(FosterServer.Call call) {
        Diary diary = state.diary(call.param("diary_id"));
        if (diary == null || !visible(call, diary)) throw new Refusal("日记不存在");
        return diary;
    }

    /** A diary the signed-in user's child wrote (delete, privacy). */
    private Diary ownDiary(FosterServer.Call call) {
        Diary diary = state.diary(call.param("diary_id"));
        if (diary == null) throw new Refusal("日记不存在");
        if (diary.child.parent != call.user) throw new Refusal("无权限");
        return diary;
    }

    /** The page start: diaries with a smaller id than the request's start (the last id of the previous page). */
    private static long start(FosterServer.Call call) {
        String start = call.param("start").trim();
        try {
            return start.isEmpty() ? Long.MAX_VALUE : Long.parseLong(start);
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误");
        }
    }

    private int todayCount(Child child) {
        int count = 0;
        for (Diary diary : state.diaries) {
            if (diary.child == child && diary.day.equals(state.today())) count++;
        }
        return count;
    }

    /** Adds the diary to a page when it lies before the start id and the page has room. */
    private void page(JsonObject seed, JsonArray list, long before, Diary diary, Child viewer) {
        if (list.size() >= seed.get("page_size").getAsInt() || Long.parseLong(diary.id) >= before) return;
        Child author = diary.child;
        Set<String> days = new HashSet<>();
        for (Diary other : state.diaries) {
            if (other.child == author) days.add(other.day);
        }
        boolean vip = !author.vipEndDay.isEmpty() && author.vipEndDay.compareTo(state.today()) >= 0;
        list.add(obj("diary_id", diary.id, "child_id", author.id, "nickname", author.nickname,
                "headimgurl", author.headimgurl, "sex", author.sex, "is_vip", vip ? 1 : 0, "day_count", days.size(),
                "day", diary.day, "created_at", diary.createdAt.substring(11, 16), "weather", diary.weather,
                "mood", diary.mood, "imgurl", diary.imgurl, "sound", diary.sound, "city_name", diary.cityName,
                "zan_count", diary.zans.size(), "is_zan", diary.zans.contains(viewer.id) ? 1 : 0,
                "privacy", diary.privacy));
    }

    private static List<String> moods(JsonObject seed) {
        List<String> moods = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray("config").get(0).getAsJsonObject().getAsJsonArray("data")) {
            moods.add(item.getAsJsonObject().get("text").getAsString());
        }
        return moods;
    }

    /** Zips one GIF per sticker path of the config and serves it; returns its resource name (named by content). */
    private String stickerPack(JsonArray config) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CRC32 crc = new CRC32();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (JsonElement tab : config) {
                    for (JsonElement item : tab.getAsJsonObject().getAsJsonArray("data")) {
                        String path = item.getAsJsonObject().get("path").getAsString();
                        byte[] gif = gif(path);
                        crc.update(path.getBytes(StandardCharsets.UTF_8));
                        crc.update(gif);
                        zip.putNextEntry(new ZipEntry(path));
                        zip.write(gif);
                        zip.closeEntry();
                    }
                }
            }
            String name = "diary/stickers_" + Long.toHexString(crc.getValue()) + ".zip";
            state.putResource(name, bytes.toByteArray());
            return name;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 96x96 GIF (48dp on a phone) whose colour comes from the sticker's path, so each sticker is its own picture. */
    private static byte[] gif(String path) {
        return Seed.solidGif(96, Seed.colour(path));
    }
}
