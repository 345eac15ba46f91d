/*
 * Full-screen canvas that owns the running game. The constructor creates two ad views, starts the
 * render and ad-refresh threads and loads the images. It then builds the static basket, schedules
 * GameLoopTask after 1000 ms at a 20 ms period and fills the flowers array. paint shows play while
 * missCount is at most 250 and the game-over screen after that, with the score shown as ten points
 * per catch and the best kept in Preferences under "HighScore". Key and pointer callbacks set the
 * static flags that Basket and GameLoopTask read, and when defaultSize is false they hand off to
 * an ad manager's end screen instead.
 */
package Flower;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AdHost;
import unnamed.AdView;

public final class GameScreen extends Canvas implements AdHost {
	private Timer				timer;
	private static int			currentScore;
	private static int			highScore;
	public static boolean		running				= true;
	public static boolean		dragging			= false;
	ChocoSnatcher				midlet;
	private Font				scoreFont			= Font.getFont(	Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int					screenHeight		= ScreenSize.screenHeight;
	private boolean				defaultSize			= false;
	private int					screenWidth			= ScreenSize.screenWidth;
	public static Basket		basket;
	private Image				background;
	private Image				gameOverImage;
	Image						adIcon;
	Image						adBanner;
	/**
	 * Must not exceed 5, the length of GameLoopTask's flowerX and flowerY arrays.
	 */
	int							flowerCount			= 5;
	int							score				= 0;
	int							missCount			= 0;
	/**
	 * -1 in both hides the missed-flower sprite; GameLoopTask sets them to -1 on each catch and to
	 * the flower's position on a miss.
	 */
	int							missedX				= 0;
	int							missedY				= 0;
	int							missedIndex;
	String						adUrl				= "";
	private AdView				adView				= null;
	private AdView				adViewBackup		= null;
	public FallingFlower[]		flowers;
	int							frame				= 0;
	public static boolean		keyHeld				= false;
	public static boolean		pointerHeld			= false;
	public static int			pointerX;
	public static int			pointerY;
	static Hashtable			configHashTable;

	GameScreen(ChocoSnatcher midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		// Compares the dimensions copied from ScreenSize at construction with ScreenSize's current
		// values; when false, paint draws nothing and input goes to the ad manager.
		if ((screenWidth == ScreenSize.screenWidth)
				&& (screenHeight == ScreenSize.screenHeight)) {
			defaultSize = true;
			System.out.println("2");
		} else {
			defaultSize = false;
		}
		adView = new AdView(this.midlet, "YOUR_AD_SPOT_ID",
				this.getWidth(), this.getHeight(), this);

		adViewBackup = new AdView(this.midlet,
				"YOUR_AD_SPOT_ID", this.getWidth(),
				this.getHeight(), this);
		new Thread(new RenderThread(this)).start();
		new Thread(new AdRefreshThread(this)).start();

		try {

			this.background = Image.createImage("/res/game-background.png");
			this.gameOverImage = Image.createImage("/res/game-over/game-over.png");
			this.adIcon = Image.createImage("/res/add.png");
			this.adUrl = "http://www.studio.example/";
			this.adBanner = Image.createImage("/res/add.png");

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		basket = new Basket(this, this.midlet);
		if (this.timer == null) {
			this.timer = new Timer();
			// Scheduled only once per instance; initFlowers runs after this call, so the first
			// tick depends on the 1000 ms delay to find the flowers array filled.
			this.timer.schedule(new GameLoopTask(this), 1000L, 20L);
		}
		initFlowers();
	}

	private void drawAds(Graphics graphics) {
		graphics.drawImage(adBanner, 0, 0, Graphics.LEFT | Graphics.TOP);
		graphics.drawImage(adIcon, 0, this.screenHeight - adIcon.getHeight(),
				Graphics.LEFT | Graphics.TOP);

	}

	private void initFlowers() {
		this.flowers = new FallingFlower[this.flowerCount];

		for (int i = 0; i < this.flowerCount; i++) {
			// Rerolls flower i until it differs from flower i - 1 in all of type, posY, posX and
			// speed; only neighbours are compared, so flowers further apart may still match.
			do {
				this.flowers[i] = new FallingFlower();
				// Banner height plus image height makes each flower respawn before its image
				// reaches the bottom ad strip; adBanner is read here, so the images must already
				// be loaded.
				this.flowers[i].bottomLimit = this.adBanner.getHeight()
						+ this.flowers[i].image.getHeight();
			} while ((i != 0)
					&& (((this.flowers[i].type == this.flowers[(i - 1)].type)
									|| (this.flowers[i].posY == this.flowers[(i - 1)].posY)
									|| (this.flowers[i].posX == this.flowers[(i - 1)].posX) || (this.flowers[i].speed == this.flowers[(i - 1)].speed))));
			System.out.println("FlowerType : " + this.flowers[i].type);
			System.out.println("FlowerHeight : " + this.flowers[i].posY);
		}
	}

	private void drawBackground(Graphics graphics) {
		graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	private void drawCloseButton(Graphics graphics) {
		graphics.drawImage(AdAssets.closeButton, this.screenWidth
				- AdAssets.closeButton.getWidth(), this.screenHeight
				- AdAssets.closeButton.getHeight(), Graphics.LEFT | Graphics.TOP);
	}

	protected final void paint(Graphics graphics) {
		if (defaultSize) {
			// Play continues while missCount is 250 or less; the 251st counted miss switches to
			// the game-over branch.
			if (missCount <= 250) {
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);

				drawBackground(graphics);
				// Draw the last flower that was missed
				if (missedX != -1 || missedY != -1) {
					graphics.drawImage(flowers[missedIndex].image, missedX,
							missedY, Graphics.HCENTER | Graphics.TOP);
				}

				// Draw the falling flowers
				for (int i = 0; i < flowerCount; i++) {
					graphics.drawImage(flowers[i].image, flowers[i].posX,
							flowers[i].posY, Graphics.HCENTER | Graphics.TOP);
				}

				drawAds(graphics);

				// draw the basket
				basket.drawBasket(graphics);

				drawCloseButton(graphics);

				graphics.setColor(255, 0, 0);
				graphics.setFont(scoreFont);
				// E.g. 7 catches are shown as 70.
				currentScore = score * 10;
				graphics.drawString("Current Score : " + currentScore, 0,
						adBanner.getHeight() + 5, Graphics.LEFT | Graphics.TOP);
				// Right-aligned by subtracting the string's width from the screen width.
				graphics.drawString(
						"High Score : " + highScore,
						this.screenWidth
								- scoreFont.stringWidth("High Score : "
										+ highScore), adBanner.getHeight() + 5,
						Graphics.LEFT | Graphics.TOP);
				// The stored best is read again on each frame; an empty value sets it to 0 and an
				// unparsable one keeps the previous value.
				String tempScore = Preferences.get("HighScore");
				if (tempScore.length() == 0) {
					highScore = 0;
				} else {
					try {
						highScore = Integer.parseInt(tempScore);
					} catch (NumberFormatException e) {
					}
				}
				// Saves whenever the current score reaches or ties the best, so with both at 70 it
				// is written on every frame; a best of 0 is always replaced.
				if ((highScore <= currentScore) || (highScore == 0)) {
					highScore = currentScore;
					Preferences.set("HighScore", "" + highScore);
				}

			} else {
				drawBackground(graphics);
				// The game-over image sits one sixth of the width in from the left, with its top
				// 1.5 image heights above the vertical centre; the two score lines follow below
				// the centre.
				graphics.drawImage(gameOverImage, this.screenWidth / 6,
						((this.screenHeight / 2) - 3 * gameOverImage
								.getHeight() / 2), Graphics.LEFT | Graphics.TOP);

				graphics.setColor(255, 255, 255);
				graphics.drawString("Your score", this.screenWidth / 2
						- gameOverImage.getWidth() / 4, this.screenHeight / 2
						+ gameOverImage.getHeight() / 2, Graphics.LEFT
						| Graphics.TOP);
				graphics.drawString("" + currentScore + "", this.screenWidth
						/ 2 - gameOverImage.getWidth() / 4, this.screenHeight
						/ 2 + gameOverImage.getHeight(), Graphics.LEFT
						| Graphics.TOP);
				drawAds(graphics);
				drawCloseButton(graphics);
			}
		}
	}

	final void updateFlowers() {
		for (int i = 0; i < this.flowerCount; i++) {
			this.flowers[i].update();
			// Recomputed after each move because setAssets may swap in a banner of another height.
			this.flowers[i].bottomLimit = this.adBanner.getHeight()
					+ this.flowers[i].image.getHeight();
			System.out.println(flowers[i].type);
		}
	}

	/**
	 * repaint queues the frame and serviceRepaints waits for it, so a timer tick returns only
	 * after its frame is drawn.
	 */
	public final void refresh() {
		repaint();
		serviceRepaints();
	}

	public final void keyPressed(int keyCode) {
		if (defaultSize) {
			// Stays true until keyReleased; GameLoopTask combines it with Basket's direction flags
			// to repeat the move on each tick.
			keyHeld = true;
			basket.handleKey(keyCode);
		}
		if (!defaultSize) {
			// A new configuration table is built on every press before the ad manager's end screen
			// is shown; pointerPressed repeats the same block.
			GameScreen.configHashTable = new Hashtable();

			GameScreen.configHashTable.put("staticAdOnlyOnFailure", "false");
			GameScreen.configHashTable.put("zoneId", "YOUR_ZONE_ID");
			GameScreen.configHashTable.put("viewMandatory", "true");
			GameScreen.configHashTable.put("staticAdResource",
					"Your_Resource_Name.Extention");

			GameScreen.configHashTable.put("supportedScreens",
					"352x288|300x250|216x162|168x126|120x90");
			GameScreen.configHashTable.put("staticAdPosition", "0");
			GameScreen.configHashTable.put("staticAdTemplate",
					"staticAd_end.txt");
			GameScreen.configHashTable.put("showAds", "true");
			new VservManager(this.midlet, GameScreen.configHashTable)
					.showAtEnd();
		}
	}

	public final void keyReleased(int keyCode) {
		// Key code 0 is ignored, leaving keyHeld and the direction flags as they were.
		if (keyCode != 0) {
			keyHeld = false;
			Basket.releaseKey(keyCode);
		}
	}

	protected final void pointerPressed(int x, int y) {

		if (defaultSize) {
			// Stored for GameLoopTask, which keeps calling dragBasket with these coordinates on
			// each tick while all three pointer flags stay set; the handlePointer call below makes
			// the first step at once.
			pointerX = x;
			pointerY = y;
			pointerHeld = true;
			Basket.isPointerHeld = true;
			dragging = true;
			basket.handlePointer(pointerX, pointerY);
		}
		if (!defaultSize) {

			GameScreen.configHashTable = new Hashtable();

			GameScreen.configHashTable.put("staticAdOnlyOnFailure", "false");
			GameScreen.configHashTable.put("zoneId", "YOUR_ZONE_ID");
			GameScreen.configHashTable.put("viewMandatory", "true");
			GameScreen.configHashTable.put("staticAdResource",
					"Your_Resource_Name.Extention");

			GameScreen.configHashTable.put("supportedScreens",
					"352x288|300x250|216x162|168x126|120x90");
			GameScreen.configHashTable.put("staticAdPosition", "0");
			GameScreen.configHashTable.put("staticAdTemplate",
					"staticAd_end.txt");
			GameScreen.configHashTable.put("showAds", "true");
			new VservManager(this.midlet, GameScreen.configHashTable)
					.showAtEnd();
		}
	}

	public final void pointerReleased(int x, int y) {
		// A release at x or y of 0 is ignored and leaves the drag running.
		if (x != 0 && y != 0) {
			pointerHeld = false;
			basket.releasePointer(x, y);
			Basket.isPointerHeld = false;
			dragging = false;

			// Only a release inside the close button's rectangle in the bottom-right corner closes
			// the game.
			if (x > this.screenWidth - AdAssets.closeButton.getWidth()
					&& y > this.screenHeight - AdAssets.closeButton.getHeight()) {
				midlet.closeGame();
			} else
				this.basket.dragBasket(x, y);
		}
	}

	/**
	 * Greedily splits text at single spaces into lines no wider than width. When a space is
	 * followed by '!', the current word ends its line and the '!' is left out of the output.
	 */
	public static String[] wrapText(String text, Font font, int width) {
		String nextChar = "";
		String breakMarker = "!";

		Vector stringArray = new Vector();
		

		StringBuffer buffer = new StringBuffer(); // Line currently being processed
		int wordWidth; // Width of the current word
		int spaceIndex = 0; // Index of next space character
		int lineStart = 0; // Beginning character index for the next line
		int lineWidth = 0; // Width of the line currently being processed
		int spaceWidth = font.stringWidth(" ");
		// Find the index of the first space character

		spaceIndex = (text.indexOf(' '));
		// Text without spaces becomes a single word, and the end-of-text check then stops the loop
		// after one pass.
		if (spaceIndex == -1) { // No space found
			spaceIndex = text.length();
		}

		while (spaceIndex != -1) {
			String word = text.substring(lineStart, spaceIndex);
			if (spaceIndex < (text.length() - 3)) {
				nextChar = text.substring(spaceIndex + 1, spaceIndex + 2);
			}
			wordWidth = font.stringWidth(word);
			// E.g. width 100, 40-pixel words and a 5-pixel space: the first word gives 40, the
			// second 40 + 40 + 5 = 85 and stays, and the third reaches 130 and starts a new line
			// with lineWidth reset to 40.
			lineWidth += wordWidth;
			// The space counts only between words; because the overflow test below needs a
			// non-empty buffer, a word wider than width alone is kept on its own line rather than
			// producing an empty one.
			if (buffer.length() > 0) {
				lineWidth += spaceWidth;
			}
			// If the line becomes longer than the maximum width, or the next
			// word is the "!" line break marker, finish the current line.
			if (((buffer.length() > 0) && (lineWidth > width))
					|| breakMarker.equalsIgnoreCase(nextChar)) {
				// Add a new line to the list;
				if (breakMarker.equalsIgnoreCase(nextChar)) {
					buffer.append(word);
				}

				stringArray.addElement(buffer.toString());
				buffer.setLength(0); // Reset to an empty string

				// Current word becomes part of the new line; update line width
				if (!breakMarker.equalsIgnoreCase(nextChar)) {
					buffer.append(word);
				}
				lineWidth = wordWidth;
			} else {
				// Append the word to the current line.
				if (buffer.length() > 0) {
					buffer.append(' ');
				}

				buffer.append(word);
			}

			// Check if the end of the text has been reached.
			if (spaceIndex == text.length()) {
				break;
			}

			if (breakMarker.equalsIgnoreCase(nextChar)) {

				// Skips both the space and the '!' that follows it.
				lineStart = spaceIndex + 2;
			} else {
				lineStart = spaceIndex + 1;
			}
			// Get the index of the next space character.
			spaceIndex = text.indexOf(' ', lineStart);
			if (spaceIndex == -1) {
				spaceIndex = text.length();
			}
		}

		// The loop only emits a line on overflow or a marker, so the last partial line is added
		// here.
		if (buffer.length() > 0) {
			stringArray.addElement(buffer.toString());
		}

		// Convert the vector to an array.
		String lines[] = new String[stringArray.size()];
		stringArray.copyInto(lines);
		return lines;
	}

	/**
	 * Element 0 must be an Image, used for both the top banner and the bottom icon, and element 1
	 * the link String; other types throw ClassCastException.
	 */
	public final void setAssets(Vector assets) {
		this.adBanner = ((Image) assets.elementAt(0));
		this.adIcon = ((Image) assets.elementAt(0));
		this.adUrl = ((String) assets.elementAt(1));
	}

	public final void loadAdAssets() {
		try {
			// Falls back to the bundled image and default link that the constructor also sets.
			this.adIcon = this.adBanner = Image.createImage("/res/add.png");
			this.adUrl = "http://www.studio.example/";
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-level accessors expose the private primary and backup ad views.
	 */
	static AdView getAdView(GameScreen gameScreen) {
		return gameScreen.adView;
	}

	static AdView getBackupAdView(GameScreen gameScreen) {
		return gameScreen.adViewBackup;
	}
}
