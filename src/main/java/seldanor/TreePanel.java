/*
 * Shows the data source's categories as a lazily filled tree and links tree selection to rows and
 * columns of the ColumnTablePanel table. Each category starts with a single placeholder child.
 * Expanding a category replaces its children with that category's values, and expanding a value
 * replaces them with Integer entry indexes. Selecting a node selects the matching column, the one
 * matching row, or every row whose field equals the value. The root node is static, so the static
 * accessors can read or replace it, and four ChangeNotifier keys are wired to the two refresh
 * listeners.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel with the available choices represented as a tree. 
 */
public class TreePanel extends JPanel implements TreeSelectionListener, TreeWillExpandListener {

  /** Singleton. */
  private static TreePanel instance;

  /** Root node. */
  private static DefaultMutableTreeNode rootNode;

  /** Listener for event to refresh tree. */
  private PropertyChangeListener eventListener = new TreeRefreshListener(TreePanel.this);

  /** Listener for event to refresh existing tree. */
  PropertyChangeListener refreshListener = new TreeRefreshListener2(TreePanel.this);

  /** Scroll pane for the tree. */
  private JScrollPane scrollPane;

  /** Tree of choices. */
  JTree tree;

  /** Returns the singleton instance. */
  static synchronized TreePanel getInstance() {
    // The panel is created lazily on first call; synchronization keeps two threads from each
    // creating a panel.
    if (instance == null) instance = new TreePanel();
    return instance;
  }

  /** Constructs this object. */
  private TreePanel() {
    // rootNode must be set before buildUi, because buildUi wraps it in the tree model.
    rootNode = new DefaultMutableTreeNode(Settings.getRoot());
    addCategories(rootNode);
    buildUi();
    // Two keys go to eventListener, and two more go to refreshListener further down; both
    // listeners receive this panel.
    ChangeNotifier.getInstance().addListener(strings[8], eventListener);
    ChangeNotifier.getInstance().addListener(strings[6], eventListener);
    // With single selection, getLastSelectedPathComponent in valueChanged always refers to the one
    // chosen node.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(this);
    tree.addTreeWillExpandListener(this);
    ChangeNotifier.getInstance().addListener(strings[7], refreshListener);
    ChangeNotifier.getInstance().addListener(strings[5], refreshListener);
  }

  /** Collapses all nodes in the tree, except root node. */
  void collapseAll() {
    // Rows are collapsed from the bottom up, so collapsing one row doesn't shift the indexes still
    // to be visited. Row 0, the root, is skipped.
    for (int i = tree.getRowCount() - 1; i > 0; i--) {
      tree.collapseRow(i);
    }
  }

  /** Adds categories as children of the specified node. */
  private void addCategories(DefaultMutableTreeNode root) {
    for (String category : ServiceLocator.getCategoryNames()) {
      DefaultMutableTreeNode current = new DefaultMutableTreeNode(category);
      // The placeholder child gives a collapsed category an expand handle; treeWillExpand replaces
      // it with real values.
      current.add(new DefaultMutableTreeNode(strings[0]));
      root.add(current);
    }
  }

