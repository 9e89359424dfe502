/*
 * Collects a first and last name, saves them to the user profile, then moves on to the feature
 * that sent the user here. handleEvent chains the steps. Saving calls ServerSideApi.setUser, and
 * set_user_success starts AdminCheckTask. The admin case updates the team admin name through
 * BackgroundTask. Both the admin-name and non-admin cases show a confirmation whose action is
 * go_to_next_page.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

import app.callbacks.AppDialogs;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import app.tasks7.AdminCheckTask;
import app.tasks7.BackgroundTask;

public class AddName extends TrackableActivity implements EventListener2 {

	public static final int DEFAULT_INDEX = 0;
	public boolean hasSavedName = false;
	public String firstName;
	public String lastName;
	public String sourceAction;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_name);

		// A missing sourceAction falls back to clickTeamNumber, which leads to TeamNumber.
		sourceAction = getIntent().getStringExtra("sourceAction");
		if (sourceAction == null)
			sourceAction = "clickTeamNumber";

		ToolbarHelper.setBackTitle(this, R.string.add_name_toolbar_title);

		TextView backToolbar = (TextView)findViewById(R.id.toolbar_left);
		backToolbar.setOnClickListener(new AddNameClickListener(this, 0));

		final CoolButton saveButton = (CoolButton)findViewById(R.id.add_name_save_button);
		saveButton.setOnClickListener(new AddNameClickListener(this, 1));
	}

	@Override
	public final void handleEvent(String event) {
		switch (event) {
			case "save_changes":
				saveName();
				break;

			case "discard_changes":
				finish();
				break;

			case "go_to_next_page" :

				// For the virtual receptionist, data is fetched from the server with this activity
				// as listener instead of starting a screen. Every branch then finishes this
				// screen.
				if (sourceAction.equals("clickCallForwarding"))
					startActivity(new Intent(this, CallForwarding.class));
				else if (sourceAction.equals("clickVirtualReceptionist")) {
					ServerSideApi.getVirtualReceptionistData(this);
				}
				else
					startActivity(new Intent(this, TeamNumber.class));
				finish();
				break;

			case "update_team_admin_name":
			case "user_is_not_admin": {

				String msg = getResources().getString(R.string.add_name_save_success);
				String okText = getResources().getString(R.string.confirm);
				AppDialogs.showActionDialog(this, msg, "", okText, this, "go_to_next_page");
				break;
			}
			case "user_is_admin": {
				String userNumber = UserInfo.getSelectedNumber(); // current number
				// Uses the fields that saveName stored, so saveName must have succeeded first. The
				// new name is the first and last names joined by one space.
				String newName = firstName.concat(" ").concat(lastName);
				new BackgroundTask(this, newName, userNumber, this).execute();
				break;
			}
			case "set_user_success":
				new AdminCheckTask(this).execute();
				break;
		}
	}

	public final boolean saveName() {
		EditText firstNameET = (EditText)findViewById(R.id.add_name_first_name);
		EditText lastNameET = (EditText)findViewById(R.id.add_name_last_name);
		String firstName = firstNameET.getText().toString();
		String lastName = lastNameET.getText().toString();
		// If either field is empty, the method returns false without saving or showing anything,
		// and hasSavedName stays unchanged.
		if (firstName.equals("") || lastName.equals("")) {
			return false;
		}

		this.firstName = firstName;
		this.lastName = lastName;
		hasSavedName = true;
		UserInfo.setUserFirstName(firstName);
		UserInfo.setUserLastName(lastName);
		ServerSideApi.setUser(this, "", this);
		return true;
	}

}
