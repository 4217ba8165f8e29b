/*
 * Computes the present value of an annuity-due of 1 per year, paid m times a year, as a sum of
 * discounted, survival-weighted instalments. getFaktor binds the table, sex and age into a
 * survival function and passes it to getBarwert. ZweiLebenCalculatorTaggenau reuses getBarwert
 * with a joint survival function, so the loop is shared by one-life and two-life factors.
 */
package ag.leonardo.core.kapitalisierung;

import ag.leonardo.core.api.utils.MathUtils;
import ag.leonardo.core.api.utils.ZinsUtils;
import ag.leonardo.core.model.Country;
import ag.leonardo.core.model.Gender;
import ag.leonardo.core.model.Periodicity;
import ag.leonardo.core.rechnungsgrundlagen.Ausscheideordnung;

import java.util.function.DoubleUnaryOperator;

/**
 * Kapitalisierungsfaktor (Barwert einer vorschüssigen Rente von 1 pro Jahr) auf ein Leben.
 */
public class EinLebenCalculator {

    private EinLebenCalculator() {
        super();
    }

    /**
     * @param country       Land der Rechnungsgrundlage (es gibt einen Satz Tafeln für alle)
     * @param ordnung       Ausscheideordnung
     * @param gender        Geschlecht
     * @param age           Alter in Jahren mit Anteil
     * @param zinsfuss      Zinsfuss in Prozent
     * @param zahlungsweise Zahlungsweise
     * @param aufschub      Aufschub in Jahren, null = kein Aufschub
     * @param dauer         Zahlungsdauer in Jahren, null ergibt 0, unendlich = lebenslang
     * @return der Kapitalisierungsfaktor
     */
    public static double getFaktor(Country country, Ausscheideordnung ordnung, Gender gender, Double age, double zinsfuss,
                                   Periodicity zahlungsweise, Double aufschub, Double dauer) {
        // age is unboxed each time the lambda runs, so a null age throws NullPointerException on
        // the first term. This does not happen when dauer is null.
        return getBarwert(zinsfuss, zahlungsweise, aufschub, dauer,
                t -> ordnung.getUeberlebenswahrscheinlichkeit(gender, age, t));
    }

    /**
     * Summe über k = 0, 1, 2, … solange k/m &lt; dauer von (1/m) · v^(d + k/m) · p(d + k/m), vorschüssig; bricht ab,
     * sobald die Überlebenswahrscheinlichkeit 0 ist.
     *
     * @param ueberleben Überlebenswahrscheinlichkeit p(t) nach t Jahren
     */
    static double getBarwert(double zinsfuss, Periodicity zahlungsweise, Double aufschub, Double dauer,
                             DoubleUnaryOperator ueberleben) {
        // A null duration returns 0 before any table is read.
        if (dauer == null) {
            return 0;
        }
        // m is a double, so k / m below is a fractional time, not an integer division. For
        // example, MONATLICH gives 12.
        double m = ZinsUtils.calculateTermineProJahr(zahlungsweise);
        double v = ZinsUtils.getAbzinsungsfaktor(zinsfuss);
        double d = aufschub == null ? 0 : aufschub;
        double barwert = 0;
        // With dauer 10 and m 12, k runs from 0 to 119, which is 120 instalments. With an infinite
        // dauer, the condition never fails and only the break ends the loop.
        for (int k = 0; k / m < dauer; k++) {
            double t = d + k / m;
            double p = ueberleben.applyAsDouble(t);
            // This break is what ends lifelong annuities. Ausscheideordnung returns 0 beyond age
            // 120, and every term after that point would be 0 anyway.
            if (p == 0) {
                break;
            }
            // Without a deferral the first term is at t = 0 with p = 1 and v^0 = 1, so it adds a
            // full 1/m; this makes the annuity payable in advance. For k = 1 monthly, the term is
            // v^(1/12)·p(1/12)/12.
            barwert += MathUtils.pow(v, t) * p / m;
        }
        return barwert;
    }
}
