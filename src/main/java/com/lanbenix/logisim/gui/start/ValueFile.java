/*
 * Writes logged signal values to a text stream, either as a tab-separated DAC list or as a VCD
 * file. Callers register columns with addHeaderColumn and call printHeader once. Then, for each
 * sample, they call newRow with the tick, add values with addRow or addRowValue, and call
 * printRow; close ends the writer. The column lists, which run in parallel by index, the current
 * row and the signal count are shared by these calls. The format chosen picks which branch runs in
 * printHeader, addRow and printRow; Native has no branch, so it writes nothing.
 */
package com.lanbenix.logisim.gui.start;

import com.lanbenix.logisim.Main;
import com.lanbenix.logisim.circuit.RadixOption;
import com.lanbenix.logisim.data.Value;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/*
 * Logisim value file exporter: writes simulation data as a DAC list or a VCD file.
 */
public class ValueFile {
	
	public static final String FILE_FORMAT_NATIVE = "Native";
	public static final String FILE_FORMAT_DAC = "DAC list";
	public static final String FILE_FORMAT_VCD = "VCD";
	/**
	 * Callers must pass one of these same constant objects as the format, since every check
	 * compares by identity and not with equals.
	 */
	public static final String[] fileFormats = { FILE_FORMAT_VCD, FILE_FORMAT_DAC, FILE_FORMAT_NATIVE };
	
	
	private String fileformat;
	private PrintWriter outFileWriter;

	private String circuitFileName = "";
	private String mainCircuitName = "main";
	/**
	 * Filled only by the six-argument addHeaderColumn; the VCD header and the DAC FullName row
	 * iterate over this list alone.
	 */
	private ArrayList<String> headerFullName = new ArrayList<String>();
	private ArrayList<RadixOption> headerRadix = new ArrayList<RadixOption>();
	private ArrayList<String> headerWidth = new ArrayList<String>();
	private ArrayList<String> headerSignals = new ArrayList<String>();
	private ArrayList<String> headerCircuit = new ArrayList<String>();
	private ArrayList<String> headerType = new ArrayList<String>();
	/**
	 * In VCD output signalId builds each column's identifier from these characters, so
	 * column 0 is '#' and column 1 is '$'.
	 */
	private final String signalSymbol = "#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
	
	/**
	 * Each tag opens one DAC header line, followed by tab-separated per-column values.
	 */
	private final String 
	HEADER_TAG_MAIN = "Main",
	HEADER_TAG_FULLNAME = "FullName",
	HEADER_TAG_RADIX = "Radix",
	HEADER_TAG_WIDTH = "Width",
	HEADER_TAG_SIGNAL = "Signals",
	HEADER_TAG_CIRCUIT = "Circuit",
	HEADER_TAG_TYPE = "Type",
	TAG_DAC_START_SIMULATION = "Simulation starts";

	/**
	 * Index 0 holds the tick, then one formatted value per column in header order.
	 */
	private ArrayList<String> valueRow = new ArrayList<String>();
	/**
	 * Counts addHeaderColumn calls; printRow never writes more values than this.
	 */
	private int nSignals=0;
	private static final String FSEP = "\t";
	

	/**
	 *
	 * @param file is the filename
	 * @param format is the file format
	 * @param append true to append the file
	 * @throws IOException
	 */
	public ValueFile(File file, String format, Boolean append) throws IOException {
		// With append true, the existing file contents are kept and output goes after them.
		outFileWriter = new PrintWriter(new FileWriter(file,append));
		fileformat=format;

	}
	public ValueFile(File file, String format) throws IOException {
		outFileWriter = new PrintWriter(new FileWriter(file));
		fileformat=format;

	}

	public ValueFile(PrintStream stream, String format) {
		outFileWriter = new PrintWriter(stream);
		fileformat=format;

	}
	/**
	 * Output goes to standard output, so close() also closes System.out.
	 */
	public ValueFile(String format) {
		outFileWriter = new PrintWriter(System.out);
		fileformat=format;

	}
	public void setCircuitFileName(String cfn) {
		this.circuitFileName = cfn;
	}
	
