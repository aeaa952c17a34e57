package ensdf;

/**
 * A nuclide, given by its mass number A and atomic number Z
 *
 */
public class Nucleus {

    // element symbols by Z, as written in an ENSDF NUCID; Z=0 is the neutron
    private static final String[] SYMBOLS = {"NN",
        "H", "HE", "LI", "BE", "B", "C", "N", "O", "F", "NE",
        "NA", "MG", "AL", "SI", "P", "S", "CL", "AR", "K", "CA",
        "SC", "TI", "V", "CR", "MN", "FE", "CO", "NI", "CU", "ZN",
        "GA", "GE", "AS", "SE", "BR", "KR", "RB", "SR", "Y", "ZR",
        "NB", "MO", "TC", "RU", "RH", "PD", "AG", "CD", "IN", "SN",
        "SB", "TE", "I", "XE", "CS", "BA", "LA", "CE", "PR", "ND",
        "PM", "SM", "EU", "GD", "TB", "DY", "HO", "ER", "TM", "YB",
        "LU", "HF", "TA", "W", "RE", "OS", "IR", "PT", "AU", "HG",
        "TL", "PB", "BI", "PO", "AT", "RN", "FR", "RA", "AC", "TH",
        "PA", "U", "NP", "PU", "AM", "CM", "BK", "CF", "ES", "FM",
        "MD", "NO", "LR", "RF", "DB", "SG", "BH", "HS", "MT", "DS",
        "RG", "CN", "NH", "FL", "MC", "LV", "TS", "OG"};

    private int A = -1;
    private int Z = -1;

    /**
     * Nuclide from a name such as "60CO" (mass number, then element symbol).
     * A name that cannot be read leaves A and Z at -1.
     * @param nucid nuclide name, any case
     */
    public Nucleus(String nucid) {
        String s = nucid.trim().toUpperCase();
        int n = 0;
        while (n < s.length() && Character.isDigit(s.charAt(n))) n++;
        // No leading digits means no mass number, so A and Z stay -1.
        if (n == 0) return;
        // Trimmed, so "60 CO" reads the same as "60CO".
        String symbol = s.substring(n).trim();
        // The array index is Z, so "NN" gives Z=0.
        for (int z = 0; z < SYMBOLS.length; z++) {
            if (SYMBOLS[z].equals(symbol)) {
                // A is set only once the symbol matches, so A and Z are either both set or both
                // still -1.
                A = Integer.parseInt(s.substring(0, n));
                Z = z;
                return;
            }
        }
    }

    /**
     * Nuclide from its atomic and mass numbers
     * @param Z atomic number
     * @param A mass number
     */
    public Nucleus(int Z, int A) {
        // No range check here; nameENSDF guards against out-of-range values.
        this.Z = Z;
        this.A = A;
    }

    public int A() { return A; }

    public int Z() { return Z; }

    /**
     * Obtain the 5-column ENSDF NUCID: mass in columns 1-3, symbol in 4-5.
     * @return String, the result; empty if Z or A is out of range
     */
    public String nameENSDF() {
        if (Z < 0 || Z >= SYMBOLS.length || A <= 0) return "";
        // A=60, Z=27 gives " 60CO"; A=1, Z=1 gives "  1H " with the symbol padded to two columns.
        return String.format("%3d%-2s", A, SYMBOLS[Z]);
    }
}
