package tordalia.video.player;

/**
 * Told by a player when playback starts and when it fails; override what is needed.
 */
public class PlayerAdapter {

    public void playStart() {
    }

    public void playError() {
    }
}
