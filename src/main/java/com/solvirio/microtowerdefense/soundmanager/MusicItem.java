/*
 * Holds one music track's file name, title, author and playback volume; all four are set once by
 * the constructor and then only read through the getters, as no setters exist.
 */
package com.solvirio.microtowerdefense.soundmanager;

class MusicItem {

    private float volume = 1.0f;
    private String filename;
    private String title;
    private String author;

    /**
     * The arguments are stored exactly as given, with no range check on volume and no null check
     * on the strings.
     */
    public MusicItem(String filename, String title, String author, float volume) {
        this.volume = volume;
        this.filename = filename;
        this.title = title;
        this.author = author;
    }

    public float getVolume() {
        return volume;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }
}
