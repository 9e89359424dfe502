package com.pelrenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pelrenor.app.views.MyApplication;

/** The app's resources as the code uses them: ids written as numbers, and every layout it inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericIdsInTheCodeNameResourcesOfTheTypeTheCodeUses() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("string", res.getResourceTypeName(2131886624));   // Chat: dialog button text
        assertEquals("drawable", res.getResourceTypeName(2131232256)); // ChatMessageAdapter: avatar
        assertEquals("id", res.getResourceTypeName(2131361942));       // Chat: findViewById(...) as Button
        assertEquals("layout", res.getResourceTypeName(2131558457));   // EarnCredits: inflate(...)
        assertEquals("raw", res.getResourceTypeName(2131951677));      // UserInfo: default ringtone uri
        assertEquals("mtrl_layout_snackbar_include", res.getResourceEntryName(2131558677));
        assertEquals("design_layout_snackbar_include", res.getResourceEntryName(2131558554));
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pelrenor);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            try {
                inflater.inflate(id, parent, false);
            } catch (RuntimeException | LinkageError e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** Each manifest screen, opened as a bare start, finds the views its code binds, of the types it casts them to. */
    @Test
    @Config(application = MyApplication.class)
    public void everyScreenFindsTheViewsItsCodeBindsAndCasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            try {
                Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
            } catch (Throwable t) {
                while (t.getCause() != null) t = t.getCause();
                String message = String.valueOf(t.getMessage());
                if (t instanceof ClassCastException && message.contains("android") || message.startsWith("Missing required view")) {
                    failures.add(info.name + ": " + message);
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
