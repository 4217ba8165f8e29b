package ag.leonardo.core.model;

/**
 * Zahlungs- bzw. Zinsperiode.
 */
public enum Periodicity {
    /**
     * Einmal pro Jahr.
     */
    JAEHRLICH,
    /**
     * Zweimal pro Jahr.
     */
    HALBJAEHRLICH,
    /**
     * Viermal pro Jahr.
     */
    VIERTELJAEHRLICH,
    /**
     * Zwölfmal pro Jahr.
     */
    MONATLICH
}
