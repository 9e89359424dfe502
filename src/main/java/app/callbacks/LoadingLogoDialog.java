/*
 * Shows a full-screen progress dialog built from a custom layout, with an animated halo drawable
 * and an optional message line. In onCreate the window background becomes transparent and the
 * window is stretched to fill the screen. The halo animates only between onStart and onStop. A
 * message set before onCreate is held in pendingMessage and applied once the text view is found;
 * an empty message hides that view.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.display.PathTrailDrawable;

public final class LoadingLogoDialog extends ProgressDialog
{
	public TextView messageView;
	public PathTrailDrawable haloDrawable;
	/**
	 * Holds a message passed to setMessage before onCreate found the text view; onCreate applies
	 * it once and then sets this back to null.
	 */
	public CharSequence pendingMessage;

	public LoadingLogoDialog(Context context)
	{
		super(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_loading_logo);
		Window window = getWindow();
		if (window != null)
		{
			// Color 0 is fully transparent, so only the layout's own views are drawn over the
			// screen.
			window.setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}
		messageView = (TextView) findViewById(R.id.loading_logo_message);
		ImageView haloView = (ImageView) findViewById(R.id.loading_logo_halo_iv);
		if (haloView != null)
		{
			haloDrawable = new PathTrailDrawable();
			haloDrawable.setStrokeWidth(10f);
			haloView.setImageDrawable(haloDrawable);
		}
		// Apply a message that was set before the view existed.
		if (pendingMessage != null)
		{
			if (messageView != null)
			{
				messageView.setText(pendingMessage);
				messageView.setVisibility(pendingMessage.length() == 0 ? View.GONE : View.VISIBLE);
			}
			pendingMessage = null;
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// The drawable exists only if the layout contained the halo view, so both lifecycle hooks
		// check it for null.
		if (haloDrawable != null)
		{
			haloDrawable.start();
		}
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		if (haloDrawable != null)
		{
			haloDrawable.stop();
		}
	}

	/**
	 * Replaces ProgressDialog's message handling without calling super: the text goes to the
	 * layout's own view, and a null or empty message sets that view to GONE.
	 */
	@Override
	public final void setMessage(CharSequence message)
	{
		if (messageView != null)
		{
			if (messageView == null)
			{
				return;
			}
			messageView.setText(message);
			messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
		}
		else
		{
			pendingMessage = message;
		}
	}
}
