/*
 * Runs a small side-scrolling brawler on a fixed 128 by 128 canvas. A loop thread in run counts
 * frames, repaints synchronously through paint and, once a held key's delay has run out, hands it
 * to keyProcess; both paint and keyProcess branch on game_state. In the play states, paint draws
 * the layered background, the monsters and the hero, and it also advances hero and monster logic,
 * so game rules run inside drawing. Waves of monsters appear as the scroll offset mapX passes
 * thresholds, a boss or a talk ends each stage, and the strTalk script, walked through
 * lp_strTalkIcon and lp_strTalk, moves to the next stage at its "pass" markers. Images load once,
 * the first time loadRes is called, and key callbacks on the event thread only record the key for
 * the loop thread to act on.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Uses the FullCanvas soft key codes KEY_SOFT_LEFT and KEY_SOFT_RIGHT for menus and pausing;
 * Runnable supplies the game loop that game_start launches.
 */
public final class frameCanvas extends FullCanvas implements Runnable {

	/**
	 * Owning MIDlet; run calls game.exit() once its loop ends, whether by quitting or after the
	 * error screen.
	 */
	frameMIDlet game;
	/**
	 * Thread created by game_start with this canvas as its Runnable.
	 */
	private Thread gameThread;
	/**
	 * Single generator behind _getRandomNumInTwo, used for spawn positions, monster decisions and
	 * flashing colours.
	 */
	private Random random = new Random();
	/**
	 * Set by the Exit entries of both menus; run leaves its loop at the top of the next frame and
	 * then exits the MIDlet.
	 */
	private boolean quitGame = false;
	/**
	 * Screen size in pixels; all centring and clipping arithmetic uses these constants rather than
	 * the canvas's reported size.
	 */
	private final short WIDTH = 128, HEIGHT = 128;
	/**
	 * Target frame length in milliseconds: run sleeps away whatever a frame did not use, so a 30
	 * ms frame is followed by a 70 ms sleep, giving about ten frames a second.
	 */
	private final int InitTime = 100;
	private int TIME_PER_FRAME = InitTime;
	/**
	 * Set on the Graphics at the start of every paint; all text layout measures with this font's
	 * metrics.
	 */
	private static final Font
	defaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/**
	 * Fetched again in every _fangfangDrawImg call from that call's Graphics.
	 */
	private static DirectGraphics dg;// used to draw horizontally flipped images
	/**
	 * Both logos are loaded by _draw_GAME_LOAD; imgLogo is released when the player leaves the
	 * load screen.
	 */
	private Image[] imgLogo = null;
	private Image imgGameLogo = null, imgIcon, imgBack = null, imgFlash =null,imgGo = null,imgIs;
	private Image imgHero = null;
	private Image[] imgMonster = null;

	/**
	 * Selects both the paint branch and the keyProcess branch; values come from the constants
	 * below.
	 */
	public byte game_state = 0;
	/**
	 * GAME_MAN_DEAD, GAME_RUN and GAME_TALK share one drawing branch in paint, so the scene stays
	 * visible under a dialogue box.
	 */
	private final byte GAME_LOAD = 0, GAME_RUN = 1,GAME_ABOUT = 2,
	 GAME_MAIN_MENU = 4,GAME_LOADING = 5,GAME_SUB_MENU = 6, 
	 GAME_MAN_DEAD = 7, GAME_ERROR = 8, GAME_TALK = 10,
	GAME_HELP = 12, GAME_FALSE = 18, GAME_PAUSE = 19,
	GAME_BEGIN = 20;
	/**
	 * Set by hideNotify; neither paint nor keyProcess has a case for it, so nothing is drawn or
	 * handled while the canvas is hidden.
	 */
	public final byte GAME_TEL=16;
	/**
	 * State saved by hideNotify and restored by showNotify.
	 */
	public static byte telState = 0;

	/**
	 * Frames that must pass before a held key is processed again; run decrements it once per
	 * frame. Menus reset it to 3 after each key, so a held key acts on frame f, then f+3, and so
	 * on, while GAME_RUN never resets it and acts on every frame.
	 */
	private byte init_key_delay = 3, key_delay = init_key_delay;
	/**
	 * True between keyPressed and keyReleased; run only processes keys while it holds.
	 */
	private boolean keyRepeat;
	/**
	 * Last pressed key code; it is kept after release and is also polled by run's error wait loop.
	 */
	public int key;

	/**
	 * Shown on the error screen; run sets it to 1 before entering the loop.
	 */
	byte error;
	String errorString;
	String errorState;
	String errorCause;
	/**
	 * Help returns to this state on the right soft key (KEY_SOFT_RIGHT).
	 */
	private byte menu_from_who = 99, lp_help_word = 0;
	/**
	 * Highlighted menu row, kept in 0..3 by the modulo-4 arithmetic in both menu key handlers.
	 */
	private byte menu_choose = 0;

	/**
	 * left and right are the two values of a face field; Gravity is added to a vertical speed once
	 * per tick.
	 */
	private final byte boot = 4, Gravity = 4, left = 3, right = 2;
	public int gameTime = 0;// frame counter
	private byte loading = 0;
	/**
	 * Stage number; stages 3 and 4 have six waves, no opening talk and no boss.
	 */
	private byte gate = 1; // current stage
	/**
	 * Frames left to show the imgGo arrow; set to 10 when a wave is cleared or a talk ends.
	 */
	private short go = 0;
	/**
	 * True while a wave is on screen; _manGo and _manFallBack then limit scrolling to half a
	 * screen.
	 */
	private boolean isLockMap = false;
	/**
	 * Scroll made since the current lock began, reset to 0 at each spawn; while locked the map
	 * scrolls only until it reaches plus or minus WIDTH / 2.
	 */
	private int lockMap_X = 0;
	/**
	 * World scroll offset: paint translates by -mapX, so world x equals screen x plus mapX, and
	 * monsters are placed in world x.
	 */
	private int mapX = 0;
	private byte quake = 0;
	/**
	 * Offsets of the two background tile rows; _do_far keeps them WIDTH apart and wraps them
	 * around.
	 */
	private short mapX1 = 0;
	private short mapX2 = WIDTH;

	/**
	 * Between frames man.x is a screen x; paint adds mapX before monster and hero logic and
	 * removes it afterwards, so code called from paint sees a world x.
	 */
	frameMan man = new frameMan();
	// per hero frame: x in the image strip, width, horizontal draw shift
	private short imgHero_XY[][] = { 
			{ 0, 37, 0 },
			{ 37, 54, -6 },
			{ 91, 42, -20 },
			{ 133, 49, -9 },
			{ 91, 42, -20 },
			{ 459, 41, 0 },
			{ 459, 41, 0 },
			{ 459, 41, 0 },
			{ 500, 36, 0 },
			{ 91, 42, -20 },
			{ 500, 36, 0 },
			{ 0, 37, 0 },
			{ 182, 66, 0 },
			{ 248, 51, 0 },
			{ 299, 71, 1 },
			{ 370, 89, 0 },
	};

	int stop[] = { 64, 64, 64, 64, 64, 64, 64 };
	/**
	 * Current wave, or null between waves, which makes paint spawn the next one. The who field
	 * selects behaviour: 0 to 3 are monster types with 3 the boss, 6 and 7 are food, and 99 marks
	 * an emptied slot.
	 */
	frameMonster monster[] = null;

	/**
	 * Walking speed in pixels per tick, indexed by who.
	 */
	private byte monsterSP[] = { 2, 2, 6, 6, 4, 4 };
	
	/**
	 * Per who, then per frame: x in that monster's strip, width, and draw shift. Only the entries
	 * for who 0 and 3 are filled; the middle two are empty.
	 */
	private short imgMonster_XY[][][] = { {
			{ 177, 30, 0 },
			{ 139, 38, 0 },
			{ 177, 30, 0 },
			{ 207, 33, 9 },
			{ 73, 34, 0 },
			{ 73, 34, 0 },
			{ 107, 32, 0 },
			{ 40, 33, 0 },
			{ 40, 33, 0 },
			{ 0, 40, 0 },
	}, {
	}, {
    }, {
    	        { 65, 20, 0 },
				{ 0, 22, 0 },
				{ 22, 20, 0 },
				{ 42, 23, 0 },
				{ 123, 49, 0 },
				{ 172, 62, 0 },
				{ 234, 66, 0 },
				{ 85, 38, 0 },
				{ 300, 43, 0 },
				{ 343, 42, 0 },
} };

	/**
	 * Per food item, indexed by who - 6: x and width in the imgMonster[4] strip, which is drawn 15
	 * pixels tall.
	 */
	private byte foodXY[][] = { { 0, 15 },
			{ 15, 19 },
	};

