/*
 * Runs a four-seat Big Two game on GameCore's frame loop: the player sits at seat 0 and
 * computer-played girls sit at seats 1 to 3. Cards are ints 0 to 51, with rank c/4 and suit c%4,
 * and card 0 must start each deal. All state is static and shared with GameMenu, GameRecord and
 * the tests. keyAction dispatches on m_GameState. In GAME_PLAY it deals when m_StartGame is set,
 * handles the player's keys, then lets the girl whose turn it is move after a delay. Every move
 * goes through doPlay, which validates it with playValue, updates hand and table, advances the
 * turn and calls endHand when a hand is empty.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import CalsaRen.GameCore;
import CalsaRen.GameDef;
import CalsaRen.GameSound;
import CalsaRen.GameUtil;

/**
 * 遊戲畫面:大老二,玩家對三位辣妹,共三關
 */
public class GameScreen extends GameCore {
	/** 遊戲中 */
	public static final int GAME_PLAY = 100;
	/** 一局結束(分數) */
	public static final int GAME_SCORE = 101;
	/** 過關(愛心) */
	public static final int GAME_PASS = 102;
	/** 辣妹相簿(GameMenu設定) */
	public static final int GAME_ALBUM = 109;
	/** 卡片寬高 */
	public static final int CARD_W = 20;
	public static final int CARD_H = 28;
	/** 數字寬高 */
	public static final int NUM_W = 8;
	public static final int NUM_H = 12;
	/** 每家牌數 */
	public static final int CARD_NUM = 13;
	/** 辣妹出牌間隔(格數) */
	public static final int WAIT_FRAME = 10;

	/**
	 * These images are filled one per call by loadImage, except girl_img, which is loaded by the
	 * album.
	 */
	public static Image pointer_img;
	public static Image title_img;
	public static Image girl_img;
	public static Image menu_img;
	public static Image menu3_img;
	public static Image soundoff_img;
	public static Image icon_img;
	public static Image card_img;
	public static Image back_img;
	public static Image number_img;
	public static Image head_img;
	public static Image pass_img;
	public static Image heart_img;

	/** 關卡(0~2) */
	public static int GameCount;
	/** 相簿張數 */
	public static int maxGirlIndex;
	/** 相簿目前相片 */
	public static int viewGirlIndex;
	/** 發新的一局 */
	public static boolean m_StartGame;
	/** 播放首頁音樂 */
	public static boolean startMusic;
	/** 已開啟的辣妹相片 */
	public static boolean m_GirlPic[];
	public static GameRecord gameRec;
	public static GameSound m_Sound;
	public static GameMenu menu;

	/** 四家手牌(由小到大) */
	public static int m_Card[][] = new int[GameDef.ALL_PLAYER_NUM][CARD_NUM];
	/**
	 * Counts the valid cards at the front of each m_Card row; entries past the count are
	 * leftovers.
	 */
	public static int m_CardNum[] = new int[GameDef.ALL_PLAYER_NUM];
	/** 玩家選的牌 */
	public static boolean m_Choose[] = new boolean[CARD_NUM];
	/** 箭頭位置 */
	public static int m_Pointer;
	/** 桌上的牌 */
	public static int m_Table[] = new int[5];
	/**
	 * Counts the valid entries in m_Table.
	 */
	public static int m_TableNum;
	/** 桌上的牌是誰出的(-1:任意出) */
	public static int m_TableSeat;
	/** 輪到誰 */
	public static int m_Turn;
	/**
	 * Marks the seats that passed since the table was last cleared; each marked seat gets a PASS
	 * image.
	 */
	public static boolean m_Pass[] = new boolean[GameDef.ALL_PLAYER_NUM];
	/** 第一手須出梅花3 */
	public static boolean m_First;
	/**
	 * Running score per seat, kept across hands and saved by GameRecord.
	 */
	public static int m_Score[] = new int[GameDef.ALL_PLAYER_NUM];
	/**
	 * Counts the frames the current girl has waited; doPlay resets it on every move.
	 */
	public static int m_Wait;
	/** 要出的牌 */
	public static int m_Play[] = new int[5];

