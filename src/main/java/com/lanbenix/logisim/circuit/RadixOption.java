package com.lanbenix.logisim.circuit;

/*
 * The radix a value is written in. toString gives the short name, which tells signed decimal
 * from unsigned.
 */
public enum RadixOption {
	RADIX_2("2", 2),
	RADIX_8("8", 8),
	RADIX_10_SIGNED("10signed", 10),
	RADIX_10_UNSIGNED("10unsigned", 10),
	RADIX_16("16", 16);

	private final String name;
	private final int radix;

	private RadixOption(String name, int radix) {
		this.name = name;
		this.radix = radix;
	}

	public int toInt() {
		return radix;
	}

	@Override
	public String toString() {
		return name;
	}
}
