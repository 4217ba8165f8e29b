package ag.leonardo.core.api.utils;

import ch.obermuhlner.math.big.BigDecimalMath;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Static helpers for powers, logarithms, sums and float arithmetic that treats null or NaN as a
 * missing value. The power cache is static state shared by all callers, so it is only read and
 * written under the class lock.
 */
public class MathUtils {

    private static final MathContext MATH_CONTEXT = MathContext.DECIMAL128;
    // Cache der letzten ganzzahligen Potenzberechnung (siehe powOptimized)
    private static double lastX = 0;
    private static double lastY = 0;
    /**
     * The starting values 0, 0 and 1 match 0^0 = 1, so the cache is consistent before the first
     * call; pow(0, 1) then multiplies to 0.
     */
    private static double lastResult = 1;

    /**
     * Util Klasse immer private!
     */
    private MathUtils() {
        // Utility Klasse
    }

    /**
     * Berechnet die Potenzfunktion.
     *
     * @param x Basis.
     * @param y Exponent.
     * @return x ^ y.
     */
    public static double pow(double x, double y) {
        // Returns 1 for any x, NaN included, as Math.pow does.
        if (y == 0.0) {
            return 1;
        } else if (isInteger(y)) {
            return powOptimized(x, (int) y);
        }
        return Math.pow(x, y);
    }

    /**
     * Prüft, ob der übergebene double Wert eine int representieren kann. Eine Überprüfung auf {@link Double#NaN} ist nicht notwendig.
     * @param value zu prüfender Wert
     * @return Ob Wert int sein kann.
     */
    private static boolean isInteger(double value) {

        // NaN fails the equality because NaN never equals itself; infinities pass floor unchanged
        // and are excluded explicitly.
        return (value == Math.floor(value)) && !Double.isInfinite(value);
    }

    /*
     * Berechnet die Potenzfunktion x hoch y für ganzzahlige Exponenten.
     * Aufeinanderfolgende Exponenten zur gleichen Basis werden aus dem letzten Ergebnis berechnet.
     */
    private static synchronized double powOptimized(double x, int y) {
        if (y == 0) {
            return 1;
        } else {

            // Same base with the next exponent costs one multiplication, so calls with exponents
            // 1, 2, 3 on one base each reuse the previous result.
            if (x == lastX && y == lastY + 1) {
                lastY = y;
                lastResult = lastResult * x;
                return lastResult;
            } else if (x == lastX && y == lastY) {
                return lastResult;
            } else {

                // Every miss records x and y, so a later call with y + 1 builds on the result
                // computed below.
                lastX = x;
                lastY = y;
            }
            // Negative and large exponents go to Math.pow, and that result is still cached.
            if (y < 0 || y > 65) {
                lastResult = Math.pow(x, y);
                return lastResult;
            }

            double ret = 1.0;
            int i = y;
            double xPow2 = x * x;
            double xPow4 = xPow2 * xPow2;

            // Multiplies in blocks of x^8, then at most one x^4, then the rest. For example, y =
            // 13 gives x^8 * x^4 * x.
            if (y >= 8) {
                double xPow8 = xPow4 * xPow4;
                while (i >= 8) {
                    ret = ret * xPow8;
                    i -= 8;
                }
            }

            // Here i is at most 7, so after this step it is at most 4.
            if (i > 4) {
                ret = ret * xPow4;
                i -= 4;
            }
            if (i == 4) {
                ret = ret * xPow4;
                lastResult = ret;
                return ret;
            } else if (i == 3) {
                ret = ret * x * xPow2;
                lastResult = ret;
                return ret;
            } else if (i == 2) {
                ret = ret * xPow2;
                lastResult = ret;
                return ret;
            } else if (i == 1) {
                ret = ret * x;
            }
            lastResult = ret;
            return ret;
        }
    }

    /**
     * Berechnet die Logarithmusfunktion
     *
     * @param x Input.
     * @return Logarithmus natural von x.
     */
    public static double log(double x) {
        // BigDecimal.valueOf uses the shortest decimal form of x; a NaN or infinite x throws
        // NumberFormatException.
        BigDecimal val = BigDecimal.valueOf(x);
        return BigDecimalMath.log(val, MATH_CONTEXT).doubleValue();
    }