	public GameScreen() {
		m_GirlPic = new boolean[GameDef.ALL_GIRL_PIC];
		m_Sound = new GameSound();
		menu = new GameMenu();
		gameRec = new GameRecord();
		// If no save exists, the stage, scores and pictures keep their defaults.
		gameRec.loadLevel();
		startMusic = true;
		clearKeyState();
	}

	/**
	 * 每次讀取一張圖
	 */
	public void loadImage() {
		// The count is incremented before the switch, so case 0 is reached only if the count
		// starts below zero; counts above 11 load nothing.
		m_LoadCount++;
		switch (m_LoadCount) {
		case 0:
			title_img = GameUtil.createImage("title.png");
			break;
		case 1:
			menu_img = GameUtil.createImage("menu.png");
			break;
		case 2:
			menu3_img = GameUtil.createImage("menu3.png");
			break;
		case 3:
			soundoff_img = GameUtil.createImage("soundoff.png");
			break;
		case 4:
			icon_img = GameUtil.createImage("icon.png");
			break;
		case 5:
			pointer_img = GameUtil.createImage("pointer.png");
			break;
		case 6:
			card_img = GameUtil.createImage("card.png");
			break;
		case 7:
			back_img = GameUtil.createImage("back.png");
			break;
		case 8:
			number_img = GameUtil.createImage("number.png");
			break;
		case 9:
			head_img = GameUtil.createImage("head.png");
			break;
		case 10:
			pass_img = GameUtil.createImage("pass.png");
			break;
		case 11:
			heart_img = GameUtil.createImage("heart.png");
			break;
		}
	}

	/**
	 * 畫面更新
	 */
	public void paint(Graphics g) {
		update(g);
		// States up to GAME_LOAD draw nothing here beyond update.
		if (m_GameState <= GAME_LOAD) {
			return;
		}
		if (m_GameControl == SUPER_MENU_CONTROL) {
			menu.update(g);
			// 按鍵只作用一次
			clearKeyState();
			return;
		}
		switch (m_GameState) {
		case GAME_TITLE:
			// startMusic makes the title music start once per visit; nextStage sets it again.
			if (startMusic) {
				playSound(0, -1);
				startMusic = false;
			}
			GameUtil.drawImage(g, title_img, 0, 0, 0);
			break;
		case GAME_ALBUM:
			GameUtil.drawImage(g, girl_img, 0, 0, 0);
			break;
		case GAME_PASS:
			GameUtil.drawImage(g, title_img, 0, 0, 0);
			GameUtil.drawImage(g, heart_img, GameDef.GAME_POSXY[8][0],
					GameDef.GAME_POSXY[8][1], 0);
			// Shows the current stage's heads. Head frame = GameCount*GIRL_PIC + i, so with
			// GIRL_PIC 3, stage 1 shows frames 3 to 5.
			for (int i = 0; i < GameDef.GIRL_PIC; i++) {
				GameUtil.drawClipImage(g, head_img, GameDef.GAME_POSXY[8][2] + i
						* GameDef.GAME_POSXY[8][4], GameDef.GAME_POSXY[8][3],
						GameCount * GameDef.GIRL_PIC + i, GameDef.GAME_POSXY[1][5],
						GameDef.GAME_POSXY[1][5]);
			}
			break;
		default:// 遊戲中與分數畫面
			drawTable(g);
		}
	}

