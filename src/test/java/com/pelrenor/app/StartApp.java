package com.pelrenor.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the backend stand-in on 127.0.0.1, the manifest's Application,
 * then the launcher activity (or the -Dscreen=FQCN activity), following the screens it opens.
 * Prints the texts of the screen shown and saves it as target/start-&lt;Screen&gt;.png.
 * Run: mvn -q test -Dtest=StartApp [-Dscreen=com.pelrenor.app.tabs.MainTabNew]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startBackend() throws Exception {
        int port = server.BackendServer.start(0);
        System.setProperty("pelrenor.api.base", "http://127.0.0.1:" + port + "/");
        System.out.println("[start] backend stand-in on " + System.getProperty("pelrenor.api.base"));
    }

    @AfterClass
    public static void stopBackend() {
        server.BackendServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());

        Intent intent = firstIntent(app);
        Activity shown = null;
        // Follows the screens each one opens (splash -> welcome -> ...), at most a few hops.
        for (int hop = 0; hop < 6 && intent != null; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = loadActivity(name);
            System.out.println("[start] opening " + name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                shown = activity;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
            if (intent == null && shown == null) {
                shown = activity;
            }
        }
        assertNotNull("no screen shown", shown);
        System.out.println("[start] screen shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.print(texts);
        savePng(root, new File("target/start-" + shown.getClass().getSimpleName() + ".png"));
        assertTrue("the screen shows no text", texts.length() > 0);
    }

    /** The -Dscreen activity, else the manifest's MAIN/LAUNCHER activity. */
    private static Intent firstIntent(Application app) {
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            return new Intent().setComponent(new ComponentName(app, screen));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertTrue("the manifest declares no launcher activity", !found.isEmpty());
        return launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build yet (see excluded.txt)", e);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                        .append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
