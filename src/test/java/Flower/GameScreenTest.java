/*
 * Drives the running game screen through the emulator and checks its fields, its painted pixels,
 * the kept high score and the ad callbacks. All tests share one game started by Emulator.game, so
 * the basket position, missCount and ad assets carry over from test to test.
 */
package Flower;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameScreenTest {
	/**
	 * The URL expected once the house ad has loaded; GameContext.loadAdAssets sets the same one.
	 */
	private static final String	HOUSE_URL	= "http://www.studio.example/";

	@Test
	public void playDrawsFallingFlowersBasketAdsAndCloseButton() {
		GameScreen game = Emulator.game();
		assertEquals(5, game.flowers.length);
		int y = game.flowers[0].posY;
		// A change in flower 0's posY shows that the game loop is running.
		Emulator.waitFor(() -> game.flowers[0].posY != y, "flowers fall");
		// Reads the colors under the basket at row 210, at the top-left corner, and at 315,235,
		// where the close tests tap.
		assertEquals(0x8b5a2b, Emulator.pixel(game, GameScreen.basket.basketX, 210));
		assertEquals(0xff9900, Emulator.pixel(game, 5, 5));
		assertEquals(0xd00000, Emulator.pixel(game, 315, 235));
	}

	@Test
	public void heldKeysMoveTheBasketWithinTheScreenUntilReleased() {
		GameScreen game = Emulator.game();
		Basket basket = GameScreen.basket;
		// The key counts as held until keyReleased, so the basket keeps moving over many ticks.
		game.keyPressed(-3);
		Emulator.waitFor(() -> basket.basketX <= 100, "held left key moves the basket");
		game.keyReleased(-3);
		int x = basket.basketX;
		// Three loop runs after the release must leave the basket where it stopped.
		Emulator.afterTicks(game);
		assertEquals(x, basket.basketX);
		game.keyPressed(-3);
		// Holding past the edge stops the basket at x 30 on the left and 290 on the right, 30
		// pixels inside each side of the 320-wide screen.
		Emulator.waitFor(() -> basket.basketX == 30, "the basket reaches the left edge");
		Emulator.afterTicks(game);
		game.keyReleased(-3);
		assertEquals(30, basket.basketX);
		game.keyPressed(-4);
		Emulator.waitFor(() -> basket.basketX == 290, "the basket reaches the right edge");
		Emulator.afterTicks(game);
		game.keyReleased(-4);
		assertEquals(290, basket.basketX);
	}

	@Test
	public void pointerInTheLowerPartDrawsTheBasketToIt() {
		GameScreen game = Emulator.game();
		Basket basket = GameScreen.basket;
		basket.basketX = 160;
		// A press at y 30, in the upper part of the screen, must not move the basket.
		game.pointerPressed(60, 30);
		Emulator.afterTicks(game);
		game.pointerReleased(60, 30);
		assertEquals(160, basket.basketX);
		game.pointerPressed(60, 210);
		// The basket only has to come within 10 pixels of the pointer's x.
		Emulator.waitFor(() -> Math.abs(basket.basketX - 60) <= 10, "the basket follows the pointer");
		game.pointerReleased(60, 210);
		int x = basket.basketX;
		Emulator.afterTicks(game);
		assertEquals(x, basket.basketX);
	}

	@Test
	public void aCaughtFlowerScoresTenAndBecomesTheHighScore() {
		GameScreen game = Emulator.game();
		int before = game.score;
		// On each poll the condition moves every flower over the basket, so one of them lands in
		// it.
		Emulator.waitFor(() -> {
			for (int i = 0; i < game.flowerCount; i++) {
				game.flowers[i].posX = GameScreen.basket.basketX;
			}
			return game.score > before;
		}, "a flower lands in the basket");
		int score = game.score;
		// Paints once before reading the stored high score.
		Emulator.pixel(game, 0, 0);
		int highScore = Integer.parseInt(Preferences.get("HighScore"));
		// The stored value counts ten per point of score: after 3 catches it is at least 30, and
		// always a multiple of ten.
		assertTrue(highScore >= 10 * score && highScore % 10 == 0);
	}

	@Test
	public void aKeptHighScoreStaysAboveALowerScore() {
		GameScreen game = Emulator.game();
		// A key that was never set reads as an empty string.
		assertEquals("", Preferences.get("NeverSet"));
		// A stored 99990 must survive a paint while the running score is lower.
		Preferences.set("HighScore", "99990");
		Emulator.pixel(game, 0, 0);
		assertEquals("99990", Preferences.get("HighScore"));
	}

	@Test
	public void aMissIsDrawnWhereItFellAndEndsTheGamePast250() {
		GameScreen game = Emulator.game();
		int before = game.missCount;
		// Picks an x on the far side from the basket: with the basket at 200 this gives 20, and at
		// 100 it gives 300.
		int missX = GameScreen.basket.basketX > 160 ? 20 : 300;
		Emulator.waitFor(() -> {
			for (int i = 0; i < game.flowerCount; i++) {
				game.flowers[i].posX = missX;
			}
			return game.missCount > before && game.missedX == missX;
		}, "a flower falls beside the basket");
		// A missCount of 251, one past 250, gives the end-of-game drawing checked at 60,65; the
		// count is then reset so that later tests keep playing.
		game.missCount = 251;
		assertEquals(0x303030, Emulator.pixel(game, 60, 65));
		game.missCount = 0;
	}

	@Test
	public void minus2SelectsTheAdIconAndMinus1MovesBack() {
		GameScreen game = Emulator.game();
		game.keyPressed(-2);
		game.keyReleased(-2);
		// 0xf6ea2e is the RGB 246, 234, 46 that GameContext uses for its menu highlight.
		assertEquals(0xf6ea2e, Emulator.pixel(game, 5, 220));
		game.keyPressed(-1);
		game.keyReleased(-1);
		// With the selection removed, the icon shows the same color as at 5,5 in the first test.
		assertEquals(0xff9900, Emulator.pixel(game, 5, 220));
	}

	@Test
	public void theAdRequestLoadsTheHouseAdAndAServedAdReplacesIt() {
		GameScreen game = Emulator.game();
		// The house ad comes from the request made when the game starts, and both images are 20
		// pixels tall.
		assertEquals(HOUSE_URL, game.adUrl);
		assertEquals(20, game.adBanner.getHeight());
		assertEquals(20, game.adIcon.getHeight());
		Image served = Image.createImage(320, 20);
		Vector assets = new Vector();
		assets.addElement(served);
		assets.addElement("http://served.example/");
		game.setAssets(assets);
		// A served ad puts its one image in both the banner and the icon.
		assertSame(served, game.adBanner);
		assertSame(served, game.adIcon);
		// -2 selects the icon, -5 opens the served URL, which the emulator reports as a URL to
		// handle, and -1 removes the selection.
		game.keyPressed(-2);
		game.keyPressed(-5);
		game.keyPressed(-1);
		game.keyReleased(-1);
		Emulator.waitForUrl("http://served.example/");
		// Restores the house ad for the tests that follow.
		game.loadAdAssets();
		assertEquals(HOUSE_URL, game.adUrl);
	}
}
