// Stand-in for the Facebook SDK's restrictive-data rules: the event names the server restricts.
package ta;

import java.util.ArrayList;
import java.util.List;

public final class FilterRules {
    private static final List<String> RULES = new ArrayList<>();

    private FilterRules() {
    }

    public static List<String> rules() {
        return RULES;
    }
}
