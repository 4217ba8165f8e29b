/*
 * Runs the library once from start to finish. It builds the inputs for a man aged 65 and a woman
 * aged 62 and prints three two-life factors from the same object. It then prints an age as text, a
 * Schadenszins and a St. Gallen Unterhaltspauschale.
 */
import ag.leonardo.core.api.utils.DateUtils;
import ag.leonardo.core.api.utils.ZinsUtils;
import ag.leonardo.core.kapitalisierung.ZweiLebenKapitalisierer;
import ag.leonardo.core.model.CapitalizableZweiLeben;
import ag.leonardo.core.model.Country;
import ag.leonardo.core.model.Gender;
import ag.leonardo.core.model.Periodicity;
import ag.leonardo.core.rechnungsgrundlagen.Ausscheideordnung;
import ag.leonardo.core.rechnungsgrundlagen.IRechnungsgrundlage;
import ag.leonardo.core.steuergesetz.stgallen.Unterhaltskosten;

import java.time.LocalDate;
import java.util.GregorianCalendar;

/**
 * Beispiel eines Aufrufers: Kapitalisierung auf zwei Leben, Alter als Text, Schadenszins und Unterhaltspauschale.
 */
public class Beispiel {

    /**
     * Die Rechnungsgrundlage des Aufrufers: die Tafel der Bibliothek für beide Personen.
     */
    static class Grundlage implements IRechnungsgrundlage {
        /**
         * Both persons read the same table, and the sex passed with each age picks its column.
         */
        public Ausscheideordnung getAusscheideordnung1() {
            return Ausscheideordnung.MORTALITAET;
        }

        public Ausscheideordnung getAusscheideordnung2() {
            return Ausscheideordnung.MORTALITAET;
        }

        public Country getCountry() {
            return Country.CH;
        }
    }

    public static void main(String[] args) {
        // The one object is reused for all three factors, so a flag set for one print stays set
        // for the later ones.
        CapitalizableZweiLeben c = new CapitalizableZweiLeben();
        c.setRechnungsgrundlage(new Grundlage());
        c.setGender1(Gender.MANN);
        c.setAge1(65.0);
        c.setGender2(Gender.FRAU);
        c.setAge2(62.0);
        c.setZinsfuss(3.5);
        c.setZahlungsweise(Periodicity.MONATLICH);
        c.setDauerValue1(Double.POSITIVE_INFINITY);
        c.setDauerValue2(Double.POSITIVE_INFINITY);
        // With both durations infinite, payments run for life, and ZweiLebenKapitalisiererTest
        // expects 13.8658 here.
        System.out.printf("Verbindungsrente:      %.4f%n", ZweiLebenKapitalisierer.getFaktor(c));
        c.setAufLaengeresLeben(true);
        System.out.printf("auf das längere Leben: %.4f%n", ZweiLebenKapitalisierer.getFaktor(c));
        // aufLaengeresLeben is still true at this point. The tests expect that combination to give
        // the same value as the Übergangsrente alone, 5.1859.
        c.setUebergangsrente(true);
        System.out.printf("Übergangsrente:        %.4f%n", ZweiLebenKapitalisierer.getFaktor(c));

        // GregorianCalendar months count from zero, so these dates are 20 May 1980 and 1 August
        // 2024, which DateUtilsTest expects as "44 Jahre 73 Tage".
        System.out.println("Alter am Rechnungstag: " + DateUtils.getAlterAmRtAsString(
                new GregorianCalendar(1980, 4, 20), new GregorianCalendar(2024, 7, 1)));
        // One full year on 1000 is expected to give 50.00.
        System.out.printf("Schadenszins auf 1000 nach einem Jahr: %.2f%n", ZinsUtils.calculateZins(1000,
                new GregorianCalendar(2023, 0, 1), new GregorianCalendar(2024, 0, 1)).doubleValue());
        // UnterhaltskostenTest expects 2800.00 for exactly these arguments.
        System.out.printf("Unterhaltspauschale St. Gallen 2010: %.2f%n",
                Unterhaltskosten.getPauschale(LocalDate.of(2010, 1, 1), 800000, 20000, true));
    }
}
