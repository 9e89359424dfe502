/*
 * Receives a filter constraint together with its list of matching results.
 */
package app.callbacks4;

import java.util.ArrayList;

public interface ChatCallback
{
    void onFilterResults(CharSequence constraint, ArrayList results);
}
