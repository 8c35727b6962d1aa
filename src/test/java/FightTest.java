/*
 * Checks the hero's two attacks. The 5-key swing hurts only the monster he faces. The 0-key big
 * attack is refused at low blood, costs blood, and damages monsters on both sides.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FightTest extends GameTestBase {

	@Test
	public void swingHitsInFrontAndBigAttackHitsAll() throws Exception {
		toPlay();
		final frameMan man = game.man;
		// 50 px away: in the hero's reach but out of their own, so they stand still
		final frameMonster front = monster(0, 50, 50), behind = monster(0, -50, 50);
		game.monster = new frameMonster[] { front, behind };
		hold(Canvas.KEY_NUM5, () -> man.frame > 10);
		waitFor("the swing to end", () -> man.frame == 0);
		assertTrue(front.blood < 50);
		assertEquals(50, behind.blood);

		final frameMonster far = monster(0, -50, 50);
		game.monster = new frameMonster[] { monster(0, 50, 50), far };
		man.blood = 17;
		press(Canvas.KEY_NUM0);
		assertEquals(0, man.bigATT);
		// At 83 blood the attack starts and costs 15 (83 to 68), and it takes 20 from the monster
		// behind him (50 to 30).
		man.blood = 83;
		hold(Canvas.KEY_NUM0, () -> man.bigATT > 0);
		assertEquals(68, man.blood);
		waitFor("the big attack", () -> man.bigATT == 0);
		assertEquals(30, far.blood);
	}
}
