// Stand-in for Twilio AudioSwitch: the audio routes a call can use.
package com.twilio.audioswitch;

public abstract class AudioDevice {
    private final String name;

    AudioDevice(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return getClass().getSimpleName() + "(name=" + name + ")"; }

    public static final class BluetoothHeadset extends AudioDevice {
        public BluetoothHeadset(String name) { super(name); }
    }

    public static final class WiredHeadset extends AudioDevice {
        public WiredHeadset(String name) { super(name); }
    }

    public static final class Earpiece extends AudioDevice {
        public Earpiece() { super("Earpiece"); }
    }

    public static final class Speakerphone extends AudioDevice {
        public Speakerphone() { super("Speakerphone"); }
    }
}
