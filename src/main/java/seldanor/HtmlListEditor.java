/*
 * Edits HTML list items and other tagged blocks in an editor that exposes a styled text pane, a
 * plain text area and an HTML document. Most editing methods follow one pattern: pick a marker
 * string that is absent from the text area's text, attach it to the target element as an attribute
 * or insert it into the document, call refreshDocument, find the marker and the tag bounds around
 * it in the text area's text, splice that text, and write the result back with the pane's setText
 * followed by another refresh. The static strings table supplies marker prefixes, attribute keys
 * and tag tokens, and tagsByName turns element names into HTML.Tag values.
 */
package seldanor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * Keeps no state besides the editor reference and the tag table, so every call works on the
 * editor's current caret and text.
 */
public class HtmlListEditor
{
    /**
     * The single collaborator for the text pane, the text area, the document, the caret and
     * refreshing; it is set once in the constructor.
     */
    EditorDocument editor;
    /**
     * Maps each tag's toString name to its HTML.Tag; it is filled in the constructor and read only
     * by tagOf.
     */
    Hashtable tagsByName = new Hashtable();

    public HtmlListEditor(EditorDocument editor)
    {
        this.editor = editor;
        HTML.Tag[] tags = HTML.getAllTags();
        for (int cx = 0; cx < tags.length; ++cx)
        {
            tagsByName.put(tags[cx].toString(), tags[cx]);
        }
    }

    /**
     * Replaces the text at the end of the list item under the caret with itemText wrapped in
     * strings[0] and strings[1]. The item is tagged with a unique marker attribute so that
     * findMarkerRange can locate it in the text area's text. After the rewrite the caret is
     * restored one position back, and the marker attribute is removed from the list item found
     * again at that caret.
     */
    public void replaceItemText(String itemText)
    {
        // Saved before setText replaces the content, because the caret is reset from it at the
        // end.
        int caretPos = editor.caretPosition();
        String textAreaText = editor.textArea().getText();
        int cx = 0;
        boolean markerFound;
        String marker;
        // Find the first list item marker that is not yet in the text
        do
        {
            markerFound = false;
            marker = strings[3] + cx;
            if (textAreaText.indexOf(marker) > -1)
            {
                cx++;
                markerFound = true;
            }
        }
        while (markerFound && cx <= 10000);
        // Every candidate up to 10000 is already in the text, so no unique marker exists and
        // nothing is changed.
        if (markerFound)
        {
            return;
        }
        Element listItemElement = findListItemElement();
        if (listItemElement == null)
        {
            return;
        }
        SimpleAttributeSet attr = new SimpleAttributeSet(listItemElement.getAttributes());
        // Stores the marker under key strings[2] on a copy of the item's attributes, then puts the
        // copy back on the LI element.
        attr.addAttribute(strings[2], marker);
        editor.document().replaceTagAttributes(listItemElement, attr, HTML.Tag.LI);
        editor.refreshDocument();

        // Read again after the refresh so the search sees the text that now holds the marker.
        textAreaText = editor.textArea().getText();
        StringBuilder totalString = new StringBuilder();
        int[] pos = findMarkerRange(listItemElement, textAreaText, true, marker);
        if (pos == null)
        {
            // No closing tag was found, so the marker attribute is taken off again before giving
            // up.
            editor.document().replaceTagAttributes(listItemElement, withAttribute(new SimpleAttributeSet(listItemElement.getAttributes()), strings[2]), HTML.Tag.LI);
            return;
        }
        // Everything up to pos[3], the index just past the closing tag, is kept; then the wrapped
        // item text is added and the source resumes one character after pos[3], dropping that one
        // character.
        totalString.append(textAreaText.substring(0, pos[3]));
        totalString.append(strings[0]);
        totalString.append(itemText);
        totalString.append(strings[1]);
        totalString.append(textAreaText.substring(pos[3] + 1, textAreaText.length()));
        editor.textPane().setText(totalString.toString());
        editor.refreshDocument();
        editor.setCaretPosition(caretPos - 1);
        // The old element belongs to the replaced content, so the list item is looked up again at
        // the restored caret.
        listItemElement = findListItemElement();
        if (listItemElement == null)
        {
            return;
        }
        attr = withAttribute(new SimpleAttributeSet(listItemElement.getAttributes()), strings[2]);
        editor.document().replaceTagAttributes(listItemElement, attr, HTML.Tag.LI);
    }

