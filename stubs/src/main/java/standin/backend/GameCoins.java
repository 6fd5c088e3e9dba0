// Stand-in for the platform backend: game coins held at the Tencent pay server (a YSDK recharge credits them; myapp/getbalance.php tells the balance, myapp/payinterface.php pays a purchase from it).
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class GameCoins {
    private static final Map<String, Integer> balances = new HashMap<String, Integer>();

    private GameCoins() {
    }

    /** The pay server credits a recharge to the account (openid) in the game zone. */
    public static synchronized void credit(String openId, String zoneId, int amount) {
        balances.merge(openId + "@" + zoneId, amount, Integer::sum);
    }

    static synchronized void reset() {
        balances.clear();
    }

    /** myapp/getbalance.php: the balance of ext's openid in its zone, with a token for paying from it. */
    static synchronized JSONObject balance(Backend.Request r) throws JSONException {
        String account = account(r);
        int balance = balances.getOrDefault(account, 0);
        JSONObject data = new JSONObject();
        data.put("balance", balance);
        data.put("token", Backend.md5("coins|" + account + "|" + balance));
        return Backend.reply(0, "success", data);
    }

    /** myapp/payinterface.php: pays ext's amt from the balance. */
    static synchronized JSONObject pay(Backend.Request r) throws JSONException {
        String account = account(r);
        int balance = balances.getOrDefault(account, 0);
        int amount = Integer.parseInt(new JSONObject(r.get("ext")).getString("amt"));
        if (balance < amount) {
            return Backend.reply(1, "Insufficient balance.", null);
        }
        balances.put(account, balance - amount);
        JSONObject data = new JSONObject();
        data.put("pay_coins", amount);
        data.put("balance", balance - amount);
        return Backend.reply(0, "success", data);
    }

    private static String account(Backend.Request r) throws JSONException {
        JSONObject ext = new JSONObject(r.get("ext"));
        return ext.getString("openid") + "@" + ext.getString("zoneid");
    }
}
