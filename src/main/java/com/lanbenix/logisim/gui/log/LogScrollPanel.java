/*
 * Shows the log table in a vertical scroll pane above a row holding a "clear on reset" checkbox,
 * and keeps the frame's model's clear-on-reset flag equal to that checkbox. Title, help text,
 * locale and model changes are passed straight to the table.
 */
package com.lanbenix.logisim.gui.log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LogScrollPanel extends LogPanel implements ChangeListener {
	private TablePanel table;
	private JCheckBox clearOnResetCheckBox;
	private JCheckBox[] filterCol;
	private static int numFilterCol = 7;
	private LogFrame frame;
	
	public LogScrollPanel(LogFrame _frame) {
		super(_frame);
		frame = _frame;
		
		table = new TablePanel(frame);
		JScrollPane pane = new JScrollPane(table,
		    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Gives the pane the table's own vertical bar, so the table and the pane move one shared
		// bar.
		pane.setVerticalScrollBar(table.getVerticalScrollBar());

		setLayout(new GridBagLayout());
		GridBagLayout gb = (GridBagLayout) getLayout();
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.weightx = 1.0;   
		gc.weighty = 1.0;
		gc.gridy = GridBagConstraints.RELATIVE;
		gc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(pane, gc);
		add(pane);
		
		JPanel configPanel = new JPanel(new GridBagLayout());
	        
		GridBagLayout ogb = (GridBagLayout) configPanel.getLayout();
		GridBagConstraints ogc = new GridBagConstraints();
		
		ogc.fill = GridBagConstraints.HORIZONTAL;
		ogc.gridx = GridBagConstraints.RELATIVE;
		ogc.gridy = GridBagConstraints.RELATIVE;
		ogc.weighty = 0.0;
	
		// "Clear on reset" checkbox
		clearOnResetCheckBox = new JCheckBox();
		ogb.setConstraints(clearOnResetCheckBox, ogc);
		configPanel.add(clearOnResetCheckBox);
		clearOnResetCheckBox.setText(Strings.get("clearOnResetLabel"));
		clearOnResetCheckBox.setToolTipText(Strings.get("clearOnResetToolTip"));
		// The model is set directly as well, because the listener is only added afterwards and
		// this first selection reaches no one.
		clearOnResetCheckBox.setSelected(true);
		frame.getModel().setClearOnReset(true);
		clearOnResetCheckBox.addChangeListener(this);

		configPanel.add(Box.createHorizontalStrut(20));
		
		// The same constraints are reused for the second row; zero vertical weight sends all extra
		// height to the scroll pane.
		gc.weighty = 0.0;
		gb.setConstraints(configPanel, gc);
		add(configPanel);
	}

	@Override
	public String getTitle() {
		return table.getTitle();
	}

	@Override
	public String getHelpText() {
		return table.getHelpText();
	}

	@Override
	public void localeChanged() {
		table.localeChanged();
	}

	@Override
	public void modelChanged(Model oldModel, Model newModel) {
		// The new model takes the checkbox state before the table sees it, so switching models
		// keeps the user's choice.
		newModel.setClearOnReset(clearOnResetCheckBox.isSelected());
		table.modelChanged(oldModel, newModel);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Change events also fire on rollover and press, so the flag may be rewritten with an
		// unchanged value.
		if (e.getSource() == clearOnResetCheckBox) {
			if (clearOnResetCheckBox.isSelected()) {
				frame.getModel().setClearOnReset(true);
			} else {
				frame.getModel().setClearOnReset(false);
			}
		}
	}
}
