package Flower;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Ends the MIDlet, so it runs in a JVM of its own (see the pom)
public class CloseByTapTest {

	@Test
	public void aTapOnTheCloseButtonEndsTheGame() {
		GameScreen game = Emulator.game();
		// 5 px in from the bottom-right corner of the 320×240 screen, where the close button is
		// drawn.
		game.pointerPressed(315, 235);
		game.pointerReleased(315, 235);
		Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ChocoSnatcher), "the MIDlet ends");
	}
}
