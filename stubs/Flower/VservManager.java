// Stand-in for the Vserv ad SDK's VservManager: with no ad service to show,
// showAtEnd() ends the MIDlet as the end-of-app ad would.
package Flower;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class VservManager {
	private MIDlet	midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public final void showAtEnd() {
		this.midlet.notifyDestroyed();
	}
}
