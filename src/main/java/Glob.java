/**
 * Static fields shared program-wide; Sprite reads height, TrophyTimer reads btn.
 */
class Glob
{
	public static int left;

	public static int	top;

	public static int	cx;

	public static int	cy;

	public static int	width;

	public static int	height;

	public static byte	btn;

	public static byte SCRMENU;
}
