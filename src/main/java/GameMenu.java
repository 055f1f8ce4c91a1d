/*
 * Runs the text menus: the main menu with six items, a two-item settings menu, and a four-item
 * pause menu, plus a two-page help screen. keyAction reads GameCore.m_KeyState on each call. It
 * moves a wrapping cursor, and on FIRE (slot 5) it starts, loads, saves or leaves a game through
 * GameScreen and GameCore state. setMenu switches menus, saving the old cursor in column 0 of
 * m_MenuItem and reading the new item count from column 1. update runs keyAction, then redraws the
 * menu only while m_Update is set, or the help page only while m_PreStart is set.
 */
import CalsaRen.GameCore;
import CalsaRen.GameDef;
import CalsaRen.GameUtil;

import javax.microedition.lcdui.Graphics;

public class GameMenu {

	/**
	 * These ids index m_MenuItem and MENU_WORD, which have rows only for 0 to 2.
	 */
	public static final int MAIN_MENU = 0;// 主選單
	public static final int SET_MENU = 1;// 設定
	public static final int GAME_MENU = 2;// 暫停
	public static final int GAME_HELP = 3;// 幫助
	public static final int GAME_SAVE = 4;// 儲存
	public static final int GAME_LOAD = 5;// 讀取

	/**
	 * Slot 0 is the sound flag, flipped together with GameScreen.m_Sound.turnSound. The array is
	 * static, so every new GameMenu sets all three flags back to true.
	 */
	public static boolean m_GameSet[] = new boolean[3];// 0->sound
	/**
	 * setMenu sets this; update repaints the menu only while it is true.
	 */
	public static boolean m_Update;

	/** 主要選項 */
	public int m_MainMenuIndex;
	/** 上次主要選項 */
	public int m_OldMenuIndex;
	/** 選單選項 */
	public int m_MenuSelectIndex;
	public int old_MenuSelectIndex;
	/** 選單選項 */
	public int m_MenuSelectAnm;
	/** 選單選項位移 */
	public int[] m_MenuSelectData = { -2, 2, 4, 6, 6 };
	/** 各個主要選項所有資料 */
	public int[][] m_MenuItem = { { 0, 6, 24, 64, 14 }, { 0, 2, 24, 48, 14 },
			{ 0, 4, 24, 64, 14 } };
	/** 各個主要選項組成字串 */
	public final String[][] MENU_WORD = {
			{ "\u958b\u59cb\u904a\u6232", "\u8b80\u53d6\u9032\u5ea6", "\u904a\u6232\u8a2d\u5b9a",
					"\u904a\u6232\u8aaa\u660e", "\u8fa3\u59b9\u76f8\u7c3f", "\u96e2\u958b\u904a\u6232" },
			{ "\u97f3\u6548", "\u8fd4\u56de" },
			{ "\u7e7c\u7e8c\u904a\u6232", "\u7d00\u9304\u904a\u6232", "\u904a\u6232\u8a2d\u5b9a",
					"\u56de\u4e3b\u756b\u9762" } };
	public int[][] m_MenuPointXY = new int[6][2];
	/** 各個主要選項數量 */
	public int m_MenuNum;

	public int m_Width;
	public int m_Space;
	public int m_Height;
	public int m_PosX;
	public int m_PosY;

	public int m_State;

	public boolean m_doStartFireMenu;

	/** 對話顯示位子 */
	public int m_HelpPosX;
	public int m_HelpPosY;

	/**
	 * Page into HELP_WORD; it wraps to 0 after the last page.
	 */
	public int m_HelpIndex;
	/** 幫助資料 */
	String[][] HELP_WORD = {
			{
					"Description:",
					"A total of three games with the Spice Girls School challenges you, as long as the players advance to 500 points each, he will receive the heart and the Spice Girls album chart, and stored in the album." },
			{
					"Instruction",
					"Key Right&Left:Move Arrow｜Key UP:Choice Card｜Key Down:Cancel Choice｜Key Fire:Move Card｜Key '*':GameMenu" } };

	/**
	 * A help page is drawn once when this is true, then it is cleared until the page changes.
	 */
	public boolean m_PreStart;

	public int m_DelayTime;

