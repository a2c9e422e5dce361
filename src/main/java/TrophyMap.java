import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TrophyMap
{
	int width;
	int x;
	int y;

	public TrophyMap( int width )
	{
		this.width = width;
	}

	// Draw the w x h frame at (srcX, srcY) of the strip at field place (x, y).
	public void bltanim( Image img, int x, int y, int w, int h, int srcX, int srcY, Graphics g )
	{
		g.drawRegion( img, srcX, srcY, w, h, 0, x + this.x, y + this.y, Graphics.TOP | Graphics.LEFT );
	}

	// Look one way, within the field: 0 = left, 1 = right, 2 = up, 3 = down.
	public void move( int dir )
	{
		switch ( dir )
		{
			case 0:
				// x stays within [Glob.width - width, 0]. With a 240 px screen that is -480..0.
				x = Math.min( x + 4, 0 );
				break;

			case 1:
				x = Math.max( x - 4, Glob.width - width );
				break;

			case 2:
				// Vertical look is held to ±30 px, in 2 px steps.
				y = Math.min( y + 2, 30 );
				break;

			case 3:
				y = Math.max( y - 2, -30 );
				break;
		}
	}
}
