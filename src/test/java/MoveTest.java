/*
 * Checks walking by key. Right from the start scrolls the map to mapX 8, and left turns the hero
 * and scrolls back to mapX 0. Down and up stop at y 128 and y 80 across later frames, and walking
 * right far enough loads the first wave once mapX is past 128.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MoveTest extends GameTestBase {

	@Test
	public void walkTurnScrollAndStayInWalkableBand() throws Exception {
		toPlay();
		final frameMan man = game.man;
		// each hold ends as soon as its step is seen, before the next frame repeats it
		hold(Canvas.KEY_NUM6, () -> get("mapX") == 8);
		assertEquals(60, man.x);
		hold(Canvas.KEY_NUM4, () -> man.face == 3);
		assertEquals(100, man.x);
		hold(Canvas.KEY_NUM4, () -> get("mapX") == 0);
		assertEquals(104, man.x);

		hold(Canvas.KEY_NUM8, () -> man.y == 128);
		frames(3);
		assertEquals(128, man.y);
		hold(Canvas.KEY_NUM2, () -> man.y == 80);
		frames(3);
		assertEquals(80, man.y);

		hold(Canvas.KEY_NUM6, () -> man.face == 2);
		assertNull(game.monster);
		// monster stays null until the walk goes far enough to load a wave.
		hold(Canvas.KEY_NUM6, () -> game.monster != null);
		assertTrue(get("mapX") > 128);
	}
}
