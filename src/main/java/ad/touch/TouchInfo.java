package ad.touch;

/**
 * The last touch on an ad: where it went up and how hard it pressed.
 */
public class TouchInfo {
    private final double x;
    private final double y;
    private final double pressure;

    /**
     * Values are kept exactly as given; nothing checks the ranges of the position or the pressure.
     */
    public TouchInfo(double x, double y, double pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getPressure() {
        return pressure;
    }
}
