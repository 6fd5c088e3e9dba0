package com.beldelin.platform.android;

/**
 * Holds the per-language UI strings. Each nested subclass overrides the getters with the text for
 * one language, and any getter a subclass leaves out returns the BeldelinLang version.
 */
public class BeldelinLang {

    private static BeldelinLang instance;

    /**
     * A field initializer, so every subclass instance also starts with "en" here.
     */
    String language = "en";

    /**
     * Unlike German, this class is not final and could be subclassed. Every override in it is
     * final, though, so a subclass could add methods but could not change any of these strings.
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
            // This Vietnamese override returns English text, as does ok().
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
            // Returns the same text as getEmailOrUsernameLabel. They are separate methods, so
            // editing one leaves the other unchanged.
            return "Nh\u1eadp k\u00ed t\u1ef1 ho\u1eb7c email";
        }

        @Override
        final String getUsernamePlaceholder() {
            return "";
        }

        @Override
        final String getPasswordLabel() {
            // Returns the same text as getPasswordFieldLabel and getBindPasswordLabel. Each is
            // edited on its own.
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
            // The trailing space is part of the returned string and reaches whatever displays it.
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
            // The trailing space is part of the returned string, as in getFacebookLabel.
            return "Vui l\u00f2ng \u0111\u1ecdc v\u00e0 \u0111\u1ed3ng \u00fd th\u1ecfa thu\u1eadn - \u0111i\u1ec1u kho\u1ea3n b\u1ea3o m\u1eadt c\u1ee7a ng\u01b0\u1eddi d\u00f9ng ";
        }

        @Override
        final String getBackButtonText() {
            // Returns the same text as cancel(), getCancelChangeText and getCancelBindText. The
            // buttons share wording but not a source, so a wording change has to be made in each
            // one.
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
        final String getChangeAccountPasswordButtonText() {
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
            // This colon is U+FF1A, the full-width form, unlike the ASCII colons in the other
            // Vietnamese labels. It takes more horizontal space than ":" does.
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

        /**
         * Marked final even though the enclosing class is already final. Because nothing can
         * extend German, removing this modifier has no effect on which text is returned.
         */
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
            // Ends in a space followed by three dots, while the Vietnamese override has no space
            // before the dots. Each language keeps its own spacing.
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
            // Shorter than the "Registrieren" used by getRegisterButtonText and getRegisterHeader,
            // so lengthening it may not fit wherever this title is shown.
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

        @Override
        final String getAgreementPrefix() {
            // German returns empty strings for the whole agreement block: the prefix, the terms
            // label and the terms-required message. Vietnamese supplies text for all three, so
            // changes to that block must be checked per language.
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
        final String getChangeAccountPasswordButtonText() {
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

        /**
         * The German mobile-binding getters continue in the same order as the Vietnamese ones,
         * which makes the two languages easier to compare side by side.
         */
        @Override
        final String getBindMobileTitle() {
            return "Telefonbindung";
        }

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
            // Ends with a colon even though it labels a button. The returned text is used exactly
            // as written.
            return "Best\u00e4tigungscode abrufen:";
        }

        @Override
        public final String readed() {
            // These spaces are U+00A0 no-break spaces, so a text view that honours them keeps the
            // whole phrase on one line instead of wrapping between words. Replacing them with
            // ordinary spaces changes how the text wraps.
            return "Ich\u00a0habe\u00a0es\u00a0gelesen\u00a0und\u00a0verstanden";
        }
    }
}
