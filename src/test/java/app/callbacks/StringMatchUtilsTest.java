package app.callbacks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ranking of search hits in the country and contact pickers. */
@RunWith(RobolectricTestRunner.class)
public class StringMatchUtilsTest {
    @Test
    public void ranksExactThenPrefixThenWordStart() {
        assertEquals(0, StringMatchUtils.matchRank("Canada", "canada"));
        assertEquals(1, StringMatchUtils.matchRank("Canada", "Can"));
        assertEquals(2, StringMatchUtils.matchRank("United Kingdom", "king"));
        assertEquals(Integer.MAX_VALUE, StringMatchUtils.matchRank("United Kingdom", "dom"));
        assertEquals(Integer.MAX_VALUE, StringMatchUtils.matchRank("Canada", "  "));
    }

    @Test
    public void accentsAndCaseDoNotMatter() {
        assertEquals("cote d'ivoire", StringMatchUtils.normalizeText("  Côte d'Ivoire "));
        assertEquals(1, StringMatchUtils.matchRank("Réunion", "reu"));
    }

    @Test
    public void scoreIsTheBestFieldRank() {
        assertEquals(1, StringMatchUtils.matchScore("Germany", null, "Deutschland", "+49", "deu"));
        assertEquals(Integer.MAX_VALUE, StringMatchUtils.matchScore("a", "b", "c", "d", "zz"));
    }
}
