package com.lanbenix.logisim.data;

/*
 * A signal's value: its bit width and its bits, bit 0 the least significant.
 */
public class Value {
	private final int width;
	private final long bits;

	private Value(int width, long bits) {
		this.width = width;
		this.bits = bits;
	}

	/**
	 * Bits above the width are dropped.
	 */
	public static Value create(int width, long bits) {
		return new Value(width, bits & ((1L << width) - 1));
	}

	/**
	 * One digit a bit, the most significant first.
	 */
	@Override
	public String toString() {
		return toDisplayString().replace(" ", "");
	}

	/**
	 * The binary digits with a space between groups of four, counted from the right.
	 */
	public String toDisplayString() {
		StringBuilder s = new StringBuilder();
		for (int i = width - 1; i >= 0; i--) {
			s.append((bits >> i) & 1);
			if (i > 0 && i % 4 == 0) {
				s.append(' ');
			}
		}
		return s.toString();
	}

	public String toOctalString() {
		return Long.toOctalString(bits);
	}

	public String toHexString() {
		return Long.toHexString(bits);
	}

	/**
	 * With signed true the top bit is read as the sign.
	 */
	public String toDecimalString(boolean signed) {
		if (signed && width > 0 && ((bits >> (width - 1)) & 1) == 1) {
			return Long.toString(bits - (1L << width));
		}
		return Long.toString(bits);
	}
}
