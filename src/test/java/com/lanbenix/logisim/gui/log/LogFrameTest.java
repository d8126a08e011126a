/*
 * Builds a log window around a fresh model and checks how many rows the table shows, read from its
 * preferred height, after rows are added, the model is reset or a new model is given. JUnit makes
 * a new instance for each test, so each test gets its own frame, model, checkbox and table, and
 * the frame is disposed afterwards.
 */
package com.lanbenix.logisim.gui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.lanbenix.logisim.circuit.Simulator;
import com.lanbenix.logisim.data.Value;

public class LogFrameTest {
	private Model model = new Model(Simulator.SIGNAL_NAMES);
	private LogFrame frame = new LogFrame(model);
	private JCheckBox box = find(frame, JCheckBox.class);
	private TablePanel table = find(frame, TablePanel.class);

	@After
	public void dispose() {
		frame.dispose();
	}

	/**
	 * Searches depth-first in component order and returns the first match, or null when there is
	 * none.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = find((Container) child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void addRows(Model m, int n) {
		for (int i = 0; i < n; i++) {
			m.addRow(new Value[] { Value.create(1, i), Value.create(4, i) });
		}
	}

	// The table's height holds the header line and one line for each row it shows.
	private int shownRows() {
		// Three rows give a height of 64, and 64 / 16 - 1 is 3.
		return table.getPreferredSize().height / TablePanel.ROW_HEIGHT - 1;
	}

	@Test
	public void tabShowsTheTableInAPaneOnItsOwnBar() {
		JTabbedPane tabs = find(frame, JTabbedPane.class);
		assertEquals("Table", tabs.getTitleAt(0));
		assertEquals(Strings.get("tableHelp"), tabs.getToolTipTextAt(0));
		JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
		assertSame(table.getVerticalScrollBar(), pane.getVerticalScrollBar());
	}

	@Test
	public void resetEmptiesTheTableWhileTheBoxIsTicked() {
		// A fresh Model has clear-on-reset off, so emptying here depends on the frame passing the
		// ticked box on to the model.
		assertTrue(box.isSelected());
		addRows(model, 3);
		assertEquals(3, shownRows());
		model.simulatorReset();
		assertEquals(0, shownRows());
	}

	@Test
	public void resetKeepsTheRowsWhileTheBoxIsUnticked() {
		box.setSelected(false);
		addRows(model, 2);
		model.simulatorReset();
		assertEquals(2, shownRows());
	}

	@Test
	public void tableFollowsANewModel() {
		Model other = new Model(Simulator.SIGNAL_NAMES);
		addRows(other, 4);
		frame.setModel(other);
		assertEquals(4, shownRows());
		// The new model was never given clear-on-reset, so this expects the frame to turn it on
		// for a model handed to setModel.
		other.simulatorReset();
		assertEquals(0, shownRows());
	}
}