	// talk script: speaker key, text lines, then an "exit", "pass" or "change" marker
	private byte lp_strTalkIcon = 0, lp_strTalk = (byte) (lp_strTalkIcon + 1);
	/**
	 * Block starts used by the code: 0 and 11 open stages 1 and 2, 6, 16 and 71 are boss
	 * entrances, 33, 46 and 65 follow a boss defeat, and 39 opens stage 5. The markers are matched
	 * with ==, which works only because every entry is a literal and Java interns equal literals.
	 */
	private String strTalk[] = { "hero", "\u54e6?\u4e0d\u9519\u7684\u5730\u65b9\u4e48...",
			"\u8ba9\u6211\u6765\u6253\u7834\u8fd9\u6682\u65f6", "\u7684\u5b81\u9759\u5427!", "", "exit", "boss1",
			"\u54c8\u54c8\u54c8\u54c8.\u5144\u5f1f\u4eec.", "\u7ed9\u6211\u4e0a!", "", "exit", "hero",
			"\u8036!\u5411\u7740\u7f8e\u5973\u4eec", "\u51fa\u53d1!", "", "exit", "boss2",
			"\u6069?\u54ea\u91cc\u6765\u7684\u5c0f\u5b50!", "\u4e0d\u77e5\u6b7b\u6d3b!\u5c45\u7136\u95ef\u5230",
			"\u6211\u7684\u524d\u5385\u6765!", "", "change", "hero",
			"\u6655,\u8fd9\u672b\u5927\u4ec5\u4ec5\u662f\u4f60", "\u7684\u524d\u5385?", "", "change", "boss2",
			"\u54fc\u54fc\u54fc,\u5f53\u7136!\u4e0d\u8fc7", "\u4f60\u6050\u6015\u8fdb\u4e0d\u5230\u6211",
			"\u7684\u57ce\u5821\u91cc\u4e86! \u53d7\u6b7b\u5427!", "", "exit", "boss2",
			"\u8fd9\u6b21\u662f\u6211\u5927\u610f\u4e86...", "\u4e0b\u6b21\u53ef\u6ca1\u6709\u8fd9\u4e48",
			"\u597d\u8fd0\u4e86!\u5c0f\u5fc3\u70b9!", "", "pass", "hero", "\u54e6....",
			"\u8fd9\u5c31\u662f\u4ed6\u7684\u57ce\u5821\u4e86..", "\u770b\u8d77\u6765\u548c\u524d\u5385",
			"\u5dee\u4e0d\u591a\u554a...", "", "exit", "boss2", "\u554a\u554a.........",
			"\u6211\u5931\u8d25\u4e86\u5417......", "", "change", "", "\u6211\u4eec\u7684\u4e3b\u89d2\u6253",
			"\u8d25\u4e86\u6740\u624b\u5934\u76ee\u5947\u7259.", "\u5e76\u627e\u5230\u4e86\u88ab\u6293\u8d70\u7684",
			"\u4f17\u591a\u201c\u7f8e\u5973\u4eec\u201d!", "\u53ef\u60dc......",
			"\u5947\u7259\u7684\u5ba1\u7f8e\u89c2\u5f88\u5dee...", "......", "......", "......",
			"\u606d\u559c\u60a8\u901a\u5173", "\u8bf7\u8fd4\u56de\u4e3b\u83dc\u5355", "", "exit", "hero", "\u554a!",
			"\u7ec8\u4e8e\u6253\u8d62\u4e86.", "\u8fdb\u5165\u4e0b\u4e00\u5730\u533a.", "", "pass", "boss2",
			"\u54fc\u54fc.", "\u6ca1\u60f3\u5230\u4f60\u80fd\u6765\u5230\u8fd9\u91cc.", "", "exit" };

	
	/**
	 * Only stores the MIDlet; nothing runs until game_start.
	 */
	public frameCanvas(frameMIDlet game) {
		this.game = game;
	}

	/**
	 * Each call starts another thread running run on the same shared state.
	 */
	public final void game_start() {
		gameThread = new Thread(this);
		gameThread.start();
	}

	public final void game_stop() {
		gameThread = null;
		System.gc();
	}

	/**
	 * Suspends the game while the canvas is hidden.
	 */
	protected void hideNotify() {
		// Saves the current state so that showNotify can restore it.
		telState = game_state;
		game_state = GAME_TEL;
	} // hide game

	/**
	 * Restores the state saved by hideNotify.
	 */
	protected void showNotify() {
		// Restores only when the state is still GAME_TEL, so a state set while the canvas was
		// hidden is kept.
		if (game_state == GAME_TEL) {
			game_state = telState;
		}
	}// show game

