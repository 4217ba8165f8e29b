package ag.leonardo.core.api.utils;

import ag.leonardo.core.api.CustomString;
import ag.leonardo.core.model.Age;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Hilfsklasse für Datum/Zeit-Fragen.
 *
 * <p>Die hier aufgerufenen Java-Methoden nehmen immer die Zeitzone <code>TimeZone.getDefault()</code>.</p>
 */
public final class DateUtils {
    public static final int SUMMER_TIME_INTRODUCED_CH = 1981;
    public static final int SUMMER_TIME_CHANGED_CH = 1996;
    /**
     * One day is 86,400,000 ms; multiplying epoch milliseconds by this reciprocal gives days since
     * the epoch as a fraction.
     */
    private static final double TAG_IN_MILLIS_REZIPROK = 1d / (24 * 60 * 60 * 1000);
    /**
     * Month lengths of a common year; calcFirstOfMonth adds the leap day itself.
     */
    private static final int[] DaysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /*
     * Util Klasse immer private
     */
    private DateUtils() {
        // Utility Klasse
    }

    /**
     * Konvertiert ein <code>LocalDate</code> in ein <code>Calendar</code> (Tagesbeginn in der Standard-Zeitzone).
     *
     * @param localDate LocalDate
     * @return Calendar
     */
    public static Calendar toCalendar(LocalDate localDate) {
        // Midnight in the system default zone; the returned calendar carries that zone.
        return GregorianCalendar.from(localDate.atStartOfDay(ZoneId.systemDefault()));
    }

    /**
     * Konvertiert ein <code>Calendar</code> in ein <code>LocalDate</code>, die Uhrzeit wird dabei ignoriert.
     *
     * @param calendar Calendar
     * @return LocalDate
     */
    public static LocalDate toLocalDate(Calendar calendar) {
        // The instant is read in the system default zone rather than the calendar's own zone, so a
        // calendar set to another zone can map to a neighbouring date.
        return LocalDate.ofInstant(calendar.toInstant(), ZoneId.systemDefault());
    }

    /**
     * Berechnet die Anzahl Tage zwischen zwei Daten.
     *
     * @param start Startdatum
     * @param end   Enddatum
     * @return Anzahl Tage zwischen den beiden Daten; falls start null oder end oder end vor start, dann 0
     */
    public static int getDaysBetween(LocalDate start, LocalDate end) {
        if (start == null || end == null || start.isAfter(end)) {
            return 0;
        }

        // End is exclusive: consecutive days give 1 and equal dates give 0.
        return (int) ChronoUnit.DAYS.between(start, end);
    }

    /**
     * Berechnet die Anzahl Monate zwischen zwei Daten.
     *
     * @param start the start date, inclusive, not null
     * @param end   the end date, exclusive, not null
     * @return the maximum number of months after the start date
     */
    public static int getMonthsBetween(LocalDate start, LocalDate end) {
        // A null argument throws NullPointerException, and end before start gives a negative
        // count.
        return (int) ChronoUnit.MONTHS.between(start, end);
    }

    /**
     * Berechnet die Anzahl Jahre zwischen zwei Daten inkl. des anteiligen letzten Jahres
     * (Anteil = Tage im letzten Jahr / Tage dieses Jahres).
     *
     * @param start the start date, inclusive
     * @param end   the end date, exclusive
     * @return the number of years after the start date, including the fraction of prorated days; 0 if start or end is null or end is before start
     */
    public static double getYearsBetweenWithFraction(LocalDate start, LocalDate end) {
        if (start == null || end == null || start.isAfter(end)) {
            return 0;
        }

        int years = getYearsBetween(start, end);

        // Anniversary of start in the last, incomplete year; plusYears moves 29 February to 28
        // February in a common year.
        LocalDate startOfLastYear = start.plusYears(years);
        long fraction = ChronoUnit.DAYS.between(startOfLastYear, end);
        // 365 or 366, depending on whether a 29 February lies in that year-long span.
        long fullLastYear = ChronoUnit.DAYS.between(startOfLastYear, startOfLastYear.plusYears(1));

        // For example, 2 full years plus 73 days in a 365-day span give 2 + 73/365 = 2.2.
        return years + (double) fraction / fullLastYear;
    }

    /**
     * Berechnet die Anzahl Jahre zwischen zwei Daten.
     *
     * @param start the start date, inclusive, not null
     * @param end   the end date, exclusive, not null
     * @return the maximum number of years after the start date
     */
    public static int getYearsBetween(LocalDate start, LocalDate end) {
        // Counts only completed years and is negative when end lies before start; a null argument
        // throws NullPointerException.
        return (int) ChronoUnit.YEARS.between(start, end);
    }

