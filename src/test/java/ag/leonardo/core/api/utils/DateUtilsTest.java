/*
 * Fixes DateUtils' expected results for ages, periods, interval overlap, calendar helpers and null
 * input. Most cases use a birth date of 20 May 1980 and a Rechnungstag of 1 August 2024. Calendars
 * are built with one-based months through cal and compared as LocalDate through date, so
 * time-of-day fields do not affect most assertions.
 */
package ag.leonardo.core.api.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ag.leonardo.core.model.Age;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    private static final LocalDate GEBURT = LocalDate.of(1980, 5, 20);
    private static final LocalDate RECHNUNGSTAG = LocalDate.of(2024, 8, 1);

    /**
     * month − 1 is needed because GregorianCalendar counts months from zero.
     */
    private static Calendar cal(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day);
    }

    private static LocalDate date(Calendar calendar) {
        return DateUtils.toLocalDate(calendar);
    }

    @Test
    void alter() {
        // The 73 days are the 11 left in May, 30 in June, 31 in July and 1 in August.
        Age age = DateUtils.getAge(GEBURT, RECHNUNGSTAG, true);
        assertEquals(44, age.getYears());
        assertEquals(73, age.getDays());
        // getAge divides by 365 here, while the Calendar variant below is expected to divide by
        // 366.
        assertEquals(44 + 73 / 365d, age.getYearsWithFraction(), 1e-12);
        // getBirthdayForAge must invert getAge and return the original birth date.
        assertEquals(GEBURT, DateUtils.getBirthdayForAge(RECHNUNGSTAG, age));
        assertEquals(44, DateUtils.getAge(GEBURT, RECHNUNGSTAG, false).getYearsWithFraction());
        assertEquals(44, DateUtils.getAlterKaufmaennisch(GEBURT, RECHNUNGSTAG));
        assertEquals(44, DateUtils.calculateAlter(cal(1980, 5, 20), cal(2024, 8, 1)));
        assertEquals(44 + 73 / 366d, DateUtils.calculateAlterAsDouble(cal(1980, 5, 20), cal(2024, 8, 1)), 1e-12);
        // 0.25·365 = 91.25, and the test expects 91.
        assertEquals(91, DateUtils.getDaysOfFractionalPart(40.25));
    }

    @Test
    void alterAlsText() {
        // Singular words are expected for a count of 1, and a null birth date gives an empty
        // string instead of an exception.
        assertEquals("44 Jahre 73 Tage", DateUtils.getAlterAmRtAsString(cal(1980, 5, 20), cal(2024, 8, 1)));
        assertEquals("1 Jahr 1 Tag", DateUtils.getAlterAmRtAsString(cal(2023, 5, 20), cal(2024, 5, 21)));
        assertEquals("", DateUtils.getAlterAmRtAsString(null, cal(2024, 5, 21)));
    }

    @Test
    void zeitraeume() {
        // January 2024 has 31 days and February 29, which gives 60.
        assertEquals(60, DateUtils.getDaysBetween(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 3, 1)));
        assertEquals(2, DateUtils.getMonthsBetween(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 3, 1)));
        assertEquals(44, DateUtils.getYearsBetween(GEBURT, RECHNUNGSTAG));
        // Two whole years plus 73 days (31 + 28 + 14), and 73/365 = 0.2.
        assertEquals(2.2, DateUtils.getYearsBetweenWithFraction(LocalDate.of(2021, 1, 1), LocalDate.of(2023, 3, 15)), 1e-12);
        assertEquals(60, DateUtils.calculateNumberOfDays(cal(2024, 1, 1), cal(2024, 3, 1)));
        // The test expects 2, although only one whole month passes from 15 January to 1 March.
        assertEquals(2, DateUtils.calculateNumberOfMonths(cal(2024, 1, 15), cal(2024, 3, 1)));
        // Half a year is expected to land 183 days after 1 January 2033.
        assertEquals(LocalDate.of(2033, 7, 3), DateUtils.getLocalDateForAufschub(LocalDate.of(2023, 1, 1), 10.5));
        assertEquals(RECHNUNGSTAG, date(DateUtils.toCalendar(RECHNUNGSTAG)));
        assertEquals(RECHNUNGSTAG, date(DateUtils.getCalendarFrom(cal(2024, 8, 1).getTime())));
        assertTrue(DateUtils.isSameMonthAndDay(cal(1980, 8, 1), cal(2024, 8, 1)));
    }

    @Test
    void ueberlappung() {
        // The overlap runs from the later start to the earlier end. Disjoint intervals and null
        // bounds both give an empty list.
        List<Calendar> overlap = DateUtils.getOverlappingInterval(cal(2024, 1, 1), cal(2024, 6, 30), cal(2024, 3, 1), cal(2024, 12, 31));
        assertEquals(List.of(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 6, 30)), overlap.stream().map(DateUtilsTest::date).toList());
        assertTrue(DateUtils.getOverlappingInterval(cal(2024, 1, 1), cal(2024, 2, 1), cal(2024, 3, 1), cal(2024, 4, 1)).isEmpty());
        assertTrue(DateUtils.getOverlappingInterval(null, cal(2024, 2, 1), cal(2024, 1, 1), null).isEmpty());
        assertNull(DateUtils.getCalendarFrom(null));
    }

    @Test
    void kalender() {
        // Summer time is expected to end on the last Sunday of October, which in 2024 is the 27th.
        assertEquals(LocalDate.of(2024, 10, 27), date(DateUtils.getStopSummerTimePeriod(2024)));
        assertEquals(6, DateUtils.calcJanuaryFirst(2000));
        assertEquals(3, DateUtils.calcFirstOfMonth(2000, 2));
        // 2000 is divisible by 400 and is a leap year; 1900 is divisible by 100 only and is not.
        assertTrue(DateUtils.isLeapYear(2000));
        assertFalse(DateUtils.isLeapYear(1900));
    }

    @Test
    void letzterSonntagWennFolgemonatMitSonntagBeginnt() {
        // 1 September 2024 is a Sunday, and the expected result must stay in August. 1 April 2018
        // is also a Sunday, so summer time starts on 25 March.
        assertEquals(LocalDate.of(2024, 8, 25), date(DateUtils.getLastSundayofMonth(2024, Calendar.AUGUST)));
        assertEquals(LocalDate.of(2018, 3, 25), date(DateUtils.getStartSummerTimePeriod(2018)));
    }

    @Test
    void letzterSonntagImDezember() {
        Calendar sunday = DateUtils.getLastSundayofMonth(2024, Calendar.DECEMBER);
        assertEquals(LocalDate.of(2024, 12, 29), date(sunday));
        // In December the following month lies in the next year. The hour and millisecond must
        // both be zero, so the result is at midnight.
        assertEquals(0, sunday.get(Calendar.HOUR_OF_DAY) + sunday.get(Calendar.MILLISECOND));
    }
}
