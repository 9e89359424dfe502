/*
 * Adapts several orderings to one Comparator, chosen by kind, with the target supplying the data
 * each ordering needs. Kind 0 and the default sort descending by a number the target computes.
 * Kind 1 orders countries by a preferred list, and kind 2 orders toggle-group buttons by state,
 * then by position.
 */
package app.support;

import app.scoring.RankProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;

import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object target;

    public ComparatorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        int compare;
        switch (this.kind) {
            case 0:
                // Subtracts the lhs score from the rhs score, so higher scores come first. For
                // example, lhs scoring 1 against rhs scoring 0 gives -1, and lhs sorts first.
                return ((Scorer) this.target).score(rhs) - ((Scorer) this.target).score(lhs);
            case 1:
                List list = (List) this.target;
                Country country = (Country) lhs;
                Country country2 = (Country) rhs;
                JSONArray infoJson = InternationalNumberInfo.countryConfig;
                // Listed countries come first, in list order: a list [DE, FR] puts DE before FR. A
                // listed country beats an unlisted one, and two unlisted countries compare by
                // display name, ignoring case. A code that appears twice counts at its first
                // position.
                int indexOf = list.indexOf(country.countryCode);
                int indexOf2 = list.indexOf(country2.countryCode);
                if (indexOf != -1 && indexOf2 != -1) {
                    compare = Integer.compare(indexOf, indexOf2);
                } else if (indexOf == -1) {
                    compare = indexOf2 != -1 ? 1 : country.locale.getDisplayCountry().compareToIgnoreCase(country2.locale.getDisplayCountry());
                } else {
                    return -1;
                }
                return compare;
            case 2:
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                MaterialButton materialButton = (MaterialButton) lhs;
                MaterialButton materialButton2 = (MaterialButton) rhs;
                // False sorts before true, so unchecked buttons come before checked ones, then
                // unpressed before pressed. Ties fall back to child order in the group.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo == 0 && (compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0) {
                    return Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                }
                return compareTo;
            default:
                // Same descending order as kind 0, but using the rank provider.
                RankProvider rankProvider = (RankProvider) this.target;
                return rankProvider.rank(rhs) - rankProvider.rank(lhs);
        }
    }
}
