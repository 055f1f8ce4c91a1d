/*
 * Tests Big Two play through the emulator and by direct calls: the deal, the player's pointer and
 * selection keys, refused plays, the girls' delayed moves, scoring, stage progression, the in-game
 * menu, board drawing, play values, table rules and the girls' choice of play. Each test starts a
 * game from the main menu and paints one frame so the first hand is dealt.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import CalsaRen.GameCore;

/**
 * 大老二:發牌、玩家操作、辣妹出牌、計分、過關、遊戲選單
 */
public class PlayTest {
	@Before
	public void start() throws Exception {
		Phone.menu(0);// 開始遊戲
		Phone.frame();
	}

	@After
	public void stop() {
		Phone.stop();
	}

	static int value(int... c) {
		return GameScreen.playValue(c, c.length);
	}

	static boolean play(int seat, int... c) {
		// Loads m_Play the way doPlay expects, so the cards must be ascending.
		System.arraycopy(c, 0, GameScreen.m_Play, 0, c.length);
		return GameScreen.doPlay(seat, c.length);
	}

	/** 畫到輪到的人換了,回傳格數 */
	static int framesWhileTurn(int seat) {
		int f = 0;
		// Also stops when the state leaves GAME_PLAY, such as when a hand ends.
		while (GameScreen.m_Turn == seat && GameCore.m_GameState == GameScreen.GAME_PLAY) {
			Phone.frame();
			f++;
		}
		return f;
	}

	@Test
	public void dealsThirteenEachAndCardZeroLeads() {
		assertEquals(GameScreen.GAME_PLAY, GameCore.m_GameState);
		boolean[] seen = new boolean[52];
		for (int s = 0; s < 4; s++) {
			assertEquals(13, GameScreen.m_CardNum[s]);
			for (int i = 0; i < 13; i++) {
				int c = GameScreen.m_Card[s][i];
				assertFalse(seen[c]);
				seen[c] = true;
				assertTrue(i == 0 || c > GameScreen.m_Card[s][i - 1]);
				if (c == 0) {
					assertEquals(s, GameScreen.m_Turn);
				}
			}
		}
		int holder = GameScreen.m_Turn;
		// A player holding card 0 has it at index 0 under pointer 0, so UP then FIRE plays it.
		if (holder == 0) {
			Phone.key(Canvas.UP);
			Phone.key(Canvas.FIRE);
		}
		framesWhileTurn(holder);
		assertEquals(holder, GameScreen.m_TableSeat);
		assertEquals(0, GameScreen.m_Table[0]);
	}