    /**
     * Rechnet Summe aus m bis n.
     *
     * @param m der Startwert.
     * @param n der Endwert.
     * @return die Summe.
     */
    public static int sumM2N(int m, int n) {
        // Sum of m..n as (n - m + 1) copies of m plus 1..(n - m). For example, m = 3 and n = 6
        // give 4 * 3 + 6 = 18 = 3 + 4 + 5 + 6; n = m - 1 gives 0.
        return (n + 1 - m) * m + sumOneToN(n - m);
    }

    /**
     * Rechnet die Summe von 1 bis n.
     *
     * @param n die Grenze.
     * @return das Ergebnis.
     */
    public static int sumOneToN(int n) {
        // (n + 1) * n is computed in int before halving, so it overflows for n above 46,340.
        return (n + 1) * n / 2;
    }

    /**
     * Nimmt den Fractional Part einer Zahl.
     *
     * @param number die Zahl.
     * @return die Nachkommazahl.
     */
    public static double getFractionalPart(double number) {
        // Bsp. 1234.5667 soll 0.5667 geliefert werden.
        BigDecimal bd = BigDecimal.valueOf(number);
        // longValue truncates toward zero, so the fraction keeps the sign: -2.25 gives -0.25.
        // Working on the decimal form avoids binary remainders such as 0.56669999 for 1234.5667.
        long longValue = bd.longValue(); // ganzzahliger Anteil
        return bd.subtract(BigDecimal.valueOf(longValue)).doubleValue();
    }

    /**
     * Public overload for boxed values; null throws NullPointerException on unboxing.
     */
    public static boolean isInteger(Double testValue) {
        return getFractionalPart(testValue) == 0.0;
    }

    /**
     * Erzeugt ein neues Float Objekt. Sollte das <code>number</code> {@link Float#NaN} sein, so wird <code>null</code> zurückgegeben.
     * @param number zu erzeugendes Float
     * @return Float Object oder <code>null</code>
     */
    public static Float newFloat(float number) {
        return Float.isNaN(number) ? null : number;
    }

    /**
     * NaN counts as missing: a NaN summand returns total, a NaN total returns plus, and both NaN
     * give NaN.
     */
    public static float addFloat(float total, float plus) {
        if (Float.isNaN(plus)) {
            return total;
        }
        if (Float.isNaN(total)) {
            return plus;
        }
        return total + plus;
    }

    /**
     * Like the float overload, but a null plus is also treated as missing.
     */
    public static float addFloat(float total, Float plus) {
        if (plus == null || Float.isNaN(plus)) {
            return total;
        }
        if (Float.isNaN(total)) {
            return plus;
        }
        return total + plus;
    }

    /**
     * If both are missing, total is returned (null or NaN). A NaN sum, such as infinity plus
     * negative infinity, becomes null through newFloat.
     */
    public static Float addFloat(Float total, Float plus) {
        if (plus == null || Float.isNaN(plus)) {
            return total;
        }
        if (total == null || Float.isNaN(total)) {
            return plus;
        }
        return newFloat(total + plus);
    }