    /**
     * Removes the markup of the block that contains listItemElement, using the same marker
     * approach as replaceItemText. With onlyTagElement true, both the opening and the matching
     * closing tag are cut and the content between them is kept. With it false, only the opening
     * tag that holds the marker is cut.
     */
    public void applyTag(Element listItemElement, boolean onlyTagElement)
    {
        if (listItemElement == null)
        {
            return;
        }
        // The element's own tag, not always LI, so the attribute replacement and the tag search
        // both use the element's actual kind.
        HTML.Tag paragraphTag = tagOf(listItemElement);

        String textAreaText = editor.textArea().getText();
        int cx = 0;
        boolean markerFound;
        String marker;
        // Find the first list item marker that is not yet in the text
        do
        {
            markerFound = false;
            marker = strings[3] + cx;
            if (textAreaText.indexOf(marker) > -1)
            {
                cx++;
                markerFound = true;
            }
        }
        while (markerFound && cx <= 10000);
        if (markerFound)
        {
            return;
        }
        SimpleAttributeSet attr = new SimpleAttributeSet(listItemElement.getAttributes());
        attr.addAttribute(strings[2], marker);
        editor.document().replaceTagAttributes(listItemElement, attr, paragraphTag);
        editor.refreshDocument();

        textAreaText = editor.textArea().getText();
        StringBuilder totalString = new StringBuilder();
        int[] positions = findMarkerRange(listItemElement, textAreaText, onlyTagElement, marker);
        if (positions == null)
        {
            return;
        }
        // With onlyTagElement false, positions[2] and positions[3] keep their initial -1, so this
        // check also ends the call in that case.
        for (int cn = 0; cn < positions.length; cn++)
        {
            // Give up if any of the positions was not found
            if (positions[cn] < 0)
            {
                return;
            }
        }
        int positionFound1 = positions[0];
        int positionFound2 = positions[1];
        // For example, positions {2,7,9,13} on a text of length 15 keep [0,2), [7,9) and [13,15),
        // which drops the opening tag at [2,7) and the closing tag at [9,13).
        if (onlyTagElement)
        {
            int positionFound3 = positions[2];
            int positionFound4 = positions[3];
            totalString.append(textAreaText.substring(0, positionFound1));
            totalString.append(textAreaText.substring(positionFound2, positionFound3));
            totalString.append(textAreaText.substring(positionFound4, textAreaText.length()));
        }
        else
        {
            totalString.append(textAreaText.substring(0, positionFound1));
            totalString.append(textAreaText.substring(positionFound2, textAreaText.length()));
        }
        editor.textPane().setText(totalString.toString());
        editor.refreshDocument();
    }

