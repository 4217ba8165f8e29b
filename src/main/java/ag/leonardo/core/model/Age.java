/*
 * Holds an immutable age as whole years, days since the last birthday and a decimal value chosen
 * by the caller. The three values are stored exactly as given, with no check that they agree.
 */
package ag.leonardo.core.model;

/**
 * Ein Alter in ganzen Jahren und Tagen seit dem letzten Geburtstag, dazu das Alter in Jahren als Dezimalzahl.
 */
public class Age {

    private final int years;
    private final int days;
    /**
     * DateUtilsTest expects 44 + 73/365 for an exact age of 44 years and 73 days. For a non-exact
     * age it expects just 44.
     */
    private final double yearsWithFraction;

    /**
     * @param years             ganze Jahre
     * @param days              Tage seit dem letzten Geburtstag
     * @param yearsWithFraction Alter in Jahren mit Anteil (taggenau) oder die gerundeten Jahre
     */
    public Age(int years, int days, double yearsWithFraction) {
        this.years = years;
        this.days = days;
        this.yearsWithFraction = yearsWithFraction;
    }

    public int getYears() {
        return years;
    }

    public int getDays() {
        return days;
    }

    public double getYearsWithFraction() {
        return yearsWithFraction;
    }
}
