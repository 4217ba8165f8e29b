package ag.leonardo.core.api.utils;

import ag.leonardo.core.model.Periodicity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Dies ist eine Hilfsklasse für Berechnungen in Zusammenhang mit dem Zins- und Zinseszinsverhalten. Hier sind die Werkzeuge abgelegt
 * um den Ab- bzw. Aufzinsungsfaktor für einen Zinsfuss abzubilden.
 *
 */
public class ZinsUtils {

    /**
     * Mit den types DAILY und MONTHLY hat man prinzipiell die Möglichkeit die aktuell unterstützten Zinsverteilungen (also JAEHRLICH / HALBJAEHRLICH
     * / VIERTELJAEHRLICH und MONATLICH) weiter zu unterteilen.
     *
     */
    public enum ZinsUtilInternalPeriodicity {
        /**
         * Pro Tag mit gleich bleibenden Zinszahlungen.
         */
        DAILY,
        /**
         * Pro Monat mit gleich bleibenden Zinszahlungen.
         */
        MONTHLY;
    }

    /**
     * Annual rate of 5 %; the day-weighted sums are divided by 365 before it is applied.
     */
    private static final double SCHADENS_ZINS = 0.05;

    /**
     * Kann nicht instantiiert werden.
     */
    private ZinsUtils() {
        // Utility Klasse (kann nicht) instantiiert werden
    }

    /**
     * Berechnet den Abzinsungsfaktor zum übergebenen Zinsfuss.
     *
     * @param zinsfuss   <b>in Prozent.</b>
     * @return Der Abzinsungsfaktor als <code>unmittelbarer double</code> Wert.
     */
    public static double getAbzinsungsfaktor(double zinsfuss) {
        // For example, 4 % gives 1 / 1.04 ≈ 0.9615.
        return 1.0d / getAufzinsungsfaktor(zinsfuss);
    }

    /**
     * Berechnet den Zinssatz zum übergebenen Zinsfuss.
     *
     * @param zinsfuss   <b>in Prozent.</b>
     * @return Der <code>unmittelbare double</code> Wert.
     */
    public static double getZinssatz(double zinsfuss) {
        // Converts percent to a rate: 2.5 becomes 0.025.
        return zinsfuss / 100d;
    }

    /**
     * Berechnet den Aufzinsungsfaktor zum übergebenen Zinsfuss.
     *
     * @param zinsfuss <b>in Prozent.</b>
     * @return Der Aufzinsungsfaktor als <code>unmittelbarer double</code> Wert.
     */
    public static double getAufzinsungsfaktor(double zinsfuss) {
        return 1.0d + getZinssatz(zinsfuss);
    }

    /**
     * Gibt die Anzahl der Termine IM JAHR für die übergebene <code>Zinsperiode</code> zurück.
     *
     * @param zinsperiode Es kann auf die, im Enumerator <code>Periodicity</code> definierten Zeiträume für die Perioden zurückgegriffen werden.
     * @return die Anzahl der Termine IM JAHR (12, 4, 2, 1), sonst 0: <code>int</code>
     */
    public static int calculateTermineProJahr(Periodicity zinsperiode) {
        int i;
        // A null periodicity throws NullPointerException; any constant not listed yields 0 terms.
        switch (zinsperiode) {
            case HALBJAEHRLICH:
                i = 2;
                break;
            case JAEHRLICH:
                i = 1;
                break;
            case MONATLICH:
                i = 12;
                break;
            case VIERTELJAEHRLICH:
                i = 4;
                break;
            default:
                i = 0;
        }
        return i;
    }

    /**
     * Uniques Setzen eines calendars in die Liste der jährlichen Calender. Ist der Kalender schon in der Liste, wird nichts gemacht.
     *
     * @param dates Aktuell bekannte Liste der Kalender.
     * @param date  Das Neue Element.
     */
    public static void addZinsDate(List<Calendar> dates, Calendar date) {
        // doppelte Einträge vermeiden
        if (dates.contains(date)) {
            return;
        }
        // contains relies on Calendar.equals, which compares the instant and settings such as the
        // time zone, so the same instant in another zone is added again.
        dates.add(date);
    }

    /**
     * Baut die Liste der Dates auf, alle 1. Januar nach dem Jahr von "from" bis einschliesslich zum Jahr von "to".
     *
     * @param dates Liste der Erstellten Daten.
     * @param from  Das Startdatum.
     * @param to    Das Enddatum.
     */

