/*
 * Checks ZinsUtils' interest factors, the number of payments per Periodicity, and the Schadenszins
 * at the 5 percent a year these tests expect. The Schadenszins cases are a single payment, a daily
 * or monthly flow up to a Stichtag, and a flow that rises each year.
 */
package ag.leonardo.core.api.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ag.leonardo.core.api.utils.ZinsUtils.ZinsUtilInternalPeriodicity;
import ag.leonardo.core.model.Periodicity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class ZinsUtilsTest {

    private static Calendar cal(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day);
    }

    @Test
    void zinsfaktoren() {
        // zinsfuss is given in percent, so 4 yields 1.04 and 1/1.04.
        assertEquals(1.04, ZinsUtils.getAufzinsungsfaktor(4), 1e-15);
        assertEquals(1 / 1.04, ZinsUtils.getAbzinsungsfaktor(4), 1e-15);
        assertEquals(0.025, ZinsUtils.getZinssatz(2.5), 1e-15);
        assertEquals(1, ZinsUtils.calculateTermineProJahr(Periodicity.JAEHRLICH));
        assertEquals(2, ZinsUtils.calculateTermineProJahr(Periodicity.HALBJAEHRLICH));
        assertEquals(4, ZinsUtils.calculateTermineProJahr(Periodicity.VIERTELJAEHRLICH));
        assertEquals(12, ZinsUtils.calculateTermineProJahr(Periodicity.MONATLICH));
    }

    @Test
    void schadenszinsEinerZahlung() {
        // 1000 for one year at 5 percent gives 50. A null amount gives 0.0, not an exception.
        assertEquals(50, ZinsUtils.calculateZins(1000, cal(2023, 1, 1), cal(2024, 1, 1)).doubleValue(), 1e-9);
        assertEquals(0.0, ZinsUtils.calculateZins(null, cal(2023, 1, 1), cal(2024, 1, 1)));
    }

    @Test
    void schadenszinsTaeglichGleichMonatlich() {
        // 10 pro Tag über das Jahr 2023: Tage 1 bis 365 bis zum Stichtag, also 66795 · 10 / 365 · 5 %
        double daily = ZinsUtils.calculateZins(10, ZinsUtilInternalPeriodicity.DAILY, cal(2023, 1, 1), cal(2023, 12, 31), cal(2024, 1, 1)).doubleValue();
        // 3650/12 per month is the same yearly amount as 10 per day, so both periodicities must
        // give the same 91.5.
        double monthly = ZinsUtils.calculateZins(3650 / 12d, ZinsUtilInternalPeriodicity.MONTHLY, cal(2023, 1, 1), cal(2023, 12, 31), cal(2024, 1, 1)).doubleValue();
        assertEquals(91.5, daily, 1e-9);
        assertEquals(91.5, monthly, 1e-9);
    }

    @Test
    void schadenszinsMitJaehrlicherVeraenderung() {
        // 2023: 10 pro Tag, Tage 367 bis 731 bis zum Stichtag; 2024: 11 pro Tag, Tage 1 bis 366
        double zins = ZinsUtils.calculateZins(10, 10.0, ZinsUtilInternalPeriodicity.DAILY, cal(2023, 1, 1), cal(2024, 12, 31), cal(2025, 1, 1)).doubleValue();
        // The yearly change of 10.0 turns 10 per day into 10·1.1 = 11 for 2024. The leap year's
        // total is still divided by 365.
        assertEquals((MathUtils.sumM2N(367, 731) * 10 + MathUtils.sumM2N(1, 366) * 11) / 365d * 0.05, zins, 1e-9);
    }
}
