/*
 * Drives the game end to end in a headless emulator. Each test launches the MIDlet and waits for
 * its canvas, then presses keys or edits sprite fields directly. It sleeps so the running timer
 * can act before state is checked. The checks cover walking at start, scrolling limits, hits, near
 * misses and leaving through the Exit command.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

public class TrophyTest
{
	TrophyCanvas canvas;

	@Before
	public void start() throws Exception
	{
		Headless.main( new String[] { "--appclassloader", "system", "Trophy" } );
		waitFor( () -> Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).getCurrent() instanceof TrophyCanvas );
		canvas = (TrophyCanvas) Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).getCurrent();
	}

	static void waitFor( BooleanSupplier done ) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about ten seconds, then asserts, so a timeout fails the
		// test.
		for ( int i = 0; i < 200 && !done.getAsBoolean(); i++ )
			Thread.sleep( 50 );
		assertTrue( done.getAsBoolean() );
	}

	void press( int action, int ms ) throws InterruptedException
	{
		// With ms of 0 the key is released at once; keyReleased clears Glob.btn whatever key it is
		// given.
		canvas.keyPressed( canvas.getKeyCode( action ) );
		Thread.sleep( ms );
		canvas.keyReleased( canvas.getKeyCode( action ) );
	}

	// Stands every deer still off the field, then d with the crosshair dx pixels into it.
	void aim( Sprite d, int dx ) throws InterruptedException
	{
		for ( Sprite s : canvas.deer )
		{
			s.speed = 0;
			s.posx = -1000;
		}
		// Subtracting the field offset turns the screen crosshair into field coordinates, so it
		// lands dx pixels right of the deer's left edge. A negative dx puts it left of the deer,
		// and the posy line centres it vertically.
		d.posx = Glob.cx - canvas.map.x - dx;
		d.posy = Glob.cy - canvas.map.y - d.spriteHeight / 2;
		Thread.sleep( 200 );
	}

	@Test
	public void startShowsTheCrosshairAndFourDeerWalking() throws Exception
	{
		assertEquals( Glob.width / 2, Glob.cx );
		int[] before = new int[4];
		for ( int i = 0; i < 4; i++ )
		{
			assertEquals( i, canvas.deer[i].style );
			before[i] = canvas.deer[i].posx;
		}
		// Placing the doe at the far field edge is expected to make it turn back, leaving dir at
		// -1.
		canvas.deer[3].posx = canvas.map.width;
		Thread.sleep( 300 );
		for ( int i = 0; i < 3; i++ )
			assertNotEquals( before[i], canvas.deer[i].posx );
		assertEquals( -1, canvas.deer[3].dir );
	}

	@Test
	public void directionKeysScrollTheFieldWithinItsEdges() throws Exception
	{
		press( Canvas.LEFT, 200 );
		// LEFT from the start is held at 0 by the Math.min clamp in TrophyMap.move.
		assertEquals( 0, canvas.map.x );
		canvas.keyPressed( canvas.getKeyCode( Canvas.RIGHT ) );
		// With a 720-wide field on a 240-wide screen, this waits for -480.
		waitFor( () -> canvas.map.x == Glob.width - canvas.map.width );
		press( Canvas.LEFT, 200 );
		int x = canvas.map.x;
		Thread.sleep( 200 );
		assertEquals( x, canvas.map.x );
		assertTrue( x > Glob.width - canvas.map.width );
		// Keys are pressed here without release, and each press overwrites Glob.btn.
		canvas.keyPressed( canvas.getKeyCode( Canvas.DOWN ) );
		waitFor( () -> canvas.map.y == -30 );
		canvas.keyPressed( canvas.getKeyCode( Canvas.UP ) );
		waitFor( () -> canvas.map.y == 30 );
	}

	@Test
	public void fireDropsTheDeerUnderTheCrosshairThatLaterWalksInAgain() throws Exception
	{
		Sprite buck = canvas.deer[1];
		aim( buck, buck.spriteWidth / 2 );
		press( Canvas.FIRE, 0 );
		// hit runs on the test thread, so checkHit is already set when press returns.
		assertTrue( buck.checkHit );
		waitFor( () -> buck.bDead );
		waitFor( () -> !buck.checkHit );
		assertFalse( buck.startDie );
		int x = buck.posx;
		Thread.sleep( 200 );
		assertNotEquals( x, buck.posx );
	}

	@Test
	public void fireBesideADeerStartlesItAndOnEmptyGroundDoesNothing() throws Exception
	{
		Sprite doe = canvas.deer[3];
		aim( doe, -10 );
		press( Canvas.FIRE, 0 );
		for ( Sprite s : canvas.deer )
			assertFalse( s.checkHit || s.checkClose );
		aim( doe, 1 );
		press( Canvas.FIRE, 0 );
		// One pixel inside the doe's edge counts as close but not as a hit, and its zero speed is
		// expected to rise again.
		assertTrue( doe.checkClose );
		assertFalse( doe.checkHit );
		waitFor( () -> doe.speed > 0 );
	}

	@Test
	public void exitLeavesTheGameForTheLauncher() throws Exception
	{
		MIDlet trophy = MIDletBridge.getCurrentMIDlet();
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// The first command is Exit, the only one the canvas adds.
		Command exit = ( (CommandUI) display.getCurrentUI().getCommandsUI().elementAt( 0 ) ).getCommand();
		display.commandAction( exit, canvas );
		waitFor( () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher );
		assertTrue( trophy != MIDletBridge.getCurrentMIDlet() );
	}
}