	public boolean clear = true;

	public GameMenu() {
		for (int i = 0; i < 3; i++) {
			m_GameSet[i] = true;
		}

		m_HelpPosX = 0;
		m_HelpPosY = 0;

	}

	/**
	 * 閱讀幫助資料
	 * 
	 * @param Graphics
	 *            g
	 * @param int index 選擇
	 */
	void drawHelp(Graphics g, int index) {
		// The title is drawn in yellow, centred at y 5. The body is drawn in white with a
		// character step of font width + 2, where '｜' breaks the line. With a font width of 12 the
		// step is 14, giving 240 / 14 = 17 characters per line.
		g.setColor(0);
		g.fillRect(0, 0, GameDef.PLAY_SCREEN_WIDTH, GameDef.PLAY_SCREEN_HEIGHT);
		g.setColor(255, 255, 0);
		GameUtil.drawString(g, -1, 5, GameCore.m_FontSizeWidth,
				HELP_WORD[index][0]);
		g.setColor(255, 255, 255);
		GameUtil.drawString(g, -1, 10 + GameCore.m_FontSizeWidth,
				GameCore.m_FontSizeWidth + 2, HELP_WORD[index][1]);

	}

	/**
	 * 繪製選單選項位置
	 * 
	 * @param Graphics
	 *            g
	 * @param int posx 繪製座標
	 * @param int posy 繪製座標
	 */
	public void drawMenuSelect(Graphics g, int posx, int posy) {

		// Goes through GameUtil.drawImage, so -1 for either coordinate centres the pointer.
		GameUtil.drawImage(g, GameScreen.pointer_img, posx, posy, 0);

	}

	/**
	 * 參數初使化
	 */
	public void init() {
		m_MenuSelectIndex = 0;
		m_HelpIndex = 0;
		m_PreStart = true;
		// setMenu first stores the cursor into m_MenuItem[m_MainMenuIndex], so m_MainMenuIndex
		// must already be 0 to 2.
		setMenu(-1, -1, MAIN_MENU, true);

		// Runs after setMenu, so it also wipes the cursor that setMenu just saved; every menu
		// starts again at item 0.
		for (int i = 0; i < 3; i++) {
			m_MenuItem[i][0] = 0;
		}

	}

