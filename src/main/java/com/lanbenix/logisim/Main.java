/*
 * Starts the program on the Swing event thread, opening the simulator and log windows around one
 * shared model, so each simulator step appears in the log.
 */
package com.lanbenix.logisim;

import javax.swing.SwingUtilities;

import com.lanbenix.logisim.circuit.Simulator;
import com.lanbenix.logisim.gui.log.LogFrame;
import com.lanbenix.logisim.gui.log.Model;

public class Main {
	public static final String VERSION_NAME = "1.0.0";

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			Model model = new Model(Simulator.SIGNAL_NAMES);
			new Simulator(model).setVisible(true);
			new LogFrame(model).setVisible(true);
		});
	}
}
