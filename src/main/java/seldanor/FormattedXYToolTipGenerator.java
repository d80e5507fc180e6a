/*
 * Builds chart tool-tip text for one XY dataset item by joining labels from a class-wide table
 * with the formatted y and x values. The label placed between the two values is picked from the
 * two constructor switches and the shared SettingsPanel flag. The label table is filled once, when
 * the class loads, and is then read by every instance.
 */
package seldanor;

import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

class FormattedXYToolTipGenerator
   extends StandardXYToolTipGenerator 
{

   /**
    * The output order is strings[2], then the formatted y, then one chosen label, then the
    * formatted x. For example, with the flag clear and both switches true, the middle label is
    * strings[0].
    */
   public String generateToolTip(
      XYDataset ds,
      int       series,
      int       item )
   {
      final double y = ds.getYValue( series, item );
      // With the global flag set only the first label switch is consulted
      return strings[2] + yFormat.format(y) + 
              (SettingsPanel.controlFlag
               ? (showXLabel? strings[4] : strings[1])
               : showXLabel
               ? (showYLabel? strings[0] : strings[3])
               : (showYLabel? strings[4] : strings[1])
               ) +
              xFormat.format(ds.getXValue( series, item )) + "";
   }
   
   FormattedXYToolTipGenerator(
      ActionPanel  owner,
      NumberFormat yFormat,
      boolean      showXLabel,
      boolean      showYLabel,
      NumberFormat xFormat )
   {
      this.owner     = owner;
      this.yFormat = yFormat;
      this.showXLabel  = showXLabel;
      this.showYLabel  = showYLabel;
      this.xFormat = xFormat;
   }
   
   final ActionPanel  owner;
   final NumberFormat yFormat;
   final NumberFormat xFormat;
   final boolean      showXLabel;
   final boolean      showYLabel;
   
   /**
    * Holds five entries, written only by the static block below.
    */
   static private final String[] strings;
   
   // Decodes the label texts by XOR-ing each char with a key cycling over five values
   static
   {
      final String[] decoded = new String[5];
      int      index   = 0;
      String   name    = "";
      int      state   = -1;
      
      decode:
      while ( true )
      {
         char[] chars;
         chars = name.toCharArray();
         for ( int i = 0 ; i < chars.length ; i++ )
         {
            final char ch = chars[ i ];
            final int  key;
            // The key depends on the character position modulo 5, so positions 0 and 3 use the
            // same key.
            switch ( i % 5 )
            {
               default: 
                    key = 49; break;

               case 0:  key = 64; break;
               case 1:  key = 16; break;
               case 2:  key = 52; break;
               case 3:  key = 64; break;
            }
            chars[i] = (char) ( ch ^ key );
         }
         // Interning makes each entry the shared canonical instance of its text.
         decoded[ index ] = new String( chars ).intern();

         // Each pass moves the write index forward by one, from 0 up to 4. State 3 ends the loop
         // right after the fifth slot is written.
         switch ( state )
         {
            default:
               state = 0; name = ""; index = 1; break;
            
            case 0:
               state = 1; name = ""; index = 2; break;

            case 1:
               state = 2; name = ""; index = 3; break;

            case 2:
               state = 3; name = ""; index = 4; break;

            case 3:
               break decode;
         }
      }
      strings = decoded;
   }
}
