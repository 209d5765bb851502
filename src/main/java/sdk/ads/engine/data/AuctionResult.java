package sdk.ads.engine.data;

/**
 * How an auction ended: the chosen source (-1 none), the source priority and weight would pick, each source's
 * bid as "id:state:reason", the error codes of the bids, and what the primary source sent.
 */
public class AuctionResult {
    public String posId;
    public String requestId;
    /**
     * Both start at -1, which means no source.
     */
    public int selectedId = -1;
    public int pickedId = -1;
    public String winnerId;
    public String logs;
    public String errorCodes;
    public String token;
    public String url;
}
