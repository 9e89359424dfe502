package app.callbacks5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountrySuggestionFinderTest {
    /** A number valid in the chosen country comes back in international form. */
    @Test
    public void validNumberReadInRegion() {
        CountrySuggestion suggestion = CountrySuggestionFinder.find("(201) 555-0123", "us");
        assertTrue(suggestion.isValid);
        assertEquals("US", suggestion.regionCode);
        assertEquals("+12015550123", suggestion.number);
    }

    /** A number that is not valid there is flagged and carries an example number as hint. */
    @Test
    public void invalidNumberGetsHint() {
        CountrySuggestion suggestion = CountrySuggestionFinder.find("12345", "GB");
        assertFalse(suggestion.isValid);
        assertFalse(suggestion.hint.isEmpty());
    }

    /** An unknown region gives no suggestion, so the caller opens the picker again. */
    @Test
    public void unknownRegionGivesNothing() {
        assertNull(CountrySuggestionFinder.find("2015550123", "ZZ"));
    }
}
