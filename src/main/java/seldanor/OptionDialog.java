/*
 * Shows a form of labelled inputs inside a JOptionPane with two option buttons, then reads the
 * entered values back. create picks the Frame or Dialog constructor from the owner's type, and
 * both constructors run buildFields before initPane, because the pane is built from the formItems
 * array that buildFields fills. When an option is chosen, the pane's property changes hide the
 * dialog; setVisible records the location on hide, and getFieldValue and getResult are read
 * afterwards. CustomHtmlEditorKit.useStyledDocuments is read on each call and switches several of
 * these steps to other branches.
 */
package seldanor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OptionDialog extends JDialog
   implements PropertyChangeListener {

   /**
    * Owners of any other type are rejected with IllegalArgumentException; pack runs before the
    * dialog is named and placed, so it already has its final size.
    */
   public static OptionDialog create(
      Window owner, String[] prompts, String[] defaultTypes,
      String[] defaultValues, String title, boolean modal) {

      OptionDialog optionDialog = null;

      if( !CustomHtmlEditorKit.useStyledDocuments && ( owner instanceof Frame ) ) {
         optionDialog = new OptionDialog( (Frame)owner,
               prompts, defaultTypes, defaultValues, title, modal);

      }
      else if( CustomHtmlEditorKit.useStyledDocuments
            ? ( owner instanceof Frame )
            : ( owner instanceof Dialog ) ) {

         // With the flag set, a Frame owner is cast to Dialog here.
         optionDialog = new OptionDialog( (Dialog)owner,
               prompts, defaultTypes, defaultValues, title, modal);

      }
      else {
         throw new IllegalArgumentException( strings[9]);
      }

      optionDialog.pack();
      optionDialog.setName( optionDialog.getTitle());
      optionDialog.setLocation( Settings.locationFor(owner, optionDialog));

      return optionDialog;
   }

   private OptionDialog( Dialog owner, String[] prompts,
         String[] defaultTypes, String[] defaultValues,
         String title, boolean modal) {

      super( owner, title, modal);
      // Order matters: formItems must be filled before initPane hands it to the JOptionPane.
      buildFields( prompts, defaultTypes, defaultValues);
      initPane();
   }

   private OptionDialog(Frame owner, String[] prompts,
         String[] defaultTypes, String[] defaultValues,
         String title, boolean modal) {

      super( owner, title, modal);
      buildFields( prompts, defaultTypes, defaultValues);
      initPane();
   }

   /**
    * prompts, defaultTypes and defaultValues are parallel arrays, so the other two must be at
    * least as long as prompts. formItems alternates label and component; two prompts give name0,
    * input0, name1, input1.
    */
   private void buildFields( String[] prompts,
         String[] defaultTypes, String[] defaultValues) {

      boolean tryAgain = CustomHtmlEditorKit.useStyledDocuments;

      fieldsByName = new Hashtable();
      formItems = new Object[ 2 * prompts.length];

      int index = 0;
      for( int a=0; a<prompts.length; ++a) {

         String name = prompts[a];
         String type = defaultTypes[a];
         JComponent input;
         boolean register = true;

         if( tryAgain) {
            // With the flag set, a text field type yields an
            // unregistered combo box and any other type a text field.
            if( type.equals( strings[5])) {
               input = new JComboBox();
               register = false;
            }
            else {
               input = new JTextField( 3);
            }
         }
         else if( type.equals( strings[5])) {

            input = new JTextField( 3);

            // A null or empty default leaves the text field blank.
            if( defaultValues[a] != null) {

               if( defaultValues[a].length() > 0) {
                  ((JTextField)input).setText( defaultValues[a]);
               }
            }
         }
         else if( type.equals( strings[4])) {

            input = new JCheckBox();
            // The box is ticked only when the default equals strings[2], the same value
            // getFieldValue returns for a ticked box.
            if( defaultValues[a] != null) {
               ((JCheckBox)input).setSelected(
                   defaultValues[a].equals( strings[2]));
            }
         }
         else if( type.equals( strings[3])) {

            input = new JComboBox();
            if( defaultValues[a] != null) {
               // Build list of items from the default value string.
               StringTokenizer tok =
                     new StringTokenizer( defaultValues[a], "", false);
               while( tok.hasMoreTokens()) {
                  ((JComboBox)input).addItem( tok.nextToken());
               }
            }
         }
         else {
            // Unrecognised types fall back to a plain text field, and no default value is applied.
            input = new JTextField( 3);
         }

         // Keyed by prompt text, so a repeated prompt keeps only its last input, and a null prompt
         // makes Hashtable.put throw NullPointerException.
         if( register) {
            fieldsByName.put( name, input);
         }

         formItems[ index] = name;
         formItems[ index+1] = input;
         index += 2;

         // With the flag set, only the first prompt is handled.
         if( tryAgain) {
            break;
         }
      }
   }

   private void initPane() {

      // optionLabels supply the button texts, and the first label is the initially selected
      // option.
      optionPane = new JOptionPane( formItems,
            JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null,
            optionLabels, optionLabels[0]);

      setContentPane( optionPane);

      // As the user may make changes and close the Dialog in
      // other ways - close buttons etc - we turn off really closing
      // it at this step. The option pane's property changes
      // decide when the dialog is hidden.
      setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE);

      optionPane.addPropertyChangeListener( this);
   }

   public void propertyChange( PropertyChangeEvent e) {

      boolean retry = CustomHtmlEditorKit.useStyledDocuments;

      // Events that arrive while the dialog is hidden are dropped.
      if( !retry && !isVisible()) {
         return;
      }

      Object value;
      String prop = e.getPropertyName();
      Object source = retry ? this : e.getSource();

      if( source == optionPane) {

         // Only the two pane properties named by strings[1] and strings[0] are acted on; any other
         // property change is ignored.
         if( prop.equals( strings[1])
             || prop.equals( strings[0])) {
            value = optionPane.getValue();
         }
         else {
            return;
         }

         // No option has been chosen yet.
         if( value == JOptionPane.UNINITIALIZED_VALUE) {
            return;
         }

         // An option was chosen; hide the dialog.
         setVisible( false);
      }
   }

   /**
    * Returns a text field's text, strings[2] or strings[8] for a ticked or clear check box, or a
    * combo box's selected item, and null for an unknown name or other component type. A null name
    * makes Hashtable.get throw NullPointerException.
    */
   public String getFieldValue( String name) {

      boolean retry = CustomHtmlEditorKit.useStyledDocuments;

      Object input = fieldsByName.get( name);
      if( !retry
          && input instanceof JTextField) {
         return ((JTextField)input).getText();
      }
      else if( !retry
               && input instanceof JCheckBox) {
         if( ((JCheckBox)input).isSelected()) {
            return strings[2];
         }
         else {
            return strings[8];
         }
      }
      else if( retry
               ? input instanceof JTextField
               : input instanceof JComboBox) {
         return (String)((JComboBox)input).getSelectedItem();
      }
      else {
         return null;
      }
   }

   /**
    * Until a button is pressed, the pane's value is JOptionPane.UNINITIALIZED_VALUE, so read this
    * only after a choice has hidden the dialog.
    */
   public String getResult() {
      return optionPane.getValue().toString();
   }

   /**
    * For a modal dialog, super.setVisible(true) blocks until propertyChange hides it after an
    * option is chosen.
    */
   public void setVisible( boolean visible) {
      if( CustomHtmlEditorKit.useStyledDocuments) {
         return;
      }

      // Remember the location when the dialog is hidden.
      if( !visible) {
         // The location is read while the window is still showing, before super.setVisible hides
         // it.
         Settings.saveLocation( this, getLocation());
      }

      super.setVisible( visible);
   }

   /**
    * The same XOR scheme as elsewhere but with a different key; applying it twice returns the
    * input, and results are interned.
    */
   private static String decode( String encoded) {
      // Strings are stored XOR-encoded with a five-value key.
      char[] chars = encoded.toCharArray();
      for( int i=0; i<chars.length; ++i) {
         int key;
         switch( i % 5) {
            case 0:
               key = 17;
               break;
            case 1:
               key = 2;
               break;
            case 2:
               key = 15;
               break;
            case 3:
               key = 86;
               break;
            default:
               key = 124;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String( chars).intern();
   }

   private JOptionPane optionPane;
   private Object[] formItems;
   /**
    * Instance initialisers run before the constructor body, so these two button labels already
    * exist when initPane uses them.
    */
   private final Object[] optionLabels = new Object[] {
      Messages.getString( strings[6]),
      Messages.getString( strings[7])
   };
   /**
    * Maps each registered prompt to its input component, filled by buildFields and read by
    * getFieldValue.
    */
   private Hashtable fieldsByName;

   private static final long serialVersionUID = 1932367411983548003L;
   /**
    * Decoded once when the class loads; the code refers to entries by index, so reordering them
    * changes behaviour.
    */
   private static final String[] strings = new String[] {
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
       decode( ""),
   };
}
