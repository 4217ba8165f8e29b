/*
 * Checks ZweiLebenKapitalisierer on a couple, a man of 65 and a woman of 62, against fixed
 * factors. It checks EinLebenCalculator directly against identities for deferral and payment
 * frequency. Both persons use the single table TAFEL through Grundlage, and paar returns a new
 * object each time, so no test changes another test's inputs.
 */
package ag.leonardo.core.kapitalisierung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.core.api.utils.ZinsUtils;
import ag.leonardo.core.model.CapitalizableZweiLeben;
import ag.leonardo.core.model.Country;
import ag.leonardo.core.model.Gender;
import ag.leonardo.core.model.Periodicity;
import ag.leonardo.core.rechnungsgrundlagen.Ausscheideordnung;
import ag.leonardo.core.rechnungsgrundlagen.IRechnungsgrundlage;

import org.junit.jupiter.api.Test;

class ZweiLebenKapitalisiererTest {

    private static final double LEBENSLANG = Double.POSITIVE_INFINITY;
    private static final Ausscheideordnung TAFEL = Ausscheideordnung.MORTALITAET;

    private static class Grundlage implements IRechnungsgrundlage {
        public Ausscheideordnung getAusscheideordnung1() {
            return TAFEL;
        }

        public Ausscheideordnung getAusscheideordnung2() {
            return TAFEL;
        }

        public Country getCountry() {
            return Country.CH;
        }
    }

    /**
     * Mann 65 und Frau 62, 3.5 %, monatlich, ohne Aufschub.
     */
    private static CapitalizableZweiLeben paar(Double dauer1, Double dauer2) {
        CapitalizableZweiLeben c = new CapitalizableZweiLeben();
        c.setRechnungsgrundlage(new Grundlage());
        c.setGender1(Gender.MANN);
        c.setAge1(65.0);
        c.setGender2(Gender.FRAU);
        c.setAge2(62.0);
        c.setZinsfuss(3.5);
        c.setZahlungsweise(Periodicity.MONATLICH);
        c.setDauerValue1(dauer1);
        c.setDauerValue2(dauer2);
        return c;
    }

    private static double faktor(CapitalizableZweiLeben c) {
        return ZweiLebenKapitalisierer.getFaktor(c);
    }

    private static double mann(double alter, Periodicity zahlungsweise, Double aufschub) {
        return EinLebenCalculator.getFaktor(Country.CH, TAFEL, Gender.MANN, alter, 3.5, zahlungsweise, aufschub, LEBENSLANG);
    }

    @Test
    void faktorAufZweiLeben() {
        CapitalizableZweiLeben c = paar(LEBENSLANG, LEBENSLANG);
        // The longer-life factor 19.0518 matches 13.8658 + 5.1859 to within rounding.
        assertEquals(13.8658, faktor(c), 1e-4);
        c.setAufLaengeresLeben(true);
        assertEquals(19.0518, faktor(c), 1e-4);
        c.setAufLaengeresLeben(false);
        c.setUebergangsrente(true);
        assertEquals(5.1859, faktor(c), 1e-4);
        // The man alone gets more than the couple, because joint payments need both persons alive.
        assertEquals(15.1613, mann(65, Periodicity.MONATLICH, null), 1e-4);
    }

    @Test
    void dauer() {
        // A longer duration for the second person changes nothing, because the shorter one
        // governs.
        assertEquals(faktor(paar(10.0, 10.0)), faktor(paar(10.0, 20.0)));
        assertEquals(faktor(paar(12.0, 12.0)), faktor(paar(LEBENSLANG, 12.0)));
        assertTrue(faktor(paar(12.0, 12.0)) < faktor(paar(LEBENSLANG, LEBENSLANG)));
        // A null duration for one person gives exactly 0.
        assertEquals(0, faktor(paar(null, LEBENSLANG)));
    }

    @Test
    void aufschub() {
        // aufgeschoben um 5 Jahre = abgezinst und mit der Überlebenswahrscheinlichkeit bis 70 auf die Rente ab 70
        double erwartet = Math.pow(ZinsUtils.getAbzinsungsfaktor(3.5), 5)
                * TAFEL.getUeberlebenswahrscheinlichkeit(Gender.MANN, 65, 5) * mann(70, Periodicity.MONATLICH, null);
        // This identity holds to 1e-9 because l(70+s)/l(65) = l(70)/l(65) · l(70+s)/l(70) on the
        // same array, and v^(5+s) = v^5·v^s.
        assertEquals(erwartet, mann(65, Periodicity.MONATLICH, 5.0), 1e-9);
    }

    @Test
    void zahlungsweise() {
        // vorschüssig jährlich liegt um rund (m − 1) / 2m = 11/24 über monatlich
        double differenz = mann(65, Periodicity.JAEHRLICH, null) - mann(65, Periodicity.MONATLICH, null);
        // 11/24 is about 0.458, and the tolerance of 0.01 allows for the table's mortality.
        assertEquals(11 / 24d, differenz, 0.01);
    }

    @Test
    void alterMitAnteil() {
        CapitalizableZweiLeben c = paar(LEBENSLANG, LEBENSLANG);
        c.setAge1(65.5);
        double halb = faktor(c);
        c.setAge1(66.0);
        // An older age gives a lower factor, and the interpolated age 65.5 must fall strictly
        // between the factors for 65 and 66.
        assertTrue(faktor(c) < halb && halb < faktor(paar(LEBENSLANG, LEBENSLANG)));
    }

    @Test
    void uebergangsrenteVorLaengeremLeben() {
        CapitalizableZweiLeben c = paar(LEBENSLANG, LEBENSLANG);
        c.setUebergangsrente(true);
        double uebergang = faktor(c);
        c.setAufLaengeresLeben(true);
        // Setting aufLaengeresLeben after uebergangsrente must not change the result.
        assertEquals(uebergang, faktor(c));
    }
}
