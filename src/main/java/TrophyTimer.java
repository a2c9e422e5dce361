/*
 * Timer task run on each tick: it forwards Glob.btn codes 0 to 3 to canvas.map.move, ignores other
 * values, then requests a repaint.
 */
import java.util.TimerTask;

public class TrophyTimer extends TimerTask
{
	private final TrophyCanvas canvas;

	public TrophyTimer( TrophyCanvas canvas)
	{
		this.canvas = canvas;
	}

	public final void run()
	{
		switch ( Glob.btn)
		{
			case 0:
				canvas.map.move(0);
				break;

			case 1:
				canvas.map.move(1);
				break;

			case 2:
				canvas.map.move(2);
				break;

			case 3:
				canvas.map.move(3);
				break;
		}
		canvas.repaint();
	}
}