	/**
	 * 繪製牌桌
	 */
	void drawTable(Graphics g) {
		GameUtil.drawImage(g, title_img, 0, 0, 0);
		for (int s = 0; s < GameDef.ALL_PLAYER_NUM; s++) {
			// Row s+1 of GAME_POSXY is seat s's layout. p[0] and p[1] are the hand origin, p[2]
			// and p[3] are the face and back steps, p[4] is the score y, p[5] is the head size,
			// p[6] and p[7] are the head position, and p[8] is the lift for chosen cards.
			int[] p = GameDef.GAME_POSXY[s + 1];
			for (int i = 0; i < m_CardNum[s]; i++) {
				if (s == 0) {// 玩家的牌,選的牌提高
					// A chosen card is drawn p[8] pixels higher. The card id doubles as its frame
					// index in card.png.
					GameUtil.drawClipImage(g, card_img, p[0] + i * p[2], p[1]
							- (m_Choose[i] ? p[8] : 0), m_Card[0][i], CARD_W, CARD_H);
				} else {
					GameUtil.drawImage(g, back_img, p[0] + i * p[3], p[1], 0);
				}
			}
			if (s > 0) {// 辣妹頭相
				GameUtil.drawClipImage(g, head_img, p[6], p[7], GameCount
						* GameDef.GIRL_PIC + s - 1, p[5], p[5]);
			}
			GameUtil.drawNumber(g, number_img, m_Score[s], p[6] + p[5] + 4, p[4],
					NUM_W, 4, 0, NUM_W, NUM_H);
			if (m_Pass[s]) {
				GameUtil.drawImage(g, pass_img, GameDef.GAME_POSXY[6][s * 2],
						GameDef.GAME_POSXY[6][s * 2 + 1], 0);
			}
		}
		// 最後出的牌
		if (m_TableSeat != -1) {
			// Cards played by the player are placed from row 0 and the girls' cards from row 7.
			// Both rows are indexed by seat*2, so row 7 uses entries 2 to 7 for seats 1 to 3.
			int[] p = GameDef.GAME_POSXY[m_TableSeat == 0 ? 0 : 7];// 玩家的在第0列
			int x = p[m_TableSeat * 2];
			int y = p[m_TableSeat * 2 + 1];
			for (int i = 0; i < m_TableNum; i++) {
				GameUtil.drawClipImage(g, card_img, x + i * GameDef.GAME_POSXY[1][2],
						y, m_Table[i], CARD_W, CARD_H);
			}
		}
		// The pointer is hidden once the player has no cards.
		if (m_CardNum[0] > 0) {
			menu.drawMenuSelect(g, GameDef.GAME_POSXY[1][0] + m_Pointer
					* GameDef.GAME_POSXY[1][2], GameDef.GAME_POSXY[0][6]);
		}
	}

	/**
	 * 按鍵處理
	 */
	public void keyAction() {
		if (m_GameControl == SUPER_MENU_CONTROL) {
			return;// 選單自己處理
		}
		switch (m_GameState) {
		case GAME_TITLE:
			if (m_KeyIndex != -1) {
				menu.init();
				setGameControl(SUPER_MENU_CONTROL);
			}
			break;
		case GAME_PLAY:
			// A new deal happens before the keys are read, on the first GAME_PLAY frame after
			// m_StartGame is set.
			if (m_StartGame) {
				newHand();
			}
			playKey();
			// Checking the control again means that opening the game menu with * in this frame
			// stops a girl from moving.
			if (m_Turn != 0 && m_GameControl == SUPER_GAME_CONTROL) {
				girlAction();
			}
			break;
		case GAME_SCORE:
			if (m_KeyIndex != -1) {
				m_StartGame = true;
				setGameState(GAME_PLAY);
			}
			break;
		case GAME_PASS:
			if (m_KeyIndex != -1) {
				nextStage();
			}
			break;
		case GAME_ALBUM:
			if (m_KeyState[4] || m_KeyState[6]) {
				// Adding maxGirlIndex-1 instead of subtracting 1 keeps the result non-negative.
				// With 3 pictures, LEFT from 0 gives (0+2)%3 = 2.
				viewGirlIndex = (viewGirlIndex + (m_KeyState[6] ? 1 : maxGirlIndex - 1))
						% maxGirlIndex;
				girl_img = GameUtil.createImage("girl0" + viewGirlIndex + ".png");
			} else if (m_KeyState[5] || m_KeyState[12] || m_KeyState[13]) {
				GameMenu.m_Update = true;
				setGameControl(SUPER_MENU_CONTROL);
			}
			break;
		}
		// 按鍵只作用一次
		clearKeyState();
	}

