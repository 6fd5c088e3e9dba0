/*
 * Selects one regional configuration from the "location" param and keeps a process-wide key/value
 * store from which request URLs are assembled. getConf creates the configuration lazily through
 * initConf, which matches "location" against fixed names and then writes the chosen
 * configuration's company, app id and domain back into the same store. Because of that, "location"
 * must be set before the first getConf call, and later changes to it are ignored. Each nested
 * class overrides the base getters it serves; any getter it leaves alone comes from its parent or
 * from the base class. A caller takes a Url from the configuration and calls Url.s to append
 * literal path text and selected stored params as query arguments.
 */
package com.beldelin.platform.android;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every regional configuration and owner of the shared static state. Most instance getters
 * are package-private, so outside this package only twitterWebLoginUrl and the static members (u,
 * getConf, getParam, setParam) are reachable. The getters here are the fallback for any subclass
 * that does not override them, and several subclasses rely on that for whole groups of URLs.
 */
public class BeldelinConf {
    /**
     * Filled by initConf on the first getConf call and not cleared anywhere in this class, so
     * every later getConf returns the same object even if "location" changes afterwards; only a
     * direct initConf call replaces it.
     */
    private static BeldelinConf conf;
    /**
     * Backing store for getParam, setParam, filterParams and Url.s. Values only enter through
     * setParam as Strings. initConf reads "location" from it and writes "company", "acid" and
     * "domain" into it, so those three keys always reflect the configuration in use once getConf
     * has run.
     */
    private static final Bundle params = new Bundle();

    /**
     * Every class that initConf instantiates overrides this, and the anonymous DefaultConf returns
     * the raw "location" text instead. EuConf and DefaultConf do not override it themselves, so
     * their subclasses must supply the locale.
     */
    String getLocale() {
        return "";
    }

    /**
     * Wraps one base address and turns it into a request string. Every getter in this class builds
     * a fresh instance through u on each call, so holding or reusing one never affects another
     * caller.
     */
    public static class Url {
        /**
         * Set by u when the Url is created and not changed later by the code here. s copies it
         * into a builder, so repeated s calls on one Url all start from the same text.
         */
        String url;

        // A part that is a known param name, or a comma-separated list of names, is appended as query
        // parameters (opening the query string with a timestamp if the url has none); any other part is appended as-is.
        public String s(String... ps) {
            // Guard before any work: a null or empty base gives "" at once, without reading params
            // or adding a timestamp. The base-class getters build their Url with no address, so
            // this is the path taken for any getter a subclass does not override.
            if (TextUtils.isEmpty(this.url)) {
                return "";
            }
            // The builder is a copy, so the stored url stays untouched and the same Url can be
            // formatted again with different parts.
            StringBuilder buf = new StringBuilder(this.url);
            // Local flag that is true until this call has written the timestamp opener. Together
            // with the "?" check it keeps the opener from being written twice. Example: s("uid",
            // "sign") on a url without "?" adds "?sct=<millis>" once, then "&uid=..." and
            // "&sign=...".
            boolean hasArgs = true;
            for (String p : ps) {
                // A part is treated as a list of names when it has a comma or is itself a stored
                // key, and such a part is never copied literally. With only "uid" stored,
                // "uid,zone" adds "&uid=..." and drops "zone", while "a,b" with neither key stored
                // adds nothing at all.
                if (p.indexOf(",") >= 0 || params.containsKey(p)) {
                    // A single stored key with no comma splits into one piece, so both forms go
                    // through the same loop.
                    for (String k2 : p.split(",")) {
                        if (params.containsKey(k2)) {
                            if (hasArgs && buf.indexOf("?") < 0) {
                                // currentTimeMillis is read separately for each s call, so two
                                // calls a millisecond apart give different strings. It opens the
                                // query so that the "&k=v" pairs that follow have a "?" before
                                // them.
                                buf.append("?sct=").append(System.currentTimeMillis());
                                hasArgs = false;
                            }
                            // The value is read through the synchronized getParam and appended
                            // exactly as stored, with no encoding step. A key named twice in the
                            // parts, e.g. s("uid", "uid"), is appended twice.
                            buf.append("&").append(k2).append("=").append(BeldelinConf.getParam(k2));
                        }
                    }
                } else {
                    buf.append(p);
                }
            }
            return buf.toString();
        }
    }

    /**
     * initConf stores the value as the "company" param. VnConf, Vn3Conf and the anonymous
     * DefaultConf do not override this, so they fall back to this version.
     */
    String getCompany() {
        return "";
    }

    /**
     * initConf stores the value as the "acid" param. Every class initConf instantiates overrides
     * it, so this version is only reached by a subclass added later without its own.
     */
    String getAppId() {
        return "";
    }

    /**
     * initConf stores the value as the "domain" param right after a configuration is chosen. Every
     * class initConf instantiates overrides it.
     */
    String getDomain() {
        return "";
    }

    /**
     * Not read anywhere in this class. JpConf and Jp2Conf do not override it, so they report the
     * "0" from here.
     */
    String getRegionType() {
        return "0";
    }

    /**
     * CnConf, TestConf and TestV7Conf do not override this, so they keep this version; TestEnConf
     * and TestSgpConf override it despite extending TestConf.
     */
    String getChannel() {
        return "";
    }

    /**
     * Read by userApiUrl. IdConf, IdEnConf, Vn3Conf and TwAltConf do not override it and keep this
     * one. DefaultConf, EuConf, KrConf, RuBaseConf, BrConf and ProjectBConf make their versions
     * final, so their subclasses always share the parent's host.
     */
    String getHost() {
        return "";
    }

    /**
     * Null here, and only WorldSgpConf and ThConf override it, so a caller must test for null
     * before iterating. Both overrides build a new map on every call.
     */
    Map<String, String> getHostMap() {
        return null;
    }

    /**
     * The URL getters from here down all build a Url with no address, so s on them takes the early
     * return. A subclass overrides the ones its region serves, and every getter it leaves alone
     * lands here. For example, JpConf has no getCodeUrl of its own, so JpConf.getCodeUrl().s(...)
     * yields an empty string.
     */
    Url phoneLoginUrl() {
        return u("");
    }

    Url phoneRegistUrl() {
        return u("");
    }

    Url phoneConversionUrl() {
        return u("");
    }

    Url phoneConversionAltUrl() {
        return u("");
    }

    Url phoneChangePwdUrl() {
        return u("");
    }

    /**
     * The ProjectBConf family has no madUrl at any level, so projectb locations fall back to this
     * version.
     */
    Url madUrl() {
        return u("");
    }

    Url mcenterUrl() {
        return u("");
    }

    Url versionApiUrl() {
        return u("");
    }

    Url mainUrl() {
        return u("");
    }

    Url payProxyUrl() {
        return u("");
    }

    /**
     * Overridden only by KrConf, where it is final and so shared with WorldKrConf, and by TwConf,
     * TestSgpConf and TestEnConf. Every other location gets this fallback.
     */
    Url payHistoryUrl() {
        return u("");
    }

    Url thirdPartyLoginUrl() {
        return u("");
    }

    Url mobileLoginUrl() {
        return u("");
    }

    /**
     * KrConf and WorldKrConf do not override this, so kr and world-kr fall back here. entranceUrl
     * delegates here and so behaves the same way for those two locations.
     */
    Url webPassportUrl() {
        return u("");
    }

    Url mobileGoUrl() {
        return u("");
    }

    /**
     * VnConf and Vn3Conf have no landing page override, so vn, vn-mplay8, vn3 and vn-mobilegame
     * all use this fallback.
     */
    Url landingPageUrl() {
        return u("");
    }

    Url setInheritUrl() {
        return u("");
    }

    /**
     * Overridden only by Jp2Conf, ThConf (which serves ThEnConf too), TwAltConf, TestSgpConf and
     * TestEnConf. In Jp2Conf, ThConf and TestEnConf it returns the same address as setInheritUrl.
     */
    Url setInheritAltUrl() {
        return u("");
    }

    Url newInheritUrl() {
        return u("");
    }

    Url newSetInheritUrl() {
        return u("");
    }

