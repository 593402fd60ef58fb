/*
 * On the first startApp, keeps the MIDlet in fw, builds M's canvas with a same-sized off-screen
 * image and graphics, then shows the canvas and runs it on a thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet
{
	public static FW fw;

	public void startApp()
	{
		// Later startApp calls return here, so only one canvas and thread exist.
		if(fw != null) return;
		fw = this;
		M.T = new M();
		M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
		M.G = M.I.getGraphics();
		Display.getDisplay(this).setCurrent(M.T);
		new Thread(M.T).start();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
