/*
 * Mutable row state holding a name and two flags for whether it is playing or still loading.
 */
package app.ui;

public class PlaybackItem {
    public String name;
    public boolean playing;
    public boolean loading;

    public PlaybackItem(String name, boolean playing, boolean loading) {
        this.name = name;
        this.playing = playing;
        this.loading = loading;
    }
}