    Url getCodeUrl() {
        return u("");
    }

    /**
     * DefaultConf, EuConf, BrConf, CnConf, IdConf and the Vn classes do not override this, while
     * several world and project variants do. Whether a payment-interface address exists therefore
     * depends on the exact location, not on its family.
     */
    Url payInterfaceUrl() {
        return u("");
    }

    Url pushInitUrl() {
        return u("");
    }

    Url userCenterUrl() {
        return u("");
    }

    /**
     * Only TwConf, TestSgpConf and TestEnConf override this.
     */
    Url termsUrl() {
        return u("");
    }

    Url findPasswordUrl() {
        return u("");
    }

    Url getMobileCodeUrl() {
        return u("");
    }

    Url bindMobileUrl() {
        return u("");
    }

    /**
     * This getter and the mobile-account, real-name and kl third-party getters below are
     * overridden only by CnConf, TestConf and TestV7Conf. In TestConf they are final, so test-en
     * and test-sgp inherit TestConf's addresses.
     */
    Url getRegistMobileCodeUrl() {
        return u("");
    }

    Url mobileAccountRegistUrl() {
        return u("");
    }

    Url realNameUrl() {
        return u("");
    }

    /**
     * Only CnConf overrides this. Even the test configurations fall back to this version.
     */
    Url idCardOnlineUrl() {
        return u("");
    }

    Url klThirdPartyLoginUrl() {
        return u("");
    }

    /**
     * Overridden by CnConf, TestConf and TestV7Conf only. In CnConf and TestConf it uses a
     * different act value than their bindMobileUrl, so the two getters are not interchangeable.
     */
    Url bindMobileSecureUrl() {
        return u("");
    }

    /**
     * Only ProjectBConf and its four subclasses override this.
     */
    Url googleSubscriptionUrl() {
        return u("");
    }

    Url phoneRulesUrl() {
        return u("");
    }

    Url pushInit2Url() {
        return u("");
    }

    Url pushReportUrl() {
        return u("");
    }

    Url getEmailCodeUrl() {
        return u("");
    }

    Url bindEmailUrl() {
        return u("");
    }

    Url ptTrackingUrl() {
        return u("");
    }

    /**
     * Public, unlike the other getters, so code outside the package can call it. Jp2Conf is the
     * only override, and it has to stay public because Java does not let an override narrow
     * access.
     */
    public Url twitterWebLoginUrl() {
        return u("");
    }

    Url userApiUrl() {
        return u("http://" + getHost() + "/");
    }

    /**
     * Delegates rather than storing an address, so it follows whichever webPassportUrl the runtime
     * subclass provides. No subclass overrides it.
     */
    Url entranceUrl() {
        return webPassportUrl();
    }

    /**
     * Factory used by every getter. It writes the package-private field directly and returns a new
     * Url each time.
     */
    public static Url u(String url) {
        Url u = new Url();
        u.url = url;
        return u;
    }

    /**
     * Lazy: the first call runs initConf, which reads "location", so that param must already be
     * set. Every later call returns the same object.
     */
    public static BeldelinConf getConf() {
        if (conf == null) {
            // initConf has no return value and assigns the static field itself, so the field is
            // read again on the next line.
            initConf();
        }
        return conf;
    }


    /**
     * Chooses the class by exact string comparison, except for the "world" branch, which uses
     * contains. It then copies three identity values into params, so params reflect the chosen
     * class rather than the raw location. Calling it again replaces conf and overwrites those
     * params.
     */
    static void initConf() {
        // getParam yields "" for a missing key, never null, so the contains and equals tests below
        // cannot throw. An unset location falls through every branch to the anonymous DefaultConf.
        String locale = getParam("location");
        // contains, not startsWith, so text such as "newworld" also enters this branch; it then
        // matches none of the names below and becomes world-us.
        if (locale.contains("world")) {
            if ("world-tw".equals(locale)) {
                // Each world-* name except world-us and world-ru gets its own World class. Some of
                // these extend the matching non-world class (WorldKrConf, WorldEuConf,
                // WorldBrConf) and inherit its final URLs, while the others extend the base
                // directly.
                conf = new WorldTwConf();
            } else if ("world-kr".equals(locale)) {
                conf = new WorldKrConf();
            } else if ("world-jp".equals(locale)) {
                conf = new WorldJpConf();
            } else if ("world-ru".equals(locale)) {
                // world-ru uses RuBaseConf itself, while plain "ru" below uses its subclass
                // RuConf. The two differ only in company and region type, so they share every URL.
                conf = new RuBaseConf();
            } else if ("world-eu".equals(locale)) {
                conf = new WorldEuConf();
            } else if ("world-sgp".equals(locale)) {
                conf = new WorldSgpConf();
            } else if ("world-br".equals(locale)) {
                conf = new WorldBrConf();
            } else {
                // WorldUsConf extends DefaultConf, so it shares DefaultConf's final URLs with the
                // anonymous fallback. The param rewrite that follows makes later
                // getParam("location") reads report the location actually in use.
                conf = new WorldUsConf();
                // any other world location falls back to world-us
                setParam("location", "world-us");
            }
        } else if ("test".equals(locale)) {
            // "test" uses TestConf itself, while test-en and test-sgp use subclasses that keep
            // TestConf's final company and app id. test-v7 uses a class unrelated to TestConf.
            conf = new TestConf();
        } else if ("test-v7".equals(locale)) {
            conf = new TestV7Conf();
        } else if ("test-en".equals(locale)) {
            conf = new TestEnConf();
        } else if ("test-sgp".equals(locale)) {
            conf = new TestSgpConf();
        } else if ("tw".equals(locale)) {
            // "tw" and "tw-upgame" map to unrelated classes that both extend the base directly, so
            // they share no URLs through inheritance.
            conf = new TwConf();
        } else if ("tw-upgame".equals(locale)) {
            conf = new TwAltConf();
        } else if ("jp".equals(locale)) {
            // JpConf and Jp2Conf are separate classes with different app ids and hosts. Only
            // Jp2Conf has the inheritance, binding and twitter getters.
            conf = new JpConf();
        } else if ("jp2".equals(locale)) {
            conf = new Jp2Conf();
        } else if ("cn".equals(locale) || "cn-supercell".equals(locale)) {
            // Two location names share one class here. The same pairing repeats for th2/th-en,
            // vn/vn-mplay8, vn3/vn-mobilegame and the eu-* aliases, so adding a new alias only
            // needs another equals test.
            conf = new CnConf();
        } else if ("th".equals(locale)) {
            conf = new ThConf();
        } else if ("th2".equals(locale) || "th-en".equals(locale)) {
            // ThEnConf differs from ThConf only in its locale, so both use the same host map and
            // the same "url"-based addresses.
            conf = new ThEnConf();
        } else if ("id".equals(locale)) {
            conf = new IdConf();
        } else if ("id-en".equals(locale)) {
            conf = new IdEnConf();
        } else if ("vn".equals(locale) || "vn-mplay8".equals(locale)) {
            // VnConf and Vn3Conf do not extend each other, so a change to one never reaches the
            // other.
            conf = new VnConf();
        } else if ("vn3".equals(locale) || "vn-mobilegame".equals(locale)) {
            conf = new Vn3Conf();
        } else if ("kr".equals(locale)) {
            conf = new KrConf();
        } else if ("ru".equals(locale)) {
            conf = new RuConf();
        } else if ("eu".equals(locale) || "eu-en".equals(locale)) {
            // Every eu-family branch creates an EuConf subclass that changes nothing but
            // getLocale, so all of them hit the same hosts. "pl" and "es" have no eu- alias.
            conf = new EnConf();
        } else if ("de".equals(locale) || "eu-de".equals(locale)) {
            conf = new DeConf();
        } else if ("fr".equals(locale) || "eu-fr".equals(locale)) {
            conf = new FrConf();
        } else if ("it".equals(locale) || "eu-it".equals(locale)) {
            conf = new ItConf();
        } else if ("tr".equals(locale) || "eu-tr".equals(locale)) {
            conf = new TrConf();
        } else if ("pt".equals(locale) || "eu-pt".equals(locale)) {
            conf = new PtConf();
        } else if ("pl".equals(locale)) {
            conf = new PlConf();
        } else if ("es".equals(locale)) {
            conf = new EsConf();
        } else if ("br".equals(locale)) {
            conf = new BrConf();
        } else {
            // The nested test keeps the project names apart from the regional ones. "projectb" and
            // "projectb-" both give ProjectBConf itself.
            if ("projectb".equals(locale) || "projectb-".equals(locale)) {
                conf = new ProjectBConf();
            } else if ("projectb-hk".equals(locale)) {
                conf = new ProjectBHkConf();
            } else if ("projectb-eu".equals(locale)) {
                conf = new ProjectBEuConf();
            } else if ("projectb-id".equals(locale)) {
                conf = new ProjectBIdConf();
            } else if ("projectb-jp".equals(locale)) {
                conf = new ProjectBJpConf();
            } else {
                // Anything unmatched, including an unset location, gets an anonymous DefaultConf
                // whose getLocale returns the location string captured here. This works because
                // locale is never reassigned, and Java requires a local read inside an anonymous
                // class to be effectively final.
                conf = new DefaultConf() {
                    @Override
                    final String getLocale() {
                        return locale;
                    }
                };
            }
        }
        // Runs after conf is assigned on every branch, because it calls through the chosen
        // instance. From then on Url.s and filterParams treat these three keys like any other
        // stored param.
        setParam("company", conf.getCompany());
        setParam("acid", conf.getAppId());
        setParam("domain", conf.getDomain());
    }