	public void setMainCircuitName(String m) {
		this.mainCircuitName = m;
	}
	
	public PrintWriter getWriter() {
		return outFileWriter;
	}	
	public int getNumberOfSignals() {
		return nSignals;
	}	


	/**
	 * Leaves headerFullName untouched, so VCD output declares no variable for columns added this
	 * way.
	 */
	public void addHeaderColumn(String fullname, RadixOption radix, String width ) {
		headerSignals.add(fullname);
		headerRadix.add(radix);
		headerWidth.add(width);
		nSignals++;
	}	
	public void addHeaderColumn(String fullname, RadixOption radix, String width, String signalname, String circuitname, String type) {
		headerFullName.add(fullname);
		headerSignals.add(signalname);
		headerRadix.add(radix);
		headerWidth.add(width);
		headerCircuit.add(circuitname);
		headerType.add(type);
		nSignals++;
	}
	
	private void printDACPreface() {
		Calendar cal = Calendar.getInstance();
    	
        outFileWriter.println("Logisim " + Main.VERSION_NAME + ", " + 2011 + " " +
                "(with DAC patch, by *rvk 2012-13 & hmt 2020)");
        
        
        outFileWriter.println("Simulation of \""+mainCircuitName+"\" in \""+circuitFileName+"\" on "+cal.getTime()+". ");
	}
	
	private void printDACStartSimulation() {
        outFileWriter.println(TAG_DAC_START_SIMULATION);
	}
	

	/**
	 * For example "a, b[0:3]" becomes "a_b03", giving one VCD identifier with no spaces or
	 * brackets.
	 */
	private static String VCDsanitize(String s) {
		String t = s.replaceAll(", ", "_");
		t = t.replaceAll("[ \t\n\r]", "_");
		t = t.replaceAll("[\\[\\]:]", "");
		return t;
	}

	// Signal i's identifier: one symbol, or several once all the symbols are taken
	private String signalId(int i) {
		String id = "";
		do {
			id = signalSymbol.charAt(i % signalSymbol.length()) + id;
			// Works like a base-92 number without a zero digit: i=91 gives "~", and i=92 gives '#'
			// with i then 92/92-1=0, which adds another '#' for "##".
			i = i / signalSymbol.length() - 1;
		} while (i >= 0);
		return id;
	}

	// Splits a full name on ".." and then the last part on "." into the scope path and the signal name
	private static String[] parseLgsmFullName(String s) {
		// For example "sub..inner.pin" splits into ["sub","inner.pin"], then ["inner","pin"], and
		// returns ["sub","inner","pin"]; only the last element is the signal name.
		String[] sc = s.split("\\.\\.");
		String[] ss = sc[sc.length-1].split("\\.");
		ArrayList<String> list = new ArrayList<String>();            	
		list.addAll(Arrays.asList(sc));
		list.remove(sc.length-1);
		list.addAll(Arrays.asList(ss));
		return list.toArray(new String[sc.length+ss.length-1]);
	}	

	/**
	 * With a 1ns timescale, each tick number written by printRow reads as nanoseconds.
	 */
	private void printVCDPreface() {
		Calendar cal = Calendar.getInstance();
        outFileWriter.println("$date");
        outFileWriter.println(cal.getTime());
        outFileWriter.println("$end");
        outFileWriter.println("$version");                              
        outFileWriter.println(" Simulation of \""+mainCircuitName+"\" in \""+circuitFileName+"\"");
        outFileWriter.println("$end");
        outFileWriter.println("$comment"); 
        outFileWriter.println(" Generated from logisim with DAC patch by *rvk Jan, 2012.");
        outFileWriter.println("$end");
        outFileWriter.println("$timescale 1ns $end");
        outFileWriter.flush();		
	}
	
	