	/**
	 * 鍵盤事件處理
	 */
	public void keyAction() {
		// A slot stays true until release, so a held key moves the cursor on every call. Movement
		// wraps: with 6 items, up from 0 gives 5, and down from 5 gives 0.
		if (m_MainMenuIndex != GAME_HELP) {// 非help畫面處理選單選項

			// 上、左鍵
			if (GameCore.m_KeyState[2]
					|| GameCore.m_KeyState[4]) {
				old_MenuSelectIndex = m_MenuSelectIndex;
				clear = true;
				m_MenuSelectIndex--;
				if (m_MenuSelectIndex < 0) {
					m_MenuSelectIndex = m_MenuNum - 1;
				}
			}
			// 下、右鍵
			if (GameCore.m_KeyState[8]
					|| GameCore.m_KeyState[6]) {
				old_MenuSelectIndex = m_MenuSelectIndex;
				clear = true;
				m_MenuSelectIndex++;
				if (m_MenuSelectIndex >= m_MenuNum) {
					m_MenuSelectIndex = 0;
				}

			}
		}

		switch (m_MainMenuIndex) {// 主選單事件處理

		case MAIN_MENU:
			if (!GameCore.m_KeyState[5]) {// FIRE鍵
				return;
			}

			if (m_MenuSelectIndex == 0) {// 開始遊戲

				m_MenuSelectIndex = 0;

				GameScreen.GameCount = 0;
				GameScreen.m_StartGame = true;
				GameScreen.title_img = null;
				GameScreen.title_img = GameUtil.createImage("game_screen.png");
				GameScreen.setGame();
				GameScreen.openGame();
				GameCore.setGameControl(GameCore.SUPER_GAME_CONTROL);

			}

			else if (m_MenuSelectIndex == 1) {// 讀取進度

				// setGame runs before loadLevel, whether or not a save is found; a failed load
				// only plays sound 2.
				GameScreen.setGame();

				if (GameScreen.gameRec.loadLevel()) {
					m_MenuSelectIndex = 0;
					GameScreen.m_StartGame = true;
					GameScreen.title_img = null;
					GameScreen.title_img = GameUtil
							.createImage("game_screen.png");
					GameScreen.openGame();
					GameCore.setGameControl(GameCore.SUPER_GAME_CONTROL);

				} else {

					GameScreen.playSound(2, 1);

				}

			} else if (m_MenuSelectIndex == 2) {// 遊戲設定

				GameScreen.m_Sound.turnSound();
				m_GameSet[0] = !m_GameSet[0];

			} else if (m_MenuSelectIndex == 3) {// 遊戲說明

				// This enters help without setMenu, so no cursor is saved; the return path resets
				// m_MainMenuIndex before calling setMenu.
				m_MainMenuIndex = GAME_HELP;
				m_PreStart = true;

			} else if (m_MenuSelectIndex == 4) {// 辣妹相簿


				// The album opens only if picture 0 is unlocked. It counts the unlocked pictures
				// out of 9, e.g. pictures 0, 1 and 4 give maxGirlIndex 3.
				if(GameScreen.m_GirlPic[0]){
					GameScreen.maxGirlIndex = 0;
					GameScreen.viewGirlIndex = 0;
					
					for(int i=0; i<GameDef.ALL_GIRL_PIC; ++i){
						if(GameScreen.m_GirlPic[i]){
							GameScreen.maxGirlIndex++;
						}
					}
					
					GameScreen.girl_img = GameUtil.createImage("girl00.png");
					
					GameCore.setGameState(GameScreen.GAME_ALBUM);
					GameCore.setGameControl(GameCore.SUPER_GAME_CONTROL);
					
				}
				else{
					GameScreen.playSound(2, 1);
				}
				
				
				
			} else if (m_MenuSelectIndex == 5) {// 離開遊戲

				GirlBig2.quitApp();

			}

			break;
		// There is no early return here; each item checks FIRE itself.
		case SET_MENU:
			if (m_MenuSelectIndex == 0) {// 遊戲音效設定

				if (GameCore.m_KeyState[5]) {
					GameScreen.m_Sound.turnSound();
					m_GameSet[m_MenuSelectIndex] = !m_GameSet[m_MenuSelectIndex];
				}

			} else if (m_MenuSelectIndex == 1) {// 返回主選單

				if (GameCore.m_KeyState[5]) {

					// Returns to the menu this one was opened from, restoring its saved cursor
					// because clear_select is false.
					setMenu(-1, -1, m_OldMenuIndex, false);

				}

			}

			break;

		case GAME_MENU:// 開始遊戲暫停

			if (!GameCore.m_KeyState[5]) {
				return;
			}

			if (m_MenuSelectIndex == 0) {// 繼續遊戲

				m_MenuSelectIndex = 0;

				GameCore.setGameControl(GameCore.SUPER_GAME_CONTROL);

			} else if (m_MenuSelectIndex == 1) {// 記錄遊戲

				// Saves first, then plays sound 4 as confirmation.
				GameScreen.gameRec.saveLevel();
				GameScreen.playSound(4, 1);

			} else if (m_MenuSelectIndex == 2) {// 遊戲設定

				GameScreen.m_Sound.turnSound();
				m_GameSet[0] = !m_GameSet[0];

			} else if (m_MenuSelectIndex == 3) {// 回主畫面

				// This loads the title image and sets startMusic before switching the state to
				// GAME_TITLE.
				GameScreen.title_img = null;
				GameScreen.startMusic = true;
				GameScreen.title_img = GameUtil.createImage("title.png");
				GameCore.setGameControl(GameCore.SUPER_GAME_CONTROL);
				GameCore.setGameState(GameCore.GAME_TITLE);

			}

			break;
		case GAME_HELP:// help 畫面的事件

			if (GameCore.m_KeyIndex != -1) {

				// Any mapped key turns the page, because only m_KeyIndex is checked.
				m_HelpIndex++;

				if (m_HelpIndex >= HELP_WORD.length) {
					m_HelpIndex = 0;
					// This must be reset before setMenu, which indexes m_MenuItem by
					// m_MainMenuIndex. That table has rows only for 0..2, not GAME_HELP (3).
					m_MainMenuIndex = 0;
					setMenu(-1, -1, MAIN_MENU, false);
				}

				m_PreStart = true;

			}
			break;

		}

	}

