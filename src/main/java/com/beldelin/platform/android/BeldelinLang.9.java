package com.beldelin.platform.android;

/**
 * BeldelinLang (Internationalization)
 */

public class BeldelinLang {

	/**
	 * Shared instance slot. It is private, so only code inside BeldelinLang can read or replace it.
	 */
	private static BeldelinLang instance;

	/**
	 * Language code, "en" by default. It is package-private and neither nested subclass assigns
	 * it, so a PortugueseLang or ArabicLang instance reports "en" unless code in the package sets
	 * it after construction.
	 */
	String language = "en";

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
		final String getChangePasswordLabel() {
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

		@Override
		final String getGoogleSignInText() {
			return "Login Via Google";
		}

		@Override
		final String getVerificationCodeHint() {
			return "Por favor insira o código de verificaç";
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
		final String getChangePasswordLabel() {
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

		public final String usercode() {
			return "\u0627\u0644\u062a\u0627\u0643\u064a\u062f";
		}

		@Override
		public final String readed() {
			return "\u0642\u0631\u0623\u062an";
		}

	}
}
