// Stand-in for the Foster app server (test source): the pay area — pay/product, pay/order,
// pay/complete, pay/getClass; vip/getInfo, vip/receive; invite/getInfo, invite/getList. Products, the VIP daily gold
// and the invitation cards come from the seed. An order stays unpaid until pay/complete (the stand-in trusts the call,
// made after the pay SDK answered paid); completing credits course points to the user or extends the child's VIP.
package com.zensaren.foster.server;

import static com.zensaren.foster.server.FosterServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensaren.foster.server.FosterServer.Refusal;
import com.zensaren.foster.server.ServerState.Child;
import com.zensaren.foster.server.ServerState.ClassProgress;
import com.zensaren.foster.server.ServerState.Invite;
import com.zensaren.foster.server.ServerState.Order;
import com.zensaren.foster.server.ServerState.PkRecord;
import com.zensaren.foster.server.ServerState.User;

import java.time.LocalDate;

final class PayArea implements FosterServer.Area {

    private ServerState state;
    private FosterServer server;

    @Override
    public void install(FosterServer server) {
        this.server = server;
        state = server.state();

        server.route("pay/product", call -> {
            String type = call.param("type");
            JsonArray list = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("pay_products")) {
                JsonObject product = element.getAsJsonObject();
                if (!product.get("type").getAsString().equals(type)) continue;
                list.add(obj("product_id", product.get("product_id"), "product_name", product.get("product_name"),
                        "price", product.get("price")));
            }
            if (list.size() == 0) throw new Refusal("参数错误");
            return list;
        });

        server.route("pay/order", call -> {
            Child child = FriendArea.own(state, call);
            JsonObject product = null;
            for (JsonElement element : state.seed.getAsJsonArray("pay_products")) {
                if (element.getAsJsonObject().get("product_id").getAsString().equals(call.param("product_id"))) {
                    product = element.getAsJsonObject();
                }
            }
            if (product == null) throw new Refusal("商品不存在");
            String payType = call.param("pay_type");
            if (!"alipay".equals(payType) && !"wechat".equals(payType)) throw new Refusal("支付方式不正确");
            Order order = new Order("P" + state.nextId(), call.user, child, product, payType);
            state.orders.put(order.id, order);
            String price = product.get("price").getAsString();
            // The Alipay order string carries only app_id, out_trade_no, total_amount, subject and
            // sign, with values left unencoded, while a real Alipay app-pay order string also
            // needs method, charset, sign_type, timestamp, version and biz_content, with
            // URL-encoded values.
            String alipay = "alipay".equals(payType) ? "app_id=foster&out_trade_no=" + order.id + "&total_amount=" + price
                    + "&subject=" + product.get("product_name").getAsString() + "&sign=" + sign(order.id + price) : "";
            String wechat = "wechat".equals(payType) ? FosterServer.GSON.toJson(obj("appid", "wxfoster",
                    "partnerid", "foster", "prepayid", "wx" + order.id, "package", "Sign=WXPay",
                    "noncestr", order.id, "timestamp", String.valueOf(state.millis() / 1000),
                    "sign", sign(order.id + price))) : "";
            return obj("order_id", order.id, "type", product.get("type"), "product_name", product.get("product_name"),
                    "price", price, "alipay_info", alipay, "wechatpay_info", wechat);
        });

        server.route("pay/complete", call -> {
            Order order = state.order(call.param("order_id"));
            if (order == null || order.user != call.user) throw new Refusal("订单不存在");
            call.message("支付成功");
            if (order.paid) return null;
            order.paid = true;
            if ("1".equals(order.product.get("type").getAsString())) {
                order.user.classCount += order.product.get("class_count").getAsInt();
            } else {
                LocalDate today = LocalDate.parse(state.today());
                LocalDate end = order.child.vipEndDay.isEmpty() ? today : LocalDate.parse(order.child.vipEndDay);
                if (end.isBefore(today)) end = today;
                order.child.vipEndDay = end.plusDays(order.product.get("vip_days").getAsInt()).toString();
            }
            return null;
        });

        server.route("pay/getClass", call -> obj("class_count", call.user.classCount));

        server.route("vip/getInfo", call -> {
            Child child = FriendArea.own(state, call);
            return obj("child_id", child.id, "nickname", child.nickname, "sex", child.sex,
                    "is_vip", isVip(child) ? 1 : 0, "is_receive", state.today().equals(child.vipReceiveDay) ? 1 : 0,
                    "end_day", child.vipEndDay);
        });

