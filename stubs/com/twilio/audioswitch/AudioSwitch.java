// Stand-in for Twilio AudioSwitch: keeps the chosen route (earpiece or speaker) and sets the platform speakerphone flag.
package com.twilio.audioswitch;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AudioSwitch {
    private final AudioManager audioManager;
    private final List<AudioDevice> devices = new ArrayList<>();
    private AudioDevice selected;
    private Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener;
    private boolean active;

    public AudioSwitch(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        devices.add(new AudioDevice.Earpiece());
        devices.add(new AudioDevice.Speakerphone());
        selected = devices.get(0);
    }

    public void start(Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener) {
        this.listener = listener;
        notifyListener();
    }

    public void stop() { deactivate(); listener = null; }

    public void activate() { active = true; apply(); }

    public void deactivate() {
        active = false;
        if (audioManager != null) audioManager.setSpeakerphoneOn(false);
    }

    public void selectDevice(AudioDevice device) {
        if (device == null || !devices.contains(device)) return;
        selected = device;
        if (active) apply();
        notifyListener();
    }

    public List<AudioDevice> getAvailableAudioDevices() { return new ArrayList<>(devices); }
    public AudioDevice getSelectedAudioDevice() { return selected; }

    private void apply() {
        if (audioManager != null) audioManager.setSpeakerphoneOn(selected instanceof AudioDevice.Speakerphone);
    }

    private void notifyListener() {
        if (listener != null) listener.invoke(getAvailableAudioDevices(), selected);
    }
}
