/*
 * One falling item with a random image from /res/flowers, a speed and an x that keeps the image on
 * screen, starting 10 to 99 pixels above the top. update moves it down by speed until it reaches
 * screenHeight minus bottomLimit, then respawns it above the screen with new random values.
 */
package Flower;

import java.util.Random;

import javax.microedition.lcdui.Image;

final class FallingFlower {

	public int			posX;
	public int			posY;
	private int			fallDistance;
	private int			screenHeight	= ScreenSize.screenHeight;
	private int			screenWidth		= ScreenSize.screenWidth;
	Image				image;
	int					bottomLimit		= 0;
	int					speed;
	int					type            = randomRange(0, 5);

	FallingFlower() {
		try {
			this.image = Image.createImage("/res/flowers/" + (type + 1)
					+ ".png");
		} catch (Exception ex) {

		}

		this.speed = randomRange(4, 10);
		this.posX = randomRange(this.image.getWidth() / 2, this.screenWidth
				- this.image.getWidth() / 2);
		this.fallDistance = randomRange(10, 100);
		this.posY = this.fallDistance * -1;
	}

	final void update() {
		// E.g. with height 240 and bottomLimit 50, the flower respawns on the first call once posY
		// has reached 190.
		if (this.posY < this.screenHeight - this.bottomLimit)
			this.posY += this.speed;
		else {

			this.fallDistance = randomRange(10, 100);
			this.posY = this.fallDistance * -1;
			this.posX = randomRange(this.image.getWidth() / 2, this.screenWidth
					- this.image.getWidth() / 2);
			this.type = randomRange(0, 5);
			this.speed = randomRange(1, 5);
		}
	}

	private static int randomRange(int min, int max) {
		// Returns min up to max - 1; randomRange(0, 5) gives 0 to 4, so type + 1 names images 1 to
		// 5, and max equal to min would divide by zero.
		return min + Math.abs(new Random().nextInt()) % (max - min);
	}
}