    /*
     *
     * Finds the paragraph tags around the list item tag to be replaced or targeted.
     *
     */
    private int[] findMarkerRange(Element listItemElement, String textAreaText, boolean findEndTag, String marker)
    {
        // Returns {openStart, openEnd, closeStart, closeEnd}. The first two bracket the tag text
        // around the marker; the last two are filled only when findEndTag is true. Any slot left
        // unfound stays -1. Null is returned only on the end-tag path, when no closing tag exists.
        HTML.Tag paragraphTag = tagOf(listItemElement);
        int[] positions = {-1, -1, -1, -1};
        String startToken = "" + paragraphTag.toString();
        int positionFound1 = textAreaText.indexOf(marker);
        if (positionFound1 != -1)
        {
            // Bounds of the tag that holds the marker
            positions[0] = textAreaText.lastIndexOf("", positionFound1);
            positions[1] = textAreaText.indexOf("", positionFound1) + 1;
        }
        if (findEndTag)
        {
            String endToken = strings[7] + paragraphTag.toString() + "";
            int positionFound3 = textAreaText.indexOf(endToken, positions[1]);
            int positionFound4 = positionFound3 + endToken.length();
            int nextIndexOfOpeningToken = positions[1];
            boolean found = false;
            // Skip one closing tag for every nested opening tag found before it
            while (!found)
            {
                int countOfOtherP = 0;
                int startIndexOfOtherOpeningToken = textAreaText.indexOf(startToken, nextIndexOfOpeningToken);
                // The > 0 test makes a match at index 0 end the count. Once positionFound3 is -1,
                // nothing is below it, so the outer loop stops.
                while (startIndexOfOtherOpeningToken > 0 && startIndexOfOtherOpeningToken < positionFound3)
                {
                    countOfOtherP++;
                    nextIndexOfOpeningToken = startIndexOfOtherOpeningToken + startToken.length();
                    startIndexOfOtherOpeningToken = textAreaText.indexOf(startToken, nextIndexOfOpeningToken);
                }
                if (countOfOtherP == 0)
                {
                    found = true;
                }
                else
                {
                    for (int cx = 1; cx <= countOfOtherP; cx++)
                    {
                        positionFound3 = textAreaText.indexOf(endToken, positionFound4);
                        positionFound4 = positionFound3 + endToken.length();
                    }
                }
            }
            // A missing closing tag makes indexOf return -1; the check rejects that case.
            if (positionFound3 < 0 || positionFound4 < 0)
            {
                return null;
            }
            positions[2] = positionFound3;
            positions[3] = positionFound4;
            return positions;
        }
        return positions;
    }

    /*
     *  Check whether the caret is inside the tag specified
     */

    public boolean isInsideTag(HTML.Tag tag)
    {
        // Walks up from the caret's paragraph element. It returns true at the first element named
        // like tag and false at the first element named strings[8]; the starting element is
        // matched against tag only.
        Element element = editor.document().getParagraphElement(editor.caretPosition());
        String searchName = tag.toString();
        boolean isResultIfPTagFound = element.getName().equalsIgnoreCase(tag.toString());
        do
        {
            if (isResultIfPTagFound)
            {
                return true;
            }
            else
            {
                element = element.getParentElement();
                isResultIfPTagFound = element.getName().equalsIgnoreCase(searchName);
                if (!isResultIfPTagFound && element.getName().equalsIgnoreCase(strings[8]))
                {
                    return false;
                }
            }
        }
        while (true);
    }

    /*
    * 	Find the tag from the list that encloses the caret's paragraph
    */
    public HTML.Tag findEnclosingTag(HTML.Tag[] tagList)
    {
        // This local list shadows the static table, which is why the loop below names it through
        // the class. Names are lowercased so the lookup ignores case.
        ArrayList strings = new ArrayList(tagList.length);
        for (int cx = 0; cx < tagList.length; cx++)
        {
            strings.add((tagList[cx].toString()).toLowerCase());
        }
        Element element = editor.document().getParagraphElement(editor.caretPosition());
        // Climbs from the caret's paragraph and returns the first tagList entry whose name matches
        // an ancestor. With duplicate names the earliest index wins. It returns null once an
        // element named strings[8] is reached first.
        while (true)
        {
            if (element.getName().equalsIgnoreCase(HtmlListEditor.strings[8]))
            {
                break;
            }
            else
            {
                int cx = strings.indexOf(element.getName().toLowerCase());
                if (cx >= 0)
                {
                    return (HTML.Tag) tagList[cx];
                }
                else
                {
                    element = element.getParentElement();
                }
            }
        }
        return null;
    }


    /**
     * Returns the nearest LI element that contains the caret, starting with the character element
     * itself. It returns null once the climb reaches the HTML element.
     */
    public Element findListItemElement()
    {
        String listItemTag = HTML.Tag.LI.toString();
        Element element = editor.document().getCharacterElement(editor.caretPosition());
        for (;;)
        {
            if (listItemTag.equals(element.getName()))
            {
                return element;
            }
            element = element.getParentElement();
            if (element.getName() == HTML.Tag.HTML.toString())
            {
                break;
            }
        }
        return null;
    }

