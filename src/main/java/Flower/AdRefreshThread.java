/*
 * Runnable that asks the backup ad view of GameScreen for a new ad every 30 seconds, for as long
 * as GameScreen.running holds.
 */
package Flower;

final class AdRefreshThread implements Runnable {
	private GameScreen	canvas;

	AdRefreshThread(GameScreen canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		while (GameScreen.running) {
			try {
				// An interrupt only cuts the wait short, and the ad request below is still made.
				Thread.sleep(30000L);
			} catch (InterruptedException e) {
			}
			GameScreen.getBackupAdView(this.canvas).requestAd();
		}
	}
}
