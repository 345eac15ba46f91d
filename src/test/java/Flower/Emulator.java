/*
 * Test helper that starts the MIDlet once per JVM, reaches the menu or the game screen as a user
 * would, polls for conditions, and reads back painted pixels.
 */
package Flower;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import static org.junit.Assert.fail;

// ChocoSnatcher started once a JVM in headless MicroEmulator, as PROJECT.md shows.
final class Emulator {
	interface Condition {
		boolean holds();
	}

	/**
	 * Collects the text of every emulator message; waitForUrl searches this text.
	 */
	static final Vector messages = new Vector();
	private static ChocoSnatcher midlet;

	/**
	 * Synchronized so that concurrent first calls start only one emulator.
	 */
	static synchronized ChocoSnatcher midlet() {
		if (midlet == null) {
			Message.addListener((level, title, text, error) -> messages.addElement(text));
			// A 320 by 240 device, the same size that pixel() paints into and that the tests'
			// coordinates assume.
			Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
					"--resizableDevice", "320", "240", "--logCallLocation", "false", "Flower.ChocoSnatcher" });
			waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ChocoSnatcher, "the MIDlet starts");
			midlet = (ChocoSnatcher) MIDletBridge.getCurrentMIDlet();
			waitFor(() -> current() instanceof GameContext, "the start screen shows");
		}
		return midlet;
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	// The game as a user starts it: Start Game picked in the menu
	static GameScreen game() {
		GameContext context = midlet().gameContext;
		if (!(current() instanceof GameScreen)) {
			// Two presses of -1 move the selection to Start Game from any of the three items, and
			// -5 then picks it.
			context.keyPressed(-1);
			context.keyPressed(-1);
			context.keyPressed(-5);
			waitFor(() -> current() instanceof GameScreen, "Start Game shows the game");
		}
		return (GameScreen) current();
	}

	static void waitFor(Condition condition, String what) {
		// Polls every 10 ms for up to 20 seconds; fail throws an AssertionError, which ends the
		// loop.
		long end = System.currentTimeMillis() + 20000L;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting: " + what);
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				fail(e.toString());
			}
		}
	}

	static void waitForUrl(String url) {
		waitFor(() -> messages.toString().indexOf("handle the following URL: " + url) >= 0, "a request for " + url);
		// Cleared so that the next wait matches only new messages.
		messages.removeAllElements();
	}

	// Waits until the game loop has run a few times (flower 0 moved each time)
	static void afterTicks(GameScreen game) {
		for (int i = 0; i < 3; i++) {
			// Each pass captures a fresh position, because the lambda needs an effectively final
			// value.
			int y = game.flowers[0].posY;
			waitFor(() -> game.flowers[0].posY != y, "the game loop runs");
		}
	}

	static int pixel(Displayable canvas, int x, int y) {
		// Paints the canvas directly into an off-screen image instead of reading the device
		// display.
		Image screen = Image.createImage(320, 240);
		if (canvas instanceof GameScreen) {
			((GameScreen) canvas).paint(screen.getGraphics());
		} else {
			((GameContext) canvas).paint(screen.getGraphics());
		}
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Dropping the alpha byte lets results compare to 0xRRGGBB constants.
		return rgb[0] & 0xFFFFFF;
	}
}