    /**
     * Berechnet das Datum "datum" abzüglich der Anzahl "tage".
     *
     * @param datum Datum für Berechnung.
     * @param tage  Anzahl Tage
     * @return neues Datum
     */
    public static LocalDate getDatumMinusDays(LocalDate datum, int tage) {
        return datum.minusDays(tage);
    }

    /**
     * Berechnet das Datum "datum" zuzüglich der Anzahl "jahre".
     *
     * @param datum Datum für Berechnung.
     * @param jahre Anzahl Jahre
     * @return neues Datum
     */
    public static LocalDate getDatumAfterYears(LocalDate datum, int jahre) {
        return datum.plusYears(jahre);
    }

    /**
     * Rechnet ein Geburtsdatum auf einen Stichtag in ein kaufmännisches Alter um.
     *
     * @param geburtstag das Geburtsdatum.
     * @param stichtag   Stichtag
     * @return kaufmännisches Alter.
     * @see DateUtils#getYearsBetweenWithFraction(LocalDate, LocalDate)
     */
    public static int getAlterKaufmaennisch(LocalDate geburtstag, LocalDate stichtag) {
        double year = getYearsBetweenWithFraction(geburtstag, stichtag);
        // Rounds half up, so 34.5 years becomes 35.
        return (int) Math.round(year);
    }

    /**
     * Converts the fractional part of an age into days on a fixed 365-day year, e.g. 40.25 gives
     * round(91.25) = 91. A negative age gives a negative day count.
     */
    public static int getDaysOfFractionalPart(double age) {
        double fractionalPart = MathUtils.getFractionalPart(age);
        return (int) Math.round(fractionalPart * 365);
    }

    /**
     * Berechnet basierend auf einem Datum und einem Aufschub in Jahren (ggf. mit Anteilen) das Datum, das genau "Aufschub" viele Jahre nach "date" liegt.
     * Ein Jahresanteil wird anhand der Anzahl Tage des letzten angebrochenen Jahres in Tage umgerechnet.
     *
     * @param date     Das Ursprungsdatum
     * @param aufschub Der zu verwendende Aufschub in Jahren mit möglichen Anteilen.
     * @return Das passende mit dem Aufschub versetzte Datum oder null, wenn ein Parameter null ist.
     */
    public static LocalDate getLocalDateForAufschub(LocalDate date, Double aufschub) {
        LocalDate aufgeschoben;
        if (aufschub != null && date != null) {
            // intValue truncates toward zero, so a negative aufschub also yields a negative
            // fraction and moves the date back.
            int years = aufschub.intValue();
            double fraction = aufschub - years;

            aufgeschoben = date.plusYears(years);

            // Length of the year starting at the shifted date, 365 or 366. For example, 10.5 with
            // a 365-day year adds 10 years and round(182.5) = 183 days.
            long daysInLastYear = ChronoUnit.DAYS.between(aufgeschoben, aufgeschoben.plusYears(1));

            double fractionAsDays = fraction * daysInLastYear;
            aufgeschoben = aufgeschoben.plusDays(Math.round(fractionAsDays));
        } else {
            aufgeschoben = null;
        }
        return aufgeschoben;
    }

    /**
     * Liefert das heutige Datum zurück
     *
     * @return aktuelles Datum
     */
    public static LocalDate getToday() {
        // Uses the system clock in the default time zone.
        return LocalDate.now();
    }

    /**
     * Berechnet anhand eines Bezugsdatums (rechnungstag) und eines Alterswertes (age) das Startdatum (erzeugt basierend auf dem Jahr von rechnungstag).
     *
     * @param rechnungstag Das Bezugsdatum
     * @param age          das als Alterswert als <code>age-Objekt</code>
     * @return Das errechnete Startdatum
     */
    public static LocalDate getBirthdayForAge(LocalDate rechnungstag, Age age) {
        // Days are subtracted before years, and the other order can give a different date around
        // 29 February. For example, one year and one day before 1 March of the year after a leap
        // year lands on 28 February here, but on 29 February the other way round.
        return rechnungstag.minusDays(age.getDays()).minusYears(age.getYears());
    }

