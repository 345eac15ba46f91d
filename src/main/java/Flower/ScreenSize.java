/*
 * Fixed 320 by 240 dimensions that other classes copy into their own fields when created.
 */
package Flower;

public final class ScreenSize {

	public static int	screenWidth			= 320;
	public static int	screenHeight		= 240;
}
