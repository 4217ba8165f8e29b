/*
 * Mutable input bean for a two-life capitalisation. A caller fills it with setters and passes it
 * to ZweiLebenKapitalisierer.getFaktor. The fields are read when that call runs, so changing a
 * field between calls, as Beispiel does, changes the next result. Until set, object fields are
 * null, the flags are false and zinsfuss is 0.
 */
package ag.leonardo.core.model;

import ag.leonardo.core.rechnungsgrundlagen.IRechnungsgrundlage;

/**
 * Angaben zur Kapitalisierung einer Rente auf zwei Leben.
 */
public class CapitalizableZweiLeben {

    /**
     * Rechnungsgrundlage mit den Ausscheideordnungen beider Personen.
     */
    private IRechnungsgrundlage rechnungsgrundlage;

    /**
     * Alter der Person 1 in Jahren mit Anteil.
     */
    private Double age1;

    /**
     * Alter der Person 2 in Jahren mit Anteil.
     */
    private Double age2;

    /**
     * Aufschub in Jahren, null = kein Aufschub.
     */
    private Double aufschub;

    /**
     * Geschlecht der Person 1.
     */
    private Gender gender1;

    /**
     * Geschlecht der Person 2.
     */
    private Gender gender2;

    /**
     * Zinsfuss in Prozent.
     */
    private double zinsfuss;

    /**
     * Zahlungsweise der Rente.
     */
    private Periodicity zahlungsweise;

    /**
     * Rente auf das längere Leben.
     */
    private boolean aufLaengeresLeben;

    /**
     * Übergangsrente (zahlt, solange genau eine Person lebt).
     */
    private boolean uebergangsrente;

    /**
     * Zahlungsdauer der Person 1 in Jahren, null = 0, unendlich = lebenslang.
     */
    private Double dauerValue1;

    /**
     * Zahlungsdauer der Person 2 in Jahren, null = 0, unendlich = lebenslang.
     */
    private Double dauerValue2;

    public IRechnungsgrundlage getRechnungsgrundlage() {
        return rechnungsgrundlage;
    }

    public void setRechnungsgrundlage(IRechnungsgrundlage rechnungsgrundlage) {
        this.rechnungsgrundlage = rechnungsgrundlage;
    }

    public Double getAge1() {
        return age1;
    }

    /**
     * The age may carry a fraction. The test alterMitAnteil expects an age of 65.5 to give a
     * factor between those for 65 and 66.
     */
    public void setAge1(Double age1) {
        this.age1 = age1;
    }

    public Double getAge2() {
        return age2;
    }

    public void setAge2(Double age2) {
        this.age2 = age2;
    }

    public Double getAufschub() {
        return aufschub;
    }

    /**
     * The tests never set a deferral, so a fresh object has none.
     */
    public void setAufschub(Double aufschub) {
        this.aufschub = aufschub;
    }

    public Gender getGender1() {
        return gender1;
    }

    public void setGender1(Gender gender1) {
        this.gender1 = gender1;
    }

    public Gender getGender2() {
        return gender2;
    }

    public void setGender2(Gender gender2) {
        this.gender2 = gender2;
    }

    public double getZinsfuss() {
        return zinsfuss;
    }

    public void setZinsfuss(double zinsfuss) {
        this.zinsfuss = zinsfuss;
    }

    public Periodicity getZahlungsweise() {
        return zahlungsweise;
    }

    public void setZahlungsweise(Periodicity zahlungsweise) {
        this.zahlungsweise = zahlungsweise;
    }

    public boolean isAufLaengeresLeben() {
        return aufLaengeresLeben;
    }

    /**
     * In the tests, the longer-life factor for the couple (19.0518) matches the joint factor
     * (13.8658) plus the Übergangsrente factor (5.1859) to within rounding.
     */
    public void setAufLaengeresLeben(boolean aufLaengeresLeben) {
        this.aufLaengeresLeben = aufLaengeresLeben;
    }

    public boolean isUebergangsrente() {
        return uebergangsrente;
    }

    /**
     * The tests expect this flag to win over aufLaengeresLeben: with both flags true, the factor
     * equals the Übergangsrente alone.
     */
    public void setUebergangsrente(boolean uebergangsrente) {
        this.uebergangsrente = uebergangsrente;
    }

    public Double getDauerValue1() {
        return dauerValue1;
    }

    /**
     * The tests expect the shorter of the two durations to govern. The pair (10, 20) equals (10,
     * 10), and (infinite, 12) equals (12, 12). A null duration for person 1 makes the factor 0.
     */
    public void setDauerValue1(Double dauerValue1) {
        this.dauerValue1 = dauerValue1;
    }

    public Double getDauerValue2() {
        return dauerValue2;
    }

    public void setDauerValue2(Double dauerValue2) {
        this.dauerValue2 = dauerValue2;
    }
}
