/*
 * Holds the player's tray and turns key and pointer input into horizontal moves of 10 pixels,
 * stopping once the tray centre is within half a tray width of either edge. A key press moves the
 * tray once and sets the static movingRight or movingLeft flag, which GameLoopTask reads on each
 * tick to keep moving while GameScreen.keyHeld is true; releaseKey clears both flags. Pointer
 * drags step the tray toward the pointer only while GameScreen's pointerHeld and dragging flags
 * are set. drawBasket paints the tray centred on basketX, raised by the ad icon height.
 */
package Flower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Basket {
	public static boolean	isPointerHeld	= false;
	public static boolean	movingRight		= false;
	public static boolean	movingLeft		= false;
	public Image			basketImage;
	private int				screenHeight	= ScreenSize.screenHeight;
	private int				screenWidth		= ScreenSize.screenWidth;
	int						drawY;
	int						basketX;
	private ChocoSnatcher	midlet;
	private GameScreen		canvas;
	private int				iconHeight		= 20;
	/**
	 * The up and down keys move this between -1 and 1; only the value 1 selects the ad link and
	 * shows the highlight bar.
	 */
	private int				selectedButton	= 0;

	public Basket(GameScreen canvas, ChocoSnatcher midlet) {
		this.canvas = canvas;
		this.midlet = midlet;

		try {
			this.basketImage = Image.createImage("/res/tray/1.png");
			System.out.println("LODDEDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDddd");
		} catch (Exception ex) {
			System.out.println("exception");
		}

		// Top edge that puts the tray flush with the bottom of the screen, e.g. 240 - 20 = 220 for
		// a 20-pixel image; basketImage is read here, so the image load above must have succeeded.
		this.drawY = (this.screenHeight - this.basketImage.getHeight());
		this.basketX = (this.screenWidth / 2);
	}

	// Raw key codes: -7 closes, -5 opens the ad link, -4 and -3 move the
	// basket, -2 and -1 change the selected button
	final void handleKey(int keyCode) {
		switch (keyCode) {
		case -7:
			this.midlet.closeGame();
			break;
		case -5:
			openAdLink();
			break;
		case -2:
			if (selectedButton <= 0) {
				selectedButton++;
			}
			break;
		case -1:
			if (selectedButton >= 0) {
				selectedButton--;
			}
			break;
		case -4:
			moveRight();
			movingRight = true;
			break;
		case -3:
			moveLeft();
			movingLeft = true;
			break;
		}

		System.out.println("GameCanvas KeyPress");
	}

	private void openAdLink() {
		if (selectedButton == 1) {
			try {
				this.canvas.midlet.platformRequest(this.canvas.adUrl);
			} catch (Exception e) {
				System.out.println("Add");
			}
		}
	}

	public final void moveRight() {
		// With width 320 and a 60-pixel tray, steps run while basketX is below 290, so a tray
		// starting at 160 stops at exactly 290.
		if (this.basketX < this.screenWidth - this.basketImage.getWidth() / 2) {
			this.basketX += 10;
		}
	}

	public final void moveLeft() {
		if (this.basketX > this.basketImage.getWidth() / 2) {
			this.basketX -= 10;
		}
	}

	public static void releaseKey(int keyCode) {
		System.out.println("Basket KeyPress");
		if (keyCode != 0) {
			movingLeft = false;
			movingRight = false;
		}
	}

	public final void handlePointer(int pointerX, int pointerY) {
		System.out.println("basket pointer Press");
		dragBasket(pointerX, pointerY);
	}

	public final void dragBasket(int pointerX, int pointerY) {

		if (GameScreen.pointerHeld) {
			if (GameScreen.dragging) {
				// Only acts inside a lower band seven tray heights tall, e.g. pointerY of at least
				// 240 - 7 * 20 = 100; each call makes one 10-pixel step toward the pointer and
				// ends the drag only when basketX equals pointerX exactly.
				if (pointerY >= this.screenHeight - 7 * this.basketImage.getHeight()) {
					if (pointerX >= this.basketX) {
						if (this.basketX < this.screenWidth
								- this.basketImage.getWidth() / 2) {
							this.basketX += 10;
						}
					}
					if (this.basketX >= pointerX) {
						if (this.basketX > this.basketImage.getWidth() / 2) {
							this.basketX -= 10;
						}
					}
					if (this.basketX == pointerX) {
						GameScreen.dragging = false;
					}
				}
			}
		}
	}

	public final void releasePointer(int pointerX, int pointerY) {

		// A release on the zero row or column triggers no repaint.
		if (pointerX != 0 && pointerY != 0) {
			this.canvas.repaint();
			System.out.println("Basket Pointer Released");
		}
	}

	protected final void drawBasket(Graphics graphics) {
		// Re-read on every frame because setAssets or loadAdAssets can replace the ad icon;
		// lifting the tray by its height keeps it above the bottom ad strip.
		this.iconHeight = canvas.adIcon.getHeight();
		graphics.drawImage(this.basketImage,
				this.basketX,
				this.drawY - this.iconHeight,
				Graphics.HCENTER | Graphics.TOP);
		if (selectedButton == 1) {
			graphics.setColor(246, 234, 46);
			graphics.fillRect(0, this.screenHeight
					- this.canvas.adIcon.getHeight(),
					this.canvas.adIcon.getWidth(), 2);
		}
	}
}
