package app.ui;

import com.pelrenor.app.models.GreetingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Offers the greeting menus to pick from and hands the picked one on. */
public final class GreetingMenuPicker {
    public final List<Object> menus = new ArrayList<>();
    private final Consumer<GreetingMenu> onPicked;
    public GreetingMenu selected;

    public GreetingMenuPicker(List<?> menus, Consumer<GreetingMenu> onPicked) {
        this.menus.addAll(menus);
        this.onPicked = onPicked;
    }

    public void selectMenu(GreetingMenu menu) {
        selected = menu;
        onPicked.accept(menu);
    }
}
