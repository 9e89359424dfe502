package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a notification or card link is read into the route the app takes. */
@RunWith(RobolectricTestRunner.class)
public class LinkInfoTest {
    @Test
    public void webLinkOpensExternally() {
        LinkInfo info = LinkInfo.parse("https://phoneapp.example/guide/");
        assertEquals(LinkInfo.OPEN_EXTERNAL_HTTPS, info.kind);
        assertEquals("https://phoneapp.example/guide/", info.externalUrl);
    }

    @Test
    public void appLinkRoutesByActionWithItsNumber() {
        LinkInfo info = LinkInfo.parse("app://to_chat?number=%2B15551234567&contact_type=team");
        assertEquals(LinkInfo.ROUTE_BY_ACTION, info.kind);
        assertEquals("to_chat", info.action);
        assertEquals("+15551234567", info.number);
        assertEquals("team", info.contactType);
    }

    @Test
    public void bareActionNameRoutesByAction() {
        LinkInfo info = LinkInfo.parse("to_credits_purchase");
        assertEquals(LinkInfo.ROUTE_BY_ACTION, info.linkType);
        assertEquals("to_credits_purchase", info.action);
    }

    @Test
    public void emptyAndOtherLinks() {
        assertNull(LinkInfo.parse(null));
        assertEquals(LinkInfo.SENTINEL, LinkInfo.parse(" none ").kind);
        assertEquals(LinkInfo.ACTION_VIEW_FALLBACK, LinkInfo.parse("tel:+15551234567").kind);
        assertEquals(LinkInfo.ACTION_VIEW_FALLBACK, LinkInfo.parse("market://details?id=x").kind);
    }
}
