/*
 * Maps a language or region code to one of the SDK's language codes, falling back to "en". The
 * table lives in a static HashMap filled by the private constructor, and getInstance creates that
 * instance lazily on its first call. Lookups go through the instance, so the table is filled
 * before any lookup.
 */
package com.beldelin.platform.android;

import java.util.HashMap;
import java.util.Map;

public class BeldelinLangsMap {
    private static BeldelinLangsMap instance = null;
    private static Map<String, String> langMap;

    static {
        BeldelinLangsMap.instance = null;
        // The map is filled by the constructor, not here, so it stays empty until getInstance runs
        // for the first time.
        BeldelinLangsMap.langMap = new HashMap();
    }

    private BeldelinLangsMap() {
        super();
        // Several inputs share one target: for example, "kr" and "ko" both give "ko", and "jp"
        // gives "ja". Keys are matched exactly, so "JP" or "ja_JP" find no entry.
        BeldelinLangsMap.langMap.put("vi", "vi");
        BeldelinLangsMap.langMap.put("vn", "vi");
        BeldelinLangsMap.langMap.put("zh", "zh-tw");
        BeldelinLangsMap.langMap.put("tw", "zh-tw");
        BeldelinLangsMap.langMap.put("zh-tw", "zh-tw");
        BeldelinLangsMap.langMap.put("zh-cn", "zh-cn");
        BeldelinLangsMap.langMap.put("cn", "zh-cn");
        BeldelinLangsMap.langMap.put("th", "th");
        BeldelinLangsMap.langMap.put("pt", "pt");
        BeldelinLangsMap.langMap.put("gl", "pt");
        BeldelinLangsMap.langMap.put("ko", "ko");
        BeldelinLangsMap.langMap.put("kr", "ko");
        BeldelinLangsMap.langMap.put("ja", "ja");
        BeldelinLangsMap.langMap.put("jp", "ja");
        BeldelinLangsMap.langMap.put("it", "it");
        BeldelinLangsMap.langMap.put("la", "it");
        BeldelinLangsMap.langMap.put("id", "id");
        BeldelinLangsMap.langMap.put("jw", "id");
        BeldelinLangsMap.langMap.put("in", "id");
        BeldelinLangsMap.langMap.put("de", "de");
        BeldelinLangsMap.langMap.put("yi", "de");
        BeldelinLangsMap.langMap.put("ji", "de");
        BeldelinLangsMap.langMap.put("fr", "fr");
        BeldelinLangsMap.langMap.put("el", "fr");
        BeldelinLangsMap.langMap.put("ht", "fr");
        BeldelinLangsMap.langMap.put("mg", "fr");
        BeldelinLangsMap.langMap.put("hy", "ru");
        BeldelinLangsMap.langMap.put("az", "ru");
        BeldelinLangsMap.langMap.put("be", "ru");
        BeldelinLangsMap.langMap.put("ka", "ru");
        BeldelinLangsMap.langMap.put("kk", "ru");
        BeldelinLangsMap.langMap.put("lv", "ru");
        BeldelinLangsMap.langMap.put("lt", "ru");
        BeldelinLangsMap.langMap.put("mn", "ru");
        BeldelinLangsMap.langMap.put("ru", "ru");
        BeldelinLangsMap.langMap.put("tg", "ru");
        BeldelinLangsMap.langMap.put("uk", "ru");
        BeldelinLangsMap.langMap.put("uz", "ru");
        BeldelinLangsMap.langMap.put("ar", "ar");
        BeldelinLangsMap.langMap.put("fa", "ar");
        BeldelinLangsMap.langMap.put("so", "ar");
        BeldelinLangsMap.langMap.put("su", "ar");
        BeldelinLangsMap.langMap.put("eu", "es");
        BeldelinLangsMap.langMap.put("ca", "es");
        BeldelinLangsMap.langMap.put("es", "es");
        BeldelinLangsMap.langMap.put("tr", "tr");
        BeldelinLangsMap.langMap.put("nl", "nl");
        BeldelinLangsMap.langMap.put("pl", "pl");
    }

    public static BeldelinLangsMap getInstance() {
        if (BeldelinLangsMap.instance == null) {
            BeldelinLangsMap.instance = new BeldelinLangsMap();
        }

        return BeldelinLangsMap.instance;
    }

    public String getBeldelinLangCode(String langCode) {
        String beldelinCode = "en";
        // Any code not in the table yields "en", including null, which HashMap accepts as a key
        // but which was never stored. For example, "xx" gives "en" and "cn" gives "zh-cn".
        if (BeldelinLangsMap.langMap.containsKey(langCode)) {
            beldelinCode = BeldelinLangsMap.langMap.get(langCode);
        }
        return beldelinCode;
    }
}