	@Test
	public void playerMovesChoosesPlaysAndIsRefused() {
		Phone.lead(4, 9, 20, 21, 30);
		Phone.key(Canvas.RIGHT);
		assertEquals(1, GameScreen.m_Pointer);
		Phone.key(Canvas.LEFT);
		// From 1, LEFT goes to 0 and then wraps to 4.
		Phone.key(Canvas.LEFT);
		assertEquals(4, GameScreen.m_Pointer);
		Phone.key(Canvas.UP);
		assertTrue(GameScreen.m_Choose[4]);
		Phone.key(Canvas.DOWN);
		assertFalse(GameScreen.m_Choose[4]);
		// Nothing is chosen, so this is a pass on a free lead, which is refused with sound 2.
		Phone.key(Canvas.FIRE);// 任意出時PASS
		assertEquals(2, GameScreen.m_Sound.m_Index);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.UP);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.UP);
		// Resets m_Index to -1 so the next check proves a new refusal sound.
		GameScreen.m_Sound.stopSound();
		// 4 and 9 have ranks 1 and 2, so they are not a pair.
		Phone.key(Canvas.FIRE);// 4,9 不成牌型
		assertEquals(2, GameScreen.m_Sound.m_Index);
		assertTrue(GameScreen.m_Choose[0] && GameScreen.m_Choose[1]);
		assertEquals(5, GameScreen.m_CardNum[0]);
		assertEquals(0, GameScreen.m_Turn);
		// DOWN at pointer 1 unchooses 9, leaving the single 4.
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);
		assertEquals(4, GameScreen.m_Table[0]);
		assertEquals(1, GameScreen.m_TableNum);
		assertEquals(4, GameScreen.m_CardNum[0]);
		assertEquals(1, GameScreen.m_Turn);
		assertFalse(GameScreen.m_Choose[0]);
	}

	@Test
	public void girlsPlayInTurnSlowly() {
		// The player leads 10. Seat 1 beats it with its weakest higher card, 12. Seat 2 holds 3
		// and 5 and passes. Seat 3 plays 40.
		Phone.lead(10, 51);
		Phone.hand(1, 8, 12, 30);
		Phone.hand(2, 3, 5);
		Phone.hand(3, 40, 41);
		Phone.key(Canvas.UP);
		Phone.key(Canvas.FIRE);
		// One wait is used in the FIRE frame, because girlAction runs right after the player's
		// move in the same keyAction.
		assertEquals(GameScreen.WAIT_FRAME - 1, framesWhileTurn(1));
		assertEquals(12, GameScreen.m_Table[0]);
		// Seat 2's turn starts inside seat 1's move, so it waits all WAIT_FRAME frames.
		assertEquals(GameScreen.WAIT_FRAME, framesWhileTurn(2));
		assertTrue(GameScreen.m_Pass[2]);
		framesWhileTurn(3);
		assertEquals(40, GameScreen.m_Table[0]);
		assertEquals(3, GameScreen.m_TableSeat);
	}

	@Test
	public void handEndScoresAndAKeyDealsTheNext() {
		// The player's only card ends the hand. The others hold 2, 3 and 1 cards, which gives 60
		// points.
		Phone.lead(7);
		Phone.hand(1, 1, 2);
		Phone.hand(2, 3, 4, 5);
		Phone.hand(3, 6);
		// FIRE with nothing chosen is a refused pass and changes nothing.
		Phone.key(Canvas.FIRE);// 沒選牌
		Phone.key(Canvas.UP);
		Phone.key(Canvas.FIRE);
		assertEquals(GameScreen.GAME_SCORE, GameCore.m_GameState);
		assertEquals(60, GameScreen.m_Score[0]);
		// A key in the score state sets m_StartGame; the next frame deals.
		Phone.press('1');
		Phone.frame();
		assertEquals(GameScreen.GAME_PLAY, GameCore.m_GameState);
		assertEquals(13, GameScreen.m_CardNum[0]);
		assertEquals(13, GameScreen.m_CardNum[3]);
		assertEquals(60, GameScreen.m_Score[0]);
	}

	@Test
	public void stageWonUnlocksPicturesThenNextStageThenTitle() {
		GameScreen.GameCount = 1;
		for (int stage = 1; stage < 3; stage++) {
			GameScreen.m_Score[0] = 490;
			GameScreen.m_Score[1] = 70;
			Phone.lead(7);
			Phone.hand(1, 1, 2);
			Phone.key(Canvas.UP);
			Phone.key(Canvas.FIRE);
			assertEquals(GameScreen.GAME_PASS, GameCore.m_GameState);
			assertEquals(0xff0080, Phone.pixel(95, 61));// heart.png
			// Stage s unlocks pictures 3s to 3s+2 but not the previous stage's last picture.
			assertTrue(GameScreen.m_GirlPic[stage * 3] && GameScreen.m_GirlPic[stage * 3 + 2]);
			assertFalse(GameScreen.m_GirlPic[stage * 3 - 1]);
			Phone.press('1');
			Phone.frame();
			// Cleared so that stage 2's check that index 5 is false is not spoiled by stage 1's
			// unlocks.
			GameScreen.m_GirlPic = new boolean[9];
			if (stage == 1) {// 下一關分數歸零,重新發牌
				assertEquals(2, GameScreen.GameCount);
				assertEquals(0, GameScreen.m_Score[0] + GameScreen.m_Score[1]);
				assertEquals(13, GameScreen.m_CardNum[0]);
			}
		}
		// After stage 2, GameCount reaches 3, so the game returns to the title and replays the
		// music.
		assertEquals(GameScreen.GAME_TITLE, GameCore.m_GameState);
		assertEquals(0, GameScreen.m_Sound.m_Index);
		assertEquals(0xa00050, Phone.pixel(120, 150));
	}

	@Test
	public void starOpensGameMenu() {
		int[] hand = GameScreen.m_Card[0].clone();
		int turn = GameScreen.m_Turn;
		Phone.press('*');
		assertEquals(GameCore.SUPER_MENU_CONTROL, GameCore.m_GameControl);
		assertEquals(0x3c5aa0, Phone.pixel(60, 19));// menu3.png
		// Under menu control keyAction returns early, so the girls cannot move during these
		// frames.
		for (int i = 0; i < 20; i++) {
			Phone.frame();
		}
		Phone.key(Canvas.FIRE);// 繼續遊戲
		assertEquals(GameCore.SUPER_GAME_CONTROL, GameCore.m_GameControl);
		assertArrayEquals(hand, GameScreen.m_Card[0]);
		assertEquals(turn, GameScreen.m_Turn);
		// The total of 39 means no girl played while the menu was open.
		assertEquals(39, GameScreen.m_CardNum[1] + GameScreen.m_CardNum[2] + GameScreen.m_CardNum[3]);
		Phone.press('*');
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);// 遊戲設定
		assertFalse(GameScreen.m_Sound.m_SoundOn);
		assertFalse(GameMenu.m_GameSet[0]);
		Phone.key(Canvas.FIRE);
		assertTrue(GameScreen.m_Sound.m_SoundOn);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);// 回主畫面
		assertEquals(GameCore.GAME_TITLE, GameCore.m_GameState);
		// The title music starts on the first title frame.
		Phone.frame();
		assertEquals(0, GameScreen.m_Sound.m_Index);
	}

	@Test
	public void drawsTheBoard() {
		Phone.lead(4, 9, 20);
		GameScreen.m_TableSeat = 1;
		GameScreen.m_TableNum = 1;
		GameScreen.m_Pass[2] = true;
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.UP);
		assertEquals(0xffffff, Phone.pixel(6, 200));// 玩家的牌
		assertEquals(0xffffff, Phone.pixel(15, 189));// 選的牌提高
		assertEquals(0x006400, Phone.pixel(6, 189));
		assertEquals(0xff8000, Phone.pixel(15, 223));// 箭頭
		assertEquals(0x0000ff, Phone.pixel(6, 66));// 辣妹的牌背
		assertEquals(0xff9696, Phone.pixel(141, 127));// 頭相
		assertEquals(0x00ffff, Phone.pixel(161, 209));// 分數
		assertEquals(0x808080, Phone.pixel(67, 94));// PASS
		assertEquals(0xffffff, Phone.pixel(67, 4));// 最後出的牌
	}

	@Test
	public void playKindsAndTheirOrder() {
		assertEquals(7, value(7));
		assertEquals(9, value(8, 9));
		// Ranks 2 and 3 differ, so this is not a pair.
		assertEquals(-1, value(8, 12));
		assertEquals(-1, value(8, 9, 10));
		assertEquals(52 + 17, value(0, 4, 8, 12, 17));// 順子
		assertEquals(52 + 51, value(32, 36, 40, 44, 51));// J Q K A 2
		// Ranks 0, 1, 2, 11, 12 are not consecutive, and straights do not wrap.
		assertEquals(-1, value(0, 4, 8, 44, 48));// 3 4 5 A 2 不是順子
		assertEquals(2 * 52 + 2, value(0, 1, 2, 4, 5));// 葫蘆
		assertEquals(2 * 52 + 4, value(0, 1, 4, 5, 6));
		assertEquals(3 * 52 + 3, value(0, 1, 2, 3, 4));// 鐵支
		assertEquals(3 * 52 + 6, value(0, 4, 5, 6, 7));
		assertEquals(4 * 52 + 16, value(0, 4, 8, 12, 16));// 同花順
		// A pair with three other ranks matches no kind.
		assertEquals(-1, value(0, 1, 4, 8, 12));
	}

	@Test
	public void tableRules() {
		GameScreen.m_Turn = 0;
		GameScreen.m_TableSeat = -1;
		GameScreen.m_First = true;
		// Seat 0's 4 is refused without card 0. Then seat 1 is refused with a pair against a
		// single, and with single 0, which is not above 0. Seat 1's 3 wins, then seats 2, 3 and 0
		// pass, so the turn returns to seat 1 with a free table.
		assertFalse(play(0, 4));// 第一手須含梅花3
		assertTrue(play(0, 0));
		assertFalse(play(1, 8, 9));// 張數不同
		assertFalse(play(1, 0));
		assertTrue(play(1, 3));
		assertTrue(play(2));
		assertTrue(play(3));
		assertTrue(play(0));
		assertEquals(-1, GameScreen.m_TableSeat);// 三家PASS,最後出牌者任意出
		assertEquals(1, GameScreen.m_Turn);
		assertFalse(GameScreen.m_Pass[2]);
		assertFalse(play(1));
		// Seat 1 can't pass on a free lead and plays pair 8,9, worth 9. Seat 2 is then refused a
		// five-card play and pair 4,5, worth 5, but pair 10,11 is accepted.
		assertTrue(play(1, 8, 9));
		assertFalse(play(2, 12, 13, 14, 15, 16));
		assertFalse(play(2, 4, 5));
		assertTrue(play(2, 10, 11));
	}

	@Test
	public void girlsChooseTheWeakestPlay() {
		// Seat 1's only pairs are 5,6; 9,10; three pairs within 29,30,31; and 40,41. Its one
		// triple is 29,30,31.
		Phone.hand(1, 2, 5, 6, 9, 10, 17, 21, 25, 29, 30, 31, 40, 41);
		assertTrue(GameScreen.findPlay(1, 1, -1));
		assertEquals(2, GameScreen.m_Play[0]);
		assertTrue(GameScreen.findPlay(1, 1, 7));
		assertEquals(9, GameScreen.m_Play[0]);
		// Pair 5,6 is worth 6, which is not above 6, so 9,10 wins with value 10.
		assertTrue(GameScreen.findPlay(1, 2, 6));
		assertEquals(10, GameScreen.m_Play[1]);
		// No straight is possible, so only a full house beats 52+51. 5,6 with 29,30,31 gives
		// 2*52+29, the lowest such value.
		assertTrue(GameScreen.findPlay(1, 5, 52 + 51));
		assertEquals(29, GameScreen.m_Play[2]);
		// 41 is the seat's highest card, so no single beats it.
		assertFalse(GameScreen.findPlay(1, 1, 41));
	}
}
