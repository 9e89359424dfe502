package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.utils.UsageScenario;

/**
 * Parcel creator chosen by kind: 3 UsageScenario, 13 GreetingMenu, 14 MobileNumber. Each reads back what the
 * model's writeToParcel wrote, in the same order.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (kind == 3) {
            // The scenario type was written as its key (MiscUtils.channelKey), or null for none.
            String key = source.readString();
            UsageScenario scenario = new UsageScenario();
            scenario.scenarioType = "chat_with_someone".equals(key) ? 1 : "call_someone".equals(key) ? 2 : 0;
            scenario.timestamp = source.readLong();
            return scenario;
        }
        if (kind == 13) {
            GreetingMenu menu = new GreetingMenu();
            menu.menuId = source.readInt();
            menu.menuName = source.readString();
            menu.menuContent = source.readString();
            menu.menuMode = source.readString();
            menu.activationKey = source.readString();
            menu.transferMember = source.readString();
            menu.menuLevel = source.readInt();
            menu.parentMenuId = source.readInt();
            menu.parentActivationKey = source.readString();
            menu.menuNote = source.readString();
            menu.transferTarget = source.readString();
            menu.enabled = source.readByte() != 0;
            return menu;
        }
        String number = source.readString();
        String displayName = source.readString();
        return new MobileNumber(number, displayName);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 3) {
            return new UsageScenario[size];
        }
        return kind == 13 ? new GreetingMenu[size] : new MobileNumber[size];
    }
}
