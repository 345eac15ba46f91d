package Flower;

public final class ScreenSize {

	public static int	screenWidth			= 320;
	public static int	screenHeight		= 240;

	static {
		int[] chocoMap = {

		0, 2, 32, 36, 40, 44, 48, 52,
		57, 61, 66, 69, 74,

		76 };
	}
}
