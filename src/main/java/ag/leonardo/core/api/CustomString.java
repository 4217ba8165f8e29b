/*
 * Looks up the library's texts by key in one resource bundle that is loaded a single time for the
 * whole program.
 */
package ag.leonardo.core.api;

import java.util.ResourceBundle;

/**
 * Liefert die Texte der Bibliothek aus dem Resource Bundle <code>ag.leonardo.core.api.customstring</code>.
 */
public final class CustomString {

    /**
     * The bundle is loaded when the class is initialised. If it is missing, the first use of the
     * class fails.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ag.leonardo.core.api.customstring");

    /*
     * Util Klasse immer private
     */
    private CustomString() {
        // Utility Klasse
    }

    /**
     * Liefert den Text zum Schlüssel.
     *
     * @param key Schlüssel des Textes
     * @return der Text
     */
    public static String getString(String key) {
        // An unknown key throws MissingResourceException and does not return a default.
        return BUNDLE.getString(key);
    }
}
