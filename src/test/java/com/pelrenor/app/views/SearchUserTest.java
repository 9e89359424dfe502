package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12, contacts: finding another app user by number. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void typingAnAppUsersNumberShowsThatUser() throws Exception {
        String friend = AccountFixture.createAccount("friend@example.com", "secret1", "free_ads");
        AccountFixture.createAccount("searcher@example.com", "secret1", "free_ads");
        AccountFixture.signIn("searcher@example.com", "secret1");
        SearchUser page = Robolectric.buildActivity(SearchUser.class).setup().get();
        View result = page.findViewById(R.id.search_user_result);

        ((EditText) page.findViewById(R.id.search_box)).setText("hello");
        assertEquals(View.INVISIBLE, result.getVisibility());

        ((EditText) page.findViewById(R.id.search_box)).setText(friend);
        AccountFixture.waitFor(() -> result.getVisibility() == View.VISIBLE && page.userNumber != null);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(friend, page.userNumber);
        assertEquals(page.getString(R.string.anonymous),
                ((TextView) page.findViewById(R.id.search_user_result_name)).getText().toString());
    }
}
