package ad.model;

/**
 * What a click on an ad records: the ad, and how long (vpv) and how much (vte) of it had been seen.
 */
public class ClickRecord {
    public final String adId;
    public double vpv;
    public double vte;

    /**
     * vpv and vte stay 0 until set.
     */
    public ClickRecord(String adId) {
        this.adId = adId;
    }

    public void setVpv(double vpv) {
        this.vpv = vpv;
    }

    public void setVte(double vte) {
        this.vte = vte;
    }
}
