/*
 * Feeds raw frames straight into ToothService.onFrame and reads back the Sports and Sleep objects
 * it broadcasts. A frame starts with 0x13 and a type byte; a long one arrives as a first piece and
 * then 0x13 0x03 pieces, and the day is only broadcast once its last piece is in.
 */
package com.welrenor.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrenor.AppTest;
import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The frame rules ToothService rests on: days and nights come in pieces of at most 20 bytes. */
public class FrameTest extends AppTest {

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/** [13 03] and the bytes from..to of a frame: a continuing piece. */
	private static byte[] piece(byte[] frame, int from, int to) {
		// Copying from two bytes early leaves room for the header, so piece(day, 20, 38) is 20
		// bytes carrying payload bytes 20 to 37; from must be at least 2.
		byte[] p = Arrays.copyOfRange(frame, from - 2, to);
		p[0] = 0x13;
		p[1] = 0x03;
		return p;
	}

	@Test
	public void dayAndNightInPiecesAreJoined() {
		ToothService service = Robolectric.buildService(ToothService.class).create().get();
		byte[] day = new byte[59];
		day[0] = 0x13;
		day[1] = 0x01;
		// Bytes 2 to 4 are the two-digit year, month and day; hour h's steps sit big-endian in
		// bytes 5 + 2h and 6 + 2h, so 0x01 0x2c is 256 + 44 = 300.
		day[2] = 26;
		day[3] = 3;
		day[4] = 9;
		day[5 + 2 * 7] = 0x01; // hour 7: 300 steps
		day[6 + 2 * 7] = 0x2c;
		day[6 + 2 * 23] = 5; // hour 23: 5 steps
		day[54] = (byte) 210; // 210 m
		day[56] = 12; // 12 kcal
		day[58] = 60; // 60 active minutes
		service.onFrame(Arrays.copyOf(day, 20));
		service.onFrame(piece(day, 20, 38));
		service.onFrame(piece(day, 38, 56));
		assertTrue(broadcasts().isEmpty());
		service.onFrame(piece(day, 56, 59));
		// 2026-12-31 23:30, five segments: light 200, deep 300, awake 20, light 30, deep 10
		byte[] night = { 0x13, 0x02, 26, 12, 31, 23, 30, 5, 2, 0, (byte) 200, 1, 1, 44, 3, 0, 20, 2, 0, 30, 1, 0, 10 };
		service.onFrame(Arrays.copyOf(night, 20));
		service.onFrame(piece(night, 20, 23));

		Sports sports = (Sports) broadcasts().get(0).getSerializableExtra("SPORTSUCCESS");
		assertEquals("2026-03-09", sports.getSportDate());
		assertEquals(300, sports.getDatas()[7]);
		assertEquals(5, sports.getDatas()[23]);
		assertEquals(0, sports.getDatas()[0]);
		assertEquals(305, sports.getTotalStep(), 0);
		assertEquals(21000, sports.getDistance());
		assertEquals(12, sports.getCaloria());
		assertEquals(60, sports.getDuration(), 0);
		Sleep sleep = (Sleep) broadcasts().get(1).getSerializableExtra("SLEEPSUCCESS");
		assertEquals("2026-12-31", sleep.getSleepDate());
		assertEquals(5, sleep.getItems().size());
		assertEquals(200, sleep.getItems().get(1).getOffset());
		assertEquals(300, sleep.getItems().get(1).getDuration());
		// Deep (type 1) is 300 + 10 and light (type 2) 200 + 30; sleep time is the 560 total less
		// 20 awake, and 23:30 plus 560 minutes ends at 8:50.
		assertEquals(310, sleep.getDeepTime(), 0);
		assertEquals(230, sleep.getLowTime(), 0);
		assertEquals(20, sleep.getAwakeTime());
		assertEquals(560, sleep.getTotalTime());
		assertEquals(540, sleep.getSleepTime());
		assertEquals(8, sleep.getEndHour());
		assertEquals(50, sleep.getEndMin());
	}

	@Test
	public void unknownFramesAreIgnored() {
		ToothService service = Robolectric.buildService(ToothService.class).create().get();
		service.onFrame(new byte[] { 0x55, 1, 2 });
		service.onFrame(new byte[0]);
		assertTrue(broadcasts().isEmpty());
	}

	@Test
	public void commandsNeedALink() {
		ToothService service = Robolectric.buildService(ToothService.class).create().get();
		assertFalse(service.isConn());
		assertFalse(service.connect());
		service.doStartSportData0x13();
		assertArrayEquals(new Object[0], broadcasts().toArray());
	}
}
