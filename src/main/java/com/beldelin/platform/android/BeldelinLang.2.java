package com.beldelin.platform.android;

/**
 * 语言包类
 */
public class BeldelinLang {

    /**
     * Instance field, package-private, "en" by default. Neither subclass here assigns it, so a
     * ChinaLang or SimplifiedChinese object holds "en" until code in the package sets it.
     */
    String language = "en";
    private static BeldelinLang instance;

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

        @Override
        final String getUsernameLabel() {
            return "手机号/邮箱/用户名";
        }

        /**
         * Despite the name, this returns the password caption. The account caption comes from
         * getAccountPlaceholder and the account hint from getUsernameLabel, so edit these three
         * together.
         */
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

        /**
         * Both language classes return the same fixed text "Yahoo" here, unchanged by language.
         */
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

        /**
         * Returns the account caption, not a subtitle. It pairs with getEmailOrUsernameLabel
         * below.
         */
        @Override
        final String getRegisterSubtitle() {
            return "账号:";
        }

        @Override
        final String getEmailOrUsernameLabel() {
            return "手机号/邮箱/用户名";
        }

        /**
         * Despite the name, this returns the register form's password caption. It follows
         * getRegisterSubtitle (account caption) and getEmailOrUsernameLabel (account hint).
         */
        @Override
        final String getAccountFieldPlaceholder() {
            return "密码:";
        }

        @Override
        final String getPasswordFieldLabel() {
            return "请输入密码";
        }

        /**
         * Despite its name, this slot holds the mobile caption "手机:" here. SimplifiedChinese puts
         * the email caption "邮箱" in the same slot, so the register form labels this field as phone
         * or email depending on the active subclass.
         */
        @Override
        final String getPasswordFieldPlaceholder() {
            return "手机:";
        }

        /**
         * This is the mobile-number hint here, but the optional-email hint in SimplifiedChinese.
         * Keep it consistent with getPasswordFieldPlaceholder above.
         */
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
        final String getChangePasswordButtonText() {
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

        /**
         * The account hint here is "手机号/邮箱/用户名", while SimplifiedChinese asks for an email only in
         * this slot.
         */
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
            // The four spaces inside the caption are part of the text. Removing them changes its
            // width next to "用户名:" from getAccountInputLabel.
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
            // The \n splits the notice into two lines. Any view showing it must allow more than
            // one line.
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

        /**
         * This is the email caption. ChinaLang uses the same slot for the mobile caption.
         */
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
        final String getChangePasswordButtonText() {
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

        /**
         * Only SimplifiedChinese overrides this hint. ChinaLang shows the code hint through
         * getFillInHint instead.
         */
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


}
