package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.db.MultiRoleHandler;

/**
 * View binding of layout tab_more_product (the more-resources tab), written by hand; the tab looks
 * the views up itself and passes them in. settingsPageToolbar is the bound toolbar include.
 */
public final class GetPlanViewModel implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final TextView appointmentReminders;
    @NonNull public final TextView chrome;
    @NonNull public final TextView faxApp;
    @NonNull public final TextView googleWorkspace;
    @NonNull public final TextView moreProductRequestDemo;
    @NonNull public final TextView privacyPolicy;
    @NonNull public final MultiRoleHandler settingsPageToolbar;
    @NonNull public final TextView simCardAndEsim;
    @NonNull public final TextView termOfUse;
    @NonNull public final TextView whatsappBusinessMessage;
    @NonNull public final TextView whatsappChatbot;

    public GetPlanViewModel(@NonNull LinearLayout rootLayout, @NonNull TextView appointmentReminders,
                            @NonNull TextView chrome, @NonNull TextView faxApp, @NonNull TextView googleWorkspace,
                            @NonNull TextView moreProductRequestDemo, @NonNull TextView privacyPolicy,
                            @NonNull MultiRoleHandler settingsPageToolbar, @NonNull TextView simCardAndEsim,
                            @NonNull TextView termOfUse, @NonNull TextView whatsappBusinessMessage,
                            @NonNull TextView whatsappChatbot) {
        this.rootLayout = rootLayout;
        this.appointmentReminders = appointmentReminders;
        this.chrome = chrome;
        this.faxApp = faxApp;
        this.googleWorkspace = googleWorkspace;
        this.moreProductRequestDemo = moreProductRequestDemo;
        this.privacyPolicy = privacyPolicy;
        this.settingsPageToolbar = settingsPageToolbar;
        this.simCardAndEsim = simCardAndEsim;
        this.termOfUse = termOfUse;
        this.whatsappBusinessMessage = whatsappBusinessMessage;
        this.whatsappChatbot = whatsappChatbot;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