        server.route("vip/receive", call -> {
            Child child = FriendArea.own(state, call);
            if (!isVip(child)) throw new Refusal("还不是VIP");
            if (state.today().equals(child.vipReceiveDay)) throw new Refusal("今日已领取");
            int gold = state.seed.getAsJsonObject("vip").get("daily_gold").getAsInt();
            child.gold += gold;
            child.vipReceiveDay = state.today();
            call.message("领取成功，获得" + gold + "金币");
            return null;
        });

        server.route("invite/getInfo", call -> {
            Child child = FriendArea.own(state, call);
            JsonObject invite = state.seed.getAsJsonObject("invite");
            int count = 0;
            int points = 0;
            for (Invite record : state.invites) {
                if (record.inviter != call.user) continue;
                count++;
                points += record.classCount;
            }
            JsonObject childInfo = FriendArea.card(state, child);
            childInfo.add("small_ad", invite.get("child_small_ad"));
            childInfo.add("share_info", share("child", call.user, child));
            JsonObject poster = invite.getAsJsonObject("poster").deepCopy();
            poster.add("share_info", share("poster", call.user, child));
            JsonObject reply = obj("invite_count", count, "free_class_count", points, "child_info", childInfo,
                    "poster_info", poster);
            JsonObject classInfo = classCard(call.user, child);
            if (classInfo != null) reply.add("class_info", classInfo);
            return reply;
        });

        server.route("invite/getList", call -> {
            JsonArray list = new JsonArray();
            for (Invite record : state.invites) {
                if (record.inviter != call.user) continue;
                String tel = record.mobile.length() == 11
                        ? record.mobile.substring(0, 3) + "****" + record.mobile.substring(7) : record.mobile;
                list.add(obj("usertel", tel, "created_at", record.createdAt,
                        "reward", "+" + record.classCount + "课点", "type", record.type));
            }
            return list;
        });
    }

    private boolean isVip(Child child) {
        return !child.vipEndDay.isEmpty() && child.vipEndDay.compareTo(state.today()) >= 0;
    }

    /** The invitation card of the child's most recently active class (latest completed chapter), or null. */
    private JsonObject classCard(User user, Child child) {
        JsonObject clazz = null;
        ClassProgress last = null;
        String lastAt = "";
        for (JsonElement element : state.seed.getAsJsonArray("classes")) {
            for (ClassProgress progress : state.classmates(element.getAsJsonObject().get("class_id").getAsString())) {
                for (String at : progress.completedAt.values()) {
                    if (progress.child != child || at.compareTo(lastAt) <= 0) continue;
                    clazz = element.getAsJsonObject();
                    last = progress;
                    lastAt = at;
                }
            }
        }
        if (last == null) return null;
        int chapters = 0, stars = 0, played = 0, won = 0;
        for (JsonElement degree : clazz.getAsJsonArray("degrees")) {
            for (JsonElement chapter : degree.getAsJsonObject().getAsJsonArray("chapters")) {
                if (last.chapters.getOrDefault(chapter.getAsJsonObject().get("chapter_id").getAsString(), 0) != 2) continue;
                chapters++;
                stars += chapter.getAsJsonObject().get("star_count").getAsInt();
            }
        }
        for (PkRecord pk : state.pkRecords) {
            if (pk.progress != last || pk.open) continue;
            played++;
            if (pk.type == 1) won++;
        }
        return obj("title", clazz.get("title"), "des", clazz.get("desc"), "imgurl", clazz.get("imgurl"),
                "small_ad", state.seed.getAsJsonObject("invite").get("class_small_ad"), "chapter_count", chapters,
                "class_star_count", stars, "pk_win_probability", String.valueOf(played == 0 ? 0 : won * 100 / played),
                "share_info", share("class", user, child));
    }

    /** A seed share template filled for this user and child; link and image absolute. */
    private JsonObject share(String card, User user, Child child) {
        JsonObject share = state.seed.getAsJsonObject("invite").getAsJsonObject("share").getAsJsonObject(card).deepCopy();
        for (String key : new String[]{"title", "desc", "link"}) {
            share.addProperty(key, share.get(key).getAsString().replace("{host}", server.url())
                    .replace("{user_id}", user.id).replace("{child_id}", child.id).replace("{nickname}", child.nickname));
        }
        share.addProperty("imgurl", server.resourceUrl() + share.get("imgurl").getAsString());
        return share;
    }

    /**
     * The signature is the hex of Java's String.hashCode of order id plus price (order "P1001" at
     * price "30" signs "P100130"), unlike WeChat Pay, which signs the sorted parameters with MD5
     * or HMAC-SHA256 and the merchant key, and Alipay, which signs with RSA.
     */
    private static String sign(String text) {
        return Integer.toHexString(text.hashCode());
    }
}
