package com.lanbenix.logisim.circuit;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.gui.log.Model;

/*
 * Stand-in for the program's circuit simulator, which is not part of this repository: a clock
 * and a 4-bit counter in a small window, with Tick and Reset buttons in place of the
 * simulator's menu. Each tick hands the log's model one row of the current values.
 */
public class Simulator extends JFrame {
	public static final String[] SIGNAL_NAMES = { "clock", "count" };
	private Model model;
	private int clock;
	private int count;

	public Simulator(Model model) {
		super("Simulator");
		this.model = model;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JButton tick = new JButton("Tick");
		JButton reset = new JButton("Reset");
		tick.addActionListener(e -> tick());
		reset.addActionListener(e -> reset());
		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(tick);
		getContentPane().add(reset);
		pack();
	}

	// The counter counts up on each rising edge of the clock.
	private void tick() {
		clock ^= 1;
		if (clock == 1) {
			count = (count + 1) & 15;
		}
		model.addRow(new Value[] { Value.create(1, clock), Value.create(4, count) });
	}

	private void reset() {
		clock = 0;
		count = 0;
		model.simulatorReset();
	}
}
