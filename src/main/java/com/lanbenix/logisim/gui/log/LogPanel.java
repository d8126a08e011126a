package com.lanbenix.logisim.gui.log;

import javax.swing.JPanel;

/*
 * A panel of the log window, shown there as a tab.
 */
abstract class LogPanel extends JPanel {
	public LogPanel(LogFrame frame) {
	}

	public abstract String getTitle();

	public abstract String getHelpText();

	public abstract void localeChanged();

	public abstract void modelChanged(Model oldModel, Model newModel);
}