	/**
	 * 玩家按鍵:左右移動箭頭,上選牌,下取消,FIRE出牌,*遊戲選單
	 */
	static void playKey() {
		// Only the first key in this chain that is down acts in a frame.
		int num = m_CardNum[0];
		if (m_KeyState[10]) {
			menu.setMenu(-1, -1, GameMenu.GAME_MENU, true);
			setGameControl(SUPER_MENU_CONTROL);
		} else if (m_KeyState[4]) {
			// Adding num-1 wraps left: with 5 cards, pointer 0 becomes 4.
			m_Pointer = (m_Pointer + num - 1) % num;
		} else if (m_KeyState[6]) {
			m_Pointer = (m_Pointer + 1) % num;
		} else if (m_KeyState[2]) {
			m_Choose[m_Pointer] = true;
		} else if (m_KeyState[8]) {
			m_Choose[m_Pointer] = false;
		} else if (m_KeyState[5] && m_Turn == 0) {
			// Chosen cards are gathered in hand order, so m_Play stays ascending. n keeps counting
			// past 5, so a selection of six or more reaches doPlay as n > 5 and playValue rejects
			// it. No selection gives n = 0, which is a pass.
			int n = 0;
			for (int i = 0; i < num; i++) {
				if (m_Choose[i] && n++ < 5) {
					m_Play[n - 1] = m_Card[0][i];
				}
			}
			if (!doPlay(0, n)) {
				playSound(2, 1);
			}
		}
	}

	/**
	 * 辣妹出牌:能壓過桌上的最小牌型,否則PASS;任意出時出最小的單張
	 */
	static void girlAction() {
		// m_Wait restarts at 0 on every move, so a girl acts on her WAIT_FRAME-th call.
		if (++m_Wait < WAIT_FRAME) {
			return;
		}
		int seat = m_Turn;
		if (m_TableSeat == -1) {
			// On a free lead she plays her smallest single, found by searching above -1. Hands are
			// ascending, so on the first turn this is card 0.
			findPlay(seat, 1, -1);
			doPlay(seat, 1);
		} else {
			// She plays the weakest play with the same card count that beats the table, or passes
			// with n = 0 if findPlay finds none.
			doPlay(seat, findPlay(seat, m_TableNum, playValue(m_Table, m_TableNum)) ? m_TableNum : 0);
		}
	}

	/**
	 * 出牌(m_Play的前n張,由小到大;0張為PASS)
	 * 
	 * @return boolean 不合規則時為 false,牌局不變
	 */
	static boolean doPlay(int seat, int n) {
		if (n == 0) {
			if (m_TableSeat == -1) {
				return false;// 任意出時不能PASS
			}
			m_Pass[seat] = true;
		} else {
			int value = playValue(m_Play, n);
			// A play is refused if it is not a valid kind, or on the first turn if its lowest card
			// is not card 0. While following, it is also refused if the count differs or the value
			// is not higher. For example, a table single 7 refuses single 4.
			if (value < 0 || (m_First && m_Play[0] != 0)
					|| (m_TableSeat != -1 && (n != m_TableNum || value <= playValue(m_Table, n)))) {
				return false;
			}
			// 從手牌移除
			int k = 0;
			// The hand is compacted in place, keeping order and dropping every card listed in
			// m_Play.
			for (int i = 0; i < m_CardNum[seat]; i++) {
				boolean out = false;
				for (int j = 0; j < n; j++) {
					out |= m_Card[seat][i] == m_Play[j];
				}
				if (!out) {
					m_Card[seat][k++] = m_Card[seat][i];
				}
			}
			m_CardNum[seat] = k;
			for (int j = 0; j < n; j++) {
				m_Table[j] = m_Play[j];
			}
			m_TableNum = n;
			m_TableSeat = seat;
			m_First = false;
			m_Pass[seat] = false;
			if (seat == 0) {
				// Selection indices no longer match the shifted hand. The pointer is clamped to
				// the new last card, or to 0 when the hand is empty.
				m_Choose = new boolean[CARD_NUM];
				m_Pointer = Math.max(0, Math.min(m_Pointer, k - 1));
			}
			// The hand ends before the turn moves on, so the winner's turn is never passed on.
			if (k == 0) {
				endHand(seat);
				return true;
			}
		}
		m_Turn = (seat + 1) % GameDef.ALL_PLAYER_NUM;
		m_Wait = 0;
		if (m_Turn == m_TableSeat) {// 其他三家都PASS,最後出牌者任意出
			m_TableSeat = -1;
			m_TableNum = 0;
			m_Pass = new boolean[GameDef.ALL_PLAYER_NUM];
		}
		return true;
	}

