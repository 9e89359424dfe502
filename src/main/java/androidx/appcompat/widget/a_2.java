package androidx.appcompat.widget;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * The app's capture-free callbacks, chosen by kind (R8 merged them under this name): 5, 6 and 7
 * close the dialog whose button was pressed; 8 stores the account sent back by an account
 * refresh; 9 pads a toolbar below the status bar; 22 is the "first frame rendered" event handed
 * to the video player's listeners.
 */
public final class a_2 implements SweetAlertDialog.OnSweetClickListener, ResponseErrorHandler,
        OnApplyWindowInsetsListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }

    @Override
    public void handleRevenue(JSONObject data) {
        JSONObject account = data == null ? null : data.optJSONObject("account");
        // An empty account object leaves the stored profile unchanged.
        if (account != null && account.length() > 0) {
            UserInfo.instance.saveUserProfile(account);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}