    /**
     * Versucht <code>value</code> als float Wert in ein float zu konvertieren.
     * Sollte der Wert null sein oder nicht geparsed werden können, so wird {@link Float#NaN} zurückgegeben.
     * @param value zu berechnender Wert
     * @return Float Wert oder {@link Float#NaN} im Fehlerfall.
     */
    public static float toFloat(Object value) {
        try {
            return switch(value) {
                // parseFloat ignores leading and trailing whitespace, and other unparsable text
                // falls into the catch.
                case String str -> Float.parseFloat(str);
                case Number number -> number.floatValue();
                // case null is required, because a pattern switch without it throws
                // NullPointerException for a null value; unsupported types give NaN.
                case null, default -> Float.NaN;
            };
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Versucht <code>value</code> als Float Wert in ein Float zu konvertieren.
     * Sollte der Wert null sein oder nicht geparsed werden können, so wird <code>null</code> zurückgegeben.
     * @param value zu berechnender Wert
     * @return Float Wert (Object) oder <code>null</code> im Fehlerfall.
     */
    public static Float floatValue(Object value) {
        try {
            return switch(value) {
                case String str -> Float.valueOf(str);
                case Number number -> number.floatValue();
                case null, default -> null;
            };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Subtrahiert <code>value2</code> von <code>value1</code>.
     * Sollte <code>value1</code> {@link Float#NaN} sein, wird 0 angenommen.
     * Sollte <code>value2</code> {@link Float#NaN} sein, wird <code>value1</code> zurückgegeben.
     * Entspricht <code>value1 - value2</code>.
     * @param value1 linker Operator
     * @param value2 rechter Operator
     * @return Ergebnis der Rechnung oder <code>value1</code>, wenn <code>value2</code> {@link Float#NaN} ist.
     */
    public static float subtractFloat(float value1, float value2) {
        // A NaN value1 counts as 0, so the result is -value2; only two NaNs give NaN.
        return Float.isNaN(value1) ? (Float.isNaN(value2) ? Float.NaN : (value2 * -1)) : (Float.isNaN(value2) ? value1 : value1 - value2);
    }

    /**
     * Subtrahiert <code>value2</code> von <code>value1</code>.
     * Sollte <code>value1</code> <code>null</code> sein, wird 0 angenommen.
     * Sollte <code>value2</code> <code>null</code> sein, wird <code>value1</code> zurückgegeben.
     * Entspricht <code>value1 - value2</code>.
     * @param value1 linker Operator
     * @param value2 rechter Operator
     * @return Ergebnis der Rechnung oder <code>value1</code>, wenn <code>value2</code> <code>null</code> ist.
     */
    public static Float subtractFloat(Float value1, Float value2) {
        return value1 == null ? (value2 == null ? null : Float.valueOf(value2 * -1)) : (value2 == null ? value1 : Float.valueOf(value1 - value2));
    }

    /**
     * Subtrahiert <code>value2</code> von <code>value1</code>.
     * Sollte <code>value1</code> <code>null</code> sein, wird 0 angenommen.
     * Sollte <code>value2</code> <code>null</code> sein, wird <code>value1</code> zurückgegeben.
     * Entspricht <code>value1 - value2</code>.
     * @param value1 linker Operator
     * @param value2 rechter Operator
     * @return Ergebnis der Rechnung oder <code>value1</code>, wenn <code>value2</code> <code>null</code> ist.
     */
    public static Number subtractNumbers(Number value1, Number value2) {
        // value1 is returned as given when value2 is null; every computed result is a Float.
        return value1 == null ? (value2 == null ? null : (value2.floatValue() * -1)) : (value2 == null ? value1 : value1.floatValue() - value2.floatValue());
    }

    /**
     * Addiert <code>plus</code> zu <code>total</code> und liefert den neuen Total zurück.
     * Sollte <code>total</code> {@link Float#NaN} sein, so wird <code>plus</code> geliefert.
     * Sollte <code>plus</code> <code>null</code> sein, so wird <code>total</code> zurückgegeben.
     * @param total bisherige Summe
     * @param plus  zu addierender Wert
     * @return Summe von <code>plus</code> und <code>total</code>
     */
    public static float addNumber(float total, Number plus) {
        return plus == null ? total : (Float.isNaN(total) ? plus.floatValue() : total + plus.floatValue());
    }

    /**
     * Addiert <code>operand2</code> zu <code>operand1</code> und gibt das Ergebnis zurück.
     * @param operand1 linker Operator
     * @param operand2 rechter Operator
     * @return Ergebnis als {@link Number}
     */
    public static Number addNumber(Number operand1, Number operand2) {
        // Returns the other operand unchanged when one is null; otherwise the result is a Float
        // sum.
        return operand2 == null ? operand1 : (operand1 == null ? operand2 : operand1.floatValue() + operand2.floatValue());
    }

    /**
     * With one null operand, the other goes through toFloat, so strings are parsed, unsupported
     * types give NaN, and two nulls give NaN. With both present, both must be Number or the cast
     * throws ClassCastException.
     */
    public static float addNumber(Object operand1, Object operand2) {
        return operand2 == null ? toFloat(operand1) : (operand1 == null ? toFloat(operand2) : ((Number)operand1).floatValue() + ((Number)operand2).floatValue());
    }

}
