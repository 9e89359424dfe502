/*
 * A bottom-anchored, non-cancelable confirmation dialog whose layout and dim strength follow the
 * current night mode. Callers fill the public fields and call setOkButton before the dialog is
 * shown, because onCreateDialog reads them once when it builds the view. Either button runs its
 * DialogAction and then dismisses the fragment. The window width is set again in onResume and on
 * each configuration change, as a fraction of the screen width.
 */
package dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenor.app.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

	public String title;
	/**
	 * Kept as a CharSequence so spans such as links survive, and onCreateDialog makes those links
	 * tappable.
	 */
	public CharSequence message;
	/**
	 * Empty by default, which hides the extra error line.
	 */
	public String errorCode = "";
	public String okText;
	public String cancelText;
	
	public int dialogWidth;
	
	public DialogAction okListener = null;
	/**
	 * When null, the cancel button and its spacer are hidden.
	 */
	public DialogAction cancelListener = null;

	public final int computeDialogWidth() {
		TypedValue value = new TypedValue();
		// The resource is read as a float fraction of the screen width; for example 0.9 on a
		// 1080-pixel-wide screen gives 972, and the cast drops any remainder.
		getResources().getValue(R.integer.dialog_width_percentage, value, true);
		float density = value.getFloat();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int)(metrics.widthPixels * density);
	}

	public final boolean isDarkMode() {
		int uiMode = 0;
		
		try {
			uiMode = getContext().getResources().getConfiguration().uiMode;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// Only the night bits of uiMode count, so an undefined night mode is treated as light.
		return(uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	public final void setOkButton(String okText, DialogAction okListener) {
		// fall back to the system "OK" label
		if(!TextUtils.isEmpty(okText)) {
			this.okText = okText;
		} else {
			// A null label and an empty label both take this path.
			this.okText = Resources.getSystem().getText(android.R.string.ok).toString();
		}
		this.okListener = okListener;
	}

	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View confirmView = null;
		
		if(isDarkMode()) {
			confirmView = getActivity().getLayoutInflater().inflate(R.layout.dialog_dark, null);
		} else {
			confirmView = getActivity().getLayoutInflater().inflate(R.layout.dialog_light,null);
		}

		((TextView)confirmView.findViewById(R.id.dialog_title)).setText(title);		
		((TextView)confirmView.findViewById(R.id.dialog_message)).setText(message);
		((TextView)confirmView.findViewById(R.id.dialog_message)).setLinksClickable(true);
		((TextView)confirmView.findViewById(R.id.dialog_message)).setMovementMethod(LinkMovementMethod.getInstance());

		// The extra line shows the error-code label, a space and then the code, and it appears
		// only when the code is non-null and non-empty.
		if(errorCode != null && !errorCode.isEmpty()) {
			((TextView)confirmView.findViewById(R.id.dialog_message_extra)).setText(getString(R.string.ids_com_body_error_code_c) + " " + errorCode);
			confirmView.findViewById(R.id.dialog_message_extra).setVisibility(View.VISIBLE);
		} else {
			confirmView.findViewById(R.id.dialog_message_extra).setVisibility(View.GONE);
		}
		
		((Button)confirmView.findViewById(R.id.dialog_ok_btn)).setText(okText);
		((Button)confirmView.findViewById(R.id.dialog_ok_btn)).setOnClickListener(this);
		
		// With no cancel listener only OK is shown, and the spacer between the two buttons is
		// hidden as well.
		if(cancelListener == null) {
			confirmView.findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
			confirmView.findViewById(R.id.dialog_btn_padding).setVisibility(View.GONE);
		} else {
			((Button)confirmView.findViewById(R.id.dialog_cancel_btn)).setText(cancelText);
			confirmView.findViewById(R.id.dialog_cancel_btn).setVisibility(View.VISIBLE);
			confirmView.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
			confirmView.findViewById(R.id.dialog_btn_padding).setVisibility(View.VISIBLE);
		}

		Dialog dialog = new Dialog(getActivity(), R.style.Theme_DialogTransparent);
		
		dialog.setContentView(confirmView);

		// Back presses and outside taps do not close the dialog, so it ends only through a button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.getWindow().setGravity(Gravity.BOTTOM);		
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		TypedValue value = new TypedValue();
		
		if(isDarkMode()) {
			getResources().getValue(R.integer.dim_dark, value, true);
		} else {
			getResources().getValue(R.integer.dim_light, value, true);
		}
		
		dialog.getWindow().setDimAmount(value.getFloat());

		return dialog;
	}	

	@Override
	public final void onClick(View v) {
		if(v.getId() == R.id.dialog_ok_btn) {
			if(okListener != null) {
				okListener.onAction();
			}
		} else if(v.getId() == R.id.dialog_cancel_btn) {
			cancelListener.onAction();
		}

		// Every click that reaches here dismisses the dialog, after any listener has run.
		dismiss();
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen width changes on rotation, so the window width is worked out again.
		dialogWidth = computeDialogWidth();
		getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			// With a retained instance, clearing the dismiss message keeps the destruction of the
			// view on a configuration change from dismissing the fragment.
			getDialog().setDismissMessage(null);
		}
		
		super.onDestroyView();
	}
	
	

	@Override
	public final void onResume() {
		super.onResume();
		// Height follows the content, and only the width is fixed.
		dialogWidth = computeDialogWidth();
		getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