	public void printHeader() {

		if (FILE_FORMAT_DAC==fileformat) {
			printDACPreface();

			outFileWriter.print(HEADER_TAG_MAIN);
			outFileWriter.print(FSEP);
			outFileWriter.print(mainCircuitName);
			outFileWriter.println();

			outFileWriter.print(HEADER_TAG_FULLNAME);
			for (String h:headerFullName) {
				outFileWriter.print(FSEP);
				outFileWriter.print(h);
			}
			outFileWriter.println();
			outFileWriter.flush();		
			
			outFileWriter.print(HEADER_TAG_RADIX);
			for (RadixOption h:headerRadix) {
				outFileWriter.print(FSEP);
				outFileWriter.print(h.toString());
			}
			outFileWriter.println();
			outFileWriter.flush();		
			
			outFileWriter.print(HEADER_TAG_WIDTH);
			for (String h:headerWidth) {
				outFileWriter.print(FSEP);
				outFileWriter.print(h.toString());
			}
			outFileWriter.println();
			outFileWriter.flush();		
			
			
			// The Circuit, Type and Signals rows are written only when some column supplied them.
			if ( !headerCircuit.isEmpty() ){
				outFileWriter.print(HEADER_TAG_CIRCUIT);
				for (String h:headerCircuit) {
					outFileWriter.print(FSEP);
					outFileWriter.print(h);
				}
				outFileWriter.println();
				outFileWriter.flush();		
			}

			if ( !headerType.isEmpty() ){
				outFileWriter.print(HEADER_TAG_TYPE);
				for (String h:headerType) {
					outFileWriter.print(FSEP);
					outFileWriter.print(h);
				}
				outFileWriter.println();
				outFileWriter.flush();		
			}	

			
			if ( !headerSignals.isEmpty() ){
				outFileWriter.print(HEADER_TAG_SIGNAL);
				for (String h:headerSignals) {
					outFileWriter.print(FSEP);
					outFileWriter.print(h);
				}
				outFileWriter.println();
				outFileWriter.flush();		
			}
			
			// This marker line separates the header from the value rows printRow writes.
			printDACStartSimulation();

		}

		if (FILE_FORMAT_VCD==fileformat) {
			printVCDPreface(); 

			// An outer scope named after the main circuit wraps every variable and is closed just
			// before $enddefinitions.
			outFileWriter.println("$scope module " + VCDsanitize(mainCircuitName) + " $end");			
			Boolean FLAT = false;
			if (FLAT) {
				for(int i=0;i<headerFullName.size();i++){
					String prefix="";
					outFileWriter.println("$var wire "
							+headerWidth.get(i)
							+" "+signalId(i)
							+" "+prefix+headerFullName.get(i)
							+" $end");        
					outFileWriter.flush();
				}	    
			} else {
				for(int i=0;i<headerFullName.size();i++){
					// Each signal opens and closes its own nested scopes, so two signals in one
					// subcircuit produce two separate scope blocks with the same name.
					String[] hier = parseLgsmFullName(headerFullName.get(i));                		
					for (int ii=0;ii<hier.length-1;ii++) {
						outFileWriter.println("$scope module " + VCDsanitize(hier[ii]) + " $end");
					}
					outFileWriter.println("$var wire "
							+headerWidth.get(i)
							+" "+signalId(i)
							+" "+VCDsanitize(hier[hier.length-1])
							+" $end");        
					for (int ii=0;ii<hier.length-1;ii++) {
						outFileWriter.println("$upscope $end");
					}
					outFileWriter.flush();
				}        	

			}
			outFileWriter.println("$upscope $end");			
			outFileWriter.println("$enddefinitions $end");

			outFileWriter.flush();		    

			// Every variable starts as high impedance, giving viewers a defined value before the
			// first tick.
			outFileWriter.println("$dumpvars");
			for (int i=0;i<headerFullName.size();i++){
				// The width must be a decimal string; otherwise Integer.valueOf throws
				// NumberFormatException.
				int width = Integer.valueOf(headerWidth.get(i));
				int radix = headerRadix.get(i).toInt();
				String z = "z";

				// Single-bit columns in radix 2, 8 or 16 are written as scalars, such as "z#"; all
				// others as vectors, such as "bzzzz $" for width 4.
				if ( 1==width && (2==radix || 8==radix || 16==radix) ) {
					outFileWriter.println(z+signalId(i));
				} else {
					String zrep = "";             		
					for (int iz=0;iz<width;iz++) {
						zrep+=z;
					}
					outFileWriter.println("b"+zrep+" "+signalId(i));
				}
			}	    
			outFileWriter.println("$end");
			outFileWriter.flush();
		}
	}

