package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.ea.sdk.SDKMIDlet;

public class ExitTest {
    @Test
    public void rightSoftKeyOnTheHubDestroysTheMidlet() {
        Host.start();
        // The hub is the screen start leaves open, and there the right soft key quits.
        Host.display().keyPressed(Host.RIGHT_SOFT);
        // the context goes only after the loop has ended and the MIDlet has destroyed itself
        Host.waitFor(() -> MIDletBridge.getMIDletContext(SDKMIDlet.instance) == null);
    }
}
