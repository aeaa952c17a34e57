package ensdf;

/**
 * An author of a reference, as parsed from an NSR AUTHORS field
 *
 */
public class Author {
    /**
     * Every part starts empty, not null, so printing never shows null.
     */
    public String name = "";        // the whole name as given
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
}
