/*
 * Supplies the user-interface texts for update, payment, sign-in, registration, password-change,
 * account-binding, mobile-binding and real-name screens, as a mostly English base set plus 18
 * translated sets. BeldelinLang declares one getter per text with its default wording, and each
 * nested subclass overrides the getters it translates, so any getter a subclass leaves alone falls
 * back to the base text. getInstance reads the current code from Beldelin.getLang(), picks the
 * matching subclass, writes the code into the language field and keeps that one object in a static
 * field. Callers fetch a text with a chained call such as getInstance().ok(), and the cached
 * object is replaced on the first call after the code changes. Most literals type their non-ASCII
 * characters directly, while the Vietnamese, Arabic and several European sets use backslash-u
 * escapes.
 */
package com.beldelin.platform.android;

import java.util.Locale;

public class BeldelinLang {
    /**
     * Holds the one language object that getInstance hands out. It starts null, so the first
     * getInstance call always builds an object. Only the latest object is kept, so switching from
     * "de" to "fr" and back to "de" builds three objects in turn rather than reusing the first
     * German one.
     */
    private static BeldelinLang instance = null;

    /**
     * Returns the language object for the code Beldelin.getLang() reports at the moment of the
     * call, so a caller that keeps the returned reference keeps the old language after the code
     * changes; fetching it again picks up the change. Selection is an exact match on the
     * lower-cased code, so region variants such as "de-at" or "pt-br" match no branch and get the
     * English base object. The chosen object's language field is set to the code before it is
     * returned, and the next call compares against that field.
     */
    public static BeldelinLang getInstance() {
        // Lower-casing with Locale.US makes the result independent of the device locale. Under a
        // Turkish default locale a plain toLowerCase() would turn "ID" into a string starting with
        // a dotless i, which would miss the "id" branch; with Locale.US it becomes "id" and
        // selects IndonesianLang. A null code from Beldelin.getLang() throws NullPointerException
        // at this call.
        String lang = Beldelin.getLang().toLowerCase(Locale.US);
        // Cache hit: the stored object is reused only when its language equals the freshly
        // lower-cased code. The test compares the stored code, not the class, so "jp" and "ja"
        // both build a JapaneseLang, yet a switch from "jp" to "ja" still builds a new object,
        // because "jp" does not equal "ja".
        if (instance != null && instance.language.equals(lang))
            return instance;
        // Branches are tested top to bottom and each compares the whole string with equals, so
        // only exact codes match. Several pairs of codes share a class: "tw" and "zh-tw" both give
        // TraditionalChineseLang. The literal is on the left of each equals call, and lang cannot
        // be null here because toLowerCase has already returned it.
        if ("tw".equals(lang) || "zh-tw".equals(lang)) {
            instance = new TraditionalChineseLang();
        } else if("kr".equals(lang) || "ko".equals(lang)) {
            instance= new KoreanLang();
        } else if("jp".equals(lang) || "ja".equals(lang)) {
            instance= new JapaneseLang();
        } else if("vn".equals(lang) || "vi".equals(lang)) {
            instance= new Vietnamese();
        } else if ("cn".equals(lang)) {
            instance = new ChinaLang();
        } else if ("zh-cn".equals(lang)) {
            instance = new SimplifiedChinese();
        } else if ("id".equals(lang)) {
            instance = new IndonesianLang();
        } else if ("th".equals(lang)) {
            instance = new ThaiLang();
        } else if ("de".equals(lang)) { // 德语
            instance = new German();
        } else if ("fr".equals(lang)) { // 法语
            instance = new FrenchLang();
        } else if ("it".equals(lang)) { // 意大利语
            instance = new ItalianLang();
        } else if ("ru".equals(lang)) { // 俄语
            instance = new RussianLang();
        } else if ("tr".equals(lang)) { // 土耳其语
            instance = new TurkishLang();
        } else if ("pt".equals(lang)) { // 葡萄牙语
            instance = new PortugueseLang();
        } else if ("ar".equals(lang)) { // 阿拉伯语
            instance = new ArabicLang();
        } else if ("nl".equals(lang)) { // 荷兰语
            instance = new DutchLang();
        } else if ("es".equals(lang)) { // 西班牙语
            instance = new SpanishLang();
        } else if ("pl".equals(lang)) { // 波兰语
            instance = new PolishLang();
        } else {
            instance = new BeldelinLang();
        }
        // Writes the requested code into the new object. This overwrites the "en" initializer, so
        // even the fallback object carries the code that was asked for, for example "xx". Without
        // this line every object would keep "en", and the cache test above would fail on each call
        // for any code other than "en", building a fresh object every time.
        instance.language = lang;
        // Returns the object just stored in the static field, so the same reference is handed out
        // until the code changes.
        return instance;
    }
    /**
     * Language code this object was built for and the key the cache test in getInstance compares
     * against. The "en" initializer only lasts until getInstance overwrites it. The field is
     * package-private and not final, so code elsewhere in this package could reassign it and
     * thereby change whether the cached object is reused.
     */
    String language = "en";

    /**
     * Each getter below returns a fixed literal and reads no state, so a text depends only on the
     * object's class. A getter added here reaches every language at once in this wording, and
     * stays in this wording for any subclass that does not also override it.
     */
    String getVersionUpdateNote() {
        return "Version Update Note";
    }

    /**
     * All 18 subclasses override this getter, as they do getVersionUpdateNote, getUpdateLabel,
     * getCancelUpdateLabel and getUpdateErrorTitle, so these English update texts are seen only
     * through the base object built for an unmatched code.
     */
    String getExitLabel() {
        return "Exit";
    }

    /**
     * FrenchLang returns the short form "MàJ" here and builds its cancel-update and update-error
     * texts on the same short form.
     */
    String getUpdateLabel() {
        return "Update";
    }

    /**
     * KoreanLang returns the same word here as from its cancel(), while most subclasses spell out
     * a cancel-update phrase; the two remain separate getters, so editing one leaves the other
     * unchanged.
     */
    String getCancelUpdateLabel() {
        return "Cancel Update";
    }

    /**
     * Separate from DOWNLOAD_FAIL_MESSAGE below, which no subclass translates, so any language
     * object can return a translated update-error title alongside the English download-failure
     * text.
     */
    String getUpdateErrorTitle() {
        return "Update Error";
    }

    /**
     * No subclass overrides this getter, so every language object returns this English text. Its
     * upper-case name breaks the get-prefix pattern of the neighbouring getters, so a search for
     * get-prefixed getters will not find it.
     */
    String DOWNLOAD_FAIL_MESSAGE() {
        return "Download failed";
    }

    /**
     * The closing question mark differs by language: TraditionalChineseLang, ChinaLang,
     * JapaneseLang, KoreanLang and ThaiLang end with a full-width one, while SimplifiedChinese and
     * the Latin-script sets use the ASCII character.
     */
    String getClosePaymentPrompt() {
        return "Close the payment page?";
    }

    /**
     * Public, so code outside the package can call it, while most getters here are
     * package-private. All 18 subclasses override it, but in TraditionalChineseLang, ThaiLang and
     * Vietnamese the override is not final, so a subclass of one of those three could still change
     * it.
     */
    public String ok(){
        return "Okay";
    }

    /**
     * Returns the same text as getCancelChangeText and getCancelBindText in the base class, but
     * each is its own getter and subclasses word them separately: ChinaLang returns "取消" here and
     * "取消修改" from getCancelChangeText.
     */
    public String cancel(){
        return "Cancel";
    }

    String getCancelLoginPrompt() {
        return "Are you sure you want to cancel logging in?";
    }

    /**
     * Public, like ok and cancel. The base text runs to two sentences, and subclass lengths range
     * from RussianLang's single short sentence to the long Italian, French and Portuguese ones, so
     * any view that shows it has to allow for wrapping.
     */
    public String notSupport(){
        return "Device does not support this function. Please register or login.";
    }

    /**
     * Public. Most subclasses end this text with three ASCII dots; PortugueseLang, SpanishLang and
     * DutchLang end it with an escape instead, and JapaneseLang with a typed ellipsis character
     * after a lower-case Latin word.
     */
    public String loading(){
        return "Loading...";
    }

    String getNetworkErrorMessage() {
        return "Failed to connect to network.";
    }

    String getSignInCanceledMessage() {
        return "Sign In Canceled";
    }

    String getSignedInMessage() {
        return "Signed in";
    }

    /**
     * getSignInTitle, getSignInButtonText and getSignInHeader return near-identical text in the
     * base ("Sign In", "Sign In", "Sign in") but are separate getters, so a subclass can word each
     * one differently, as ChinaLang does with "账号登录" for the title and "登录" for the button and the
     * header.
     */
    String getSignInTitle() {
        return "Sign In";
    }

    /**
     * Empty in the base. IndonesianLang, JapaneseLang, ArabicLang, SpanishLang and DutchLang do
     * not override it and so return this "", which matches the ten subclasses that override it
     * with "" explicitly; only the three Chinese classes return text from it.
     */
    String getAccountPlaceholder() {
        return "";
    }

    /**
     * All 18 subclasses override this caption, and what it names varies: a username, an account,
     * an e-mail address, or a phone-number, e-mail or username prompt in ChinaLang and ThaiLang.
     * Nothing in this class checks what the user types into the field it labels.
     */
    String getUsernameLabel() {
        return "Username";
    }

    /**
     * Same override pattern as getAccountPlaceholder: five subclasses inherit this "", ten
     * override it with "", and only the three Chinese classes return text.
     */
    String getUsernamePlaceholder() {
        return "";
    }

    /**
     * The base returns "Password" from this getter, from getPasswordFieldLabel and from
     * getBindPasswordLabel. They are separate getters, so a language can word them differently, as
     * KoreanLang does by returning a caption with a 6~20 length range from the other two while
     * this one asks for the password.
     */
    String getPasswordLabel() {
        return "Password";
    }

    /**
     * Same base text as getSignInTitle. Several subclasses, FrenchLang, ItalianLang and
     * RussianLang among them, also return identical text from both, while ThaiLang and ChinaLang
     * word them apart.
     */
    String getSignInButtonText() {
        return "Sign In";
    }

    /**
     * The base returns "Register" from this getter, from getRegisterTitle and from
     * getRegisterHeader. FrenchLang returns the short "Enreg." from the first two and
     * "Enregistrement" from the header, so merging the three getters would lose that difference.
     */
    String getRegisterButtonText() {
        return "Register";
    }

    /**
     * The base returns "Guest Login" from this and from getGuestLoginTitle, but
     * TraditionalChineseLang uses different words for the two ("快速試玩" here, "遊客" for the title),
     * so the getters cannot stand in for each other.
     */
    String getGuestLoginButtonText() {
        return "Guest Login";
    }

    /**
     * KoreanLang is the only subclass that returns "" here; the others return a caption, most of
     * them ending in a colon. A label built from this getter therefore has no text in Korean.
     */
    String getOtherAccountLabel() {
        return "Other Account:";
    }

    String getForgotPasswordText() {
        return "Forgot password";
    }

    /**
     * Overridden by 17 of the 18 subclasses; with the code "cn" this English text is returned,
     * while "zh-cn" returns a Chinese one.
     */
    String getPreviousGoogleAccountText() {
        return "Previous Google Account";
    }

    String getLoginModePrompt() {
        return "Select login mode";
    }

    /**
     * Most subclasses return the bare service name unchanged; TraditionalChineseLang, ChinaLang,
     * SimplifiedChinese, KoreanLang and Vietnamese add a localized login word to it.
     */
    String getFacebookLabel() {
        return "Facebook";
    }

    String getRegisterTitle() {
        return "Register";
    }

    /**
     * The base text differs from getSignInTitle only in capitalisation. KoreanLang returns a
     * longer account-login phrase here than from getSignInTitle.
     */
    String getSignInHeader() {
        return "Sign in";
    }

    /**
     * Empty in the base. TraditionalChineseLang, ChinaLang, SimplifiedChinese, IndonesianLang,
     * JapaneseLang and ThaiLang return the same non-empty word here; the other twelve subclasses
     * return "", four of them (Vietnamese, ArabicLang, SpanishLang and DutchLang) by inheriting
     * this method.
     */
    String getSignInSubtitle() {
        return "";
    }

    String getGuestLoginTitle() {
        return "Guest Login";
    }

    String getRegisterHeader() {
        return "Register";
    }

    /**
     * Empty in the base, and only the three Chinese classes return text here; the other fifteen
     * subclasses return "", with IndonesianLang, JapaneseLang, ArabicLang, SpanishLang and
     * DutchLang inheriting it.
     */
    String getRegisterSubtitle() {
        return "";
    }

    /**
     * All 18 subclasses override this. In several of them, such as TraditionalChineseLang,
     * ChinaLang, SpanishLang and DutchLang, it returns exactly the same text as getUsernameLabel,
     * while KoreanLang asks only for an e-mail address here.
     */
    String getEmailOrUsernameLabel() {
        return "Email/Username";
    }

    /**
     * Same pattern as getAccountPlaceholder: only the three Chinese classes return text, five
     * subclasses inherit this "", and the rest override it with "".
     */
    String getAccountFieldPlaceholder() {
        return "";
    }

    /**
     * In ThaiLang, SpanishLang, DutchLang and ArabicLang this returns the same text as
     * getPasswordLabel; KoreanLang returns its 6~20 length caption instead.
     */
    String getPasswordFieldLabel() {
        return "Password";
    }

    /**
     * Same pattern as getAccountPlaceholder: only the three Chinese classes put text here.
     */
    String getPasswordFieldPlaceholder() {
        return "";
    }

    /**
     * Most subclasses keep an optional marker in parentheses, as the base does;
     * TraditionalChineseLang and SimplifiedChinese instead mark the field as recommended.
     */
    String getOptionalEmailLabel() {
        return "Email (optional)";
    }

    /**
     * German, ItalianLang, FrenchLang, RussianLang and TurkishLang override this and the next two
     * getters with "", so all three agreement texts are empty in those languages, while the other
     * 13 subclasses return text. The base prefix has no trailing space, so joining it directly to
     * getTermsAndPrivacyLabel would run the two words together.
     */
    String getAgreementPrefix() {
        return "I have read and agree to";
    }

    String getTermsAndPrivacyLabel() {
        return "Terms of Service and Privacy Policy";
    }

    String getTermsRequiredMessage() {
        return "Please read and accept the Terms of Service and Privacy Policy first.";
    }

    String getBackButtonText() {
        return "Back";
    }

    /**
     * The base returns "Submit" from this getter, from getSubmitChangeText and from
     * getSubmitBindText. PolishLang returns one identical text from all three, while ChinaLang
     * words them apart ("提交注册", "提交修改", "确定").
     */
    String getSubmitButtonText() {
        return "Submit";
    }

    /**
     * Same base text as getAccountInputLabel, "Account:", with the colon already included. Several
     * subclasses split the two, such as ChinaLang with "当前账号:" here and "用户名:" for the input
     * label.
     */
    String getAccountLabel() {
        return "Account:";
    }

    String getChangeAccountText() {
        return "Change Account";
    }

    /**
     * Ends in three dots in the base and most subclasses; JapaneseLang uses a typed ellipsis
     * character, and PortugueseLang and SpanishLang an escape.
     */
    String getEnteringGameMessage() {
        return "Entering the game...";
    }

    /**
     * getBindAccountText and getBindOfficialAccountMessage are different getters with related base
     * wording ("Bind Account", "Bind an official account"); KoreanLang puts an official-account
     * phrase into this first one.
     */
    String getBindAccountText() {
        return "Bind Account";
    }

    /**
     * KoreanLang and German return the same text from this getter and from
     * getChangeAccountPasswordTitle, while the base keeps a longer title for the latter.
     */
    String getChangePasswordText() {
        return "Change Password";
    }

    /**
     * Declared static, so a call resolves by class rather than through the object getInstance
     * returns, and no subclass can override it: the Java language rejects an instance method of
     * the same signature in a subclass, and a static one would only hide it. No subclass declares
     * one, so every language gets this English text.
     */
    static String getGoogleSignedInMessage() {
        return "You are signed in with Google.";
    }

    /**
     * Static like getGoogleSignedInMessage, so the same holds: it cannot be overridden, and every
     * language gets this English text.
     */
    static String getSignOutText() {
        return "Sign Out";
    }

    String getChangeAccountPasswordTitle() {
        return "Change Account Password";
    }

    /**
     * Empty in the base and in every override except those of the three Chinese classes, which
     * return an old-password word; IndonesianLang, JapaneseLang, ArabicLang, SpanishLang and
     * DutchLang inherit it.
     */
    String getOldPasswordPlaceholder() {
        return "";
    }

    /**
     * All 18 subclasses override this. In the base it is a short caption, while several
     * subclasses, such as ChinaLang and ThaiLang, phrase it as a request to enter the old
     * password.
     */
    String getOldPasswordLabel() {
        return "Old password";
    }

    /**
     * Same pattern as getOldPasswordPlaceholder: only the three Chinese classes return text here.
     */
    String getNewPasswordPlaceholder() {
        return "";
    }

    String getNewPasswordLabel() {
        return "New password";
    }

    /**
     * The base text differs from getConfirmPasswordLabel only by the word new; the two are
     * separate getters, and subclasses translate each on its own.
     */
    String getConfirmNewPasswordLabel() {
        return "Re-enter new password";
    }

    String getCancelChangeText() {
        return "Cancel";
    }

    String getSubmitChangeText() {
        return "Submit";
    }

    String getPasswordChangedMessage() {
        return "Password changed";
    }

    String getBindOfficialAccountMessage() {
        return "Bind an official account";
    }

