/*
 * Font family action for a styled editor. One particular name applies the editor's default family
 * directly. Any other name, or any name while StyleClassAction.suppressed is true, shows
 * InputDialog.ask with the selected text and applies the answer through a fresh
 * StyledEditorKit.FontFamilyAction.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.text.StyledEditorKit;

/** StyledEditorKit.FontFamilyAction - select font family*/
public class FontFamilyAction extends StyledEditorKit.FontFamilyAction {
   private static final long serialVersionUID = 4032463798708082429L;

   protected String fontFamily;

   protected EditorContext editor;

   public FontFamilyAction(EditorContext handler, String name) {
      // actionPerformed never uses the family passed to super; every branch builds a new action
      // carrying the family it applies.
      super(name, "");
      fontFamily = name;
      editor     = handler;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // When suppressed is true, the default-family shortcut is skipped and the user is asked even
      // for the s(0) name.
      if (!StyleClassAction.suppressed) {
         if (fontFamily.equals(s(0))) {
            // apply the editor's default family
            StyledEditorKit.FontFamilyAction ffa;
            ffa = new StyledEditorKit.FontFamilyAction(
                s(1), editor.getDefaultFamily());
            ffa.actionPerformed(event);
            return;
         }
      }
      // ask the user for the family name
      String family =
         InputDialog
         .ask(
             editor.getOwner(),
             Messages.getString(s(2)), true, s(3),
             editor
         .textPane().getSelectedText())
         .getResult();
      // A null result applies nothing, so the text keeps its current family.
      if (family != null) {
         StyledEditorKit.FontFamilyAction ffa =
            new StyledEditorKit.FontFamilyAction(s(1), family);
         ffa.actionPerformed(event);
      }
   }

   private static final String[] strings;

   static {
      String[] encoded = { "", "", "", "" };
      // each character is XOR-ed with a rolling five-value key
      int[] key = { 104, 36, 66, 101, 45 };
      strings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] data = encoded[index].toCharArray();
         for (int pos = 0; pos < data.length; pos++) {
            data[pos] = (char)(data[pos] ^ key[pos % 5]);
         }
         // Each label is decoded once at class load and is then looked up by index through s.
         strings[index] = new String(data).intern();
      }
   }

   private static String s(int i) {
      return strings[i];
   }
}
