/*
 * Computes a flat maintenance allowance: before 1995 it is two percent of market value, afterwards
 * one fifth of the reduced rental value.
 */
package ag.leonardo.core.steuergesetz.stgallen;

import java.time.LocalDate;

import org.apache.commons.lang3.Validate;

public class Unterhaltskosten {

    private Unterhaltskosten() {
    }

    public static double getPauschale(LocalDate stichtag, double verkehrswert, double mietwert, boolean isEigenheimAmWohnsitz) {
        Validate.notNull(stichtag, "stichtag must not be null");
        if (stichtag.getYear() < 1995) {
            return (0.02 * verkehrswert);
        }
        // Example for 2010 with an owner-occupied home and mietwert 20000: reduction 6000, so 0.2
        // × 14000 = 2800.
        return 0.2 * (mietwert - Mietwert.getReduktion(isEigenheimAmWohnsitz, stichtag, mietwert));
    }

}
