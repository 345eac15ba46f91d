// Stand-in for the ad SDK's host interface (package unnamed): the ad
// service is not rebuilt here, only the callbacks the game implements.
package unnamed;

import java.util.Vector;

public interface AdHost {
	// A served ad: element 0 the image, element 1 the URL.
	void setAssets(Vector assets);

	// No ad served: the host loads its own house ad.
	void loadAdAssets();
}