	/**
	 * 牌型值:種類*52+關鍵牌,不成牌型時為-1
	 * 種類 0:單張、一對 1:順子 2:葫蘆 3:鐵支 4:同花順
	 * 
	 * @param c
	 *            int[] 由小到大的牌
	 * @param n
	 *            int 張數
	 */
	static int playValue(int[] c, int n) {
		// A single's value is the card itself, so cards of equal rank rank by suit.
		if (n == 1) {
			return c[0];
		}
		if (n == 2) {
			// A pair is valued by its higher card: 8,9 gives 9, while 8,12 has ranks 2 and 3 and
			// gives -1.
			return c[0] / 4 == c[1] / 4 ? c[1] : -1;
		}
		if (n != 5) {
			return -1;
		}
		boolean straight = true;
		boolean flush = true;
		// A straight needs five consecutive ranks with no wrap. For example, 0,4,8,12,17 gives
		// 52+17. Kind*52 + key card makes any higher kind beat any lower one.
		for (int i = 1; i < 5; i++) {
			straight &= c[i] / 4 == c[i - 1] / 4 + 1;
			flush &= c[i] % 4 == c[0] % 4;
		}
		if (straight) {
			return (flush ? 4 : 1) * 52 + c[4];
		}
		// The cards are sorted, so a four of a kind is c0..c3 or c1..c4, and both contain c[3].
		// For example, 0,4,5,6,7 gives 3*52+6.
		if (c[0] / 4 == c[3] / 4 || c[1] / 4 == c[4] / 4) {
			return 3 * 52 + c[3];// 鐵支:c[3]必在四張中
		}
		// A full house is a triple then a pair, or a pair then a triple. For example, 0,1,4,5,6
		// gives 2*52+4.
		if ((c[0] / 4 == c[2] / 4 && c[3] / 4 == c[4] / 4)
				|| (c[0] / 4 == c[1] / 4 && c[2] / 4 == c[4] / 4)) {
			return 2 * 52 + c[2];// 葫蘆:c[2]必在三張中
		}
		return -1;
	}

	/**
	 * 找出n張且大於value的最小牌型,放入m_Play
	 * 
	 * @return boolean 找不到時為 false
	 */
	static boolean findPlay(int seat, int n, int value) {
		// Tries every n-card combination of the hand in lexicographic index order and copies the
		// lowest value above value into m_Play. With 13 cards and n = 5, that is 1287
		// combinations.
		int num = m_CardNum[seat];
		int best = -1;
		int[] idx = new int[n];
		int[] c = new int[n];
		for (int i = 0; i < n; i++) {
			idx[i] = i;
		}
		// When the hand has fewer than n cards, no combination is tried and the result is false.
		while (n <= num) {
			for (int i = 0; i < n; i++) {
				c[i] = m_Card[seat][idx[i]];
			}
			int v = playValue(c, n);
			if (v > value && (best == -1 || v < best)) {
				best = v;
				for (int i = 0; i < n; i++) {
					m_Play[i] = c[i];
				}
			}
			// 下一個組合
			int i = n - 1;
			// Finds the rightmost index that can still move up; idx[i] can be at most num-n+i.
			// With num 5 and n 2, {3,4} is the last combination.
			while (i >= 0 && idx[i] == num - n + i) {
				i--;
			}
			if (i < 0) {
				break;
			}
			idx[i]++;
			for (int j = i + 1; j < n; j++) {
				idx[j] = idx[j - 1] + 1;
			}
		}
		return best != -1;
	}

