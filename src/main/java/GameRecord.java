/*
 * Saves and restores game progress as one record in an RMS store, through GameScreen's static
 * fields. The record holds the stage, then one int score per player, then one boolean unlock flag
 * per picture. loadLevel reads the fields in that same order, so the two methods must change
 * together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import CalsaRen.GameDef;

/**
 * 遊戲記錄(一個RecordStore,一筆記錄)
 */
public class GameRecord {
	/** 記錄名稱 */
	static final String RECORD_NAME = "GirlBig2";

	/**
	 * 儲存進度:關卡、四家分數、已開啟的相片
	 */
	public void saveLevel() {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			out.writeInt(GameScreen.GameCount);
			for (int i = 0; i < GameDef.ALL_PLAYER_NUM; i++) {
				out.writeInt(GameScreen.m_Score[i]);
			}
			for (int i = 0; i < GameDef.ALL_GIRL_PIC; i++) {
				out.writeBoolean(GameScreen.m_GirlPic[i]);
			}
			byte[] data = bout.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(RECORD_NAME, true);
			// RMS gives the first record in a new store ID 1, so every later save overwrites
			// record 1 instead of adding another.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * 讀取進度
	 * 
	 * @return boolean 無記錄時為 false
	 */
	public boolean loadLevel() {
		try {
			// Opening with create set to false throws when nothing was ever saved, so the catch
			// returns false. A record that is too short also ends in the catch, but any fields
			// already read stay overwritten.
			RecordStore rs = RecordStore.openRecordStore(RECORD_NAME, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(
					rs.getRecord(1)));
			// The record bytes are already in the byte stream, so the store can be closed before
			// parsing.
			rs.closeRecordStore();
			GameScreen.GameCount = in.readInt();
			for (int i = 0; i < GameDef.ALL_PLAYER_NUM; i++) {
				GameScreen.m_Score[i] = in.readInt();
			}
			for (int i = 0; i < GameDef.ALL_GIRL_PIC; i++) {
				GameScreen.m_GirlPic[i] = in.readBoolean();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
