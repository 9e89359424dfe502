// Stand-in for the Unity Ads SDK internal (R8-renamed into package config) handed to DisplayTask's back-press constructor; no members are used.
package config;

public class ProduceFileConfig {
}
