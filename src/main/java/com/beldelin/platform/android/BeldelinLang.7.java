package com.beldelin.platform.android;

/**
 * Base type for the localized UI strings. Each nested subclass below overrides the text getters
 * for one language. Because this class is not abstract, every getter here has a base
 * implementation.
 */
public class BeldelinLang {
	private static BeldelinLang instance;

	String language = "en";

	/**
	 * Italian strings. The class is static, so an instance holds no reference to an enclosing
	 * BeldelinLang. It is final, and so are all its overrides, so nothing can specialize this locale
	 * further.
	 */
	static final class ItalianLang extends BeldelinLang {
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
		/**
		 * Several getters in this locale return an empty string, never null. These are the
		 * placeholders, the sign-in and register subtitles, and the agreement and terms texts.
		 */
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

		/**
		 * Sign-in title, button and header all read "Accedi" here. They stay separate getters
		 * because other locales word them differently. In French, the register title is "Enreg."
		 * but the register header is "Enregistrement".
		 */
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
		 * The agreement prefix, the terms-and-privacy label and the terms-required message are all
		 * empty in this locale, and in FrenchLang as well.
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
		
		/**
		 * Shares its text with getCodeLabel, minus the trailing colon. Of the two, only this one
		 * is public.
		 */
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
		@Override
		public final String readed() {
			return "Ho\u00a0letto";
		}
	}

	/**
	 * French strings, overriding the same getters as ItalianLang. A getter overridden in only one
	 * of the two locales falls back to the base implementation in the other.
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
		 * Sign-in title, button, header and the signed-in message all return "connexion" in this
		 * locale. Each is still its own getter, so any one can change without affecting the rest.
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

		/**
		 * The register title uses the short form "Enreg." while getRegisterHeader returns the full
		 * word. Changing one does not change the other.
		 */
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
		
		/**
		 * Public, matching the base declaration. getVerificationCodeHint and getCodeLabel carry
		 * related but separately worded texts.
		 */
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
}
