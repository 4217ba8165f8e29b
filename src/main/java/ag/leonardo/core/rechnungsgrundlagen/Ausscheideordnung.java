/*
 * Turns each table into survivor counts once, when its enum constant is initialised, and then
 * answers survival probabilities from those counts. The constructor reads the CSV rows after the
 * header and chains the yearly death probabilities into lx. getUeberlebenswahrscheinlichkeit
 * divides two lx values that getL interpolates linearly between whole ages.
 */
package ag.leonardo.core.rechnungsgrundlagen;

import ag.leonardo.core.model.Gender;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Die Ausscheideordnungen der Bibliothek, je einmal aus einer CSV-Tabelle (<code>alter;mann;frau</code>, einjährige
 * Sterbewahrscheinlichkeiten qx der ganzen Alter 0 bis 120) gelesen.
 */
public enum Ausscheideordnung {
    /**
     * Illustrative Sterbetafel, einmal nach Makeham erzeugt (A = 0.00022, B = 0.0000027, c = 1.124,
     * qx = 1 − exp(−A − B·c^x·(c − 1)/ln c), auf sechs Stellen gerundet; Frauen mit der Formel der Männer beim
     * Alter x − 4; mit 120 ist qx = 1). Keine amtliche Tafel.
     */
    MORTALITAET("mortalitaet.csv");

    /**
     * The arrays hold 122 entries so that l[121] exists; getL reads it when interpolating at age
     * 120.
     */
    private static final int MAX_ALTER = 120;

    /**
     * Überlebende lx ab Geburt (l0 = 1) je Geschlecht, Index = ganzes Alter 0 bis 121.
     */
    private final double[] lMann = new double[MAX_ALTER + 2];
    private final double[] lFrau = new double[MAX_ALTER + 2];

    Ausscheideordnung(String resource) {
        // The resource is looked up next to this class. If it is missing or unreadable, the enum
        // constant cannot be initialised and every later use of the enum fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Ausscheideordnung.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            // skip(1) drops the header row.
            List<String> rows = reader.lines().skip(1).toList();
            lMann[0] = 1;
            lFrau[0] = 1;
            for (String row : rows) {
                String[] werte = row.split(";");
                int alter = Integer.parseInt(werte[0]);
                // l(x+1) = l(x)·(1 − qx); for example, l = 1 and qx = 0.001 give 0.999. Rows must
                // be in ascending age from 0, because each row reads the entry written by the row
                // before it.
                lMann[alter + 1] = lMann[alter] * (1 - Double.parseDouble(werte[1]));
                lFrau[alter + 1] = lFrau[alter] * (1 - Double.parseDouble(werte[2]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Wahrscheinlichkeit, dass eine Person des Alters <code>alter</code> noch <code>jahre</code> Jahre lebt:
     * l(alter + jahre) / l(alter), zwischen den ganzen Altern linear.
     *
     * @param gender Geschlecht
     * @param alter  Alter in Jahren mit Anteil
     * @param jahre  Dauer in Jahren
     * @return Überlebenswahrscheinlichkeit, 0 wenn die Person schon beim Alter <code>alter</code> nicht mehr lebt
     */
    public double getUeberlebenswahrscheinlichkeit(Gender gender, double alter, double jahre) {
        double[] l = gender == Gender.FRAU ? lFrau : lMann;
        double lAlter = getL(l, alter);
        // A zero l(alter) means the person is already gone, and returning 0 avoids dividing 0 by
        // 0.
        return lAlter == 0 ? 0 : getL(l, alter + jahre) / lAlter;
    }

    /**
     * l(x + s) = l(x) − s·(l(x) − l(x + 1)); über dem Alter 120 ist l = 0.
     */
    private static double getL(double[] l, double alter) {
        // Age 120 itself still interpolates between l[120] and l[121]; only ages above 120 give 0.
        if (alter > MAX_ALTER) {
            return 0;
        }
        int x = (int) alter;
        double s = alter - x;
        // For age 65.25, x = 65 and s = 0.25, so the result is l65 − 0.25·(l65 − l66).
        return l[x] - s * (l[x] - l[x + 1]);
    }
}
