package com.beldelin.platform.android;

/**
 * Holds the interface text for the SDK screens, with one method per string. The nested subclasses
 * replace each string with its translation. Every method is its own key, so two methods that
 * return the same text today can be changed separately.
 */
public class BeldelinLang {
    /**
     * Single shared slot for a language object. Nothing in this file assigns it, so it stays null
     * until set from outside these lines.
     */
    private static BeldelinLang instance;

    /**
     * Language code, defaulting to "en". Neither nested subclass assigns it, so a RussianLang or
     * TurkishLang object also starts with "en" here. Code that branches on this field will not
     * tell those objects apart from the default.
     */
    String language = "en";

    /**
     * Russian strings. The class is static, so it can be created without an enclosing BeldelinLang
     * object. It is final and every override is final, so the texts cannot be changed by
     * subclassing. They can only be changed by editing this class.
     */
    static final class RussianLang extends BeldelinLang {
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
        /**
         * Empty rather than null, so callers always get a non-null String for this entry. The same
         * applies to every override below that returns "".
         */
        @Override
        final String getAccountPlaceholder() { return ""; }
        @Override
        final String getUsernameLabel() { return "Имя пользователя"; }
        @Override
        final String getUsernamePlaceholder() { return ""; }
        @Override
        final String getPasswordLabel() { return "Пароль"; }
        /**
         * Same text as getSignInTitle and getSignInHeader, but the three stay separate methods so
         * one label can be reworded without touching the others.
         */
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
        /**
         * Brand name left in Latin script in both translations.
         */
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
         * The agreement prefix, terms label and terms-required message are all empty in this
         * class. Any text built from these three pieces comes out blank in Russian.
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
        /**
         * Public, unlike getVerificationCodeHint and getCodeLabel, which hold related text but are
         * only reachable inside the package.
         */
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

    /**
     * Turkish strings. Like RussianLang, this class is static, final and has only final overrides,
     * and it covers the same set of methods. When a method is added to one translation, add it to
     * the other as well.
     */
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
        /**
         * In this class the text is a short title, "Giriş Sayfasını Kapat", rather than a question
         * like the Russian version. Any dialog that shows it should not rely on a question mark.
         */
        @Override
        final String getCancelLoginPrompt() { return "Giriş Sayfasını Kapat"; }
        /**
         * Longer than the Russian version, because it also tells the user to log in or register.
         * Layouts showing this string need room for the extra length.
         */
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
         * As in RussianLang, the agreement prefix, terms label and terms-required message are all
         * empty here.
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
}
