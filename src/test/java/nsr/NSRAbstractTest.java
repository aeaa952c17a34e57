/*
 * JUnit 5 tests that build an NSRAbstract by hand, set keyno and NSRInfoMap, then call parseAll or
 * a single parse helper and check the references, authors and selector datasets produced. The
 * onlyDataset helper both asserts that exactly one selector with exactly one dataset came out and
 * returns that dataset.
 */
package nsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ensdf.Author;
import ensdf.DatasetID;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class NSRAbstractTest {

    @Test
    void parseAllGivesReferencesWithAuthors() {
        NSRAbstract nsr = new NSRAbstract();
        nsr.keyno = "2014XX01";
        nsr.NSRInfoMap.put("CODEN", "JOUR PRVCA 89 044308");
        nsr.NSRInfoMap.put("REFERENCE", "Phys.Rev. C 89, 044308 (2014); Phys.Lett. 17B, 61a (1965)");
        // Commas and " and " both split authors, and "Jr." joins the preceding author's middle
        // name, so four authors are expected: Chen, Kondev with middle name "G. Jr.", Singh and
        // Sandzelius.
        nsr.NSRInfoMap.put("AUTHORS", "J.Chen, F.G.Kondev, Jr. and B.Singh and M.Sandzelius");
        nsr.parseAll();

        // The two REFERENCE entries, separated by "; ", give two references; the type "JOUR" comes
        // from the first word of CODEN, and keyno is copied into nsrKeynumber.
        assertEquals(2, nsr.referencesV.size());
        NSRAbstract.Reference ref = nsr.referencesV.get(0);
        assertEquals("JOUR", ref.type);
        assertEquals("2014XX01", ref.nsrKeynumber);
        // Here journalName is expected to keep the whole first entry, while volume, page and year
        // are still split out of it.
        assertEquals("Phys.Rev. C 89, 044308 (2014)", ref.journalName);
        assertEquals("89", ref.volume);
        assertEquals("044308", ref.page);
        assertEquals(2014, ref.year);
        ref = nsr.referencesV.get(1);
        // In "17B, 61a", the volume keeps only the digits 17, and the page's trailing letter goes
        // to mark, leaving page "61".
        assertEquals("17", ref.volume);
        assertEquals("61", ref.page);
        assertEquals("a", ref.mark);
        assertEquals(1965, ref.year);

        // Every reference gets the same four authors parsed from the single AUTHORS field.
        for (NSRAbstract.Reference r : nsr.referencesV) {
            Vector<Author> authors = r.authorsV;
            assertEquals(4, authors.size());
            assertEquals("J.", authors.get(0).firstName);
            assertEquals("Chen", authors.get(0).lastName);
            assertEquals("F.", authors.get(1).firstName);
            assertEquals("G. Jr.", authors.get(1).middleName);
            assertEquals("Kondev", authors.get(1).lastName);
            assertEquals("Singh", authors.get(2).lastName);
            assertEquals("M.", authors.get(3).firstName);
            assertEquals("Sandzelius", authors.get(3).lastName);
        }

        // no REFERENCE: one reference from the CODEN
        nsr = new NSRAbstract();
        // With no REFERENCE, the expected journalName is the CODEN's second word, PRVCA.
        nsr.NSRInfoMap.put("CODEN", "JOUR PRVCA 89 044308");
        nsr.NSRInfoMap.put("AUTHORS", "J.Chen");
        nsr.parseAll();
        assertEquals(1, nsr.referencesV.size());
        assertEquals("PRVCA", nsr.referencesV.get(0).journalName);
        assertEquals("JOUR", nsr.referencesV.get(0).type);
        assertEquals("Chen", nsr.referencesV.get(0).authorsV.get(0).lastName);
    }

    @Test
    void parseNSRJournalStringSplitsTheReference() {
        NSRAbstract nsr = new NSRAbstract();
        NSRAbstract.Reference ref = nsr.parseNSRJournalString("Phys.Lett. 17B, 61 (1965)");
        // The series letter B moves from volume "17B" into the journal name.
        assertEquals("Phys.Lett. B", ref.journalName);
        assertEquals("17", ref.volume);
        assertEquals("61", ref.page);
        assertEquals(1965, ref.year);

        // A comma inside the journal name and an issue written as "No.5" must both survive the
        // split.
        ref = nsr.parseNSRJournalString("Izv.Akad.Nauk SSSR, Ser.Fiz. 50, No.5, 123 (1986)");
        assertEquals("Izv.Akad.Nauk SSSR, Ser.Fiz.", ref.journalName);
        assertEquals("50", ref.volume);
        assertEquals("No.5", ref.issue);
        assertEquals("123", ref.page);
        assertEquals(1986, ref.year);

        // With no page, journalName keeps everything before the final period, year is 1995, and
        // volume and page stay empty.
        ref = nsr.parseNSRJournalString("Bull.Am.Phys.Soc. 40, 1995.");
        assertEquals("Bull.Am.Phys.Soc. 40, 1995", ref.journalName);
        assertEquals(1995, ref.year);
        assertEquals("", ref.page);
        assertEquals("", ref.volume);
    }

    @Test
    void parseAllGivesSelectorDatasets() {
        NSRAbstract nsr = new NSRAbstract();
        // Selector fields are separated by "."; T gives the target, R "(P,N)" gives beam and
        // ejectile, N gives the nuclide, and M adds SIGMA to measured.
        nsr.NSRInfoMap.put("SELECTORS", "T:58NI;1.R:(P,N);1.N:58CU;1.M:SIGMA;1");
        nsr.parseAll();
        Vector<NSRAbstract.Selector> sels = nsr.selectorsV;
        assertEquals(1, sels.size());
        DatasetID d = sels.get(0).datasetAt(0);
        assertEquals("58NI", d.target);
        assertEquals("P", d.beam);
        assertEquals("N", d.ejectile);
        assertEquals("58CU", d.nucid);
        assertEquals("[SIGMA]", sels.get(0).measured().toString());

        // a reaction with no target before it keeps its own dataset
        d = onlyDataset(nsr.parseSelectors("R:(N,G);1.N:57FE;1"));
        assertEquals("", d.target);
        assertEquals("N", d.beam);
        assertEquals("G", d.ejectile);
        assertEquals("57FE", d.nucid);

        // P sets decayParent, "B--DECAY" yields decayType "B-", and G becomes nucid.
        d = onlyDataset(nsr.parseSelectors("P:60CO;1.S:B--DECAY;1.G:60NI;1"));
        assertEquals("60CO", d.decayParent);
        assertEquals("B-", d.decayType);
        assertEquals("60NI", d.nucid);
        // Lower-case input is expected to come out upper case.
        assertEquals("222RN", onlyDataset(nsr.parseSelectors("p:226ra;1.s:a-decay;1.g:222rn;1")).nucid);
        // EC daughter of 60CO is 60FE: the dataset is dropped
        assertEquals(0, nsr.parseSelectors("P:60CO;1.S:EC-DECAY;1.G:60NI;1").get(0).datasetIDsV().size());
    }

    private static DatasetID onlyDataset(Vector<NSRAbstract.Selector> sels) {
        assertEquals(1, sels.size());
        assertEquals(1, sels.get(0).datasetIDsV().size());
        return sels.get(0).datasetAt(0);
    }
}
