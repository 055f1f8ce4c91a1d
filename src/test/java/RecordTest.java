/*
 * Tests that progress saved from the game menu reloads with its stage, scores and unlocked
 * pictures. Loading from the main menu gives a fresh deal, and a restarted MIDlet reads the saved
 * pictures when its screen is constructed.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import CalsaRen.GameCore;

/**
 * 記錄遊戲與讀取進度
 */
public class RecordTest {
	@After
	public void stop() {
		Phone.stop();
	}

	/** 遊戲中:記錄遊戲,再回主畫面 */
	static void saveAndGoToTitle() {
		Phone.press('*');
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);
		// Game menu item 1 saves the game and plays sound 4. Two more DOWN presses reach the item
		// that returns to the title.
		assertEquals(4, GameScreen.m_Sound.m_Index);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);
	}

	@Test
	public void savedGameLoadsAtItsStageWithAFreshDeal() throws Exception {
		Phone.menu(0);
		Phone.frame();
		GameScreen.GameCount = 1;
		GameScreen.m_Score[0] = 120;
		GameScreen.m_Score[3] = 40;
		saveAndGoToTitle();
		// Zeroed so that only loading can bring back stage 1.
		GameScreen.GameCount = 0;
		Phone.press('#');
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.FIRE);// 讀取進度
		Phone.frame();
		assertEquals(GameScreen.GAME_PLAY, GameCore.m_GameState);
		assertEquals(1, GameScreen.GameCount);
		assertEquals(120, GameScreen.m_Score[0]);
		assertEquals(40, GameScreen.m_Score[3]);
		assertEquals(13, GameScreen.m_CardNum[0]);
		// Loading deals a fresh hand with a free table.
		assertEquals(-1, GameScreen.m_TableSeat);
	}

	@Test
	public void savedPicturesAreInTheAlbumAfterARestart() throws Exception {
		Phone.menu(0);
		Phone.frame();
		for (int i = 0; i < 3; i++) {
			GameScreen.m_GirlPic[i] = true;
		}
		saveAndGoToTitle();
		Phone.press('#');
		// UP from item 0 wraps to item 5, which exits.
		Phone.key(Canvas.UP);
		Phone.key(Canvas.FIRE);// 離開遊戲
		// A new MIDlet starts, and its screen constructor calls loadLevel.
		Phone.stop();
		Phone.menu(4);// 辣妹相簿
		assertEquals(GameScreen.GAME_ALBUM, GameCore.m_GameState);
		// The album counts the three saved pictures.
		assertEquals(3, GameScreen.maxGirlIndex);
	}
}