    /**
     * Berechnet basierend auf den übergebenen Parametern ein {@link Age}-Objekt.
     *
     * @param birthday       Das Geburtsdatum.
     * @param rechnungstag   Das Bezugsdatum.
     * @param isTaggenau     Ob das Alter taggenau berechnet werden soll.
     * @return Das errechnete {@link Age}.
     */
    public static Age getAge(LocalDate birthday, LocalDate rechnungstag, boolean isTaggenau) {
        // Yields 0 for a null or later birthday, but in the day-exact branch a null birthday still
        // throws NullPointerException at plusYears.
        double yearsBetweenWithFraction = getYearsBetweenWithFraction(birthday, rechnungstag);

        int years;
        int days;

        if (isTaggenau) {
            // Last birthday on or before rechnungstag; flooring the fraction gives the same whole
            // years as getYearsBetween.
            LocalDate birthdateInReferenceYear = birthday.plusYears((long) Math.floor(yearsBetweenWithFraction));

            days = getDaysBetween(birthdateInReferenceYear, rechnungstag);
            years = getYearsBetween(birthday, rechnungstag);
        } else {
            // Rounds to the nearest whole year like getAlterKaufmaennisch; days are not tracked in
            // this case.
            years = (int) Math.round(yearsBetweenWithFraction);
            days = 0;
        }

        // The fractional age is passed only in the day-exact case; otherwise the rounded years are
        // passed.
        return new Age(years, days, isTaggenau ? yearsBetweenWithFraction : years);
    }

    /**
     * Ermittelt die Anzahl Kalendermonate zwischen Start- und Enddatum. Der Monat des Enddatums wird mitgezählt, der Monat des
     * Startdatums nur, wenn das Startdatum auf den 1. des Monats fällt. Liegt das Enddatum vor dem Startdatum, wird 0 geliefert.
     * Beide Parameter dürfen nicht null sein.
     *
     * @param startDate Das Startdatum
     * @param endDate   Das Enddatum
     * @return Anzahl <b>Monate</b>
     */
    public static int calculateNumberOfMonths(Calendar startDate, Calendar endDate) {
        if (startDate == null || endDate == null) {
            throw new IllegalArgumentException("Arguments should not be null");
        }
        // Compares full timestamps, so an endDate on the same day but at an earlier time also
        // gives 0.
        if (endDate.before(startDate)) {
            return 0;
        }
        Calendar end = (Calendar) endDate.clone();

        // Counts every month from the start month to the end month, both included. For example, a
        // start on the 15th of month m and an end in month m + 2 give 3, reduced to 2 below; a
        // start on the 1st keeps 3.
        int numberOfMonths = ((end.get(Calendar.YEAR) - startDate.get(Calendar.YEAR)) * 12) + end.get(Calendar.MONTH) - startDate.get(Calendar.MONTH) + 1;
        // ist das Startdatum nicht der 1. des Monats, zählt der Startmonat nicht mit
        if (!(startDate.get(Calendar.DAY_OF_MONTH) == 1) && numberOfMonths != 0) {
            numberOfMonths--;
        }
        return numberOfMonths;
    }