    public static void collectZinsYears(List<Calendar> dates, Calendar from, Calendar to) {

        // ein Clone wg. setzender Zeiten.
        Calendar lDate = (Calendar) from.clone();
        // Only month and day are reset; the time of day of from is kept.
        lDate.set(Calendar.MONTH, 0);
        lDate.set(Calendar.DAY_OF_MONTH, 1);
        // Der 1. Januar des Startjahres wird übersprungen, begonnen wird mit dem Folgejahr.
        lDate.add(Calendar.YEAR, 1);

        // Solange unser Laufdatum für das Jahr kleiner oder gleich ist, arbeiten wir uns vor.
        while (lDate.get(Calendar.YEAR) <= to.get(Calendar.YEAR)) {
            // For example, from in year Y and to in year Y + 2 add 1 January of Y + 1 and Y + 2.
            addZinsDate(dates, lDate);
            // The list keeps a reference, so the next year is built on a fresh clone instead of
            // changing the stored entry.
            lDate = (Calendar) lDate.clone();
            lDate.add(Calendar.YEAR, 1);
        }
    }

    /**
     * Berechnet die Zinsnummer (Tage bis zum Stichtag mal Betrag).
     *
     * @param amount       Betrag
     * @param zahlungsDatum  Datum der Zahlung
     * @param stichTag     Stichtag, an dem der Schaden gerechnet wird.
     * @return Gefundener Wert.
     */
    private static double getZinsnummer(Number amount, Calendar zahlungsDatum, Calendar stichTag) {
        int numberOfDays = DateUtils.calculateNumberOfDays(zahlungsDatum, stichTag);
        return numberOfDays * amount.doubleValue();
    }

    /**
     * Berechnet den Schadenszins eines Betrages vom Zahlungszeitpunkt bis zum Stichtag.
     *
     * @param betrag   Umfasst die Kosten
     * @param zeitpunkt  Just an diesem Tage wurde bezahlt.
     * @param stichtag Der Tag an dem der Schaden berechnet wird.
     * @return ermittelter Zins. Im Fehlerfall wird die Zahl 0 zurückgegeben.
     */

    public static Number calculateZins(Number betrag, Calendar zeitpunkt, Calendar stichtag) {
        // fehlende Daten (null) ergeben 0
        try {
            // Null dates already give 0 days; a null amount throws NullPointerException, which the
            // catch turns into 0.
            double zinsnummer = getZinsnummer(betrag, zeitpunkt, stichtag);
            // For example, 1000 paid 365 days before stichtag gives 365,000 / 365 * 0.05 = 50.
            return (zinsnummer / 365d) * SCHADENS_ZINS;
        } catch (NullPointerException npe) {
            return 0.0D;
        }
    }

    /**
     * Berechnet den Zins des Zahlungsbetrages vom Datum bis zum Stichtag ohne jährliche Veränderung des Betrages.<br>
     * Der Zeitraum wird an jedem 1. Januar in Perioden aufgeteilt.
     *
     * @param betrag      zu berechnender Kostenbestandteil
     * @param periodicity Zahlungsweise des Betrages (täglich oder monatlich).
     * @param von         Das Ursprungsdatum, an dem gezahlt wurde.
     * @param bis         Das Enddatum (inkl. dieses Tages).
     * @param stichtag    Stichtag.
     * @return ermittelter Schadenszins.
     */
    public static Number calculateZins(Number betrag, ZinsUtilInternalPeriodicity periodicity, Calendar von, Calendar bis, Calendar stichtag) {
        // No annual change: every period uses the unscaled amount.
        return calculateZins(betrag, 0.0, periodicity, von, bis, stichtag);
    }

