package ensdf;

/**
 * Labels that identify an ENSDF-like dataset
 *
 */
public class DatasetID {
    /**
     * Every label starts empty, not null; the tests expect "" for a label no selector set.
     */
    public String target = "";
    public String beam = "";
    public String ejectile = "";
    public String nucid = "";        // nuclide of the dataset
    public String decayParent = "";
    public String decayType = "";
    public String otherLabel = "";
    public String datasetType = "";
    public String dsid = "";
}