    /**
     * @param d Datum, wird ignoriert wenn <code>null</code>
     * @return Das übergebene Datum als Calendar oder <code>null</code>, wenn Eingabe <code>null</code> war
     */
    public static Calendar getCalendarFrom(Date d) {
        if (d == null) {
            return null;
        }
        // Uses the default time zone and locale, which decide how fields such as YEAR are read
        // later.
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    /**
     * Prüft, ob zwei Zeitintervalle überlappen und gibt, falls ja, dieses Überlappungsintervall als List von Calendarobjekten zurück.
     * die erste Zeit in der Liste ist der Zeitpunkt_1 der zweite der Zeitpunkt_2.
     * alle übergeben Calendar Objekte sind null sicher. Im Fehlerfall wird nie Exception geschmissen sondern eine leere Liste ausgegeben.
     */
    public static List<Calendar> getOverlappingInterval(Calendar from1, Calendar to1, Calendar from2, Calendar to2) {
        ArrayList<Calendar> al = new ArrayList<>();
        if (from1 == null || to1 == null || from2 == null || to2 == null) {
            return al;
        }
        // A reversed interval yields an empty list.
        if (to1.before(from1) || to2.before(from2)) {
            return al;
        }
        // Intervals that only touch at one instant still count as overlapping because after and
        // before are strict; the result is then two equal instants.
        if (from2.after(to1) || to2.before(from1)) {
            return al;
        }

        // späteren Beginn und früheres Ende als Überlappung wählen
        Calendar cal1;
        Calendar cal2;

        // With equal starts or equal ends, the value from the first interval is taken.
        if (from2.after(from1)) {
            cal1 = from2;
        } else {
            cal1 = from1;
        }
        if (to2.after(to1)) {
            cal2 = to1;
        } else {
            cal2 = to2;
        }
        // Clones keep the returned calendars and the inputs independent of each other.
        al.add((Calendar) cal1.clone());
        al.add((Calendar) cal2.clone());
        return al;
    }

    /**
     * Erzeugt einen String mit dem Alter am Rechnungstag (Jahre und Tage).
     *
     * @param geburtsdatum Das Geburtsdatum.
     * @param rechnungstag Das Rechnungstagsdatum.
     * @return Das Alter als String oder ein leerer String, wenn ein Datum null ist.
     */
    public static String getAlterAmRtAsString(Calendar geburtsdatum, Calendar rechnungstag) {
        try {
            // Null calendars raise NullPointerException in these calls, and the catch turns that
            // into an empty string.
            int jahre = DateUtils.calculateAlter(geburtsdatum, rechnungstag);
            int tage = DateUtils.calculateTageDesAlters(geburtsdatum, rechnungstag);

            String jahrText = CustomString.getString("alteramrechnungstag.jahr.plural");
            String tagText = CustomString.getString("alteramrechnungstag.tag.plural");

            // Only exactly 1 takes the singular text; 0 uses the plural.
            if (jahre == 1) {
                jahrText = CustomString.getString("alteramrechnungstag.jahr.singular");
            }
            if (tage == 1) {
                tagText = CustomString.getString("alteramrechnungstag.tag.singular");
            }
            return (jahre + " " + jahrText + " " + tage + " " + tagText);
        } catch (NullPointerException npe) {
            return ("");
        }
    }

    /**
     * Gibt den StartKalender für die Sommerzeit zurück.
     *
     * @param year jahr für das der KAlender gesetzt wird..
     * @return Calendar für den letzten Sonntag im März des Jahres.
     */
    public static Calendar getStartSummerTimePeriod(int year) {
        return getLastSundayofMonth(year, Calendar.MARCH);
    }

    /**
     * Gibt den Stopkalender für die Sommerzeit zurück.
     *
     * @param year jahr für das der KAlender gesetzt wird..
     * @return Calendar für den letzten Sonntag im Oktober des Jahres.
     */
    public static Calendar getStopSummerTimePeriod(int year) {
        return getLastSundayofMonth(year, Calendar.OCTOBER);
    }

    /**
     * Gibt den letzten Sonntag im Monat des jeweiligen Jahres als Kalender zurück.
     * @param year jahr für das der Kalender gesetzt wird.
     * @param month monat (0-basiert) für das der Kalender gesetzt wird.
     * @return Calendar für den berechneten Sonntag. 00:00:00.000 Uhr
     */
    public static Calendar getLastSundayofMonth(int year, int month) {
        Calendar lastsunday = Calendar.getInstance();
        int nextmonth = month + 1; // vom 1. des Folgemonats zurückrechnen
        lastsunday.set(year, nextmonth,1,0,0,0);
        // getInstance carries the current milliseconds, and set(...) leaves them untouched, so
        // they are cleared here to get exactly 00:00:00.000.
        lastsunday.set(Calendar.MILLISECOND, 0);
        // calcFirstOfMonth yields a weekday index with 0 for Sunday through 6 for Saturday, which
        // is also the number of days to step back from the 1st to reach a Sunday. It is asked for
        // the year and month that the calendar holds after set(...), so December rolls over.
        int offset = calcFirstOfMonth(lastsunday.get(Calendar.YEAR), lastsunday.get(Calendar.MONTH));
        if (offset == 0) {
            offset = 7;
        }
        // With a weekday index w from 1 to 6, stepping back w days from the 1st lands on the
        // Sunday just before it, the last Sunday of the target month; a 1st on a Sunday steps
        // back a whole week. For example, if the following month starts on a Wednesday (w = 3),
        // this gives the 29th of a 31-day month.
        lastsunday.add(Calendar.DAY_OF_MONTH, -offset);
        return lastsunday;
    }

    /**
     * Weekday index (0 = Sunday) of the 1st of a 0-based month: the 1 January index plus the
     * lengths of the preceding months, with the leap day added only from March on. For March 2000:
     * (6 + 31 + 28 + 1) % 7 = 3, a Wednesday. An out-of-range year or month gives -1, which is no
     * weekday index.
     */
    public static int calcFirstOfMonth(int year, int month) {
        if (year < 1582) {
            return -1;
        }
        if (month < 0 || month > 11) {
            return -1;
        }

        int i;
        int firstDay = calcJanuaryFirst(year);

        for (i = 0; i < month; i++) {
            firstDay += DaysInMonth[i];
        }

        if (month > 1 && isLeapYear(year)) {
            firstDay++;
        }

        return (firstDay % 7);
    }

    /**
     * Gregorian rule: a century is a leap year only when divisible by 400, so 1900 is not and 2000
     * is.
     */
    public static boolean isLeapYear(int year) {
        if ((year % 100) == 0) {
            return ((year % 400) == 0);
        } else {
            return ((year % 4) == 0);
        }
    }

    /**
     * Weekday index of 1 January, with 0 = Sunday. Each year shifts the weekday by one and each
     * earlier leap year by one more, starting from index 5 for 1582. For 2000: (5 + 418 + 101) % 7
     * = 6, a Saturday.
     */
    public static int calcJanuaryFirst(int year) {
        if (year < 1582) {
            return -1;
        }
        return (5 + (year - 1582) + calcLeapYears(year)) % 7;
    }

    /**
     * Counts leap years from 1582 up to but excluding year: multiples of 4 from 1584, minus
     * centuries from 1600, plus multiples of 400 from 1600. For 2000 this is 104 - 4 + 1 = 101.
     * Years before 1582 return -1.
     */
    public static int calcLeapYears(int year) {
        if (year < 1582) {
            return -1;
        }
        int leapYears = (year - 1581) / 4;
        leapYears -= (year - 1501) / 100;
        leapYears += (year - 1201) / 400;
        return leapYears;
    }


    /**
     * Starts from a cleared calendar in the default zone, so unset fields fall back to their
     * defaults; only the era is set, to AD.
     */
    public static Calendar createEmptyCalendarInstance() {
        Calendar lDate = Calendar.getInstance();
        lDate.clear();
        lDate.set(Calendar.ERA, GregorianCalendar.AD);
        return lDate;
    }


    /**
     * Ermittelt die Anzahl Tage zwischen zwei Calendarzeitpunkten.
     *
     * @param startDate Startzeitpunkt
     * @param endDate   Endzeitpunkt
     * @return Anzahl Tage Differenz als ganze Zahl, <br>
     * wenn Endzeitpunkt nicht nach dem Startzeitpunkt liegt oder einer der beiden null ist, werden <b>0</b> Tage ermittelt.
     */
    public static int calculateNumberOfDays(final Calendar startDate, final Calendar endDate) {
        // A null argument raises NullPointerException inside the block, which is turned into 0.
        try {
            // Equal or reversed instants give 0. The comparison uses the full timestamps, before
            // the hour is reset.
            if (!endDate.after(startDate)) {
                return (0);
            }

            // Clones keep the caller's calendars unchanged. Only the hour is reset; minutes,
            // seconds and milliseconds stay.
            Calendar start = (Calendar) startDate.clone();
            start.set(Calendar.HOUR_OF_DAY, 0);

            Calendar end = (Calendar) endDate.clone();
            end.set(Calendar.HOUR_OF_DAY, 0);

            // Floors to whole days since the epoch. Because both ends went through the same hour-0
            // step, 10:00 on one day to 09:00 on the next gives 1.
            int startTage = (int) (Math.floor(start.getTimeInMillis() * TAG_IN_MILLIS_REZIPROK));
            int endTage = (int) (Math.floor(end.getTimeInMillis() * TAG_IN_MILLIS_REZIPROK));

            return endTage - startTage;
        } catch (NullPointerException npe) {
            return 0;
        }
    }

    /**
     * Ermittelt vom übergebenen Date das Alter bezogen auf das Zweite in vollen Jahre. ACHTUNG: Wenn
     * <b>stichdatum</b> weniger als 1 Tag vor <b>geburtsdatum</b> liegt wird 0 Jahre als Wert
     * zurückgegeben, da ein Säugling ja schon mit 0 Jahren und 0 Tagen geboren wird.
     *
     * @param geburtsdatum <code>Calendar</code> für das Geburtsdatum
     * @param stichdatum   <code>Calendar</code> des Stichdatums
     * @return Alter als <code>int</code>
     */
    public static int calculateAlter(Calendar geburtsdatum, Calendar stichdatum) {
        // Null arguments throw NullPointerException, and a reference date more than a day before
        // the birth date gives a negative age.
        int alter = stichdatum.get(Calendar.YEAR) - geburtsdatum.get(Calendar.YEAR);
        // ist der Geburtstag noch nicht, dann -1
        if (geburtsdatum.get(Calendar.MONTH) > stichdatum.get(Calendar.MONTH) ||
                (geburtsdatum.get(Calendar.MONTH) == stichdatum.get(Calendar.MONTH) && geburtsdatum.get(Calendar.DAY_OF_MONTH) > stichdatum.get(Calendar.DAY_OF_MONTH))) {
            // The birthday counts as reached on its own day. For a birth on 29 February, the
            // birthday is not reached on 28 February of a common year, only from 1 March.
            alter--;
        }
        return alter;
    }

    /**
     * Ermittelt vom übergebenen Date das Alter bezogen auf das Zweite mit Nachkommastellen. ACHTUNG: Wenn
     * <b>stichdatum</b> weniger als 1 Tag vor <b>geburtsdatum</b> liegt wird 0 Jahre als Wert
     * zurückgegeben, da ein Säugling ja schon mit 0 Jahren und 0 Tagen geboren wird. Rundung auf ganze
     * Jahre erfolgt durch die float wertung nicht in jedem Fall korrekt. Somit kann wenn eine Rundung
     * verlangt wird mithilfe der Calculate Alter Funktion korrekte Rechnung durchgeführt werden.
     *
     * @param geburtsdatum <code>Calendar</code> für das Geburtsdatum
     * @param stichdatum   <code>Calendar</code> des Stichdatums
     * @return Alter als <code>double</code>
     */
    public static double calculateAlterAsDouble(Calendar geburtsdatum, Calendar stichdatum) {
        int jahre = calculateAlter(geburtsdatum, stichdatum);
        double tage = calculateTageDesAlters(geburtsdatum, stichdatum);

        // Divides by the length of the reference year, 365 or 366.
        tage = tage / stichdatum.getActualMaximum(Calendar.DAY_OF_YEAR);
        // Caps the fraction at 364/365 so the age never reaches the next whole year; without the
        // cap, 365 days in a 366-day year would give 0.99727.
        if (tage > 0.9972602739726028d) {
            tage = 0.9972602739726028d; // 364/365
        }

        tage += jahre; // jetzt float ergebnis
        return tage;
    }

    /**
     * Setzt das Geburtsjahr auf das Stichtagsjahr, prüft dann, ob der so erzeugte (vergangene)
     * Geburtstag jetzt schon statt gefunden hat. Sprich vor dem (vergangenen) Geburtstag hatte
     * man noch x Tage bis zum n+1 Geburtstag.
     *
     * @param geburtsdatum das Geburtsdatum
     * @param stichtag     der Stichtag
     * @return die Anzahl Tage seit dem letzten Geburtstag.
     */
    private static int calculateTageDesAlters(Calendar geburtsdatum, Calendar stichtag) {
        // den Geburtstag im Stichtagsjahr berechnen
        Calendar geburtstagImStichtagsJahr = (Calendar) geburtsdatum.clone();
        // A lenient calendar turns 29 February into 1 March when the year set here is a common
        // year, and the day-of-year is read after that adjustment.
        geburtstagImStichtagsJahr.set(Calendar.YEAR, stichtag.get(Calendar.YEAR));
        int gebTag = geburtstagImStichtagsJahr.get(Calendar.DAY_OF_YEAR);
        int stTag = stichtag.get(Calendar.DAY_OF_YEAR);
        if (stTag >= gebTag) {
            return (stTag - gebTag);
        }
        geburtstagImStichtagsJahr.add(Calendar.YEAR, -1);
        // Days left in the year of the previous birthday plus days elapsed this year. For example,
        // a birthday on day 300 of a 365-day year and reference day 10 give 65 + 10 = 75.
        int restTage = geburtstagImStichtagsJahr.getActualMaximum(Calendar.DAY_OF_YEAR) - geburtstagImStichtagsJahr.get(Calendar.DAY_OF_YEAR);
        int result = restTage + stTag;
        // Caps the count so it stays below a full common year.
        if (result > 364) { // Schaltage weggedrückt
            result = 364;
        }
        return result;
    }

    /**
     * Prüft ob der Tag und monat zweier Calender identisch ist.
     *
     * @param cal1 Angabe 1
     * @param cal2 Angabe 2
     * @return true, nur wenn tag und monat der Angabe identisch ist.
     */
    public static boolean isSameMonthAndDay(Calendar cal1, Calendar cal2) {
        // Year and time of day are ignored, and each field is read in its own calendar's zone.
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }
}