  /**
   * Collapsing the root node dispatches an action and is vetoed;
   * other nodes collapse normally.
   */
  @Override
  public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
    DefaultMutableTreeNode selected = ((DefaultMutableTreeNode) (event.getPath().getLastPathComponent()));
    if (selected == rootNode) {
      // The action command comes from Actions.action under the strings[9] key. The veto that
      // follows keeps the root expanded.
      MainFrame2.getInstance().dispatch(new ActionEvent(this, 0, (String)Actions.action.getValue(strings[9])));
      throw new ExpandVetoException(event);
    }
  }

  /**
   * categories -> values
   * values -> log entries
   */
  @Override
  public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
    DefaultMutableTreeNode child = null;
    DefaultMutableTreeNode parent = null;
    DefaultMutableTreeNode selected;
    String parentChoice = "";
    String choice;
    child = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
    // Nothing to do for the root, whose children are already built.
    if (child == rootNode) return;
    parent = (DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent());
    if (parent == rootNode) {
      // a category is expanded - repopulate it with its values
      choice = ((DefaultMutableTreeNode) (event.getPath().getLastPathComponent())).toString();
      DefaultMutableTreeNode selectedCategoryNode = (DefaultMutableTreeNode) (event.getPath().getLastPathComponent());
      // Only a recognised category is repopulated; for any other name the existing children stay
      // as they are.
      if (ServiceLocator.indexOfCategory(choice) != -1) {
        selectedCategoryNode.removeAllChildren();
        ChoiceSource source = ServiceLocator.getDataSource();
        Collection values = source.getItems(choice, true, true);
        for (Object value : values) {
          DefaultMutableTreeNode valueNode = new DefaultMutableTreeNode(value);
          // Values of the strings[4] category get no placeholder, so they are leaves; selecting
          // one does nothing, since its user object isn't an Integer.
          if (!choice.equals(strings[4])) valueNode.add(new DefaultMutableTreeNode(strings[0]));
          selectedCategoryNode.add(valueNode);
        }
      }
      ((DefaultTreeModel) (tree.getModel())).nodeStructureChanged((DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent()));
      // After the nodes are rebuilt, the data source is refreshed for the expanded category.
      ServiceLocator.getDataSource().refresh(choice);
      return;
    } else {
      // lower than top level - parent is a category or a distinct value in the category
      parent = (DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent());
      if (parent == null) return;
    }
    parentChoice = parent.toString();
    choice = ((DefaultMutableTreeNode) (event.getPath().getLastPathComponent())).toString();
    selected = (DefaultMutableTreeNode) (event.getPath().getLastPathComponent());
    // A parent that is a category means a value node is being expanded. Its children become the
    // Integer indexes of matching entries, each selectable in valueChanged.
    if (ServiceLocator.indexOfCategory(parentChoice) != -1) {
      // expanding a value node - add all log entry nodes
      selected.removeAllChildren();
      Collection logEntries = ServiceLocator.getDataSource().getItemIndexes(parentChoice, choice);
      for (Integer entryIndex : (Collection<Integer>) logEntries) {
        selected.add(new DefaultMutableTreeNode(entryIndex));
      }
    }
    ((DefaultTreeModel) (tree.getModel())).nodeStructureChanged((DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent()));
  }

  @Override
  public void valueChanged(TreeSelectionEvent event) {
    // The source tree's selection is read rather than the event path, so the node reflects the
    // current single selection.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((JTree) event.getSource()).getLastSelectedPathComponent();
    if (node == null) return;
    if (node.isLeaf()) {
      // Only entry-index leaves map to table rows; placeholders and strings[4] values are ignored.
      if (!(node.getUserObject() instanceof Integer)) return;
      // Entry index goes to item key, key goes to table row, and that row replaces the selection.
      // The currently selected column is kept.
      ColumnTablePanel.getInstance().getTable().changeSelection(ServiceLocator.getDataSource().findRow(ServiceLocator.getDataSource().getItemKey(((Integer)(node.getUserObject())).intValue())), ColumnTablePanel.getInstance().getTable().getSelectedColumn(), false, false);
      ColumnTablePanel.getInstance().getTable().grabFocus();
    } else {
      if (event.getPath().getParentPath() == null) return;
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent());
      // A category's name is looked up as a column. For example, model column 3 shown at view
      // position 1 yields view index 1, which is selected only if column 3 is visible.
      if (parent == rootNode) {
        // show corresponding column
        String columnLabel = node.toString();
        int matchingColumn = ChoiceSource.columnIndexOf(columnLabel);
        int viewIndex = ColumnTablePanel.getInstance().getTable().convertColumnIndexToView(matchingColumn);
        int modelIndex = ColumnTablePanel.getInstance().getTable().convertColumnIndexToModel(viewIndex);
        if (ColumnTablePanel.getInstance().isColumnVisible(modelIndex)) ColumnSelector.getInstance().select(viewIndex);
        return;
      } else {
        parent = (DefaultMutableTreeNode) (event.getPath().getParentPath().getLastPathComponent());
      }
      if (parent != null) {
        // The selection is cleared first, so the loop below leaves exactly the rows matching this
        // value selected.
        ColumnTablePanel.getInstance().getTable().clearSelection();
        Collection rows = ServiceLocator.getDataSource().getRows();
        for (Iterator i = rows.iterator(); i.hasNext();) {
          FlightLog entry = ((FlightLog) i.next());
          if (node == null) continue;
          if (node.getParent() == null) continue;
          // The entry's field for the parent category is formatted and compared as a string with
          // the value node's text. Entries with no value for that field are skipped.
          Object entryValue = entry.formatField(node.getParent().toString());
          if (entryValue == null) continue;
          entryValue = entry.formatField(node.getParent().toString());
          if (entryValue.toString().equals(node.toString())) {
            // Passing the same row as both ends selects just that row. Each match is scrolled to
            // in turn, so the last match ends up in view.
            ColumnTablePanel.getInstance().getTable().addRowSelectionInterval(ServiceLocator.getDataSource().findRow(ServiceLocator.getDataSource().getItemKey(entry.getNumber())), ServiceLocator.getDataSource().findRow(ServiceLocator.getDataSource().getItemKey(entry.getNumber())));
            ColumnTablePanel.getInstance().getTable().scrollRectToVisible(ColumnTablePanel.getInstance().getTable().getCellRect(ServiceLocator.getDataSource().findRow(ServiceLocator.getDataSource().getItemKey(entry.getNumber())), 0, true));
          }
        }
      }
    }
  }

  private void buildUi() {
    scrollPane = new JScrollPane();
    tree = new JTree();
    // The focus handler is built with this panel; handleFocusEvent gives outside code access to
    // clearTreeSelection.
    FocusHandler focusHandler = new FocusHandler(TreePanel.this);
    setBorder(BorderFactory.createTitledBorder(null, strings[2], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font(strings[1], 0, 11)));
    setMinimumSize(new Dimension(200, 300));
    setPreferredSize(new Dimension(200, 600));
    setLayout(new BorderLayout());
    scrollPane.setFocusable(false);
    tree.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    // The model holds the rootNode present at this moment. setRootNode later changes only the
    // static field, not this model.
    tree.setModel(new DefaultTreeModel(rootNode));
    tree.setFocusable(false);
    tree.setShowsRootHandles(true);
    tree.addFocusListener(focusHandler);
    scrollPane.setViewportView(tree);
    tree.setShowsRootHandles(false);
    // strings[3] is the BorderLayout constraint under which the scroll pane is placed.
    add(scrollPane, strings[3]);
  }

  private void clearTreeSelection(FocusEvent event) {
    ((JTree) event.getSource()).clearSelection();
  }

  /**
   * Returns its argument so a caller can assign and use the new root in one expression.
   */
  static DefaultMutableTreeNode setRootNode(DefaultMutableTreeNode aRootNode) {
    TreePanel.rootNode = aRootNode;
    return aRootNode;
  }

  /** Adds the categories to the given node of the given panel. */
  static void populateNode(TreePanel panel, DefaultMutableTreeNode node) {
    panel.addCategories(node);
  }

  static DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  /** Clears the tree selection of the given panel. */
  static void handleFocusEvent(TreePanel panel, FocusEvent event) {
    // Clears whatever the event's source tree has selected.
    panel.clearTreeSelection(event);
  }

  // encoded string table, decoded once when the class is loaded
  private static final String[] strings = new String[10];
  /**
   * Runs once at class load, so the table is filled before any constructor or listener reads it.
   */
  static
  {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
    for (int k = 0; k < encoded.length; k++) {
      char[] chars = encoded[k].toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int key;
        // The key cycles every five characters through 47, 97, 35, 120, 85; a character at
        // position 7 uses 7 % 5 = 2, so its key is 35.
        switch (j % 5) {
          case 0:
            key = 47;
            break;
          case 1:
            key = 97;
            break;
          case 2:
            key = 35;
            break;
          case 3:
            key = 120;
            break;
          default:
            key = 85;
            break;
        }
        // XOR with the same key is its own inverse, so this one step both encodes and decodes.
        chars[j] = (char) (chars[j] ^ key);
      }
      // Interning lets equal decoded strings share one instance.
      strings[k] = new String(chars).intern();
    }
  }
}
