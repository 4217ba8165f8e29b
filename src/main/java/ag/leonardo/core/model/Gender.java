/*
 * Selects the column in Ausscheideordnung: FRAU reads the women's values, every other value the
 * men's.
 */
package ag.leonardo.core.model;

/**
 * Geschlecht einer versicherten Person.
 */
public enum Gender {
    MANN,
    FRAU
}