	/**
	 * 設定選單
	 * 
	 * @param int index
	 */
	public void setMenu(int posx, int posy, int index, boolean clear_select) {
		// Saves the outgoing menu's cursor. m_MainMenuIndex must be 0..2 here.
		m_MenuItem[m_MainMenuIndex][0] = m_MenuSelectIndex;
		m_OldMenuIndex = m_MainMenuIndex;
		m_MainMenuIndex = index;
		// Column 1 holds the item count, which matches the MENU_WORD row lengths: 6, 2 and 4.
		m_MenuNum = m_MenuItem[m_MainMenuIndex][1];

		if (clear_select) {
			m_MenuSelectIndex = 0;
		} else {
			m_MenuSelectIndex = m_MenuItem[m_MainMenuIndex][0];
		}

		m_Space = GameCore.m_FontSizeWidth + 5;
		m_Width = GameCore.m_FontSizeWidth
				* 4;
		// With 6 items and a font width of 12, the height is 72 + 25 = 97. When posx is -1, the
		// menu is centred at x (240 - 48) / 2 = 96 and y (300 - 97) / 2 = 101.
		m_Height = GameCore.m_FontSizeWidth * MENU_WORD[m_MainMenuIndex].length
				+ (MENU_WORD[m_MainMenuIndex].length - 1) * 5;
		m_Update = true;

		if (posx == -1) {
			m_PosX = (GameDef.PLAY_SCREEN_WIDTH - m_Width) / 2;
			m_PosY = (GameDef.PLAY_SCREEN_HEIGHT - m_Height) / 2;
		} else {
			m_PosX = posx;
			m_PosY = posy;
		}

	}

	/**
	 * 更新選單畫面
	 * 
	 * @param Graphics
	 *            g
	 */
	public void update(Graphics g) {
		// Keys are handled first so a menu or page change is drawn in this same call.
		keyAction();

		if (m_MainMenuIndex == GAME_HELP) {// 繪製幫助字串

			if (m_PreStart) {// 繪製幫助
				drawHelp(g, m_HelpIndex);
				m_PreStart = false;
			}

			return;
		}

		if (m_Update) {

			g.setColor(0);
			g.fillRect(0, 0, GameDef.PLAY_SCREEN_WIDTH,
					GameDef.PLAY_SCREEN_HEIGHT);

			// The pause menu uses its own background image; the other menus share menu_img.
			if (m_MainMenuIndex == GAME_MENU) {
				g
						.drawImage(
								GameScreen.menu3_img,
								GameDef.GAME_POSXY[9][2],
								GameDef.GAME_POSXY[9][3], 0);

			} else {
				g.drawImage(GameScreen.menu_img, GameDef.GAME_POSXY[9][2],
						GameDef.GAME_POSXY[9][3], 0);
			}

			if (!m_GameSet[0]) {
				g.drawImage(GameScreen.soundoff_img, GameDef.GAME_POSXY[9][6],
						GameDef.GAME_POSXY[9][7] - 17, 0);

			}

			// Two icons flank the menu, 5 pixels out on each side. Their y is 18 + index × 43 + 3,
			// e.g. item 2 gives 107. These calls use g.drawImage directly, so LEFT_X and LEFT_Y
			// are not added.
			g
					.drawImage(
							GameScreen.icon_img,
							GameDef.GAME_POSXY[9][2]
									- GameScreen.icon_img.getWidth() - 5,
							GameDef.GAME_POSXY[9][3]
									+ m_MenuSelectIndex
									* GameDef.GAME_POSXY[9][5] + 3, 0);
			g.drawImage(GameScreen.icon_img, GameDef.GAME_POSXY[9][2]
					+ GameScreen.menu_img.getWidth() + 5,
					GameDef.GAME_POSXY[9][3] + m_MenuSelectIndex
							* GameDef.GAME_POSXY[9][5] + 3, 0);

		}

	}

}
