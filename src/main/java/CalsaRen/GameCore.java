/*
 * Drives a MIDP canvas game through a fixed frame loop and a logo-then-loading start-up. The
 * constructor reads font metrics and sets the frame interval. It runs init to load the logo and
 * enter GAME_LOGO, and only then starts a runGame thread, which requests a repaint every interval
 * unless paused. keyPressed turns device key codes into one slot of the static m_KeyState table,
 * and keyReleased clears the whole table. update first runs the subclass keyAction, draws the logo
 * for one call, then keeps calling loadImage under a progress bar until m_LoadCount passes
 * IMAGE_NUM, and finally switches to GAME_TITLE.
 */
package CalsaRen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 遊戲引擎
 */
abstract public class GameCore extends Canvas {
	/** LOGO 影像 */
	private Image logo_img;
	/** 讀取資料 */
	public static final int GAME_LOAD = 1;
	/** 遊戲首頁 */
	public static final int GAME_TITLE = 2;
	/** 遊戲選單 */
	public static final int GAME_MENU = 3;
	public static final int GAME_HELP = 4;
	public static final int GAME_ACT = 5;// 遊戲頭相
	public static final int GAME_CONTROL = 6;// 遊戲控制(作用在選單選項上)
	public static final int GAME_OPTION = 7;
	/** ACTION超級遊戲控制 */
	public static final int SUPER_GAME_CONTROL = 2;
	/** ACTION超級選單控制 */
	public static final int SUPER_MENU_CONTROL = 1;
	/**
	 * Static and shared by every class that reads the game state; setGameState copies the current
	 * value here into m_OldGameState before replacing it.
	 */
	public static int m_GameState;
	public static int m_OldGameState;
	public static int m_GameControl;
	public static Font m_Font;
	public static int m_FontSizeWidth;
	public static int m_FontSizeHeight;
	/**
	 * Milliseconds between repaints, set to 1000 / GameDef.FPS, which is 40 with FPS 25.
	 */
	private int m_SleepTime;
	public static Thread m_Thread;
	/**
	 * Loading ends once m_LoadCount exceeds this, so with 11 the count must reach 12.
	 */
	public final int IMAGE_NUM = 11;/** 遊戲圖形片數 */

	public int keypad;// 暫時KEY

	protected int m_DelayTime;

	public boolean m_CheckTime = true;// 判斷時間有無更動是否需要更新

	/**
	 * Added to x by the GameUtil drawing helpers; init resets both offsets to zero.
	 */
	public static int LEFT_X = 0;// 螢幕偏移
	public static int LEFT_Y = 0;// 螢幕偏移

	public static final int GAME_LOGO = 0;// 遊戲LOGO
	private int m_LoadWidth;
	protected int m_LoadCount;
	public static int m_KeyIndex;
	/** 支援十四個鍵:0~9,*,#,左右軟鍵 */
	public static boolean m_KeyState[] = new boolean[14];

	/** 關閉所有KEY */
	public static void clearKeyState() {
		// -1 means no key is down; keyPressed only marks a slot when the index is not -1.
		m_KeyIndex = -1;
		for (int i = 0; i < m_KeyState.length; i++) {
			m_KeyState[i] = false;
		}
	}

	/** 遊戲循環 */
	private runGame m_Run;

	public static long m_CurrentTime = 0;
	/**
	 * 初始化函數
	 */
	public GameCore() {
		// 啟動全螢幕模式改變遊戲資訊欄是否顯示
		setFullScreenMode(GameDef.FULLSCREEN);
		// 顯示遊戲字型
		m_Font = Font.getDefaultFont();
		// 顯示字型大小
		m_FontSizeWidth = m_Font.charWidth('我');
		m_FontSizeHeight = m_Font.getHeight();
		// 初始化物件
		m_SleepTime = 1000 / GameDef.FPS;
		m_Run = new runGame(this);
		m_Thread = new Thread(m_Run);

		// init must run before the thread starts so the logo image and GAME_LOGO state exist
		// before the first repaint.
		init();
		// 執行遊戲循環
		m_Thread.start();

	}

	/**
	 * 等等Key的事件處理
	 */
	public abstract void keyAction();

	/**
	 * 暫停執行
	 */
	public void pause() {
		// The loop keeps running but skips repaint while stop is 1; resume sets it back to 0.
		m_Run.stop = 1;
	}

	/**
	 * 初始化函數
	 */
	private void init() {
		m_LoadWidth = 8;
		m_LoadCount = -1;
		m_DelayTime = 0;
		// 顯示GAME LOGO影像
		logo_img = GameUtil.createImage("logo.png");
		// 遊戲顯示LOGO
		setGameControl(GameCore.SUPER_GAME_CONTROL);
		setGameState(GAME_LOGO);
		LEFT_X = 0;
		LEFT_Y = 0;

	}