    /**
     * Empty in the base. Besides the three Chinese classes, PortugueseLang returns non-empty text
     * here and from getBindPasswordPlaceholder; the other overrides return "", and five subclasses
     * inherit this one.
     */
    String getBindAccountPlaceholder() {
        return "";
    }

    /**
     * The base asks only for an "Email"; in ChinaLang, SpanishLang and DutchLang this getter
     * returns a username-or-e-mail caption instead.
     */
    String getEmailLabel() {
        return "Email";
    }

    /**
     * Same override pattern as getBindAccountPlaceholder.
     */
    String getBindPasswordPlaceholder() {
        return "";
    }

    String getBindPasswordLabel() {
        return "Password";
    }

    String getConfirmPasswordLabel() {
        return "Re-enter your password";
    }

    String getCancelBindText() {
        return "Cancel";
    }

    /**
     * In several subclasses, such as SimplifiedChinese, JapaneseLang and SpanishLang, this returns
     * the same text as ok(), while the base says "Submit".
     */
    String getSubmitBindText() {
        return "Submit";
    }

    String getAccountBoundMessage() {
        return "Account bound";
    }

    /**
     * Overridden by every subclass except ChinaLang, so with the code "cn" this English hint is
     * returned.
     */
    String getVerificationCodeHint() {
        return "Please input the verification code";
    }

    /**
     * Public. It returns the short field caption, while getVerificationCodeHint returns the longer
     * prompt; the same 17 subclasses override both.
     */
    public String userCode(){
        return "Verification Code";
    }

    /**
     * This and the mobile-binding getters through getClaimButtonText are not overridden by
     * ArabicLang, PolishLang or DutchLang, so those three languages get these English texts.
     */
    String getBindMobileTitle() {
        return "Bind to Mobile Number";
    }

    /**
     * The base caption ends with a colon, and most subclasses keep one; German returns "Handy-Nr."
     * without a colon, and ThaiLang adds a space after it.
     */
    String getMobileNumberLabel() {
        return "Mobile Number:";
    }

    /**
     * The hint is the bare phrase in the base and in some subclasses, such as IndonesianLang and
     * ThaiLang, but a full request sentence in others, such as KoreanLang and German.
     */
    String getMobileNumberHint() {
        return "Mobile Number";
    }

    String getNextButtonText() {
        return "Next";
    }

    String getInvalidMobileMessage() {
        return "Please fill in the correct number";
    }

    /**
     * No subclass overrides this getter or getEmailInvalidTip, so all 19 language objects return
     * these two English prompts.
     */
    String getMobileNumberEmptyTip() {
        return "Please fill in the mobile number";
    }

    String getEmailInvalidTip() {
        return "Please fill in the correct email";
    }

    String getBindMobileReminder() {
        return "For the security of your account, please bind to mobile number ASAP.";
    }

    String getGuestAccountWarning() {
        return "Your account is guest. Please bind and use new account to login.";
    }

    /**
     * The base text ends with a space after the colon, as do the IndonesianLang and Vietnamese
     * versions; the other overrides end at the colon, so text placed directly after it is spaced
     * only in those languages.
     */
    String getCodeLabel() {
        return "Code: ";
    }

    String getFillInHint() {
        return "Fill in";
    }

    String getAccountInputLabel() {
        return "Account:";
    }

    /**
     * The base returns "Password:" here but "Password" without a colon from getPasswordLabel.
     * ChinaLang and SimplifiedChinese put four spaces between the two characters of this label,
     * and those spaces are part of the returned string.
     */
    String getPasswordInputLabel() {
        return "Password:";
    }

    /**
     * The base "Claim" is a single word, while most subclasses return a longer phrase naming the
     * verification code.
     */
    String getClaimButtonText() {
        return "Claim";
    }

    /**
     * The base class returns Chinese text from this and the next six real-name getters, and
     * ChinaLang overrides them with identical strings. No other subclass overrides them, so every
     * language object returns this same Chinese text.
     */
    String getRealNameAuthTitle() {
        return "实名认证";
    }

    /**
     * These literals type Chinese characters directly, as most of the translated sets do, so the
     * source file must be read with the encoding it was saved in for them to come out intact; the
     * escaped Vietnamese and Arabic sets do not depend on that.
     */
    String getEnterRealNameHint() {
        return "请输入真实姓名";
    }

    String getEnterIdNumberHint() {
        return "请输入身份证号";
    }

    String getNameEmptyMessage() {
        return "姓名不能为空";
    }

    String getInvalidIdNumberMessage() {
        return "请填写正确的身份证号";
    }

    String getLoginFailedRealNameMessage() {
        return "登录失败，需要实名认证";
    }

    /**
     * Contains a \n line break, so the notice spans two lines wherever the view honours newlines.
     * ChinaLang repeats the same literal, so a wording change has to be made in both places to
     * keep them equal.
     */
    String getRealNameRegulationNotice() {
        return "根据《网络游戏管理暂行办法》\n用户需要使用有效身份证件进行实名认证";
    }


    /**
     * Overridden only by KoreanLang, PortugueseLang and SpanishLang; the other fifteen subclasses
     * return this English text.
     */
    String getGoogleSignInText() {
        return "Sign in with Google";
    }

    /**
     * Words are joined by the escape for U+00A0, the Unicode no-break space, so a line breaker
     * that follows the Unicode rules keeps the phrase on one line. German, TurkishLang,
     * PortugueseLang, SpanishLang, FrenchLang and ItalianLang use the same escape; the other
     * subclasses use ordinary spaces or none.
     */
    public String readed() {
        return "I\u00a0have\u00a0read\u00a0and\u00a0understood";
    }

    /**
     * Chosen by "tw" or "zh-tw". Unlike most language classes it is not final, and its public
     * overrides (ok, cancel, notSupport, loading, userCode, readed) are not final either, so a
     * subclass could still replace those six, while each package-private override here is final.
     * It inherits DOWNLOAD_FAIL_MESSAGE, getMobileNumberEmptyTip, getEmailInvalidTip,
     * getGoogleSignInText and the real-name getters.
     */
    static class TraditionalChineseLang extends BeldelinLang {
        @Override
        final String getVersionUpdateNote() {
            return "版本更新提示";
        }

        @Override
        final String getExitLabel() {
            return "退出";
        }

        @Override
        final String getUpdateLabel() {
            return "更新";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "取消更新";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "更新失敗";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "您確定要關閉儲值頁面嗎？";
        }

        /**
         * Not final, so a subclass of TraditionalChineseLang could replace this button text.
         */
        @Override
        public String ok(){
            return "確定";
        }

        @Override
        public String cancel(){
            return "取消";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "你確定要取消登入嗎？";
        }

        @Override
        public String notSupport(){
            return "此設備不支持此功能，請您嘗試註冊登錄";
        }

        @Override
        public String loading(){
            return "加載中...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "聯網失敗，請檢查網絡設置";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "取消登入";
        }

        @Override
        final String getSignedInMessage() {
            return "登入成功";
        }

        @Override
        final String getSignInTitle() {
            return "帳號登入";
        }

        /**
         * With the other placeholder getters in this class it returns real text instead of "",
         * which only the three Chinese classes do.
         */
        @Override
        final String getAccountPlaceholder() {
            return "帳號";
        }

        @Override
        final String getUsernameLabel() {
            return "多個字符或郵箱";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "密碼";
        }

        @Override
        final String getPasswordLabel() {
            return "請輸入密碼";
        }

        @Override
        final String getSignInButtonText() {
            return "登入";
        }

        @Override
        final String getRegisterButtonText() {
            return "註冊帳號";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "快速試玩";
        }

        @Override
        final String getOtherAccountLabel() {
            return "用其他帳號登入:";
        }

        @Override
        final String getForgotPasswordText() {
            return "忘記密碼？";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "舊Google帳號";
        }

        @Override
        final String getLoginModePrompt() {
            return "選擇登入方式";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook 登入";
        }

        @Override
        final String getRegisterTitle() {
            return "註冊";
        }

        @Override
        final String getSignInHeader() {
            return "登入";
        }

        /**
         * One of six subclasses that return a non-empty sign-in subtitle; the other twelve return
         * "".
         */
        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "遊客";
        }

        @Override
        final String getRegisterHeader() {
            return "帳號註冊";
        }

        @Override
        final String getRegisterSubtitle() {
            return "帳號";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "多個字符或郵箱";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "密碼";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "請輸入密碼";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "郵箱";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "郵箱(建議填寫)";
        }

        @Override
        final String getAgreementPrefix() {
            return "已閱讀并同意";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "使用條款和隱私政策";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "請先閱讀並接受我們的使用者協議及保密條款";
        }

        @Override
        final String getBackButtonText() {
            return "返回";
        }

        @Override
        final String getSubmitButtonText() {
            return "提交註冊";
        }

        @Override
        final String getAccountLabel() {
            return "當前帳號:";
        }

        @Override
        final String getChangeAccountText() {
            return "更換帳號";
        }

        @Override
        final String getEnteringGameMessage() {
            return "正在進入遊戲...";
        }

        @Override
        final String getBindAccountText() {
            return "綁定帳號";
        }

        @Override
        final String getChangePasswordText() {
            return "修改密碼";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "修改帳號密碼";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "原密碼";
        }

        @Override
        final String getOldPasswordLabel() {
            return "請輸入原密碼";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "新密碼";
        }

        @Override
        final String getNewPasswordLabel() {
            return "請輸入新密碼";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "請確認新密碼";
        }

        @Override
        final String getCancelChangeText() {
            return "取消修改";
        }

        @Override
        final String getSubmitChangeText() {
            return "提交修改";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "密碼修改成功";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "綁定正式帳號";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "帳號";
        }

        @Override
        final String getEmailLabel() {
            return "請輸入郵箱";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "密碼";
        }

        @Override
        final String getBindPasswordLabel() {
            return "請輸入密碼";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "請確認密碼";
        }

        @Override
        final String getCancelBindText() {
            return "取消";
        }

        @Override
        final String getSubmitBindText() {
            return "確定";
        }

        @Override
        final String getAccountBoundMessage() {
            return "綁定成功";
        }

        @Override
        final String getVerificationCodeHint() {
            return "請輸入驗證碼";
        }

        /**
         * Public and not final, unlike the package-private getters in this class.
         */
        @Override
        public String userCode(){
            return "驗證碼";
        }
        @Override
        final String getBindMobileTitle() {
            return "手機綁定";
        }

        @Override
        final String getMobileNumberLabel() {
            return "手機號:";
        }

        @Override
        final String getMobileNumberHint() {
            return "請輸入手機號";
        }

        @Override
        final String getNextButtonText() {
            return "下一步";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "請輸入合法的手機號";
        }

        @Override
        final String getBindMobileReminder() {
            return "為了您的帳號安全，請盡快綁定手機";
        }

        @Override
        final String getGuestAccountWarning() {
            return "您是試玩帳號，請綁定後用新帳號登入";
        }

        /**
         * Written with 証 here and in getFillInHint and getClaimButtonText, while
         * getVerificationCodeHint and userCode above use 證, so a search for one form will miss the
         * other.
         */
        @Override
        final String getCodeLabel() {
            return "驗証碼:";
        }

        @Override
        final String getFillInHint() {
            return "輸入驗証碼";
        }

        @Override
        final String getAccountInputLabel() {
            return "用戶名:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "密碼:";
        }

        @Override
        final String getClaimButtonText() {
            return "獲取驗証碼";
        }