	/**
	 * Draws the current state; in the play states it also runs the frame's game logic, since run
	 * calls this once per frame through serviceRepaints.
	 */
	protected final void paint(Graphics g) {
		g.setFont(defaultFont);
		
		switch (game_state) {
		case GAME_LOAD:
			_draw_GAME_LOAD(g);
			break;

		case GAME_FALSE:
			_draw_GAME_FALSE(g);
			break;
		case GAME_ABOUT:
			_draw_GAME_ABOUT(g);
			break;
			case GAME_BEGIN:
				_draw_GAME_BEGIN(g);
				break;
				
				case GAME_LOADING:
					_draw_GAME_LOADING(g);
					break;

		case GAME_MAIN_MENU:
			_draw_GAME_MAIN_MENU(g);
			break;
			
			case GAME_HELP:
				_draw_GAME_HELP(g);
				break;
				
				case GAME_PAUSE:
					_draw_GAME_PAUSE(g);
					break;
					
		case GAME_SUB_MENU:
			_draw_GAME_SUB_MENU(g);
			break;

		// A shared branch: it draws the background, monsters, hero and overlays, and steps hero
		// and monster logic in between.
		case GAME_MAN_DEAD:
		case GAME_RUN:
		case GAME_TALK:
			// Starts the death knockdown once health is gone, unless the hero is already airborne
			// (frame 7) or landed (frame 8); _do_man then plays the arc, and frame 8 with no
			// health leads to GAME_FALSE.
			if (man.blood < 1 && man.frame != 7 && man.frame != 8) {
				man.UDSp = -8;
				man.frame = 7;
				man.downHere = man.y;

			}
			// Each later fillRect paints over everything below its y, leaving sky bands at 0-10,
			// 11-22, 23-34, 35-46 and 47 down.
			g.setColor(0XDCDAF9);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(0X867DF9);
			g.fillRect(0,11,WIDTH,HEIGHT);
			
			g.setColor(0X2414FA);
			g.fillRect(0,23,WIDTH,HEIGHT);
			
			g.setColor(0X100786);
			g.fillRect(0,35,WIDTH,HEIGHT);
			
			g.setColor(0X080344);
			g.fillRect(0,47,WIDTH,HEIGHT);
			
			
			// Each row holds 11 tiles of 16 pixels (176 pixels) at y 59; two rows one screen apart
			// cover the width as _do_far slides them.
			for (int i = 0; i < 11; i++) {
					g.drawImage(imgBack, mapX1+16 * i, 59, Graphics.TOP
						| Graphics.LEFT);
			}
			for (int i = 0; i < 11; i++) {
					g.drawImage(imgBack, mapX2+ 16 * i, 59, Graphics.TOP
						| Graphics.LEFT);
			}
			// From here on, world coordinates draw at the right screen position, and the hero is
			// temporarily converted to world x to match the monsters.
			g.translate(-mapX, 0);
			man.x   += mapX;
			// Sorting by y first lets _drawMonster draw lower monsters on top and slot the hero in
			// at his depth.
			_order();
			_drawMonster(g);
			
			// Hero logic runs after monster logic, so hits landed this frame show up in his state
			// on the next frame.
			_do_man();
			// Must undo the earlier addition using the current mapX; keyProcess and _key_Run read
			// man.x as a screen x.
			man.x  -= mapX;
			
			if (go > 0) {
				go--;
				// The graphics are still translated, so mapX + WIDTH - 64 lands at screen x 64,
				// with a jitter of (gameTime % 4) * 4, that is 0, 4, 8 or 12 pixels.
				g.setClip(mapX + WIDTH - 64 + (gameTime % 4) * 4, 32, WIDTH, WIDTH);
				g.drawImage(imgGo, mapX + WIDTH - 64 + (gameTime % 4) * 4, 32,
						Graphics.TOP | Graphics.LEFT);
			}
			
			_drawAllKill(g);
			
			// An empty wave slot asks _showMeTheMonster whether the scroll has reached the next
			// spawn threshold.
			if (monster == null)
			{
				_showMeTheMonster();
			}
			// Drawn last so the dialogue box covers the scene; _drawTalk also acts on the script's
			// markers.
			if(game_state == GAME_TALK)
			{
				_drawTalk(g);
			}
			
			break;

		case GAME_ERROR:
			g.setColor(0XFFFFFF);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(0x000000);
			g.drawString("error: " + error, 0, 20, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("game_state: " + errorState, 0, 40,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("eS: " + errorCause, 0, 60, Graphics.TOP
					| Graphics.LEFT);
		}
	}// end paint

	/**
	 * Main loop: each pass advances gameTime, paints synchronously, processes a held key and
	 * sleeps to fill TIME_PER_FRAME. Any exception switches to the error screen and waits for the
	 * 0 key before exiting.
	 */
	public final void run() {
		
		error = 1;
		try {
			while (!quitGame) {
				long startTime = System.currentTimeMillis();
				
				gameTime++;
				// The modulo keeps the counter bounded; _manUpDown also resets it to 0 on a
				// landing.
				gameTime %= 1999999;
				
				// Every state takes the same default path; state-specific work lives in paint and
				// keyProcess.
				switch (game_state) {
				default:

					repaint();
					// serviceRepaints blocks until paint has finished, so all of this frame's
					// logic is done before keyProcess runs.
					serviceRepaints();

					// Only a key that is still held and whose delay has run out is processed.
					if(keyRepeat&&key_delay==0)
						keyProcess();
					if (key_delay > 0)
						key_delay--;

					System.gc();
					long spentTime = System.currentTimeMillis() - startTime;
					if (spentTime < TIME_PER_FRAME)
						Thread.sleep(TIME_PER_FRAME - spentTime);

				}// end game_state switch
			}// end while
		} catch (Exception e) {
			System.out.println("1. " + "game error: " + game_state + " "
					+ e.toString());
			System.out.println("2. " + "error: " + game_state + " " + error);
			errorState = "" + game_state;
			errorCause = "" + e;
			game_state = GAME_ERROR;
			repaint();
			serviceRepaints();
			// key is written by keyPressed on the event thread; this loop polls it every
			// TIME_PER_FRAME until 0 is pressed.
			while (key != KEY_NUM0) {
				try {
					Thread.sleep(TIME_PER_FRAME);
				} catch (InterruptedException ie) {
				}
			}
		}
		
		game.exit();
	}// end run()

	/**
	 * Only records the key; run does the actual handling on its own thread.
	 */
	protected final void keyPressed(int keyCode) {
		keyRepeat = true;
		key = keyCode;
	}

	/**
	 * Returns the hero to the standing frame unless he is in frames 5 to 9 (recoil, knockdown,
	 * getting up) or 11 to 15 (attacks), which must play to the end.
	 */
	protected final void keyReleased(int keyCode) {
		keyRepeat = false;
		if ((man.frame > 4 && man.frame < 10)
				|| (man.frame > 10 && man.frame < 16))
		{					
		}else{
			man.frame = 0;
		}
	}

	/**
	 * Handles one key for the current state. Menu-style states reset key_delay so a held key
	 * repeats slowly, while GAME_RUN repeats every frame.
	 */
	private final void keyProcess() {
		switch (game_state) {

		case GAME_LOAD:
			// Keys are ignored until both logo phases, 20 frames each, have passed.
			if (gameTime > 40) {
				imgLogo = null;
				System.gc();
				key_delay = init_key_delay;
				menu_choose = 0;
				game_state = GAME_MAIN_MENU;
			}
			break;

		case GAME_RUN:
			
			// There is no control while the hero is in recoil or knockdown frames (5 to 9) or has
			// no health.
			if(((man.frame > 4 && man.frame < 10)||man.blood<=0) )
			{
			}else{
				_key_Run();
			}
			break;

		case GAME_MAIN_MENU:
			key_delay = init_key_delay;
			_key_Main_Menu();
			break;

		case GAME_SUB_MENU:
			key_delay = init_key_delay;
			_key_Sub_Menu();
			break;

		case GAME_MAN_DEAD:
			if(key == KEY_SOFT_LEFT)
			{
				_initMan();
				key_delay = init_key_delay;
				game_state = GAME_MAIN_MENU;
			}
			break;
			
			case GAME_HELP:
				key_delay = init_key_delay;
				_key_Game_Help();
				break;
				
				case GAME_ABOUT:
					if(key == KEY_SOFT_RIGHT)
					{
						key_delay = init_key_delay;
						game_state = GAME_MAIN_MENU;
					}
					break;
					
					case GAME_PAUSE:
						if(key == KEY_SOFT_LEFT)
						{
							game_state = GAME_RUN;
							key_delay = init_key_delay;
						}
						break;
						
						case GAME_FALSE:
							if(key == KEY_SOFT_LEFT)
							{
								key_delay = init_key_delay;
								game_state = GAME_MAIN_MENU;
							}
							break;
							
							case GAME_BEGIN:
								if(key == KEY_SOFT_LEFT)
								{
									key_delay = init_key_delay;
									// Stages 3 and 4 have no opening talk and go straight to play.
									if(gate == 3||gate == 4)
									{
										game_state = GAME_RUN;
									}else
									{
										// Talk uses a 6-frame delay so that one press does not
										// skip several pages.
										key_delay = (byte) (init_key_delay+3);
										game_state = GAME_TALK;
									}
								}
								break;
								
								case GAME_TALK:
									if(key == KEY_SOFT_LEFT||key ==KEY_NUM5)
									{

									// Moves the text pointer forward up to two entries, stopping
									// early when the next two entries hold a marker. With
									// lp_strTalk at 3 in the stage 1 block, entries 4 and 5 (""
									// and "exit") stop it at 4, and the next _drawTalk meets
									// "exit" and resumes play.
									for(byte i = 0;i<2;i++)	
									{
										lp_strTalk++;
										if(strTalk[lp_strTalk+0] == "exit"||strTalk[lp_strTalk+1] == "exit"||strTalk[lp_strTalk+0] == "pass"||strTalk[lp_strTalk+1] == "pass"||strTalk[lp_strTalk+0] == "change"||strTalk[lp_strTalk+1] == "change"){
											break;
										} 
									}
									key_delay = (byte) (init_key_delay+3);
									}
									break;
		}

	}

	/**
	 * Loads the logo images once, guarded by imgIs, then shows logo1 for gameTime below 20, logo2
	 * on white up to 39, and afterwards the game logo with a flashing prompt.
	 */
	private void _draw_GAME_LOAD(Graphics g) {
		if (imgIs == null) {
			try {
				imgLogo = new Image[2];
				imgLogo[0] = Image.createImage("/logo1.png");
				imgLogo[1] = Image.createImage("/logo2.png");

				imgGameLogo = Image.createImage("/logo_game.png");
				imgIs = Image.createImage("/is.png");
				imgIcon = Image.createImage("/icon.png");
			} catch (Exception e) {
				System.out.println("create logo Img error" + e);
			}
		}
		if (gameTime < 20) {
			g.drawImage(imgLogo[0], (WIDTH - imgLogo[0].getWidth()) / 2,
					(HEIGHT - imgLogo[0].getHeight()) / 2, Graphics.TOP
							| Graphics.LEFT);
		}  else  if (gameTime < 40) {
			g.setColor(0XFFFFFF);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.drawImage(imgLogo[1], (WIDTH - imgLogo[1].getWidth()) / 2,
					(HEIGHT - imgLogo[1].getHeight()) / 2, Graphics.TOP
							| Graphics.LEFT);
		} else {
			g.drawImage(imgGameLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0X00FF00);
			draw_CJC_Word(g, "\u4efb\u610f\u952e\u8fdb\u5165", (WIDTH - defaultFont
					.stringWidth("\u4efb\u610f\u952e\u8fdb\u5165")) / 2, HEIGHT
					- defaultFont.getHeight() - 2);

		}
	}

	/**
	 * Failure screen reached from _do_man when the hero has landed with no health; the left soft
	 * key leads back to the main menu.
	 */
	private void _draw_GAME_FALSE(Graphics g) {

		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0XFFD200);
		g.drawString("\u6e38\u620f\u5931\u8d25", (WIDTH - defaultFont.stringWidth("\u6e38\u620f\u5931\u8d25")) /2, (HEIGHT - defaultFont.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
		
		_draw_yes_or_no(g, 0);
	}

	/**
	 * Static text screen; the right soft key returns to the main menu.
	 */
	private void _draw_GAME_ABOUT(Graphics g) {

		String str1[] = { "\u5173\u4e8e\u6e38\u620f", "\u793a\u4f8b\u53d1\u884c\u5546\u4e2d\u56fd\u5730\u533a",
				"\u72ec\u5bb6\u53d1\u884c", "www.publisher.example",
				"\u5ba2\u670d\u7535\u8bdd\u53ca\u90ae\u7bb1:", "55501234", "support@publisher.example",
				"\u5185\u5bb9\u63d0\u4f9b:\u793a\u4f8b\u5de5\u4f5c\u5ba4",
				};

		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0XFFD200);
		_draw_str(g, str1);

		_draw_yes_or_no(g, 1);

	}

	/**
	 * Centres each line across the screen and the whole block down it, with a line pitch of font
	 * height + 2; 8 lines with a 12-pixel font take 112 pixels, starting at y 8.
	 */
	private void _draw_str(Graphics g, String str[]) {
		int strH = defaultFont.getHeight();
		for (int i = 0; i < str.length; i++) {
			g.drawString(str[i], (WIDTH - defaultFont.stringWidth(str[i])) / 2,
					(HEIGHT - (strH + 2) * str.length) / 2 + (strH + 2) * i,
					Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * Every line shares the left edge that centres str[1]; TOTAL_LINE matches the array's 7 lines.
	 */
	private void _draw_GAME_BEGIN(Graphics g) {

		String str[] = {
				"\u6740\u624b\u5934\u76ee\u5947\u7259\u7f51\u7f57\u4e86",
				"\u4e16\u754c\u5404\u5730\u7684\u7f8e\u5973.\u4f9b\u517b",
				"\u5728\u4ed6\u7684\u57ce\u5821\u91cc,\u800c\u8fd9\u5f15",
				"\u6765\u4e86\u730e\u8273\u738b\u5b50\u7c73\u65af,\u6211",
				"\u4eec\u7684\u4e3b\u89d2.\u4ed6\u8981\u5982\u4f55\u6551",
				"\u51fa\u4f17\u591a\u7f8e\u5973?\u5e76\u5f97\u5230\u5979",
				"\u4eec\u7684\u82b3\u5fc3\u5462\u2026\u2026",
		};
		int strH = defaultFont.getHeight();
		int LINE_GAP = 4, TOTAL_LINE = 7;
		int x = (WIDTH - defaultFont.stringWidth(str[1])) / 2;
		int y = (HEIGHT - (strH + LINE_GAP) * TOTAL_LINE) / 2;
		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0XFFD200);
		for (int i = 0; i < str.length; i++)
			g.drawString(str[i], x, y + (strH + LINE_GAP) * i, Graphics.LEFT
					| Graphics.TOP);

		_draw_yes_or_no(g, 0);

	}
	/**
	 * Shows a 7-line window starting at lp_help_word, which runs 0 to 15, so the last window ends
	 * at index 21, the array's final entry. All lines share the left edge that centres str[6].
	 */
	private void _draw_GAME_HELP(Graphics g) {

		String str[] = { 
				"\u6545\u4e8b\u80cc\u666f:",
				"\u6740\u624b\u5934\u76ee\u5947\u7259\u7f51\u7f57\u4e86",
				"\u4e16\u754c\u5404\u5730\u7684\u7f8e\u5973.\u4f9b\u517b",
				"\u5728\u4ed6\u7684\u57ce\u5821\u91cc,\u800c\u8fd9\u5f15",
				"\u6765\u4e86\u730e\u8273\u738b\u5b50\u7c73\u65af,\u6211",
				"\u4eec\u7684\u4e3b\u89d2.\u4ed6\u8981\u5982\u4f55\u6551",
				"\u51fa\u4f17\u591a\u7f8e\u5973?\u5e76\u5f97\u5230\u5979",
				"\u4eec\u7684\u82b3\u5fc3\u5462\u2026\u2026",
				"\u4f7f\u7528\u8bf4\u660e:",
				"2\u952e(\u6216\u4e0a\u952e):\u5411\u4e0a",
				"8\u952e(\u6216\u4e0b\u952e):\u5411\u4e0b",
				"4\u952e(\u6216\u5de6\u952e):\u5411\u5de6",
				"6\u952e(\u6216\u53f3\u952e):\u5411\u53f3",
				"5\u952e(\u6216\u65b9\u5411\u952e\u4e2d\u95f4\u952e):",
				"\u666e\u901a\u653b\u51fb",
				"0\u952e:\u5927\u62db",
				"\u5de6\u8f6f\u952e:\u83dc\u5355\u9009\u62e9/\u786e\u8ba4",
				"\u53f3\u8f6f\u952e:\u6682\u505c/\u8fd4\u56de",
				"\u5ba2\u670d\u7535\u8bdd:",
				"55501234",
				"\u5ba2\u670demail:",
				"support@publisher.example",
		};
		int strH = defaultFont.getHeight();
		int LINE_GAP = 4, TOTAL_LINE = 7;
		int x = (WIDTH - defaultFont.stringWidth(str[6])) / 2;
		int y = (HEIGHT - (strH + LINE_GAP) * TOTAL_LINE) / 2;
		int i;
		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0XFFD200);
		for (i = 0; i < TOTAL_LINE; i++)
			g.drawString(str[lp_help_word+i], x, y + (strH + LINE_GAP) * i, Graphics.LEFT
					| Graphics.TOP);

		_draw_yes_or_no(g, 1);

	}
	/**
	 * Draws the dialogue box in screen coordinates by undoing the world translation for the
	 * duration, and acts on any marker among the two entries at lp_strTalk, so script transitions
	 * happen during paint.
	 */
	private void _drawTalk(Graphics g){

		g.translate(mapX, 0);
		g.setClip(0, 0, WIDTH, HEIGHT);
		int x = 0;
		int y = 0;
		int H = 75;
		g.setColor(0XAD943E);
		g.fillRect(x, y, WIDTH, H+5+5);
		g.setColor(0X655801);
		g.fillRect(x+3, y+3, WIDTH-6, H+4);
		g.setColor(0X6F6F6F);
		g.fillRect(x+3+2, y+3+2, WIDTH-6-4, H);

		g.setColor(0X00FF00);
		for(byte i =0; i < 2 ; i++)
		{
			// "exit" ends the talk and resumes play with the go arrow, except for the stage 5
			// ending script.
			if (strTalk[lp_strTalk+i] == "exit") {
				// The gate-5 defeat script (speaker index 46 to 64) ends the game. It returns to
				// the main menu with gate reset to 1.
				if(gate ==5&&lp_strTalkIcon < 65&&lp_strTalkIcon > 46)
				{
					gate = 1;
					game_state =GAME_MAIN_MENU;
				}else{
					go = 10;
				game_state = GAME_RUN;
				}
				break;
			}
			// "pass" moves to the next stage: loadRes is a no-op once images exist, _initGame
			// resets the wave, talk start and hero, and only stages 3 and 4 skip their opening
			// talk.
			if (strTalk[lp_strTalk+i] == "pass") {
				gate++;
				loadRes();
				key_delay = init_key_delay;
				_initGame();
				if(gate != 3 && gate != 4)
				{
				key_delay = (byte) (init_key_delay+3);
				game_state = GAME_TALK;
				}else
				{
					game_state = GAME_RUN;
				}
				break;
			}
			// The entry after "change" becomes the speaker key and text starts after it;
			// continuing with i = 1 draws only the second line this frame, and the full page
			// appears on the next repaint.
			if (strTalk[lp_strTalk+i] == "change") {
				lp_strTalkIcon = (byte)(lp_strTalk+i+1);
				lp_strTalk = (byte)(lp_strTalkIcon+1);
				continue;
			}
			
			// An empty speaker key matches none of the three and draws no name.
			if(strTalk[lp_strTalkIcon] == "hero")
			{
				g.drawString("\u7c73\u65af", 24+x, 16+y,Graphics.LEFT|Graphics.TOP);
			}else if(strTalk[lp_strTalkIcon] == "boss1")
			{
				g.drawString("\u5c0f\u5934\u76ee", 24+x, 16+y,Graphics.LEFT|Graphics.TOP);
			}else if(strTalk[lp_strTalkIcon] == "boss2")
			{
				g.drawString("\u5947\u7259", 24+x, 16+y,Graphics.LEFT|Graphics.TOP);
			}
			
			
			g.drawString(strTalk[lp_strTalk+i], 24+x, 35+(i)*(defaultFont.getHeight()+1)+y,Graphics.LEFT|Graphics.TOP);
		}
		_draw_yes_or_no(g, 0);

		g.translate(-mapX, 0);
		
	}
	/**
	 * Draws the corner icon(s) as squares with imgIs's height: type 0 the bottom-left, 1 the
	 * bottom-right, 2 both. For the right corner the image is drawn one square further left, so
	 * the clip reveals its second square. The clip is reset to the full screen afterwards.
	 */
	private void _draw_yes_or_no(Graphics g, int type) {
		
		int W = imgIs.getHeight();
		
		if(type == 0||type==2){
			g.setClip(0, HEIGHT - W, W, W);
			g.drawImage(imgIs, 0, HEIGHT - W, Graphics.LEFT | Graphics.TOP);
		}
		if(type == 1||type==2){
			g.setClip(WIDTH - W, HEIGHT - W, W,W);
			g.drawImage(imgIs, WIDTH - W-W, HEIGHT - W, Graphics.LEFT
					| Graphics.TOP);
		}
		g.setClip(0,0,WIDTH,HEIGHT);

	}

	private void _draw_GAME_MAIN_MENU1(Graphics g) {
	}
	/**
	 * Rows are spaced by font height + 8 and centred as a block; the selected row is drawn white
	 * with imgIcon 32 pixels left of the text, bobbing one pixel with gameTime's parity.
	 */
	private void _draw_GAME_MAIN_MENU(Graphics g) {
		g.setClip(0,0,WIDTH,HEIGHT);
		int H = defaultFont.getHeight();

		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);

		String str[] = { "\u65b0 \u7684 \u6311 \u6218", "\u6e38 \u620f \u5e2e \u52a9", "\u5173 \u4e8e", "\u9000 \u51fa" };
		for (int i = 0; i < str.length; i++) {
			if (menu_choose == i) {
				g.setColor(0XFFFFFF);
				g.drawImage(imgIcon, (WIDTH
						- defaultFont.stringWidth(str[i])) / 2 - 32, (HEIGHT - (H + 8)
						* str.length)
						/ 2
						+ (H + 8) * i + gameTime % 2 - 4,
						Graphics.LEFT | Graphics.TOP);
			} else
				g.setColor(0XFFD200);
			g.drawString(str[i], (WIDTH - defaultFont.stringWidth(str[i])) / 2,
					(HEIGHT - (H + 8) * str.length) / 2 + (H + 8)
							* i, Graphics.LEFT | Graphics.TOP);
		}
		
		_draw_yes_or_no(g, 0);
	}
	
	private void _draw_GAME_PAUSE(Graphics g) {

		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(0XFFD200);
		g.drawString("\u6e38\u620f\u6682\u505c", (WIDTH - defaultFont.stringWidth("\u6e38\u620f\u6682\u505c")) /2, 50, Graphics.LEFT | Graphics.TOP);
		g.drawString("\u6309\u5de6\u952e\u8fd4\u56de\u6e38\u620f", (WIDTH - defaultFont.stringWidth("\u6309\u5de6\u952e\u8fd4\u56de\u6e38\u620f")) /2, 80, Graphics.LEFT | Graphics.TOP);
		_draw_yes_or_no(g, 0);
	}

	/**
	 * Same layout as the main menu, but entry 0 resumes the current stage instead of starting a
	 * new one.
	 */
	private void _draw_GAME_SUB_MENU(Graphics g) {
		int H = defaultFont.getHeight();

		String str[] = { "\u91cd\u8fd4\u6218\u573a", "\u56de\u4e3b\u83dc\u5355", "\u5e2e\u52a9", "\u79bb\u5f00\u6e38\u620f" };

		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		for (int i = 0; i < str.length; i++) {
			if (menu_choose == i) {
				g.setColor(0XFFFFFF);
				g.drawImage(imgIcon, (WIDTH
						- defaultFont.stringWidth(str[i])) / 2 - 32,
						(HEIGHT - (H + 8) * str.length) / 2
								+ (H + 8) * i + gameTime % 2 - 4,
						Graphics.LEFT | Graphics.TOP);
			} else
				g.setColor(0XFFD200);
			g.drawString(str[i], (WIDTH - defaultFont.stringWidth(str[i])) /2, (HEIGHT - (H + 8) * str.length) / 2 + (H + 8) * i, Graphics.LEFT | Graphics.TOP);
		}

		_draw_yes_or_no(g, 0);

	}

	
	/**
	 * Draws the HUD in screen coordinates, then the hero in world coordinates. The red bar's width
	 * is blood * 30 / max_blood, so half health fills 15 of its 30 pixels.
	 */
	private void _drawMan(Graphics g) {
		g.translate(mapX, 0);
		g.setClip(2,2,22,22);
		g.drawImage(imgIcon,2,2,Graphics.LEFT |  Graphics.TOP);
		g.setColor(0X00FF00);
		g.setClip(19,9,32,6);
		g.fillRect(19, 9, 32, 6);
		g.setColor(0XFF0000);
		g.fillRect(19+1, 9+1, (man.blood*30)/man.max_blood,4);
		g.translate(-mapX, 0);
		// While man.hurt counts down the hero is skipped on odd values, so he blinks.
		if (man.hurt % 2 == 0) {// blink while invulnerable
			if (man.face == right) {
				// The source region comes from imgHero_XY[frame]; its left edge sits half the
				// hero's width left of man.x, moved by the frame's shift.
				_cjcDrawImg(g, imgHero, man.x - man.w / 2
						- imgHero_XY[man.frame][2], man.y
						- imgHero.getHeight(), imgHero_XY[man.frame][0], 0,
						imgHero_XY[man.frame][1], imgHero.getHeight());

			} else {
				// The strip is flipped, so the source x is mirrored as image width minus strip x;
				// _fangfangDrawImg then shows the same frame mirrored, with its right edge at
				// man.x + w / 2.
				_fangfangDrawImg(g, imgHero, man.x + man.w / 2, man.y
						- imgHero.getHeight(), imgHero.getWidth()
						- imgHero_XY[man.frame][0], 0,
						imgHero_XY[man.frame][1], imgHero.getHeight());
			}
		}
	}

	
	/**
	 * While bigATT counts down, draws five random 14-pixel flash columns of random height 90 to
	 * 128 and holds the hero in frame 15; the damage is applied only when the count reaches 0.
	 * _do_man resets frame 15 before this runs, so setting it again here keeps the attack pose on
	 * screen for the whole count.
	 */
	private void _drawAllKill(Graphics g) {
		g.translate(mapX, 0);
		if (man.bigATT > 0) {
			for (int i = 0; i < 5; i++) {
				_cjcDrawImg(g, imgFlash, _getRandomNumInTwo(0, WIDTH),
						0, 14 * (gameTime % 2), 0, 14,
						_getRandomNumInTwo(90, HEIGHT));
			}
			man.bigATT--;

			man.frame = 15;
			quake = 3;
			if (man.bigATT == 0) {
				_heroBigKill();
				quake = 4;
				man.frame = 0;
			}
		}
		g.translate(-mapX, 0);
	}

	/**
	 * Draws and updates every slot of the sorted wave, slotting the hero in once before the first
	 * monster lower than him. m counts emptied and food slots and win counts emptied ones: when
	 * only those remain the lock lifts, and when all are emptied the wave is dropped, advancing
	 * the stage if it was the last.
	 */
	private byte _drawMonster(Graphics g)
	{
		boolean DrawedMan = false;
		byte m = 0;
		byte win = 0;
		if (monster == null) {
			isLockMap = false;
			_drawMan(g);
			return 0;
		}
		for (byte i = 0; i < monster.length; i++) {
			if (monster[i].who != 99) {
				if (monster[i].who > 5) // food item
				{
					if (monster[i].hurt % 2 == 0) {
						_cjcDrawImg(g, imgMonster[4], monster[i].x
								- foodXY[monster[i].who-6][1] / 2, monster[i].y - 20, 
								foodXY[monster[i].who-6][0], 0,
								foodXY[monster[i].who-6][1], 15);
					}
					_doFood(i);
					m++;
				} else {
					// Because the slots are sorted by y, the hero is drawn just before the first
					// monster below him and so overlaps the ones above.
					if (DrawedMan == false) {
						if (man.y < monster[i].y) {
							_drawMan(g);
							DrawedMan = true;
						}
					}
					if (monster[i].hurt % 2 == 0) {
						if (monster[i].face == right) {
							_cjcDrawImg(g, imgMonster[monster[i].who], monster[i].x
									- monster[i].w / 2
									- imgMonster_XY[monster[i].who][monster[i].frame][2], 
									monster[i].y - imgMonster[monster[i].who].getHeight(),
									imgMonster_XY[monster[i].who][monster[i].frame][0], 0,
									imgMonster_XY[monster[i].who][monster[i].frame][1],
									imgMonster[monster[i].who].getHeight());
						} else {
							_fangfangDrawImg(g, imgMonster[monster[i].who], monster[i].x
									+ monster[i].w / 2, monster[i].y
									- imgMonster[monster[i].who].getHeight(),
									 
									imgMonster[monster[i].who].getWidth()
									- imgMonster_XY[monster[i].who][monster[i].frame][0], 0,
									imgMonster_XY[monster[i].who][monster[i].frame][1],
									imgMonster[monster[i].who].getHeight());
						}
					}
					// Monsters freeze during a talk, but food keeps its countdown.
					if (game_state != GAME_TALK) {
						_doMonster_small(i);
					}
				}
			} else {
				m++;
				win++;
			}
		}
		if (m == monster.length) {
			if (isLockMap) {
				isLockMap = false;
				go = 10;
			}
		}
		// Clearing monster makes the next paint call _showMeTheMonster; howManyMonster of 0 means
		// the boss or final wave is gone.
		if (win == monster.length) {
			monster = null;
			if (man.howManyMonster == 0) {
				gate++;
				loadRes();
				key_delay = init_key_delay;

				_initGame();
				if(gate != 3 && gate != 4)
				{
				key_delay = (byte) (init_key_delay+3);
				game_state = GAME_TALK;
				}else
				{
					game_state = GAME_RUN;
				}
			}
		}
		// If no monster is below the hero, he is drawn last, on top.
		if (DrawedMan == false) {
			_drawMan(g);
		}
		return 0;
	}

	/**
	 * Food is picked up when within 50 pixels in x and 12 in y. face serves as a lifetime set to
	 * 50 on spawning: at 7 it starts the blink timer, and at 0 the item vanishes, so it blinks for
	 * its last 7 frames.
	 */
	private void _doFood(byte i) {
		monster[i].hitManRun = _hit2(man.x, man.y, monster[i].x, monster[i].y,
				50, 12);

		if (monster[i].hurt > 0) {
			monster[i].hurt--;
		}

		if (monster[i].face > 0) {
			monster[i].face--;
			if (monster[i].face == 7) {
				monster[i].hurt = 7;
			}
			if (monster[i].face == 0) {
				monster[i].who = 99;
			}
		}
		if (monster[i].hitManRun == true) {
				switch (monster[i].who) {
				case 6:
					man.blood += 8;
					break;
				case 7:
					man.blood += 16;
					break;
				}
				// Healing is capped at max_blood; with max 100 and blood 95, the 16 from who 7
				// gives 100.
				if (man.blood > man.max_blood) {
					man.blood = man.max_blood;
				}
				monster[i].who = 99;
		}
	}

	/**
	 * One tick of a monster's behaviour. L is the range where it stops walking, L_ATT where its
	 * attack lands and L_HURT where the hero's attack reaches it; all three also require a y gap
	 * under 3. The switch widens the defaults 28/32/32 for who 0 and who 3.
	 */
	private byte _doMonster_small(byte i) {

		int chance, L = 28, L_ATT = 32, L_HURT = 32;
		chance = _getRandomNumInTwo(0, 100);

		switch (monster[i].who) {
		case 0:
		{
			L = 40;
			L_ATT = 40;
			L_HURT = 60;
		}
			break;

		case 1:
			break;

		case 2:
			break;

		case 3:
		{
			L = 50;
			L_ATT = 70;
			L_HURT = 60;
		}
			break;

		case 4:
			break;
		}

		monster[i].hitManRun = _hit2(man.x, man.y, monster[i].x, monster[i].y,
				L, 3);
		monster[i].hitManAtt = _hit2(man.x, man.y, monster[i].x, monster[i].y,
				L_ATT, 3);
		monster[i].hitMonsterHurt = _hit2(man.x, man.y, monster[i].x,
				monster[i].y, L_HURT, 3);

		// A negative hurt is a death countdown set to -9 on landing. At zero the slot becomes a
		// boss talk, food (chance 0-9 gives who 6, 10-19 gives who 7, each 10 of 101 values) or is
		// removed.
		if (monster[i].hurt < 0) {
			// With hurt set to -9 on landing, the slot changes 9 ticks later; a boss death starts
			// the current stage's ending talk, and other stages leave the state unchanged.
			monster[i].hurt++;
			if (monster[i].hurt == 0) {
				monster[i].face = 50;
				if (monster[i].who == 3)
				{
					switch (gate) {
					case 1:
						lp_strTalkIcon = 65;
						lp_strTalk = (byte)(lp_strTalkIcon+1);
						key_delay = (byte) (init_key_delay+3);
						game_state = GAME_TALK;
						break;
					case 2:
						lp_strTalkIcon = 33;
						lp_strTalk = (byte)(lp_strTalkIcon+1);
						key_delay = (byte) (init_key_delay+3);
						game_state = GAME_TALK;
						break;
					case 5:
						lp_strTalkIcon = 46;
						lp_strTalk = (byte)(lp_strTalkIcon+1);
						key_delay = (byte) (init_key_delay+3);
						game_state = GAME_TALK;
						break;
					}
				} else if (chance < 10) {
					monster[i].who = 6;
				} else if (chance < 20) {
					monster[i].who = 7;
				} else {
					monster[i].who = 99;
				}

				return 0;
			}
		}

		// the hero's attack hits this monster
		if (monster[i].hitMonsterHurt == true) {
			// Flung or grounded monsters (frames 8 and 9) cannot be hit, and the hero must be
			// facing the monster.
			if (monster[i].frame != 9 && monster[i].frame != 8) {
				if ((man.face == right && monster[i].x > man.x)
						|| (man.face == left && monster[i].x < man.x)) {
					if (man.face == right) {
						monster[i].face = left;
					} else {
						monster[i].face = right;
					}
					
					// Frames above 9 are attack frames, so man.att is taken off again on every
					// tick the attack overlaps.
					if (man.frame > 9)
					{
						monster[i].blood -= man.att;
						// Regular monsters are flung on 10 of 101 chance values and the boss on
						// 40; otherwise they flinch in frame 7. Any monster without health is
						// always flung.
						if(monster[i].who < 3)
						{
							if (monster[i].blood < 1) {
								monster[i].frame = 8;
								monster[i].UDSp = -10;
								monster[i].downHere = monster[i].y;
							} else {
								if (chance < 10) {
									monster[i].frame = 8;
									monster[i].UDSp = -10;
									monster[i].downHere = monster[i].y;
								} else {
									monster[i].frame = 7;
								}
							}
							
						}else
						{
							if (monster[i].blood < 1) {
								monster[i].frame = 8;
								monster[i].UDSp = -10;
								monster[i].downHere = monster[i].y;
							} else {
								if (chance < 40) {
									monster[i].frame = 8;
									monster[i].UDSp = -10;
									monster[i].downHere = monster[i].y;
								} else {
									monster[i].frame = 7;
								}
							}
						}
					}
				}
			}
		}
		{
			// Frame-driven state machine: 0 idle, 1-3 walking, 4-6 attacking, 7 flinching, 8
			// flung, 9 grounded.
			switch (monster[i].frame) {
			case 0:
				if (monster[i].hitMonsterHurt == true ) {
					
					// In the hero's reach, the boss always attacks and others attack on 18 of 101
					// values; out of reach, 20 values start walking, 76 turn toward the hero and
					// the last 5 attack.
					if(monster[i].who == 3||chance < 18)
					{
					monster[i].frame = 4;
					}
				
				
				} else {
					if (chance < 20) {
						monster[i].frame++;
					} else {
						if (chance < 96) {
							if (monster[i].x > man.x) {
								monster[i].face = left;
							} else {
								monster[i].face = right;
							}
						} else {
							monster[i].frame = 4;
						}
					}
				}
				break;

			case 1:
			case 2:
			case 3:
				if (gameTime % 2 == 0) {
					if (monster[i].frame == 3) {
						if (chance < 14) {
							monster[i].frame = 1;
						} else {
							monster[i].frame = 0;
						}

					} else {
						monster[i].frame++;
					}
				}
				if (monster[i].hitManRun == true) {
					if (chance < 90) {
						monster[i].frame = 0;
					} else {
						monster[i].frame = 4;
					}
					break;
				}
				// Keeps the monster inside a margin of 16 to 25 pixels from either screen edge,
				// stepping back in at speed + 2.
				if (monster[i].x < mapX + 16 +( chance %10)) {
					monster[i].x += monsterSP[monster[i].who] + 2;
					break;
				}
				if (monster[i].x > mapX + WIDTH - 16-( chance %10)) {
					monster[i].x -= monsterSP[monster[i].who] + 2;
					break;
				}

				// Lines up vertically at 2 pixels a tick, backing off by half speed while within
				// 56 pixels in x.
				if ((Math.abs(monster[i].y - man.y))>1)  {
					if (monster[i].y > man.y) {
						monster[i].y -= 2;
					} else {
						monster[i].y += 2;
					}
					if ((Math.abs(monster[i].x - man.x))<56) {
						if (monster[i].x > man.x) {
							monster[i].x += monsterSP[monster[i].who]/2;
						} else
						{
							monster[i].x -= monsterSP[monster[i].who]/2;
						}
					}
					break;
				}
				// Approaches beyond 20 pixels and backs off at 20 or less, so the monster hovers
				// about 20 pixels from the hero.
				if ((Math.abs(monster[i].x - man.x))>20) {
					if (monster[i].x > man.x) {
						monster[i].x -= monsterSP[monster[i].who];
					} else
					{
						monster[i].x += monsterSP[monster[i].who];
					}
					break;
				}
				if ((Math.abs(monster[i].x - man.x))<24) {
					if (monster[i].x > man.x) {
						monster[i].x += monsterSP[monster[i].who];
					} else
					{
						monster[i].x -= monsterSP[monster[i].who];
					}
				}
				
				break;

			case 4: // attack
			case 5:
			case 6:
				// Attack frames 4 to 6 advance every other tick, then return to idle.
				if (gameTime % 2 == 0) {
					if (monster[i].frame != 6) {
						monster[i].frame++;
					} else {
						monster[i].frame = 0;
					}
				}

				// No damage lands while the hero is in frame 5 or 7; _manHurt also ignores hits
				// during recoil and invulnerability.
				if (monster[i].hitManAtt == true && man.frame != 5 && man.frame != 7) {
					int ATTack = 2;
					switch(monster[i].who)
					{
						case 0:
							ATTack = 2;
							break;
							
						case 1:
							ATTack = 3;
							break;
							
						case 2:
							ATTack = 4;
							break;
							
						case 3:
							ATTack = 5;
							break;
					}
					// Types 2 and 3 knock the hero down, while types 0 and 1 only make him recoil.
					if (monster[i].who > 1) {
						_manHurt(ATTack, true);// knocks the hero down
					} else {
						_manHurt(ATTack, false);
					}
					// A hit from behind turns the hero to face the monster, with the same 40-pixel
					// shift that _key_Run uses when turning.
					if(man.face == right && man.x > monster[i].x)
					{
						man.face = left;
						man.x += 40;
					}else
					if(man.face == left && man.x < monster[i].x)
					{
						man.face = right;
						man.x -= 40;
					}
					
				}

				break;

			case 7:
				if (gameTime % 4 == 0) {
					monster[i].frame = 0;
				}
				break;

			case 8:
				// Three knockback steps per airborne tick: who 0 travels 6 pixels a tick.
				_monsterFallBack(i);
				_monsterFallBack(i);
				_monsterFallBack(i);
				_monsterUpDown(i);
				break;

			case 9:
				// A living monster gets up on the next tick with gameTime divisible by 3; a dead
				// one stays down while its hurt countdown runs.
				if (monster[i].blood > 0 && gameTime % 3 == 0) {
					monster[i].frame = 0;
				}

				break;

			}
		}
		return 0;
	}

	/**
	 * Slides both background rows one pixel per LRSp step: D 0 to the right, D 1 to the left.
	 * Every wrap moves a row by 2 * WIDTH (129 becomes -127), so the rows stay exactly one screen
	 * apart.
	 */
	private void _do_far(int D) {
		for (int step = 0; step < man.LRSp; step++) {
			if (D == 0) {
				mapX1++;
				mapX2++;
				if (mapX1 > WIDTH) {
					mapX1 = 0 - WIDTH + 1;
				}
				if (mapX2 > WIDTH) {
					mapX2 = 0 - WIDTH + 1;
				}
			} else if (D == 1) {
				mapX1--;
				mapX2--;
				if (mapX1 < 0 - WIDTH) {
					mapX1 = WIDTH - 1;
				}
				if (mapX2 < 0 - WIDTH) {
					mapX2 = WIDTH - 1;
				}
			}
		}
	}

	/**
	 * Only y is compared, against the walkable top man.mapCanGoMin.
	 */
	private byte _inMap_canGo_up(int x, int y, int w, int h) {
		if (y > man.mapCanGoMin) {
			return 1;
		}
		return 0;
	}

	private boolean _inMap_canGo_down(int x, int y, int w, int h) {
		if (y < man.mapCanGoMax) {
			return true;
		}
		return false;
	}

	/**
	 * Moves one pixel at a time so that landing exactly at downHere + 4 is caught; the loop bound
	 * is read again each step, so setting UDSp to 0 ends it. Starting at -10, the monster rises 18
	 * pixels and lands on the seventh tick.
	 */
	private void _monsterUpDown(int i) {
		for (int p = 0; p < Math.abs(monster[i].UDSp); p++) {
			if (monster[i].UDSp > 0) {
				monster[i].y++;
			} else {
				monster[i].y--;
			}
			if (monster[i].y == monster[i].downHere + 4) {
				monster[i].UDSp = 0;
				if (monster[i].blood < 1) {
					monster[i].hurt = -9;
					monster[i].frame = 9;
					break;
				}
			
				monster[i].frame = 9;
			}
		}
		monster[i].UDSp += Gravity;
	}

	/**
	 * Pushes the monster away from the side it faces, by 2, 4, 5 or 4 pixels for who 0 to 3 and 3
	 * otherwise.
	 */
	private void _monsterFallBack(int i) {
		int C = 3;
		switch (monster[i].who) {
		case 0:
			C = 2;
			break;

		case 1:
			C = 4 ;
			break;

		case 2:
			C = 5 ;
			break;

		case 3:
			C = 4 ;
			break;

		case 4:
			break;
		}
		if (monster[i].face == left) {
			monster[i].x += C;
		} else {
			monster[i].x -= C;
		}
	}

	/**
	 * As _monsterUpDown, but lands at downHere + 8, moves 7 to 8 and zeroes gameTime so that frame
	 * 8's timers count from the landing. From -8 it peaks 12 pixels up and lands on the seventh
	 * tick.
	 */
	private void _manUpDown() {
		for (int p = 0; p < Math.abs(man.UDSp); p++) {
			if (man.UDSp > 0) {
				man.y++;
			} else {
				man.y--;
			}
			if (man.y == man.downHere + 8) {
				man.UDSp = 0;

				man.frame++;
				gameTime = 0;

				break;
			}
		}
		man.UDSp += Gravity;
	}

	/**
	 * Called from _key_Run with a screen x. Without a lock the map scrolls by LRSp and the hero is
	 * pulled back by half of it. Under a lock the map scrolls until lockMap_X reaches half a
	 * screen (or the hero stands near the edge he walks from); after that the hero walks on
	 * screen, between x 32 and 96.
	 */
	private void _manGo() {
		int M = man.LRSp;
	
		if (man.face == right) {
			if (!isLockMap) {
				if(man.x > M)
				{			
				man.x += -M/2;
				lockMap_X += M;
				mapX += M;
				_do_far(1);
				}else{
					lockMap_X += M;
					mapX += M;
					_do_far(1);
				}
			} else if ((isLockMap == true && (!isLockMap || lockMap_X >= WIDTH / 2))
					|| man.x <= 41) {

				if ((!isLockMap && man.x < 42)
						|| (isLockMap && man.x < 96)) {
					man.x += M;
				}
			} else {
				lockMap_X += M;
				mapX += M;
				_do_far(1);
			}
		} else {
			if (!isLockMap) {
				if(man.x < WIDTH -M )
				{
				man.x += M/2;
				lockMap_X -= M;
				mapX -= M;
				_do_far(0);
				}else
				{
					lockMap_X -= M;
					mapX -= M;
					_do_far(0);
				}
			} else if ( (isLockMap == true && (!isLockMap || lockMap_X <= -WIDTH / 2))
					|| man.x >= 96) {
				if ((!isLockMap && man.x > 95)
						|| (isLockMap && man.x > 32)) {
					man.x -= M;
				}
			} else {
				lockMap_X -= M;
				mapX -= M;
				_do_far(0);
			}
		}
	}

	/**
	 * Called from _do_man inside paint, where man.x is a world x, so man.x - mapX is the screen x.
	 * The hero is pushed backwards and the map scrolls only while he is past the screen centre and
	 * the lock allows.
	 */
	private void _manFallBack() {
		int M = man.LRSp;
	
		if (man.face == left) {
			if ((isLockMap == true && (!isLockMap || lockMap_X >= WIDTH / 2))
					|| man.x - mapX <= WIDTH / 2) {

				if (!isLockMap
						|| (isLockMap && man.x  - mapX < 96)) {
					man.x += M;
				}
			} else {
				lockMap_X += M;
				mapX += M;
				_do_far(1);
			}
		} else {
			if ((isLockMap == true && (!isLockMap || lockMap_X <= -WIDTH / 2))
					|| man.x - mapX >= WIDTH / 2) {
				if (!isLockMap
						|| (isLockMap && man.x - mapX > 32)) {
					man.x -= M;
				}
			} else {
				lockMap_X -= M;
				mapX -= M;
				_do_far(0);
			}
		}
	
	}

	/**
	 * Ignored during invulnerability, after death and in frames 5 to 9. A light hit the hero
	 * survives makes him recoil (frame 5); a knockdown hit or a lethal one launches the arc, so
	 * blood 3 hit for 5 falls to -2 and is knocked down.
	 */
	private int _manHurt(int hurt,boolean knockDown) {
		if (man.hurt == 0 && man.blood >= 1) {
			if (man.frame > 4 && man.frame < 10) {
				return 0;
			}
			man.blood -= hurt;

			if (knockDown == false && man.blood >= 1) {
				man.frame = 5;
			} else {
				man.UDSp = -8;
				man.frame = 7;
				man.downHere = man.y;
			}
		}
		return 0;
	}

	/**
	 * Counts down invulnerability and steps the hero's animation: 5 pushes him back once and moves
	 * to 6, which returns to idle; 7 is the airborne arc; 8 gets up or fails the game; 9 stands
	 * him up; 11 to 14 advance the attack and 15 ends it.
	 */
	private byte _do_man() {
		if(man.hurt > 0)
		{
			man.hurt--;
		}

		switch (man.frame) {

		case 5:
			_manFallBack();
			man.frame++;
			break;

		case 6:
			if (gameTime % 2 == 0) {
				man.frame = 0;
			}
			
			break;
		
		case 7:
			_manFallBack();
			_manUpDown();
			break;

		case 8:
		{
			if (man.blood > 0) {
				if (gameTime % 3 == 0) {

					man.frame++;
					man.y = man.downHere;
				}
			} else {
				if (gameTime % 10 == 0) {
	
					game_state = GAME_FALSE;
				}
			}
		}
			break;

		case 9:
			if (gameTime % 2 == 0) {
				man.frame = 0;
				 // 13 frames of invulnerability, blinking through _drawMan, before the hero can be
				 // hurt again.
				 man.hurt = 13;
				man.y = man.downHere;

			}

			break;
		
		case 11:
		case 12:
		case 13:
		case 14:
			man.frame++;
			
			break;
		case 15:
			man.frame = 0;
			break;
		}
		
		return 0;
	}

	/**
	 * Takes 20 health from every slot and flings types 0 to 3; food and emptied slots only lose
	 * the health value.
	 */
	private void _heroBigKill() {
		if (monster == null) {
			return;
		}
		for (byte i = 0; i < monster.length; i++) {
			monster[i].blood -= 20;
			switch (monster[i].who) {
			case 0:
			case 1:
			case 2:
			case 3:
				monster[i].frame = 8;
				monster[i].UDSp = -10;
				monster[i].downHere = monster[i].y;
				break;
			case 4:
				break;
			}

		}
	}

	/**
	 * Spawns the next wave once mapX passes a threshold. On stages 3 and 4 it is WIDTH * (6 -
	 * waves left), so the first wave comes once mapX is above 0 and the next above 128; the other
	 * stages use 128, 256, 384 and then 672 for the boss.
	 */
	private void _showMeTheMonster() {
		boolean show = false;
		 if(gate == 3||gate == 4)
			{
				if (man.howManyMonster > 0 && mapX > WIDTH * (6 - man.howManyMonster)) {
					show = true;
				}
			}else
			{
				if (mapX > WIDTH && man.howManyMonster == 4) {
					show = true;
				} else if (mapX > WIDTH * 2 && man.howManyMonster == 3) {
					show = true;
				} else if (mapX > (WIDTH * 3) && man.howManyMonster == 2) {
					show = true;
				} else if (mapX > (WIDTH * 5) + (WIDTH / 4)
						&& man.howManyMonster == 1) {
					show = true;
				}
			}
		 
		if (show) {
			// The half-screen scroll allowance under the lock is counted from this spawn.
			lockMap_X = 0;
			isLockMap = true;
			
			man.howManyMonster--;
			if (man.howManyMonster == 0) {
				// On stages 3 and 4, the last threshold starts the victory talk at index 65
				// instead of a boss.
				if(gate == 3||gate == 4)
				{
					
				lp_strTalkIcon = 65;
				lp_strTalk = (byte)(lp_strTalkIcon+1);
				key_delay = (byte) (init_key_delay+3);
				game_state = GAME_TALK;
					
				} else{
				_showMeTheBoss();
			}
			} else {
				_showMeSomeMonster(_getRandomNumInTwo(1, 3));
			}

		
		}
	}

	
	/**
	 * Plain type-0 monsters with 20 health each; even slots start 4 pixels past the right edge,
	 * odd slots 4 pixels past the left, at a random walkable y.
	 */
	private void _showMeSomeMonster(int howMany) {		
		monster = new frameMonster[howMany];
		for (int i = 0; i < howMany; i++) {
			monster[i] = new frameMonster();
			monster[i].who = 0;
			monster[i].frame = 0;
			monster[i].blood = 20;
			if (i % 2 == 0) {
				monster[i].x = (short) (WIDTH + mapX + 4);
			} else {
				monster[i].x = (short) (-4 + mapX);
			}
			monster[i].y = (short)_getRandomNumInTwo(man.mapCanGoMin,man.mapCanGoMax);
		}

	}

	/**
	 * Builds two regular monsters, then replaces slot 0 with the boss (80 health, 32 pixels inside
	 * the right edge); slot 1 stays a regular monster. The boss intro talk is chosen by stage.
	 */
	private void _showMeTheBoss() {
		short y =  (short)_getRandomNumInTwo(man.mapCanGoMin,man.mapCanGoMax);
		_showMeSomeMonster(2);
		monster[0] = new frameMonster();
		monster[0].frame = 0;
		monster[0].face = left;
		monster[0].x = (short) (WIDTH + mapX - 32);
		monster[0].y = y;
		monster[0].who = 3;
		monster[0].blood = 80;
		switch (gate) {
		case 1:
			lp_strTalkIcon = 6;
			lp_strTalk = (byte)(lp_strTalkIcon+1);
			key_delay = (byte) (init_key_delay+3);
		
			break;
		case 2:
			lp_strTalkIcon = 16;
			lp_strTalk = (byte)(lp_strTalkIcon+1);
			key_delay = (byte) (init_key_delay+3);
			
			break;
		case 5:
			lp_strTalkIcon = 71;
			lp_strTalk = (byte)(lp_strTalkIcon+1);
			key_delay = (byte) (init_key_delay+3);
			
			break;
		default:
			lp_strTalkIcon = 12;
			lp_strTalk = (byte)(lp_strTalkIcon+1);
			key_delay = (byte) (init_key_delay+3);
		
			break;
		}
		game_state = GAME_TALK;
	}
	
	/**
	 * Exchange sort in ascending y over a wave of at most three slots; the slot indexes used by
	 * _drawMonster refer to this sorted order.
	 */
	private byte _order()// sort monsters by y for drawing order
	{
		if(monster == null)
		{
			return 0;
		}
		frameMonster tmp;
	    for (int i = 0; i < monster.length - 1; i++) {
	        for (int j = i + 1; j < monster.length; j++) {
	            if (monster[i].y > monster[j].y) {
	                tmp = monster[i];
	                monster[i] = monster[j];
	                monster[j] = tmp;
	            }
	        }
	
	    }
	    return 0;
		
	}

	/**
	 * Walking keys cycle frames 1 to 4 every other tick (1+frame%4: 4 becomes 1). A living monster
	 * ahead of the hero within its stopping range, as found by the last paint, blocks the move,
	 * and pressing the opposite direction turns him with a 40-pixel shift.
	 */
	private void _key_Run() {
		switch (key) {
		case KEY_NUM6:
		case KEY_RIGHT_ARROW:
		{
			boolean canMove = true;
		
			if (man.frame > 0 && man.frame < 5) {
				if (gameTime % 2 == 0) {
					man.frame = (byte) (1 + man.frame % 4);
				}
			} else {
				man.frame = 1;
			}
			if (man.face == right) {
				if(monster != null){
					for (byte i = 0; i < monster.length; i++) {
						if (monster[i].who != 99) {
							if (	man.x < monster[i].x
								&& monster[i].hitManRun == true) {
								canMove = false;
								break;
							}
						}
					}
				}
				if (canMove) {
					_manGo();
				}
			} else {
				man.face = right;
				man.x -= 40;
			}
		}

			break;
		case KEY_NUM4:
		case KEY_LEFT_ARROW: {
			boolean canMove = true;
			
			if (man.frame > 0 && man.frame < 5) {
				if (gameTime % 2 == 0) {
					man.frame = (byte) (1 + man.frame % 4);
				}
			} else {
				man.frame = 1;
			}
			if (man.face == left) {
				
				if(monster != null){
					for (byte i = 0; i < monster.length; i++) {
						if (monster[i].who != 99) {
							if (	man.x > monster[i].x
								&& monster[i].hitManRun == true) {
								canMove = false;
								break;
							}
						}
					}
				}
				
				if (canMove) {
					_manGo();
				}
			} else {
				man.face = left;
				man.x += 40;
			}
		}
			break;

		case KEY_NUM8:
		case KEY_DOWN_ARROW:
		{
			int M = 8;
			if (man.frame > 0 && man.frame < 5) {
				if (gameTime % 2 == 0) {
					man.frame = (byte) (1 + man.frame % 4);
				}
			} else {
				man.frame = 1;
			}
			// Two 2-pixel steps, each checked against the walkable band, so up to 4 pixels a tick.
			for(int i =0;i<M/4;i++)
			{
			if (_inMap_canGo_down(man.x,man.y, man.w, man.h)) {
				man.y += M / 4;
			}
			}
		}
			break;

		case KEY_NUM2:
		case KEY_UP_ARROW:
		{
			int M = 8;
			if (man.frame > 0 && man.frame < 5) {
				if (gameTime % 2 == 0) {
					man.frame = (byte) (1 + man.frame % 4);
				}
			} else {
				man.frame = 1;
			}
			for(int i =0;i<M/4;i++)
			{
			if (_inMap_canGo_up(man.x,man.y, man.w, man.h) == 1) {
				man.y -= M / 4;
			}
			}
		}
			break;

		// Starts the attack at frame 11 unless one is already under way.
		case KEY_NUM5:
		case -5:
			if ((man.frame > 10 && man.frame < 16) ) {
			} else {
				man.frame  = 11;
			}
			break;
		case KEY_NUM0:
			// The big attack needs more than 2 health left after paying needBlood, and no big
			// attack running; with needBlood 10 that means at least 13.
			if (man.blood - man.needBlood > 2) {
				if (man.bigATT == 0) {
					man.bigATT = man.maxBigAtt;
					man.blood -= man.needBlood;
				}
			}
			break;
		case KEY_SOFT_LEFT:
			key_delay = init_key_delay;
			menu_choose = 0;
			game_state = GAME_SUB_MENU;
			break;
		case KEY_SOFT_RIGHT:
			key_delay = init_key_delay;
			game_state = GAME_PAUSE;
			break;
			
		}
	}

		/**
		 * The select keys act on the highlighted entry. Adding M_O - 1 and taking modulo 4 steps
		 * back one row with wrap-around, so 0 becomes 3.
		 */
		private void _key_Main_Menu() {
		byte M_O = 4;
		switch (key) {
		case KEY_SOFT_LEFT:
		case -5:
		case KEY_NUM5:
				key_delay = init_key_delay;
		menu_from_who = GAME_MAIN_MENU;
		switch (menu_choose) {

		case 0:

			// A new game drops the title image, restarts at stage 1 and shows the story screen
			// before play.
			imgGameLogo = null;
			System.gc();
			gate = 1;
			loadRes();
			_initGame();
			key_delay = init_key_delay;
			game_state = GAME_BEGIN;
			break;

		case 2:
			game_state = GAME_ABOUT;
			break;
			
		case 1:
			lp_help_word = 0;
			game_state = GAME_HELP;
			break;
			
		case 3:
			quitGame = true;
			break;

		}
		break;
		case KEY_RIGHT_ARROW:
		case KEY_DOWN_ARROW:
		case KEY_NUM8:
			menu_choose++;
			
			menu_choose %= M_O;
			break;

		case KEY_LEFT_ARROW:
		case KEY_UP_ARROW:
		case KEY_NUM2:
		
				menu_choose += M_O - 1;
			menu_choose %= M_O;
		
			break;
			default:
				break;
		}

	}

	/**
	 * menu_from_who records this menu so that help returns here.
	 */
	private void _key_Sub_Menu() {
		byte M_O = 4;
		switch (key) {

		case KEY_SOFT_LEFT:
		case -5:
		case KEY_NUM5:
			key_delay = init_key_delay;
			menu_from_who = GAME_SUB_MENU;
			switch (menu_choose) {
			case 0:
				game_state = GAME_RUN;
				break;
			case 1:
				menu_choose = 0;
				game_state = GAME_MAIN_MENU;
				break;
				
			case 2:
				lp_help_word = 0;
				game_state = GAME_HELP;
				break;
				
			case 3:
				quitGame = true;
				break;
			}

			break;

		case KEY_DOWN_ARROW:
		case KEY_NUM8:
			menu_choose++;
			menu_choose %= M_O;

			break;

		case KEY_UP_ARROW:
		case KEY_NUM2:
			menu_choose += M_O - 1;
			menu_choose %= M_O;
			break;
			
			default:
				break;
		}

	}

	/**
	 * The right soft key returns to whichever menu opened help, and the scroll stays within 0 to
	 * 15.
	 */
	private void _key_Game_Help() {
		
		switch (key) {
		case KEY_SOFT_RIGHT:
			game_state = menu_from_who;
			break;

			case KEY_UP_ARROW:
			case KEY_NUM2:
	
				if(lp_help_word > 0)
				{
					lp_help_word--;
				}
				
			break;

	case KEY_DOWN_ARROW:
	case KEY_NUM8:
		
		if(lp_help_word < 15)
		{
			lp_help_word++;
		}
			
		break;
			default:
				break;
		}

	}

	/**
	 * Images are loaded only when imgHero is still null; later stages reuse them.
	 */
	private void loadRes() {

		System.out.println("load loadRes 0");
		if (imgHero == null) {
			createImage_run();
		}
	}

	/**
	 * Switches to GAME_LOADING and repaints synchronously through _loadingStep so the loading
	 * screen shows during the load. Only slots 0, 3 and 4 of imgMonster are filled.
	 */
	private void createImage_run() {
		loading = 0;
		byte old = game_state;

		game_state = GAME_LOADING;
		
		// An exception stops loading at the failing image and is only printed; the previous state
		// is restored either way.
		imgMonster = new Image[7];
		for (int i = 0; i < 2; i++) {
			_loadingStep();
		}
		
		try {
		
			_loadingStep();
			
		System.out.println("load pic begin");
			imgGo = Image.createImage("/go.png");

			imgBack = Image.createImage("/mapBack1.png");

			System.out.println("load pic 0");
			_loadingStep();

			System.out.println("load pic 1");
			_loadingStep();
			imgMonster[0] = Image.createImage("/monster1.png");
			imgMonster[3] = Image.createImage("/boss.png");
			imgMonster[4] = Image.createImage("/food.png");


			System.out.println("load pic 2");
			_loadingStep();
			
			_loadingStep();
			_loadingStep();

			imgHero = Image.createImage("/hero.png");

			imgFlash = Image.createImage("/flash.png");

	
			System.out.println("load pic over");

		} catch (Exception e) {
			System.out.println("cr Img err" + e);
		}

		for (int i = 0; i < 2; i++) {
			for (int a = 0; a <= 10; a++) {
			}
			_loadingStep();
		}

		game_state = old;
	}

	/**
	 * Clears the wave and sets the talk start and the hero for the current gate.
	 */
	private void _initGame() {
		monster = null;
		System.gc();
		_initTalk();
		_initMan();
	}
	private void _initTalk()
	{
		// Stages without a case keep the previous lp_strTalkIcon; they start without an opening
		// talk.
		switch(gate)
		{
		case 1:
			lp_strTalkIcon = 0;
			break;
		case 2:
			lp_strTalkIcon = 11;
			break;
		case 5:
			lp_strTalkIcon = 39;
			break;
		default:
			
			break;
		}
		
		lp_strTalk = (byte)(lp_strTalkIcon+1);

	}

	/**
	 * The hero starts at x 64 and y 112 with full health and the scroll at 0; the wave count is 4,
	 * or 6 on stages 3 and 4.
	 */
	private void _initMan() {
		man.x = 16*4;
		man.y = HEIGHT - 16;
		man.blood = man.max_blood;
		man.pass = 0;
		man.frame = 0;
		man.face = right;
		man.howManyMonster = 4;
		mapX = 0;
		if(gate == 3||gate == 4)
		{
		man.howManyMonster = 6;
		}
	}

	/**
	 * Outlined text: four copies offset by one pixel in one random colour, then the centre copy in
	 * another; the colours change on every repaint.
	 */
	private void draw_CJC_Word(Graphics g, String str, int x, int y) {
		g.setColor(_getRandomNumInTwo(0, 0xFFFFFF));
		g.drawString(str, x - 1, y, Graphics.LEFT | Graphics.TOP);

		g.drawString(str, x + 1, y, Graphics.LEFT | Graphics.TOP);

		g.drawString(str, x, y - 1, Graphics.LEFT | Graphics.TOP);

		g.drawString(str, x, y + 1, Graphics.LEFT | Graphics.TOP);
		g.setColor(_getRandomNumInTwo(0, 0xFFFFFF));
		g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws a region of an image.
	 * 
	 * @param g
	 * @param img
	 * @param x
	 *            target x
	 * @param y
	 *            target y
	 * @param imgX
	 *            x of the region inside img
	 * @param imgY
	 *            y of the region inside img
	 * @param imgW
	 *            width of the region
	 * @param imgH
	 *            height of the region
	 */
	private void _cjcDrawImg(Graphics g, Image img, int x, int y, int imgX,
			int imgY, int imgW, int imgH) {
		// Clips to the target rectangle and offsets the image so that the source region's top-left
		// lands on (x, y). The huge reset rectangle keeps the clip covering the screen under the
		// -mapX translation.
		g.setClip(x, y, imgW, imgH);
		g.drawImage(img, x - imgX, y - imgY, Graphics.LEFT | Graphics.TOP);
		g.setClip(-99999999, 0, 2147483000, 2147483000);
	}

	private void _fangfangDrawImg(Graphics g, Image img, int x, int y,
			int imgX, int imgY, int imgW, int imgH) {
		// Clips to the imgW-wide box ending at x and draws the horizontally flipped image so that
		// the chosen source region fills it, mirrored.
		dg = DirectUtils.getDirectGraphics(g);
		g.setClip(x - imgW, y, imgW, imgH);

		dg.drawImage(img, x - imgX, y - imgY, Graphics.LEFT | Graphics.TOP,
				DirectGraphics.FLIP_HORIZONTAL);

		g.setClip(0, 0, 2147483000, 2147483000);
	}

	private void _draw_GAME_LOADING(Graphics g) {

		String str = "\u8f7d\u5165\u4e2d......";
		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(_getRandomNumInTwo(0, 0xFFFFFF));
		g.drawString(str, (WIDTH - defaultFont.stringWidth(str)) / 2,
				(HEIGHT - defaultFont.getHeight()) / 2, Graphics.LEFT
						| Graphics.TOP);

	}

	/**
	 * Forces an immediate paint so that the loading screen appears between image loads.
	 */
	private void _loadingStep() {
		loading++;
		repaint();
		serviceRepaints();
		
	}

	/**
	 * Returns min to max inclusive; >>> 1 clears the sign bit so the remainder is never negative.
	 * max must be at least min. For example (0, 100) yields 101 values.
	 */
	private int _getRandomNumInTwo(int min, int max) {

		return (random.nextInt() >>> 1) % (max - min + 1) + min;
		
	}

	/**
	 * True when the two points are strictly closer than w in x and h in y; with w 28, a gap of 27
	 * counts and 28 does not.
	 */
	private boolean _hit2(int ax, int ay, int bx, int by, int w, int h) {

		if ((Math.abs(ax - bx)) < w
				&& (Math.abs(ay - by) < h)) {

			return true;
		}

		return false;
	}

}// end class
