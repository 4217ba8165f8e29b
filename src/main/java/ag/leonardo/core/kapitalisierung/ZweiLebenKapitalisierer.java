package ag.leonardo.core.kapitalisierung;

import ag.leonardo.core.model.Age;
import ag.leonardo.core.model.CapitalizableZweiLeben;
import ag.leonardo.core.rechnungsgrundlagen.IRechnungsgrundlage;

public class ZweiLebenKapitalisierer {

    private ZweiLebenKapitalisierer() {
        super();
    }

    /**
     * Ages are passed as the fractional years of an Age and durations may be null or infinite. The joint factor is
     * always limited by the shorter of the two durations.
     */
    public static Double getFaktor(CapitalizableZweiLeben capitalizable) {
        IRechnungsgrundlage rg = capitalizable.getRechnungsgrundlage();
        Double age1 = capitalizable.getAge1();
        Double age2 = capitalizable.getAge2();
        Double aufschub = capitalizable.getAufschub();
        double verbindungsfaktor = ZweiLebenCalculatorTaggenau.getFaktor(rg.getAusscheideordnung1(),
                rg.getAusscheideordnung2(), capitalizable.getGender1(), new Age(0, 0, age1), capitalizable.getGender2(),
                new Age(0, 0, age2), capitalizable.getZinsfuss(), capitalizable.getZahlungsweise(), aufschub, getMinimalDauer(capitalizable));
        // The single-life factors use each person's own duration, while the joint factor uses the
        // minimum of both.
        if (capitalizable.isAufLaengeresLeben() || capitalizable.isUebergangsrente()) {
            // derived from the two single-life factors and the joint-life factor
            double factor1 = EinLebenCalculator.getFaktor(rg.getCountry(), rg.getAusscheideordnung1(),
                    capitalizable.getGender1(), age1, capitalizable.getZinsfuss(),
                    capitalizable.getZahlungsweise(), aufschub, capitalizable.getDauerValue1());
            double factor2 = EinLebenCalculator.getFaktor(rg.getCountry(), rg.getAusscheideordnung2(),
                    capitalizable.getGender2(), age2, capitalizable.getZinsfuss(),
                    capitalizable.getZahlungsweise(), aufschub, capitalizable.getDauerValue2());
            // Checked before the last-survivor case, so a transition annuity wins when both flags
            // are set. Subtracting the joint factor twice leaves payments only while exactly one
            // person lives.
            if (capitalizable.isUebergangsrente()) {
                return factor1 + factor2 - 2 * verbindungsfaktor; 
            }
            return factor1 + factor2 - verbindungsfaktor;
        }
        return verbindungsfaktor;
    }

    /**
     * A null duration counts as 0, so it limits the result to 0 unless it is the only finite one.
     * Examples: 10 and 15 give 10, and infinite and 12 give 12.
     */
    private static Double getMinimalDauer(CapitalizableZweiLeben capitalizable) {
        Double dauer1 = capitalizable.getDauerValue1();
        Double dauer2 = capitalizable.getDauerValue2();
        if (dauer1 == null) {
            dauer1 = 0d;
        }
        if (dauer2 == null) {
            dauer2 = 0d;
        }
        // an infinite duration does not limit the other one
        if (dauer1.isInfinite()) {
            return dauer2;
        } else if (dauer2.isInfinite()) {
            return dauer1;
        }
        return Math.min(dauer1, dauer2);
    }

}
