package com.welrenor.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.welrenor.model.Sleep;
import com.welrenor.model.Sports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The frame rules ToothService rests on. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Test
	public void dayFrameGivesHoursAndTotals() {
		byte[] f = new byte[59];
		f[0] = 0x13;
		f[1] = 0x01;
		f[2] = 26;
		f[3] = 3;
		f[4] = 9;
		f[5 + 2 * 7] = 0x01; // hour 7: 300 steps
		f[6 + 2 * 7] = 0x2c;
		f[6 + 2 * 23] = 5; // hour 23: 5 steps
		f[54] = (byte) 210; // 210 m
		f[56] = 12; // 12 kcal
		f[58] = 60; // 60 active minutes
		Sports day = ToothService.parseDay(f);
		assertEquals("2026-03-09", day.getSportDate());
		assertEquals(300, day.getDatas()[7]);
		assertEquals(5, day.getDatas()[23]);
		assertEquals(0, day.getDatas()[0]);
		assertEquals(305, day.getTotalStep(), 0);
		assertEquals(21000, day.getDistance());
		assertEquals(12, day.getCaloria());
		assertEquals(60, day.getDuration(), 0);
	}

	@Test
	public void nightFrameGivesSegmentsAndTotals() {
		byte[] f = { 0x13, 0x02, 26, 12, 31, 23, 30, 3, 2, 0, (byte) 200, 1, 1, 44, 3, 0, 20 };
		Sleep night = ToothService.parseNight(f);
		assertEquals("2026-12-31", night.getSleepDate());
		assertEquals(3, night.getItems().size());
		assertEquals(200, night.getItems().get(1).getOffset());
		assertEquals(300, night.getItems().get(1).getDuration());
		assertEquals(300, night.getDeepTime(), 0);
		assertEquals(200, night.getLowTime(), 0);
		assertEquals(20, night.getAwakeTime());
		assertEquals(520, night.getTotalTime());
		assertEquals(500, night.getSleepTime());
		assertEquals(8, night.getEndHour());
		assertEquals(10, night.getEndMin());
	}

	@Test
	public void batteryFrameIsStoredAndUnknownFramesIgnored() {
		ToothService service = Robolectric.buildService(ToothService.class).create().get();
		service.onFrame(new byte[] { 0x0A, (byte) 95 });
		assertEquals(95, RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
				.getInt("DEVICE_ENERGY", 0));
		service.onFrame(new byte[] { 0x55, 1, 2 });
		service.onFrame(new byte[0]);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		service.onFrame(new byte[] { 0x03 });
		assertEquals("CLOCK_SUCCESS", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void commandsNeedALink() {
		ToothService service = Robolectric.buildService(ToothService.class).create().get();
		assertFalse(service.isConn());
		assertFalse(service.connect());
		service.doStartSportData0x13();
		assertArrayEquals(new Object[0], shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray());
	}
}
