package com.beldelin.platform.android;

import java.util.Locale;

/**
 * Base string table, and the English one. Each subclass overrides some getters for one language.
 * Any getter a subclass leaves alone falls back to the text here, so a partial translation shows a
 * mix of languages rather than failing.
 */
public class BeldelinLang {
    /**
     * Only one table is held at a time. A call with a different language code replaces it, and the
     * old object is dropped.
     */
    private static BeldelinLang instance = null;

    /**
     * Returns the table for the current language, building a new one only when the code differs
     * from the cached table's code. Codes are matched exactly after lowercasing. There is no
     * prefix or region fallback: "pt-br" or "zh-hk" get the English base class, not Portuguese or
     * Chinese.
     */
    public static BeldelinLang getInstance() {
        // Locale.US keeps the lowercasing independent of the device locale. Under a Turkish
        // default locale "IT" would become "ıt" with a dotless i and miss the "it" branch below.
        String lang = Beldelin.getLang().toLowerCase(Locale.US);
        // The cache key is the raw lowercased code, not the chosen class. Switching from "tw" to
        // "zh-tw" therefore builds a new, equivalent TraditionalChineseLang.
        if (instance != null && instance.language.equals(lang))
            return instance;
        // Several languages accept both a region-style code and the ISO 639-1 code, for example
        // "kr" and "ko", or "jp" and "ja".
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
        // Overwrites the "en" default in every case, so language always holds the code that built
        // this object. An unknown code such as "en-us" is stored as is and fails the equality
        // check on the next call only if the code changes.
        instance.language = lang;
        return instance;
    }
    /**
     * Read by getInstance as the cache key. The "en" initial value never survives a call to
     * getInstance.
     */
    String language = "en";

    String getVersionUpdateNote() {
        return "Version Update Note";
    }

    String getExitLabel() {
        return "Exit";
    }

    String getUpdateLabel() {
        return "Update";
    }

    String getCancelUpdateLabel() {
        return "Cancel Update";
    }

    String getUpdateErrorTitle() {
        return "Update Error";
    }

    String getClosePaymentPrompt() {
        return "Close the payment page?";
    }

    /**
     * Public, unlike most getters here, so callers outside this package can use it. The
     * Traditional Chinese override of this and the other public getters is not final.
     */
    public String ok(){
        return "Okay";
    }

    public String cancel(){
        return "Cancel";
    }

    String getCancelLoginPrompt() {
        return "Are you sure you want to cancel logging in?";
    }

    public String notSupport(){
        return "Device does not support this function. Please register or login.";
    }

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

    String getSignInTitle() {
        return "Sign In";
    }

    /**
     * The base class supplies no placeholder or subtitle text. Subclasses may override these with
     * real text, so callers must handle both an empty and a non-empty result.
     */
    String getAccountPlaceholder() {
        return "";
    }

    String getUsernameLabel() {
        return "Username";
    }

    String getUsernamePlaceholder() {
        return "";
    }

    String getPasswordLabel() {
        return "Password";
    }

    String getSignInButtonText() {
        return "Sign In";
    }

    String getRegisterButtonText() {
        return "Register";
    }

    String getGuestLoginButtonText() {
        return "Guest Login";
    }

    String getOtherAccountLabel() {
        return "Other Account:";
    }

    String getForgotPasswordText() {
        return "Forgot password";
    }

    String getPreviousGoogleAccountText() {
        return "Previous Google Account";
    }

    String getLoginModePrompt() {
        return "Select login mode";
    }

    String getFacebookLabel() {
        return "Facebook";
    }

    String getRegisterTitle() {
        return "Register";
    }

    String getSignInHeader() {
        return "Sign in";
    }

    String getSignInSubtitle() {
        return "";
    }

    String getGuestLoginTitle() {
        return "Guest Login";
    }

    String getRegisterHeader() {
        return "Register";
    }

    String getRegisterSubtitle() {
        return "";
    }

    String getEmailOrUsernameLabel() {
        return "Email/Username";
    }

