/*
 * Runs the game in a headless emulator and drives it by calling the canvas key handlers directly.
 * Tests run in name order because each one starts from the state the previous one left. Each check
 * polls static fields of M until they reach expected values.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	static int W, H;

	@BeforeClass
	public static void start()
	{
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
		until(() -> M.t == 1);
		W = M.I.getWidth();
		H = M.I.getHeight();
	}

	static void until(BooleanSupplier c)
	{
		// Yields between checks, and fails the test once five seconds pass without the condition
		// holding.
		for(long end = System.currentTimeMillis() + 5000; !c.getAsBoolean(); Thread.yield())
			assertTrue(System.currentTimeMillis() < end);
	}

	// holds the key until v reaches end, then a while longer, and v must stay there
	static void hold(int key, IntSupplier v, int end) throws Exception
	{
		M.T.keyPressed(key);
		until(() -> v.getAsInt() == end);
		Thread.sleep(20);
		M.T.keyReleased(key);
		assertEquals(end, v.getAsInt());
	}

	@Test
	public void aStart()
	{
		until(() -> Display.getDisplay(FW.fw).getCurrent() == M.T);
		assertEquals(M.T.getWidth(), W);
		assertEquals(M.T.getHeight(), H);
		// For a 240-wide screen, x starts at 96.
		assertEquals(W / 2 - 24, M.x);
		assertEquals(H - 12, M.y);
		assertEquals(M.x + 22, M.m);
		until(() -> M.n == 0);
		M game = M.T;
		// A repeated startApp must return early and keep the same canvas.
		FW.fw.startApp();
		assertSame(game, M.T);
	}

	@Test
	public void bPaddle() throws Exception
	{
		// Key 6 and key -3 drive x to W-48 and to 0, and key -2 and key 2 drive y to H-10 and
		// H-110. For example, with H 320, y runs between 310 and 210.
		hold(Canvas.KEY_NUM6, () -> M.x, W - 48);
		hold(-3, () -> M.x, 0);
		hold(-2, () -> M.y, H - 10);
		hold(Canvas.KEY_NUM2, () -> M.y, H - 110);
	}

	@Test
	public void cBall()
	{
		until(() -> M.n == 0);
		// n climbs from 0 to y-4 and falls back to 0.
		until(() -> M.n == M.y - 4);
		until(() -> M.n == 0);
	}

	// the paddle rises 2 a frame to meet the ball, so each of three heights meets it at another phase
	@Test
	public void dRisingPaddle() throws Exception
	{
		for(int h = H / 2; h < H / 2 + 3; h++)
		{
			hold(Canvas.KEY_NUM8, () -> M.y, H - 10);
			int k = h;
			// Waits until t is -1 with n at h, then holds key 2 until t returns to 1.
			until(() -> M.t == -1 && M.n == k);
			M.T.keyPressed(Canvas.KEY_NUM2);
			until(() -> M.t == 1);
			M.T.keyReleased(Canvas.KEY_NUM2);
		}
	}

	@Test
	public void eQuit()
	{
		M.T.keyPressed(Canvas.KEY_NUM0);
		// The MIDlet context disappears once key 0 has ended the MIDlet.
		until(() -> MIDletBridge.getMIDletContext(FW.fw) == null);
	}
}
