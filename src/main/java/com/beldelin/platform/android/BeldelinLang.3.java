package com.beldelin.platform.android;

// Holds the shared static instance and the language field, plus language-specific
// subclasses that supply UI strings.
public class BeldelinLang {
    /**
     * Default language code. Neither nested subclass assigns it, so an IndonesianLang or
     * JapaneseLang object still reports "en" here unless other code changes it. The field is
     * package-private, so only classes in com.beldelin.platform.android can do that.
     */
    String language = "en";

    /**
     * Indonesian UI text. Every method returns a constant and keeps no state, so one object can be
     * shared across threads. As a static nested class it holds no reference to an enclosing
     * BeldelinLang, and being final, its strings cannot be replaced by a further subclass.
     */
    static final class IndonesianLang extends BeldelinLang {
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
            // Same text as getSignInTitle and getSignInHeader. Each stays a separate method, so
            // the title, header and button can read differently in another language without any
            // caller changing.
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
            // Both languages return the same fixed name here rather than a translated phrase.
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

        @Override
        final String getCodeLabel() {
            // The trailing space is part of the string. The Japanese version has a colon but no
            // space, so text placed right after this label is spaced differently per language.
            return "Kode: ";
        }

        @Override
        final String getFillInHint() {
            return "Isi disini";
        }

        @Override
        final String getAccountInputLabel() {
            // This label carries its own colon, unlike getUsernameLabel and getPasswordLabel,
            // which have none.
            return "Akun:";
        }

        @Override
        final String getPasswordInputLabel() {
            // Returns the English word "Password:" in the Indonesian set as well.
            return "Password:";
        }

        @Override
        final String getClaimButtonText() {
            return "Klaim";
        }

        @Override
        public final String readed() {
            return "Aku sudah membaca dan memahaminya";
        }
    }

    /**
     * Japanese UI text, built the same way as IndonesianLang: a static nested final class whose
     * final methods return constants and keep no state.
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
            // Same text as getSubmitButtonText and getSubmitBindText in this class.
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
            // Returns Latin text ending in a single ellipsis character, while the Indonesian
            // loading() ends with three full stops.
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
            // Left as "Email" in both languages.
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
            // Has a colon but no trailing space, unlike the Indonesian "Kode: ".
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

        @Override
        public final String readed() {
            return "読みました";
        }
    }

    /**
     * Private and static, so only code inside BeldelinLang and its nested classes can read or assign
     * it, and it is null until assigned. If it holds a subclass such as JapaneseLang, calls made
     * through it dispatch to that subclass and return its strings.
     */
    private static BeldelinLang instance;

}