	/**
	 * 按鍵事件處理函數
	 * 
	 * @param keyCode
	 *            int keyCode
	 */
	public void keyPressed(int keyCode) {

		int getkey = getGameAction(keyCode);
		keypad = keyCode;
		// 左軟鍵
		int keyNum = GameDef.LEFT_SYSTEM_KEY.length;
		for (int i = 0; i < keyNum; i++) {
			if (keypad == GameDef.LEFT_SYSTEM_KEY[i]) {
				m_KeyIndex = 12;
				break;
			}
		}

		// 右軟鍵
		for (int i = 0; i < keyNum; i++) {
			if (keypad == GameDef.RIGHT_SYSTEM_KEY[i]) {
				m_KeyIndex = 13;
				break;
			}
		}

		// 數字鍵
		if (keypad >= KEY_NUM0 && keypad <= KEY_NUM9) {
			// Digit keys map to slots 0 to 9, e.g. KEY_NUM7 gives 7.
			m_KeyIndex = keypad - KEY_NUM0;
		}
		// *鍵
		else if (keypad == KEY_STAR) {
			m_KeyIndex = 10;
		}
		// #鍵
		else if (keypad == KEY_POUND) {
			m_KeyIndex = 11;
		}

		// Game actions are checked last and override earlier matches, so directions and fire land
		// in the same slots as digits 2, 8, 4, 6 and 5. If no mapping matches, m_KeyIndex keeps
		// its earlier value, which is -1 after a release.
		if (getkey == UP) {
			m_KeyIndex = 2;
		} else if (getkey == DOWN) {
			m_KeyIndex = 8;
		} else if (getkey == LEFT) {// 方向鍵
			m_KeyIndex = 4;
		} else if (getkey == RIGHT) {
			m_KeyIndex = 6;
		} else if (getkey == FIRE) {// FIRE鍵

			m_KeyIndex = 5;

		}

		if (m_KeyIndex != -1) {
			m_KeyState[m_KeyIndex] = true;

		}

	}

	/**
	 * 按鍵結束事件處理函數
	 * 
	 * @param keyCode
	 *            int keyCode
	 */
	public void keyReleased(int keyCode) {// 停止其他鍵盤事件處理
		// Releasing any key clears every slot, so at most one key is tracked at a time.
		clearKeyState();
	}

	/**
	 * 讀取圖片訂題(可繼承)
	 */
	public abstract void loadImage();

	/**
	 * 繼續執行
	 */
	public void resume() {
		m_Run.stop = 0;
	}

	/**
	 * 設定暫停函數
	 * 
	 * @param time
	 *            - 設定時間
	 */
	public static void setDelayTime(int time) {
		try {
			// Blocks the calling thread; an interrupt just ends the wait early and is ignored.
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}

	/**
	 * 設定遊戲控制
	 * 
	 * @param control
	 *            int
	 */
	public static void setGameControl(int control) {
		m_GameControl = control;
	}

	/**
	 * 設定遊戲狀態
	 * 
	 * @param state
	 *            int
	 */
	public static void setGameState(int state) {
		m_OldGameState = m_GameState;
		m_GameState = state;
	}

	/**
	 * LOGO與讀取畫面處理
	 * 
	 * @param g
	 *            Graphics g
	 */
	public void update(Graphics g) {
		// Key handling runs before drawing so this frame already reflects the latest key state.
		keyAction();

		switch (m_GameState) {
		case GAME_LOGO:

			// 繪製底色
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, GameDef.SCREEN_WIDTH, 320);
			// 繪製logo影像
			GameUtil.drawImage(g, logo_img, (GameDef.PLAY_SCREEN_WIDTH - logo_img
					.getWidth()) / 2, (GameDef.PLAY_SCREEN_HEIGHT - logo_img
					.getHeight()) / 2, 0);

			// The logo is drawn for exactly one call; the next call enters the loading state.
			setGameState(GAME_LOAD);
			break;
		case GAME_LOAD:
			
			// 繪製讀取條
			g.setColor(0);
			// The bar sits 8 pixels below the centred logo: y = (300 - h) / 2 + h + 8.
			GameUtil.drawRect(g, 80, ((GameDef.PLAY_SCREEN_HEIGHT - logo_img
					.getHeight()) / 2)
					+ logo_img.getHeight() + 8, 80, 3);

			g.setColor(255, 0, 0);
			// Fill width is m_LoadCount times 8, e.g. 5 images give 40 pixels; at the starting
			// value of -1 the width is negative.
			GameUtil.fillRect(g, 80, ((GameDef.PLAY_SCREEN_HEIGHT - logo_img
					.getHeight()) / 2)
					+ logo_img.getHeight() + 8, m_LoadCount * m_LoadWidth, 3);

			// 讀取遊戲資源
			loadImage();// 讀取遊戲圖形

			// 如果讀檔完成,開始顯示遊戲首頁
			if (m_LoadCount > IMAGE_NUM) {
				// 刪除LOGO影像
				logo_img = null;
				// Dropping the logo reference before requesting collection lets its memory be
				// reclaimed before the title screen loads.
				System.gc();// 呼叫垃圾收集系統
				setGameState(GAME_TITLE);// 進入遊戲首頁
			}

			break;
		// Every other state draws nothing here.
		default:// 遊戲流程

		} // switch

	}

	/**
	 * 遊戲循環類別
	 */
	class runGame implements Runnable {
		/** 遊戲螢幕 */
		Canvas screen;
		/** 遊戲狀態(0.執行 1.暫停) */
		volatile int stop = 0;// 0:run 1:pause

		/**
		 * 建構子
		 * 
		 * @param Canvas
		 *            canvas
		 */
		public runGame(Canvas canvas) {
			screen = canvas;
		}

		/**
		 * 實作執行緒函數
		 */
		public void run() {
			while (true) {
				// 判斷是否為暫停狀態
				if (stop == 0) {
					try {
						// Sleeping before each repaint caps the rate at about FPS frames per
						// second.
						Thread.sleep(m_SleepTime);
					} catch (Exception e) {
						// An interrupted sleep ends the loop, and with it the thread.
						break;
					}
					// 更新遊戲畫面
					screen.repaint(0, 0, GameDef.PLAY_SCREEN_WIDTH,
							GameDef.PLAY_SCREEN_HEIGHT);

				}

			}
		}
	}

}
