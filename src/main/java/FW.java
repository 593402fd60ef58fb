/*
 * Starts the game once by building the canvas and an off-screen image of its size with its
 * graphics, then shows the canvas and runs its loop on a new thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet
{
	public static FW fw;

	public void startApp()
	{
		// A repeated startApp call returns here, so no second canvas or loop thread is made.
		if(fw != null) return;
		fw = this;
		Game.T = new Game();
		Game.I = Image.createImage(Game.T.getWidth(), Game.T.getHeight());
		Game.G = Game.I.getGraphics();
		Display.getDisplay(this).setCurrent(Game.T);
		new Thread(Game.T).start();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
