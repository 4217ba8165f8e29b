/*
 * Checks MathUtils arithmetic, compares its pow with Math.pow while two threads call it at once,
 * and fixes how the float helpers treat padding, null, NaN and unparsable text.
 */
package ag.leonardo.core.api.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MathUtilsTest {

    @Test
    void arithmetik() {
        assertEquals(1024, MathUtils.pow(2, 10));
        assertEquals(2048, MathUtils.pow(2, 11));
        assertEquals(Math.sqrt(2), MathUtils.pow(2, 0.5), 1e-15);
        assertEquals(1, MathUtils.log(Math.E), 1e-15);
        // The sum includes both ends: 3 + 4 + 5 + 6 = 18.
        assertEquals(18, MathUtils.sumM2N(3, 6));
        // These are compared without tolerance, and the sign is kept, so -2.25 gives -0.25.
        assertEquals(0.5667, MathUtils.getFractionalPart(1234.5667));
        assertEquals(-0.25, MathUtils.getFractionalPart(-2.25));
    }

    @Test
    void potenzenAusZweiThreads() throws InterruptedException {
        // Each thread counts mismatches only in its own slot, so the threads never write the same
        // element. join then makes both counts visible to the assertion.
        int[] falsch = new int[2];
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            int nr = t;
            // Thread 0 uses base 2 and thread 1 base 3, so the two threads ask for different
            // powers at the same time.
            threads[t] = Thread.ofPlatform().start(() -> {
                for (int i = 0; i < 200_000; i++) {
                    for (int y = 1; y <= 10; y++) {
                        falsch[nr] += MathUtils.pow(2 + nr, y) == Math.pow(2 + nr, y) ? 0 : 1;
                    }
                }
            });
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertArrayEquals(new int[2], falsch);
    }

    @Test
    void fehlendeWerte() {
        assertEquals(1.5f, MathUtils.toFloat(" 1.5 "));
        // null parses to NaN, while unparsable text through floatValue gives null.
        assertEquals(Float.NaN, MathUtils.toFloat(null));
        assertNull(MathUtils.floatValue("x"));
        // NaN and null operands count as absent, so NaN + 2 is 2 and null − 2 is −2.
        assertEquals(2f, MathUtils.addFloat(Float.NaN, 2f));
        assertEquals(2f, MathUtils.addFloat(2f, (Float) null));
        // Positive plus negative infinity is NaN, and addFloat is expected to return null for that
        // sum.
        assertNull(MathUtils.addFloat(Float.valueOf(Float.POSITIVE_INFINITY), Float.valueOf(Float.NEGATIVE_INFINITY)));
        assertEquals(-2f, MathUtils.subtractFloat(Float.NaN, 2f));
        assertEquals(-2f, MathUtils.subtractFloat(null, Float.valueOf(2f)));
        assertEquals(-2f, MathUtils.subtractNumbers(null, 2));
        assertEquals(3f, MathUtils.addNumber(Float.NaN, Integer.valueOf(3)));
        assertEquals(3, MathUtils.addNumber(null, (Number) 3));
        // When both operands are absent, the result is NaN.
        assertEquals(Float.NaN, MathUtils.addNumber((Object) null, null));
    }
}
