package com.welrenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrenor.model.Clock;
import com.welrenor.util.GlobalConts;

import org.junit.Test;

/** The rules the checks and the alarm rest on. */
public class RulesTest {

	@Test
	public void phoneNumbers() {
		assertTrue(GlobalConts.isPhoneNumberValid("13812345678"));
		assertFalse(GlobalConts.isPhoneNumberValid("23812345678"));
		assertFalse(GlobalConts.isPhoneNumberValid("1381234567"));
		assertFalse(GlobalConts.isPhoneNumberValid("138123456789"));
		assertFalse(GlobalConts.isPhoneNumberValid("1381234567a"));
		assertFalse(GlobalConts.isPhoneNumberValid(null));
	}

	@Test
	public void radixAndBitStrings() {
		assertEquals("131", GlobalConts.toD("10000011", 2));
		assertEquals("0", GlobalConts.toD("00000000", 2));
		assertEquals("255", GlobalConts.toD("ff", 16));
		assertArrayEquals(new int[] { 1, 0, 0, 1 }, GlobalConts.BinstrToIntArray("1001"));
	}

	@Test
	public void alarmWeekdayBitsRoundTrip() {
		Clock clock = new Clock("06:45", new int[] { 1, 1, 0, 0, 0, 1, 0, 1 }, false);
		assertEquals((byte) 0xA3, clock.getCycle());
		assertTrue(clock.isOpen());
		assertEquals("[1, 5, 7]", clock.Cycle2List().toString());
	}
}
