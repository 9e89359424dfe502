package promos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import promo.PromoProduct;

@RunWith(RobolectricTestRunner.class)
public class CachedPromoTest {
    @Test
    public void cachedPointsPromoSurvivesReloadAndExpires() {
        CachedPromo promo = new CachedPromo();
        promo.productId = "points_500";
        promo.rewardedPoints = 500;
        promo.destinationCountry = "GB";
        promo.exitPromo = true;
        promo.cacheTime = System.currentTimeMillis();
        promo.cacheDurationMs = 60_000L;

        CachedPromo reloaded = CachedPromo.fromJson(promo.toJson());
        assertEquals("points_500", reloaded.productId);
        assertEquals(500, reloaded.rewardedPoints);
        assertTrue("exit promo kept through the cache", reloaded.exitPromo);
        assertTrue(reloaded.isCacheValid());

        reloaded.cacheTime = System.currentTimeMillis() - 60_000L;
        assertFalse("expired at the end of its duration", reloaded.isCacheValid());
        reloaded.cacheTime = 0L;
        assertFalse("never stamped counts as expired", reloaded.isCacheValid());
        assertNull(CachedPromo.fromJson(null));
    }

    @Test
    public void cachedCreditsPromoKeepsExitFlagAndDefaultsToOneDay() throws Exception {
        PromoProduct product = new PromoProduct();
        product.productId = "credits_10";
        product.exitPromo = true;
        product.batchCacheTime = System.currentTimeMillis();
        product.cacheDurationMs = 60_000L;

        PromoProduct reloaded = PromoProduct.fromJson(product.toJson());
        assertTrue(reloaded.exitPromo);
        assertTrue(reloaded.isCacheValid());

        org.json.JSONObject bare = new org.json.JSONObject().put("product_id", "p");
        assertEquals(24L * 60 * 60 * 1000, PromoProduct.fromJson(bare).cacheDurationMs);
    }
}
