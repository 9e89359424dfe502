package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reset page the sign-in's forgot-password link opens. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void thePageShowsItsTitleAndAsksTheNewPasswordBeforeItsConfirmation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class)
                .putExtra("mobileNumber", new MobileNumber("+14155550100", "+14155550100"));
        ResetPassword page = Robolectric.buildActivity(ResetPassword.class, intent).setup().get();
        assertEquals(page.getString(R.string.reset_password), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(page.getString(R.string.back), ((TextView) page.findViewById(R.id.toolbar_left)).getText().toString());
        ViewGroup form = (ViewGroup) page.findViewById(R.id.new_password_edit).getParent();
        assertTrue(form.indexOfChild(page.findViewById(R.id.new_password_edit))
                < form.indexOfChild(page.findViewById(R.id.new_password_again_edit)));
    }
}
