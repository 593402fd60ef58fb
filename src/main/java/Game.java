import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Game extends GameCanvas  implements Runnable
{
	public static Game T;
	public static Image I;
	public static Graphics G;
	public static Random RNG;
	public static int key;
	public static int KC;
	public static int KP;
	public static int[] IC;
	// ball position
	public static int m;
	public static int n;
	// paddle position
	public static int x;
	public static int y;
	// vertical ball step, subtracted from n each frame
	public static int t;
	
	public Game()
	{
		super(false);
		setFullScreenMode(true);
	}
	
	public void paint(Graphics g)
	{
		g.drawImage(I, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void run() {

		try {
			loop();
		} catch (Exception ex) {
		}
	}	
	
	public synchronized void keyPressed(int key)
	{
		KC = key;		
		KP = key;
	}
	
	public void keyReleased(int key)
	{		
		KP = 0;
	}	
	
	public static void loop() 
	throws Exception {

		RNG = new Random();
		IC = new int[25];
		KC = 0;
		KP = 0;
		x = 0;
		y = 0;
		m = 0;
		n = 0;
		t = 0;
		key = 0;

		x = I.getWidth() / 2 - 24;
		y = I.getHeight() - 12;

		// For a 240-wide image, x=96 and m=118, centring the 4-px ball on the 48-px paddle.
		m = x + 22;
		n = y - 3;
		t = 1;		
		
		while(true) 
		{
			// KC is cleared after reading, so each press is handled once; KP stays set while held.
			synchronized(T)
			{
				int code = KC;
				KC = 0;
				if(code == Canvas.KEY_NUM0) break;
			}
			G.setColor(255, 255, 255);
			G.fillRect(0, 0, I.getWidth(), I.getHeight()); // Clear the buffer

			G.setColor(0, 0, 0);
			G.fillRect(x, y, 48, 8);
						
			key = KP;					
			if(key == Canvas.KEY_NUM6 || key == -4) x+=2;
			if(key == Canvas.KEY_NUM4 || key == -3) x-=2;
			if(key == Canvas.KEY_NUM8 || key == -2) y+=2;
			if(key == Canvas.KEY_NUM2 || key == -1) y-=2;
			
			if(x < 0) x = 0;
			if(x > I.getWidth() - 48) x = I.getWidth() - 48;
			
			if(y > I.getHeight() - 10) y = I.getHeight() - 10;
			if(y < I.getHeight() - 110) y = I.getHeight() - 110;
		
			G.setColor(255, 0, 0);
			G.fillRect(m, n, 4, 4);
			
			n-=t;
			
			// The step is always plus or minus 1, so n hits every value and exact equality catches
			// the top edge; the paddle can rise 2 a frame past the ball's bottom, so >= catches its top (ball is 4 high).
			if(n == 0) t = -1;
			if(n >= y - 4) t = 1;

			T.repaint();
			T.serviceRepaints();			
		}

		FW.fw.destroyApp(true);		
	}
}
