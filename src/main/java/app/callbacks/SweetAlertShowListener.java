/*
 * Adjusts a SweetAlertDialog's text views once it is shown: the title turns bold and, when a
 * message was given, the content becomes centered multi-line text.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;

final public class SweetAlertShowListener implements DialogInterface.OnShowListener
{
	public final String message;
	public final int lines;

	public SweetAlertShowListener(
		String message,
		int lines)
	{
		this.message = message;
		this.lines = lines;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface)
	{
		SweetAlertDialog sweetAlert = (SweetAlertDialog)dialogInterface;
		TextView titleTv = sweetAlert.findViewById(R.id.title_text);
		if (titleTv != null)
		{
			// Passing the current typeface keeps its family and only adds the bold style.
			titleTv.setTypeface(titleTv.getTypeface(), Typeface.BOLD);
		}

		TextView contentTv = sweetAlert.findViewById(R.id.content_text);
		if (contentTv != null && message != null)
		{
			contentTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			contentTv.setSingleLine(false);
			contentTv.setMaxLines(15);
			// setLines runs last and sets both the minimum and maximum height to lines, so the
			// content is exactly that many lines tall.
			contentTv.setLines(lines);
		}
	}
}
