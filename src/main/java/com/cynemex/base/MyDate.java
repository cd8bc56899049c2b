/*
 * A value type for a calendar date; equals and hashCode both use all three fields, so equal dates
 * hash alike.
 */
package com.cynemex.base;

/**
 * 日期(年, 月1-12, 日), 按值比较.
 */
public class MyDate {
	public int year;
	public int month;
	public int day;

	public MyDate() {
	}

	public MyDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MyDate)) {
			return false;
		}
		MyDate other = (MyDate) o;
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		// Packs the fields as decimal digits, e.g. year 1, month 2, day 3 gives 10203.
		return (year * 100 + month) * 100 + day;
	}
}
