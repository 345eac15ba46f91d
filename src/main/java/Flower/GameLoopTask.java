/*
 * Timer task run every 20 ms by GameScreen: it carries on held-key and pointer movement of the
 * shared static basket, advances the flowers, checks each for a catch or a miss and then repaints
 * synchronously through canvas.refresh. A catch raises canvas.score, and a miss raises missCount
 * and records the flower for paint to draw.
 */
package Flower;

import java.util.TimerTask;

final class GameLoopTask extends TimerTask {
	private GameScreen	canvas;
	private int[]		flowerX	= new int[5];
	private int[]		flowerY	= new int[5];
	private boolean		scored	= false;

	public GameLoopTask(GameScreen canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		// Move the basket left or right
		if (GameScreen.basket.movingRight && GameScreen.keyHeld)
			GameScreen.basket.moveRight();
		else if (GameScreen.basket.movingLeft && GameScreen.keyHeld)
			GameScreen.basket.moveLeft();

		// Move the basket to the position based on the x-coordinate of the
		// pointer
		int basketX = GameScreen.basket.basketX;

		// basketX was read before this drag step, so this tick's collision checks use the tray
		// position from before the drag.
		if (GameScreen.pointerHeld && Basket.isPointerHeld
				&& GameScreen.dragging) {
			GameScreen.basket.dragBasket(GameScreen.pointerX,
					GameScreen.pointerY);
		}
		if (GameScreen.running) {
			canvas.updateFlowers();
			for (int i = 0; i < canvas.flowerCount; i++) {

				flowerY[i] = canvas.flowers[i].posY;
				flowerX[i] = canvas.flowers[i].posX;

				// A catch needs the flower's full width inside the tray's width and posY in a
				// window one speed step tall starting at the tray's top line; e.g. height 240,
				// banner 20, tray 20 and speed 6 catch at posY 200 to 205, so each pass is counted
				// on at most one tick.
				if ((basketX - GameScreen.basket.basketImage.getWidth() / 2)
						- (flowerX[i] - canvas.flowers[i].image.getWidth() / 2) <= 0
						&& (basketX + GameScreen.basket.basketImage.getWidth()
								/ 2)
								- (flowerX[i] + canvas.flowers[i].image
										.getWidth() / 2) >= 0) {
					if (flowerY[i] >= canvas.getHeight()
							- canvas.adBanner.getHeight()
							- GameScreen.basket.basketImage.getHeight()
							&& flowerY[i] < canvas.getHeight()
									- canvas.adBanner.getHeight()
									- GameScreen.basket.basketImage.getHeight()
									+ canvas.flowers[i].speed) {
						scored = true;
						canvas.missedX = -1;
						canvas.missedY = -1;
						break;
					}

				} else if (flowerY[i] >= canvas.getHeight()
						- canvas.adBanner.getHeight()
						- GameScreen.basket.basketImage.getHeight()) {
					// A flower outside the tray span is counted as a miss on every tick it stays
					// at or below the tray line until it respawns; the break means only the first
					// catch or miss in a tick is handled.
					canvas.missedX = flowerX[i];
					canvas.missedY = flowerY[i];
					canvas.missCount++;
					canvas.missedIndex = i;
					break;
				}
			}
			if (scored) {
				scored = false;
				// scored
				canvas.score += 1;

				System.out.println("score======" + canvas.score);
			}
		}

		// Redraw the screen
		canvas.refresh();
	}
}
