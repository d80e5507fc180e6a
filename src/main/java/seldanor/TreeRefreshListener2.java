/*
 * On any property change, resets the tree panel: each direct child of the shared root node loses
 * its whole subtree and gets a single new leaf labelled nodeLabel, and then the panel collapses
 * everything. Because each child keeps one leaf, Swing still treats it as a non-leaf node.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class TreeRefreshListener2 implements PropertyChangeListener {
	final TreePanel		owner;

	TreeRefreshListener2(TreePanel owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the root's direct children are visited; their descendants are dropped by
		// removeAllChildren rather than walked.
		for (Enumeration<TreeNode> children = (Enumeration<TreeNode>)TreePanel.getRootNode().children(); children != null && children.hasMoreElements();) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
			if (child != null) {
				child.removeAllChildren();
				child.add(new DefaultMutableTreeNode(nodeLabel));
			}
		}
		owner.collapseAll();
	}

	private static final String		nodeLabel;
	static {
		nodeLabel = descramble("");
	}

	/**
	 * Builds nodeLabel by XORing each character with one of five keys, picked by the character's
	 * index modulo 5, and interning the result.
	 */
	private static String descramble(String scrambled) {
		char[] chars = scrambled.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 60;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 102;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
