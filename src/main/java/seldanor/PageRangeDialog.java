/*
 * Shows a modal Swing dialog for choosing which pages to act on: the current page, a selection, or
 * a custom from/to range, optionally limited to even or odd pages. The constructor stores the
 * bounds, resolves the current page, builds every component in buildUi, and then drops the
 * selection option and parity panel when selection is off. Two linked spinner models keep the from
 * value no greater than the to value, and the spinners can be edited only while the custom range
 * option is selected. OK, Cancel and window closing all end in finish, which records the choice
 * into fields that the getters read after the dialog is disposed. Labels and the font family come
 * from a static string table built when the class loads.
 */
package seldanor;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * A modal dialog in which the user picks a page range.
 */
public class PageRangeDialog extends JDialog {
    /**
     * This reads from the static table at construction, which works because the static initializer
     * has run before any instance exists; the constructor then replaces it with its argument.
     */
    private String title = strings[0];
    private int currentPage = -1;
    private int minPage = -1;
    private int maxPage = -1;
    /**
     * -1 marks a value not yet set; selectedFrom and selectedTo stay -1 until finish runs, so the
     * getters return -1 if read before the dialog ends.
     */
    private int selectedFrom = -1;
    private int selectedTo = -1;
    private boolean openEnded = false;
    private boolean evenChosen = false;
    private boolean oddChosen = false;
    private boolean selectionChosen = false;
    
    /**
     * The clamping handlers and finish read and write the spinner values through these models
     * rather than through the spinners.
     */
    private SpinnerNumberModel toModel;
    private SpinnerNumberModel fromModel;
    
    /**
     * Because this is static, one value is shared by every dialog, and isConfirmed reports the
     * outcome of whichever dialog finished last. Static initializers run in textual order, so the
     * static block at the end overwrites this false with true.
     */
    private static boolean confirmed = false;
    /**
     * When true, the current page option is preselected, and without a custom range finish reports
     * currentPage as both ends.
     */
    private boolean currentAvailable;
    private String label;
    /**
     * When false, the constructor strips the selection option and the parity panel after buildUi
     * has created them.
     */
    private boolean selectionAvailable;
    private JPanel buttonPanel;
    private JLabel toLabel;
    private JSpinner toSpinner;
    private JPanel rangePanel;
    private ButtonGroup rangeGroup;
    private JRadioButton selectionOption;
    private JRadioButton allPagesOption;
    private JRadioButton evenPagesOption;
    private ButtonGroup optionGroup;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel optionsPanel;
    private JRadioButton customRangeOption;
    private JRadioButton currentPageOption;
    private JLabel fromLabel;
    private JSpinner fromSpinner;
    private JRadioButton oddPagesOption;
    
