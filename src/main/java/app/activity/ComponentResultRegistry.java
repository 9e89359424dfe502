package app.activity;

import app.result.ResultRegistry;

/** The result registry of one activity. */
public class ComponentResultRegistry extends ResultRegistry {
}
