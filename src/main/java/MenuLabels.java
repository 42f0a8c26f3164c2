/**
 * Localized Continue and Main Menu labels, chosen by SplashScreen.localeIndex when the interface
 * initializes.
 */
public interface MenuLabels {

    static final String[] continueLabels = {"ДАЛЬШЕ", "ПРОДОВЖ.", "Continue"};
    static final String continueText = continueLabels[SplashScreen.localeIndex];

    static final String[] mainMenuLabels = {"ГЛ. МЕНЮ", "ГОЛ. МЕНЮ", "Main Menu"};
    static final String mainMenuText = mainMenuLabels[SplashScreen.localeIndex];
}