	/**
	 * 發牌,持梅花3者先出
	 */
	static void newHand() {
		int[] all = new int[52];
		int[] deck = new int[52];
		for (int i = 0; i < 52; i++) {
			all[i] = i;
		}
		// The 52 shuffled cards are dealt 13 in a row per seat, and whoever receives card 0 gets
		// the first turn.
		GameUtil.randIndex(deck, all);
		for (int s = 0; s < GameDef.ALL_PLAYER_NUM; s++) {
			for (int i = 0; i < CARD_NUM; i++) {
				m_Card[s][i] = deck[s * CARD_NUM + i];
				if (m_Card[s][i] == 0) {
					m_Turn = s;
				}
			}
			// playValue, findPlay and doPlay all depend on ascending hands.
			GameUtil.sortIndex(m_Card[s], -1);
			m_CardNum[s] = CARD_NUM;
		}
		m_Choose = new boolean[CARD_NUM];
		m_Pass = new boolean[GameDef.ALL_PLAYER_NUM];
		m_Pointer = 0;
		m_TableSeat = -1;
		m_TableNum = 0;
		m_First = true;
		m_Wait = 0;
		m_StartGame = false;
	}

	/**
	 * 一局結束:贏家得其他三家剩下牌數*10分,玩家到PASS_SCORE過關
	 */
	static void endHand(int seat) {
		// The winner has 0 cards left, so the gain is 10 per card left in the other hands. Others
		// holding 2, 3 and 1 cards gives +60.
		for (int s = 0; s < GameDef.ALL_PLAYER_NUM; s++) {
			m_Score[seat] += m_CardNum[s] * 10;
		}
		if (m_Score[0] >= GameDef.PASS_SCORE) {
			for (int i = 0; i < GameDef.GIRL_PIC; i++) {
				m_GirlPic[GameCount * GameDef.GIRL_PIC + i] = true;
			}
			setGameState(GAME_PASS);
		} else {
			setGameState(GAME_SCORE);
		}
	}

	/**
	 * 下一關,三關過完回首頁
	 */
	static void nextStage() {
		GameCount++;
		// The number of stages is ALL_GIRL_PIC/GIRL_PIC; with 9 pictures and 3 per stage, that is
		// 3. After the last stage GameCount stays at that number.
		if (GameCount < GameDef.ALL_GIRL_PIC / GameDef.GIRL_PIC) {
			setGame();
			m_StartGame = true;
			setGameState(GAME_PLAY);
		} else {
			title_img = GameUtil.createImage("title.png");
			startMusic = true;
			setGameState(GAME_TITLE);
		}
	}

	/**
	 * 分數歸零,清除牌局
	 */
	public static void setGame() {
		// Leaves GameCount and the unlocked pictures unchanged.
		for (int s = 0; s < GameDef.ALL_PLAYER_NUM; s++) {
			m_Score[s] = 0;
			m_CardNum[s] = 0;
		}
		m_TableSeat = -1;
		m_TableNum = 0;
	}

	/**
	 * 進入遊戲
	 */
	public static void openGame() {
		// Deals nothing by itself; a hand is dealt only when m_StartGame is seen in keyAction.
		setGameState(GAME_PLAY);
	}

	public static void playSound(int index, int loop) {
		m_Sound.playSound(index, loop);
	}
}
