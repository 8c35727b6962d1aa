/*
 * The right soft key pauses play and the left soft key resumes it.
 */
import org.junit.Test;

public class PauseTest extends GameTestBase {

	@Test
	public void rightSoftKeyPausesAndLeftResumes() throws Exception {
		toPlay();
		press(SOFT_RIGHT);
		waitState(PAUSE);
		press(SOFT_LEFT);
		waitState(RUN);
	}
}
