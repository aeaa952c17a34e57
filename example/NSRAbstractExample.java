/*
 * Loads a Java Properties file named by the first command-line argument and copies KEYNO into the
 * abstract's keyno and every other key, under its own name, into NSRInfoMap. It then calls
 * parseAll once and prints the results: each reference with its fields and its authors' first,
 * middle and last names, then each selector's datasets and its measured, deduced, calculated and
 * analyzed lists. The fields must be filled before parseAll, because referencesV and selectorsV
 * are read only after it.
 */
import ensdf.Author;
import ensdf.DatasetID;
import nsr.NSRAbstract;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads an NSR abstract in Properties form (KEYNO=..., CODEN=..., REFERENCE=...,
 * AUTHORS=..., TITLE=..., SELECTORS=...), parses it and prints its references
 * and selectors.
 */
public class NSRAbstractExample {
    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        // Without a path argument, args[0] throws ArrayIndexOutOfBoundsException;
        // try-with-resources closes the reader even if load fails.
        try (Reader in = new FileReader(args[0])) {
            props.load(in);
        }

        NSRAbstract nsr = new NSRAbstract();
        // Key order from stringPropertyNames is unspecified, which does not matter here because
        // each key is routed by name alone.
        for (String key : props.stringPropertyNames()) {
            if (key.equals("KEYNO")) nsr.keyno = props.getProperty(key);
            else nsr.NSRInfoMap.put(key, props.getProperty(key));
        }
        nsr.parseAll();

        for (NSRAbstract.Reference ref : nsr.referencesV) {
            System.out.println("Reference: type=" + ref.type + " journal=" + ref.journalName
                    + " volume=" + ref.volume + " issue=" + ref.issue + " page=" + ref.page
                    + " mark=" + ref.mark + " year=" + ref.year);
            for (Author a : ref.authorsV) {
                System.out.println("  author: " + a.firstName + " / " + a.middleName + " / " + a.lastName);
            }
        }
        for (NSRAbstract.Selector sel : nsr.selectorsV) {
            System.out.println("Selector:");
            for (DatasetID d : sel.datasetIDsV()) {
                System.out.println("  dataset: target=" + d.target + " beam=" + d.beam
                        + " ejectile=" + d.ejectile + " nucid=" + d.nucid
                        + " decayParent=" + d.decayParent + " decayType=" + d.decayType
                        + " otherLabel=" + d.otherLabel);
            }
            System.out.println("  measured=" + sel.measured() + " deduced=" + sel.deduced()
                    + " calculated=" + sel.calculated() + " analyzed=" + sel.analyzed());
        }
    }
}
