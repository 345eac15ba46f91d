/*
 * Paints a fixed how-to text wrapped by GameScreen.wrapText, with each " ! " forcing a line break,
 * then a close button in the bottom-right corner and yellow rules beside the ad strips. Key -7 or
 * a tap on the close button sends the shared GameContext back to menuScreen, while -5 and taps on
 * an ad strip open adUrl through the midlet.
 */
package Flower;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InstructionsScreen {
	public GameContext context;
	int screenHeight = ScreenSize.screenHeight;
	private int screenWidth = ScreenSize.screenWidth;
	private int lineIndex;
	private int textY;
	/**
	 * Each " ! " starts a new line in wrapText and the '!' is not printed.
	 */
	private String instructionText = "How to use application : !"
			+ "1. Launch application by clicking the app ico n. ! 2. "
			+ "Select Start Game to begi n. ! 3. Collect the Chocolates as many as you can "
			+ " ! 4. Enjoy and enjoy";
	private String[] lines;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public InstructionsScreen(GameContext context) {
		this.context = context;
	}

	final void paintInstructions(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		this.lines = GameScreen.wrapText(this.instructionText, this.font,
				this.screenWidth);
		// adIcon must be non-null here, since its height is read outside the guarded block below.
		this.textY = this.context.adIcon.getHeight() + 5;
		this.lineIndex = 0;
		graphics.setFont(this.font);
		while (this.lineIndex < this.lines.length) {
			graphics.drawString(this.lines[this.lineIndex], 2, this.textY,
					Graphics.LEFT | Graphics.TOP);
			this.textY += this.font.getHeight();
			this.lineIndex += 1;
		}
		graphics.drawImage(AdAssets.closeButton, this.screenWidth
				- AdAssets.closeButton.getWidth(), this.screenHeight
				- AdAssets.closeButton.getHeight(), Graphics.LEFT | Graphics.TOP);
		// Exceptions while drawing the rules are ignored, so the text and close button stay
		// painted.
		try {

			if (this.context.adIcon != null) {
				graphics.setColor(246, 234, 46);
				graphics.fillRect(0, this.context.adIcon.getHeight(),
						this.screenWidth, 2);
			}
			if (this.context.adViewBackup != null) {
				graphics.setColor(246, 234, 46);
				graphics.fillRect(0, this.screenHeight
						- this.context.adIcon.getHeight() - 2, this.screenWidth,
						2);
			}
		} catch (Exception e) {

		}
	}

	// Raw key codes: -7 closes the screen, -5 opens the ad link
	protected final void handleKey(int keyCode) {
		switch (keyCode) {
		case -7:
			this.context.currentScreen = this.context.menuScreen;
			break;
		case -6:
			break;
		case -1:
			break;

		case -2:
			break;
		case -5:
			try {
				this.context.midlet.platformRequest(this.context.adUrl);

			} catch (Exception e) {
				System.out.println("Add");
			}
			break;
		}
	}

	protected final void handlePointer(int x, int y) {
		// Taps in the bottom ad strip outside the close button, or in the top strip below, open
		// the ad; these tests run first, so the close area reacts only to taps they do not match.
		if ((x > 0 && x < this.screenWidth && y > this.screenHeight
				- this.context.adIcon.getHeight() && y < this.screenHeight
				- AdAssets.closeButton.getHeight())
				|| (x > 0
						&& x < this.screenWidth
								- AdAssets.closeButton.getWidth() && y > this.screenHeight
						- this.context.adIcon.getHeight() && y < this.screenHeight)) {
			handleKey(-5);
			return;
		}
		if (x > 0 && x < this.screenWidth && y > 0
				&& y < this.context.adIcon.getHeight()) {
			handleKey(-5);
			return;
		}
		// A tap right of and below the close button's top-left corner returns to the menu.
		if (x > this.screenWidth - AdAssets.closeButton.getWidth()
				&& y > this.screenHeight - AdAssets.closeButton.getHeight()) {
			this.context.currentScreen = this.context.menuScreen;
		}
	}
}
