/*
 * Draws the log as text: a header of signal names, then one line per logged row, each value in
 * grouped binary. It listens to one Model at a time and, on each change, recomputes its size and
 * repaints. The constructor calls modelChanged first, because sizing and painting both read the
 * model.
 */
package com.lanbenix.logisim.gui.log;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.lanbenix.logisim.data.Value;

/*
 * Paints the signal names as a header and one line of values for each logged row.
 */
class TablePanel extends LogPanel implements ChangeListener {
	static final int ROW_HEIGHT = 16;
	private static final int COLUMN_WIDTH = 120;
	private JScrollBar vsb = new JScrollBar();
	private Model model;

	public TablePanel(LogFrame frame) {
		super(frame);
		modelChanged(null, frame.getModel());
	}

	public JScrollBar getVerticalScrollBar() {
		return vsb;
	}

	@Override
	public String getTitle() {
		return Strings.get("tableTab");
	}

	@Override
	public String getHelpText() {
		return Strings.get("tableHelp");
	}

	@Override
	public void localeChanged() {
		repaint();
	}

	@Override
	public void modelChanged(Model oldModel, Model newModel) {
		// Skipped at construction, when there is no old model; unhooking stops the old model's
		// changes from repainting this panel.
		if (oldModel != null) {
			oldModel.removeChangeListener(this);
		}
		model = newModel;
		model.addChangeListener(this);
		// The event is ignored, so null is enough to size and paint the new model's rows.
		stateChanged(null);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		revalidate();
		repaint();
	}

	// The height grows with the rows, so the scroll pane scrolls once they outgrow it.
	@Override
	public Dimension getPreferredSize() {
		// Two signals and three rows give 240 by 64.
		return new Dimension(COLUMN_WIDTH * model.getSignalNames().length,
				ROW_HEIGHT * (model.getRows().size() + 1));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		String[] names = model.getSignalNames();
		for (int i = 0; i < names.length; i++) {
			g.drawString(names[i], COLUMN_WIDTH * i + 4, ROW_HEIGHT - 4);
		}
		int y = ROW_HEIGHT;
		for (Value[] row : model.getRows()) {
			// The third row's text sits on baseline 60, four pixels above its line's bottom at 64.
			y += ROW_HEIGHT;
			for (int i = 0; i < row.length; i++) {
				g.drawString(row[i].toDisplayString(), COLUMN_WIDTH * i + 4, y - 4);
			}
		}
	}
}
