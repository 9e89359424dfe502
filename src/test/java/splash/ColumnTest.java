package splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewTreeObserver;

import conditions.SplashCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import splashscreen.SplashScreenCompat;

@RunWith(RobolectricTestRunner.class)
public class ColumnTest {
    @Test
    public void splashHoldsFirstFrameWhileConditionHolds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Column splash = new SplashScreenCompat(activity);
        splash.install();
        boolean[] keep = {true};
        splash.setKeepOnScreenCondition(() -> keep[0]);
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        assertTrue("frame held", observer.dispatchOnPreDraw());
        keep[0] = false;
        assertFalse("frame drawn once released", observer.dispatchOnPreDraw());

        // Welcome's condition keeps the splash until routing replaces the screen.
        assertTrue(new SplashCondition(3).shouldShowBack());
    }
}
