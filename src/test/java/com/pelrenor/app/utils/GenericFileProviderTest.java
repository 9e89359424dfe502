package com.pelrenor.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.callbacks.ContactUtils;
import common.ActionHandler;

import androidx.core.content.FileProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Files handed to other apps go through the app's provider (authority com.pelrenor.app.fileprovider):
 * the camera writes the photo the app asked for, and a shared image can be read by the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {

    /**
     * The provider keeps its roots in a static map built from the first data directory it saw;
     * each test here has its own data directory, so the map is cleared first.
     */
    @Before
    public void forgetRootsOfEarlierTests() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cameraWritesThePhotoThroughTheProvider() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActionHandler picker = new ActionHandler(screen);
        picker.takePhoto();

        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.pelrenor.app.fileprovider", output.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        byte[] photo = {1, 2, 3, 4};
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        assertArrayEquals(photo, Files.readAllBytes(Paths.get(picker.photoPath)));
    }

    @Test
    public void aSharedImageCanBeReadByTheReceiver() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ContactUtils.saveBitmap(screen, image, "referral_link_qr_code.png", "shared");
        ContactUtils.shareSavedImage(screen);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelrenor.app.fileprovider", shared.getAuthority());
        assertEquals("image/png", screen.getContentResolver().getType(shared));
        try (InputStream in = screen.getContentResolver().openInputStream(shared)) {
            assertNotNull(in);
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }
}
