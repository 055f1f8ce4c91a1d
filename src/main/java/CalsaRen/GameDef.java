/*
 * Holds the game's fixed settings: a 240 by 300 play area, 25 frames per second, full-screen mode,
 * the device key codes treated as soft keys, card-number tables and per-screen layout coordinates.
 * GameCore and GameMenu read these values directly.
 */
package CalsaRen;

/**
 * 遊戲參數
 */
public class GameDef {
	/** 遊戲螢幕寬 */
	public final static int PLAY_SCREEN_WIDTH = 240;
	/** 遊戲螢幕高 */
	public final static int PLAY_SCREEN_HEIGHT = 300;
	/** 螢幕寬 */
	public final static int SCREEN_WIDTH = 240;
	/** 螢幕高 */
	public final static int SCREEN_HEIGHT = 300;
	/** 螢幕X繪製起點 */
	public final static int LEFT_X = -1;
	/** 螢幕Y繪製起點 */
	public final static int LEFT_Y = -1;
	/** 全螢幕 */
	public final static boolean FULLSCREEN = true;
	/** 遊戲偵錯模式 */
	public final static boolean DEBUG = false;
	/** 遊戲速度(FPS) */
	public final static int FPS = 25;
	/** 字型大小 */
	public final static int FONT_SIZE = -1;

	/**
	 * GameCore.keyPressed maps any of these codes to key slot 12; RIGHT_SYSTEM_KEY codes map to
	 * slot 13.
	 */
	public static short[] LEFT_SYSTEM_KEY = { -6, 21, -21, -11 };

	public static short[] RIGHT_SYSTEM_KEY = { -7, 22, -22, -4 };

	public final static int[] POCKERNUM = { 3, 18, 33, 48, 4, 5, 6, 7, 8, 19,
			22, 13, 23 };

	public final static int[] POCKERNUM2 = { 2, 3, 4, 5, 14, 28, 29, 17, 18,
			19, 22, 33, 10 };

	// --------遊戲座標

	public final static int ALL_GIRL_PIC = 9;
	public final static int GIRL_PIC = 3;
	public final static int ALL_PLAYER_NUM = 4;
	public final static int PASS_SCORE = 500;

	/**
	 * Rows differ in length, so each index must be checked against its own row. GameMenu reads row
	 * 9: [2] and [3] place the menu image, [5] is the cursor row step, and [6] and [7] place the
	 * sound-off icon.
	 */
	public final static int[][] GAME_POSXY = {
			{ 51, 243, 5, 199, 16, 0, 222, 10, 5 },
			{ 5, 192, 9, 2, 208, 16, 140, 190, 4, 195 },// 卡片
			{ 5, 2, 9, 1, 11, 16, 140, 0 },// 發牌者
			{ 5, 65, 9, 1, 75, 16, 140, 63 },// 牌桌 ---1
			{ 5, 128, 9, 1, 137, 16, 140, 126 },// 牌桌後面牌---2
			{ 38, 141, 86, 145, 84, 141, 44, 17 },// 卡片黑洞
			{ 66, 227, 66, 29, 66, 93, 66, 155 },// 對話框
			{ 66, 192, 66, 3, 66, 66, 66, 129 },// 對話框
			{ 94, 60, 94, 121, 23 },// 動畫
			{ 60, 245, 59, 18, 122, 43, 5, 121 } };// 選單

}
