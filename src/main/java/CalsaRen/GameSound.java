/*
 * Plays one MIDI clip at a time from /sounds/<index>.mid and honours an on/off switch. playSound
 * always stops the current clip first, so m_Player holds at most one player, and m_Index names a
 * clip only after its start call returns without an exception.
 */
package CalsaRen;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 遊戲音效(/sounds/編號.mid)
 */
public class GameSound {
	/** 音效開關 */
	public boolean m_SoundOn = true;
	/** 播放中的音效 */
	public Player m_Player;
	/** 播放中的音效編號(-1:無) */
	public int m_Index = -1;

	/**
	 * 開關音效(關閉時停止播放)
	 */
	public void turnSound() {
		m_SoundOn = !m_SoundOn;
		if (!m_SoundOn) {
			stopSound();
		}
	}

	/**
	 * 播放音效
	 * 
	 * @param index
	 *            int 音效編號
	 * @param loop
	 *            int 次數(-1:不停)
	 */
	public void playSound(int index, int loop) {
		stopSound();
		if (!m_SoundOn) {
			return;
		}
		// Any exception, such as a missing resource, is swallowed. m_Index then keeps the -1 that
		// stopSound set, even if a player object was already created.
		try {
			m_Player = Manager.createPlayer(getClass().getResourceAsStream(
					"/sounds/" + index + ".mid"), "audio/midi");
			m_Player.setLoopCount(loop);
			m_Player.start();
			m_Index = index;
		} catch (Exception e) {
		}
	}

	/**
	 * 停止音效
	 */
	public void stopSound() {
		if (m_Player != null) {
			m_Player.close();
			m_Player = null;
		}
		m_Index = -1;
	}
}
