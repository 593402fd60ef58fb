/*
 * Runs the game in a headless emulator and checks it through the static fields of Game and FW. The
 * tests share one running game and run in name order: start, paddle limits, ball bounce,
 * rising-paddle bounce, then quit.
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
		// Waits until the loop has set its start values, since the image is created before the
		// loop thread begins.
		until(() -> Game.t == 1);
		W = Game.I.getWidth();
		H = Game.I.getHeight();
	}

	static void until(BooleanSupplier c)
	{
		// Polls with yields for up to five seconds, failing once the deadline passes while the
		// condition is still false.
		for(long end = System.currentTimeMillis() + 5000; !c.getAsBoolean(); Thread.yield())
			assertTrue(System.currentTimeMillis() < end);
	}

	// holds the key until v reaches end, then a while longer, and v must stay there
	static void hold(int key, IntSupplier v, int end) throws Exception
	{
		Game.T.keyPressed(key);
		until(() -> v.getAsInt() == end);
		// Lets the loop run more frames, so a clamp that failed would push the value past end.
		Thread.sleep(20);
		Game.T.keyReleased(key);
		assertEquals(end, v.getAsInt());
	}

	@Test
	public void aStart()
	{
		until(() -> Display.getDisplay(FW.fw).getCurrent() == Game.T);
		assertEquals(Game.T.getWidth(), W);
		assertEquals(Game.T.getHeight(), H);
		assertEquals(W / 2 - 24, Game.x);
		assertEquals(H - 12, Game.y);
		assertEquals(Game.x + 22, Game.m);
		until(() -> Game.n == 0);
		Game game = Game.T;
		FW.fw.startApp();
		assertSame(game, Game.T);
	}

	@Test
	public void bPaddle() throws Exception
	{
		hold(Canvas.KEY_NUM6, () -> Game.x, W - 48);
		hold(-3, () -> Game.x, 0);
		hold(-2, () -> Game.y, H - 10);
		hold(Canvas.KEY_NUM2, () -> Game.y, H - 110);
	}

	@Test
	public void cBall()
	{
		until(() -> Game.n == 0);
		until(() -> Game.n == Game.y - 4);
		until(() -> Game.n == 0);
	}

	// the paddle rises 2 a frame to meet the ball, so each of three heights meets it at another phase
	@Test
	public void dRisingPaddle() throws Exception
	{
		for(int h = H / 2; h < H / 2 + 3; h++)
		{
			hold(Canvas.KEY_NUM8, () -> Game.y, H - 10);
			int k = h;
			// With t at -1 the ball moves down, and once it reaches k the paddle rises until the
			// ball turns back up.
			until(() -> Game.t == -1 && Game.n == k);
			Game.T.keyPressed(Canvas.KEY_NUM2);
			until(() -> Game.t == 1);
			Game.T.keyReleased(Canvas.KEY_NUM2);
		}
	}

	@Test
	public void eQuit()
	{
		Game.T.keyPressed(Canvas.KEY_NUM0);
		// The quit key breaks the loop, and destroyApp calls notifyDestroyed, after which the
		// emulator holds no context for the midlet.
		until(() -> MIDletBridge.getMIDletContext(FW.fw) == null);
	}
}
