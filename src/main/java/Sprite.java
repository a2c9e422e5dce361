/*
 * Animates one animal walking across the map and reacts to shots. Each draw call is one tick: it
 * bounces at the edges, advances position and frame, recomputes screen bounds from the map offset,
 * then draws through canvas.map.bltanim. hit uses the bounds from the last draw and starts either
 * the death frames or a startle-and-flee sequence.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite
{
	Image spriteImage;
	int frame;
	int delay;
	int posx;
	int speed;
	int range;
	int start;
	int posy;
	int dir;
	int fDir;

	int spriteLeft;
	int spriteTop;
	int spriteWidth;
	int spriteHeight;
	int spriteRight;
	int spriteBottom;

	int deadCtr;
	int posDead;
	int deadFrame;

	boolean bDead;
	boolean checkClose;
	boolean checkHit;

	int closeDelay;

	int saveSpeed;
	int animSpeed;
	int saveAnimSpeed;

	int style;
	int dieDelay;
	boolean startDie;

	private final TrophyCanvas canvas;

	/**
	 * Resets state for a fresh walk without reloading the image; unlike the constructor, it adds
	 * 10 to posy.
	 */
	public void resetSprite(int newPos, int newRange, int newSpeed, int newPosy, int newFrame)
	{
	
		bDead = false;
		checkClose = false;
		checkHit = false;
		deadCtr = 0;
		deadFrame = 8;
		posDead = 0;
		delay = 0;
		closeDelay = 0;
		startDie = false;
		dieDelay = 0;
		
		frame = newFrame;
		posx = newPos;
		start = posx;
		// range is stored relative to start, e.g. newPos 40 and newRange 300 give 260.
		range = newRange - start;
		speed = newSpeed;
		if ( speed > 5 ) speed = 5;
		posy = Glob.height - spriteImage.getHeight() - newPosy + 10;
		// speed is capped at 5, which gives animSpeed 3, so the frame then advances every fourth
		// tick.
		animSpeed = speed - ( speed / 2 );		
	}
	
	/**
	 * style must be 0 to 3, since other values leave spriteImage null before getHeight is called.
	 */
	public Sprite( TrophyCanvas canvas, int style, int newPos, int newRange, int newSpeed, int newPosy, int newFrame)
	{
		this.canvas = canvas;
		spriteImage = null;
		frame = 0;
		delay = 0;
		posx = 0;
		speed = 1;
		range = 300;
		start = -100;
		dir = 1;	
		fDir = 0;
		deadCtr = 0;
		deadFrame = 8;
		bDead = false;
		checkClose = false;
		checkHit = false;
		startDie = false;
		
		this.style = style;
		
		try
		{
			// 0 = fawn, 1 = buck, 2 = trophy, 3 = doe
			switch ( style)
			{
				case 0: 
					spriteImage = Image.createImage( "/deer_small_strip.png" );
					spriteWidth = 15;
					spriteHeight = 15;
					break;

				case 1: 
					spriteImage = Image.createImage( "/deer_med_strip.png" );
					spriteWidth = 22;
					spriteHeight = 22;
					break;
					
				case 2: 
					spriteImage = Image.createImage( "/deer_big_strip.png" );
					spriteWidth = 31;
					spriteHeight = 35;
					break;
					
				case 3: 
					spriteImage = Image.createImage( "/doe_med_strip.png" );
					spriteWidth = 22;
					spriteHeight = 23;
					break;
			}
				
		}
		catch( IOException e ) { System.err.println( "Unable to locate or read .png file" ); }
		
		frame = newFrame;
		posx = newPos;
		start = posx;
		range = newRange - start;
		speed = newSpeed;
		if ( speed > 5 ) speed = 5;
		posy = Glob.height - spriteImage.getHeight() - newPosy;
		animSpeed = speed - ( speed / 2 );		
	}

	public void draw( Graphics offGC )
	{				
		// Reverse near the right map edge or once mostly past the left edge; fDir selects the
		// matching half of the walk frames.
		if ( posx > canvas.map.width - 5 && dir == 1 )
		{
			dir = -1;
			fDir = 4;
		}
		if ( posx < -spriteWidth + 5 && dir == -1 )
		{
			dir = 1;
			fDir = 0;
		}
		
		delay++;
		posx += dir * speed;
		if ( delay > animSpeed )
		{
			delay = 0;
			
			frame++;		
			if (frame > 3) frame = 0;
		}
		
		// Screen bounds, offset by the map scroll; hit() reads these.
		spriteLeft = posx + canvas.map.x;
		spriteTop = posy + canvas.map.y;
		spriteRight = spriteLeft + spriteWidth;
		spriteBottom = spriteTop + spriteHeight;

		// Draw normal sprite.
		if ( !checkHit ) 
		{
			if ( !checkClose )
				canvas.map.bltanim( spriteImage, posx, posy, spriteWidth, spriteHeight, spriteWidth * ( frame + fDir ), 0, offGC );

			else
			{
				// The closeDelay timeline: tick 1 shows the startle frame, ticks 2 to 19 add one
				// to speed each tick, ticks 20 to 100 draw nothing while posx keeps moving, and
				// tick 101 shifts posx and restores the speeds.
				closeDelay++;
				
				// First tick: save the speeds and show the startled frame.
				if (closeDelay < 2) {
					saveSpeed = speed;
					saveAnimSpeed = animSpeed;
					canvas.map.bltanim( spriteImage, posDead, posy, spriteWidth, spriteHeight, spriteWidth * 8, 0, offGC );
				} else if (closeDelay > 1 && closeDelay < 20 ) {
					// Speed up while running away.
					speed++;
					animSpeed = 0;
					canvas.map.bltanim( spriteImage, posx, posy, spriteWidth, spriteHeight, spriteWidth * ( frame + fDir ), 0, offGC );
				} else if (closeDelay > 100 )
				{
					// Move the animal away and restore its speeds.
					posx = posx + ( start - 500 );
					speed = saveSpeed;
					animSpeed = saveAnimSpeed;
					closeDelay = 0;
					checkClose = false;
				}
			}
		}
		else
		{
			if ( !bDead ) 
			{
				// The death frames run from 8 to 10 and start advancing after the third tick; past
				// 10 the frame clamps and bDead is set.
				deadCtr++;
				if ( deadCtr > 2 ) 
				{ 
					deadFrame++;
					if (deadFrame > 10 ) 
					{
						deadFrame = 10;
						bDead = true;
					}
				}
				canvas.map.bltanim( spriteImage, posDead, posy, spriteWidth, spriteHeight, spriteWidth * deadFrame, 0, offGC );
			}
			else
			{
				// Once dieDelay passes 25, startDie freezes the count and the corpse is no longer
				// drawn.
				if ( !startDie ) dieDelay++;
			}

			// Keep the dead animal on screen for a while.
			if ( dieDelay > 25 ) 
				startDie = true;
			else
				canvas.map.bltanim( spriteImage, posDead, posy, spriteWidth, spriteHeight, spriteWidth * 10, 0, offGC );
		}		
	}

	/**
	 * The inner box is the middle third on each axis, e.g. a sprite 22 wide at spriteLeft 100 is
	 * hit for x 108 to 114; the outer box only startles it. Once hit, later calls just return
	 * true.
	 */
	public boolean hit(int x, int y)
	{
		if (!checkHit)
		{
			// Animal Hit.
			if ( x > spriteLeft + ( spriteWidth / 3 ) && y > spriteTop+ ( spriteHeight / 3 )
			&&  x < spriteRight - ( spriteWidth / 3 ) && y < spriteBottom - ( spriteHeight / 3 ) )
			{
				// posDead freezes the drawn x while posx keeps advancing.
				posDead = posx;
				checkHit = true;
			}
			// Animal Close -> scare.
			else if ( x > spriteLeft && y > spriteTop&& x < spriteRight && y < spriteBottom )
			{
				if (!checkClose)
				{
					posDead = posx;
					checkClose = true;
				}
			}
		}		
		return checkHit;
	}
	
	/**
	 * Clamps i into the range low to high.
	 */
	int checkVal( int i, int low, int high)
	{
		if( i < low)
		{
			i = low;
		}
		else if( i > high)
		{
			i = high;
		}
		return i;
	}
}
