// Stand-in for the ad SDK's AdView (package unnamed): there is no ad network
// here, so every request is answered with no ad, and the host loads its own.
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AdView {
	private AdHost	host;

	public AdView(MIDlet midlet, String spotId, int width, int height,
			AdHost host) {
		this.host = host;
	}

	public final void requestAd() {
		this.host.loadAdAssets();
	}
}