    /**
     * Berechnet den Zins des Zahlungsbetrages vom Datum bis zum Stichtag.<br>
     * Der Zeitraum wird an jedem 1. Januar in Perioden aufgeteilt; der Betrag verändert sich von Periode zu Periode
     * um <code>averagePercent</code> Prozent.<br>
     *
     * @param betrag         zu berechnender Kostenbestandteil
     * @param averagePercent prozentuale Veränderung pro Jahr
     * @param periodicity    Zahlungsweise des Betrages (täglich oder monatlich).
     * @param von            Das Ursprungsdatum, an dem gezahlt wurde.
     * @param bis            Das Enddatum (auch dieser Tag wird angerechnet).
     * @param stichtag       Stichtag an dem der Schaden stattgefunden hat.
     * @return ermittelter Schadenszins.
     */
    public static Number calculateZins(Number betrag, Double averagePercent, ZinsUtilInternalPeriodicity periodicity, Calendar von, Calendar bis, Calendar stichtag) {
        // Grenzen aller Perioden sammeln: von, bis (exklusiv) und die 1. Januare dazwischen.
        ArrayList<Calendar> dates = new ArrayList<>();

        dates.add(von);
        // " bis " wird beim Gewinnen des Tagesinterval exclusive zählen. Um
        // dieses Semantisch für bis auch zu erreichen Inkrementieren wir es
        Calendar leonardoBis = (Calendar) bis.clone();
        // bis is inclusive, but period ends are exclusive, so the following day becomes the
        // boundary.
        leonardoBis.add(Calendar.DAY_OF_YEAR, 1);
        dates.add(leonardoBis);

        // Adds every 1 January after the year of von up to the year of bis; von's own year is
        // already bounded by von.
        ZinsUtils.collectZinsYears(dates, von, bis);

        // chronologisch sortieren
        Collections.sort(dates);

        // Wir rechnen die Teilbeträge und addieren diese Werte am Ende.
        double zinsnummer = 0.0d;

        // jeweils zwei aufeinanderfolgende Daten bilden eine Periode
        int size = dates.size();
        // Consecutive sorted boundaries form the periods, and period i scales the amount by (1 +
        // averagePercent / 100)^i. For example, 1000 at 2 % gives 1000, 1020, 1040.4. A null
        // averagePercent throws NullPointerException.
        for (int i = 0; i < size - 1; i++) {
            zinsnummer += ZinsUtils.getZinsnummer(
                    betrag.doubleValue() * Math.pow((1.0 + (averagePercent.doubleValue() / 100.0)), i),
                    periodicity,
                    dates.get(i),
                    dates.get(i + 1),
                    stichtag);
        }

        // zum Abschluss wieder zurück Brechen auf die Tage
        return (zinsnummer / 365d) * SCHADENS_ZINS;
    }

    /**
     * Berechnet die Zinsnummer des Zahlungsbetrages einer Periode bis zum Stichtag.
     *
     * @param betrag      Rohkosten
     * @param periodicity Zahlungsweise des Betrages.
     * @param von         Beginn der Periode
     * @param bis         Ende der Periode (exklusiv)
     * @param stichtag    Stichtag an dem der Schaden stattgefunden hat.
     * @return ermittelte Zinsnummer.
     */
    private static Double getZinsnummer(Number betrag, ZinsUtilInternalPeriodicity periodicity, Calendar von, Calendar bis, Calendar stichtag) {
        // Betrag pro Tag der Periode
        Double dayValue = getDayValue(betrag, periodicity, von, bis);

        // Each day of the period contributes its distance to stichtag. The last day, just before
        // bis, is one day further away than bis, hence the + 1. For example, a 3-day period whose
        // bis lies 10 days before stichtag sums 11 + 12 + 13 = 36.
        int lStartUnits = DateUtils.calculateNumberOfDays(von, stichtag);
        int lEndUnits = DateUtils.calculateNumberOfDays(bis, stichtag) + 1; // +1 = incl

        // Summe der Tage bis zum Stichtag über alle Tage der Periode
        return dayValue * MathUtils.sumM2N(lEndUnits, lStartUnits);
    }

    /**
     * Ermittelt den Betrag pro Tag der Periode. Bei täglicher Zahlung ist das der Betrag selbst, sonst werden die
     * Monatsbeträge der Periode auf deren Tage verteilt.
     *
     * @param betrag Rohbetrag der für diesen Tageswert gilt.
     * @param periodicity Zahlungsweise des Betrages.
     * @param von            Das Startdatum.
     * @param bis            Das Enddatum.
     * @return Umgerechneter Betrag.
     */
    private static Double getDayValue(Number betrag, ZinsUtilInternalPeriodicity periodicity, Calendar von, Calendar bis) {
        // Daily amounts are used unchanged as the value per day.
        if (periodicity.equals(ZinsUtilInternalPeriodicity.DAILY)) {
            return betrag.doubleValue();
        } else {
            // Counts the month of bis, and the start month only when von is the 1st.
            int numberOfMonthsInYear = DateUtils.calculateNumberOfMonths(von, bis);
            int numberOfDaysInYear = DateUtils.calculateNumberOfDays(von, bis);

            // endet die Periode im Folgejahr, zählt dieser Monat nicht mit
            if (von.get(Calendar.YEAR) != bis.get(Calendar.YEAR)) {
                // A period from 1 January to the next 1 January counts 13 months, reduced to 12
                // because bis falls in the next year, and these are spread over 365 or 366 days.
                numberOfMonthsInYear--;
            }

            // Monthly amount times the months of the period gives the period total, which is then
            // spread per day.
            double yearValue = betrag.doubleValue() * numberOfMonthsInYear;
            // A period of zero days yields 0 instead of dividing by zero.
            return numberOfDaysInYear == 0 ? 0.0d : (yearValue / numberOfDaysInYear);
        }
    }
}
