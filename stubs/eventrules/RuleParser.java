// Stand-in for the Facebook SDK's restrictive-data rule parser: keeps the restricted event names.
package eventrules;

import java.util.Iterator;

import org.json.JSONObject;

import ta.FilterRules;

public final class RuleParser {
    private RuleParser() {
    }

    public static void parse(JSONObject rules) {
        for (Iterator<String> keys = rules.keys(); keys.hasNext(); ) {
            FilterRules.rules().add(keys.next());
        }
    }
}
