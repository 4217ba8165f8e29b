/*
 * Checks Mietwert.getReduktion for each tax period, using a Stichtag of 1 June of the given year.
 * It also checks that a false flag gives 0 and a missing date throws NullPointerException.
 */
package ag.leonardo.core.steuergesetz.stgallen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class MietwertTest {

    private static double reduktion(int year, double mietwert) {
        return Mietwert.getReduktion(true, LocalDate.of(year, 6, 1), mietwert);
    }

    @Test
    void reduktionJePeriode() {
        // 1998 gives no reduction. The results for 2001, 2008 and 2009 are compared with a
        // tolerance.
        assertEquals(0, reduktion(1998, 20000));
        assertEquals(3000, reduktion(2000, 25000));
        assertEquals(2000, reduktion(2001, 10000), 1e-9);
        assertEquals(8000, reduktion(2006, 30000));
        assertEquals(6000, reduktion(2008, 20000), 1e-9);
        assertEquals(12000, reduktion(2009, 40000), 1e-9);
        assertEquals(0, Mietwert.getReduktion(false, LocalDate.of(2010, 1, 1), 20000));
    }

    @Test
    void stichtagFehlt() {
        assertThrows(NullPointerException.class, () -> Mietwert.getReduktion(true, null, 20000));
    }
}
