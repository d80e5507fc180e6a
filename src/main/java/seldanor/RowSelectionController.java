package seldanor;

/**
 * The table's row selection, known elsewhere as {@link RowState}.
 */
public class RowSelectionController extends RowState {
	private RowSelectionController() {
	}
}
