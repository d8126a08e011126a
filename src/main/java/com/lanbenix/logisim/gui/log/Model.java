package com.lanbenix.logisim.gui.log;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.lanbenix.logisim.data.Value;

/*
 * The log of one simulation: the names of the signals it logs and one row of values for each
 * step. Listeners are told after each change of the rows.
 */
public class Model {
	private String[] signalNames;
	private ArrayList<Value[]> rows = new ArrayList<Value[]>();
	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();
	private boolean clearOnReset;

	public Model(String[] signalNames) {
		this.signalNames = signalNames;
	}

	public String[] getSignalNames() {
		return signalNames;
	}

	public List<Value[]> getRows() {
		return rows;
	}

	public void setClearOnReset(boolean value) {
		clearOnReset = value;
	}

	public void addRow(Value[] row) {
		rows.add(row);
		fireChanged();
	}

	/**
	 * Tells the log that the simulation was reset: the rows are dropped only while
	 * clear-on-reset is set.
	 */
	public void simulatorReset() {
		if (clearOnReset) {
			rows.clear();
			fireChanged();
		}
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public void removeChangeListener(ChangeListener l) {
		listeners.remove(l);
	}

	private void fireChanged() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listeners) {
			l.stateChanged(e);
		}
	}
}
