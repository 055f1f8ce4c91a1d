package CalsaRen;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 遊戲工具
 */
public class GameUtil {

	private static Random rnd = new Random();

	/**
	 * 產生圖形物件
	 * 
	 * @param filename
	 *            String
	 * @return Image 讀取失敗時為 null
	 */
	public static Image createImage(String filename) { // 讀取圖形
		Image temp_img = null;
		try {
			// The name gets the "/images/" prefix, so "title.png" loads "/images/title.png". Any
			// failure returns null instead of throwing.
			temp_img = Image.createImage("/images/" + filename);
		} catch (Exception e) {

		}
		return temp_img;
	}

	/**
	 * 繪製剔除影像
	 * 
	 * @param g
	 *            Graphics
	 * @param img
	 *            Image
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param index
	 *            int 索引
	 * @param width
	 *            int 剔除寬
	 * @param height
	 *            int 剔除高
	 */
	public static void drawClipImage(Graphics g, Image img, int x, int y,
			int index, int width, int height) {

		/** 剔除區塊 */
		g.setClip(x + GameCore.LEFT_X, y + GameCore.LEFT_Y, width, height);
		/** 繪製圖加 */
		g.drawImage(img, x + GameCore.LEFT_X - index * width, y
				+ GameCore.LEFT_Y, 0);
		/** 回復剔除 */
		g.setClip(0, 0, GameDef.PLAY_SCREEN_WIDTH,
				GameDef.PLAY_SCREEN_HEIGHT);
	}

	/**
	 * 繪製剔除影像(座標2)
	 * 
	 * @param g
	 *            Graphics
	 * @param img
	 *            Image
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param index
	 *            int 影像內X位移
	 * @param start
	 *            int 影像內Y位移
	 * @param width
	 *            int 剔除寬
	 * @param height
	 *            int 剔除高
	 */
	public static void drawClipImage2(Graphics g, Image img, int x, int y,
			int index, int start, int width, int height) {
		// index and start are pixel offsets into the image, not frame numbers. The clip is reset
		// to the full play area afterwards, not to the caller's clip.
		g.setClip(x + GameCore.LEFT_X, y + GameCore.LEFT_Y, width, height);
		g.drawImage(img, x + GameCore.LEFT_X - index, y + GameCore.LEFT_Y
				- start, 0);
		g.setClip(0, 0, GameDef.PLAY_SCREEN_WIDTH,
				GameDef.PLAY_SCREEN_HEIGHT);
	}

	public static void drawClipImageHeight(Graphics g, Image img, int x, int y,
			int index, int width, int height) {
		g.setClip(x + GameCore.LEFT_X, y + GameCore.LEFT_Y, width, height);
		// Frames are stacked vertically: index 2 with height 16 shifts the image up 32.
		g.drawImage(img, x + GameCore.LEFT_X, y + GameCore.LEFT_Y - index
				* height, 0);
		g.setClip(0, 0, GameDef.PLAY_SCREEN_WIDTH,
				GameDef.PLAY_SCREEN_HEIGHT);
	}

	/**
	 * 繪製彩色字串
	 * 
	 * @param g
	 *            Graphics
	 * @param str
	 *            String
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param c
	 *            int 錨點
	 */
	public static void drawColorString(Graphics g, String str, int x, int y,
			int c) {

		g.drawString(str, x + GameCore.LEFT_X + 1, y + GameCore.LEFT_Y + 1, c);
		g.setColor(255, 255, 255);
		g.drawString(str, x + GameCore.LEFT_X, y + GameCore.LEFT_Y, c);

	}

	/**
	 * 繪製影像(座標為-1時置中)
	 * 
	 * @param g
	 *            Graphics
	 * @param img
	 *            Image
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param c
	 *            int 錨點
	 */
	public static void drawImage(Graphics g, Image img, int x, int y, int c) {

		int xx = x;
		int yy = y;
		// -1 centres the image: a 100-pixel-wide image lands at x = (240-100)/2 = 70. -1 itself
		// cannot be used as a coordinate.
		if (x == -1) {
			xx = (GameDef.PLAY_SCREEN_WIDTH - img.getWidth()) / 2;
		}
		if (y == -1) {
			yy = (GameDef.PLAY_SCREEN_HEIGHT - img.getHeight()) / 2;
		}
		g.drawImage(img, xx + GameCore.LEFT_X, yy + GameCore.LEFT_Y, c);

	}

