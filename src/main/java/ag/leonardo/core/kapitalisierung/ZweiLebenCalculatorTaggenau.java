/*
 * Computes the joint-life factor, which pays while both persons live. It multiplies the two
 * persons' survival probabilities at each instalment time and sums through
 * EinLebenCalculator.getBarwert, so the lives are treated as independent. The factor stops once
 * either person passes age 120, because the product then becomes 0.
 */
package ag.leonardo.core.kapitalisierung;

import ag.leonardo.core.model.Age;
import ag.leonardo.core.model.Gender;
import ag.leonardo.core.model.Periodicity;
import ag.leonardo.core.rechnungsgrundlagen.Ausscheideordnung;

/**
 * Kapitalisierungsfaktor einer Verbindungsrente (zahlt, solange beide Personen leben) auf zwei Leben.
 */
public class ZweiLebenCalculatorTaggenau {

    private ZweiLebenCalculatorTaggenau() {
        super();
    }

    /**
     * Die Alter werden als Jahre mit Anteil ({@link Age#getYearsWithFraction()}) gelesen.
     *
     * @param zinsfuss Zinsfuss in Prozent
     * @param aufschub Aufschub in Jahren, null = kein Aufschub
     * @param dauer    Zahlungsdauer in Jahren, null ergibt 0, unendlich = lebenslang
     * @return der Kapitalisierungsfaktor der Verbindungsrente
     */
    public static double getFaktor(Ausscheideordnung ordnung1, Ausscheideordnung ordnung2, Gender gender1, Age age1,
                                   Gender gender2, Age age2, double zinsfuss, Periodicity zahlungsweise,
                                   Double aufschub, Double dauer) {
        // Both ages are read once, before the lambda, so the lambda captures plain doubles. A null
        // Age throws here even when dauer is null.
        double alter1 = age1.getYearsWithFraction();
        double alter2 = age2.getYearsWithFraction();
        return EinLebenCalculator.getBarwert(zinsfuss, zahlungsweise, aufschub, dauer,
                t -> ordnung1.getUeberlebenswahrscheinlichkeit(gender1, alter1, t)
                        * ordnung2.getUeberlebenswahrscheinlichkeit(gender2, alter2, t));
    }
}
