package com.lanbenix.logisim.gui.log;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/*
 * The log window. It shows its panel as a tab and hands a new model or locale on to it.
 */
public class LogFrame extends JFrame {
	private Model model;
	private LogPanel panel;
	private JTabbedPane tabs = new JTabbedPane();

	public LogFrame(Model model) {
		this.model = model;
		panel = new LogScrollPanel(this);
		tabs.addTab(null, panel);
		localeChanged();
		getContentPane().add(tabs);
		setSize(400, 300);
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model value) {
		Model oldModel = model;
		model = value;
		panel.modelChanged(oldModel, value);
	}

	public void localeChanged() {
		tabs.setTitleAt(0, panel.getTitle());
		tabs.setToolTipTextAt(0, panel.getHelpText());
		panel.localeChanged();
	}
}
