/*
 * Runnable that asks the game screen's ad view for one ad and then ends.
 */
package Flower;

final class RenderThread implements Runnable {
	private GameScreen	canvas;

	RenderThread(GameScreen canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		GameScreen.getAdView(this.canvas).requestAd();
	}
}
