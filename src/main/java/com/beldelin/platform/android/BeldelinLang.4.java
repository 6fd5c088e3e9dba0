package com.beldelin.platform.android;

public class BeldelinLang {
    private static BeldelinLang instance;

    /**
     * Defaults to "en". KoreanLang does not assign this field, so an instance of it still holds
     * "en" here.
     */
    String language = "en";

    /**
     * Korean-language strings for update, sign-in, registration, password, binding and mobile prompts.
     */
    static final class KoreanLang extends BeldelinLang {

        /**
         * Every override in KoreanLang is final, so a further subclass cannot replace any Korean
         * string.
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
            // The same word is returned by cancel(), getCancelChangeText() and
            // getCancelBindText(). Each is a separate literal, so a wording change must be made in
            // every one.
            return "취소";
        }

        @Override
        final String getUpdateErrorTitle() {
            return "업데이트 실패";
        }

        @Override
        final String getClosePaymentPrompt() {
            // This prompt ends in a full-width question mark (U+FF1F), unlike the ASCII "?" in the
            // sign-in cancel prompt. A search or comparison using the ASCII form will not match
            // it.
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
            // The Korean set supplies no text for this entry. The same holds for every override
            // that returns an empty string.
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

        @Override
        final String getPasswordFieldLabel() {
            // The text tells the user the password must be 6 to 20 letters or digits. If the
            // accepted length range changes, update this string and the matching bind-password
            // label.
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
            // The same word is returned by getSubmitChangeText() and getSubmitBindText(). Change
            // them together to keep the buttons consistent.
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
        final String getChangePasswordLabel() {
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
            // This string repeats the registration password rule word for word. Each method
            // returns its own literal, so editing one does not change the other.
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
            // The double space inside this message is part of the literal and is returned
            // unchanged.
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

        @Override
        final String getGoogleSignInText() {
            return "Google 계정 로그인";
        }
    }

}
