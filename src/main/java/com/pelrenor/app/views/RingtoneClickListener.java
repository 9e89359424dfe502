/*
 * Handles a tap on one ringtone option. It logs the choice, marks the tapped option with a dot and
 * the others with an empty selector, stops whatever is playing, and starts playback of the chosen
 * ringtone on a background thread.
 */
package com.pelrenor.app.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DeferredAction;
import concurrent.PlaybackCounter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RingtoneClickListener implements View.OnClickListener
{
	public final RingtoneOptions ringtoneOptions;
	public final TextView ringtoneView;
	public final String[] ringtoneChoices;
	public final int choiceIndex;
	public final String ringtoneValue;

	public RingtoneClickListener(RingtoneOptions ringtoneOptions, TextView ringtoneView, String[] ringtoneChoices, int choiceIndex, String ringtoneValue)
	{
		this.ringtoneOptions = ringtoneOptions;
		this.ringtoneView = ringtoneView;
		this.ringtoneChoices = ringtoneChoices;
		this.choiceIndex = choiceIndex;
		this.ringtoneValue = ringtoneValue;
	}

	@Override
	public final void onClick(final View view)
	{
		// A selection event labelled with the option's text is logged only when selectedRingtone
		// is "call" or "text"; for any other value nothing is logged.
		boolean isCallRingtone = ringtoneOptions.selectedRingtone.equals("call");
		final TextView ringtoneTextView = ringtoneView;
		if (isCallRingtone) {
			AnalyticsLogger.getInstance().logEventWithLabel(
					ringtoneOptions.getScreen(),
					AnalyticsEvent.selectRingtone,
					ringtoneTextView.getText().toString()
			);
		} else if (ringtoneOptions.selectedRingtone.equals("text")) {
			AnalyticsLogger.getInstance().logEventWithLabel(
					ringtoneOptions.getScreen(),
					AnalyticsEvent.selectRingtone,
					ringtoneTextView.getText().toString()
			);
		}
		final Drawable drawable = ringtoneOptions.getDrawable(R.drawable.ic_dot);
		// setCompoundDrawables draws each drawable at its own bounds, so each one is sized to its
		// intrinsic width and height first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ringtoneTextView.setCompoundDrawables(drawable, null, null, null);
		final ArrayList<TextView> optionViews = ringtoneOptions.optionViews;
		for (int i = 0; i < optionViews.size(); ++i) {
			if (optionViews.get(i) != ringtoneTextView) {
				final TextView textView = optionViews.get(i);
				final Drawable drawable2 = ringtoneOptions.getDrawable(R.drawable.ic_empty_selector);
				drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
				textView.setCompoundDrawables(drawable2, null, null, null);
			}
		}
		PlaybackCounter.getInstance();
		PlaybackCounter.stopPlayback();
		// A player that is still marked as playing is released before the flag is set again for
		// the new preview.
		if (ringtoneOptions.playing) {
			ringtoneOptions.playing = false;
			ringtoneOptions.releasePlayer();
		}
		ringtoneOptions.playing = true;
		// Each click gets its own single-thread executor. shutdown() still lets the queued
		// DeferredAction run, and then lets the thread end.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new DeferredAction(ringtoneOptions, ringtoneChoices, choiceIndex, ringtoneValue, 4));
		executor.shutdown();
	}
}
