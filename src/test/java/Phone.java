/*
 * Test harness that boots GirlBig2 in a headless 240x300 emulator, then pauses the screen's own
 * loop so the tests drive it by hand. frame paints one frame into an off-screen image, press and
 * key simulate one keystroke over one frame, and pixel reads the result. hand and lead write card
 * positions straight into GameScreen's static state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import CalsaRen.GameCore;

/**
 * 測試用手機:在模擬器中啟動 GirlBig2,停住遊戲循環後一格一格畫
 */
class Phone {
	static GameScreen screen;
	static Image shot;

	/** 啟動(離開過則重新啟動)主程式,停在 LOGO */
	static void start() throws Exception {
		GirlBig2 old = GirlBig2.m_Midlet;
		// The first start launches the emulator; later starts re-create the MIDlet inside the
		// running emulator.
		if (old == null) {
			Headless.main(new String[] { "--resizableDevice", "240", "300",
					"--appclassloader", "system", "GirlBig2" });
		} else {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		// Busy-waits until a new MIDlet instance and its screen both exist.
		while (GirlBig2.m_Midlet == old || GirlBig2.m_Midlet.m_Screen == null) {
			Thread.yield();
		}
		screen = GirlBig2.m_Midlet.m_Screen;
		// Pausing stops the game's own loop, so only frame() paints from now on.
		screen.pause();
		Thread.sleep(100);
		shot = Image.createImage(240, 300);
	}

	/** 啟動後走到首頁 */
	static void title() throws Exception {
		start();
		while (GameCore.m_GameState != GameCore.GAME_TITLE) {
			frame();
		}
	}

	/** 首頁按鍵進主選單,選第 item 項 */
	static void menu(int item) throws Exception {
		title();
		press('#');
		for (int i = 0; i < item; i++) {
			key(Canvas.DOWN);
		}
		key(Canvas.FIRE);
	}

	/** 結束循環並離開主程式 */
	static void stop() {
		// Interrupts the loop thread and resumes the screen, then quits unless the test already
		// exited the MIDlet.
		GameCore.m_Thread.interrupt();
		screen.resume();
		if (MIDletBridge.getCurrentMIDlet() == GirlBig2.m_Midlet) {
			GirlBig2.quitApp();
		}
	}

	/** 畫一格 */
	static void frame() {
		screen.paint(shot.getGraphics());
	}

	/** 按一個鍵再畫一格 */
	static void press(int keyCode) {
		// The key is down for exactly one painted frame.
		screen.keyPressed(keyCode);
		frame();
		screen.keyReleased(keyCode);
	}

	/** 按一個動作鍵(Canvas.UP...) */
	static void key(int action) {
		press(screen.getKeyCode(action));
	}

	/** 排好一家的手牌 */
	static void hand(int seat, int... cards) {
		// The cards must be given in ascending order, as the game expects of every hand.
		System.arraycopy(cards, 0, GameScreen.m_Card[seat], 0, cards.length);
		GameScreen.m_CardNum[seat] = cards.length;
	}

	/** 輪到玩家任意出 */
	static void lead(int... cards) {
		hand(0, cards);
		// The player gets a free lead without the card-0 rule.
		GameScreen.m_Turn = 0;
		GameScreen.m_TableSeat = -1;
		GameScreen.m_First = false;
	}

	/** 畫面上一點的顏色 */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		shot.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
