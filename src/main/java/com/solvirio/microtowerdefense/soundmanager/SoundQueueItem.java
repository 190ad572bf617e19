/*
 * Pairs a fixed sound key with a mutable float value, so that the same queued entry can have its
 * value updated in place.
 */
package com.solvirio.microtowerdefense.soundmanager;

class SoundQueueItem {

    private final SoundController.Sounds key;
    /**
     * This is the only field that can change after construction, and any float is accepted
     * unchecked.
     */
    private float playlater;

    public SoundQueueItem(SoundController.Sounds key, float playlater) {
        this.key = key;
        setPlaylater(playlater);
    }

    public SoundController.Sounds getKey() {
        return this.key;
    }

    public float getPlaylater() {
        return this.playlater;
    }

    public void setPlaylater(float playlater) {
        this.playlater = playlater;
    }
}
