/*
 * Checks the St. Gallen Unterhaltspauschale for 800000 and 20000: 2800 on 1 January 2010 and 16000
 * on 31 December 1994.
 */
package ag.leonardo.core.steuergesetz.stgallen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class UnterhaltskostenTest {

    @Test
    void pauschale() {
        assertEquals(2800, Unterhaltskosten.getPauschale(LocalDate.of(2010, 1, 1), 800000, 20000, true), 1e-9);
    }

    @Test
    void pauschaleVor1995VomVerkehrswert() {
        assertEquals(16000, Unterhaltskosten.getPauschale(LocalDate.of(1994, 12, 31), 800000, 20000, true), 1e-9);
    }
}