        /**
         * Returns a short phrase with no spaces, so the no-break joining used by the base text
         * does not arise here.
         */
        @Override
        public String readed() {
            return "我已閱讀";
        }

    }

    /**
     * 中文，含实名认证文案
     */
    final static class ChinaLang extends BeldelinLang {
        /**
         * This class overrides the real-name-authentication texts, which SimplifiedChinese does
         * not. It does not override getPreviousGoogleAccountText, getVerificationCodeHint or
         * userCode, so for those it returns the BeldelinLang versions. Captions here end with a
         * colon, and prompts use full-width punctuation (？ ，).
         */
        @Override
        final String getVersionUpdateNote() {
            return "版本更新提示";
        }

        @Override
        final String getExitLabel() {
           return "退出";
        }

        @Override
        final String getUpdateLabel() {
           return "更新";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "取消更新";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "更新失败";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "您确定要关闭充值页面吗？";
        }

        /**
         * Public and final. ChinaLang itself is final, so no subclass can exist, and the final
         * modifiers on its methods add nothing beyond what the class modifier already prevents.
         */
        @Override
        public final String ok() {
            return "確定";
        }

        @Override
        public final String cancel() {
            return "取消";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "你确定要取消登录吗？";
        }

        @Override
        public final String notSupport() {
            return "此设备不兼容此功能，請您尝试注册登录";
        }

        @Override
        public final String loading() {
            return "加载中...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "联网失败，请检查网络设置";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "取消登录";
        }

        @Override
        final String getSignedInMessage() {
            return "登录成功";
        }

        @Override
        final String getSignInTitle() {
            return "账号登录";
        }

        @Override
        final String getAccountPlaceholder() {
            return "账号:";
        }

        /**
         * Returns exactly the same text as getEmailOrUsernameLabel and getEmailLabel in this
         * class; the three stay separate getters, so each can be changed alone.
         */
        @Override
        final String getUsernameLabel() {
            return "手机号/邮箱/用户名";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "密码:";
        }

        @Override
        final String getPasswordLabel() {
            return "请输入密码";
        }

        @Override
        final String getSignInButtonText() {
            return "登录";
        }

        @Override
        final String getRegisterButtonText() {
            return "注册账号";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "快速试玩";
        }

        @Override
        final String getOtherAccountLabel() {
            return "用其他账号登录:";
        }

        @Override
        final String getForgotPasswordText() {
            return "忘记密码？";
        }

        @Override
        final String getLoginModePrompt() {
            return "选择登录方式";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook 登录";
        }

        @Override
        final String getRegisterTitle() {
            return "注册";
        }

        @Override
        final String getSignInHeader() {
            return "登录";
        }

        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "游客";
        }

        @Override
        final String getRegisterHeader() {
            return "账号注册";
        }

        @Override
        final String getRegisterSubtitle() {
            return "账号:";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "手机号/邮箱/用户名";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "密码:";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "请输入密码";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "手机:";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "手机号码";
        }

        @Override
        final String getAgreementPrefix() {
            return "已阅读并同意";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "使用条款和隐私政策";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "请先阅读并接受我们的使用者协议及保密条款";
        }

        @Override
        final String getBackButtonText() {
            return "返回";
        }

        @Override
        final String getSubmitButtonText() {
            return "提交注册";
        }

        @Override
        final String getAccountLabel() {
            return "当前账号:";
        }

        @Override
        final String getChangeAccountText() {
            return "更换账号";
        }

        @Override
        final String getEnteringGameMessage() {
            return "正在进入游戏...";
        }

        @Override
        final String getBindAccountText() {
            return "绑定账号";
        }

        @Override
        final String getChangePasswordText() {
            return "修改密码";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "修改账号密码";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "原密码:";
        }

        @Override
        final String getOldPasswordLabel() {
            return "请输入原密码";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "新密码:";
        }

        @Override
        final String getNewPasswordLabel() {
            return "请输入新密码";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "请确认新密码";
        }

        @Override
        final String getCancelChangeText() {
            return "取消修改";
        }

        @Override
        final String getSubmitChangeText() {
            return "提交修改";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "密码修改成功";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "绑定正式账号";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "账号:";
        }

        @Override
        final String getEmailLabel() {
            return "手机号/邮箱/用户名";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "密码:";
        }

        @Override
        final String getBindPasswordLabel() {
            return "请输入密码";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "请确认密码";
        }

        @Override
        final String getCancelBindText() {
            return "取消";
        }

        @Override
        final String getSubmitBindText() {
            return "确定";
        }

        @Override
        final String getAccountBoundMessage() {
            return "绑定成功";
        }

        @Override
        final String getBindMobileTitle() {
            return "手机绑定";
        }

        @Override
        final String getMobileNumberLabel() {
            return "手机号:";
        }

        @Override
        final String getMobileNumberHint() {
            return "请输入手机号";
        }

        @Override
        final String getNextButtonText() {
            return "下一步";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "请输入合法的手机号";
        }

        @Override
        final String getBindMobileReminder() {
            return "为了您的账号安全，请尽快绑定手机";
        }

        @Override
        final String getGuestAccountWarning() {
            return "您是试玩账号，请绑定后用新账号登录";
        }

        @Override
        final String getCodeLabel() {
            return "验证码:";
        }

        @Override
        final String getFillInHint() {
            return "输入验证码";
        }

        @Override
        final String getAccountInputLabel() {
            return "用户名:";
        }

        @Override
        final String getPasswordInputLabel() {
            // The four spaces inside this label are part of the returned string, so it is wider
            // than "密码:" would be.
            return "密    码:";
        }

        @Override
        final String getClaimButtonText() {
            return "获取验证码";
        }


        @Override
        public final String readed() {
            return "我已阅读";
        }

        /**
         * From this getter down, ChinaLang repeats the base real-name strings exactly, so a
         * real-name wording change needs the same edit here and in BeldelinLang or the two will
         * differ.
         */
        @Override
        final String getRealNameAuthTitle() {
            return "实名认证";
        }

        /**
         * The real-name texts from here down exist only in ChinaLang. A SimplifiedChinese object
         * returns the BeldelinLang versions.
         */
        @Override
        final String getEnterRealNameHint() {
            return "请输入真实姓名";
        }

        @Override
        final String getEnterIdNumberHint() {
            return "请输入身份证号";
        }

        @Override
        final String getNameEmptyMessage() {
            return "姓名不能为空";
        }

        @Override
        final String getInvalidIdNumberMessage() {
            return "请填写正确的身份证号";
        }

        @Override
        final String getRealNameRegulationNotice() {
            // Same two-line text with an embedded \n as the base version.
            return "根据《网络游戏管理暂行办法》\n用户需要使用有效身份证件进行实名认证";
        }

        @Override
        final String getLoginFailedRealNameMessage() {
            return "登录失败，需要实名认证";
        }
    }

    /**
     * 简体中文
     */
    final static class SimplifiedChinese extends BeldelinLang {
        /**
         * This class does not override the real-name-authentication texts, so calls to them return
         * the BeldelinLang versions. It adds getPreviousGoogleAccountText, getVerificationCodeHint
         * and userCode, which ChinaLang lacks. Most login, register, change-password and bind
         * captions drop the trailing colon that ChinaLang uses, and prompts use half-width
         * punctuation.
         */
        @Override
        final String getVersionUpdateNote() {
            return "版本更新提示";
        }

        @Override
        final String getExitLabel() {
            return "退出";
        }

        @Override
        final String getUpdateLabel() {
            return "更新";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "取消更新";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "更新失败";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "您确定要关闭储值页面吗?";
        }

        /**
         * Final in a final class. Its text "确定" is returned by getSubmitBindText in this class as
         * well.
         */
        @Override
        public final String ok() {
            return "确定";
        }

        @Override
        public final String cancel() {
            return "取消";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "你确定要取消登录吗?";
        }

        @Override
        public final String notSupport() {
            return "此设备不支持此功能,请您尝试注册登录";
        }

        @Override
        public final String loading() {
            return "加载\u200b\u200b中...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "联网失败,请检查网络设置";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "取消登录";
        }

        @Override
        final String getSignedInMessage() {
            return "登录成功";
        }

        @Override
        final String getSignInTitle() {
            // SimplifiedChinese writes the account word as 帐号 in most getters where ChinaLang
            // writes 账号, while its getPreviousGoogleAccountText, getBindMobileReminder and
            // getGuestAccountWarning use 账号, so a text search for one form misses the other.
            return "帐号登录";
        }

        @Override
        final String getAccountPlaceholder() {
            return "帐号";
        }

        @Override
        final String getUsernameLabel() {
            return "多个字符或邮箱";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "密码";
        }

        @Override
        final String getPasswordLabel() {
            return "请输入密码";
        }

        @Override
        final String getSignInButtonText() {
            return "登录";
        }

        @Override
        final String getRegisterButtonText() {
            return "注册帐号";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "快速试玩";
        }

        @Override
        final String getOtherAccountLabel() {
            return "用其他帐号登录:";
        }

        @Override
        final String getForgotPasswordText() {
            return "忘记密码?";
        }

        /**
         * Only this class overrides this text. ChinaLang returns the BeldelinLang version.
         */
        @Override
        final String getPreviousGoogleAccountText() {
            return "旧Google账号";
        }

        @Override
        final String getLoginModePrompt() {
            return "选择登录方式";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook登录";
        }

        @Override
        final String getRegisterTitle() {
            return "注册";
        }

        @Override
        final String getSignInHeader() {
            return "登录";
        }

        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "游客";
        }

        @Override
        final String getRegisterHeader() {
            return "帐号注册";
        }

        @Override
        final String getRegisterSubtitle() {
            return "帐号";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "多个字符或邮箱";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "密码";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "请输入密码";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "邮箱";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "邮箱(建议填写)";
        }

        @Override
        final String getAgreementPrefix() {
            return "已阅读并同意";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "使用条款和隐私政策";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "请先阅读并接受我们的使用者协议及保密条款";
        }

        @Override
        final String getBackButtonText() {
            return "返回";
        }

        @Override
        final String getSubmitButtonText() {
            return "提交注册";
        }

        @Override
        final String getAccountLabel() {
            return "当前帐号:";
        }

        @Override
        final String getChangeAccountText() {
            return "更换帐号";
        }

        @Override
        final String getEnteringGameMessage() {
            return "正在进入游戏...";
        }

        @Override
        final String getBindAccountText() {
            return "绑定帐号";
        }

        @Override
        final String getChangePasswordText() {
            return "修改密码";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "修改帐号密码";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "原密码";
        }

        @Override
        final String getOldPasswordLabel() {
            return "请输入原密码";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "新密码";
        }

        @Override
        final String getNewPasswordLabel() {
            return "请输入新密码";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "请确认新密码";
        }

        @Override
        final String getCancelChangeText() {
            return "取消修改";
        }

        @Override
        final String getSubmitChangeText() {
            return "提交修改";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "密码修改成功";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "绑定正式帐号";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "帐号";
        }

        @Override
        final String getEmailLabel() {
            return "请输入邮箱";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "密码";
        }

        @Override
        final String getBindPasswordLabel() {
            return "请输入密码";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "请确认密码";
        }

        @Override
        final String getCancelBindText() {
            return "取消";
        }

        @Override
        final String getSubmitBindText() {
            return "确定";
        }

        @Override
        final String getAccountBoundMessage() {
            return "绑定成功";
        }

        @Override
        final String getVerificationCodeHint() {
            return "请输入验证码";
        }

        /**
         * Public, and only SimplifiedChinese overrides it, so under ChinaLang it returns the
         * BeldelinLang text.
         */
        @Override
        public final String userCode() {
            return "验证码";
        }

        @Override
        final String getBindMobileTitle() {
            return "手机绑定";
        }

        @Override
        final String getMobileNumberLabel() {
            return "手机号:";
        }

        @Override
        final String getMobileNumberHint() {
            return "请输入手机号";
        }

        @Override
        final String getNextButtonText() {
            return "下一步";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "请输入合法的手机号";
        }

        @Override
        final String getBindMobileReminder() {
            return "为了您的账号安全，请尽快绑定手机";
        }

        @Override
        final String getGuestAccountWarning() {
            return "您是试玩账号，请绑定后用新账号登录";
        }

        @Override
        final String getCodeLabel() {
            return "验证码:";
        }

        @Override
        final String getFillInHint() {
            return "输入验证码";
        }

        @Override
        final String getAccountInputLabel() {
            return "用户名:";
        }

        @Override
        final String getPasswordInputLabel() {
            // Same padded label as in ChinaLang, with four spaces between the two characters.
            return "密    码:";
        }

        @Override
        final String getClaimButtonText() {
            return "获取验证码";
        }


        @Override
        public final String readed() {
            return "我已阅读";
        }
    }

    /**
     * Indonesian UI text. Every method returns a constant and keeps no state, so one object can be
     * shared across threads. As a static nested class it holds no reference to an enclosing
     * BeldelinLang, and being final, its strings cannot be replaced by a further subclass.
     */
    static final class IndonesianLang extends BeldelinLang {
        /**
         * Chosen only by "id". It does not override the nine placeholder and register-subtitle
         * getters that return "" in the base, nor DOWNLOAD_FAIL_MESSAGE, getGoogleSignInText or
         * the real-name getters, so those come from BeldelinLang; it does override
         * getSignInSubtitle.
         */
        @Override
        final String getVersionUpdateNote() {
            return "Catatan pembaruan";
        }

        @Override
        final String getExitLabel() {
            return "Keluar";
        }

        @Override
        final String getUpdateLabel() {
            return "Perbarui";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "Batal perbarui";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "Perbarui salah";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "Tutup halaman isi ulang?";
        }

        @Override
        public final String ok() {
            return "Ok";
        }

        @Override
        public final String cancel() {
            return "Batal";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "Anda yakin mau membatalkan login?";
        }

        @Override
        public final String notSupport() {
            return "Perangkat ini tidak mendukung fitur ini, silahkan Anda mencoba registrasi login";
        }

        @Override
        public final String loading() {
            return "Memuat...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "Gagal menyambung jaringan";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "Batal login";
        }

        @Override
        final String getSignedInMessage() {
            return "Sudah login";
        }

        @Override
        final String getSignInTitle() {
            return "Login";
        }

        /**
         * Returns the same word here as from getAccountLabel and getAccountInputLabel minus the
         * colon; each is still a separate getter.
         */
        @Override
        final String getUsernameLabel() {
            return "Akun";
        }

        @Override
        final String getPasswordLabel() {
            return "Kata sandi";
        }

        @Override
        final String getSignInButtonText() {
            return "Login";
        }

        @Override
        final String getRegisterButtonText() {
            return "Registrasi";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "Tamu login";
        }

        @Override
        final String getOtherAccountLabel() {
            return "Akun lain:";
        }

        @Override
        final String getForgotPasswordText() {
            return "Lupa kata sandi?";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "Sebelumnya Google Akun";
        }

        @Override
        final String getLoginModePrompt() {
            return "Memilih cara login";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook";
        }

        @Override
        final String getRegisterTitle() {
            return "Registrasi";
        }

        @Override
        final String getSignInHeader() {
            return "Login";
        }

        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "Tamu login";
        }

        @Override
        final String getRegisterHeader() {
            return "Registrasi";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "Email/akun";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "Kata sandi";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "Email (pilihan)";
        }

        @Override
        final String getAgreementPrefix() {
            return "Telah membaca dan setuju";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "Syarat layanan dan kebijakan privasi";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "Silahkan membaca dan menyetujui syarat layanan dan kebijakan privasi";
        }

        @Override
        final String getBackButtonText() {
            return "Kembali";
        }

        @Override
        final String getSubmitButtonText() {
            return "Kirim";
        }

        @Override
        final String getAccountLabel() {
            return "Akun:";
        }

        @Override
        final String getChangeAccountText() {
            return "Ganti akun";
        }

        @Override
        final String getEnteringGameMessage() {
            return "Memasuki game...";
        }

        @Override
        final String getBindAccountText() {
            return "Mengikat akun";
        }

        @Override
        final String getChangePasswordText() {
            return "Ganti kata sandi";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "Ganti kata sandi akun";
        }

        @Override
        final String getOldPasswordLabel() {
            return "Kata sandi awal";
        }

        @Override
        final String getNewPasswordLabel() {
            return "Silahkan masukkan kata sandi baru";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "Masukkan lagi kata sandi baru";
        }

        @Override
        final String getCancelChangeText() {
            return "Batal";
        }

        @Override
        final String getSubmitChangeText() {
            return "Kirim";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "Kata sandi ganti";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "Bind Akun Resmi";
        }

        @Override
        final String getEmailLabel() {
            return "Email";
        }

        @Override
        final String getBindPasswordLabel() {
            return "Kata sandi";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "Masukkan lagi kata sandi";
        }

        @Override
        final String getCancelBindText() {
            return "Batal";
        }

        @Override
        final String getSubmitBindText() {
            return "Kirim";
        }

        @Override
        final String getAccountBoundMessage() {
            return "Akun terikat";
        }

        @Override
        final String getVerificationCodeHint() {
            return "Silakan masukkan kode verifikasi";
        }

        @Override
        public final String userCode() {
            return "Kode verifikasi";
        }

        @Override
        final String getBindMobileTitle() {
            return "Bind ke Nomor HP";
        }

        @Override
        final String getMobileNumberLabel() {
            return "Nomor HP:";
        }

        @Override
        final String getMobileNumberHint() {
            return "Nomor HP";
        }

        @Override
        final String getNextButtonText() {
            return "Selanjutnya";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "Silahkan masukan Nomor yang benar";
        }

        @Override
        final String getBindMobileReminder() {
            return "Untuk keamanan akunmu, silahkan bind ke Nomor HP Secepatnya.";
        }

        @Override
        final String getGuestAccountWarning() {
            return "Akun mu adalah Akun Tamu. Silahkan bind dan gunakan akun baru untuk login.";
        }

        /**
         * Keeps the trailing space after the colon, as the base text does.
         */
        @Override
        final String getCodeLabel() {
            return "Kode: ";
        }

        @Override
        final String getFillInHint() {
            return "Isi disini";
        }

        @Override
        final String getAccountInputLabel() {
            return "Akun:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "Password:";
        }

        @Override
        final String getClaimButtonText() {
            return "Klaim";
        }

        /**
         * Uses ordinary spaces between words, unlike the no-break spaces in the base text, so the
         * phrase can wrap between words.
         */
        @Override
        public final String readed() {
            return "Aku sudah membaca dan memahaminya";
        }
    }

    /**
     * Chosen by "jp" or "ja". Like IndonesianLang it inherits the nine empty placeholder and
     * register-subtitle getters, so those return "" here too, but it overrides getSignInSubtitle
     * with a non-empty word.
     */
    static final class JapaneseLang extends BeldelinLang {
        @Override
        final String getVersionUpdateNote() {
            return "バージョン更新のお知らせ";
        }

        @Override
        final String getExitLabel() {
            return "ログアウト";
        }

        @Override
        final String getUpdateLabel() {
            return "更新";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "更新取消し";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "更新失敗";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "購入画面を閉じますか？";
        }

        @Override
        public final String ok() {
            return "確定";
        }

        @Override
        public final String cancel() {
            return "取消";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "ログインを取消しますか？";
        }

        @Override
        public final String notSupport() {
            return "この端末は当機能を使用できません。登録かログインして下さい";
        }

        @Override
        public final String loading() {
            return "loading…";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "接続に失敗。ネットワーク設定を確認して下さい";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "ログインを取消し";
        }

        @Override
        final String getSignedInMessage() {
            return "ログイン成功";
        }

        @Override
        final String getSignInTitle() {
            return "ログイン";
        }

        @Override
        final String getUsernameLabel() {
            return "ユーザー名";
        }

        @Override
        final String getPasswordLabel() {
            return "パスワード";
        }

        @Override
        final String getSignInButtonText() {
            return "ログイン";
        }

        @Override
        final String getRegisterButtonText() {
            return "新規登録";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "ゲスト";
        }

        @Override
        final String getOtherAccountLabel() {
            return "他のアカウント:";
        }

        @Override
        final String getForgotPasswordText() {
            return "パスワードを忘れた場合";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "前のGoogleアカウント";
        }

        @Override
        final String getLoginModePrompt() {
            return "ログイン方式を選ぶ";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook";
        }

        @Override
        final String getRegisterTitle() {
            return "登録";
        }

        @Override
        final String getSignInHeader() {
            return "ログイン";
        }

        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "ゲスト";
        }

        @Override
        final String getRegisterHeader() {
            return "新規登録";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "メールアドレスを入力して下さい";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "パスワードを入力して下さい";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "メールを入力して下さい";
        }

        @Override
        final String getAgreementPrefix() {
            return "同意する";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "利用規約とプライバシーポリシー";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "利用規約とプライバシーポリシーを読んだ上、同意する";
        }

        @Override
        final String getBackButtonText() {
            return "戻る";
        }

        @Override
        final String getSubmitButtonText() {
            return "確定";
        }

        /**
         * Ends with an ASCII colon, as do the other caption getters in this class.
         */
        @Override
        final String getAccountLabel() {
            return "現在のアカウント:";
        }

        @Override
        final String getChangeAccountText() {
            return "アカウント変更";
        }

        @Override
        final String getEnteringGameMessage() {
            return "ログイン中…";
        }

        @Override
        final String getBindAccountText() {
            return "アカウントを関連付け";
        }

        @Override
        final String getChangePasswordText() {
            return "パスワード変更";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "アカウントパスワード変更";
        }

        @Override
        final String getOldPasswordLabel() {
            return "元のパスワード";
        }

        @Override
        final String getNewPasswordLabel() {
            return "新しいパスワード";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "新しいパスワードを確認";
        }

        @Override
        final String getCancelChangeText() {
            return "変更を取消し";
        }

        @Override
        final String getSubmitChangeText() {
            return "変更する";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "パスワードの変更に成功";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "正式アカウントに関連付け";
        }

        @Override
        final String getEmailLabel() {
            return "Email";
        }

        @Override
        final String getBindPasswordLabel() {
            return "パスワード";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "パスワードを確認して下さい";
        }

        @Override
        final String getCancelBindText() {
            return "取消し";
        }

        @Override
        final String getSubmitBindText() {
            return "確定";
        }

        @Override
        final String getAccountBoundMessage() {
            return "関連付けに成功";
        }

        @Override
        final String getVerificationCodeHint() {
            return "認証コードを入力して下さい";
        }

        @Override
        public final String userCode() {
            return "認証コード";
        }

        @Override
        final String getBindMobileTitle() {
            return "スマホ連携";
        }

        @Override
        final String getMobileNumberLabel() {
            return "電話番号:";
        }

        @Override
        final String getMobileNumberHint() {
            return "電話番号を入力";
        }

        @Override
        final String getNextButtonText() {
            return "次へ";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "正確な番号を入力して下さい";
        }

        @Override
        final String getBindMobileReminder() {
            return "アカウントの安全を守る為、スマホを連携して下さい";
        }

        @Override
        final String getGuestAccountWarning() {
            return "ゲストアカウントです、連携後は新アカウントでログインして下さい";
        }

        @Override
        final String getCodeLabel() {
            return "認証コード:";
        }

        @Override
        final String getFillInHint() {
            return "認証コードを入力";
        }

        @Override
        final String getAccountInputLabel() {
            return "ユーザー名:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "パスワード:";
        }

        @Override
        final String getClaimButtonText() {
            return "認証コード取得";
        }

        /**
         * A short phrase with no spaces, so line-breaking characters are not needed here.
         */
        @Override
        public final String readed() {
            return "読みました";
        }
    }

    /**
     * Korean-language strings for update, sign-in, registration, password, binding and mobile prompts.
     */
    static final class KoreanLang extends BeldelinLang {

        /**
         * Chosen by "kr" or "ko". Unlike JapaneseLang and IndonesianLang it overrides each
         * placeholder and subtitle getter explicitly with "", which gives the same result as
         * inheriting them; it is also one of three subclasses that override getGoogleSignInText.
         */
        @Override
        final String getVersionUpdateNote() {
            return "버전 업데이트 알림";
        }

        @Override
        final String getExitLabel() {
            return "나가기";
        }

        @Override
        final String getUpdateLabel() {
            return "업데이트";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "취소";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "업데이트 실패";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "충전 페이지를 종료하시겠습니까？";
        }

        /**
         * Only ok, cancel, notSupport, loading, userCode and readed are public. The other getters
         * are package-private and can be called only from within com.beldelin.platform.android.
         */
        @Override
        public final String ok() {
            return "확인";
        }

        @Override
        public final String cancel() {
            return "취소";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "당신은 로그인을 취소 하시겠습니까?";
        }

        @Override
        public final String notSupport() {
            return "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        }

        @Override
        public final String loading() {
            return "로드 중...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "연결 네트워크 장애";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "취소하였습니다";
        }

        @Override
        final String getSignedInMessage() {
            return "성공 로그인";
        }

        @Override
        final String getSignInTitle() {
            return "로그인";
        }

        @Override
        final String getAccountPlaceholder() {
            return "";
        }

        @Override
        final String getUsernameLabel() {
            return "GameArk 계정 입력";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "";
        }

        @Override
        final String getPasswordLabel() {
            return "비밀번호 입력";
        }

        @Override
        final String getSignInButtonText() {
            return "로그인";
        }

        @Override
        final String getRegisterButtonText() {
            return "가입";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "게스트";
        }

        /**
         * The only empty other-account caption among the subclasses, so a label built from it has
         * no text in Korean.
         */
        @Override
        final String getOtherAccountLabel() {
            return "";
        }

        @Override
        final String getForgotPasswordText() {
            return "비밀번호를 잊으셨나요?";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "이전 Google 계정";
        }

        @Override
        final String getLoginModePrompt() {
            return "로그인 방식 선택";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook계정 로그인";
        }

        @Override
        final String getRegisterTitle() {
            return "가입";
        }

        @Override
        final String getSignInHeader() {
            return "계정 로그인";
        }

        @Override
        final String getSignInSubtitle() {
            return "";
        }

        @Override
        final String getGuestLoginTitle() {
            return "게스트";
        }

        @Override
        final String getRegisterHeader() {
            return "가입";
        }

        @Override
        final String getRegisterSubtitle() {
            return "";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "메일 주소";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "";
        }

        /**
         * Here and in getBindPasswordLabel the caption states a 6~20 length range; nothing in this
         * class enforces that range.
         */
        @Override
        final String getPasswordFieldLabel() {
            return "6~20자리 영문 또는 숫자";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "메일주소(선택)";
        }

        @Override
        final String getAgreementPrefix() {
            return "동의합니다";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "이용약관 및 개인정보취급방침";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "이용약관 및 개인정보취급방침에 동의 해주세요";
        }

        @Override
        final String getBackButtonText() {
            return "뒤로";
        }

        @Override
        final String getSubmitButtonText() {
            return "완료";
        }

        @Override
        final String getAccountLabel() {
            return "현재 계정:";
        }

        @Override
        final String getChangeAccountText() {
            return "계정 전환";
        }

        @Override
        final String getEnteringGameMessage() {
            return "게임 시작...";
        }

        @Override
        final String getBindAccountText() {
            return "정식 계정 연동";
        }

        @Override
        final String getChangePasswordText() {
            return "비밀번호 변경";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "비밀번호 변경";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getOldPasswordLabel() {
            return "기존 비밀번호";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getNewPasswordLabel() {
            return "신규 비밀번호";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "비밀번호 확인";
        }

        @Override
        final String getCancelChangeText() {
            return "취소";
        }

        @Override
        final String getSubmitChangeText() {
            return "완료";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "비밀번호 변경 성공";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "계정 귀속";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "";
        }

        @Override
        final String getEmailLabel() {
            return "이메일 주소 입력";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getBindPasswordLabel() {
            return "6~20자리 영문 또는 숫자";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "비밀번호 확인";
        }

        @Override
        final String getCancelBindText() {
            return "취소";
        }

        @Override
        final String getSubmitBindText() {
            return "완료";
        }

        @Override
        final String getAccountBoundMessage() {
            return "바운드 계정 성공";
        }

        @Override
        final String getVerificationCodeHint() {
            return "인증코드를 입력해 주세요";
        }

        @Override
        public final String userCode() {
            return "인증코드";
        }

        @Override
        final String getBindMobileTitle() {
            return "휴대전화 연동";
        }

        @Override
        final String getMobileNumberLabel() {
            return "휴대전화 번호:";
        }

        @Override
        final String getMobileNumberHint() {
            return "휴대전화 번호를 입력하세요.";
        }

        @Override
        final String getNextButtonText() {
            return "다음";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "정확한 휴대전화 번호를 입력하세요.";
        }

        @Override
        final String getBindMobileReminder() {
            return "계정 안전을 위해 휴대전화 연동하세요.";
        }

        @Override
        final String getGuestAccountWarning() {
            return "개스트 계정을 이용하고 있습니다.  연동하시고 새계정으로 로그인하세요.";
        }

        @Override
        final String getCodeLabel() {
            return "인증 코드:";
        }

        @Override
        final String getFillInHint() {
            return "인증 코드를 입력하세요.";
        }

        @Override
        final String getAccountInputLabel() {
            return "유저 이름:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "비밀 번호:";
        }

        @Override
        final String getClaimButtonText() {
            return "인증 코드 받기";
        }

        @Override
        public final String readed() {
            return "상기 내용을 읽었고 이해했습니다";
        }

        /**
         * One of the three overrides of this getter, alongside PortugueseLang and SpanishLang.
         */
        @Override
        final String getGoogleSignInText() {
            return "Google 계정 로그인";
        }
    }

    // Supplies the Thai interface texts.
    static class ThaiLang extends BeldelinLang {

        /**
         * Chosen only by "th". The class is not final, and its public overrides ok, cancel,
         * notSupport, loading, userCode and readed are not final, so a subclass of ThaiLang could
         * replace those six; the package-private overrides are final.
         */
        @Override
        final String getVersionUpdateNote() {
            return "แสดงอัพเดทแพทช์";
        }

        @Override
        final String getExitLabel() {
            return "ออก";
        }

        @Override
        final String getUpdateLabel() {
            return "อัพเดท";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "ยกเลิกอัพเดท";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "อัพเดทล้มเหลว";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
        }

        @Override
        public String ok() {
            return "ตกลง";
        }

        @Override
        public String cancel() {
            return "ยกเลิก";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "คุณแน่ใจหรือว่าต้องการที่จะยกเลิกการเข้าสู่ระบบ?";
        }

        @Override
        public String notSupport() {
            return "อุปกรณ์นี้ไม่สามารถทำงานร่วมกับฟังก์ชั่นการสาธิตคุณพยายามเข้าสู่ระบบสมัคร";
        }

        @Override
        public String loading() {
            return "กำลังโหลด...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "การเชื่อมต่อเครือข่ายล้มเหลว";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "ยกเลิกการล็อกอิน";
        }

        @Override
        final String getSignedInMessage() {
            return "ล็อกอินสำเร็จ";
        }

        @Override
        final String getSignInTitle() {
            return "ไอดีล็อกอิน";
        }

        /**
         * Overrides with "" explicitly, so the result matches the base even though the method is
         * declared here.
         */
        @Override
        final String getAccountPlaceholder() {
            return "";
        }

        @Override
        final String getUsernameLabel() {
            return "หมายเลขโทรศัพท์/อีเมล์/ชื่อไอดี";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "";
        }

        @Override
        final String getPasswordLabel() {
            return "โปรดใส่รหัสผ่าน";
        }

        @Override
        final String getSignInButtonText() {
            return "ล็อกอิน";
        }

        @Override
        final String getRegisterButtonText() {
            return "สมัครไอดี";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "ทดลองเล่น";
        }

        @Override
        final String getOtherAccountLabel() {
            return "ใช้ไอดีอื่นล็อกอิน:";
        }

        @Override
        final String getForgotPasswordText() {
            return "ลืมรหัสผ่าน?";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "บัญชี Google ก่อนหน้า";
        }

        @Override
        final String getLoginModePrompt() {
            return "เลือกรูปแบบล็อกอิน";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook";
        }

        @Override
        final String getRegisterTitle() {
            return "สมัครไอดี";
        }

        @Override
        final String getSignInHeader() {
            return "ล็อกอิน";
        }

        @Override
        final String getSignInSubtitle() {
            return "Yahoo";
        }

        @Override
        final String getGuestLoginTitle() {
            return "ทดลองเล่น";
        }

        @Override
        final String getRegisterHeader() {
            return "สมัครไอดี";
        }

        @Override
        final String getRegisterSubtitle() {
            return "";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "เลขโทรศัพท์/อีเมล์/ชื่อไอดี";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "โปรดใส่รหัสผ่าน";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "E-mail(สามารถขอเปลี่ยนรหัสผ่านได้)";
        }

        @Override
        final String getAgreementPrefix() {
            return "อ่านและตกลง";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "ข้อตกลงการให้บริการและนโยบายความเป็นส่วนตัว";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "โปรดอ่านและยอมรับข้อตกลงการให้บริการและนโยบายความเป็นส่วนตัวก่อน";
        }

        @Override
        final String getBackButtonText() {
            return "ย้อนกลับ";
        }

        @Override
        final String getSubmitButtonText() {
            return "ยืนยันสมัคร";
        }

        @Override
        final String getAccountLabel() {
            return "ไอดีปัจจุบัน:";
        }

        @Override
        final String getChangeAccountText() {
            return "เปลี่ยนไอดี";
        }

        @Override
        final String getEnteringGameMessage() {
            return "กำลังเข้าเกมส์...";
        }

        @Override
        final String getBindAccountText() {
            return "ผูกมัดไอดี";
        }

        @Override
        final String getChangePasswordText() {
            return "แก้ไขรหัสผ่าน";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "แก้ไขรหัสผ่านไอดี";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getOldPasswordLabel() {
            return "โปรดใส่รหัสผ่านเดิม";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getNewPasswordLabel() {
            return "โปรดใส่รหัสผ่านใหม่";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "โปรดยืนยันรหัสผ่าน";
        }

        @Override
        final String getCancelChangeText() {
            return "ยกเลิกแก้ไข";
        }

        @Override
        final String getSubmitChangeText() {
            return "ยืนยันการแก้ไข";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "แก้ไขรหัสผ่านสำเร็จ";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "ผูกมัดบัญชีทางการ";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "";
        }

        @Override
        final String getEmailLabel() {
            return "อีเมล์";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getBindPasswordLabel() {
            return "โปรดใส่รหัสผ่าน";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "โปรดยืนยันรหัสผ่าน";
        }

        @Override
        final String getCancelBindText() {
            return "ยกเลิก";
        }

        @Override
        final String getSubmitBindText() {
            return "ยืนยัน";
        }

        @Override
        final String getAccountBoundMessage() {
            return "ผูกมัดสำเร็จ";
        }

        @Override
        final String getVerificationCodeHint() {
            return "โปรดกรอกรหัสยืนยัน";
        }

        @Override
        public String userCode() {
            return "รหัสยืนยัน";
        }

        @Override
        final String getBindMobileTitle() {
            return "ผูกเบอร์";
        }

        /**
         * The returned text ends with a space after the colon.
         */
        @Override
        final String getMobileNumberLabel() {
            return "เบอร์โทร: ";
        }

        @Override
        final String getMobileNumberHint() {
            return "เบอร์โทร";
        }

        @Override
        final String getNextButtonText() {
            return "ต่อไป";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "โปรดกรอกหมายเลขโทรศัพท์ที่ถูกต้อง";
        }

        @Override
        final String getBindMobileReminder() {
            return "เพื่อความปลอดภัยของบัญชีของท่าน โปรดทำการผูกเบอร์โดยเร็ว";
        }

        @Override
        final String getGuestAccountWarning() {
            return "บัญชีของท่านคือบัญชีทดลองเล่น โปรดทำการผูกมัดแล้วทำการใช้บัญชีใหม่ในการล็อคอิน";
        }

        /**
         * Returns the same text as getPasswordInputLabel in this class; they remain separate
         * getters.
         */
        @Override
        final String getCodeLabel() {
            return "รหัส:";
        }

        @Override
        final String getFillInHint() {
            return "กรอกรหัส";
        }

        @Override
        final String getAccountInputLabel() {
            return "ชื่อผู้ใช้:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "รหัส:";
        }

        @Override
        final String getClaimButtonText() {
            return "รับรหัส";
        }

        @Override
        public String readed() {
            return "ท่านได้อ่านแล้ว";
        }
    }

    /**
     * Chosen by "vn" or "vi". Every non-ASCII letter in this class is a backslash-u escape, which
     * Java replaces with its character before the source is parsed, so these texts do not depend
     * on the file encoding. That replacement also applies inside comments, so a backslash followed
     * by u and hex digits in a comment is read as a character. Like ThaiLang, it is not final and
     * its public overrides are not final.
     */
    static class Vietnamese extends BeldelinLang {

        @Override
        final String getVersionUpdateNote() {
            return "Nh\u1eafc nh\u1edf c\u1ea5p nh\u1eadt phi\u00ean b\u1ea3n";
        }

        @Override
        final String getExitLabel() {
            return "Tho\u00e1t";
        }

        @Override
        final String getUpdateLabel() {
            return "C\u1eadp nh\u1eadt";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "H\u1ee7y c\u1eadp nh\u1eadt";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "C\u1eadp nh\u1eadt th\u1ea5t b\u1ea1i";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "B\u1ea1n mu\u1ed1n tho\u00e1t trang n\u1ea1p ti\u1ec1n ?";
        }

        /**
         * Not final, so a subclass of Vietnamese could still replace this text.
         */
        @Override
        public String ok() {
            return "Ok";
        }

        @Override
        public String cancel() {
            return "H\u1ee7y";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n h\u1ee7y b\u1ecf m\u1ed9t t\u00ean \u0111\u0103ng nh\u1eadp?";
        }

        @Override
        public String notSupport() {
            return "\u0110i\u1ec7n tho\u1ea1i n\u00e0y l\u00e0 kh\u00f4ng ph\u00f9 h\u1ee3p v\u1edbi ch\u1ee9c n\u0103ng gi\u1edbi thi\u1ec7u, h\u00e3y c\u1ed1 g\u1eafng \u0111\u0103ng k\u00fd \u0110\u0103ng nh\u1eadp";
        }

        @Override
        public String loading() {
            return "Loading...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i,xin ki\u1ec3m tra m\u1ea1ng";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "H\u1ee7y \u0111\u0103ng nh\u1eadp";
        }

        @Override
        final String getSignedInMessage() {
            return "\u0110\u0103ng nh\u1eadp th\u00e0nh c\u00f4ng";
        }

        @Override
        final String getSignInTitle() {
            return "\u0110\u0103ng Nh\u1eadp";
        }

        @Override
        final String getAccountPlaceholder() {
            // An override that returns an empty string still replaces the inherited text. To fall
            // back to the BeldelinLang value instead, delete the override.
            return "";
        }

        @Override
        final String getUsernameLabel() {
            return "Nh\u1eadp k\u00ed t\u1ef1 ho\u1eb7c email";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "";
        }

        @Override
        final String getPasswordLabel() {
            return "Nh\u1eadp M.kh\u1ea9u";
        }

        @Override
        final String getSignInButtonText() {
            return "\u0110\u0103ng nh\u1eadp";
        }

        @Override
        final String getRegisterButtonText() {
            return "\u0110\u0103ng k\u00fd";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "Ch\u01a1i th\u1eed";
        }

        @Override
        final String getOtherAccountLabel() {
            return "D\u00f9ng ID kh\u00e1c:";
        }

        @Override
        final String getForgotPasswordText() {
            return "T\u00ecm m\u1eadt kh\u1ea9u";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "T\u00e0i kho\u1ea3n Google tr\u01b0\u1edbc";
        }

        @Override
        final String getLoginModePrompt() {
            return "Ch\u1ecdn c\u00e1ch \u0111\u0103ng nh\u1eadp";
        }

        @Override
        final String getFacebookLabel() {
            return "\u0110\u0103ng nh\u1eadp Facebook ";
        }

        @Override
        final String getRegisterTitle() {
            return "\u0110\u0103ng k\u00fd";
        }

        @Override
        final String getSignInHeader() {
            return "\u0110\u0103ng Nh\u1eadp";
        }

        @Override
        final String getGuestLoginTitle() {
            return "Ch\u01a1i th\u1eed";
        }

        @Override
        final String getRegisterHeader() {
            return "\u0110\u0103ng K\u00fd";
        }

        @Override
        final String getRegisterSubtitle() {
            return "";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "Nh\u1eadp k\u00ed t\u1ef1 ho\u1eb7c email";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "Nh\u1eadp M.kh\u1ea9u";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "Email (ch\u1ecdn)";
        }

        @Override
        final String getAgreementPrefix() {
            return "\u0110\u00e3 \u0111\u1ecdc v\u00e0 \u0111\u1ed3ng \u00fd";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "\u0110i\u1ec1u kho\u1ea3n v\u00e0 ch\u00ednh s\u00e1ch s\u1eed d\u1ee5ng";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "Vui l\u00f2ng \u0111\u1ecdc v\u00e0 \u0111\u1ed3ng \u00fd th\u1ecfa thu\u1eadn - \u0111i\u1ec1u kho\u1ea3n b\u1ea3o m\u1eadt c\u1ee7a ng\u01b0\u1eddi d\u00f9ng ";
        }

        @Override
        final String getBackButtonText() {
            return "H\u1ee7y";
        }

        @Override
        final String getSubmitButtonText() {
            return "X\u00e1c nh\u1eadn";
        }

        @Override
        final String getAccountLabel() {
            return "T\u00e0i kho\u1ea3n:";
        }

        @Override
        final String getChangeAccountText() {
            return "\u0110\u1ed5i T.kho\u1ea3n";
        }

        @Override
        final String getEnteringGameMessage() {
            return "\u0110ang v\u00e0o...";
        }

        @Override
        final String getBindAccountText() {
            return "C\u1ed1 \u0111\u1ecbnh T.kho\u1ea3n";
        }

        @Override
        final String getChangePasswordText() {
            return "\u0110\u1ed5i pass";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "\u0110\u1ed5i M.kh\u1ea9u";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getOldPasswordLabel() {
            return "Nh\u1eadp M.kh\u1ea9u c\u0169";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getNewPasswordLabel() {
            return "Nh\u1eadp M.kh\u1ea9u m\u1edbi";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "X\u00e1c nh\u1eadn pass m\u1edbi";
        }

        @Override
        final String getCancelChangeText() {
            return "H\u1ee7y";
        }

        @Override
        final String getSubmitChangeText() {
            return "X\u00e1c nh\u1eadn";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "\u0110\u1ed5i pass th\u00e0nh c\u00f4ng";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "C\u1ed1 \u0111\u1ecbnh t\u00e0i kho\u1ea3n ch\u00ednh th\u1ee9c";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "";
        }

        @Override
        final String getEmailLabel() {
            return "Nh\u1eadp email";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getBindPasswordLabel() {
            return "Nh\u1eadp M.kh\u1ea9u";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "X\u00e1c nh\u1eadn pass";
        }

        @Override
        final String getCancelBindText() {
            return "H\u1ee7y";
        }

        @Override
        final String getSubmitBindText() {
            return "X\u00e1c nh\u1eadn";
        }

        @Override
        final String getAccountBoundMessage() {
            return "C\u1ed1 \u0111\u1ecbnh th\u00e0nh c\u00f4ng";
        }

        @Override
        final String getVerificationCodeHint() {
            return "H\u00e3y nh\u1eadp m\u00e3 x\u00e1c nh\u1eadn";
        }

        @Override
        public String userCode() {
            return "M\u00e3 x\u00e1c nh\u1eadn";
        }

        @Override
        final String getBindMobileTitle() {
            return "C\u1ed1 \u0111\u1ecbnh S\u0110T";
        }

        @Override
        final String getMobileNumberLabel() {
            return "S\u1ed1 \u0110T\uff1a";
        }

        @Override
        final String getMobileNumberHint() {
            return "Nh\u1eadp s\u1ed1 \u0110T";
        }

        @Override
        final String getNextButtonText() {
            return "Ti\u1ebfp t\u1ee5c";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "H\u00e3y nh\u1eadp S\u0110T h\u1ee3p l\u1ec7";
        }

        @Override
        final String getBindMobileReminder() {
            return "V\u00ec \u0111\u1ea3m b\u1ea3o an to\u00e0n, h\u00e3y c\u1ed1 \u0111\u1ecbnh S\u0110T";
        }

        @Override
        final String getGuestAccountWarning() {
            return "\u0110ang d\u00f9ng TK ch\u01a1i th\u1eed, h\u00e3y c\u1ed1 \u0111\u1ecbnh r\u1ed3i v\u00e0o l\u1ea1i b\u1eb1ng TK c\u1ed1 \u0111\u1ecbnh";
        }

        /**
         * Ends with a space after the colon, like the base text.
         */
        @Override
        final String getCodeLabel() {
            return "M\u00e3: ";
        }

        /**
         * German has no override of this getter, so German screens fall back to the BeldelinLang
         * text for this hint.
         */
        @Override
        final String getFillInHint() {
            return "Nh\u1eadp m\u00e3";
        }

        @Override
        final String getAccountInputLabel() {
            return "ID \u0111\u0103ng nh\u1eadp:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "M\u1eadt kh\u1ea9u:";
        }

        @Override
        final String getClaimButtonText() {
            return "Nh\u1eadn m\u00e3";
        }

        @Override
        public String readed() {
            return "T\u00f4i \u0111\u00e3 \u0111\u1ecdc";
        }
    }

    /**
     * This class is final, so nothing can extend German. A new language is added as another
     * subclass of BeldelinLang, not of an existing language class.
     */
    static final class German extends BeldelinLang {

        /**
         * Chosen only by "de". Its non-ASCII letters are written as backslash-u escapes while the
         * rest of each literal is plain ASCII.
         */
        @Override
        final String getVersionUpdateNote() {
            return "Version Update Notiz";
        }

        @Override
        final String getExitLabel() {
            return "Verlassen";
        }

        @Override
        final String getUpdateLabel() {
            return "Update";
        }

        @Override
        final String getCancelUpdateLabel() {
            return "Update abbrechen";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "Update Fehler";
        }

        @Override
        final String getClosePaymentPrompt() {
            return "Seid Ihr sicher, die Aufladeseite zu schlie\u00dfen?";
        }

        @Override
        public final String ok() {
            return "Ja";
        }

        @Override
        public final String cancel() {
            return "Abbrechen";
        }

        @Override
        final String getCancelLoginPrompt() {
            return "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
        }

        @Override
        public final String notSupport() {
            return "Euer Handy unterst\u00fctzt die Testen-Funktion nicht, versucht bitte zu Registieren";
        }

        @Override
        public final String loading() {
            return "Beladung ...";
        }

        @Override
        final String getNetworkErrorMessage() {
            return "Verbinden fehlgeschlagen";
        }

        @Override
        final String getSignInCanceledMessage() {
            return "Anmeldung abgebrochen";
        }

        @Override
        final String getSignedInMessage() {
            return "Angemeldet";
        }

        @Override
        final String getSignInTitle() {
            return "Anmelden";
        }

        @Override
        final String getAccountPlaceholder() {
            return "";
        }

        @Override
        final String getUsernameLabel() {
            return "Account";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "";
        }

        @Override
        final String getPasswordLabel() {
            return "Passwort";
        }

        @Override
        final String getSignInButtonText() {
            return "Einloggen";
        }

        @Override
        final String getRegisterButtonText() {
            return "Registrieren";
        }

        @Override
        final String getGuestLoginButtonText() {
            return "Sofort spielen";
        }

        @Override
        final String getOtherAccountLabel() {
            return "Anderer Account:";
        }

        @Override
        final String getForgotPasswordText() {
            return "Passwort vergessen";
        }

        @Override
        final String getPreviousGoogleAccountText() {
            return "Vorheriger Google Account";
        }

        @Override
        final String getLoginModePrompt() {
            return "Anmeldemethode";
        }

        @Override
        final String getFacebookLabel() {
            return "Facebook";
        }

        @Override
        final String getRegisterTitle() {
            return "Registr.";
        }

        @Override
        final String getSignInHeader() {
            return "Anmelden";
        }

        /**
         * Only German overrides this getter. Vietnamese has no override, so Vietnamese screens get
         * whatever BeldelinLang itself returns here.
         */
        @Override
        final String getSignInSubtitle() {
            return "";
        }

        @Override
        final String getGuestLoginTitle() {
            return "Sofort spielen";
        }

        @Override
        final String getRegisterHeader() {
            return "Registrieren";
        }

        @Override
        final String getRegisterSubtitle() {
            return "";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "Email/Account";
        }

        @Override
        final String getAccountFieldPlaceholder() {
            return "";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "Passwort";
        }

        @Override
        final String getPasswordFieldPlaceholder() {
            return "";
        }

        @Override
        final String getOptionalEmailLabel() {
            return "Email (freiwillig)";
        }

        /**
         * Returns "", as getTermsAndPrivacyLabel and getTermsRequiredMessage below do, so all
         * three agreement texts are empty for German.
         */
        @Override
        final String getAgreementPrefix() {
            return "";
        }

        @Override
        final String getTermsAndPrivacyLabel() {
            return "";
        }

        @Override
        final String getTermsRequiredMessage() {
            return "";
        }

        @Override
        final String getBackButtonText() {
            return "Zur\u00fcck";
        }

        @Override
        final String getSubmitButtonText() {
            return "Best\u00e4tigen";
        }

        @Override
        final String getAccountLabel() {
            return "Account:";
        }

        @Override
        final String getChangeAccountText() {
            return "Account wechseln";
        }

        @Override
        final String getEnteringGameMessage() {
            return "Spiel wird geladen ...";
        }

        @Override
        final String getBindAccountText() {
            return "Account verbinden";
        }

        @Override
        final String getChangePasswordText() {
            return "Passwort \u00e4ndern";
        }

        @Override
        final String getChangeAccountPasswordTitle() {
            return "Passwort \u00e4ndern";
        }

        @Override
        final String getOldPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getOldPasswordLabel() {
            return "Derzeitiges Passwort";
        }

        @Override
        final String getNewPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getNewPasswordLabel() {
            return "Neues Passwort";
        }

        @Override
        final String getConfirmNewPasswordLabel() {
            return "Neues Passwort wiederholen";
        }

        @Override
        final String getCancelChangeText() {
            return "Abbrechen";
        }

        @Override
        final String getSubmitChangeText() {
            return "Best\u00e4tigen";
        }

        @Override
        final String getPasswordChangedMessage() {
            return "Erfolgreich ge\u00e4ndert";
        }

        @Override
        final String getBindOfficialAccountMessage() {
            return "Binde ein offizielles Konto";
        }

        @Override
        final String getBindAccountPlaceholder() {
            return "";
        }

        @Override
        final String getEmailLabel() {
            return "Email";
        }

        @Override
        final String getBindPasswordPlaceholder() {
            return "";
        }

        @Override
        final String getBindPasswordLabel() {
            return "Passwort";
        }

        @Override
        final String getConfirmPasswordLabel() {
            return "Passwort wiederholen";
        }

        @Override
        final String getCancelBindText() {
            return "Abbrechen";
        }

        @Override
        final String getSubmitBindText() {
            return "Best\u00e4tigen";
        }

        @Override
        final String getAccountBoundMessage() {
            return "Erfolgreich verbunden";
        }

        @Override
        final String getVerificationCodeHint() {
            return "Bitte Verifizierungscode eingeben";
        }

        @Override
        public final String userCode() {
            return "Verifizierungscodes";
        }

        @Override
        final String getBindMobileTitle() {
            return "Telefonbindung";
        }

        /**
         * Has no colon, while getCodeLabel and getAccountInputLabel in this class end with one.
         */
        @Override
        final String getMobileNumberLabel() {
            return "Handy-Nr.";
        }

        @Override
        final String getMobileNumberHint() {
            return "Bitte gebe die Handynummer ein.";
        }

        @Override
        final String getNextButtonText() {
            return "N\u00e4chster Schritt";
        }

        @Override
        final String getInvalidMobileMessage() {
            return "Bitte gebe eine g\u00fcltige Handynummer ein.";
        }

        @Override
        final String getBindMobileReminder() {
            return "Bitte binde dein Telefon so schnell wie m\u00f6glich f\u00fcr deine Kontosicherheit.";
        }

        @Override
        final String getGuestAccountWarning() {
            return "Du verwendest ein Testkonto, binde es bitte und melde dich mit einem neuen Konto an.";
        }

        @Override
        final String getCodeLabel() {
            return "Best\u00e4tigungscode:";
        }

        @Override
        final String getAccountInputLabel() {
            return "Benutzername:";
        }

        @Override
        final String getPasswordInputLabel() {
            return "Passwort:";
        }

        @Override
        final String getClaimButtonText() {
            return "Best\u00e4tigungscode abrufen:";
        }

        @Override
        public final String readed() {
            return "Ich\u00a0habe\u00a0es\u00a0gelesen\u00a0und\u00a0verstanden";
        }
    }

	/**
	 * Italian strings. The class is static, so an instance holds no reference to an enclosing
	 * BeldelinLang. It is final, and so are all its overrides, so nothing can specialize this locale
	 * further.
	 */
	static final class ItalianLang extends BeldelinLang {
		/**
		 * Chosen only by "it". Its accented letters are typed directly, as in notSupport below, so
		 * they depend on the file being read with the encoding it was saved in.
		 */
		@Override
		final String getVersionUpdateNote() {
			return "Informazioni aggiornamento versione";
		}
 
		@Override
		final String getExitLabel() {
			return "Esci";
		}

		@Override
		final String getUpdateLabel() {
			return "Aggiornamento";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "Annulla aggiornamento";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Errore aggiornamento";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "Chiudere la pagina dei pagamenti?";
		}

		/**
		 * ok, cancel, notSupport, loading, userCode and readed are public here. Java forbids an
		 * override from narrowing access, so they must stay public as long as the base declares
		 * them public. The other getters are package-private and reachable only inside
		 * com.beldelin.platform.android.
		 */
		@Override
		public final String ok() {
			return "Conferma";
		}

		@Override
		public final String cancel() {
			return "Annulla";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "Sei sicuro di voler annullare un account di accesso?";
		}

		/**
		 * Public and final; the accented letter in this literal is typed rather than escaped.
		 */
		@Override
		public final String notSupport() {
			return "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
		}

		@Override
		public final String loading() {
			return "Caricamento...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Connessione alla rete fallito.";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "Accesso annullato";
		}

		@Override
		final String getSignedInMessage() {
			return "Accesso eseguito";
		}

		@Override
		final String getSignInTitle() {
			return "Accedi";
		}
		@Override
		final String getAccountPlaceholder() {
			return "";
		}
		@Override
		final String getUsernameLabel() {
			return "Nome utente";
		}

		@Override
		final String getUsernamePlaceholder() {
			return "";
		}

		@Override
		final String getPasswordLabel() {
			return "Password";
		}

		@Override
		final String getSignInButtonText() {
			return "Accedi";
		}

		@Override
		final String getRegisterButtonText() {
			return "Registrati";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Prova Gratis";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Altri Account:";
		}

		@Override
		final String getForgotPasswordText() {
			return "Password dimenticata";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Precedente account Google";
		}

		@Override
		final String getLoginModePrompt() {
			return "Tipo connessione";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Registrati";
		}

		@Override
		final String getSignInHeader() {
			return "Accedi";
		}

		@Override
		final String getSignInSubtitle() {
			return "";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Prova Gratis";
		}

		@Override
		final String getRegisterHeader() {
			return "Registrati";
		}

		@Override
		final String getRegisterSubtitle() {
			return "";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Email/Nome utente";
		}

		@Override
		final String getAccountFieldPlaceholder() {
			return "";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Password";
		}

		@Override
		final String getPasswordFieldPlaceholder() {
			return "";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "Email (opzionale)";
		}

		/**
		 * Returns "", like the next two getters, so Italian has no agreement texts.
		 */
		@Override
		final String getAgreementPrefix() {
			return "";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "";
		}

		@Override
		final String getBackButtonText() {
			return "Indietro";
		}

		@Override
		final String getSubmitButtonText() {
			return "Invia";
		}

		@Override
		final String getAccountLabel() {
			return "Account:";
		}

		@Override
		final String getChangeAccountText() {
			return "Cambia Account";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Collegamento al gioco...";
		}

		@Override
		final String getBindAccountText() {
			return "Lega Account";
		}

		@Override
		final String getChangePasswordText() {
			return "Cambia Password";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Cambia Password Account";
		}

		@Override
		final String getOldPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Vecchia password";
		}

		@Override
		final String getNewPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Nuova password";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Reinserisci nuova password";
		}

		@Override
		final String getCancelChangeText() {
			return "Annulla";
		}

		@Override
		final String getSubmitChangeText() {
			return "Invia";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Password cambiata";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Associa account ufficiale";
		}

		@Override
		final String getBindAccountPlaceholder() {
			return "";
		}

		@Override
		final String getEmailLabel() {
			return "Email";
		}

		@Override
		final String getBindPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Password";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Reinserisci la tua password";
		}

		@Override
		final String getCancelBindText() {
			return "Annulla";
		}

		@Override
		final String getSubmitBindText() {
			return "Invia";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Account legato";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Inserisci il codice di verifica";
		}
		
		@Override
		public final String userCode() {
			return "Codice di verifica";
		}

		@Override
		final String getBindMobileTitle() {
			return "Associa numero di telefono";
		}

		@Override
		final String getMobileNumberLabel() {
			return "Numero di telefono:";
		}

		@Override
		final String getMobileNumberHint() {
			return "Inserisci il numero di telefono";
		}

		@Override
		final String getNextButtonText() {
			return "Avanti";
		}

		@Override
		final String getInvalidMobileMessage() {
			return "Inserisci un numero di telefono esistente";
		}

		@Override
		final String getBindMobileReminder() {
			return "Per tutelare la sicurezza del tuo account ti invitiamo ad associare il tuo numero di telefono";
		}

		@Override
		final String getGuestAccountWarning() {
			return "Possiedi un account guest, dopo l'associazione utilizza il nuovo account per accedere";
		}

		@Override
		final String getCodeLabel() {
			return "Codice di verifica:";
		}

		@Override
		final String getFillInHint() {
			return "Inserisci il codice di verifica";
		}

		@Override
		final String getAccountInputLabel() {
			return "Nome utente:";
		}

		@Override
		final String getPasswordInputLabel() {
			return "Password:";
		}

		@Override
		final String getClaimButtonText() {
			return "Ricevi codice di verifica";
		}
		/**
		 * Joins its two words with the no-break escape, as the base text does.
		 */
		@Override
		public final String readed() {
			return "Ho\u00a0letto";
		}
	}

	/**
	 * Chosen only by "fr". Accented letters are typed directly, as in ItalianLang. getSignInTitle,
	 * getSignedInMessage, getSignInButtonText and getSignInHeader all return the same word here.
	 */
	static final class FrenchLang extends BeldelinLang {

		@Override
		final String getVersionUpdateNote() {
			return "Note MàJ Version";
		}
 
		@Override
		final String getExitLabel() {
			return "Exit";
		}

		@Override
		final String getUpdateLabel() {
			return "MàJ";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "Annuler MàJ";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Erreur MàJ";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "Fermer page de paiement?";
		}

		@Override
		public final String ok() {
			return "OK";
		}

		@Override
		public final String cancel() {
			return "Annuler";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "Etes-vous sûr que vous voulez annuler une connexion?";
		}

		@Override
		public final String notSupport() {
			return "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
		}

		@Override
		public final String loading() {
			return "Chargement...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Echec connexion réseau.";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "connexion annulée";
		}

		/**
		 * Returns the same word as the three sign-in captions in this class.
		 */
		@Override
		final String getSignedInMessage() {
			return "connexion";
		}

		@Override
		final String getSignInTitle() {
			return "connexion";
		}

		@Override
		final String getAccountPlaceholder() {
			return "";
		}
		@Override
		final String getUsernameLabel() {
			return "Nom d'utilisateur";
		}

		@Override
		final String getUsernamePlaceholder() {
			return "";
		}

		@Override
		final String getPasswordLabel() {
			return "Mot de passe";
		}

		@Override
		final String getSignInButtonText() {
			return "connexion";
		}

		@Override
		final String getRegisterButtonText() {
			return "Enreg.";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Con. Invité";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Autre Compte :";
		}

		@Override
		final String getForgotPasswordText() {
			return "Mot de passe oublié";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Ancien compte Google";
		}

		@Override
		final String getLoginModePrompt() {
			return "Mode de connexion";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Enreg.";
		}

		@Override
		final String getSignInHeader() {
			return "connexion";
		}

		@Override
		final String getSignInSubtitle() {
			return "";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Con. Invité";
		}

		@Override
		final String getRegisterHeader() {
			return "Enregistrement";
		}

		@Override
		final String getRegisterSubtitle() {
			return "";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Email/Nom d'utilisateur";
		}

		@Override
		final String getAccountFieldPlaceholder() {
			return "";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Mot de passe";
		}

		@Override
		final String getPasswordFieldPlaceholder() {
			return "";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "Email (optionel)";
		}

		/**
		 * Returns "", like the next two getters, so French has no agreement texts.
		 */
		@Override
		final String getAgreementPrefix() {
			return "";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "";
		}

		@Override
		final String getBackButtonText() {
			return "Retour";
		}

		@Override
		final String getSubmitButtonText() {
			return "Soumettre";
		}

		@Override
		final String getAccountLabel() {
			return "Compte:";
		}

		@Override
		final String getChangeAccountText() {
			return "Changer de Compte";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Accès au jeu...";
		}

		@Override
		final String getBindAccountText() {
			return "Lier le Compte";
		}

		@Override
		final String getChangePasswordText() {
			return "Changer le mot de passe";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Changer le mot de passe du compte";
		}

		@Override
		final String getOldPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Ancien mot de passe";
		}

		@Override
		final String getNewPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Nouveau mot de passe";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Entrez de nouveau le mot de passe";
		}

		@Override
		final String getCancelChangeText() {
			return "Annuler";
		}

		@Override
		final String getSubmitChangeText() {
			return "Soumettre";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Mot de passe modifié";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Lier un compte officiel";
		}

		@Override
		final String getBindAccountPlaceholder() {
			return "";
		}

		@Override
		final String getEmailLabel() {
			return "Email";
		}

		@Override
		final String getBindPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Mot de passe";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Entrez de nouveau votre mot de passe";
		}

		@Override
		final String getCancelBindText() {
			return "Annuler";
		}

		@Override
		final String getSubmitBindText() {
			return "Soumettre";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Compte lié";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Veuillez entrer le Code de Vérification";
		}
		
		@Override
		public final String userCode() {
			return "Code de Vérification";
		}

		@Override
		final String getBindMobileTitle() {
			return "Associer Numéro de Téléphone";
		}

		@Override
		final String getMobileNumberLabel() {
			return "Numéro de Téléphone:";
		}

		@Override
		final String getMobileNumberHint() {
			return "Entrez votre numéro de téléphone";
		}

		@Override
		final String getNextButtonText() {
			return "Suivant";
		}

		@Override
		final String getInvalidMobileMessage() {
			return "Entrez un numéro de téléphone valide";
		}

		@Override
		final String getBindMobileReminder() {
			return "Pour augmenter la sécurité de votre compte, nous vous invitons à associer votre compte avec un numéro de téléphone";
		}

		@Override
		final String getGuestAccountWarning() {
			return "Vous avez un compte invité, après association, utilisez le nouveau compte pour vous connecter.";
		}

		@Override
		final String getCodeLabel() {
			return "Code de vérification:";
		}

		@Override
		final String getFillInHint() {
			return "Entrez le code de vérification";
		}

		@Override
		final String getAccountInputLabel() {
			return "Nom d'utilisateur:";
		}

		@Override
		final String getPasswordInputLabel() {
			return "Mot de passe:";
		}

		@Override
		final String getClaimButtonText() {
			return "Recevoir le code de vérification";
		}
		@Override
		public final String readed() {
			return "J'ai\u00a0lu\u00a0les\u00a0instructions";
		}
	}

    /**
     * Russian strings. The class is static, so it can be created without an enclosing BeldelinLang
     * object. It is final and every override is final, so the texts cannot be changed by
     * subclassing. They can only be changed by editing this class.
     */
    static final class RussianLang extends BeldelinLang {
        /**
         * Chosen only by "ru". Each override is written on one line, and the Cyrillic text is
         * typed directly rather than escaped.
         */
        @Override
        final String getVersionUpdateNote() { return "Обновление версии"; }
        @Override
        final String getExitLabel() { return "Выход"; }
        @Override
        final String getUpdateLabel() { return "Обновление"; }
        @Override
        final String getCancelUpdateLabel() { return "Обновление отменено"; }
        @Override
        final String getUpdateErrorTitle() { return "Ошибка обновления"; }
        @Override
        final String getClosePaymentPrompt() { return "Уверены, что хотите закрыть страницу пополнения?"; }
        /**
         * The public overrides (ok, cancel, notSupport, loading, userCode, readed) can be called
         * from outside this package. The other overrides are package-private, so only code in
         * com.beldelin.platform.android can read them.
         */
        @Override
        public final String ok() { return "Подтвердить"; }
        @Override
        public final String cancel() { return "Отмена"; }
        @Override
        final String getCancelLoginPrompt() { return "Вы уверены, что хотите отменить логин?"; }
        @Override
        public final String notSupport() { return "Устройство не поддерживает эту функцию"; }
        @Override
        public final String loading() { return "Загрузка..."; }
        @Override
        final String getNetworkErrorMessage() { return "Подключиться не удалось."; }
        @Override
        final String getSignInCanceledMessage() { return "Вход отменен"; }
        @Override
        final String getSignedInMessage() { return "Вход выполнен"; }
        @Override
        final String getSignInTitle() { return "Вход"; }
        @Override
        final String getAccountPlaceholder() { return ""; }
        @Override
        final String getUsernameLabel() { return "Имя пользователя"; }
        @Override
        final String getUsernamePlaceholder() { return ""; }
        @Override
        final String getPasswordLabel() { return "Пароль"; }
        @Override
        final String getSignInButtonText() { return "Вход"; }
        @Override
        final String getRegisterButtonText() { return "Регистрация"; }
        @Override
        final String getGuestLoginButtonText() { return "Гость"; }
        @Override
        final String getOtherAccountLabel() { return "Другой аккаунт:"; }
        @Override
        final String getForgotPasswordText() { return "Забыли пароль"; }
        @Override
        final String getPreviousGoogleAccountText() { return "Старый Google аккаунт"; }
        @Override
        final String getLoginModePrompt() { return "Выберите режим"; }
        @Override
        final String getFacebookLabel() { return "Facebook"; }
        @Override
        final String getRegisterTitle() { return "Регистрация"; }
        @Override
        final String getSignInHeader() { return "Вход"; }
        @Override
        final String getSignInSubtitle() { return ""; }
        @Override
        final String getGuestLoginTitle() { return "Гость"; }
        @Override
        final String getRegisterHeader() { return "Регистрация"; }
        @Override
        final String getRegisterSubtitle() { return ""; }
        @Override
        final String getEmailOrUsernameLabel() { return "Email/Имя пользователя"; }
        @Override
        final String getAccountFieldPlaceholder() { return ""; }
        @Override
        final String getPasswordFieldLabel() { return "Пароль"; }
        @Override
        final String getPasswordFieldPlaceholder() { return ""; }
        @Override
        final String getOptionalEmailLabel() { return "Email (на выбор)"; }
        /**
         * Returns "", like the two getters after it, so Russian has no agreement texts.
         */
        @Override
        final String getAgreementPrefix() { return ""; }
        @Override
        final String getTermsAndPrivacyLabel() { return ""; }
        @Override
        final String getTermsRequiredMessage() { return ""; }
        @Override
        final String getBackButtonText() { return "Назад"; }
        @Override
        final String getSubmitButtonText() { return "Подтвердить"; }
        @Override
        final String getAccountLabel() { return "Аккаунт:"; }
        @Override
        final String getChangeAccountText() { return "Поменять аккаунт"; }
        @Override
        final String getEnteringGameMessage() { return "Вход в игру ...."; }
        @Override
        final String getBindAccountText() { return "Привязка аккаунта"; }
        @Override
        final String getChangePasswordText() { return "Поменять пароль"; }
        @Override
        final String getChangeAccountPasswordTitle() { return "Поменять пароль аккаунта"; }
        @Override
        final String getOldPasswordPlaceholder() { return ""; }
        @Override
        final String getOldPasswordLabel() { return "Старый пароль"; }
        @Override
        final String getNewPasswordPlaceholder() { return ""; }
        @Override
        final String getNewPasswordLabel() { return "Новый пароль"; }
        @Override
        final String getConfirmNewPasswordLabel() { return "Введите новый пароль"; }
        @Override
        final String getCancelChangeText() { return "Отмена"; }
        @Override
        final String getSubmitChangeText() { return "Подтвердить"; }
        @Override
        final String getPasswordChangedMessage() { return "Пароль изменен"; }
        @Override
        final String getBindOfficialAccountMessage() { return "Акк.привязка"; }
        @Override
        final String getBindAccountPlaceholder() { return ""; }
        @Override
        final String getEmailLabel() { return "Email"; }
        @Override
        final String getBindPasswordPlaceholder() { return ""; }
        @Override
        final String getBindPasswordLabel() { return "Пароль"; }
        @Override
        final String getConfirmPasswordLabel() { return "Введите пароль"; }
        @Override
        final String getCancelBindText() { return "Отмена"; }
        @Override
        final String getSubmitBindText() { return "Подтвердить"; }
        @Override
        final String getAccountBoundMessage() { return "Аккаунт привязан"; }
        @Override
        final String getVerificationCodeHint() { return "Пожалуйста, введите проверочный код"; }
        @Override
        public final String userCode() { return "Проверочный код"; }
        @Override
        final String getBindMobileTitle() { return "Привязка мобильника"; }
        @Override
        final String getMobileNumberLabel() { return "Номер мобильника:"; }
        @Override
        final String getMobileNumberHint() { return "Введите номер мобильника"; }
        @Override
        final String getNextButtonText() { return "Далее"; }
        @Override
        final String getInvalidMobileMessage() { return "Введите правильный номер"; }
        @Override
        final String getBindMobileReminder() { return "В целях безопасности аккаунта, привяжите мобильный номер"; }
        @Override
        final String getGuestAccountWarning() { return "Тестовый аккаунт. Сначала привяжите мобильный номер, затем войдите в игру через новый аккаунт"; }
        @Override
        final String getCodeLabel() { return "Проверочный код:"; }
        @Override
        final String getFillInHint() { return "Введите проверочный код"; }
        @Override
        final String getAccountInputLabel() { return "Логин:"; }
        @Override
        final String getPasswordInputLabel() { return "Пароль:"; }
        @Override
        final String getClaimButtonText() { return "Получить проверочный код"; }
        @Override
        public final String readed() { return "Прочитано"; }
    }

    static final class TurkishLang extends BeldelinLang {
        @Override
        final String getVersionUpdateNote() { return "Sürüm Güncelleme Notu"; }
        @Override
        final String getExitLabel() { return "Çık"; }
        @Override
        final String getUpdateLabel() { return "Güncelle"; }
        @Override
        final String getCancelUpdateLabel() { return "Güncelleme İptal Oldu"; }
        @Override
        final String getUpdateErrorTitle() { return "Güncelleme Hatası"; }
        @Override
        final String getClosePaymentPrompt() { return "Ödeme sayfasını kapat?"; }
        @Override
        public final String ok() { return "Tamam"; }
        @Override
        public final String cancel() { return "İptal"; }
        @Override
        final String getCancelLoginPrompt() { return "Giriş Sayfasını Kapat"; }
        @Override
        public final String notSupport() { return "Cihaz bu fonksiyonla uyumlu değil, lütfen giriş yapmayı ya da kayıt olmayı deneyin."; }
        @Override
        public final String loading() { return "Yükleniyor..."; }
        @Override
        final String getNetworkErrorMessage() { return "Ağ Hatası."; }
        @Override
        final String getSignInCanceledMessage() { return "Oturum açma iptal edildi"; }
        @Override
        final String getSignedInMessage() { return "Oturum açıldı"; }
        @Override
        final String getSignInTitle() { return "Oturum aç"; }
        @Override
        final String getAccountPlaceholder() { return ""; }
        @Override
        final String getUsernameLabel() { return "Kullanıcı adı"; }
        @Override
        final String getUsernamePlaceholder() { return ""; }
        @Override
        final String getPasswordLabel() { return "Şifre"; }
        @Override
        final String getSignInButtonText() { return "Oturum aç"; }
        @Override
        final String getRegisterButtonText() { return "Kayıt ol"; }
        @Override
        final String getGuestLoginButtonText() { return "Misafir girişi"; }
        @Override
        final String getOtherAccountLabel() { return "Giriş Yap:"; }
        @Override
        final String getForgotPasswordText() { return "Şifreyi unuttum"; }
        @Override
        final String getPreviousGoogleAccountText() { return "Eski Google Hesabı"; }
        @Override
        final String getLoginModePrompt() { return "Giriş yöntemini seçin"; }
        @Override
        final String getFacebookLabel() { return "Facebook"; }
        @Override
        final String getRegisterTitle() { return "Kayıt ol"; }
        @Override
        final String getSignInHeader() { return "Giriş Yap"; }
        @Override
        final String getSignInSubtitle() { return ""; }
        @Override
        final String getGuestLoginTitle() { return "Misafir giriş"; }
        @Override
        final String getRegisterHeader() { return "Kayıt ol"; }
        @Override
        final String getRegisterSubtitle() { return ""; }
        @Override
        final String getEmailOrUsernameLabel() { return "E-posta/Kullanıcı adı"; }
        @Override
        final String getAccountFieldPlaceholder() { return ""; }
        @Override
        final String getPasswordFieldLabel() { return "Şifre"; }
        @Override
        final String getPasswordFieldPlaceholder() { return ""; }
        @Override
        final String getOptionalEmailLabel() { return "E-posta (isteğe bağlı)"; }
        /**
         * Returns "", like the two getters after it, so Turkish has no agreement texts.
         */
        @Override
        final String getAgreementPrefix() { return ""; }
        @Override
        final String getTermsAndPrivacyLabel() { return ""; }
        @Override
        final String getTermsRequiredMessage() { return ""; }
        @Override
        final String getBackButtonText() { return "Geri"; }
        @Override
        final String getSubmitButtonText() { return "Gönder"; }
        @Override
        final String getAccountLabel() { return "Hesap:"; }
        @Override
        final String getChangeAccountText() { return "Hesap değiştir"; }
        @Override
        final String getEnteringGameMessage() { return "Oyuna giriliyor..."; }
        @Override
        final String getBindAccountText() { return "Hesap bağlama"; }
        @Override
        final String getChangePasswordText() { return "Şifre değiştir"; }
        @Override
        final String getChangeAccountPasswordTitle() { return "Hesap şifresi değiştir"; }
        @Override
        final String getOldPasswordPlaceholder() { return ""; }
        @Override
        final String getOldPasswordLabel() { return "Eski şifre"; }
        @Override
        final String getNewPasswordPlaceholder() { return ""; }
        @Override
        final String getNewPasswordLabel() { return "Yeni şifre"; }
        @Override
        final String getConfirmNewPasswordLabel() { return "Yeni şifreyi tekrar gir"; }
        @Override
        final String getCancelChangeText() { return "İptal"; }
        @Override
        final String getSubmitChangeText() { return "Gönder"; }
        @Override
        final String getPasswordChangedMessage() { return "Şifre değiştirildi"; }
        @Override
        final String getBindOfficialAccountMessage() { return "Resmi Bir Hesap Bağla"; }
        @Override
        final String getBindAccountPlaceholder() { return ""; }
        @Override
        final String getEmailLabel() { return "E-posta"; }
        @Override
        final String getBindPasswordPlaceholder() { return ""; }
        @Override
        final String getBindPasswordLabel() { return "Şifre"; }
        @Override
        final String getConfirmPasswordLabel() { return "Şifreni tekrar gir"; }
        @Override
        final String getCancelBindText() { return "İptal"; }
        @Override
        final String getSubmitBindText() { return "Gönder"; }
        @Override
        final String getAccountBoundMessage() { return "Hesap Bağlandı"; }
        @Override
        final String getVerificationCodeHint() { return "Lütfen Onay Kodunu Girin"; }
        @Override
        public final String userCode() { return "Onay Kodu"; }
        @Override
        final String getBindMobileTitle() { return "Telefon Bağlama"; }
        @Override
        final String getMobileNumberLabel() { return "Telefon No:"; }
        @Override
        final String getMobileNumberHint() { return "Telefon Numaranızı Giriniz"; }
        @Override
        final String getNextButtonText() { return "İleri"; }
        @Override
        final String getInvalidMobileMessage() { return "Lütfen doğru bir numara giriniz"; }
        @Override
        final String getBindMobileReminder() { return "Hesap Güvenliği İçin Lütfen Telefon No Bağlayınız"; }
        @Override
        final String getGuestAccountWarning() { return "Şuanda Misafir Girişi Yapıyorsunuz, Lütfen Telefonunuzu Bağlayarak Hesabınızı Sabitleştirin"; }
        @Override
        final String getCodeLabel() { return "Doğrulama Kodu:"; }
        @Override
        final String getFillInHint() { return "Doğrulama Kodunu Girin"; }
        @Override
        final String getAccountInputLabel() { return "Kullanıcı İsmi:"; }
        @Override
        final String getPasswordInputLabel() { return "Şifre:"; }
        @Override
        final String getClaimButtonText() { return "Doğrulama Kodu Gönder"; }
        @Override
        public final String readed() { return "Tümünü\u00a0okudum\u00a0ve\u00a0anladım."; }
    }

	/**
	 * Chosen only by "pt", so a "pt-br" code falls back to the English base. Unlike ItalianLang
	 * and FrenchLang it returns real agreement and terms texts, and it is one of three subclasses
	 * that override getGoogleSignInText.
	 */
	static final class PortugueseLang extends BeldelinLang {

		/**
		 * Getters declared without public are package-private. An override may not narrow access,
		 * so the matching BeldelinLang methods are package-private too, and only code in
		 * com.beldelin.platform.android can call them.
		 */
		@Override
		final String getVersionUpdateNote() {
			return "Nota de atualização da versão";
		}

		@Override
		final String getExitLabel() {
			return "Sair";
		}

		@Override
		final String getUpdateLabel() {
			return "Atualizar";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "Atualização cancelada";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Erro na atualização";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "Deseja fechar a página de pagamentos?";
		}

		/**
		 * ok, cancel, notSupport, loading, userCode and readed are public, unlike the other
		 * getters, so code outside this package can call them through a BeldelinLang reference.
		 */
		@Override
		public final String ok() {
			return "Ok";
		}

		@Override
		public final String cancel() {
			return "Cancelar";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "Tem certeza de que quer cancelar o login?";
		}

		@Override
		public final String notSupport() {
			return "Este dispositivo não é compatível com esta função. Por favor, tente se registrar ou fazer login.";
		}

		@Override
		public final String loading() {
			return "Carregando\u2026";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Falha na conexão com o servidor.";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "Login cancelado";
		}

		@Override
		final String getSignedInMessage() {
			return "Logado";
		}

		@Override
		final String getSignInTitle() {
			return "Entrar";
		}

		/**
		 * Returning "" still overrides the base text. Deleting this method would bring back
		 * whatever BeldelinLang returns instead of a blank field. The same holds for the other
		 * placeholder and subtitle getters here that return "".
		 */
		@Override
		final String getAccountPlaceholder() {
			return "";
		}

		@Override
		final String getUsernameLabel() {
			return "Usuário";
		}

		@Override
		final String getUsernamePlaceholder() {
			return "";
		}

		@Override
		final String getPasswordLabel() {
			return "Senha";
		}

		@Override
		final String getSignInButtonText() {
			return "Entrar";
		}

		@Override
		final String getRegisterButtonText() {
			return "Registrar";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Convidado";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Outra conta:";
		}

		@Override
		final String getForgotPasswordText() {
			return "Esqueci minha senha";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Conta Antiga Google";
		}

		@Override
		final String getLoginModePrompt() {
			return "Selecione o modo de login";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Registrar";
		}

		@Override
		final String getSignInHeader() {
			return "Entrar";
		}

		@Override
		final String getSignInSubtitle() {
			return "";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Convidado";
		}

		@Override
		final String getRegisterHeader() {
			return "Registrar";
		}

		@Override
		final String getRegisterSubtitle() {
			return "";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Email/Usuário";
		}

		@Override
		final String getAccountFieldPlaceholder() {
			return "";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Senha";
		}

		@Override
		final String getPasswordFieldPlaceholder() {
			return "";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "Email (opcional)";
		}

		/**
		 * Non-empty, unlike the Italian and French versions of this getter.
		 */
		@Override
		final String getAgreementPrefix() {
			return "Li os termos e concordo";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "Termos de Utilização e Política de Privacidade";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "Por favor, leia e aceite primeiro os Termos de utilização e Política de Privacidade.";
		}

		@Override
		final String getBackButtonText() {
			return "Voltar";
		}

		@Override
		final String getSubmitButtonText() {
			return "Submeter";
		}

		@Override
		final String getAccountLabel() {
			return "Conta:";
		}

		@Override
		final String getChangeAccountText() {
			return "Mudar conta";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Entrando no jogo\u2026";
		}

		@Override
		final String getBindAccountText() {
			return "Vincular conta";
		}

		@Override
		final String getChangePasswordText() {
			return "Alterar senha";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Alterar senha da conta";
		}

		@Override
		final String getOldPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Senha antiga";
		}

		@Override
		final String getNewPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Nova senha";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Digite novamente sua nova senha";
		}

		@Override
		final String getCancelChangeText() {
			return "Cancelar";
		}

		@Override
		final String getSubmitChangeText() {
			return "Submeter";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Senha alterada";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Vincular Conta Oficial";
		}

		@Override
		final String getBindAccountPlaceholder() {
			return "Hesap numaras\u0131";
		}

		@Override
		final String getEmailLabel() {
			return "Email";
		}

		@Override
		final String getBindPasswordPlaceholder() {
			return "\u015fifre";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Senha";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Digite novamente sua senha";
		}

		@Override
		final String getCancelBindText() {
			return "Cancelar";
		}

		@Override
		final String getSubmitBindText() {
			return "Submeter";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Conta vinculada";
		}

		/**
		 * One of the three overrides of this getter, with KoreanLang and SpanishLang.
		 */
		@Override
		final String getGoogleSignInText() {
			return "Login Via Google";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Por favor insira o código de verificação";
		}

		@Override
		public final String userCode() {
			return "Código de verificação";
		}

		@Override
		final String getBindMobileTitle() {
			return "Vincular Celular";
		}

		@Override
		final String getMobileNumberLabel() {
			return "Número de celular:";
		}

		@Override
		final String getMobileNumberHint() {
			return "Digite seu número de celular";
		}

		@Override
		final String getNextButtonText() {
			return "Próximo";
		}

		@Override
		final String getInvalidMobileMessage() {
			return "Digite um número de celular válido";
		}

		@Override
		final String getBindMobileReminder() {
			return "Para sua segurança, vincule a sua conta o mais rapidamente possível.";
		}

		@Override
		final String getGuestAccountWarning() {
			return "Possui uma conta teste. Após vincular, use seu novo método de login.";
		}

		@Override
		final String getCodeLabel() {
			return "Código de confirmação:";
		}

		@Override
		final String getFillInHint() {
			return "Digite o código de confirmação";
		}

		@Override
		final String getAccountInputLabel() {
			return "Usuário:";
		}

		@Override
		final String getPasswordInputLabel() {
			return "Senha:";
		}

		@Override
		final String getClaimButtonText() {
			return "Obter código de confirmação";
		}

		@Override
		public final String readed() {
			return "Eu\u00a0J\u00e1\u00a0Li";
		}

	}

	/**
	 * Chosen only by "ar". All texts are backslash-u escapes. It overrides neither the nine
	 * placeholder and register-subtitle getters nor getSignInSubtitle, which therefore return "",
	 * nor the mobile-binding getters from getBindMobileTitle to getClaimButtonText, which
	 * therefore return the base English texts.
	 */
	static final class ArabicLang extends BeldelinLang {

		@Override
		final String getVersionUpdateNote() {
			return "\u0645\u0644\u0627\u062d\u0638\u0629 \u062a\u062d\u062f\u064a\u062b \u0627\u0644\u0646\u0633\u062e\u0647";
		}

		@Override
		final String getExitLabel() {
			return "\u062e\u0631\u0648\u062c";
		}

		@Override
		final String getUpdateLabel() {
			return "\u062a\u062d\u062f\u064a\u062b";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "\u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062a\u062d\u062f\u064a\u062b";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "\u0641\u0634\u0644 \u0641\u064a \u0639\u0645\u0644\u064a\u0629 \u0627\u0644\u062a\u062d\u062f\u064a\u062b";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "\u0647\u0644 \u062a\u0631\u064a\u062f \u0641\u0639\u0644\u0627 \u0627\u063a\u0644\u0627\u0642 \u0635\u0641\u062d\u0629 \u0627\u0644\u062f\u0641\u0639\u061f";
		}

		/**
		 * Returns the same escape sequence as getSubmitBindText, and cancel returns the same one
		 * as getCancelBindText, so changing one of a pair does not change the other.
		 */
		@Override
		public final String ok() {
			return "\u0646\u0639\u0645";
		}

		@Override
		public final String cancel() {
			return "\u0627\u0644\u063a\u0627\u0621 ";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "\u0647\u0644 \u062a\u0631\u064a\u062f \u0641\u0639\u0644\u0627 \u0627\u0644\u063a\u0627\u0621 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u061f";
		}

		@Override
		public final String notSupport() {
			return "\u0647\u0630\u0627 \u0627\u0644\u062c\u0647\u0627\u0632 \u063a\u064a\u0631 \u0645\u062a\u0648\u0627\u0641\u0642 \u0645\u0639 \u0647\u0630\u0647 \u0627\u0644\u0648\u0638\u064a\u0641\u0647 , \u0627\u0644\u0631\u062c\u0627\u0621 \u0645\u062d\u0627\u0648\u0644\u0629 \u0627\u0644\u062f\u062e\u0648\u0644 \u0627\u0648 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 ";
		}

		@Override
		public final String loading() {
			return "\u064a\u062a\u0645 \u0627\u0644\u062a\u062d\u0645\u064a\u0644";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "\u062e\u0637\u0627\u0621 \u0641\u064a \u0634\u0628\u0643\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "\u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062f\u062e\u0648\u0644 ";
		}

		@Override
		final String getSignedInMessage() {
			return "\u0646\u062c\u0627\u062d \u0627\u0644\u062f\u062e\u0648\u0627";
		}

		@Override
		final String getSignInTitle() {
			return "\u0627\u0644\u062f\u062e\u0648\u0644 \u0628\u0631\u0642\u0645 \u0627\u0644\u062d\u0633\u0627\u0628";
		}

		/**
		 * Returns the same escape sequence as getEmailOrUsernameLabel, and getPasswordLabel
		 * matches getPasswordFieldLabel the same way.
		 */
		@Override
		final String getUsernameLabel() {
			return "\u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a";
		}

		@Override
		final String getPasswordLabel() {
			return "\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631";
		}

		@Override
		final String getSignInButtonText() {
			return "\u062f\u062e\u0648\u0644";
		}

		@Override
		final String getRegisterButtonText() {
			return "\u062a\u0633\u062c\u064a\u0644 \u062f\u062e\u0648\u0644";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "\u0627\u0644\u062f\u062e\u0648\u0644 \u0643\u0632\u0627\u0626\u0631";
		}

		@Override
		final String getOtherAccountLabel() {
			return "\u0627\u0644\u062f\u062e\u0648\u0644 \u0628\u062d\u0633\u0627\u0628 \u0627\u062e\u0631";
		}

		@Override
		final String getForgotPasswordText() {
			return "\u0646\u0633\u064a\u062a \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631\u061f";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "\u062d\u0633\u0627\u0628 Google \u0627\u0644\u0633\u0627\u0628\u0642";
		}

		@Override
		final String getLoginModePrompt() {
			return "\u0627\u062e\u062a\u064a\u0627\u0631 \u0637\u0631\u064a\u0642\u0629 \u0627\u0644\u062f\u062e\u0648\u0644";
		}

		@Override
		final String getFacebookLabel() {
			return "\u062f\u062e\u0648\u0644 \u0639\u0646 \u0637\u0631\u064a\u0642 \u0627\u0644\u0641\u064a\u0633 \u0628\u0648\u0643";
		}

		@Override
		final String getRegisterTitle() {
			return "\u062a\u0633\u062c\u064a\u0644 \u062f\u062e\u0648\u0644";
		}

		@Override
		final String getSignInHeader() {
			return "\u062f\u062e\u0648\u0644";
		}

		@Override
		final String getGuestLoginTitle() {
			return "\u062f\u062e\u0648\u0644 \u0643\u0632\u0627\u0626\u0631";
		}

		@Override
		final String getRegisterHeader() {
			return "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "\u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "\u0631\u0642\u0645 \u0627\u0644\u062c\u0648\u0627\u0644";
		}

		@Override
		final String getAgreementPrefix() {
			return "\u0642\u0631\u0623\u062a \u0648\u0645\u0648\u0627\u0641\u0642";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "\u0634\u0631\u0648\u0637 \u0627\u0644\u062e\u062f\u0645\u0627\u062a \u0648\u0633\u064a\u0627\u0633\u0629 \u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u062b\u0645 \u0627\u0644\u0645\u0648\u0627\u0641\u0642\u0629 \u0639\u0644\u0649 \u0634\u0631\u0648\u0637 \u0627\u0644\u062e\u062f\u0645\u0627\u062a \u0648\u0633\u064a\u0627\u0633\u0629 \u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629";
		}

		@Override
		final String getBackButtonText() {
			return "\u0631\u062c\u0648\u0639";
		}

		@Override
		final String getSubmitButtonText() {
			return "\u0645\u0648\u0627\u0641\u0642\u0647";
		}

		@Override
		final String getAccountLabel() {
			return "\u0627\u0644\u062d\u0633\u0627\u0628 \u0627\u0644\u062d\u0627\u0644\u064a";
		}

		@Override
		final String getChangeAccountText() {
			return "\u062a\u063a\u064a\u0631 \u0627\u0644\u062d\u0633\u0627\u0628";
		}

		@Override
		final String getEnteringGameMessage() {
			return "\u064a\u062a\u0645 \u0627\u0644\u062f\u062e\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0644\u0639\u0628\u0647";
		}

		@Override
		final String getBindAccountText() {
			return "\u0631\u0628\u0637 \u0627\u0644\u062d\u0633\u0627\u0628";
		}

		@Override
		final String getChangePasswordText() {
			return "\u062a\u063a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "\u062a\u063a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0633\u0631 \u0627\u0644\u062d\u0633\u0627\u0628";
		}

		@Override
		final String getOldPasswordLabel() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631 \u0627\u0644\u0627\u0635\u0644\u064a\u0647";
		}

		@Override
		final String getNewPasswordLabel() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0647";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0639\u0627\u062f\u0629 \u0627\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629";
		}

		@Override
		final String getCancelChangeText() {
			return "\u0627\u0644\u063a\u0627\u0621 \u0627\u0644\u062a\u063a\u064a\u064a\u0631";
		}

		@Override
		final String getSubmitChangeText() {
			return "\u0645\u0648\u0627\u0641\u0642\u0629";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "\u062a\u0645 \u062a\u063a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631 \u0628\u0646\u062c\u0627\u062d";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "\u0631\u0628\u0637 \u0625\u0644\u0649 \u062d\u0633\u0627\u0628 \u0627\u0644\u0631\u0633\u0645\u064a";
		}

		@Override
		final String getEmailLabel() {
			return "\u0627\u0643\u062b\u0631 \u0645\u0646 \u062d\u0631\u0641 \u0627\u0648 \u0628\u0631\u064a\u062f \u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a";
		}

		@Override
		final String getBindPasswordLabel() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631 ";
		}

		@Override
		final String getCancelBindText() {
			return "\u0627\u0644\u063a\u0627\u0621 ";
		}

		@Override
		final String getSubmitBindText() {
			return "\u0646\u0639\u0645";
		}

		@Override
		final String getAccountBoundMessage() {
			return "\u062a\u0645 \u0627\u0644\u0631\u0628\u0637 \u0628\u0646\u062c\u0627\u062d";
		}

		@Override
		final String getVerificationCodeHint() {
			return "\u0645\u0646 \u0641\u0636\u0644\u0643 \u0627\u062f\u062e\u0644 \u0631\u0645\u0632 \u0627\u0644\u062a\u0627\u0643\u064a\u062f";
		}

		/**
		 * Public and final, like the other public overrides in this class.
		 */
		@Override
		public final String userCode() {
			return "\u0627\u0644\u062a\u0627\u0643\u064a\u062f";
		}

		@Override
		public final String readed() {
			return "\u0642\u0631\u0623\u062an";
		}

	}

	/**
	 * Chosen only by "es". Its non-ASCII characters are backslash-u escapes. It inherits the
	 * placeholder getters and both subtitles but, unlike ArabicLang, DutchLang and PolishLang,
	 * translates the mobile-binding getters.
	 */
	static final class SpanishLang extends BeldelinLang {
		@Override
		final String getVersionUpdateNote() {
			return "Aviso de Actualizaci\u00f3n";
		}

		@Override
		final String getExitLabel() {
			return "Salir";
		}

		@Override
		final String getUpdateLabel() {
			return "Actualizar";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "Cancelar Actualizaci\u00f3n";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Actualizaci\u00f3n Fallida";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "\u00bfCerrar la ventana de pago?";
		}

		/**
		 * ok, cancel, notSupport, loading, userCode and readed are public in every subclass, so
		 * code outside com.beldelin.platform.android can call them. The other getters are
		 * package-private and can only be reached from inside this package.
		 */
		@Override
		public final String ok() {
			return "Aceptar";
		}

		@Override
		public final String cancel() {
			return "Cancelar";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "\u00bfCancelar inicio de sesi\u00f3n?";
		}

		@Override
		public final String notSupport() {
			return "El dispositivo no es compatible con la funci\u00f3n, pruebe a registrarse o conectarse.";
		}

		@Override
		public final String loading() {
			return "Cargando\u2026";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Error de conexi\u00f3n a internet";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "Cancelar conexi\u00f3n";
		}

		@Override
		final String getSignedInMessage() {
			return "Conectado";
		}

		@Override
		final String getSignInTitle() {
			return "Iniciar Sesi\u00f3n";
		}

		/**
		 * Returns the same text as getEmailOrUsernameLabel and getEmailLabel in this class.
		 */
		@Override
		final String getUsernameLabel() {
			return "Caracteres o email";
		}

		@Override
		final String getPasswordLabel() {
			return "Introduzca contrase\u00f1a";
		}

		@Override
		final String getSignInButtonText() {
			return "Iniciar Sesi\u00f3n";
		}

		@Override
		final String getRegisterButtonText() {
			return "Registrar";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Visitante";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Conectar con otra cuenta:";
		}

		@Override
		final String getForgotPasswordText() {
			return "Olvid\u00e9 mi contrase\u00f1a";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Previous Google Account";
		}

		@Override
		final String getLoginModePrompt() {
			return "Escoja forma de conexi\u00f3n";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Registrar";
		}

		@Override
		final String getSignInHeader() {
			return "Iniciar Sesi\u00f3n";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Visitante";
		}

		@Override
		final String getRegisterHeader() {
			return "Registrar";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Caracteres o email";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Introduzca contrase\u00f1a";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "Email (Opcional)";
		}

		/**
		 * Non-empty, like the Portuguese version and unlike the Italian and French ones.
		 */
		@Override
		final String getAgreementPrefix() {
			return "He le\u00eddo y acepto";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "T\u00e9rminos del Servicio y Pol\u00edtica de Privacidad";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "Tiene que leer y aceptar los T\u00e9rminos del Servicio y la Pol\u00edtica de Privacidad.";
		}

		@Override
		final String getBackButtonText() {
			return "Atr\u00e1s";
		}

		@Override
		final String getSubmitButtonText() {
			return "Enviar";
		}

		@Override
		final String getAccountLabel() {
			return "Cuenta actual:";
		}

		@Override
		final String getChangeAccountText() {
			return "Cambiar Cuenta";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Entrando al juego\u2026";
		}

		@Override
		final String getBindAccountText() {
			return "Vincular Cuenta";
		}

		@Override
		final String getChangePasswordText() {
			return "Cambiar Contrase\u00f1a";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Cambiar Contrase\u00f1a Cuenta";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Introduzca la contrase\u00f1a antigua";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Introduzca la nueva contrase\u00f1a";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Confirme la nueva contrase\u00f1a";
		}

		@Override
		final String getCancelChangeText() {
			return "Cancelar";
		}

		@Override
		final String getSubmitChangeText() {
			return "Enviar";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Contrase\u00f1a cambiada";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Vincular una cuenta official";
		}

		@Override
		final String getEmailLabel() {
			return "Caracteres o email";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Introduzca contrase\u00f1a";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Confirme contrase\u00f1a";
		}

		@Override
		final String getCancelBindText() {
			return "Cancelar";
		}

		@Override
		final String getSubmitBindText() {
			return "Aceptar";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Vinculado con \u00e9xito";
		}

		/**
		 * One of the three overrides of this getter, with KoreanLang and PortugueseLang.
		 */
		@Override
		final String getGoogleSignInText() {
			return "Inicia con Google";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Por favor introduce el c\u00f3digo de verificaci\u00f3n";
		}

		@Override
		public final String userCode() {
			return "C\u00f3digo de verificaci\u00f3n";
		}

		@Override
		final String getBindMobileTitle() {
			return "Vincular M\u00f3vil";
		}

		@Override
		final String getMobileNumberLabel() {
			return "N\u00famero M\u00f3vil:";
		}

		@Override
		final String getMobileNumberHint() {
			return "Favor de introducir n\u00famero de m\u00f3vil";
		}

		@Override
		final String getNextButtonText() {
			return "Siguiente";
		}

		@Override
		final String getInvalidMobileMessage() {
			return "Favor de ingresar un n\u00famero leg\u00edtimo";
		}

		@Override
		final String getBindMobileReminder() {
			return "Por seguridad de la cuenta, favor de vincular un n\u00famero m\u00f3vil lo antes posible";
		}

		@Override
		final String getGuestAccountWarning() {
			return "Tu cuenta es de invitado, favor de vincular e iniciar sesi\u00f3n de nuevo";
		}

		@Override
		final String getCodeLabel() {
			return "C\u00f3digo de Verificaci\u00f3n:";
		}

		@Override
		final String getFillInHint() {
			return "Favor de introducir C\u00f3digo de Verificaci\u00f3n";
		}

		@Override
		final String getAccountInputLabel() {
			return "Nombre de Usuario:";
		}

		@Override
		final String getPasswordInputLabel() {
			return "Contrase\u00f1a:";
		}

		@Override
		final String getClaimButtonText() {
			return "Obtener C\u00f3digo de Verificaci\u00f3n";
		}

		@Override
		public final String readed() {
			return "He\u00a0le\u00eddo\u00a0las\u00a0instrucciones";
		}
	}

	/**
	 * Polish strings. Unlike the Spanish and Dutch sets, this one overrides the placeholder and
	 * subtitle getters to return "". It does not override getGoogleSignInText or the
	 * mobile-binding and verification-input getters, so those values come from BeldelinLang.
	 */
	static final class PolishLang extends BeldelinLang {
		/**
		 * Chosen only by "pl". Its non-ASCII letters are written as backslash-u escapes.
		 */
		@Override
		final String getVersionUpdateNote() {
			return "Uwaga odn. Aktualizacji Wersji";
		}

		@Override
		final String getExitLabel() {
			return "Wyjd\u017a";
		}

		@Override
		final String getUpdateLabel() {
			return "Zaktualizuj";
		}

		@Override
		final String getCancelUpdateLabel() {
			return "Zaktualizuj Anuluj";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Zaktualizuj B\u0142\u0105d";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "Zamkn\u0105\u0107 stron\u0119 p\u0142atno\u015bci?";
		}

		@Override
		public final String ok() {
			return "Dobrze";
		}

		@Override
		public final String cancel() {
			return "Anuluj";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "Na pewno chcesz anulowa\u0107 logowanie?";
		}

		@Override
		public final String notSupport() {
			return "To urz\u0105dzenie nie jest kompatybilne z t\u0105 funkcj\u0105, spr\u00f3buj si\u0119 zarejestrowa\u0107 albo zalogowa\u0107.";
		}

		@Override
		public final String loading() {
			return "\u0141aduje si\u0119...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Po\u0142\u0105czenie z sieci\u0105 si\u0119 nie uda\u0142o.";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "Anulowanie Logowania";
		}

		@Override
		final String getSignedInMessage() {
			return "Zalogowany";
		}

		@Override
		final String getSignInTitle() {
			return "Zaloguj si\u0119";
		}

		/**
		 * Returns an empty string rather than inheriting. Any view that uses this value as a hint
		 * or subtitle shows nothing for Polish. Removing the override would bring back the
		 * BeldelinLang text.
		 */
		@Override
		final String getAccountPlaceholder() {
			return "";
		}

		@Override
		final String getUsernameLabel() {
			return "Nazwa u\u017cytkownika";
		}

		@Override
		final String getUsernamePlaceholder() {
			return "";
		}

		@Override
		final String getPasswordLabel() {
			return "Has\u0142o";
		}

		@Override
		final String getSignInButtonText() {
			return "Zaloguj si\u0119";
		}

		@Override
		final String getRegisterButtonText() {
			return "Stw\u00f3rz konto";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Login Go\u015bcia";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Inne konto:";
		}

		@Override
		final String getForgotPasswordText() {
			return "Zapomnia\u0142em has\u0142a";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Poprzednie konto Google";
		}

		@Override
		final String getLoginModePrompt() {
			return "Wybierz tryb logowania";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Stw\u00f3rz konto";
		}

		@Override
		final String getSignInHeader() {
			return "Zaloguj si\u0119";
		}

		@Override
		final String getSignInSubtitle() {
			return "";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Go\u015b\u0107";
		}

		@Override
		final String getRegisterHeader() {
			return "Zarejestruj si\u0119";
		}

		@Override
		final String getRegisterSubtitle() {
			return "";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Email/Nazwa u\u017cytkownika";
		}

		@Override
		final String getAccountFieldPlaceholder() {
			return "";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Has\u0142o";
		}

		@Override
		final String getPasswordFieldPlaceholder() {
			return "";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "Email (opcjonalne)";
		}

		@Override
		final String getAgreementPrefix() {
			return "Przeczyta\u0142em i zgadzam si\u0119";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "Polityka Us\u0142ug i Prywatno\u015bci";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "Najpierw prosz\u0119 przeczyta\u0107 i wyrazi\u0107 zgod\u0119 na Polityk\u0119 Us\u0142ug i Prywatno\u015bci.";
		}

		@Override
		final String getBackButtonText() {
			return "Wr\u00f3\u0107";
		}

		/**
		 * Returns the same text as getSubmitChangeText and getSubmitBindText in this class; the
		 * three are separate getters, so editing one leaves the others unchanged.
		 */
		@Override
		final String getSubmitButtonText() {
			return "Za\u0142\u00f3\u017c konto";
		}

		@Override
		final String getAccountLabel() {
			return "Konto:";
		}

		@Override
		final String getChangeAccountText() {
			return "Zmie\u0144 Konto";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Wchodzenie do gry...";
		}

		@Override
		final String getBindAccountText() {
			return "Powi\u0105\u017c Konto";
		}

		@Override
		final String getChangePasswordText() {
			return "Zmie\u0144 Has\u0142o";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Zmie\u0144 Has\u0142o Konta";
		}

		@Override
		final String getOldPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Stare has\u0142o";
		}

		@Override
		final String getNewPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Nowe has\u0142o";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Wprowad\u017a nowe has\u0142o ponownie";
		}

		@Override
		final String getCancelChangeText() {
			return "Anuluj";
		}

		@Override
		final String getSubmitChangeText() {
			return "Za\u0142\u00f3\u017c konto";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Has\u0142o zmienione";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Powi\u0105\u017c oficjalnie konto";
		}

		@Override
		final String getBindAccountPlaceholder() {
			return "";
		}

		@Override
		final String getEmailLabel() {
			return "Email";
		}

		@Override
		final String getBindPasswordPlaceholder() {
			return "";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Has\u0142o";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Wprowad\u017a has\u0142o ponownie";
		}

		@Override
		final String getCancelBindText() {
			return "Anuluj";
		}

		@Override
		final String getSubmitBindText() {
			return "Za\u0142\u00f3\u017c konto";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Konto jest powi\u0105zane";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Wprowad\u017a kod weryfikacyjny";
		}

		@Override
		public final String userCode() {
			return "Kod weryfikacyjny";
		}

		@Override
		public final String readed() {
			return "Przeczyta\u0142em i zrozumia\u0142em";
		}
	}

	/**
	 * Chosen only by "nl". It inherits the placeholder getters, both subtitles, the mobile-binding
	 * getters and getGoogleSignInText from BeldelinLang, so Dutch mobile-binding screens get the
	 * base English texts.
	 */
	static final class DutchLang extends BeldelinLang {
		@Override
		final String getVersionUpdateNote() {
			return "Versie updates";
		}

		@Override
		final String getExitLabel() {
			return "Exit";
		}

		@Override
		final String getUpdateLabel() {
			return "Update";
		}
		
		@Override
		final String getCancelUpdateLabel() {
			return "Update annuleren ";
		}

		@Override
		final String getUpdateErrorTitle() {
			return "Update mislukt";
		}

		@Override
		final String getClosePaymentPrompt() {
			return "Betalingspagina afsluiten?";
		}

		@Override
		public final String ok() {
			return "OK ";
		}

		@Override
		public final String cancel() {
			return "Annuleren";
		}

		@Override
		final String getCancelLoginPrompt() {
			return "Weet je zeker dat je een aanmelding wilt annuleren?";
		}

		@Override
		public final String notSupport() {
			return "Het apparaat is niet compatibel met deze functie, probeer te registreren of aan te melden.";
		}

		@Override
		public final String loading() {
			return "Bezig met laden\u2026";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Verbinding mislukt, controleer uw netwerk";
		}

		@Override
		final String getSignInCanceledMessage() {
			return "Aanmelding geannuleerd";
		}

		@Override
		final String getSignedInMessage() {
			return "Aangemeld";
		}

		@Override
		final String getSignInTitle() {
			return "Aanmelden ";
		}

		@Override
		final String getUsernameLabel() {
			return "Gebruikersnaam Tekens/E-mail";
		}

		@Override
		final String getPasswordLabel() {
			return "Voer uw wachtwoord in ";
		}

		@Override
		final String getSignInButtonText() {
			return "Aanmelden";
		}

		@Override
		final String getRegisterButtonText() {
			return "Registreren ";
		}

		@Override
		final String getGuestLoginButtonText() {
			return "Gast ";
		}

		@Override
		final String getOtherAccountLabel() {
			return "Aanmelden met andere accounts: ";
		}

		@Override
		final String getForgotPasswordText() {
			return "Wachtwoord vergeten? ";
		}

		@Override
		final String getPreviousGoogleAccountText() {
			return "Vorige Google account";
		}

		@Override
		final String getLoginModePrompt() {
			return "Aanmeldmodus selecteren";
		}

		@Override
		final String getFacebookLabel() {
			return "Facebook";
		}

		@Override
		final String getRegisterTitle() {
			return "Registreren ";
		}

		@Override
		final String getSignInHeader() {
			return "Aanmelden";
		}

		@Override
		final String getGuestLoginTitle() {
			return "Gast  ";
		}

		@Override
		final String getRegisterHeader() {
			return "Registreren";
		}

		@Override
		final String getEmailOrUsernameLabel() {
			return "Gebruikersnaam Tekens/E-mail";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Voer uw wachtwoord in ";
		}

		@Override
		final String getOptionalEmailLabel() {
			return "E-mail (Optioneel)";
		}

		/**
		 * Non-empty, like the Polish and Spanish versions of this getter.
		 */
		@Override
		final String getAgreementPrefix() {
			return "Ik heb gelezen en ga akkoord met";
		}

		@Override
		final String getTermsAndPrivacyLabel() {
			return "Voorwaarden van Service en Privacy beleid";
		}

		@Override
		final String getTermsRequiredMessage() {
			return "Lees en accepteer eerst de Voorwaarden van Service en Privacy beleid";
		}

		@Override
		final String getBackButtonText() {
			return "Terug";
		}

		@Override
		final String getSubmitButtonText() {
			return "Insturen ";
		}

		@Override
		final String getAccountLabel() {
			return "Account:";
		}

		@Override
		final String getChangeAccountText() {
			return "Account wijzigen";
		}

		@Override
		final String getEnteringGameMessage() {
			return "Game oproepen..";
		}

		@Override
		final String getBindAccountText() {
			return "Link account";
		}

		@Override
		final String getChangePasswordText() {
			return "Wachtwoord wijzigen";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Account wachtwoord wijzigen";
		}

		@Override
		final String getOldPasswordLabel() {
			return "Oud wachtwoord invoeren";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Nieuw wachtwoord invoeren";
		}

		@Override
		final String getConfirmNewPasswordLabel() {
			return "Nieuw wachtwoord opnieuw invoeren";
		}

		@Override
		final String getCancelChangeText() {
			return "Annuleren";
		}

		@Override
		final String getSubmitChangeText() {
			return "Insturen ";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Wachtwoord gewijzigd";
		}

		@Override
		final String getBindOfficialAccountMessage() {
			return "Bind een officieel account";
		}

		@Override
		final String getEmailLabel() {
			return "Gebruikersnaam (Tekens/E-mail) ";
		}

		@Override
		final String getBindPasswordLabel() {
			return "Voer uw wachtwoord in ";
		}

		@Override
		final String getConfirmPasswordLabel() {
			return "Voer uw wachtwoord opnieuw in ";
		}

		@Override
		final String getCancelBindText() {
			return "Annuleren";
		}

		@Override
		final String getSubmitBindText() {
			return "OK ";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Account gelinkt";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Voer de verificatiecode in";
		}

		@Override
		public final String userCode() {
			return "Verificatie code";
		}

		/**
		 * Uses ordinary spaces between words, not the no-break escape used in the base text.
		 */
		@Override
		public final String readed() {
			return "Ik heb gelezen";
		}
	}

}
