/*
 * Mutable holder of three public string fields with no behavior.
 */
package ad.click.button;

public class ButtonLabels {
    public String token;
    public String requestId;
    public String positionId;
}
