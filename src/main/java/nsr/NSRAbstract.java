package nsr;

import ensdf.Author;
import ensdf.DatasetID;
import ensdf.Nucleus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * A container for data extracted from an NSR abstract
 *
 */
public class NSRAbstract {
    
    /*
     * internal class to retain selector information
     */
    public class Selector {
        /**
         * One entry per dataset this selector describes, in the order the values created them.
         */
        private Vector<DatasetID> datasetIDsV = new Vector<>();
        // An NSR selector usually applies to a full ENSDF-like dataset or 
        // attached misc info, so just retain corresponding labels
        private Vector<String> measured = new Vector<>();    // M: label
        private Vector<String> deduced = new Vector<>();     // D: label
        private Vector<String> calculated = new Vector<>();  // C: label
        private Vector<String> analyzed = new Vector<>();    // X: (experiment label)
        
        /**
         * Obtain decay daughter given parent nuclide and decay mode.
         * @param parentNUCID parent NUCID string
         * @param decayMode NSR decay type
         * @return String
         */
        private String getDecayDaughter(String parentNUCID, String decayMode) {
            // Returns an empty string for an unrecognised mode, for a parent with A <= 0 or A < Z,
            // or on any exception. Example: A=60, Z=27 gives A=60, Z=28 for B-, and A=56, Z=25 for
            // A.
            try {
                Nucleus pNuc = new Nucleus(parentNUCID);
                int A = pNuc.A();
                int Z = pNuc.Z();
                if (A <= 0 || A < Z) return "";
                decayMode = decayMode.toUpperCase().trim();
                if (decayMode.equals("B+") || decayMode.equals("EC")) Z -= 1;
                else if (decayMode.equals("B-")) Z += 1;
                else if (decayMode.equals("A")) {
                    A -= 4;
                    Z -= 2;
                }
                else if (decayMode.equals("P")) {
                    A -= 1;
                    Z -= 1;
                }
                else if (decayMode.equals("N")) A -= 1;
                else if (decayMode.equals("PI")) Z += 1;
                else return "";
                Nucleus dNuc = new Nucleus(Z, A);
                if (dNuc != null && dNuc.nameENSDF().length() > 0) {
                    return dNuc.nameENSDF().trim();
                }
                else return "";
            }
            catch(Exception e) {
                return "";
            }
        }
        
