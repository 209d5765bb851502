package ad.click.button;

/**
 * Reads a number from text; text that is not one gives 0.
 */
class NumberParser {

    static int toInt(String text) {
        try {
            // Null text throws NullPointerException, which is caught, so null gives 0 too; spaces
            // around the digits are allowed.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
