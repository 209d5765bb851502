package ad.click.button;

public class ButtonLabels {
    public String title;
    public String subtitle;
    public String action;
}