    /**
     * Creates a new <code>PageRangeDialog</code> dialog.
     * @param parent the parent frame
     * @param title the dialog title
     * @param currentPage the current page, or a negative value to look it up
     * @param label an extra label
     * @param minPage the first valid page (minimum spinner value)
     * @param maxPage the last valid page (maximum spinner value)
     * @param currentAvailable <code>true</code> to preselect the current page option
     * @param openEnded <code>true</code> to let the first page go up to
     * <code>maxPage + 1</code> and <code>false</code> otherwise
     * @param selection <code>true</code> to offer the selection option and the
     * page parity choice
     */
    public PageRangeDialog(Frame parent, String title, int currentPage,
            String label, int minPage, int maxPage,
            boolean currentAvailable, boolean openEnded, boolean selection) {
        // Passing true makes the dialog modal, so showing it blocks the caller until finish
        // disposes it.
        super(parent, true);

        this.title = title;
        // A negative argument means the page is looked up. With currentAvailable, a PageView is
        // built over the ColumnTablePanel table; otherwise the active view is cast to PageView,
        // which throws ClassCastException for any other view type.
        if (currentPage < 0) {
            this.currentPage = currentAvailable ?
                    new PageView(ColumnTablePanel.getInstance().getTable()).getCurrentPage() :
                        ((PageView) AppContext.getActiveView()).getCurrentPage();
        }
        else {
            this.currentPage = currentPage;
        }
        
        this.minPage = minPage;
        this.maxPage = maxPage;
        this.currentAvailable = currentAvailable;
        this.openEnded = openEnded;
        this.label = label;
        this.selectionAvailable = selection;
        // buildUi reads every field assigned above to seed button states and spinner models, so it
        // must run after them.
        buildUi();
        // Removal happens after building, so buildUi always wires the full layout; pack then
        // shrinks the window to what remains.
        if (!selectionAvailable) {
            optionsPanel.remove(selectionOption);
            remove(rangePanel);
            pack();
        }
        // The position comes from Settings.locationFor, given the parent and this dialog.
        setLocation(Settings.locationFor(parent, this));
        // The binding is on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape reaches the
        // HideAction2 instance whichever child holds focus.
        getRootPane().registerKeyboardAction(new HideAction2(this),
                                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Checks whether the selection has been confirmed by the user.
     * @return 
     * <code>true</code> if the selection has been confirmed and
     * <code>false</code> otherwise (the action has been cancelled)
     */
    public boolean isConfirmed() {
        // The answer comes from the static flag, so it reflects the last dialog of this class to
        // finish, and it is true if none has finished yet.
        return confirmed;
    }

    /**
     * Gets the selected first page number.
     * @return the selected first page number
     */
    public int getSelectedFrom() {
        // Returns -1 until finish has run.
        return selectedFrom;
    }
    /**
     * Gets the selected last page number.
     * @return the selected last page number
     */
    public int getSelectedTo() {
        return selectedTo;
    }
    /**
     * Checks whether the selection option was chosen.
     * @return <code>true</code> if the selection option was chosen
     */
    public boolean isSelectionChosen() {
        return selectionChosen;
    }
    /**
     * Checks whether only the even pages were chosen.
     * @return <code>true</code> if only the even pages were chosen
     */
    public boolean isEvenChosen() {
        return evenChosen;
    }
    /**
     * Checks whether only the odd pages were chosen.
     * @return <code>true</code> if only the odd pages were chosen
     */
    public boolean isOddChosen() {
        return oddChosen;
    }

    /**
     * Builds the UI.
     */
    private void buildUi() {
        // Every component is created before any is configured because the layout groups below
        // refer to each of them.
        optionGroup = new ButtonGroup();
        rangeGroup = new ButtonGroup();
        optionsPanel = new JPanel();
        currentPageOption = new JRadioButton();
        selectionOption = new JRadioButton();
        customRangeOption = new JRadioButton();
        fromLabel = new JLabel();
        fromSpinner = new JSpinner();
        toLabel = new JLabel();
        toSpinner = new JSpinner();
        rangePanel = new JPanel();
        allPagesOption = new JRadioButton();
        evenPagesOption = new JRadioButton();
        oddPagesOption = new JRadioButton();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle(title);
        setModal(true);
        // The component name is taken from the title just set.
        setName(getTitle());
        // Listener objects receive this dialog; the static entry points near the end forward to
        // the private handlers.
        addWindowListener(new CloseListener(this));
        addComponentListener(new ResizeListener3(this));

        optionsPanel.setBorder(BorderFactory.createTitledBorder(strings[6]));
        // Style 0 is Font.PLAIN; every component uses the family in strings[13] at 12 points.
        optionsPanel.setFont(new Font(strings[13], 0, 12));

        optionGroup.add(currentPageOption);
        currentPageOption.setFont(new Font(strings[13], 0, 12));
        // Preselected only when currentAvailable, and only then does its label include the page
        // number.
        currentPageOption.setSelected(currentAvailable);
        currentPageOption.setText(currentAvailable ?
                (strings[11] + currentPage + "") :
                    strings[3]);

        optionGroup.add(selectionOption);
        selectionOption.setFont(new Font(strings[13], 0, 12));
        // When currentAvailable and selectionAvailable are both true, this later setSelected wins,
        // because a ButtonGroup keeps at most one button selected. When both are false, no option
        // in the group starts selected.
        selectionOption.setSelected(selectionAvailable);
        selectionOption.setText(strings[12]);

        optionGroup.add(customRangeOption);
        customRangeOption.setFont(new Font(strings[13], 0, 12));
        customRangeOption.setText(strings[6]);
        // Item events fire on both selection and deselection, so picking another option in the
        // group also reaches this listener.
        customRangeOption.addItemListener(new ItemStateForwarder4(this));

        fromLabel.setFont(new Font(strings[13], 0, 12));
        fromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        fromLabel.setText(strings[8]);

        fromSpinner.setFont(new Font(strings[13], 0, 12));
        // The initial from value is currentPage when available, else currentPage + 1 if openEnded,
        // else minPage. The upper bound grows to maxPage + 1 when openEnded. Example: minPage 1,
        // maxPage 10, currentPage 4, not available, openEnded gives from 5 within 1..11.
        fromModel = new SpinnerNumberModel(currentAvailable ? currentPage : (openEnded ? currentPage + 1 : minPage),
                minPage, openEnded ? (maxPage + 1) : maxPage, 1);
        fromSpinner.setModel(fromModel);
        fromSpinner.setEditor(new JSpinner.NumberEditor(fromSpinner));
        // Both spinners start disabled; only onCustomToggled enables them.
        fromSpinner.setEnabled(false);
        fromSpinner.addChangeListener(new FromSpinnerListener(this));

        toLabel.setFont(new Font(strings[13], 0, 12));
        toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        toLabel.setText(strings[9]);

        toSpinner.setFont(new Font(strings[13], 0, 12));
        // The initial to value is currentPage when available and maxPage otherwise, and it is
        // always bounded by maxPage. Example: minPage 1, maxPage 10, currentPage 4, available
        // gives from 4 and to 4.
        toModel = new SpinnerNumberModel(currentAvailable ? currentPage : maxPage,
                minPage, maxPage, 1);
        toSpinner.setModel(toModel);
        toSpinner.setEditor(new JSpinner.NumberEditor(toSpinner));
        toSpinner.setEnabled(false);
        toSpinner.addChangeListener(new ToSpinnerListener(this));
        // Called once by hand after both models exist, since they were seeded independently and
        // from may start above to; in that case to is raised to match.
        onFromChanged(null);

        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        // Horizontally all rows share one leading column, with labels fixed at 60 pixels and
        // spinners at 80.
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selectionOption)
                    .addComponent(customRangeOption)
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(fromLabel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fromSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(toLabel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(toSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addComponent(currentPageOption))
                .addContainerGap())
        );
        // Vertically the current page option sits on top even though it is listed last
        // horizontally. Each label and spinner pair aligns on baseline, and the trailing gap is at
        // least 16 and may grow.
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addComponent(currentPageOption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectionOption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(customRangeOption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        rangePanel.setBorder(BorderFactory.createTitledBorder(strings[7]));
        rangePanel.setFont(new Font(strings[13], 0, 12));

        rangeGroup.add(allPagesOption);
        allPagesOption.setFont(new Font(strings[13], 0, 12));
        // All pages is the default, so both parity flags stay false unless the user picks one.
        allPagesOption.setSelected(true);
        allPagesOption.setText(strings[4]);

        rangeGroup.add(evenPagesOption);
        evenPagesOption.setFont(new Font(strings[13], 0, 12));
        evenPagesOption.setText(strings[5]);

        rangeGroup.add(oddPagesOption);
        oddPagesOption.setFont(new Font(strings[13], 0, 12));
        oddPagesOption.setText(strings[10]);

        GroupLayout rangePanelLayout = new GroupLayout(rangePanel);
        rangePanel.setLayout(rangePanelLayout);
        rangePanelLayout.setHorizontalGroup(
            rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rangePanelLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(allPagesOption)
                    .addComponent(evenPagesOption)
                    .addComponent(oddPagesOption))
                .addContainerGap())
        );
        rangePanelLayout.setVerticalGroup(
            rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rangePanelLayout.createSequentialGroup()
                .addComponent(allPagesOption)
                .addGap(2, 2, 2)
                .addComponent(evenPagesOption)
                .addGap(2, 2, 2)
                .addComponent(oddPagesOption))
        );

        buttonPanel.setFont(new Font(strings[13], 0, 12));

        okButton.setFont(new Font(strings[13], 0, 12));
        okButton.setText(strings[2]);
        // Enter triggers OK because it is the root pane's default button.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new ActionForwarder6(this));

        cancelButton.setFont(new Font(strings[13], 0, 12));
        cancelButton.setText(strings[1]);
        cancelButton.addActionListener(new ActionForwarder6(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // The three panels stretch across the width but keep their preferred heights, stacked top
        // to bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rangePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the dialog to this layout; the constructor packs again if it removes components.
        pack();
    }

    /**
      * Handles changes to the "to" spinner value: pulls the "from" value
      * down when it lies above the "to" value.
      * @param evt the event object
      */
    private void onToChanged(ChangeEvent evt) {
        // Pulls from down to to. The setValue fires the from listener, but onFromChanged then
        // finds the two equal and changes nothing, so the handlers cannot loop. Example: from 6
        // with to lowered to 4 gives from 4.
        if (toModel.getNumber().intValue() < fromModel.getNumber().intValue()) {
            fromModel.setValue(toModel.getNumber().intValue());
        }
    }

    /**
      * Handles changes to the "from" spinner value: pushes the "to" value
      * up when it lies below the "from" value.
      * @param evt the event object
      */
    private void onFromChanged(ChangeEvent evt) {
        // Mirror of onToChanged: raising from to 7 while to is 5 sets to 7, and the resulting to
        // event finds the pair equal. It also runs with a null event from buildUi, since the event
        // is never read.
        if (fromModel.getNumber().intValue() > toModel.getNumber().intValue()) {
            toModel.setValue(fromModel.getNumber().intValue());
        }
    }

    /**
      * Handles a resize of the dialog.
      * @param evt the event object
      */
    private void onResized(ComponentEvent evt) {
        // Repacking on every resize snaps the dialog back to its preferred size, so a user resize
        // does not stick.
        pack();
    }

    /**
     * Handles a click on the OK or Cancel button.
     * @param evt the event object
     */
    private void onAction(ActionEvent evt) {
        // With no explicit action command set, a JButton reports its text, so these comparisons
        // match the OK and Cancel labels. Any other command is ignored.
        if (evt.getActionCommand().equals(strings[2])) {
            finish(true);
        }
        else if (evt.getActionCommand().equals(strings[1])) {
            finish(false);
        }
    }

    /**
      * Handles a window closing event.
      * @param evt the event object
      */
    private void onWindowClosing(WindowEvent evt) {
        // Closing the window counts as cancelling.
        finish(false);
    }

    /**
      * Finishes the dialog.
      * @param confirmed <code>true</code> if the user confirmed the selection
      */
    private void finish(boolean confirmed) {
        // The choices below are stored even on cancel, so isConfirmed is the only sign that the
        // user backed out.
        PageRangeDialog.confirmed = confirmed;
        // Without a custom range, both ends come from currentPage when currentAvailable, otherwise
        // from minPage and maxPage. This also applies when the selection option is chosen.
        // Example: min 1, max 10, currentAvailable false, selection chosen gives 1..10 with
        // selectionChosen true.
        selectedFrom = customRangeOption.isSelected() ? fromModel.getNumber().intValue() :
            (currentAvailable ? currentPage : minPage);
        selectedTo = customRangeOption.isSelected() ? toModel.getNumber().intValue() :
            (currentAvailable ? currentPage : maxPage);
        selectionChosen = selectionOption.isSelected();
        evenChosen = evenPagesOption.isSelected();
        oddChosen = oddPagesOption.isSelected();
        // The fields stay readable after dispose, which also ends the modal wait.
        dispose();
    }

    /**
      * Handles toggling of the custom range radio button.
      * @param evt the event object
      */
    private void onCustomToggled(ItemEvent evt) {
        // Both spinners follow the option's current state rather than the event type, so select
        // and deselect events each leave them consistent.
        fromSpinner.setEnabled(customRangeOption.isSelected());
        toSpinner.setEnabled(customRangeOption.isSelected());
    }

    // Entry points for the listener classes.

    static void finishDialog(PageRangeDialog dialog, boolean confirmed) {
        // These package-level static methods forward to the private handlers of a given dialog,
        // giving the listener classes access without widening those handlers.
        dialog.finish(confirmed);
    }

    static void handleWindowClosing(PageRangeDialog dialog, WindowEvent evt) {
        dialog.onWindowClosing(evt);
    }

    static void handleResized(PageRangeDialog dialog, ComponentEvent evt) {
        dialog.onResized(evt);
    }

    static void handleCustomToggled(PageRangeDialog dialog, ItemEvent evt) {
        dialog.onCustomToggled(evt);
    }

    static void handleFromChanged(PageRangeDialog dialog, ChangeEvent evt) {
        dialog.onFromChanged(evt);
    }

    static void handleToChanged(PageRangeDialog dialog, ChangeEvent evt) {
        dialog.onToChanged(evt);
    }

    static void handleAction(PageRangeDialog dialog, ActionEvent evt) {
        dialog.onAction(evt);
    }
    
    /**
     * Indexed throughout the class: 0 is the default title, 1 and 2 are the Cancel and OK labels,
     * 13 is the font family, and the rest are option and border texts.
     */
    private static final String[] strings;

    static {
        // Each entry is stored in transformed form and restored character by character below.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Sized to 14 to match the fourteen encoded entries and every index used above.
        String[] ss = new String[14];
        for (int n = 0; n < encoded.length; n++) {
            char[] cArray = encoded[n].toCharArray();
            for (int n2 = 0; n2 < cArray.length; n2++) {
                int mask;
                // The mask depends only on the character's position modulo 5, so masks repeat
                // every five characters. For example, index 7 takes the mask for 7 % 5 = 2, namely
                // 93.
                switch (n2 % 5) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                // XOR of a char and an int yields an int, so the result is cast back to char.
                cArray[n2] = (char) (cArray[n2] ^ mask);
            }
            // Interning makes equal texts share one String instance.
            ss[n] = new String(cArray).intern();
        }
        strings = ss;
        // This leaves isConfirmed returning true for any dialog queried before a first finish
        // call.
        confirmed = true;
    }
    
}
