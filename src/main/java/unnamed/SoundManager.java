package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one MIDI track at a time. play only marks a track as pending; update, on the game thread,
 * starts it.
 */
public final class SoundManager {
    private static SoundManager instance;
    public int currentTrack = -1;
    public int pendingTrack = -1;
    private Player player;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public final void play(int track) {
        // -1 means no track, so play(-1) leaves an already pending track in place.
        if (track != -1) {
            this.pendingTrack = track;
        }
    }

    public final void update() {
        if (this.pendingTrack == -1) {
            return;
        }
        // The old track closes even if the new one fails to load.
        closePlayer();
        try {
            this.player = Manager.createPlayer(
                    getClass().getResourceAsStream("/" + this.pendingTrack + ".mid"), "audio/midi");
            // -1 repeats the track forever.
            this.player.setLoopCount(-1);
            this.player.start();
        } catch (Exception e) {
            // A host that cannot play keeps the game going without music.
        }
        // Recorded even when starting failed, so the same request is not retried every tick.
        this.currentTrack = this.pendingTrack;
        this.pendingTrack = -1;
    }

    public final void stop() {
        closePlayer();
        this.currentTrack = -1;
        this.pendingTrack = -1;
    }

    private void closePlayer() {
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }
}
