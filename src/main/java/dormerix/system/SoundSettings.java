/*
 * Holds the sound switch and a single looping MIDI player. playMusic remembers its track even when
 * sound is off or the volume is zero, so enableSound can start that track later. disableSound
 * keeps the track, while stopAll forgets it.
 */
package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// the sound settings and the music player (Game.music)
public final class SoundSettings
{
    public static int volume      = 100;
    public static int savedVolume = 100;

    private boolean enabled = true;
    private Player  player  = null;
    private String  track   = null;

    public void enableSound()
    {
        enabled = true;
        // A remembered track is started again only when no player is running, so enabling twice
        // does not restart the music.
        if (track != null && player == null)
            playMusic(track);
    }

    public void disableSound()
    {
        stopMusic();
        enabled = false;
    }

    public void stopAll()
    {
        stopMusic();
        track = null;
    }

    public void stopMusic()
    {
        if (player != null)
        {
            try
            {
                player.close();
            }
            catch (Exception ex)
            {
            }
            // Clearing the reference marks that nothing is playing, which is what enableSound and
            // the null check above test.
            player = null;
        }
    }

    // loops the MIDI file while sound is on
    public void playMusic(String path)
    {
        stopMusic();
        // The path is kept before the enabled and volume checks, so a request made while muted is
        // not lost.
        track = path;
        if (!enabled || volume == 0)
            return;
        try
        {
            player = Manager.createPlayer(ResourceLoader.openStream(path), "audio/midi");
            player.realize();
            // A loop count of -1 makes the MIDP player repeat without end.
            player.setLoopCount(-1);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
                control.setLevel(volume);
            player.start();
        }
        catch (Exception ex)
        {
            // Any failure while building or starting the player closes what was made and leaves
            // player null.
            stopMusic();
        }
    }
}
