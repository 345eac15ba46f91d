/*
 * Menu canvas shown at start. It paints an ad icon at the top left and bottom left, then draws
 * either the three-item menu or the Instructions or Disclaimer page, as chosen by currentScreen.
 * While a page is open, key and pointer input go to that page object. On the menu, input moves
 * selectedItem, picks an item, or closes the MIDlet, and picking Start Game replaces this canvas
 * with a new GameScreen. As the AdHost, it gets its ad through setAssets or loadAdAssets in answer
 * to the request made in the constructor.
 */
package Flower;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AdHost;
import unnamed.AdView;

public final class GameContext extends Canvas implements AdHost {
	ChocoSnatcher				midlet;
	Image						adIcon;
	String						adUrl				= "";
	AdView						adViewBackup		= null;
	/**
	 * These are screen IDs, and currentScreen holds one of them to route both painting and input.
	 */
	int							menuScreen			= 0;
	int							instructionsScreen	= 1;
	int							disclaimerScreen	= 2;
	int							currentScreen		= menuScreen;
	/**
	 * Index into menuItems; keyPressed keeps it in 0..2 and pointerPressed sets it only from a tap
	 * inside the menu.
	 */
	private int					selectedItem		= 0;
	private String[]			menuItems			= { "Start Game", "Instructions", "Disclaimer" };
	private Font				font				= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int					screenHeight		= ScreenSize.screenHeight;
	private int					screenWidth			= ScreenSize.screenWidth;
	private InstructionsScreen	instructions;
	private DisclaimerScreen	disclaimer;

	GameContext(ChocoSnatcher midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		this.instructions = new InstructionsScreen(this);
		this.disclaimer = new DisclaimerScreen(this);
		this.adViewBackup = new AdView(this.midlet, "YOUR_AD_SPOT_ID",
				this.getWidth(), this.getHeight(), this);
		// The answer arrives through setAssets or loadAdAssets, which set the adIcon that paint
		// draws, so paint needs adIcon set first.
		this.adViewBackup.requestAd();
	}

	// The menu's first line, and the height of each of its lines
	final int menuTop() {
		return this.screenHeight / 3;
	}

	final int itemHeight() {
		return this.font.getHeight() * 2;
	}

	protected final void paint(Graphics graphics) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		graphics.drawImage(adIcon, 0, 0, Graphics.LEFT | Graphics.TOP);
		// The lower icon is placed its own height above the bottom; a 20-pixel icon on a 240-pixel
		// screen starts at y 220.
		graphics.drawImage(adIcon, 0, this.screenHeight - adIcon.getHeight(),
				Graphics.LEFT | Graphics.TOP);
		if (this.currentScreen == this.instructionsScreen) {
			this.instructions.paintInstructions(graphics);
		} else if (this.currentScreen == this.disclaimerScreen) {
			this.disclaimer.paintDisclaimer(graphics);
		} else {
			graphics.setFont(this.font);
			for (int i = 0; i < this.menuItems.length; i++) {
				// Each line is two font heights tall and the text starts half a font height down,
				// so it sits in the middle of its highlight bar.
				int itemY = menuTop() + i * itemHeight();
				if (i == this.selectedItem) {
					graphics.setColor(246, 234, 46);
					graphics.fillRect(0, itemY, this.screenWidth, itemHeight());
				}
				graphics.setColor(0, 0, 0);
				graphics.drawString(this.menuItems[i], this.screenWidth / 2,
						itemY + this.font.getHeight() / 2, Graphics.HCENTER
								| Graphics.TOP);
			}
		}
	}

	private void pickItem() {
		if (this.selectedItem == 0) {
			// A new GameScreen is built on each pick, and selectedItem keeps its value.
			Display.getDisplay(this.midlet).setCurrent(
					new GameScreen(this.midlet));
		} else if (this.selectedItem == 1) {
			this.currentScreen = this.instructionsScreen;
		} else {
			this.currentScreen = this.disclaimerScreen;
		}
	}

	// Raw key codes: -1 and -2 move the selection, -5 picks, -7 closes
	public final void keyPressed(int keyCode) {
		if (this.currentScreen == this.instructionsScreen) {
			this.instructions.handleKey(keyCode);
		} else if (this.currentScreen == this.disclaimerScreen) {
			this.disclaimer.handleKey(keyCode);
		} else {
			switch (keyCode) {
			case -7:
				this.midlet.closeGame();
				break;
			case -5:
				pickItem();
				break;
			case -2:
				if (this.selectedItem < this.menuItems.length - 1) {
					this.selectedItem++;
				}
				break;
			case -1:
				if (this.selectedItem > 0) {
					this.selectedItem--;
				}
				break;
			}
		}
		// Repaints after every key, including keys that change nothing.
		repaint();
	}

	protected final void pointerPressed(int x, int y) {
		if (this.currentScreen == this.instructionsScreen) {
			this.instructions.handlePointer(x, y);
		} else if (this.currentScreen == this.disclaimerScreen) {
			this.disclaimer.handlePointer(x, y);
		} else if (y >= menuTop()
				&& y < menuTop() + this.menuItems.length * itemHeight()) {
			// Integer division maps the tap to a line; with menuTop 80 and itemHeight 24, a tap at
			// y 130 gives 50 / 24 = 2, which is Disclaimer.
			this.selectedItem = (y - menuTop()) / itemHeight();
			pickItem();
		}
		repaint();
	}

	public final void setAssets(Vector assets) {
		// Element 0 must be an Image and element 1 a String; a shorter Vector or other types throw
		// before anything changes.
		this.adIcon = ((Image) assets.elementAt(0));
		this.adUrl = ((String) assets.elementAt(1));
	}

	public final void loadAdAssets() {
		try {
			// adUrl is set only after the image loads; on IOException both fields keep their
			// previous values.
			this.adIcon = Image.createImage("/res/add.png");
			this.adUrl = "http://www.studio.example/";
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
