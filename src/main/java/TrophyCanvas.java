/*
 * Runs a hunting view. The constructor sizes the shared Glob values from the screen, builds a
 * field three screens wide with four deer, and starts a timer every 50 ms. Key presses store a
 * direction in Glob.btn or fire at the screen centre, and paint redraws grass, deer and crosshair,
 * giving a fresh random place to any deer whose startDie is set.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

class TrophyCanvas extends Canvas implements CommandListener
{
	final Trophy midlet;
	final TrophyMap map;
	final Sprite[] deer = new Sprite[4];
	final Random random = new Random();

	public TrophyCanvas( Trophy midlet )
	{
		this.midlet = midlet;
		Glob.width = getWidth();
		Glob.height = getHeight();
		Glob.cx = Glob.width / 2;
		Glob.cy = Glob.height / 2;
		// -1 means no direction is held; 0 to 3 match the directions TrophyMap.move takes.
		Glob.btn = -1;
		// Deer start at quarter steps across the field: a 240-pixel screen gives a 720-wide field
		// and start positions 0, 180, 360 and 540.
		map = new TrophyMap( Glob.width * 3 );

		// 0 = fawn, 1 = buck, 2 = trophy, 3 = doe
		for ( int i = 0; i < deer.length; i++ )
			deer[i] = new Sprite( this, i, map.width * i / 4, map.width, 1 + i, Glob.height / 2 - 10 * i + 10, i );

		addCommand( new Command( "Exit", Command.EXIT, 1 ) );
		setCommandListener( this );
		new Timer().schedule( new TrophyTimer( this ), 0, 50 );
	}

	protected void paint( Graphics g )
	{
		g.setColor( 0x80C060 );
		g.fillRect( 0, 0, Glob.width, Glob.height );

		for ( int i = 0; i < deer.length; i++ )
		{
			// A shot deer walks in again somewhere else.
			if ( deer[i].startDie )
				deer[i].resetSprite( random.nextInt( map.width ), map.width, 1 + random.nextInt( 5 ), Glob.height / 2 - random.nextInt( 20 ), 0 );
			deer[i].draw( g );
		}

		g.setColor( 0 );
		g.drawLine( Glob.cx - 6, Glob.cy, Glob.cx + 6, Glob.cy );
		g.drawLine( Glob.cx, Glob.cy - 6, Glob.cx, Glob.cy + 6 );
	}

	protected void keyPressed( int keyCode )
	{
		switch ( getGameAction( keyCode ) )
		{
			case LEFT:
				Glob.btn = 0;
				break;

			case RIGHT:
				Glob.btn = 1;
				break;

			case UP:
				Glob.btn = 2;
				break;

			case DOWN:
				Glob.btn = 3;
				break;

			case FIRE:
				// Every deer is tested against the screen centre, so one press can affect more
				// than one deer.
				for ( int i = 0; i < deer.length; i++ )
					deer[i].hit( Glob.cx, Glob.cy );
				break;
		}
	}

	protected void keyReleased( int keyCode )
	{
		Glob.btn = -1;
	}

	public void commandAction( Command c, Displayable d )
	{
		midlet.exitMIDlet();
	}
}