    /**
     * A missing key reads as "" rather than null. The method is synchronized on the class, so it
     * takes the same lock as setParam and filterParams.
     */
    public static synchronized String getParam(String k) {
        return params.containsKey(k) ? params.getString(k) : "";
    }

    /**
     * Given "", it returns the shared Bundle object itself, so anything the caller puts into it
     * changes later getParam results. Given "uid,sign,zone" with zone absent, it returns a new
     * Bundle holding only uid and sign, a snapshot that later setParam calls do not change. A null
     * argument throws at split.
     */
    static synchronized Bundle filterParams(String ps) {
        if ("".equals(ps)) {
            return params;
        }
        Bundle bundle = new Bundle();
        // Names are looked up one at a time. A name listed twice writes the same key twice with
        // the same value, and names that are not stored are skipped silently.
        for (String k : ps.split(",")) {
            if (params.containsKey(k)) {
                bundle.putString(k, params.getString(k));
            }
        }
        return bundle;
    }

    /**
     * Accepts any Object and stores String.valueOf(v), so setParam("level", 3) reads back as "3".
     * Null deletes the key, which getParam then reports as "". Key and value go to
     * BeldelinUtil.logd before the change, including for removals.
     */
    public static synchronized void setParam(String k, Object v) {
        BeldelinUtil.logd("BeldelinConf", "setParam:" + k + "=" + v);
        if (v == null) {
            params.remove(k);
        } else {
            params.putString(k, String.valueOf(v));
        }
    }

    /**
     * Used for "world-us" and for any location containing "world" that matches no specific world-*
     * name. It inherits DefaultConf's final login, main, passport and payment-proxy URLs and
     * replaces only identity values, DefaultConf's non-final getters and the inheritance getters
     * that DefaultConf lacks.
     */
    static final class WorldUsConf extends DefaultConf {
        @Override
        final String getLocale() {
            return "en";
        }

        /**
         * DefaultConf does not override getCompany, so without this the base version would apply.
         * initConf stores whichever value results as "company".
         */
        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        /**
         * Replaces DefaultConf's region type, so world-us and the anonymous fallback report
         * different values although they share most URLs.
         */
        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * DefaultConf has no setInheritUrl, newInheritUrl or newSetInheritUrl, so the anonymous
         * fallback gets the base versions of these three while world-us gets the ones here.
         */
        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.getcode");
        }

