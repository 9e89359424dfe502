// Stand-in for AppSearch's converter settings (R8-renamed; AppSearch is not served).
package config;

public class ConverterConfig {
}
