package app.dispatch;

import android.content.Context;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.network.ServerSideApi;

/**
 * Handler shared by several dialogs; the kind says which. Kind 2: confirm button of the
 * "set nickname and email" dialog (flag = nickname input, host = email input, dialog = activity,
 * payload = handler of the save response). Kind 7: the country chooser sheet's handler (flag = the
 * sheet's done flag, host = activity, dialog = the sheet, payload = what runs after a pick); its
 * rows read these fields.
 */
public class CountrySelectionHandler implements SweetAlertDialog.OnSweetClickListener {
    public final Object flag;
    public final Object host;
    public final Object dialog;
    public final Object payload;
    public final int kind;

    public CountrySelectionHandler(Object flag, Object host, Object dialog, Object payload, int kind) {
        this.flag = flag;
        this.host = host;
        this.dialog = dialog;
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * The phone confirm flow settled on suggestion for the typed input: the payload, when it takes
     * a value (a Consumer), hears the suggestion.
     */
    public void onCountryChosen(String input, app.callbacks5.CountrySuggestion suggestion) {
        if (this.payload instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer) this.payload).accept(suggestion);
        }
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (this.kind != 2) {
            return;
        }
        // Saves the typed nickname and email; the save response goes to the payload handler,
        // which continues once the profile is stored.
        String nickname = ((EditText) this.flag).getText().toString().trim();
        String email = ((EditText) this.host).getText().toString().trim();
        sweetAlertDialog.dismiss();
        app.callbacks.AppleAuthManager.getInstance().putString2("nickname", nickname);
        ServerSideApi.setUserProfile((Context) this.dialog, this.payload, nickname, email, null, "", true);
    }
}
