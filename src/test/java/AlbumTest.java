/*
 * Tests the picture album. With nothing unlocked, entering it is refused with sound 2. With three
 * pictures unlocked, LEFT and RIGHT cycle through them with wraparound, and FIRE returns to the
 * main menu on the album item.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import CalsaRen.GameCore;

/**
 * 辣妹相簿
 */
public class AlbumTest {
	@After
	public void stop() {
		Phone.stop();
	}

	/** girl0N.png 的顏色 */
	static int girl(int i) {
		// Expected colour of test image girl0i.png: red 20*i, green 100, blue 200-20*i. For
		// example, i = 1 gives 0x1464B4.
		return (20 * i << 16) | (100 << 8) | (200 - 20 * i);
	}

	@Test
	public void albumIsRefusedWhileLocked() throws Exception {
		Phone.menu(4);
		assertEquals(2, GameScreen.m_Sound.m_Index);
		assertEquals(GameCore.SUPER_MENU_CONTROL, GameCore.m_GameControl);
	}

	@Test
	public void albumStepsThroughUnlockedPicturesAndBack() throws Exception {
		Phone.title();
		for (int i = 0; i < 3; i++) {
			GameScreen.m_GirlPic[i] = true;
		}
		Phone.press('#');
		for (int i = 0; i < 4; i++) {
			Phone.key(Canvas.DOWN);
		}
		Phone.key(Canvas.FIRE);
		Phone.frame();
		assertEquals(girl(0), Phone.pixel(120, 150));
		Phone.key(Canvas.RIGHT);
		assertEquals(girl(1), Phone.pixel(120, 150));
		Phone.key(Canvas.RIGHT);
		// From picture 1, two RIGHT presses go 2 then wrap to 0.
		Phone.key(Canvas.RIGHT);
		assertEquals(girl(0), Phone.pixel(120, 150));
		Phone.key(Canvas.LEFT);
		assertEquals(girl(2), Phone.pixel(120, 150));
		Phone.key(Canvas.FIRE);
		assertEquals(GameCore.SUPER_MENU_CONTROL, GameCore.m_GameControl);
		assertEquals(4, GameScreen.menu.m_MenuSelectIndex);
		assertEquals(0x5a3ca0, Phone.pixel(60, 19));// menu.png
	}
}
