/*
 * Translates a country or region code, such as one from the device locale, into the location
 * string the platform uses, falling back to "world-us" for anything unknown. A single lazily built
 * instance fills a static HashMap in its constructor, and getBeldelinLocationCode only reads that
 * map, so lookups must come after getInstance.
 */
package com.beldelin.platform.android;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a device country or region code to one of the platform locations that BeldelinConf knows.
 */
public class BeldelinLocationsMap {
    private static BeldelinLocationsMap instance = null;
    private static Map<String, String> locationMap;

    static {
        BeldelinLocationsMap.instance = null;
        // Stays empty until the constructor first runs.
        BeldelinLocationsMap.locationMap = new HashMap();
    }

    /**
     * The shared map is filled when the first instance is built, so lookups must go through
     * getInstance.
     */
    private BeldelinLocationsMap() {
        super();
        // Most codes map to themselves, so the table mainly separates listed codes from those that
        // fall to "world-us".
        BeldelinLocationsMap.locationMap.put("tw", "tw");
        // Hong Kong and Macau share the traditional Chinese location.
        BeldelinLocationsMap.locationMap.put("hk", "tw");
        BeldelinLocationsMap.locationMap.put("mo", "tw");
        BeldelinLocationsMap.locationMap.put("cn", "cn");
        BeldelinLocationsMap.locationMap.put("jp", "jp");
        BeldelinLocationsMap.locationMap.put("kr", "kr");
        BeldelinLocationsMap.locationMap.put("th", "th");
        BeldelinLocationsMap.locationMap.put("id", "id");
        BeldelinLocationsMap.locationMap.put("vn", "vn");
        BeldelinLocationsMap.locationMap.put("ru", "ru");
        BeldelinLocationsMap.locationMap.put("de", "de");
        BeldelinLocationsMap.locationMap.put("fr", "fr");
        BeldelinLocationsMap.locationMap.put("it", "it");
        BeldelinLocationsMap.locationMap.put("tr", "tr");
        BeldelinLocationsMap.locationMap.put("pt", "pt");
        BeldelinLocationsMap.locationMap.put("pl", "pl");
        BeldelinLocationsMap.locationMap.put("es", "es");
        BeldelinLocationsMap.locationMap.put("br", "br");
    }

    public static BeldelinLocationsMap getInstance() {
        // The first call builds the instance and fills the map; later calls return the same
        // instance.
        if (BeldelinLocationsMap.instance == null) {
            BeldelinLocationsMap.instance = new BeldelinLocationsMap();
        }

        return BeldelinLocationsMap.instance;
    }

    /**
     * The code is matched in lower case, so "TW" from getSystemLocation gives "tw". null or any
     * unlisted code returns "world-us", the location BeldelinConf uses for the rest of the world.
     */
    public String getBeldelinLocationCode(String locationCode) {
        String beldelinCode = "world-us";
        // Locale.ENGLISH keeps the result independent of the device locale; under a Turkish
        // default, "ID" would not lower-case to "id".
        String key = locationCode == null ? null : locationCode.toLowerCase(Locale.ENGLISH);
        // No null key is ever put, so containsKey(null) is false and null falls through to the
        // default.
        if (BeldelinLocationsMap.locationMap.containsKey(key)) {
            beldelinCode = BeldelinLocationsMap.locationMap.get(key);
        }
        return beldelinCode;
    }
}
