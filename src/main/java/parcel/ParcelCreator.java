package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;

/**
 * Parcel creator chosen by kind: 13 GreetingMenu, 14 MobileNumber. Each reads back what the
 * model's writeToParcel wrote, in the same order.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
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
        return kind == 13 ? new GreetingMenu[size] : new MobileNumber[size];
    }
}
