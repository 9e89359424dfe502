package app.rules;

import java.io.File;

/** Told when a rule file has been downloaded. */
public interface RuleFileListener {
    void onRuleFileReady(File file);
}
