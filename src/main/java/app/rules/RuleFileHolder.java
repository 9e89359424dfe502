package app.rules;

import app.ruleset.ProductDetails2;

import java.io.File;

/** A rule set being fetched: what is known about it, its file once downloaded, and what runs then. */
public class RuleFileHolder {
    public ProductDetails2 rulesInfo;
    public File ruleFile;
    public Runnable onReady;
}
