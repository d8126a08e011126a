/*
 * Checks the text ValueFile writes in its two formats, VCD and a tab-separated list, by reading a
 * byte buffer. Each test builds a file with one column per width, named top..sub.sN, writes the
 * header, then writes one row at a tick. The expected VCD nests each signal in the scopes main,
 * top and sub, and starts it at all z.
 */
package com.lanbenix.logisim.gui.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.lanbenix.logisim.circuit.RadixOption;
import com.lanbenix.logisim.data.Value;

public class ValueFileTest {
	/**
	 * Files made in one test all append here, which is why the checks look at the end of the text.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	private ValueFile file(String format, RadixOption radix, int... widths) {
		ValueFile f = new ValueFile(new PrintStream(out), format);
		for (int i = 0; i < widths.length; i++) {
			f.addHeaderColumn("top..sub.s" + i, radix, Integer.toString(widths[i]), "s" + i, "sub", "Pin");
		}
		f.printHeader();
		return f;
	}

	// Returns everything written, the header and the row that ends it.
	private String row(ValueFile f, long tick, Value... values) {
		f.newRow(tick);
		f.addRow(new ArrayList<Value>(Arrays.asList(values)));
		f.printRow();
		return out.toString();
	}

	@Test
	public void vcdExport() {
		ValueFile f = file(ValueFile.FILE_FORMAT_VCD, RadixOption.RADIX_2, 8);
		// 0xA5 is 10100101 in binary and a5 in hex.
		String text = row(f, 5, Value.create(8, 0xA5));
		assertTrue(text.contains("$scope module main $end\n$scope module top $end\n$scope module sub $end\n"
				+ "$var wire 8 # s0 $end\n$upscope $end\n$upscope $end\n$upscope $end\n$enddefinitions $end\n"
				+ "$dumpvars\nbzzzzzzzz #\n$end\n"));
		assertTrue(text.endsWith("$end\n#5\nb10100101 #\n"));
	}

	@Test
	public void dacListExport() {
		ValueFile f = file(ValueFile.FILE_FORMAT_DAC, RadixOption.RADIX_16, 8, 4);
		String text = row(f, 3, Value.create(8, 0xA5), Value.create(4, 12));
		assertTrue(text.endsWith("Main\tmain\nFullName\ttop..sub.s0\ttop..sub.s1\nRadix\t16\t16\nWidth\t8\t4\n"
				+ "Circuit\tsub\tsub\nType\tPin\tPin\nSignals\ts0\ts1\nSimulation starts\n3\ta5\tc\n"));
	}

	@Test
	public void dacRowWritesEachRadixInItsForm() {
		// The value 11 in four bits reads as binary 1011, octal 13, signed 11 - 16 = -5, unsigned
		// 11 and hex b, in the order of RadixOption.values().
		String[] expected = { "1011", "13", "-5", "11", "b" };
		RadixOption[] radixes = RadixOption.values();
		for (int i = 0; i < radixes.length; i++) {
			ValueFile f = file(ValueFile.FILE_FORMAT_DAC, radixes[i], 4);
			assertTrue(row(f, 0, Value.create(4, 11)).endsWith("starts\n0\t" + expected[i] + "\n"));
		}
	}

	@Test
	public void vcdUsesScalarFormOnlyForOneBitBinaryOctalOrHex() {
		// The 1-bit column is written as a plain z or 1 before its identifier, and the 4-bit one
		// as b and its digits, then a space.
		ValueFile f = file(ValueFile.FILE_FORMAT_VCD, RadixOption.RADIX_16, 1, 4);
		String text = row(f, 1, Value.create(1, 1), Value.create(4, 6));
		assertTrue(text.endsWith("$dumpvars\nz#\nbzzzz $\n$end\n#1\n1#\nb0110 $\n"));

		f = file(ValueFile.FILE_FORMAT_VCD, RadixOption.RADIX_10_UNSIGNED, 1);
		assertTrue(row(f, 1, Value.create(1, 1)).endsWith("$dumpvars\nbz #\n$end\n#1\nb1 #\n"));
	}

	@Test
	public void vcdGivesSignalsBeyondTheSymbolsLongerIdentifiers() {
		// Identifiers run from # up to ~, which is 92 single characters, so s91 gets ~ and s92
		// gets the first two-character one, ##.
		int[] widths = new int[93];
		Arrays.fill(widths, 1);
		String text = row(file(ValueFile.FILE_FORMAT_VCD, RadixOption.RADIX_2, widths), 0, Value.create(1, 1));
		assertTrue(text.contains("$var wire 1 ~ s91 $end\n") && text.contains("$var wire 1 ## s92 $end\n"));
		assertTrue(text.contains("\nz~\nz##\n$end\n#0\n1#\n"));
	}

	@Test
	public void rowPrintsOnlyAsManyValuesAsTheHeaderHolds() {
		ValueFile f = file(ValueFile.FILE_FORMAT_VCD, RadixOption.RADIX_2, 4);
		// The header holds one column, so the second value, 2, is not written.
		assertTrue(row(f, 2, Value.create(4, 1), Value.create(4, 2)).endsWith("$end\n#2\nb0001 #\n"));
	}
}