        /**
         * Possible only because DefaultConf left pushInitUrl, mcenterUrl, getCodeUrl and the
         * mobile and email getters non-final. Final ones such as phoneLoginUrl cannot be replaced
         * here.
         */
        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://api.push.en.gameportal.example/?act=push.init");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://en.mcenter.gameportal.example/");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.bindemail");
        }
    }

    /**
     * Parent of WorldUsConf and of the anonymous fallback built in initConf; initConf never
     * creates it by name. getHost and the core login, main, passport, user-center and
     * payment-proxy URLs are final, so both subclasses reach the same hosts for those. Identity
     * values and the push, code and binding URLs stay open to override.
     */
    static class DefaultConf extends BeldelinConf {
        /**
         * Not final, so WorldUsConf can restate it. The anonymous subclass inherits this value,
         * which initConf then stores as "acid".
         */
        @Override
        String getAppId() {
            return "1001";
        }

        @Override
        String getDomain() {
            return "gameportal.example";
        }

        @Override
        String getRegionType() {
            return "1";
        }

        @Override
        String getChannel() {
            return "googleplay";
        }

        /**
         * Final, so userApiUrl resolves to this host for both WorldUsConf and the anonymous
         * fallback.
         */
        @Override
        final String getHost() {
            return "login.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://www.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        /**
         * Left non-final and replaced by WorldUsConf, so only the anonymous fallback uses this
         * address.
         */
        @Override
        Url mcenterUrl() {
            return BeldelinConf.u("http://tw.mcenter2.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://www.gameportal.example/?act=mobile.login&deviceType=android");
        }

        /**
         * entranceUrl delegates here, so this final address is also the entrance for both
         * DefaultConf subclasses.
         */
        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.gameportal.example/?act=webpage.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://www.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.en.lp.gameportal.example/");
        }

        /**
         * Non-final; WorldUsConf points it at its own push host, and the anonymous fallback keeps
         * this one.
         */
        @Override
        Url pushInitUrl() {
            return BeldelinConf.u("https://api.push.gameportal.example/?act=push.init");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        /**
         * This getter and the mobile, email and rules getters below are open, and WorldUsConf
         * replaces all of them. For world-us this class's versions are never used.
         */
        @Override
        Url getCodeUrl() {
            return BeldelinConf.u("http://login.gameportal.example/?act=user.getcode");
        }

        @Override
        Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        Url getEmailCodeUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        Url bindEmailUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        Url getMobileCodeUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        Url bindMobileUrl() {
            return BeldelinConf.u("https://login.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "world-sgp". It extends the base directly and builds most login-related addresses
     * from the "url" param at call time, alongside a three-entry host map. Because "url" is read
     * on every getter call, changing it between calls switches host without recreating the
     * configuration; an unset param gives "" and the address has no host.
     */
    static final class WorldSgpConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "en";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * Fixed host for userApiUrl, even though the login group below follows the "url" param.
         * The two can therefore point at different hosts at the same moment.
         */
        @Override
        final String getHost() {
            return "loginsgp.web.gameportal.example";
        }

        /**
         * A new HashMap on every call, so a caller may change it freely. Keys are host names and
         * values are empty. HashMap does not keep insertion order, so iteration order is not the
         * order written here.
         */
        @Override
        final Map<String, String> getHostMap() {
            Map<String, String> map = new HashMap<>();
            map.put("loginsgp.web.gameportal.example", "");
            map.put("loginsgp-2.web.gameportal.example", "");
            map.put("loginsgp-3.web.gameportal.example", "");
            return map;
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneregist&deviceType=android");
        }

        /**
         * Not param-driven: the main, mcenter, version, passport, user-center, payment and push
         * addresses stay on fixed hosts, unlike the login and code group.
         */
        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://sgp.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://sgp.mcenter.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.sgp.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://sgp.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.thirdpartylogin&deviceType=android");
        }

        /**
         * entranceUrl delegates here, so the world-sgp entrance is fixed and does not follow the
         * "url" param.
         */
        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.sgp.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.sgp.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.sgp.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sdk.api.sgp.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://sgp.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.sgp.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.sgp.gameportal.example/?act=push.init");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneconversiona&deviceType=android");
        }

        /**
         * The code, inheritance, mobile and email getters all share the "url" host with the login
         * group, so a single setParam("url", ...) moves all of them together.
         */
        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getcode");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.newsetinherit");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "world-eu". It keeps EuConf's final login, main and passport URLs and replaces the
     * identity values, EuConf's non-final getters (landing page, codes, binding, email, push2) and
     * payInterfaceUrl, which EuConf leaves to the base class.
     */
    static final class WorldEuConf extends EuConf {
        @Override
        final String getLocale() {
            return "en";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * EuConf has no payInterfaceUrl, so the plain eu-family locations fall back to the base
         * version while world-eu gets this one.
         */
        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sdk.api.eu.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.eu.lp.gameportal.example/");
        }

        /**
         * EuConf has no setInheritUrl, newInheritUrl or newSetInheritUrl, so among the EuConf
         * subclasses only world-eu has these three.
         */
        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.bindemail");
        }
    }

    /**
     * Parent of WorldEuConf and of the eight locale-only classes EnConf, DeConf, FrConf, ItConf,
     * TrConf, PtConf, PlConf and EsConf; initConf never creates it directly. It has no getLocale,
     * so each subclass must supply one or the base locale is used. getHost and most URLs are
     * final, so all nine subclasses share them.
     */
    static class EuConf extends BeldelinConf {
        @Override
        String getCompany() {
            return "GamePortal";
        }

        @Override
        String getAppId() {
            return "1001";
        }

        @Override
        String getDomain() {
            return "gameportal.example";
        }

        @Override
        String getRegionType() {
            return "1";
        }

        @Override
        String getChannel() {
            return "googleplay";
        }

        /**
         * Final, so userApiUrl gives the same host for every eu-family location, world-eu
         * included.
         */
        @Override
        final String getHost() {
            return "login.eu.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://eu.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://eu.mcenter.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.eu.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://eu.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.eu.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.eu.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.eu.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://eu.gameportal.example/?act=mobile.go&deviceType=android");
        }

        /**
         * Left open so WorldEuConf can use its own landing page. The locale-only subclasses all
         * keep this one.
         */
        @Override
        Url landingPageUrl() {
            return BeldelinConf.u("http://m.en.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.eu.gameportal.example/?act=push.init");
        }

        @Override
        Url getCodeUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        /**
         * The mobile-code and bind-mobile getters are open here and closed in WorldEuConf, so
         * world-eu's versions cannot be changed further down.
         */
        @Override
        Url getMobileCodeUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        Url bindMobileUrl() {
            return BeldelinConf.u("http://login.eu.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        Url getEmailCodeUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        Url bindEmailUrl() {
            return BeldelinConf.u("https://logineu.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "world-kr". It keeps KrConf's final getHost, login, main, payment and history URLs
     * and replaces every KrConf getter left open. Its locale is "ko" while KrConf's is "kr", so
     * the two report different locale tags while sharing login hosts.
     */
    static final class WorldKrConf extends KrConf {
        @Override
        final String getLocale() {
            return "ko";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * Replaces KrConf's open findPasswordUrl and also adds the deviceType argument, so the two
         * kr locations send different query text for the same action.
         */
        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://kr.sdk.api.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        /**
         * KrConf's payInterfaceUrl is open, and this replaces it for world-kr only.
         */
        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://kr.sdk.api.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.kr.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://api.push.kr.gameportal.example/?act=push.init");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://kr.mcenter.gameportal.example/");
        }

        /**
         * Replaces KrConf's open userCenterUrl, while webPassportUrl and mobileLoginUrl are absent
         * from both classes and come from the base.
         */
        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://krsdkapi.web.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.bindemail");
        }
    }

    /**
     * Used for "kr" and as the parent of WorldKrConf. Its region type is "4", like the world
     * configurations, unlike most non-world ones. getHost and the login, main, payment,
     * pay-history and tracking URLs are final, so world-kr shares them.
     */
    static class KrConf extends BeldelinConf {
        /**
         * Non-final; WorldKrConf overrides it with a different tag.
         */
        @Override
        String getLocale() {
            return "kr";
        }

        @Override
        String getCompany() {
            return "GamePortal";
        }

        @Override
        String getAppId() {
            return "1001";
        }

        @Override
        String getDomain() {
            return "gameportal.example";
        }

        @Override
        String getRegionType() {
            return "4";
        }

        @Override
        String getChannel() {
            return "googleplay";
        }

        @Override
        final String getHost() {
            return "krlogin.web.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://kr.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        Url mcenterUrl() {
            return BeldelinConf.u("https://krmcenter.web.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        /**
         * Final, so world-kr uses the same pay-history address. KrConf is one of only four classes
         * that provide one.
         */
        @Override
        final Url payHistoryUrl() {
            return BeldelinConf.u("https://www.web.gameportal.example/?act=mobilenew.payhistory&deviceType=android");
        }

        /**
         * Open; WorldKrConf supplies its own, so this address is used only for "kr".
         */
        @Override
        Url payInterfaceUrl() {
            return BeldelinConf.u("https://krsdkapi.web.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://www.web.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        Url landingPageUrl() {
            return BeldelinConf.u("https://mkrlp.web.gameportal.example/");
        }

        @Override
        Url pushInitUrl() {
            return BeldelinConf.u("https://api.push.gameportal.example/?act=push.init");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        Url getCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getcode");
        }

        @Override
        Url getMobileCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        Url bindMobileUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        /**
         * Open and replaced in WorldKrConf. This version carries no deviceType argument.
         */
        @Override
        Url findPasswordUrl() {
            return BeldelinConf.u("https://krsdkapi.web.gameportal.example/?act=usercenter.findpassword");
        }

        @Override
        Url userCenterUrl() {
            return BeldelinConf.u("https://krsdkapi.web.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        Url getEmailCodeUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        Url bindEmailUrl() {
            return BeldelinConf.u("https://krlogin.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "world-tw". It extends the base directly, so every getter not listed here
     * (payHistoryUrl, termsUrl, setInheritAltUrl and the kr-style extras) falls back to the base.
     * Its company value differs from the other world classes, and initConf stores it as "company".
     */
    static final class WorldTwConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "zh-tw";
        }

        @Override
        final String getCompany() {
            return "TWPORTAL";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * Used only by userApiUrl. The thirdPartyLoginUrl, code, inheritance and binding getters
         * below use a different host than this one, so changing getHost does not move them.
         */
        @Override
        final String getHost() {
            return "login.tw.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.tw.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.tw.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://tw.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.tw.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.tw.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://tw.mcenter2.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.tw.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://tw.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.tw.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.tw.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.tw.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sdk.api.tw.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://tw.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.tw.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.tw.gameportal.example/?act=push.init");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://logintw.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("http://login.web.twportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("http://login.web.twportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "world-jp". Like WorldTwConf it stands directly on the base, so payHistoryUrl,
     * termsUrl and setInheritAltUrl come from the base class.
     */
    static final class WorldJpConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "ja";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        /**
         * Used only by userApiUrl. The inheritance, code and binding getters below use a separate
         * login host.
         */
        @Override
        final String getHost() {
            return "login.jp.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.jp.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.jp.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://jp.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.jp.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.jp.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://jp.mcenter.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.jp.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://jp.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.jp.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.jp.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.jp.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sdk.api.jp.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://jp.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.jp.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.jp.gameportal.example/?act=push.init");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example//?act=user.newinherit");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://loginjp.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "jp". It has a small set of overrides: no getRegionType and no code, inheritance,
     * binding, email, user-center or find-password getters, so all of those come from the base
     * class and their s results are empty.
     */
    static final class JpConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "jp";
        }

        @Override
        final String getCompany() {
            return "GamePortal";
        }

        @Override
        final String getAppId() {
            return "1003";
        }

        @Override
        final String getDomain() {
            return "gameportal-jp.example";
        }

        @Override
        final String getChannel() {
            return "googleplay";
        }

        @Override
        final String getHost() {
            return "login.web.gameportal-jp.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://login.web.gameportal-jp.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://login.web.gameportal-jp.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://www.web.gameportal-jp.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://login.web.gameportal-jp.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://login.web.gameportal-jp.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("https://twmad.web.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://twmcenter2.web.gameportal.example/");
        }

        /**
         * This base ends at the host with no trailing slash, so a literal path part passed to s
         * must bring its own leading slash.
         */
        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.gameportal.example");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://login.web.gameportal-jp.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://www.gameportal-jp.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://sdkapi.web.gameportal-jp.example/?act=webpage.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://www.web.gameportal-jp.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mjplp.web.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://apipushcojp.web.gameportal.example/?act=push.init");
        }
    }

    /**
     * Used for "jp2". It is the only class that overrides twitterWebLoginUrl and one of five that
     * override setInheritAltUrl. It has no getRegionType, so the base value applies. Almost every
     * request goes to the single host returned by getHost; only push, landing, mad, mcenter and
     * version use others.
     */
    static final class Jp2Conf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "jp";
        }

        @Override
        final String getCompany() {
            return "GamePortal";
        }

        @Override
        final String getAppId() {
            return "1039";
        }

        @Override
        final String getDomain() {
            return "web.gameportal-jp.example";
        }

        @Override
        final String getChannel() {
            return "google_hk";
        }

        @Override
        final String getHost() {
            return "sdkapim.web.gameportal-jp.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("https://twmad.web.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://jpmcenter.web.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://userm.web.gameportal-jp.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.setinherit");
        }

        /**
         * Same address as setInheritUrl above, so the two getters are interchangeable for jp2.
         */
        @Override
        final Url setInheritAltUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.newinherit&deviceType=android");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mlpcojp.web.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://apipushmcojp.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=usercenter.findpassword");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/script/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2m.web.gameportal-jp.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2m.web.gameportal-jp.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal-jp.example/");
        }

        /**
         * Must stay public: the base method is public and Java forbids an override from narrowing
         * access.
         */
        @Override
        public final Url twitterWebLoginUrl() {
            return BeldelinConf.u("https://sdkapim.web.gameportal-jp.example/?act=webpassport.twitterlogin&deviceType=android");
        }
    }

    /**
     * Shared by "cn" and "cn-supercell". Apart from TestConf and TestV7Conf, it is the only class
     * with the registration-code, account-registration, real-name, kl third-party and
     * secure-binding getters, and the only one with idCardOnlineUrl. It has no getChannel, so the
     * base value applies.
     */
    static final class CnConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "cn";
        }

        @Override
        final String getCompany() {
            return "Publisher";
        }

        @Override
        final String getAppId() {
            return "1000";
        }

        @Override
        final String getDomain() {
            return "publisher.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getHost() {
            return "sdk.api.publisher.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("https://cnmad.web.publisher.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://cnmcenter2.web.publisher.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.publisher.example/?deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://pay.publisher.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mlp.web.publisher.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://apipushtest.web.publisher.example/?act=push.init");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.getmobilecode&deviceType=android");
        }

        /**
         * Uses the bindaccount act, while bindMobileSecureUrl below uses bindmobile. Callers pick
         * the action by choosing the getter.
         */
        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.bindaccount&deviceType=android");
        }

        @Override
        final Url getRegistMobileCodeUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.getregistmobilecode&deviceType=android");
        }

        @Override
        final Url mobileAccountRegistUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.mobileaccountregist&deviceType=android");
        }

        @Override
        final Url realNameUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.realname&deviceType=android");
        }

        @Override
        final Url idCardOnlineUrl() {
            return BeldelinConf.u("https://idcard.web.publisher.example/?act=user.online");
        }

        @Override
        final Url klThirdPartyLoginUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.klthirdpartylogin&deviceType=android");
        }

        @Override
        final Url bindMobileSecureUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.getcode");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.publisher.example/?&act=push.init");
        }

        /**
         * Uses the inherit act rather than newinherit, the same pattern as TestConf and TwConf. A
         * shared caller therefore reaches different actions depending on the location.
         */
        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.inherit");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.setinherit");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.publisher.example/");
        }
    }

    /**
     * Shared by "th" and, through ThEnConf, "th2" and "th-en". Like WorldSgpConf it builds most
     * addresses from the "url" param at call time and offers a host map, here with six entries.
     * getLocale is its only non-final member, and ThEnConf overrides just that.
     */
    static class ThConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "th";
        }

        @Override
        final String getCompany() {
            return "THPORTAL";
        }

        @Override
        final String getAppId() {
            return "0";
        }

        @Override
        final String getDomain() {
            return "thportal.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getChannel() {
            return "google_hk_p";
        }

        /**
         * Fixed host for userApiUrl, independent of the "url" param that drives the login, main,
         * passport and code getters.
         */
        @Override
        final String getHost() {
            return "sdkapi.web.thportal.example";
        }

        /**
         * Rebuilt on every call, so changes a caller makes are not seen by the next caller.
         * Iteration order follows HashMap, not the order of the put calls.
         */
        @Override
        final Map<String, String> getHostMap() {
            Map<String, String> map = new HashMap<>();
            map.put("sdkapi.web.thportal.example", "");
            map.put("sdkapi-2.web.thportal.example", "");
            map.put("sdkapi-3.web.thportal.example", "");
            map.put("sdkapi-4.web.thportal.example", "");
            map.put("sdkapi-5.web.thportal.example", "");
            map.put("sdkapi-6.web.thportal.example", "");
            return map;
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneregist&deviceType=android");
        }

        /**
         * Unlike WorldSgpConf, main, passport, user-center and find-password also follow the "url"
         * param here, so one setParam moves nearly every request.
         */
        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        /**
         * mad, mcenter, version, payment proxy, landing and push stay on fixed hosts regardless of
         * "url".
         */
        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://th.mad.thportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://th2mcenter.web.thportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.thportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://www.web.thportal.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=webpage.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mlp.web.thportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.thportal.example/?act=push.init");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.thportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.thportal.example/?&act=push.report");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.setinherit");
        }

        @Override
        final Url setInheritAltUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.newinherit&deviceType=android");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://" + getParam("url") + "/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.thportal.example/");
        }
    }

    /**
     * Used for "ru". Relative to RuBaseConf it changes only the company and region type; the other
     * identity values are restated unchanged. All URLs come from RuBaseConf, whose URL getters are
     * all final.
     */
    static final class RuConf extends RuBaseConf {
        @Override
        final String getLocale() {
            return "ru";
        }

        @Override
        final String getCompany() {
            return "GamePortal";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getChannel() {
            return "googleplay";
        }
    }

    /**
     * Used directly for "world-ru" and as the parent of RuConf. The identity getters are left open
     * for RuConf, while getHost and every URL getter are final, so both locations reach identical
     * addresses.
     */
    static class RuBaseConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "ru";
        }

        @Override
        String getCompany() {
            return "";
        }

        @Override
        String getAppId() {
            return "1001";
        }

        @Override
        String getDomain() {
            return "gameportal.example";
        }

        @Override
        String getRegionType() {
            return "4";
        }

        @Override
        String getChannel() {
            return "googleplay";
        }

        /**
         * Final and shared with RuConf, so userApiUrl is the same for ru and world-ru.
         */
        @Override
        final String getHost() {
            return "login.ru.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://ru.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://eu.mcenter.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.ru.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://sdkapiru.web.gameportal.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://ru.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.ru.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.ru.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.ru.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sdk.api.ru.gameportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://ru.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.ru.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.ru.gameportal.example/?act=push.init");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://login.ru.gameportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://loginru.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "id-en". Identical to IdConf except for the locale tag, so every address and the
     * stored identity params are the same.
     */
    static final class IdEnConf extends IdConf {
        @Override
        final String getLocale() {
            return "en";
        }
    }

    /**
     * Used for "id". It has no getHost, so userApiUrl uses the base host. It also has no code,
     * inheritance, binding, email, user-center or find-password getters, and those come from the
     * base class.
     */
    static class IdConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "id";
        }

        @Override
        final String getCompany() {
            return "IdPortal";
        }

        @Override
        final String getAppId() {
            return "0";
        }

        @Override
        final String getDomain() {
            return "idportal.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getChannel() {
            return "google_hk_p";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://id.mad.idportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://id2.mcenter.idportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.idportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("http://www.idportal.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://sdkapi.web.idportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=webpage.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://sdk.api.idportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mlp.web.idportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.idportal.example/?act=push.init");
        }
    }

    /**
     * Used for "th2" and "th-en". Only the locale changes, so the "url"-driven addresses and host
     * map are those of ThConf.
     */
    static final class ThEnConf extends ThConf {
        @Override
        final String getLocale() {
            return "en";
        }
    }

    /**
     * Shared by "vn3" and "vn-mobilegame". It has neither getCompany nor getHost, so initConf
     * stores the base company value and userApiUrl uses the base host. It also lacks landing-page,
     * code and binding getters.
     */
    static final class Vn3Conf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "vn";
        }

        @Override
        final String getAppId() {
            return "0";
        }

        @Override
        final String getDomain() {
            return "vnmobile.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getChannel() {
            return "google_hk_p";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://vn.mad.vnportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://vn2.mcenter.vnportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.vnportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("http://www.vnmobile.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://sdk.api.vnmobile.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.vnmobile.example/?act=push.init");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.vnportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.vnportal.example/?&act=push.report");
        }
    }

    /**
     * Shared by "vn" and "vn-mplay8". It does not extend Vn3Conf and shares nothing with it
     * through code. It has no getCompany, so initConf stores the base value as "company".
     */
    static final class VnConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "vn";
        }

        @Override
        final String getAppId() {
            return "0";
        }

        @Override
        final String getDomain() {
            return "vnportal.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        @Override
        final String getChannel() {
            return "google_hk_p";
        }

        /**
         * Overridden here but not in Vn3Conf, so userApiUrl gives a real host only for vn and
         * vn-mplay8.
         */
        @Override
        final String getHost() {
            return "sdkapi.web.vnportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://vn.mad.vnportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://vn2mcenter.web.vnportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.vnportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://www.web.vnportal.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://apipush.web.vnportal.example/?act=push.init");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/script/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.vnportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.vnportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://sdkapi.web.vnportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.thportal.example/");
        }
    }

    /**
     * Used for "it" and "eu-it". Only the locale differs from the other EuConf subclasses; every
     * address and identity value comes from EuConf.
     */
    static final class ItConf extends EuConf {
        @Override
        final String getLocale() {
            return "it";
        }
    }

    /**
     * Used for "tr" and "eu-tr". Only the locale tag differs, so company, app id and all URLs come
     * from EuConf.
     */
    static final class TrConf extends EuConf {
        @Override
        final String getLocale() {
            return "tr";
        }
    }

    /**
     * Used for "pt" and "eu-pt". Only the locale changes, so this class and WorldBrConf share a
     * locale tag but nothing else.
     */
    static final class PtConf extends EuConf {
        @Override
        final String getLocale() {
            return "pt";
        }
    }

    /**
     * Used only for "pl", which has no eu- alias. Everything else comes from EuConf.
     */
    static final class PlConf extends EuConf {
        @Override
        final String getLocale() {
            return "pl";
        }
    }

    /**
     * Used only for "es", which has no eu- alias. Only the locale tag differs from EuConf.
     */
    static final class EsConf extends EuConf {
        @Override
        final String getLocale() {
            return "es";
        }
    }

    /**
     * Used for "fr" and "eu-fr". Everything besides the locale comes from EuConf.
     */
    static final class FrConf extends EuConf {
        @Override
        final String getLocale() {
            return "fr";
        }
    }

    /**
     * Used for "de" and "eu-de". Everything besides the locale comes from EuConf.
     */
    static final class DeConf extends EuConf {
        @Override
        final String getLocale() {
            return "de";
        }
    }

    /**
     * Used for "eu" and "eu-en". Because EuConf has no getLocale, this class is what gives those
     * two locations a locale tag.
     */
    static final class EnConf extends EuConf {
        @Override
        final String getLocale() {
            return "en";
        }
    }

    /**
     * Used for "world-br". It keeps BrConf's final host, login, main and passport URLs and
     * replaces the identity values and BrConf's open getters. BrConf has no setInheritUrl,
     * newInheritUrl or newSetInheritUrl, so only world-br provides those three.
     */
    static final class WorldBrConf extends BrConf {
        @Override
        final String getLocale() {
            return "pt";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1001";
        }

        @Override
        final String getDomain() {
            return "gameportal.example";
        }

        @Override
        final String getRegionType() {
            return "4";
        }

        @Override
        final String getChannel() {
            return "googleglobal";
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.setinherit");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.newinherit");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.newsetinherit");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.bindemail");
        }
    }

    /**
     * Used for "br" and as the parent of WorldBrConf. getHost and the login, main, passport and
     * payment URLs are final. The code, push2, mobile, rules and email getters stay open and
     * WorldBrConf replaces them, so for world-br those versions here are never used.
     */
    static class BrConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "pt";
        }

        @Override
        String getCompany() {
            return "GamePortal";
        }

        @Override
        String getAppId() {
            return "1001";
        }

        @Override
        String getDomain() {
            return "gameportal.example";
        }

        @Override
        String getRegionType() {
            return "1";
        }

        @Override
        String getChannel() {
            return "googleplay";
        }

        @Override
        final String getHost() {
            return "login.br.gameportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://br.gameportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://br.mcenter.gameportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.br.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://br.gameportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.br.gameportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.br.gameportal.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.br.gameportal.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://br.gameportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.br.lp.gameportal.example/");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.br.gameportal.example/?act=push.init");
        }

        /**
         * Open so WorldBrConf can replace it. Plain "br" keeps this address.
         */
        @Override
        Url getCodeUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.getcode");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://login.br.gameportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?act=push.init");
        }

        @Override
        Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.gameportal.example/?&act=push.report");
        }

        @Override
        Url getMobileCodeUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        Url bindMobileUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        Url getEmailCodeUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.getemailcode");
        }

        @Override
        Url bindEmailUrl() {
            return BeldelinConf.u("https://loginbr.web.gameportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "projectb-hk". It replaces nearly all of ProjectBConf's open getters with a
     * regional host, while getHost, userCenterUrl, findPasswordUrl, pushInit2Url, pushReportUrl
     * and ptTrackingUrl stay final in ProjectBConf and are shared. Its locale tag is "tw" while
     * the parent's is "en".
     */
    static final class ProjectBHkConf extends ProjectBConf {
        @Override
        final String getLocale() {
            return "tw";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1049";
        }

        @Override
        final String getDomain() {
            return "studio.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "google";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://pt-mcenter.studio.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://pt-version-api.studio.example/");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://pt-m-lp.studio.example/");
        }

        /**
         * ProjectBConf has no payInterfaceUrl, so plain projectb falls back to the base while each
         * regional variant supplies its own.
         */
        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("https://pt-hk.studio.example/payinterface.php");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://pt-api-push.studio.example/?act=push.init");
        }

        @Override
        final Url googleSubscriptionUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/google/subscription.php");
        }
    }

    /**
     * Used for "projectb" and "projectb-", and as the parent of the hk, eu, id and jp variants.
     * Most URL getters are left open so the variants can point them at their own hosts. getHost,
     * userCenterUrl, findPasswordUrl, pushInit2Url, pushReportUrl and ptTrackingUrl are final and
     * shared by all five. madUrl is missing here and in every variant.
     */
    static class ProjectBConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "en";
        }

        @Override
        String getCompany() {
            return "";
        }

        @Override
        String getAppId() {
            return "1049";
        }

        @Override
        String getDomain() {
            return "studio.example";
        }

        @Override
        String getRegionType() {
            return "1";
        }

        @Override
        String getChannel() {
            return "google";
        }

        /**
         * Final, so userApiUrl gives the same host for all five project locations, even though
         * their login getters differ.
         */
        @Override
        final String getHost() {
            return "pt-sdk-api.studio.example";
        }

        @Override
        Url phoneLoginUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        Url phoneRegistUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        Url phoneConversionUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        Url mcenterUrl() {
            return BeldelinConf.u("https://pt-mcenter.studio.example/");
        }

        @Override
        Url versionApiUrl() {
            return BeldelinConf.u("https://pt-version-api.studio.example/");
        }

        @Override
        Url mainUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=mobile.main&deviceType=android");
        }

        @Override
        Url payProxyUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/");
        }

        @Override
        Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        Url mobileLoginUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/?act=mobile.login&deviceType=android");
        }

        @Override
        Url webPassportUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        Url mobileGoUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/?act=mobile.go&deviceType=android");
        }

        @Override
        Url landingPageUrl() {
            return BeldelinConf.u("https://pt-m-lp.studio.example/");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        Url pushInitUrl() {
            return BeldelinConf.u("https://pt-api-push.studio.example/?act=push.init");
        }

        @Override
        Url googleSubscriptionUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/google/subscription.php");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.studio.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.studio.example/?&act=push.report");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "projectb-eu". It restates the identity values with the parent's values and
     * replaces the open login, payment and passport getters with a regional host. The mcenter,
     * version, main, landing, push and subscription getters are restated unchanged.
     */
    static final class ProjectBEuConf extends ProjectBConf {
        @Override
        final String getLocale() {
            return "en";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1049";
        }

        @Override
        final String getDomain() {
            return "studio.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "google";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://pt-mcenter.studio.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://pt-version-api.studio.example/");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://pt-m-lp.studio.example/");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("https://pt-eu.studio.example/payinterface.php");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://pt-api-push.studio.example/?act=push.init");
        }

        @Override
        final Url googleSubscriptionUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/google/subscription.php");
        }
    }

    /**
     * Used for "projectb-id". Same pattern as the eu variant, but mainUrl uses the mobilenew act
     * while ProjectBConf, ProjectBHkConf and ProjectBEuConf use mobile.main.
     */
    static final class ProjectBIdConf extends ProjectBConf {
        @Override
        final String getLocale() {
            return "en";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1049";
        }

        @Override
        final String getDomain() {
            return "studio.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "google";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://pt-mcenter.studio.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://pt-version-api.studio.example/");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://pt-m-lp.studio.example/");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("https://pt-id.studio.example/payinterface.php");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://pt-api-push.studio.example/?act=push.init");
        }

        @Override
        final Url googleSubscriptionUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/google/subscription.php");
        }
    }

    /**
     * Used for "projectb-jp". Its locale tag is "jp" and it routes login, payment and passport to
     * a regional host. Like the id variant, its mainUrl uses the mobilenew act.
     */
    static final class ProjectBJpConf extends ProjectBConf {
        @Override
        final String getLocale() {
            return "jp";
        }

        @Override
        final String getCompany() {
            return "";
        }

        @Override
        final String getAppId() {
            return "1049";
        }

        @Override
        final String getDomain() {
            return "studio.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "google";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://pt-mcenter.studio.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://pt-version-api.studio.example/");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://pt-sdk-api.studio.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://pt-m-lp.studio.example/");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("https://pt-jp.studio.example/payinterface.php");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://pt-api-push.studio.example/?act=push.init");
        }

        @Override
        final Url googleSubscriptionUrl() {
            return BeldelinConf.u("https://pt-user.studio.example/pay/proxy/google/subscription.php");
        }
    }

    /**
     * Used for "tw-upgame". It overrides setInheritAltUrl, newInheritUrl and newSetInheritUrl but
     * not setInheritUrl, which comes from the base. It also has no getHost, code, binding, email
     * or find-password getters, so those fall back to the base class.
     */
    static final class TwAltConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "tw";
        }

        @Override
        final String getCompany() {
            return "TWGAMES";
        }

        @Override
        final String getAppId() {
            return "0";
        }

        @Override
        final String getDomain() {
            return "twgames.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "google";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://tw.mad.gameportal.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://tw.mcenter.twgames.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.twgames.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("http://www.twgames.example/pay/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url setInheritAltUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.setinherit&deviceType=android");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.newinherit&deviceType=android");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.twgames.example/?act=webpassport.usercenter&deviceType=android");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.twgames.example/?act=push.init");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.lp.twgames.example/");
        }
    }

    /**
     * Used for "tw". It is one of three classes with termsUrl and one of four with payHistoryUrl.
     * It has newInheritUrl and setInheritUrl but neither newSetInheritUrl nor setInheritAltUrl,
     * and those two come from the base.
     */
    static final class TwConf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "tw";
        }

        @Override
        final String getCompany() {
            return "TWPORTAL";
        }

        @Override
        final String getAppId() {
            return "1002";
        }

        @Override
        final String getDomain() {
            return "twportal.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "googleplay";
        }

        @Override
        final String getHost() {
            return "login.web.twportal.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("https://www.web.twportal.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        /**
         * This base ends at the host with no trailing slash, so a literal path part given to s
         * needs its own leading slash.
         */
        @Override
        final Url madUrl() {
            return BeldelinConf.u("https://twmad.web.gameportal.example");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("https://twmcenter.web.twportal.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("https://versionapi.web.gameportal.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.web.gameportal.example/proxy/");
        }

        @Override
        final Url payHistoryUrl() {
            return BeldelinConf.u("https://www.web.twportal.example/?act=mobilenew.payhistory&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("https://sdkapi.web.twportal.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://www.twportal.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("https://sdkapi.web.twportal.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("https://www.web.twportal.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("https://mtwlp.web.gameportal.example/");
        }

        /**
         * Uses the inherit act rather than newinherit, so the same getter reaches a different
         * action here than in the world classes.
         */
        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.inherit&deviceType=android");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.setinherit&deviceType=android");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("https://apipush.web.twportal.example/?act=push.init");
        }

        @Override
        final Url termsUrl() {
            return BeldelinConf.u("http://www.twportal.example/?act=service.terms&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.getcode");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.twportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.twportal.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.twportal.example/?&act=push.report");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("https://login.web.twportal.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("http://login.web.twportal.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("http://login.web.twportal.example/?act=user.bindemail");
        }

        @Override
        final Url ptTrackingUrl() {
            return BeldelinConf.u("https://pt-tracking.web.gameportal.example/");
        }
    }

    /**
     * Used for "test-sgp". It inherits TestConf's final company, app id, mad, find-password,
     * registration and email getters. It also keeps TestConf's getHost, so userApiUrl stays on the
     * TestConf host while the login getters here use a different one.
     */
    static final class TestSgpConf extends TestConf {
        @Override
        final String getLocale() {
            return "zh-cn";
        }

        @Override
        final String getDomain() {
            return "staging.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "googleplay";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://sgp.staging.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://mcenter.staging.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.staging.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.staging.example/proxy/");
        }

        @Override
        final Url payHistoryUrl() {
            return BeldelinConf.u("http://sgp.staging.example/?act=mobilenew.payhistory&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://sgp.sdk.api.staging.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://sgp.staging.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://sgp.sdk.api.staging.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://sgp.staging.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.lp.staging.example/");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.setinherit&deviceType=android");
        }

        /**
         * Replaces TestConf's inheritance getters with those of this class's own login host, and
         * also adds setInheritAltUrl, which TestConf lacks.
         */
        @Override
        final Url setInheritAltUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.newinherit&deviceType=android");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("http://sgp.login.staging.example/?act=user.getcode");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.staging.example/?act=push.init");
        }

        @Override
        final Url termsUrl() {
            return BeldelinConf.u("http://sgp.staging.example/?act=service.terms&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://sgp.sdk.api.staging.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.publisher.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.publisher.example/?&act=push.report");
        }
    }

    /**
     * Used for "test-en". Unlike TestSgpConf it also overrides getHost, so userApiUrl follows its
     * own login host. It replaces the bind-mobile and mobile-code getters that TestSgpConf leaves
     * to TestConf.
     */
    static final class TestEnConf extends TestConf {
        @Override
        final String getLocale() {
            return "en";
        }

        @Override
        final String getDomain() {
            return "staging.example";
        }

        @Override
        final String getRegionType() {
            return "1";
        }

        @Override
        final String getChannel() {
            return "googleplay";
        }

        /**
         * Overriding is possible because TestConf leaves getHost open. TestSgpConf does not use
         * that option.
         */
        @Override
        final String getHost() {
            return "en.login.staging.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://en.staging.example/?act=mobilenew.main&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://mcenter.staging.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.staging.example/");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("https://payment.staging.example/proxy/");
        }

        @Override
        final Url payHistoryUrl() {
            return BeldelinConf.u("http://en.staging.example/?act=mobilenew.payhistory&deviceType=android");
        }

        @Override
        final Url payInterfaceUrl() {
            return BeldelinConf.u("http://en.sdk.api.staging.example/pay/proxy/payinterface.php");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://en.staging.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://en.sdk.api.staging.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://en.staging.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.lp.staging.example/");
        }

        @Override
        final Url setInheritUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.setinherit&deviceType=android");
        }

        @Override
        final Url setInheritAltUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.setinherit&deviceType=android");
        }

        @Override
        final Url newInheritUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.newinherit&deviceType=android");
        }

        @Override
        final Url newSetInheritUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.newsetinherit&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.getcode");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.staging.example/?act=push.init");
        }

        @Override
        final Url termsUrl() {
            return BeldelinConf.u("http://en.staging.example/?act=service.terms&deviceType=android");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://en.sdk.api.staging.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url phoneConversionAltUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.phoneconversiona&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("http://en.login.staging.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url phoneRulesUrl() {
            return BeldelinConf.u("https://static.gameportal.example/www/v3/phone_rules_js/");
        }

        @Override
        final Url pushInit2Url() {
            return BeldelinConf.u("https://apipush2.web.publisher.example/?act=push.init");
        }

        @Override
        final Url pushReportUrl() {
            return BeldelinConf.u("https://apipush2.web.publisher.example/?&act=push.report");
        }
    }

    /**
     * Used for "test" and as the parent of TestEnConf and TestSgpConf. Company, app id, mad,
     * find-password, registration, real-name, kl-login, secure-binding and email getters are
     * final, so both subclasses share them. Everything else, getHost included, stays open.
     */
    static class TestConf extends BeldelinConf {
        @Override
        String getLocale() {
            return "cn";
        }

        @Override
        final String getCompany() {
            return "TEST";
        }

        @Override
        final String getAppId() {
            return "1000";
        }

        @Override
        String getDomain() {
            return "sandbox.example";
        }

        @Override
        String getRegionType() {
            return "0";
        }

        /**
         * Left open so TestEnConf can replace it. TestSgpConf does not, so "test" and "test-sgp"
         * share this userApiUrl host.
         */
        @Override
        String getHost() {
            return "sdk.api.sandbox.example";
        }

        @Override
        Url phoneLoginUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        Url phoneRegistUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        Url phoneConversionUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://mad.sandbox.example/");
        }

        @Override
        Url mcenterUrl() {
            return BeldelinConf.u("http://mcenter.sandbox.example/");
        }

        @Override
        Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.sandbox.example/");
        }

        @Override
        Url mainUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=mobile.main&deviceType=android");
        }

        @Override
        Url payProxyUrl() {
            return BeldelinConf.u("http://pay.sandbox.example/proxy/");
        }

        @Override
        Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        Url mobileLoginUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=mobile.login&deviceType=android");
        }

        @Override
        Url webPassportUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        Url mobileGoUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=mobile.go&deviceType=android");
        }

        @Override
        Url pushInitUrl() {
            return BeldelinConf.u("http://apipushtest.web.publisher.example/?act=push.init");
        }

        @Override
        Url userCenterUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        Url getMobileCodeUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.getmobilecode&deviceType=android");
        }

        /**
         * Uses the bindaccount act, while the final bindMobileSecureUrl below uses bindmobile on a
         * separate host. Choosing between the two getters changes both the action and the host.
         */
        @Override
        Url bindMobileUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.bindaccount&deviceType=android");
        }

        @Override
        Url landingPageUrl() {
            return BeldelinConf.u("http://m.lp.sandbox.example/");
        }

        @Override
        final Url getRegistMobileCodeUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.getregistmobilecode&deviceType=android");
        }

        @Override
        final Url mobileAccountRegistUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.mobileaccountregist&deviceType=android");
        }

        @Override
        final Url realNameUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.realname&deviceType=android");
        }

        @Override
        final Url klThirdPartyLoginUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.klthirdpartylogin&deviceType=android");
        }

        @Override
        final Url bindMobileSecureUrl() {
            return BeldelinConf.u("https://sdk.api.publisher.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        Url getCodeUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.getcode");
        }

        /**
         * Uses the inherit act. It is open, and both subclasses replace it with their own
         * newinherit addresses.
         */
        @Override
        Url newInheritUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.inherit");
        }

        @Override
        Url setInheritUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.setinherit");
        }

        @Override
        final Url getEmailCodeUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.getemailcode");
        }

        @Override
        final Url bindEmailUrl() {
            return BeldelinConf.u("http://sdk.api.sandbox.example/?act=user.bindemail");
        }
    }

    /**
     * Used for "test-v7". It extends the base directly rather than TestConf, so it shares nothing
     * with the other test classes through code. Every getter is final, and it has no email,
     * inheritance, terms, rules or push2 getters, so those come from the base.
     */
    static final class TestV7Conf extends BeldelinConf {
        @Override
        final String getLocale() {
            return "cn";
        }

        @Override
        final String getCompany() {
            return "TEST";
        }

        @Override
        final String getAppId() {
            return "1000";
        }

        @Override
        final String getDomain() {
            return "sandbox.example";
        }

        @Override
        final String getRegionType() {
            return "0";
        }

        /**
         * Used by userApiUrl, and the same host carries nearly every login, passport and
         * registration getter below.
         */
        @Override
        final String getHost() {
            return "testv7-sdk-api.sandbox.example";
        }

        @Override
        final Url phoneLoginUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.phonelogin&deviceType=android");
        }

        @Override
        final Url phoneRegistUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.phoneregist&deviceType=android");
        }

        @Override
        final Url phoneConversionUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.phoneconversion&v=2.0&deviceType=android");
        }

        @Override
        final Url phoneChangePwdUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.phonechangepwd&v=2.0&deviceType=android");
        }

        @Override
        final Url madUrl() {
            return BeldelinConf.u("http://mad.sandbox.example/");
        }

        @Override
        final Url mcenterUrl() {
            return BeldelinConf.u("http://mcenter.sandbox.example/");
        }

        @Override
        final Url versionApiUrl() {
            return BeldelinConf.u("http://version-api.sandbox.example/");
        }

        @Override
        final Url mainUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=mobile.main&deviceType=android");
        }

        @Override
        final Url payProxyUrl() {
            return BeldelinConf.u("http://pay.sandbox.example/proxy/");
        }

        @Override
        final Url thirdPartyLoginUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.thirdpartylogin&deviceType=android");
        }

        @Override
        final Url mobileLoginUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=mobile.login&deviceType=android");
        }

        @Override
        final Url webPassportUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=webpassport.main&deviceType=android");
        }

        @Override
        final Url mobileGoUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=mobile.go&deviceType=android");
        }

        @Override
        final Url pushInitUrl() {
            return BeldelinConf.u("http://api.push.sandbox.example/?act=push.init");
        }

        @Override
        final Url userCenterUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=usercenter.main&deviceType=android");
        }

        @Override
        final Url findPasswordUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=usercenter.findpassword&deviceType=android");
        }

        @Override
        final Url getMobileCodeUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.getmobilecode&deviceType=android");
        }

        @Override
        final Url bindMobileUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.bindaccount&deviceType=android");
        }

        @Override
        final Url landingPageUrl() {
            return BeldelinConf.u("http://m.lp.sandbox.example/");
        }

        @Override
        final Url getRegistMobileCodeUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.getregistmobilecode&deviceType=android");
        }

        @Override
        final Url mobileAccountRegistUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.mobileaccountregist&deviceType=android");
        }

        @Override
        final Url realNameUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.realname&deviceType=android");
        }

        @Override
        final Url klThirdPartyLoginUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.klthirdpartylogin&deviceType=android");
        }

        @Override
        final Url bindMobileSecureUrl() {
            return BeldelinConf.u("https://testv7-sdk-api.sandbox.example/?act=user.bindmobile&deviceType=android");
        }

        @Override
        final Url getCodeUrl() {
            return BeldelinConf.u("http://testv7-sdk-api.sandbox.example/?act=user.getcode");
        }
    }
}