        /**
         * Add selector entry
         * @param type selector type
         * @param value a value
         */
        public void addValue(String type, String value) {
            // Type and value are upper-cased and trimmed, so every stored label and name is upper
            // case.
            if (type == null || value == null) return;
            type = type.toUpperCase().trim();
            value = value.toUpperCase().trim();
            
            DatasetID datasetID = null;
            
            switch(type) {
                case "T":   // target (new if not 1st entry)
                    datasetID = new DatasetID();
                    datasetIDsV.add(datasetID);
                    datasetID.target = value;
                    break;
                case "R":   // (reactions possibly in parentheses)
                    // Entries with target and beam but no nucid take the nucid of the entry just
                    // before them. The first entry has nothing to inherit and keeps an empty
                    // nucid.
                    for (int i = 0; i < datasetIDsV.size(); i++) {
                        DatasetID dsid = datasetIDsV.get(i);
                        if (dsid.target.isEmpty() || dsid.beam.isEmpty() ||
                                !dsid.nucid.isEmpty()) continue;
                        if (i > 0) dsid.nucid = datasetIDsV.get(i-1).nucid;
                    }
                    
                    // need to create new dataset, copying last target
                    // (if last entry already has a reaction)
                    if (datasetIDsV.isEmpty()) datasetIDsV.add(new DatasetID());
                    else if (!datasetIDsV.lastElement().beam.isEmpty()) {
                            // When the last entry already has a reaction, a new reaction starts
                            // fresh entries. The last target and every earlier target with the
                            // same beam+ejectile are copied, in their original order, so the
                            // backfill below gives them all the new reaction. Example: T:A, T:B,
                            // R:(P,N), R:(D,P) leaves A and B under (P,N) and copies of A and B
                            // under (D,P).
                            Vector<DatasetID> tempV = new Vector<>();
                            datasetID = new DatasetID();
                            datasetID.target = datasetIDsV.lastElement().target;
                            tempV.add(datasetID);
                            String beamPlusEjectile0 = datasetIDsV.lastElement().beam + "+" + 
                                    datasetIDsV.lastElement().ejectile;
                            for (int i = datasetIDsV.size() - 2; i >= 0; i--) {
                                DatasetID dsid = datasetIDsV.get(i);
                                String beamPlusEjectile = dsid.beam + "+" + dsid.ejectile;
                                if (!beamPlusEjectile.equals(beamPlusEjectile0)) break;
                                datasetID = new DatasetID();
                                datasetID.target = dsid.target;
                                tempV.add(0, datasetID);
                            }
                            if (tempV.size() > 0) datasetIDsV.addAll(tempV);
                    }
                    
                    datasetID = datasetIDsV.lastElement();
                    
                    // usual case is (beam, ejectile)
                    if (value.startsWith("(")  && value.endsWith(")") && value.contains(",")) {
                        // Only a value of the form (beam,ejectile) sets a reaction, split at the
                        // first comma: (P,2N) gives beam P and ejectile 2N.
                        int n = value.indexOf(",");
                        datasetID.beam = value.substring(1,n).trim();
                        datasetID.ejectile = value.substring(n + 1, value.length()-1).trim();
                        // apply reaction to preceding selector entries
                        // without a reaction
                        for (int i = datasetIDsV.size()-2; i >= 0; i--) {
                            // Backfill stops at the first earlier entry that has a reaction or a
                            // decay parent, so one reaction covers only the run of bare entries
                            // just before it.
                            DatasetID dsid = datasetIDsV.get(i);
                            if (dsid.beam.length() > 0 || dsid.ejectile.length() > 0) break;
                            if (dsid.decayParent.length() > 0) break; // allow for possibility 
                                                     // of multiple decay daughters/parents
                            dsid.beam = datasetID.beam;
                            dsid.ejectile = datasetID.ejectile;
                        }
                    }
                    break;
                case "N":
                    // need to add new dataset based on last one
                    if (!datasetIDsV.isEmpty() && (datasetIDsV.lastElement().nucid.isEmpty() ||
                            // case from 88SO08: list of the form:
                            //  R: 95MO(N,2N)/103MO(ALPHA,PXN)/167HO B/Y =0.25
                            //     N: 94MO,    30.
                            //     N: 96MO,    30.
                            //     N: 100MO,    4. -S
                            //     N: 102MO,    3.7 -S)
                            datasetIDsV.lastElement().ejectile.equals("X"))) {
                        // Inclusive reactions (ejectile X). Walking back, an empty nucid is
                        // filled, and a filled one is cloned with the new nucid and appended. The
                        // walk stops at a non-X entry that has a nucid, or at an X entry whose
                        // target+beam was already seen in this walk, so earlier clones are not
                        // cloned again.
                        if (datasetIDsV.lastElement().ejectile.equals("X")) {
                            Vector<DatasetID> tempV = new Vector<>();
                            Vector<String> targetPlusBeamsV = new Vector<>();
                            for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                                DatasetID dsid = datasetIDsV.get(i);
                                String s = dsid.target + "+" + dsid.beam;
                                if ((!dsid.ejectile.equals("X") && !dsid.nucid.isEmpty()) || 
                                        (dsid.ejectile.equals("X") && targetPlusBeamsV.contains(s))) break;
                                if (dsid.nucid.isEmpty()) dsid.nucid = value;
                                else {
                                    datasetID = new DatasetID();
                                    datasetID.target = dsid.target;
                                    datasetID.beam = dsid.beam;
                                    datasetID.ejectile = dsid.ejectile;
                                    datasetID.nucid = value;
                                    tempV.add(0,datasetID);
                                }
                                targetPlusBeamsV.add(s);
                            }
                            if (tempV.size() > 0) datasetIDsV.addAll(tempV);
                            // This break leaves the switch, so the matching below is skipped for X
                            // reactions.
                            break;
                        }
                        // example: 88SO08
                        // R: 122SN(P,2PN)/122SB EC:1.57 s 122TE(B-):239 ns
                        //     N: 122SN
                        //     N: 116CD(PT,X)(122SB EC)
                        //     N: 124TE, 6. -S
                        //     N: 126TE, 3.3 -S
                        // find index of dataset to which N:value applies.
                        // applicable set will be one with beam but no nucid or the one after.
                        DatasetID match = null;
                        // Walking back, the first entry that has a nucid or lacks a beam marks a
                        // boundary, and the entry right after it gets the value. A boundary at the
                        // last entry itself is passed over. If every earlier entry has a beam and
                        // no nucid, the first entry gets it. If nothing qualifies, the value is
                        // not stored.
                        for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                            DatasetID dsid = datasetIDsV.get(i);
                            if (!dsid.nucid.isEmpty() || dsid.beam.isEmpty()) {
                                if (i < datasetIDsV.size() - 1) {
                                    match = datasetIDsV.get(i+1);
                                    break;
                                }
                            }
                            else if (i == 0) match = dsid;
                        }
                        // add the nucid to found dataset, if found
                        if (match != null) match.nucid = value;
                    }
                    else {
                        // start a new dataset
                        datasetIDsV.add(new DatasetID());
                        // Reached when the list is empty, or when the last entry already has a
                        // nucid and a non-X ejectile.
                        datasetID = datasetIDsV.lastElement();
                        datasetID.nucid=value;
                    }
                    break;
                case "P":
                    // Each P: value opens its own decay entry. Its type and daughter come from
                    // later S: and G: values.
                    datasetID = new DatasetID();
                    datasetIDsV.add(datasetID);
                    datasetID.decayParent = value;
                    break;
                case "G":
                    // propagate decay type to trailing decay-parent datasets,
                    // then set daughter nuclide on a matching one
                    