    /**
     * Builds a set holding key mapped to strings[5] and merges it with the seed. When key differs
     * from strings[5], mergeAttributes drops the seed's entry under key, so the result is the seed
     * without that key. replaceItemText relies on this to remove its marker.
     */
    public SimpleAttributeSet withAttribute(SimpleAttributeSet seedAttr, String key)
    {
        SimpleAttributeSet newAttr = new SimpleAttributeSet();
        newAttr.addAttribute(key, strings[5]);
        return mergeAttributes(seedAttr, newAttr);
    }

    /**
     * Returns a new set holding only those seed entries that survive the rules below; entries of
     * newAttributes are never copied into it. Keys and values are turned into strings, so the
     * result keys no longer keep their original object types. Null is returned on
     * ClassCastException.
     */
    public SimpleAttributeSet mergeAttributes(SimpleAttributeSet seed, SimpleAttributeSet newAttributes)
    {
        try
        {
            String[] keys = new String[seed.getAttributeCount()];
            String[] values = new String[seed.getAttributeCount()];
            int count = 0;
            for (Enumeration e = seed.getAttributeNames(); e.hasMoreElements(); count++)
            {
                Object key = e.nextElement();
                keys[count] = key.toString();
                values[count] = "";
                values[count] = seed.getAttribute(key).toString();
            }
            String[] keys2;
            String[] values2;
            count = 0;
            keys2 = new String[newAttributes.getAttributeCount()];
            values2 = new String[newAttributes.getAttributeCount()];
            for (Enumeration e = newAttributes.getAttributeNames(); e.hasMoreElements(); count++)
            {
                keys2[count] = e.nextElement().toString();
                values2[count] = newAttributes.getAttribute(keys2[count]).toString();
            }
            SimpleAttributeSet returnAttributes = new SimpleAttributeSet();
            for (int cx = 0; cx < keys.length; cx++)
            {
                // Attributes under these two keys are always left out
                boolean isMatch = keys[cx].equals(strings[4]) || keys[cx].equals(strings[6]);
                if (!isMatch)
                {
                    for (int cy = 0; cy < keys2.length; cy++)
                    {
                        // A new entry whose key is strings[5] removes every seed entry with the
                        // same value, whatever its key.
                        if (keys2[cy].equals(strings[5]))
                        {
                            if (values[cx].toString().equals(values2[cy].toString()))
                            {
                                isMatch = true;
                            }
                        }
                        else if (keys[cx].toString().equals(keys2[cy].toString()))
                        {
                            // A new entry with the same key removes the seed entry when its new
                            // value is strings[5] or equals the seed value.
                            if (values2[cy].equals(strings[5])
                                    || values[cx].toString().equals(values2[cy].toString()))
                            {
                                isMatch = true;
                            }
                        }
                    }
                }
                if (!isMatch)
                {
                    returnAttributes.addAttribute(keys[cx].toString(), values[cx].toString());
                }
            }
            return returnAttributes;
        }
        catch (ClassCastException cce)
        {
            return null;
        }
    }

