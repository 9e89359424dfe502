/*
 * Runs a user search screen: text typed in the search box goes to a SearchTextWatcher, and an add
 * action opens a chat for userNumber. onCreate binds the result card, its name and number labels
 * and the loading area, then hides the card and the loading area. The views and userNumber are
 * public fields, so code that holds this activity can fill and show them.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

public class SearchUser extends TrackableActivity {

    // UI elements.
    public LinearLayout searchResultLayout;
    public LinearLayout loadingLayout;
    public TextView resultNameView;
    public TextView resultNumberView;

    // Number handed on by the add action.
    public String userNumber;

    /**
     * Wired as a view click handler. It passes whatever userNumber holds at tap time, which is
     * null if nothing assigned it.
     */
    public void clickAdd(View view) {
        Navigator.openChatWithNickname(this, userNumber);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);

        // Set the toolbar title.
        ToolbarHelper.setBackTitle(this, R.string.invite_friends_to_join);

        // Bind view references.
        searchResultLayout = findViewById(R.id.search_user_result);
        resultNameView = findViewById(R.id.search_user_result_name);
        resultNumberView = findViewById(R.id.search_user_result_number);
        EditText searchBox = findViewById(R.id.search_box);
        loadingLayout = findViewById(R.id.search_user_loading);

        // Initial visibility: hide spinner and result card.
        loadingLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the card's space in the layout, while GONE removes the loading area from
        // it.
        searchResultLayout.setVisibility(View.INVISIBLE);

        // Attach the search text watcher.
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 6));
    }
}
