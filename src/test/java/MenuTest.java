/*
 * Drives the MIDlet through Phone to check startup loading, title music, menu wraparound, sound
 * settings, help paging, loading with no save, exit and pause/resume. Each test gets a screen
 * whose own loop is paused, so frames run only when the test paints them, and @After shuts it
 * down.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import CalsaRen.GameCore;
import CalsaRen.GameUtil;

/**
 * 啟動、首頁、主選單
 */
public class MenuTest {
	@After
	public void stop() {
		Phone.stop();
	}

	@Test
	public void startsWithLogoLoadingAndTitleMusic() throws Exception {
		Phone.start();
		// Before any frame is painted, the game is still in the logo or loading states.
		assertTrue(GameCore.m_GameState <= GameCore.GAME_LOAD);
		for (int i = 0; i < 5; i++) {
			Phone.frame();
		}
		assertEquals(0xff0000, Phone.pixel(81, 189));// 讀取條
		assertEquals(GameCore.GAME_LOAD, GameCore.m_GameState);
		// Loading must reach the title within nine more frames.
		for (int i = 0; i < 9 && GameCore.m_GameState == GameCore.GAME_LOAD; i++) {
			Phone.frame();
		}
		assertEquals(GameCore.GAME_TITLE, GameCore.m_GameState);
		assertNotNull(GameScreen.heart_img);
		assertEquals(0xa00050, Phone.pixel(120, 150));// title.png
		assertEquals(0, GameScreen.m_Sound.m_Index);
		assertEquals(Player.STARTED, GameScreen.m_Sound.m_Player.getState());
		assertFalse(GameScreen.startMusic);
	}

	@Test
	public void anyKeyOpensMenuAndCursorMovesOnceAndWraps() throws Exception {
		Phone.title();
		Phone.press('#');
		assertEquals(GameCore.SUPER_MENU_CONTROL, GameCore.m_GameControl);
		assertEquals(0, GameScreen.menu.m_MenuSelectIndex);
		// UP from item 0 wraps to item 5, the last of six items.
		Phone.key(Canvas.UP);
		assertEquals(5, GameScreen.menu.m_MenuSelectIndex);
		// The frame between the two key sequences confirms that each press moves the cursor
		// exactly once.
		Phone.frame();
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		assertEquals(1, GameScreen.menu.m_MenuSelectIndex);
		assertEquals(0xffff00, Phone.pixel(59 - 12 - 5 + 1, 18 + 43 + 3 + 1));// 游標
	}

	@Test
	public void settingSwitchesSoundAndIcon() throws Exception {
		// Selecting item 2 toggles sound off at once, closing the playing title music.
		Phone.menu(2);
		assertFalse(GameScreen.m_Sound.m_SoundOn);
		assertFalse(GameMenu.m_GameSet[0]);
		assertNull(GameScreen.m_Sound.m_Player);
		assertEquals(0xff0000, Phone.pixel(6, 105));// soundoff.png
		Phone.key(Canvas.FIRE);
		assertTrue(GameScreen.m_Sound.m_SoundOn);
		assertTrue(GameMenu.m_GameSet[0]);
		// The sound-off icon is gone, so that pixel is black again.
		assertEquals(0, Phone.pixel(6, 105));
	}

	@Test
	public void helpTurnsPagesAndComesBackOnHelpItem() throws Exception {
		Phone.menu(3);
		assertEquals(GameMenu.GAME_HELP, GameScreen.menu.m_MainMenuIndex);
		assertEquals(0, GameScreen.menu.m_HelpIndex);
		// The key is pressed but not released; two frames must still turn only one page.
		Phone.screen.keyPressed(Phone.screen.getKeyCode(Canvas.DOWN));
		Phone.frame();
		Phone.frame();// 按住不放只翻一頁
		assertEquals(1, GameScreen.menu.m_HelpIndex);
		// '5' leaves help with the cursor back on the help item.
		Phone.press('5');
		assertEquals(GameMenu.MAIN_MENU, GameScreen.menu.m_MainMenuIndex);
		assertEquals(3, GameScreen.menu.m_MenuSelectIndex);
	}

	@Test
	public void colourStringShowsItsColour() throws Exception {
		Phone.start();
		Graphics g = Phone.shot.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 20, 20);
		g.setColor(255, 0, 0);
		GameUtil.drawColorString(g, "8", 0, 0, 0);
		boolean red = false;// 白字蓋不住的紅色
		for (int i = 0; i < 400; i++) {
			int p = Phone.pixel(i % 20, i / 20);
			// Counts a pixel as red when its red channel exceeds its green by more than 0x80.
			red |= (p >> 16) - (p >> 8 & 0xff) > 0x80;
		}
		assertTrue(red);
	}

	@Test
	public void loadWithNothingSavedStaysInMenu() throws Exception {
		Phone.menu(1);
		assertEquals(2, GameScreen.m_Sound.m_Index);
		assertEquals(GameCore.SUPER_MENU_CONTROL, GameCore.m_GameControl);
		assertEquals(GameCore.GAME_TITLE, GameCore.m_GameState);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Phone.menu(5);
		// After exit, the emulator no longer runs this MIDlet instance.
		assertNotSame(GirlBig2.m_Midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void phonePauseAndResumeStopAndRestartTheLoop() throws Exception {
		Phone.title();
		// Forces the flag up; once the real loop resumes and paints the title, it plays the music
		// and clears the flag.
		GameScreen.startMusic = true;
		MIDletBridge.getMIDletAccess(GirlBig2.m_Midlet).startApp();
		for (int i = 0; i < 100 && GameScreen.startMusic; i++) {
			Thread.sleep(10);
		}
		assertFalse(GameScreen.startMusic);
		// While paused, no frames are painted, so a flag set afterwards stays true.
		MIDletBridge.getMIDletAccess(GirlBig2.m_Midlet).pauseApp();
		Thread.sleep(100);
		GameScreen.startMusic = true;
		Thread.sleep(300);
		assertTrue(GameScreen.startMusic);
		MIDletBridge.getMIDletAccess(GirlBig2.m_Midlet).startApp();
		Thread.sleep(300);
		assertFalse(GameScreen.startMusic);
	}
}
