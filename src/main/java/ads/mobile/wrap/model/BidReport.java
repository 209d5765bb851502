package ads.mobile.wrap.model;

/**
 * The report of one banner auction.
 */
public class BidReport {
    public String token;
    public String sourceIds;
    public int winnerId;
    public String requestId;
    public String positionId;
    /**
     * TtFeedAdLoader leaves price unset, so its reports carry 0.
     */
    public int price;
    public String result;
    public String reason;
}
