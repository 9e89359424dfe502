package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Instant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dates and texts of the verification-channel answers (billing started_at / expired_at): every
 * server date format is read as the same instant, anything else as "no date".
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtils2Test {

    @Test
    public void serverDatesAreReadInEveryFormTheServerSends() {
        Instant expected = Instant.parse("2026-01-02T03:04:05Z");
        assertEquals(expected, JsonUtils2.parseInstant("2026-01-02T03:04:05Z"));
        assertEquals(expected, JsonUtils2.parseInstant(" 2026-01-02T05:04:05+02:00 "));
        assertEquals(expected, JsonUtils2.parseInstant("2026-01-02T03:04:05"));
        assertEquals(Instant.parse("2026-01-02T00:00:00Z"), JsonUtils2.parseInstant("2026-01-02"));
        assertNull(JsonUtils2.parseInstant("soon"));
        assertNull(JsonUtils2.parseInstant("  "));
        assertNull(JsonUtils2.parseInstant(null));
    }

    @Test
    public void missingOrNullFieldsReadAsEmpty() throws Exception {
        JSONObject billing = new JSONObject("{\"balance_usd\":null,\"plan\":\"  3mo \"}");
        assertEquals("", JsonUtils2.optString("balance_usd", billing));
        assertEquals("", JsonUtils2.optString("expired_at", billing));
        assertEquals("3mo", JsonUtils2.optTrimmedString("plan", billing));
    }
}
