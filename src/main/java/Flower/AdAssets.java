/*
 * Loads the close-button image once at class initialization; if loading fails, closeButton stays
 * null.
 */
package Flower;

import javax.microedition.lcdui.Image;

final class AdAssets {
	static Image	closeButton;

	static {
		try {
			closeButton = Image.createImage("/res/close-button.png");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}
}
