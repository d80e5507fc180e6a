/*
 * Builds a Swing panel that holds one JTable in a scroll pane, plus a popup menu of row actions,
 * and sets the table up from Settings and the model from ServiceLocator. The panel is a lazily
 * created singleton: the constructor builds its parts through initComponents and registers a
 * TableSelectionListener with ChangeNotifier. configureTable must be called separately to install
 * the model, the stored widths and order, and the renderers, and, once per class, the header,
 * scroll and corner-button listeners. Key, mouse, wheel and drag events reach private handlers
 * through static forward methods, which move the viewport within bounds, change the selection or
 * fire shared Actions.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class ColumnTablePanel extends JPanel {
	/**
	 * Single shared panel; it stays null until getInstance runs while Settings.mode is 0.
	 */
	private static ColumnTablePanel instance;
	/**
	 * Class-wide guard, so the listeners and the corner button in configureTable are attached at
	 * most once, however many times the table is reconfigured.
	 */
	private static boolean listenersAttached = false;
	JPopupMenu popupMenu;
	private JScrollPane scrollPane;
	private JTable table;

	/**
	 * Labels, keys and resource names used throughout the panel, indexed 0 to 17 and filled by the
	 * static initializer.
	 */
	private static final String[] lookupStrings;

	// Decodes the XOR-encoded lookup strings one after another
	static {
		// The state machine starts at -1, so the default branch fills index 0 first; states 0 to
		// 15 then fill indexes 1 to 16, and state 16 fills index 17 and leaves the loop, giving
		// eighteen entries in order.
		String[] strings = new String[18];
		byte stringIndex = 0;
		String string = "";
		int state = -1;
		decoding:
		while (true) {
			switch (state) {
			case 0:
				// Interning makes equal strings share one instance, so they can also be compared
				// by reference.
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 1;
				string = "";
				stringIndex = 2;
				continue;
			case 1:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 2;
				string = "";
				stringIndex = 3;
				continue;
			case 2:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 3;
				string = "";
				stringIndex = 4;
				continue;
			case 3:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 4;
				string = "";
				stringIndex = 5;
				continue;
			case 4:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 5;
				string = "";
				stringIndex = 6;
				continue;
			case 5:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 6;
				string = "";
				stringIndex = 7;
				continue;
			case 6:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 7;
				string = "";
				stringIndex = 8;
				continue;
			case 7:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 8;
				string = "";
				stringIndex = 9;
				continue;
			case 8:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 9;
				string = "";
				stringIndex = 10;
				continue;
			case 9:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 10;
				string = "";
				stringIndex = 11;
				continue;
			case 10:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 11;
				string = "";
				stringIndex = 12;
				continue;
			case 11:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 12;
				string = "";
				stringIndex = 13;
				continue;
			case 12:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 13;
				string = "";
				stringIndex = 14;
				continue;
			case 13:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 14;
				string = "";
				stringIndex = 15;
				continue;
			case 14:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 15;
				string = "";
				stringIndex = 16;
				continue;
			case 15:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 16;
				string = "";
				stringIndex = 17;
				continue;
			case 16:
				strings[stringIndex] = (new String(decode(string))).intern();
				break decoding;
			default:
				strings[stringIndex] = (new String(decode(string))).intern();
				state = 0;
				string = "";
				stringIndex = 1;
			}
		}
		lookupStrings = strings;
		// Reset here so that the first configureTable call after class loading attaches the
		// listeners.
		listenersAttached = false;
	}

	// XORs each character with a key that repeats every five characters
	private static char[] decode(String string) {
		// XOR with the same key is its own inverse, so this routine both encodes and decodes, and
		// the output has the same length as the input.
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the character position; for example, position 7 gives 7 % 5
			// = 2 and key 45, and position 10 starts the cycle again with 60.
			switch (i % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 88;
				break;
			default:
				key = 9;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return chars;
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two panels. When Settings.mode is
	 * not 0 and no panel exists yet, this returns null, so callers must allow for that.
	 */
	public static synchronized ColumnTablePanel getInstance() {
		if (Settings.mode == 0 && instance == null) {
			instance = new ColumnTablePanel();
		}
		return instance;
	}

	public JTable getTable() {
		return table;
	}

	private ColumnTablePanel() {
		initComponents();
		// Registered after initComponents so that the listener only ever sees a panel whose table
		// exists.
		ChangeNotifier.getInstance().addListener(
				lookupStrings[0], new TableSelectionListener(this));
	}

	/**
	 * Applies the configured font to the cells and the header and returns that font. Row height is
	 * the point size times 1.5, rounded: a 12-point font gives 18, and a 13-point font gives 19.5,
	 * which rounds to 20.
	 */
	Font applyTableFont() {
		Font dynamicFont = Settings.getFont();
		table.setFont(dynamicFont);
		int height = (int) Math.round(dynamicFont.getSize() * 1.5D);
		table.setRowHeight(height);
		// OR-ing in BOLD keeps any italic style that is already set, so an italic cell font gives
		// a bold italic header.
		Font headerFont = dynamicFont.deriveFont(dynamicFont.getStyle() | Font.BOLD);
		(table.getTableHeader()).setFont(headerFont);
		table.getTableHeader().resizeAndRepaint();
		table.invalidate();
		return dynamicFont;
	}

	void configureTable() {
		// setModel can rebuild the table's columns from the new model, which is why renderers are
		// assigned again further down on every call instead of once.
		table.setModel(ServiceLocator.getTableModel());
		byte[] columnValues = Settings.getColumnWidths();
		int itemWidthCount = 0;
		// Stops at whichever is shorter, the stored widths or the columns, so a mismatched
		// Settings array cannot index past either one.
		while (itemWidthCount < columnValues.length && itemWidthCount < table.getColumnCount()) {
			TableColumn tableColumn = table.getColumnModel().getColumn(itemWidthCount);
			tableColumn.setMinWidth(0);
			tableColumn.setMaxWidth(250);
			// The stored width is a signed byte (-128 to 127), so adding 128 maps it to 0 to 255;
			// for example, -28 becomes 100. TableColumn clamps the preferred width into the
			// min/max range just set, so 255 ends up as 250.
			tableColumn.setPreferredWidth(columnValues[itemWidthCount] + 128);
			itemWidthCount++;
		}
		// Columns without a stored width get a narrow column for this one
		if (columnValues.length < table.getColumnCount()) {
			// Only the single column named by lookupStrings[9] is given a fixed 40-pixel width
			// here, and only when Settings supplied fewer widths than there are columns.
			TableColumn tableColumn = table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.columnIndexOf(
					lookupStrings[9])));
			tableColumn.setPreferredWidth(40);
			tableColumn.setMinWidth(0);
			tableColumn.setMaxWidth(40);
		}
		columnValues = Settings.getColumnOrder();
		if (columnValues != null) {
			itemWidthCount = 0;
			// Each entry is a model index, and position i is where it should appear. It is
			// converted to the current view index because earlier moves have shifted columns; for
			// example, the order [2, 0, 1] first moves model column 2 to view 0, and then finds
			// model column 0 at its new view position. Indexes outside the column count are
			// skipped.
			while (itemWidthCount < columnValues.length && itemWidthCount < table.getColumnCount()) {
				if (columnValues[itemWidthCount] < table.getColumnCount())
					table.moveColumn(table.convertColumnIndexToView(columnValues[itemWidthCount]),
							itemWidthCount);
				itemWidthCount++;
			}
		}
		if (!listenersAttached) {
			listenersAttached = true;
			table.getColumnModel().addColumnModelListener(new ColumnModelListener(this));
			table.getTableHeader().addMouseListener(ColumnSelector.forHeader(table.getTableHeader()));
			table.getTableHeader().addMouseListener(new TablePopupAdapter(this));
			scrollPane.getHorizontalScrollBar().addAdjustmentListener(new ScrollBarListener(this));
			// The corner button fills the scroll pane corner (key lookupStrings[5]); its icon is
			// loaded as a class resource, and its click behaviour lives in CornerButtonListener.
			JButton cornerButton = new JButton(new ImageIcon(this.getClass().getResource(lookupStrings[8])));
			cornerButton.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0, 0, 0, 1)), UIManager.getBorder(
					lookupStrings[2])));
			cornerButton.setFocusable(false);
			cornerButton.setToolTipText(lookupStrings[12]);
			cornerButton.addActionListener(new CornerButtonListener(this, cornerButton));
			scrollPane.setCorner(lookupStrings[5], cornerButton);
		}
		int columnIndex = 0;
		// Every column gets the same shared header renderer, and this runs on each call because
		// the columns may have been recreated.
		while (columnIndex < table.getColumnModel().getColumnCount()) {
			table.getColumnModel().getColumn(columnIndex).setHeaderRenderer(HeaderCellRenderer.getInstance());
			columnIndex++;
		}
		// Specific renderers are bound by model column name and converted to view positions, so
		// they still reach the right columns after the reordering above.
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[10]))).setCellRenderer(new TextCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[1]))).setCellRenderer(new TextCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[6]))).setCellRenderer(new NumberCellRenderer2());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[13]))).setCellRenderer(new PercentCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[14]))).setCellRenderer(new BooleanCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[11]))).setCellRenderer(new IntervalCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[4]))).setCellRenderer(new CountCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[3]))).setCellRenderer(new ImageCellRenderer());
		table.getColumnModel().getColumn(table.convertColumnIndexToView(ServiceLocator.getTableModel().findColumn(
				lookupStrings[9]))).setCellRenderer(new ToolTipCellRenderer());
		// Type-based defaults cover only columns that were not given an explicit renderer above.
		table.setDefaultRenderer(Integer.class, new NumberCellRenderer());
		table.setDefaultRenderer(Double.class, new RoundedNumberCellRenderer());
		table.setDefaultRenderer(String.class, new StringCellRenderer());
		table.setDefaultRenderer(Boolean.class, new CellRendererBase());
		table.setDefaultRenderer(Date.class, new DateCellRenderer());
		table.getTableHeader().setToolTipText(lookupStrings[7]);
	}

	/**
	 * Builds a checkbox menu with one entry per model column name, each ticked when that column is
	 * visible, and shows it at x, y relative to parent. When Settings.mode is not 0, it returns at
	 * the first column without showing anything. With zero columns, the empty menu is still shown.
	 */
	private void showColumnMenu(Component parent, int x, int y) {
        int mode = Settings.mode;
		JPopupMenu popupMenu = new JPopupMenu();
		int columnId = 0;
		while (columnId < ServiceLocator.getColumnNames().length) {
			if (mode == 0) {
				String name = ServiceLocator.getColumnNames()[columnId];
				// A column counts as visible while its preferred width is not zero
				boolean columnVisible = 
                        (table.getColumnModel().getColumn(table.convertColumnIndexToView(columnId)).getPreferredWidth() != 0);
				JCheckBoxMenuItem visibilityToggle = new JCheckBoxMenuItem(name, columnVisible);
				// Every checkbox shares the same kind of listener, which gets the panel so it can
				// change column widths.
				visibilityToggle.addActionListener(new ColumnWidthToggle(this));
				popupMenu.add(visibilityToggle);
				columnId++;
			} else {
				return;
			}
		} 
		popupMenu.show(parent, x, y);
	}

	/**
	 * Takes a model column index. In mode 0, any non-zero preferred width counts as visible. In
	 * other modes only the lowest bit of the raw width is tested, so 41 reads as visible and 40
	 * does not.
	 */
	boolean isColumnVisible(int column) {
        int mode = Settings.mode;
		int width = (table.getColumnModel().getColumn(
				table.convertColumnIndexToView(column)).getPreferredWidth());
		if (mode == 0)
			width = width != 0 ? 1 : 0;
		return (width & 1) != 0;
	}

	private void initComponents() {
		popupMenu = new JPopupMenu();
		JMenuItem insertMenuItem = new JMenuItem();
		JMenuItem deleteMenuItem = new JMenuItem();
		JSeparator separator = new JSeparator();
		JMenuItem moveUpMenuItem = new JMenuItem();
		JSeparator separator0 = new JSeparator();
		JMenuItem moveDownMenuItem = new JMenuItem();
		JSeparator separator1 = new JSeparator();
		JMenuItem resetMenuItem = new JMenuItem();
		JMenuItem exportMenuItem = new JMenuItem();
		scrollPane = new JScrollPane();
		table = new JTable();
		CanvasInputForwarder canvasInputForwarder = new CanvasInputForwarder(this);
		// Each menu item is bound to a shared Action, so its text, icon and enabled state follow
		// that Action; the 0.5 factor gives the icon used while the item is disabled.
		insertMenuItem.setAction(Actions.insertAction);
		insertMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		insertMenuItem.setDisabledIcon(IconUtil.disabledIcon(insertMenuItem.getIcon(), 0.5F));
		popupMenu.add(insertMenuItem);
		deleteMenuItem.setAction(Actions.deleteAction);
		deleteMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		deleteMenuItem.setDisabledIcon(IconUtil.disabledIcon(deleteMenuItem.getIcon(), 0.5F));
		popupMenu.add(deleteMenuItem);
		popupMenu.add(separator);
		moveUpMenuItem.setAction(Actions.moveUpAction);
		moveUpMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		moveUpMenuItem.setDisabledIcon(
				IconUtil.disabledIcon(moveUpMenuItem.getIcon(), 0.5F));
		popupMenu.add(moveUpMenuItem);
		popupMenu.add(separator0);
		moveDownMenuItem.setAction(Actions.moveDownAction);
		moveDownMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		moveDownMenuItem.setDisabledIcon(IconUtil.disabledIcon(moveDownMenuItem.getIcon(), 0.5F));
		popupMenu.add(moveDownMenuItem);
		popupMenu.add(separator1);
		resetMenuItem.setAction(Actions.resetAction);
		resetMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		resetMenuItem.setDisabledIcon(IconUtil.disabledIcon(resetMenuItem.getIcon(), 0.5F));
		popupMenu.add(resetMenuItem);
		exportMenuItem.setAction(Actions.exportAction);
		exportMenuItem.setFont(new Font(lookupStrings[17], 0, 12));
		exportMenuItem.setDisabledIcon(
				IconUtil.disabledIcon(exportMenuItem.getIcon(), 0.5F));
		popupMenu.add(exportMenuItem);
		setBorder(BorderFactory.createTitledBorder(null, lookupStrings[16], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, 
                    new Font(lookupStrings[17], 0, 11)));
		setMinimumSize(new Dimension(710, 100));
		setPreferredSize(new Dimension(710, 100));
		setLayout(new BorderLayout());
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setAutoscrolls(true);
		scrollPane.setFocusable(false);
		scrollPane.setPreferredSize(new Dimension(790, 200));
		// Auto-resize is off so that the widths set in configureTable are kept, and wide tables
		// scroll sideways; the horizontal key and wheel handling below relies on this.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setFillsViewportHeight(true);
		applyTableFont();
		MouseEventRelay.getInstance().installListeners(table);
		// The drop handler set here is also the one that exportDrag uses when it starts a drag.
		table.setTransferHandler(new FileDropHandler());
		// One forwarder object receives the table's wheel, mouse, motion and key events.
		table.addMouseWheelListener(canvasInputForwarder);
		table.addMouseListener(canvasInputForwarder);
		table.addMouseMotionListener(canvasInputForwarder);
		table.addKeyListener(canvasInputForwarder);
		scrollPane.setViewportView(table);
		add(scrollPane, lookupStrings[15]);
	}

	/**
	 * Starts a MOVE drag using the source component's own transfer handler, so the source must be
	 * a JComponent that has one.
	 */
	private void exportDrag(MouseEvent evt) {
		JComponent comp = (JComponent)evt.getSource();
		TransferHandler handler = comp.getTransferHandler();
		handler.exportAsDrag(comp, evt, TransferHandler.MOVE);
	}

	private void handleMouse(MouseEvent evt) {
		// Only the platform's popup trigger opens the row menu, and it is placed at the click
		// point within the table.
		if (evt.isPopupTrigger())
			popupMenu.show(table, evt.getX(), evt.getY());
	}

	private void handleKeyPressed(KeyEvent evt) {
		Rectangle bounds = scrollPane.getViewport().getViewRect();
		Dimension dim = table.getSize(null);
		// On an empty table, every key inserts a row; only Insert itself is consumed.
		if (table.getRowCount() == 0) {
			// On an empty table every key inserts a row; only Insert itself is consumed
			if (evt.getKeyCode() == KeyEvent.VK_INSERT)
				evt.consume();
			(Actions.insertAction).actionPerformed(new ActionEvent(this, 0, ""));
			return;
		}
		// Tab moves focus out of the table instead of to the next cell.
		if (evt.getKeyCode() == KeyEvent.VK_TAB) {
			evt.consume();
			table.transferFocus();
		} else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
			evt.consume();
			int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.HORIZONTAL, 1);
			// The step is capped at the space left to the right. For example, with a table 1000
			// wide and a 400-wide view at x = 580, only 20 pixels remain, so a 75-pixel increment
			// becomes 20.
			if (scrollDistance > dim.width - bounds.width - bounds.x)
				scrollDistance = dim.width - bounds.width - bounds.x; 
			scrollPane.getViewport().setViewPosition(new Point(bounds.x + scrollDistance, bounds.y));
		} else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
			evt.consume();
			int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.HORIZONTAL, -1);
			// The step is capped at the current x, so the view never moves left of 0.
			if (scrollDistance > bounds.x)
				scrollDistance = bounds.x; 
			scrollPane.getViewport().setViewPosition(new Point(bounds.x - scrollDistance, bounds.y));
		} else if (evt.getKeyCode() == KeyEvent.VK_INSERT) {
			evt.consume();
			(Actions.insertAction).actionPerformed(new ActionEvent(this, 0, ""));
		} else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
			evt.consume();
			(Actions.deleteAction).actionPerformed(new ActionEvent(this, 0, ""));
		} 
	}

	// Shift scrolls sideways, Ctrl scrolls vertically, otherwise the selected row moves
	private void handleWheel(MouseWheelEvent evt) {
		// A disabled table ignores the wheel entirely. A rotation of zero, which fine-grained
		// wheels can report, matches no branch and does nothing.
		if (table.isEnabled()) {
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			Dimension dim = table.getSize(null);
			if (evt.isShiftDown()) {
				if (evt.getWheelRotation() < 0) {
					int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.HORIZONTAL, -1);
					if (scrollDistance > bounds.x)
						scrollDistance = bounds.x; 
					scrollPane.getViewport().setViewPosition(new Point(bounds.x - scrollDistance, bounds.y));
				} else if (evt.getWheelRotation() > 0) {
					int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.HORIZONTAL, 1);
					if (scrollDistance > dim.width - bounds.width - bounds.x) {
						scrollDistance = dim.width - bounds.width - bounds.x;
					} 
					scrollPane.getViewport().setViewPosition(new Point(bounds.x + scrollDistance, bounds.y));
				} 
			}
			else if (evt.isControlDown()) {
				if (evt.getWheelRotation() < 0) {
					int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.VERTICAL, -1);
					if (scrollDistance > bounds.y)
						scrollDistance = bounds.y; 
					scrollPane.getViewport().setViewPosition(new Point(bounds.x, bounds.y - scrollDistance));
				} else if (evt.getWheelRotation() > 0) {
					int scrollDistance = table.getScrollableUnitIncrement(bounds, SwingConstants.VERTICAL, 1);
					// The same cap as for horizontal scrolling, using the height, so the view
					// stops at the bottom edge.
					if (scrollDistance > dim.height - bounds.height - bounds.y)
						scrollDistance = dim.height - bounds.height - bounds.y; 
					scrollPane.getViewport().setViewPosition(new Point(bounds.x, bounds.y + scrollDistance));
				} 
			}
			else if (evt.getWheelRotation() < 0) {
				// Row 0 cannot move up. With no selection, getSelectedRow is -1, so this test also
				// fails and nothing happens.
				if (table.getSelectedRow() > 0) {
					table.changeSelection(table.getSelectedRow() - 1, table.getSelectedColumn(), 
							false, false);
				} 
			}
			else if (evt.getWheelRotation() > 0) {
				// With no selection, -1 passes this test and the first row becomes selected; the
				// last row cannot move down.
				if (table.getSelectedRow() < table.getRowCount() - 1)
					table.changeSelection(table.getSelectedRow() + 1, table.getSelectedColumn(), 
							false, false); 
			} 
		} 
	}

	/**
	 * These static bridges take a panel and expose its private table, menu and event handlers to
	 * other package code.
	 */
	static JTable tableOf(ColumnTablePanel panel) {
		return panel.table;
	}

	static void openColumnMenu(ColumnTablePanel panel, Component parent, int x, int y) {
		panel.showColumnMenu(parent, x, y);
	}

	static void forwardKeyPressed(ColumnTablePanel panel, KeyEvent evt) {
		panel.handleKeyPressed(evt);
	}

	static void forwardMouse(ColumnTablePanel panel, MouseEvent evt) {
		panel.handleMouse(evt);
	}

	static void forwardDrag(ColumnTablePanel panel, MouseEvent evt) {
		panel.exportDrag(evt);
	}

	static void forwardWheel(ColumnTablePanel panel, MouseWheelEvent evt) {
		panel.handleWheel(evt);
	}
}
