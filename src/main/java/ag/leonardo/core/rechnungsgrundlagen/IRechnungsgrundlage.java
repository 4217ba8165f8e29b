package ag.leonardo.core.rechnungsgrundlagen;

import ag.leonardo.core.model.Country;

/**
 * Rechnungsgrundlage einer Kapitalisierung auf zwei Leben; wird vom Aufrufer der Bibliothek umgesetzt.
 */
public interface IRechnungsgrundlage {

    /**
     * @return die Ausscheideordnung der Person 1
     */
    Ausscheideordnung getAusscheideordnung1();

    /**
     * @return die Ausscheideordnung der Person 2
     */
    Ausscheideordnung getAusscheideordnung2();

    /**
     * @return das Land der Rechnungsgrundlage
     */
    Country getCountry();
}
