package Flower;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Ends the MIDlet, so it runs in a JVM of its own (see the pom)
public class CloseByKeyTest {

	@Test
	public void minus7EndsTheGame() {
		// Expects -7 on the game screen to end the MIDlet; waits up to 20 s.
		Emulator.game().keyPressed(-7);
		Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ChocoSnatcher), "the MIDlet ends");
	}
}
