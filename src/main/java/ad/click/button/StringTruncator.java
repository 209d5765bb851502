package ad.click.button;

/**
 * Shortens a text to a number of characters, marking the cut with "...".
 */
public class StringTruncator {

    public static String truncate(String text, int length) {
        // The result can be length+3 long: "abcdef" at 4 gives "abcd...".
        return text == null || text.length() <= length ? text : text.substring(0, length) + "...";
    }
}
