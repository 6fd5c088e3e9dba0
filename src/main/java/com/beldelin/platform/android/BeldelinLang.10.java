package com.beldelin.platform.android;

/**
 * Base of the per-language string sets. Each nested subclass overrides the text getters for one
 * language. Any getter a subclass does not override falls back to the BeldelinLang version. Adding a
 * new getter here does not force the subclasses to translate it, so check each subclass when
 * adding one.
 */
public class BeldelinLang {
	private static BeldelinLang instance;

	/**
	 * Language tag for this string set. None of the nested subclasses assigns it, so each of them
	 * starts with "en" just like the base class.
	 */
	String language = "en";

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
		 * The same text is returned by several getters (getUsernameLabel, getEmailOrUsernameLabel,
		 * getEmailLabel). Each screen has its own getter, so changing one label leaves the others
		 * as they are.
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
			return "Wpr\u00f3wad\u017a has\u0142o ponownie";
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
			return "Wprowad\u017a kod wery";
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
	 * Dutch strings. Several values end in one or more spaces, for example "OK ", "Registreren "
	 * and "Gast  ". They are returned exactly as written. Any equality check, width measurement or
	 * concatenation that uses them includes those spaces.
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
			// This value has two trailing spaces, while getGuestLoginButtonText has one. The two
			// strings are therefore not equal, even though the visible text is the same.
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
			return "Voer de verificatiecode";
		}

		@Override
		public final String userCode() {
			return "Verificatie code";
		}

		@Override
		public final String readed() {
			return "Ik heb gelezen";
		}
	}

}
