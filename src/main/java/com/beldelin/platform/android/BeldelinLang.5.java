package com.beldelin.platform.android;

/**
 * Each getter that ThaiLang overrides is declared on this class. The nested subclass returns its
 * own text in place of the inherited one.
 */
public class BeldelinLang {

    private static BeldelinLang instance;

    String language = "en";

    // Supplies the Thai interface texts.
    static class ThaiLang extends BeldelinLang {

        /**
         * Every package-private getter in this class is final, so a subclass of ThaiLang cannot
         * replace those texts. The public ones (ok, cancel, notSupport, loading, userCode, readed)
         * are not final and can still be overridden further down.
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

        /**
         * Ends in a full-width question mark, while getCancelLoginPrompt ends in an ASCII one.
         * Both characters are part of the returned text.
         */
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

        /**
         * Returns the same text as getPasswordFieldLabel and getBindPasswordLabel. They are
         * separate methods so each can change on its own. Editing this one leaves the other two as
         * they are.
         */
        @Override
        final String getPasswordLabel() {
            return "โปรดใส่รหัสผ่าน";
        }

        /**
         * Same text as getSignInHeader. A change here does not reach the header.
         */
        @Override
        final String getSignInButtonText() {
            return "ล็อกอิน";
        }

        /**
         * Same text as getRegisterTitle and getRegisterHeader. All three must be edited if they
         * should stay identical.
         */
        @Override
        final String getRegisterButtonText() {
            return "สมัครไอดี";
        }

        /**
         * Same text as getGuestLoginTitle. Changing one does not affect the other.
         */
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

        /**
         * The brand name is returned untranslated, as is the Google name inside
         * getPreviousGoogleAccountText.
         */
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
        final String getChangePasswordLabel() {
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

        /**
         * Same text as getConfirmPasswordLabel. Each is overridden separately.
         */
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

        /**
         * Same text as cancel(). Overriding one does not change the other.
         */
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
         * Has a trailing space after the colon; getMobileNumberHint has no colon or space. The
         * label and the hint are independent strings.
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
         * Same text as getPasswordInputLabel. The two stay in step only if both are edited.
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
}
