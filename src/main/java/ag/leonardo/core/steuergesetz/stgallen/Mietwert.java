/*
 * Computes a reduction of a rental value for an owner-occupied home at the place of residence. The
 * reference year selects a period, and each period applies a percentage of the rental value,
 * usually capped at a fixed amount.
 */
package ag.leonardo.core.steuergesetz.stgallen;

import java.time.LocalDate;

import org.apache.commons.lang3.Validate;

public class Mietwert {

    private Mietwert() {
    }

    public static double getReduktion(boolean isEigenheimAmWohnsitz, LocalDate stichtag, double mietwert) {
        Validate.notNull(stichtag, "stichtag must not be null");
        if (!isEigenheimAmWohnsitz) {
            return 0;
        }
        return calculateReduktion(getTimeperiod(stichtag.getYear()), mietwert);
    }

    private static Timeperiod getTimeperiod(int year) {
        // Bands are checked in ascending order, so a year falls into the first band whose bound
        // exceeds it; only 2006 maps to P_2006_2007.
        if (year < 1999) {
            return Timeperiod.P_VOR_1999;
        }
        if (year < 2001) {
            return Timeperiod.P_1999_2001;
        }
        if (year < 2006) {
            return Timeperiod.P_2001_2006;
        }
        if (year < 2007) {
            return Timeperiod.P_2006_2007;
        }
        if (year < 2009) {
            return Timeperiod.P_2007_2009;
        }
        return Timeperiod.P_AB_2009;
    }

    private static Double calculateReduktion(Timeperiod timeperiod, Double mietwert) {
        switch (timeperiod) {
        case P_VOR_1999:
            return 0d;
        case P_1999_2001:
            // Each cap equals the percentage at its threshold: 0.15 × 20000 = 3000, so 25000 gives
            // 3000 and 10000 gives 1500.
            return (mietwert > 20000) ? 3000d : 0.15 * mietwert;
        case P_2001_2006:
            return (mietwert > 18000) ? 3600d : 0.20 * mietwert;
        case P_2006_2007:
            return (mietwert > 26667) ? 8000d : 0.30 * mietwert;
        case P_2007_2009:
            return (mietwert > 30000) ? 9000d : 0.30 * mietwert;
        default:
            return 0.3 * mietwert;
        }
    }

    private enum Timeperiod {
        P_VOR_1999,
        P_1999_2001,
        P_2001_2006,
        P_2006_2007,
        P_2007_2009,
        P_AB_2009
    }
}