                    for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                        DatasetID dsid = datasetIDsV.get(i);
                        if (!dsid.decayParent.isEmpty() && dsid.decayType.isEmpty()) continue;
                        if (!dsid.decayType.isEmpty()) {
                            // apply decay to any succeeding datasets 
                            // w/ a DecayParent but no DecayType
                            for (int j = i + 1; j < datasetIDsV.size(); j++) {
                                DatasetID dsid1 = datasetIDsV.get(j);
                                if (dsid1.decayParent.isEmpty() || !dsid1.decayType.isEmpty()) continue;
                                datasetIDsV.get(j).decayType = dsid.decayType;
                            }
                        }
                        break;
                    }
                            
                    // The daughter is matched only within the trailing run of decay-parent entries
                    // without a nucid, newest first. The G: value must equal the computed daughter
                    // name exactly, and only the first match is set. A value matching none is
                    // dropped.
                    for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                        DatasetID dsid = datasetIDsV.get(i);
                        if (dsid.decayParent.isEmpty() || !dsid.nucid.isEmpty()) break;
                        // a little odd here as gammas follow parent, but we get
                        // nucid/child from next dataset, 
                        // so want result to be nucid/child
                        // effectively, dataset added so far in observed order
                        if (value.equals(getDecayDaughter(dsid.decayParent, dsid.decayType))) {
                            dsid.nucid = value;
                            break;
                        }
                    }
                    break;
                case "S":
                    if (value.equals("B-DECAY")) break;  // ignore
                    
                    if (value.contains("-DECAY")) {
                        // set decay type on trailing decay-parent datasets without one
                        int n = value.indexOf("-DECAY");
                        String s1 = value.substring(0, n);
                        boolean hasSet = false;
                        // Only the trailing run of decay parents without a type is set. An entry
                        // with no parent, or with a type, ends the run.
                        for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                            DatasetID dsid = datasetIDsV.get(i);
                            if (dsid.decayParent.isEmpty() || !dsid.decayType.isEmpty()) break;
                            dsid.decayType = s1;
                            hasSet = true;
                        }
                        // Reached when the last entry has no parent or already has a type. The
                        // trailing parents that share one type other than s1 are copied with type
                        // s1 and appended in their original order. Example: parents P1 and P2
                        // typed EC, then S:A-DECAY, appends P1 and P2 typed A.
                        if (!hasSet) {
                            // otherwise add new datasets with s1 as decay mode
                            // for the trailing decay parents
                            String nextType = "";
                            String thisType = "";
                            Vector<DatasetID> tempV = new Vector<>();
                            
                            for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                                DatasetID dsid = datasetIDsV.get(i);
                                thisType = dsid.decayType;
                                if (dsid.decayParent.isEmpty() || 
                                        thisType.equals(s1)) break;
                                if (!nextType.isEmpty() && !thisType.equals(nextType)) 
                                    break;
                                datasetID = new DatasetID();
                                tempV.add(0,datasetID);
                                datasetID.decayType = s1;
                                datasetID.decayParent = dsid.decayParent;
                                nextType = thisType;
                            }
                            if (tempV.size() > 0) datasetIDsV.addAll(tempV);
                        }
                    }
                    else {
                        // apply to all datasets without other labels given
                        for (int i = datasetIDsV.size()-1; i >= 0; i--) {
                            DatasetID dsid = datasetIDsV.get(i);
                            if (!dsid.otherLabel.isEmpty()) break;
                            dsid.otherLabel = value;
                        }                                                
                    }
                    break;
                case "M":
                    // Measured, deduced, calculated and analyzed labels are kept once each, in
                    // first-seen order.
                    if (!measured.contains(value)) measured.add(value);
                    break;
                case "D":
                    if (!deduced.contains(value)) deduced.add(value);
                    break;
                case "C":
                    if (!calculated.contains(value)) calculated.add(value);
                    break;
                case "X":
                    if (!analyzed.contains(value)) analyzed.add(value);
                    break;
                // Unknown selector types are ignored.
                default:
                    break;
            }
        }
        /**
         * Retrieve vector of nuclides in selection order
         * @return Vector&lt;String&gt; 
         */
        public Vector<String> nucidsV() {
            // One item per entry, empty strings included, so the vectors from these accessors line
            // up index by index.
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.nucid);
            }
            return out;    
        }
        /**
         * Retrieve vector of beams in selection order
         * @return Vector&lt;String&gt; 
         */
        public Vector<String> beamsV() {
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.beam);
            }
            return out;    
        }        
        /**
         * Retrieve vector of targets in selection order
         * @return Vector&lt;String&gt; 
         */
        public Vector<String> targetsV() {
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.target);
            }
            return out;    
        }
        /**
         * Retrieve vector of datasetTypes in selection order
         * @return Vector&lt;String&gt; 
         */
        public Vector<String> datasetTypesV() {
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.datasetType);
            }
            return out;    
        }        
        /**
         * Retrieve vector of decay parents in selection order
         * @return Vector&lt;String&gt; 
         */
        public Vector<String> parentsV() {
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.decayParent);
            }
            return out;    
        }                
        
        public Vector<String> dsidsV() {
            Vector<String> out = new Vector<>();
            for (DatasetID datasetID : datasetIDsV) {
                out.add(datasetID.dsid);
            }
            return out;
        }
        
        /**
         * Returns the live vector, not a copy, so callers that change it change this selector. The
         * same holds for deduced(), measured(), calculated() and analyzed().
         */
        public Vector<DatasetID> datasetIDsV() {
            return datasetIDsV;
        }
        
        public DatasetID datasetAt(int i) {
            // An index out of range yields null instead of an exception.
            try { return datasetIDsV.get(i); }
            catch(Exception e) { return null; }
        }
        
        public Vector<String> deduced() { return deduced; }
        public Vector<String> measured() { return measured; }
        public Vector<String> calculated() { return calculated; }
        public Vector<String> analyzed() { return analyzed; }
    }
    

    /**
     * internal class to retain information about keywords
     */
    public class Keyword {
    }
    
    /**
     * internal class to retain information about references
     */
    public class Reference {    
        public String type = "";
        public String nsrKeynumber = "";
        public String articleTitle = "";
        public String journalName = "";
        public String volume = "";
        public String issue = "";
        public String page = "";
        /**
         * -1 marks an unknown year. The parsers treat a year <= 0 as missing.
         */
        public int year = -1;
        public String mark = "";  // journal page mark, e.g., a
        public String doi = "";
        public Vector<Author> authorsV = new Vector<>();    // if reference includes 0 authors, 
                                            //    filled with the general author list
    }
    
    public String keyno = "";
    public boolean isMeasured = true;
    /**
     * Raw field text keyed by field name (CODEN, TITLE, REFERENCE, AUTHORS, KEYWORDS, SELECTORS,
     * HISTORY, DOI). Values are trimmed when read through get().
     */
    public HashMap<String, String> NSRInfoMap = new HashMap<>();    
    public Vector<Keyword> keywordsV = new Vector<>();
    public Vector<Selector> selectorsV = new Vector<>();
    public Vector<Reference> referencesV = new Vector<>();

    
    public NSRAbstract() { }
    
    public String keyno() { return keyno; }
    
    public boolean isMeasured() {return isMeasured;};

    /**
     * Obtain CODEN field, if any.
     * @return String, the result; may be empty
     */
    public String CODEN() { return get("CODEN"); }        
    
    /**
     * Obtain TITLE field, if any.
     * @return String, the result; may be empty
     */
    public String Title() { return get("TITLE"); }      
            
    /**
     * Obtain REFERENCE field, if any.
     * @return String, the result.  If empty, may use CODEN instead.
     */    
    public String Reference() { return get("REFERENCE"); }      
    
    /**
     * Obtain AUTHORS field, if any.
     * @return String, the result; may be empty
     */    
    public String Authors() { return get("AUTHORS"); }        
    
    /**
     * Obtain KEYWORDS field, if any.
     * @return String, the result; may be empty
     */
    public String Keywords() { return get("KEYWORDS"); }          
    
    /**
     * Obtain SELECTORS field, if any.
     * @return String, the result; may be empty
     */
    public String Selectors() { return get("SELECTORS"); }      
    
    /**
     * Obtain HISTORY field, if any.
     * @return String, the result; may be empty
     */
    public String History() { return get("HISTORY"); }        
    
    /**
     * Obtain DOI field, if any.
     * @return String, the result; may be empty
     */    
    public String DOI() { return get("DOI"); }         
    
    /**
     * Get field value from NSR info HashMap
     * @param key
     * @return String, the result
     */
    private String get(String key) {
        try {
            // A missing key gives an empty string, never null.
            String v = NSRInfoMap.get(key);
            if (v == null) return "";
            else return v.trim();
        }
        catch(Exception e) { return ""; }
    }
    
    /**
     * Parse authors and references
     */
    public void parseAll() {
        String refString = Reference();
        if (refString == null) refString = "";
        else refString = refString.trim();
        
        String authors = Authors();
        if (authors == null) authors = "";
        else authors = authors.trim();
        
        // References and authors are parsed only when REFERENCE or AUTHORS is non-empty. A CODEN
        // alone yields no reference.
        if (refString.length() > 0 || authors.length() > 0) {
            // Results are appended, not replaced, so each call adds another set to referencesV and
            // selectorsV.
            referencesV.addAll(parseReferences());      
            
            Vector<Author> authorsV = parseAuthors();

            // any reference without authors gets generic author list
            for (Reference ref : referencesV) {
                // Every reference left without authors receives the same Author objects, so
                // editing one author changes it for all of those references.
                if (ref.authorsV.isEmpty()) 
                    ref.authorsV.addAll(authorsV);
            }
        }
        String s = Selectors();
        if (s == null) s = "";
        else s = s.trim();
        if (s.length() > 0) {
            selectorsV.addAll(parseSelectors(s));
        }  
    }
    
    /**
     * Parse author labels
     * @return Vector&lt;Author&gt;, the result
     */
    private Vector<Author> parseAuthors() {
        
        Vector<Author> authorsV = new Vector<>();
        
        // Any exception ends parsing and returns the authors read so far.
        try {
            
            String authors = Authors();
            String s, delim;
            // Names are split on commas and on the lower-case word "and": A.B.Smith, C.Jones and
            // D.E.Brown gives three names.
            String[] temp = authors.split("[,]+|\\band\\b");
            if (temp.length == 0) return authorsV;

            for (int i = 0; i < temp.length; i++) {
                s = temp[i].trim();
                if (s.isEmpty()) continue;
                Author a = new Author();
                a.name = s;
                delim = "";
                // A period is preferred over a space as the delimiter. A name with neither is
                // skipped and not added.
                if (s.contains(".")) delim = ".";
                else if (s.contains(" ")) delim = " ";
                else continue;

                // assume separating surname from rest
                int n1 = s.lastIndexOf(delim);    
                // The text after the last delimiter is the surname. A.B.Smith gives A. as first
                // name, B. as middle name and Smith as surname. C.Jones gives only the first name
                // C.
                String s1 = s.substring(0,n1 + 1).trim();
                String s2 = s.substring(n1 + 1).trim();
                a.lastName = s2;

                // if first name alone followed by '.', treat components as initials
                n1 = s1.indexOf(delim);
                if (n1 == s1.length()-1) a.firstName = s1;
                else {  // got more than 1 name, so assign
                    a.firstName = s1.substring(0, n1 + 1).trim();
                    a.middleName = s1.substring(n1 + 1).trim();
                }
                s = a.firstName.toUpperCase().trim();
                // A trailing Jr. splits off as its own name with an empty surname, so it is
                // appended to the previous author's middle name instead: A.B.Smith, Jr. gives
                // middle name "B. Jr.".
                if (s.equals("JR.") && a.lastName.isEmpty() && authorsV.size() > 0) {
                    // fix if JR. popped out as first name
                    s = a.firstName;
                    a = authorsV.lastElement();
                    s = a.middleName + " " + s;
                    s = s.trim();
                    a.middleName = s;
                }
                else authorsV.add(a);
            }
            return authorsV;
        }                
        catch(Exception ex) {
        }        
        return authorsV;
    }
    
    /**
     * Parse REFERENCE field into vector of reference data.
     * @return Vector&lt;Reference&gt;, the result
     */
    private Vector<Reference> parseReferences() {
        Vector<Reference> refV = new Vector<>();
        
        try {
            String referencesString = Reference();
            String codenString = CODEN();

            String type = "";
            String refInCoden = "";
            Reference ref;
            // extract type and reference from CODEN
            if (codenString.length() > 0) {
                // CODEN needs at least two whitespace-separated tokens. The first becomes the
                // reference type (e.g. JOUR) and the second the fallback journal name.
                String[] temp = codenString.split("[\\s]+");
                if (temp.length > 1) {
                    type = temp[0].trim();
                    refInCoden = temp[1].trim();
                }
            }

            // Without a REFERENCE field, one reference is built from the key number, the title and
            // the CODEN.
            if (referencesString.isEmpty()) {
                ref = new Reference();
                ref.nsrKeynumber = keyno;
                ref.articleTitle = Title();
                if (refInCoden.length() > 0) ref.journalName = refInCoden;
                ref.type = type;
                refV.add(ref);
                return refV;
            }
            referencesString = referencesString.trim();
            // Each semicolon-separated entry becomes one reference, and all of them get the same
            // key number, title and type.
            String[] temp = referencesString.split("[;]+");

            String refString = "";
            for (int i = 0; i < temp.length; i++) {
                refString = temp[i].trim();
                if (refString.isEmpty()) continue;
                // extract general components from reference
                ref = parseNSRJournalString(refString);
                // Entries that fail to parse are skipped.
                if (ref == null) continue;
                // The whole entry text replaces the parsed journal name, so here journalName
                // always holds the full entry.
                ref.journalName = refString;
                ref.nsrKeynumber = keyno;
                ref.articleTitle = Title();
                ref.type = type;
                // A JOUR reference without a positive year or a page loses its type.
                if (type.equals("JOUR") && (ref.year <= 0 || ref.page.isEmpty()) ) {
                    ref.type = "";
                }
                refV.add(ref);
            }
            return refV;
        }                
        catch(Exception ex) {
            ex.printStackTrace();
        }        
        return refV;
    }
        
    /**
     * Extract reference components from .NSR/.XREF Journal string
     * Reference of form [Journal] [Vol], [Page]([Year]) 
     *                   or  [Journal] [Vol], [Year]
     * 
     * @param refString an XREF or .NSR reference entry
     * @return Reference, the result
     */
    public Reference parseNSRJournalString(String refString) {
        try {
            Reference ref = new Reference();

            // trim trailing period if present
            refString = refString.trim();
            if (refString.endsWith(".")) 
                refString = refString.substring(0, refString.length() - 1).trim();
            // Only the last comma splits off the page/year part: in J 12, NO.3, 45(1990) it is
            // 45(1990). With no comma, or one in the first position, the whole text stays as the
            // journal name.
            int n = refString.lastIndexOf(",");

            if (n <= 0) {
                ref.journalName = refString;
                return ref;
            }
            String s1 = refString.substring(0, n).trim();
            String s2 = refString.substring(n+1).trim();

            // s2 should be year or page(year)'a'
            int n1 = s2.indexOf("(");
            int n2 = s2.indexOf(")");
            // Without a parenthesised year, the tail is taken as a year if it is an integer,
            // otherwise as a page. Either way the other half is missing, so the check below
            // returns early with the full text as journal name.
            if (n1 < 0 || n2 <= n1) {
                try { ref.year = Integer.parseInt(s2); }
                catch(Exception e) {ref.page = s2;}
            }
            else {
                String pageS = s2.substring(0, n1).trim(); // page
                String yearS = s2.substring(n1 + 1, n2).trim();
                try { ref.year = Integer.parseInt(yearS); }
                catch(Exception e) {}
                // An empty page before "(" throws here, and the method returns null. A leading
                // letter mark precedes the page (A123 gives mark A, page 123); otherwise letters
                // after the digits are the mark (123A gives page 123, mark A).
                char c0 = pageS.charAt(0);
                n = 0;
                // if 1st character is letter, assume mark precedes page
                if (!Character.isDigit(c0)) {
                    while (n < pageS.length() && 
                            !Character.isDigit(pageS.charAt(n))) n++;
                    ref.mark = pageS.substring(0, n).trim();
                    pageS = pageS.substring(n).trim();
                }
                else {
                    // extract mark from pageS, nondigit terms follow page number:
                    while (n < pageS.length() && 
                            Character.isDigit(pageS.charAt(n))) n++;

                    // after page, iff non-numeric give mark
                    ref.mark = pageS.substring(n).trim();
                    pageS = pageS.substring(0, n).trim();
                }                        
                ref.page = pageS;
            }

            // Volume and issue are parsed only when both a positive year and a page were found.
            if (ref.year <= 0 || ref.page.isEmpty()) {
                ref.journalName = refString;
                return ref;
            }

            // extract journal name, volume, and issue
            n = -1;
            for (int j = 0; j < s1.length(); j++) {
                if (Character.isDigit(s1.charAt(j))) {
                    n = j;
                    break;
                }
            }
            // n is the first digit of the journal-and-volume part. If there is none, or it is in
            // the first position, all of that part stays the journal name.
            if (n <= 0) {
                ref.journalName = s1;
                return ref;
            }
            String jname = s1.substring(0,n).trim();
            String volumeS = s1.substring(n).trim();
            String issueS = "";

            // handling case like (PHLTA,10,575)
            // e.g. PHLTA, 17 (bulletin), 61
            String[] temp = volumeS.split("[,]+");
            // standard case with volume and issue
            if (temp.length == 2 && temp[1].toUpperCase().contains("NO.")) {
                // J 12, NO.3 gives volume 12 and issue NO.3. Any other comma-separated volume text
                // is dropped.
                volumeS = temp[0].trim();
                issueS = temp[1].trim();
            }
            else if (temp.length >= 2) volumeS = "";  // questionable; ignore
            // append [MARK] to jname
            if (volumeS.length() > 0) {
                // volumeS starts with a digit, so scanning from index 1 keeps at least one digit.
                // Trailing text moves to the journal name: J 54B gives journal J B and volume 54.
                n = 1;
                while (n < volumeS.length() && Character.isDigit(volumeS.charAt(n))) { n++; }

                String mark = volumeS.substring(n);
                volumeS = volumeS.substring(0, n);
                jname += " " + mark;
                jname = jname.trim();
            }
            ref.journalName = jname;
            ref.volume = volumeS;
            ref.issue = issueS;
            return ref;
        }                
        catch(Exception ex) {
            // Any exception, including the empty-page case, returns null.
            return null;
        }
    }
    
    /**
     * Parse vector of selectors
     * @param selectorStrV
     * @return Vector&lt;Selector&gt;, the result
     */
    public Vector<Selector> parseSelectors(Vector<String> selectorStrV) {
        Vector<Selector> out = new Vector<>();
        for (String selectorStr : selectorStrV) {
            Vector<Selector> tempV = parseSelectors(selectorStr);
            if (tempV != null) out.addAll(tempV);
        }
        return out;
    }
    
    /**
     * split selector string into component Selectors
     * @param selectorStr raw selector string
     * @return Vector&lt;Selector&gt; resulting Selectors
     */    
    public Vector<Selector> parseSelectors(String selectorStr) {
        Vector<Selector> out = new Vector<>();
        String type = "";
        String value = "";
        String tag = "";
        
        int n1 = -1, n2 = -1;
        HashMap<String, Selector> tagSelectorMap = new HashMap<>();
        
        // split into components
        String[] entries = selectorStr.split("[.]+");
        
        // Entries are separated by periods, so a value cannot contain one. Each entry has the form
        // type:value;tag: N:60NI;1 gives type N, value 60NI, tag 1.
        for (int j = 0; j < entries.length; j++) {
            
            try {
                String s = entries[j].trim();
                if (s.isEmpty()) continue;
                
                // An entry lacking ":" or ";", or with ";" before ":", throws in substring and is
                // skipped.
                n1 = s.indexOf(":");
                n2 = s.indexOf(";");
                
                type = s.substring(0,n1).trim();
                value = s.substring(n1 + 1,n2).trim();
                tag = s.substring(n2 + 1).trim();
                
                // Entries sharing a tag build one Selector in input order, and addValue depends on
                // that order.
                if (!tagSelectorMap.containsKey(tag)) {
                    tagSelectorMap.put(tag, new Selector());
                }

                Selector sel = tagSelectorMap.get(tag);
                // add to result Selector
                sel.addValue(type, value);
                
            }
            catch(Exception ex) {}
        }
        
        // cleanup selectors
        out.addAll(cleanSelectors(tagSelectorMap));
        return out;
    }
    
    /**
     * Clean up set of Selectors: fill in missing reaction nuclides
     * and drop decay entries without a daughter nuclide
     * 
     * @param tagSelectorMap a HashMap of Selectors by tag
     * @return Vector&lt;Selector&gt;, the cleaned/modified set
     */
    private Vector<Selector> cleanSelectors(HashMap<String, Selector> tagSelectorMap) {
        Vector<Selector> out = new Vector<>();
        
        if (tagSelectorMap == null || tagSelectorMap.isEmpty()) return out;
        
        DatasetID dsid;
        Selector sel;
        String tag;
        
        for (Iterator<String> itr = tagSelectorMap.keySet().iterator(); itr.hasNext();) {
            tag = itr.next();
            sel = tagSelectorMap.get(tag);
            
            Vector<DatasetID> tempV = new Vector<>();
            // Iterating over a copy lets entries be removed from the selector without shifting the
            // loop index.
            tempV.addAll(sel.datasetIDsV);
            
            for (int i = 0; i < tempV.size(); i++) {
                dsid = tempV.get(i);

                // A reaction entry still without a nucid takes the nucid of the previous entry in
                // the copy, even if that entry was just removed from the selector. The first entry
                // keeps an empty nucid.
                if (!dsid.target.isEmpty() && !dsid.beam.isEmpty() && dsid.nucid.isEmpty()) {
                    if (i > 0) dsid.nucid = tempV.get(i-1).nucid;
                }
                // remove datasetIDs not carrying child name for decayParent entries
                else if (!dsid.decayParent.isEmpty() && !dsid.decayType.isEmpty() && dsid.nucid.isEmpty()) {
                    // Decay entries with a type but no daughter nucid are dropped. Untyped decay
                    // entries stay.
                    sel.datasetIDsV.remove(dsid);
                }
            }
        }
        
        // The returned order follows HashMap iteration, not tag or input order.
        out.addAll(tagSelectorMap.values());
        return out;
    }
}
