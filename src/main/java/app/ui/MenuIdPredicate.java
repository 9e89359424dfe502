/*
 * Predicate that accepts a GreetingMenu whose menuId equals the id given at construction. Any
 * object of another type throws ClassCastException.
 */
package app.ui;

import com.pelrenor.app.models.GreetingMenu;

import java.util.function.Predicate;

public final class MenuIdPredicate implements Predicate {
    public final int menuId;

    public MenuIdPredicate(int i) {
        this.menuId = i;
    }

    @Override
    public final boolean test(Object obj) {
        return ((GreetingMenu) obj).menuId == menuId;
    }
}
