// Stand-in for the platform backend: orders (getorderid.php creates, getorderinfo.php tells the state, payinterface*.php / checkorder.php deliver once).
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

final class Orders {
    static final int PENDING = 1;
    static final int PAID = 2;
    static final int FAILED = 3;

    private static final class Order {
        final String id;
        final String channel;
        final JSONObject customData;
        final JSONObject ext;
        int state = PENDING;
        boolean delivered;

        Order(String id, String channel, JSONObject customData, JSONObject ext) {
            this.id = id;
            this.channel = channel;
            this.customData = customData;
            this.ext = ext;
        }
    }

    private static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    static String lastId;
    private static int seq;
    private static int historySeq;

    private Orders() {
    }

    static void reset() {
        orders.clear();
        lastId = null;
        seq = 0;
        historySeq = 0;
    }

    static void setState(String orderId, int state) {
        orders.get(orderId).state = state;
    }

    static boolean isDelivered(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.delivered;
    }

    /**
     * A new order for customData's user; the channel is the path segment before the file name (or param
     * "channel"). data is a JSON string with order_id and what the channels' pay SDKs read from it.
     */
    static JSONObject create(Backend.Request r) throws JSONException {
        JSONObject custom = json(r.get("customData"));
        if (custom == null) {
            return Backend.reply(3, "Order data is missing.", null);
        }
        JSONObject ext = json(r.get("customDataExt1"));
        String channel = r.get("channel");
        if (channel.isEmpty()) {
            String dir = r.path.substring(0, r.path.lastIndexOf('/'));
            channel = dir.substring(dir.lastIndexOf('/') + 1);
        }
        String id = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++seq);
        Order order = new Order(id, channel, custom, ext == null ? new JSONObject() : ext);
        orders.put(id, order);
        lastId = id;

        String sign = Backend.md5(id + "|" + custom.optString("uid"));
        String price = price(order);
        JSONObject pay = new JSONObject();
        pay.put("retcode", 0);
        pay.put("retUrl", "http://" + r.host + "/?act=pay.qr&oid=" + id);
        pay.put("appid", order.ext.optString("appid"));
        pay.put("partnerid", order.ext.optString("appid").isEmpty() ? "" : "p" + custom.optString("pid"));
        pay.put("prepayid", "wx" + id);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", Backend.md5(id).substring(0, 16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", sign);
        JSONObject data = new JSONObject();
        data.put("order_id", id);
        data.put("sign", sign);
        data.put("token", Backend.md5("token|" + id));
        data.put("trade_no", "T" + id);
        data.put("transid", "I" + id); // samsung: the pay SDK's transaction for the order
        // xiao7: the order's signature for its pay SDK (game_sign) and the data the SDK hands back with the payment.
        data.put("sign1", Backend.md5("xiao7|" + id + "|" + order.ext.optString("game_price")));
        data.put("extends_info_data", id);
        data.put("orderinfo", "out_trade_no=" + id + "&subject=" + order.ext.optString("subject") + "&total_fee=" + price
                + "&sign=" + sign);
        data.put("PayParams", pay);
        // kwai: the pay data its order service signs for the SDK, as a JSON string.
        data.put("payParams", new JSONObject().put("data", "order_id=" + id + "&sign=" + sign).toString());
        // vivo: the order's signature from the store's order service, and where the store reports the payment.
        data.put("vivoSignature", Backend.md5(order.ext.optString("appId") + "|" + id + "|" + order.ext.optString("orderAmount")));
        data.put("notifyUrl", "http://" + r.host + r.path.replace("getorderid", "payinterface"));
        // What a store's own order service answers the backend (jinli: submit_time, and "return" for its pay SDK).
        String submitTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        data.put("submit_time", submitTime);
        data.put("return", new JSONObject().put("out_order_no", id).put("api_key", order.ext.optString("api_key"))
                .put("deal_price", price).put("submit_time", submitTime).toString());
        return Backend.reply(0, "success", data.toString());
    }

    /** oid's state: 1 pending, 2 paid, 3 failed (marked by a test), 4 unknown order. */
    static JSONObject info(Backend.Request r) {
        Order o = orders.get(r.get("oid"));
        if (o == null) {
            return Backend.reply(4, "The order does not exist.", null);
        }
        if (o.delivered || o.state == PAID) {
            return Backend.reply(PAID, "paid", null);
        }
        if (o.state == FAILED) {
            return Backend.reply(FAILED, "payment failed", null);
        }
        return Backend.reply(PENDING, "waiting for payment", null);
    }

    /** Delivers the order named in the store's report (order_id, oid, or a "___"-joined goods_id/tid) once. */
    static JSONObject deliver(Backend.Request r) throws JSONException {
        Order o = null;
        for (String name : new String[] {"order_id", "oid", "goods_id", "tid"}) {
            for (String part : r.get(name).split("___")) {
                if (o == null) {
                    o = orders.get(part);
                }
            }
        }
        if (o == null) {
            return Backend.reply(400, "The order does not exist.", null);
        }
        if (o.delivered) {
            return Backend.reply(205, "The order has already been delivered.", null);
        }
        o.delivered = true;
        o.state = PAID;
        JSONObject data = new JSONObject();
        data.put("order_id", o.id);
        data.put("pay_coins", price(o));
        data.put("history_id", String.valueOf(700000 + ++historySeq));
        data.put("channel", o.channel.isEmpty() ? r.get("channel") : o.channel);
        return Backend.reply(0, "success", data);
    }

    private static String price(Order o) {
        for (String key : new String[] {"order_price", "amount", "price", "pay_coins"}) {
            if (!o.ext.optString(key).isEmpty()) {
                return o.ext.optString(key);
            }
        }
        return "0";
    }

    private static JSONObject json(String text) {
        try {
            return text.isEmpty() ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