	/**
	 * Must run before values are added, because it clears the last row and puts the tick at index
	 * 0.
	 */
	public void newRow(long tickCount) {
		valueRow.clear();
		valueRow.add(Long.toString(tickCount));	
	}
	public void addRowValue(String v){
		valueRow.add(v);
	}

	/**
	 * Value i is formatted with column i's radix, so curOutputs must not have more entries than
	 * registered columns.
	 */
	public void addRow (ArrayList<Value> curOutputs) {	
		if (FILE_FORMAT_DAC==fileformat) {
			for(int i=0;i<curOutputs.size(); i++){
				RadixOption radix = headerRadix.get(i);
				if ( RadixOption.RADIX_2 == radix ) {
					addRowValue(curOutputs.get(i).toString());
				} else if ( RadixOption.RADIX_8 == radix ) {
					addRowValue(curOutputs.get(i).toOctalString());
				} else if ( RadixOption.RADIX_10_SIGNED == radix ) {
					addRowValue(curOutputs.get(i).toDecimalString(true));
				} else if ( RadixOption.RADIX_10_UNSIGNED == radix ) {
					addRowValue(curOutputs.get(i).toDecimalString(false));
				} else if ( RadixOption.RADIX_16 == radix ) {
					addRowValue(curOutputs.get(i).toHexString());
				} else {
					addRowValue(curOutputs.get(i).toDisplayString());
				}		       		
			}
		}

		if (FILE_FORMAT_VCD==fileformat) {
			for(int i=0;i<curOutputs.size(); i++){
				String v = curOutputs.get(i).toDisplayString();
				// Whitespace is stripped so each value forms one VCD token.
				addRowValue(v.replaceAll("[ \\t\\n\\r\\f]", ""));
			}
		}
	}	    

	public void printRow () {
		// For example, with 3 columns, a row holding a tick and 5 values writes 3 values, and a
		// row with a tick and 2 values writes 2.
		int rowLen = Math.min(nSignals, valueRow.size()-1);

		if (FILE_FORMAT_DAC==fileformat  && ! valueRow.isEmpty() ) {
			outFileWriter.print(valueRow.get(0));
			for (int i=0;i<rowLen; i++){
				outFileWriter.print(FSEP);
				outFileWriter.print(valueRow.get(i+1)); //tick + [signals]
			}
			outFileWriter.println();
			outFileWriter.flush();
		}

		if (FILE_FORMAT_VCD==fileformat  && ! valueRow.isEmpty() ) {
			// "#" followed by the tick is the VCD time mark; the change lines for that time follow
			// it.
			outFileWriter.println("#"+valueRow.get(0));     
			for (int i=0;i<rowLen; i++){
				int width = Integer.valueOf(headerWidth.get(i));
				int radix = headerRadix.get(i).toInt();
				// Uses the same scalar-or-vector rule as $dumpvars, so each change line matches
				// how its variable was declared.
				if ( 1==width && (2==radix || 8==radix || 16==radix) ) {
					outFileWriter.println(valueRow.get(i+1)+signalId(i));
				} else {
					outFileWriter.println("b"+valueRow.get(i+1)+" "+signalId(i));
				}
			}
			outFileWriter.flush();
		}
	}

	public void close() {
		if (outFileWriter!=null) outFileWriter.close();
	}

}