	/**
	 * 繪製數字(不足位數補0)
	 * 
	 * @param g
	 *            Graphics
	 * @param number_img
	 *            Image 數字圖
	 * @param score
	 *            int 數值
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param d
	 *            int 間距
	 * @param digit
	 *            int 位數
	 * @param start
	 *            int 起始索引
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	public static void drawNumber(Graphics g, Image number_img, int score,
			int x, int y, int d, int digit, int start, int width, int height) {

		// A negative digit count or score draws nothing.
		if (digit < 0 || score < 0) {
			return;
		}

		String s = "" + score;
		String snum = "";

		int number = s.length();

		for (int i = number; i < digit; i++) {

			snum += '0';

		}

		// Zero-padded: score 42 with 4 digits gives "0042". With more digits than the count, only
		// the leading ones are drawn: 12345 with 3 gives "123".
		s = snum + score;
		int n = 0;

		for (int i = 0; i < digit; i++) {

			n = Integer.parseInt(s.charAt(i) + "");

			GameUtil.drawClipImage(g, number_img, x + i * d, y, start + n, width,
					height);

		}

	}

	/**
	 * 繪製矩形
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	public static void drawRect(Graphics g, int x, int y, int width, int height) {
		g.drawRect(x + GameCore.LEFT_X, y + GameCore.LEFT_Y, width,
				height);
	}

	/**
	 * 逐字繪製字串(自動換行,'｜'為換行)
	 * 
	 * @param Graphics
	 *            g
	 * @param int string_x 顯示X座標
	 * @param int string_y 顯示Y座標
	 * @param int fontsize 字體大小
	 * @param String
	 *            string 顯示內容
	 */
	public static void drawString(Graphics g, int string_x, int string_y,
			int fontsize, String string) {
		int staX = 0;
		int color = g.getColor();
		int total_len = string.length();// 總長度
		// fontsize must be positive. At 12, a line holds 240/12 = 20 characters; wrapping counts
		// characters, not measured widths.
		int width_num = GameDef.PLAY_SCREEN_WIDTH / fontsize;// 單行能打字數
		int length_num = GameDef.PLAY_SCREEN_HEIGHT / fontsize;// 總行數

		// 畫面對齊
		boolean nextline = true;
		if (string_x == -1) {
			if (total_len * fontsize > GameDef.PLAY_SCREEN_WIDTH) {
				// Text longer than one line is centred as a full-line block. Shorter text is
				// centred on its own width: 5 characters at 12 give x = 90.
				string_x = (GameDef.PLAY_SCREEN_WIDTH - width_num * fontsize) / 2;
			} else {
				string_x = (GameDef.PLAY_SCREEN_WIDTH - total_len * fontsize) / 2;
			}
		}
		if (string_y == -1) {
			string_y = (GameDef.PLAY_SCREEN_HEIGHT - (fontsize)) / 2;
		}

		int x = 0;
		int y = 0;
		int count = 0;// 計算已輸入字串長
		// 一個字一個字畫
		for (int i = 0; i < total_len; i++) {
			char temp_string = string.charAt(i);
			// The fullwidth '｜' forces a line break and restarts the per-line count.
			if (temp_string == '｜') {
				x = staX;
				y += fontsize;
				count = 0;
			}// 換行
			else {
				if (count != 0 && (count % width_num) == 0) {
					x = staX;
					count = 0;
					y += fontsize;

				}
				g.setColor(color);
				drawString(g, String.valueOf(temp_string), string_x + x, string_y + y, 0);
				x += (fontsize);
				count++;

			}

		}

	}

	public static void drawString(Graphics g, String str, int x, int y, int c) {
		g.drawString(str, x + GameCore.LEFT_X, y + GameCore.LEFT_Y, c);
	}

	/**
	 * 填滿矩形
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	public static void fillRect(Graphics g, int x, int y, int width, int height) {
		g.fillRect(x + GameCore.LEFT_X, y + GameCore.LEFT_Y, width, height);
	}

	/**
	 * 亂數函數
	 * 
	 * @param int
	 *            start 起始
	 * @param int
	 *            end 結束
	 * @return int 亂數值
	 */
	public static int getRand(int start, int end) {
		boolean check = false;
		int number = 0;
		if (start >= end) {
			int temp = end;
			end = start;
			start = temp;
		}

		while (!check) {
			// Requires start != end and a larger bound above 0. The result lies in [smaller,
			// larger).
			number = Math.abs(rnd.nextInt() % end);
			if (number >= start && number < end) {
				check = true;
			}
		}
		return number;
	}

	/**
	 * 亂數函數
	 * 
	 * @param int
	 *            bound 亂數範圍
	 * @return int 亂數值
	 */
	public static int getRand(int bound) {
		// The result is 0..bound-1. A bound of 0 throws ArithmeticException.
		return Math.abs(rnd.nextInt() % bound);
	}

	/**
	 * 隨機排序
	 * 
	 * @param int
	 *            index 陣列
	 */
	public static void randIndex(int[] index, int[] index2) {

		// index receives a random permutation of index2's first index.length entries, so index2
		// must be at least that long.
		int len = index.length;

		int count = 0;

		boolean[] check = new boolean[len];

		int rand = 0;

		while (true) {

			rand = GameUtil.getRand(len);

			if (!check[rand]) {

				check[rand] = true;

				index[count++] = index2[rand];

			}
			if (count >= len) {
				break;
			}

		}

	}

	/**
	 * 依數字排序
	 * 
	 * @param int
	 *            index 陣列
	 * @param int
	 *            num 長度(-1則為全長度)
	 */
	public static void sortIndex(int[] index, int num) {

		// Ascending bubble sort of the first num entries (-1 means the whole array). It repeats
		// passes until one makes no swap.
		if (num == -1) {
			num = index.length;
		}
		int temp = 0;
		boolean ok = true;

		while (true) {

			ok = true;

			for (int i = 0; i < num - 1; i++) {
				if (index[i] > index[i + 1]) {
					temp = index[i + 1];
					index[i + 1] = index[i];
					index[i] = temp;
					ok = false;
				}
			}

			if (ok) {
				break;
			}
		}

	}

}
