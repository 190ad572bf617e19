package com.solvirio.microtowerdefense.soundmanager;

import com.badlogic.gdx.audio.Sound;

class SoundItem {

    final SoundController.Sounds soundidx; // sound index
    /**
     * Stays null until setSound is called, so getSound can return null.
     */
    private Sound sound = null; // loaded sound
    private float volume = 1.0f; // default volume
    private final int max_count; // count of similar sounds that can be played at the same time, at most 1
    private final int min_delay; // sound minimal delay between plays
    private final int min_frame; // minimal frame number of sound
    private final int duration; // duration of sound

    public SoundItem(SoundController.Sounds sound_id, float volume, int max_count, int min_frame, int duration, int min_delay) {
        // Unlike max_count, volume and the other values are stored unchanged.
        this.volume = volume;
        this.duration = duration;
        this.soundidx = sound_id;
        // Values above 1 are clamped to 1 (3 becomes 1); 0 and negative values are kept as given.
        this.max_count = max_count <= 1 ? max_count : 1;
        this.min_frame = min_frame;
        this.min_delay = min_delay;
    }

    public float getVolume() {
        return volume;
    }

    public int getDuration() {
        return duration;
    }

    public int getMax_count() {
        return max_count;
    }

    public int getMin_frame() {
        return min_frame;
    }

    public int getMin_delay() {
        return min_delay;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }
}