    /**
     * Returns null for any element name that is not in the tag table.
     */
    public HTML.Tag tagOf(Element element)
    {
        if(tagsByName.containsKey(element.getName()))
        {
            return (HTML.Tag) tagsByName.get(element.getName());
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds itemCount markers that are absent from the current text. Marker i is strings[15]
     * followed by the first counter cy whose candidate is not present, then i. For example, with
     * itemCount 2, index 0 tries cy=0 to give "…00", and index 1 tries "…01". It returns null if
     * any index runs past cy 10000.
     */
    public String[] makeMarkers(int itemCount)
    {
        // Refreshes first so the text area reflects the document before it is searched.
        editor.refreshDocument();
        String[] markers = new String[itemCount];
        int cx = 0;
        String textAreaText = editor.textArea().getText();
        while (cx < itemCount)
        {
            boolean markerFound = false;
            int cy = 0;
            String marker = strings[15] + cy + "" + cx;
            do
            {
                markerFound = false;
                marker = strings[15] + cy + "" + cx;
                if (textAreaText.indexOf(marker) > -1)
                {
                    cy++;
                    markerFound = true;
                }
            }
            while (markerFound && cy <= 10000);
            if (textAreaText.indexOf(marker) == -1)
            {
                markers[cx] = marker;
                ++cx;
            }
            else
            {
                return null;
            }
        }
        return markers;
    }

    /**
     * Cuts the markup inside the pane's current selection. It brackets the selection with two
     * fresh markers in the document, finds them in the refreshed text area, removes them, and
     * replaces the part they enclosed with the output of stripMarkers.
     */
    public void wrapSelection() throws BadLocationException
    {
        JTextPane textPane = editor.textPane();
        JTextArea textArea = editor.textArea();
        PatchedHtmlDocument xdoc = editor.document();
        int sm = textPane.getSelectionStart();
        int em = textPane.getSelectionEnd();
        int start = -1;
        int c = -1;
        int end = -1;
        String[] markers = makeMarkers(2);
        if (markers == null)
        {
            return;
        }
        xdoc.insertString(sm, markers[0], null);
        // The end marker goes in at em plus the first marker's length, because inserting that
        // marker shifts every later offset.
        xdoc.insertString(em + markers[0].length(), markers[1], null);
        editor.refreshDocument();
        start = textArea.getText().indexOf(markers[0]);
        if (start != -1)
        {
            end = textArea.getText().indexOf(markers[1]);
            if (end != -1)
            {
                // Take both markers out of the text
                String totalString = "";
                totalString += textArea.getText().substring(0, start);
                totalString += textArea.getText().substring(start + markers[0].length(), end);
                totalString += textArea.getText().substring(end + markers[1].length(), textArea.getText().length());

                // Strip the markup inside the former selection
                c = end - markers[0].length();
                String newText = "";
                newText += totalString.substring(0, start);
                newText += stripMarkers(totalString.substring(start, c));
                newText += totalString.substring(c, totalString.length());
                editor.textPane().setText(newText);
                editor.refreshDocument();
            }
        }
    }

    /**
     * Sixteen strings indexed by the methods above as marker prefixes, attribute keys and tag
     * tokens; the static block builds them.
     */
    private static final String[] strings;

    static
    {
        String[] localString = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with a key chosen by its index mod 5 from a cycle of five
        // values, and each decoded entry is interned.
        for (int p = 0; p < localString.length; p++)
        {
            char[] chars = localString[p].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int keyChar;
                switch (i % 5)
                {
                    case 0:
                        keyChar = 122;
                        break;
                    case 1:
                        keyChar = 37;
                        break;
                    case 2:
                        keyChar = 112;
                        break;
                    case 3:
                        keyChar = 15;
                        break;
                    default:
                        keyChar = 77;
                        break;
                }
                chars[i] = (char) (chars[i] ^ keyChar);
            }
            localString[p] = new String(chars).intern();
        }
        strings = localString;
    }

    /**
     * Repeatedly takes the nearest occurrence of any of six tokens (strings[9] to strings[14]) at
     * or after position. It appends the text from that token through the end found by the second
     * indexOf search. Text between the found segments is not copied, so the result holds only
     * those segments.
     */
    private String stripMarkers(String text)
    {
        StringBuilder newString = new StringBuilder();
        int position = -1;
        int cx = 0;
        do
        {
            // The next search starts one character after the previous match start, so the same
            // match is not found twice.
            ++position;
            int positions[] = {-1, -1, -1, -1, -1, -1};
            positions[0] = text.indexOf(strings[10], position);
            positions[1] = text.indexOf(strings[13], position);
            positions[2] = text.indexOf(strings[14], position);
            positions[3] = text.indexOf(strings[12], position);
            positions[4] = text.indexOf(strings[9], position);
            positions[5] = text.indexOf(strings[11], position);
            // Sorting puts the -1 entries first, so the first non-negative entry is the nearest
            // match. When no entry is non-negative, position stays -1 and the loop ends.
            Arrays.sort(positions);
            // Take the nearest token that was found
            position = -1;
            for (cx = 0; cx < positions.length; cx++)
            {
                if (positions[cx] >= 0)
                {
                    position = positions[cx];
                    break;
                }
            }
            if (position != -1)
            {
                newString.append(text.substring(position, text.indexOf("", position) + 1));
            }
        }
        while (position > -1);
        return newString.toString();
    }
}
