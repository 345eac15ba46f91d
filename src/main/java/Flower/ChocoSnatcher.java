/*
 * MIDlet entry point that shows one GameContext menu canvas and lets it end the application.
 */
package Flower;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ChocoSnatcher extends MIDlet {
	GameContext	gameContext;

	protected final void startApp() {
		// The canvas is built only once, so returning to this MIDlet shows the same menu in the
		// same state.
		if (this.gameContext == null) {
			this.gameContext = new GameContext(this);
		}
		Display.getDisplay(this).setCurrent(this.gameContext);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	final void closeGame() {
		// The application manager does not call destroyApp after notifyDestroyed, so destroyApp is
		// called here first.
		destroyApp(true);
		notifyDestroyed();
	}
}
