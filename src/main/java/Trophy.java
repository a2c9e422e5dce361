/*
 * MIDlet entry point: it creates one TrophyCanvas, shows it when started, and exitMIDlet tells the
 * platform the application is finished.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Trophy extends MIDlet
{
	private Display display = Display.getDisplay(this);
	private TrophyCanvas canvas = new TrophyCanvas(this);

	protected void startApp()
	{
		display.setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void exitMIDlet()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