    String getAccountFieldPlaceholder() {
        return "";
    }

    String getPasswordFieldLabel() {
        return "Password";
    }

    String getPasswordFieldPlaceholder() {
        return "";
    }

    String getOptionalEmailLabel() {
        return "Email (optional)";
    }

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

    String getSubmitButtonText() {
        return "Submit";
    }

    String getAccountLabel() {
        return "Account:";
    }

    String getChangeAccountText() {
        return "Change Account";
    }

    String getEnteringGameMessage() {
        return "Entering the game...";
    }

    String getBindAccountText() {
        return "Bind Account";
    }

    String getChangePasswordText() {
        return "Change Password";
    }

    /**
     * Static, so it cannot be overridden. Every language, Traditional Chinese included, shows this
     * English text.
     */
    static String getGoogleSignedInMessage() {
        return "You are signed in with Google.";
    }

    static String getSignOutText() {
        return "Sign Out";
    }

    String getChangeAccountPasswordTitle() {
        return "Change Account Password";
    }

    String getOldPasswordPlaceholder() {
        return "";
    }

    String getOldPasswordLabel() {
        return "Old password";
    }

    String getNewPasswordPlaceholder() {
        return "";
    }

    String getNewPasswordLabel() {
        return "New password";
    }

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

    String getBindAccountPlaceholder() {
        return "";
    }

    String getEmailLabel() {
        return "Email";
    }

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

    String getSubmitBindText() {
        return "Submit";
    }

    String getAccountBoundMessage() {
        return "Account bound";
    }

    String getVerificationCodeHint() {
        return "Please input the verification cod";
    }

    public String userCode(){
        return "Verification Code";
    }

    String getBindMobileTitle() {
        return "Bind to Mobile Number";
    }

    String getMobileNumberLabel() {
        return "Mobile Number:";
    }

    String getMobileNumberHint() {
        return "Mobile Number";
    }

    String getNextButtonText() {
        return "Next";
    }

    String getInvalidMobileMessage() {
        return "Please fill in the correct number";
    }

    String getBindMobileReminder() {
        return "For the security of your account, please bind to mobile number ASAP.";
    }

    String getGuestAccountWarning() {
        return "Your account is guest. Please bind and use new account to login.";
    }

    String getCodeLabel() {
        return "Code: ";
    }

    String getFillInHint() {
        return "Fill in";
    }

    String getAccountInputLabel() {
        return "Account:";
    }

    String getPasswordInputLabel() {
        return "Password:";
    }

    String getClaimButtonText() {
        return "Claim";
    }

    /**
     * The real-name verification strings in the base class are Chinese, not English. Any language
     * whose class does not override them, the English default and TraditionalChineseLang included,
     * shows these exact Simplified Chinese texts.
     */
    String getRealNameAuthTitle() {
        return "实名认证";
    }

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

    String getRealNameRegulationNotice() {
        // The embedded \n splits the notice into two lines wherever it is displayed as is.
        return "根据《网络游戏管理暂行办法》\n用户需要使用有效身份证件进行实名认证";
    }


    String getGoogleSignInText() {
        return "Sign in with Google";
    }

    public String readed() {
        return "I\u00a0have\u00a0read\u00a0and\u00a0understood";
    }

    /**
     * Traditional Chinese table, chosen for "tw" and "zh-tw". The package-private overrides are
     * final, so no further subclass can change them. The public ones (ok, cancel, notSupport,
     * loading, userCode, readed) stay overridable. Getters not overridden here fall back to the
     * base class: getGoogleSignInText stays English and the real-name strings stay Simplified
     * Chinese.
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

        @Override
        final String getCodeLabel() {
            // Uses 驗証, as do getFillInHint and getClaimButtonText. getVerificationCodeHint and
            // userCode use 驗證 instead, so changing one set does not change the other.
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
         * Unlike the base version, this contains no non-breaking spaces. Chinese text has no
         * inter-word spaces to protect.
         */
        @Override
        public String readed() {
            return "我已閱讀";
        }

    }

}
