package app.modules;

/** Settings a module is registered with. */
public class ModuleConfig {
}
