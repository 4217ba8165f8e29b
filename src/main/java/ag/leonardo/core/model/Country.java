package ag.leonardo.core.model;

/**
 * Land einer Rechnungsgrundlage.
 */
public enum Country {
    /**
     * Schweiz.
     */
    CH
}
