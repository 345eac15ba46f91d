/*
 * Checks the menu canvas in the shared emulator: that the app starts on it, that keys and taps
 * open and close the Instructions and Disclaimer pages and the ad link, and that wrapText breaks
 * lines correctly.
 */
package Flower;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartScreenTest {

	@Test
	public void startShowsTheMenu() {
		Emulator.midlet();
		assertTrue(Emulator.current() instanceof GameContext);
	}

	@Test
	public void instructionsOpenByKeysOpenTheAdLinkAndCloseWithMinus7() {
		GameContext context = Emulator.midlet().gameContext;
		// -2 moves the selection down one line, which lands on Instructions when it starts on
		// Start Game.
		context.keyPressed(-2);
		context.keyPressed(-5);
		assertEquals(context.instructionsScreen, context.currentScreen);
		assertEquals(0xd00000, Emulator.pixel(context, 315, 235));
		// On the Instructions page, -5 opens the ad link, and -7 returns to the menu.
		context.keyPressed(-5);
		Emulator.waitForUrl(context.adUrl);
		context.keyPressed(-7);
		assertEquals(context.menuScreen, context.currentScreen);
	}

	@Test
	public void disclaimerOpensByTapAndClosesWithItsButton() {
		GameContext context = Emulator.midlet().gameContext;
		// One pixel inside the third line: (2 × itemHeight + 1) / itemHeight is 2, which is
		// Disclaimer.
		context.pointerPressed(160, context.menuTop() + 2 * context.itemHeight() + 1);
		assertEquals(context.disclaimerScreen, context.currentScreen);
		context.pointerPressed(100, 5);
		Emulator.waitForUrl(context.adUrl);
		context.pointerPressed(315, 235);
		assertEquals(context.menuScreen, context.currentScreen);
	}

	@Test
	public void startGameShowsTheGame() {
		assertTrue(Emulator.game() instanceof GameScreen);
	}

	@Test
	public void wrapTextBreaksAtTheWidthAndAtTheMarker() {
		Emulator.midlet();
		Font font = Font.getFont(32, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// A width exactly as wide as "aaa bbb" puts "ccc" on a second line.
		assertArrayEquals(new String[] { "aaa bbb", "ccc" },
				GameScreen.wrapText("aaa bbb ccc", font, font.stringWidth("aaa bbb")));
		// "!" forces a line break even though 320 pixels would fit the whole text.
		assertArrayEquals(new String[] { "aaa", "bbb ccc ddd" },
				GameScreen.wrapText("aaa ! bbb ccc ddd", font, 320));
	}
}
