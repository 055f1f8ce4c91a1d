/*
 * MIDlet entry point. It creates and shows the single GameScreen on the first start, then pauses
 * or resumes that screen with the platform lifecycle. quitApp uses the static instance to end the
 * application from anywhere.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 遊戲主程式
 */
public class GirlBig2 extends MIDlet {
	/** 執行中的主程式 */
	static GirlBig2 m_Midlet;
	/** 遊戲畫面 */
	GameScreen m_Screen;

	public GirlBig2() {
		m_Midlet = this;
	}

	/**
	 * 開始執行(暫停後為繼續執行)
	 */
	protected void startApp() {
		if (m_Screen == null) {
			m_Screen = new GameScreen();
			Display.getDisplay(this).setCurrent(m_Screen);
		} else {
			m_Screen.resume();
		}
	}

	/**
	 * 暫停執行
	 */
	protected void pauseApp() {
		m_Screen.pause();
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * 離開遊戲
	 */
	public static void quitApp() {
		m_Midlet.destroyApp(true);
		m_Midlet.notifyDestroyed();
	}
}
