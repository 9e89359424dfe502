package app.callbacks5;

import static org.junit.Assert.assertEquals;

import app.offers.CountryListBuilder;

import com.hbb20.CCPCountry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryRankComparatorTest {
    private static List<String> rankedNames(String query) {
        ArrayList<ContactInfo> rows = CountryListBuilder.build(Arrays.asList(
                new CCPCountry("pg", "675", "Papua New Guinea", 0),
                new CCPCountry("gw", "245", "Guinea-Bissau", 0),
                new CCPCountry("gn", "224", "Guinea", 0)));
        Collections.sort(rows, new CountryRankComparator(query, 0));
        List<String> names = new ArrayList<>();
        for (ContactInfo row : rows) {
            names.add(row.value);
        }
        return names;
    }

    /** Chooser search: exact name first, then names starting with the query, then a later word. */
    @Test
    public void exactThenPrefixThenWordMatch() {
        assertEquals(Arrays.asList("Guinea", "Guinea-Bissau", "Papua New Guinea"), rankedNames("guinea"));
    }

    /** The upper-cased region code also matches, so typing it puts that country first. */
    @Test
    public void regionCodeMatchesToo() {
        assertEquals("Guinea-Bissau", rankedNames("GW").get(0));
    }
}
